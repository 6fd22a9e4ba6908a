/*
 * Holds one SUMMARYLINE row in memory and lazily loads the LESSON that its LESSONID points to.
 * getLESSON needs a DaoSession set through __setDaoSession, and it caches the loaded LESSON along
 * with the key it was loaded for. setLESSON rewrites LESSONID and that cached key together, so the
 * two stay in step.
 */
package com.valrovex.miraijapanese.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "SUMMARYLINE".
 */
public class SUMMARYLINE {

    private long SUMMARYID;
    private Long LESSONID;
    private Integer SUMMARYNUM;
    private String AUDIO;
    private String TEXT1;
    private String TEXT2;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    private LESSON lESSON;
    /**
     * The LESSONID value that lESSON was last loaded or set for. It is null while nothing has been
     * resolved, and getLESSON compares it with LESSONID to decide whether the cache is stale.
     */
    private transient Long lESSON__resolvedKey;

    public SUMMARYLINE(long SUMMARYID, Long LESSONID, Integer SUMMARYNUM, String AUDIO, String TEXT1, String TEXT2) {
        this.SUMMARYID = SUMMARYID;
        this.LESSONID = LESSONID;
        this.SUMMARYNUM = SUMMARYNUM;
        this.AUDIO = AUDIO;
        this.TEXT1 = TEXT1;
        this.TEXT2 = TEXT2;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }

    public long getSUMMARYID() {
        return SUMMARYID;
    }

    public void setSUMMARYID(long SUMMARYID) {
        this.SUMMARYID = SUMMARYID;
    }

    public Long getLESSONID() {
        return LESSONID;
    }

    public void setLESSONID(Long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public Integer getSUMMARYNUM() {
        return SUMMARYNUM;
    }

    public void setSUMMARYNUM(Integer SUMMARYNUM) {
        this.SUMMARYNUM = SUMMARYNUM;
    }

    public String getAUDIO() {
        return AUDIO;
    }

    public void setAUDIO(String AUDIO) {
        this.AUDIO = AUDIO;
    }

    public String getTEXT1() {
        return TEXT1;
    }

    public void setTEXT1(String TEXT1) {
        this.TEXT1 = TEXT1;
    }

    public String getTEXT2() {
        return TEXT2;
    }

    public void setTEXT2(String TEXT2) {
        this.TEXT2 = TEXT2;
    }

    /** To-one relationship, resolved on first access. */
    public LESSON getLESSON() {
        Long __key = this.LESSONID;
        // Reloads only when the key has changed. With LESSONID 5, the first call loads and records
        // 5 and later calls return the cached object; after setLESSONID(7), the next call loads
        // again. A null LESSONID never passes this test, so it goes through the lookup on every
        // call.
        if (lESSON__resolvedKey == null || !lESSON__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LESSONDao targetDao = daoSession.getLESSONDao();
            LESSON lESSONNew = targetDao.load(__key);
            synchronized (this) {
                lESSON = lESSONNew;
            	lESSON__resolvedKey = __key;
            }
        }
        return lESSON;
    }

    public void setLESSON(LESSON lESSON) {
        synchronized (this) {
            this.lESSON = lESSON;
            // The key and the cached key both take the new object's id, so the next getLESSON
            // returns this object without a database load.
            LESSONID = lESSON == null ? null : lESSON.getLESSONID();
            lESSON__resolvedKey = LESSONID;
        }
    }

}
