/*
 * Holds one vocabulary row as plain get/set fields, plus a cached link to its LESSON and shortcut
 * delete, update and refresh calls that forward to the entity's own DAO. __setDaoSession must run
 * before getLESSON, delete, update or refresh can reach the database; until then they throw
 * DaoException. The cached lesson shares state with LESSONID: setLESSON keeps the object and key
 * in step, while setLESSONID changes only the key, so the next getLESSON sees the mismatch and
 * loads again.
 */
package com.valrovex.miraijapanese.dao;

import org.greenrobot.greendao.DaoException;

public class VOCABWORD {

    /**
     * A primitive long, so the id is never null; the no-argument constructor leaves it at 0.
     */
    private long VOCABID;
    /**
     * Nullable foreign key; getLESSON loads by it and setLESSON overwrites it.
     */
    private Long LESSONID;
    private Integer VOCABNUM;
    private String AUDIOENGLISH;
    private String AUDIOFOREIGN1;
    private String AUDIOFOREIGN2;
    private String DESCENGLISH1;
    private String DESCENGLISH2;
    private String DESCFOREIGN1;
    private String DESCFOREIGN2;
    private String NOTES1;
    private String NOTES2;
    private String SECTIONENGLISH;
    private String SECTIONFOREIGN1;
    private String SECTIONFOREIGN2;
    private String TEXTENGLISH1;
    private String TEXTENGLISH2;
    private String TEXTFOREIGN1;
    private String TEXTFOREIGN2;
    private String VOCABIMAGE;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient VOCABWORDDao myDao;

    /**
     * Cached lesson, valid only while lESSON__resolvedKey equals LESSONID; the transient key is
     * not serialized, so a deserialized copy reloads on first access.
     */
    private LESSON lESSON;
    private transient Long lESSON__resolvedKey;


    public VOCABWORD() {
    }

    /**
     * Sets only the id; every other column starts null and the entity starts detached.
     */
    public VOCABWORD(long VOCABID) {
        this.VOCABID = VOCABID;
    }

    /**
     * Fills every column in one call but attaches no session, so relation and active-entity calls
     * still need __setDaoSession afterwards.
     */
    public VOCABWORD(long VOCABID, Long LESSONID, Integer VOCABNUM, String AUDIOENGLISH, String AUDIOFOREIGN1, String AUDIOFOREIGN2, String DESCENGLISH1, String DESCENGLISH2, String DESCFOREIGN1, String DESCFOREIGN2, String NOTES1, String NOTES2, String SECTIONENGLISH, String SECTIONFOREIGN1, String SECTIONFOREIGN2, String TEXTENGLISH1, String TEXTENGLISH2, String TEXTFOREIGN1, String TEXTFOREIGN2, String VOCABIMAGE) {
        this.VOCABID = VOCABID;
        this.LESSONID = LESSONID;
        this.VOCABNUM = VOCABNUM;
        this.AUDIOENGLISH = AUDIOENGLISH;
        this.AUDIOFOREIGN1 = AUDIOFOREIGN1;
        this.AUDIOFOREIGN2 = AUDIOFOREIGN2;
        this.DESCENGLISH1 = DESCENGLISH1;
        this.DESCENGLISH2 = DESCENGLISH2;
        this.DESCFOREIGN1 = DESCFOREIGN1;
        this.DESCFOREIGN2 = DESCFOREIGN2;
        this.NOTES1 = NOTES1;
        this.NOTES2 = NOTES2;
        this.SECTIONENGLISH = SECTIONENGLISH;
        this.SECTIONFOREIGN1 = SECTIONFOREIGN1;
        this.SECTIONFOREIGN2 = SECTIONFOREIGN2;
        this.TEXTENGLISH1 = TEXTENGLISH1;
        this.TEXTENGLISH2 = TEXTENGLISH2;
        this.TEXTFOREIGN1 = TEXTFOREIGN1;
        this.TEXTFOREIGN2 = TEXTFOREIGN2;
        this.VOCABIMAGE = VOCABIMAGE;
    }

    /** Attaches this entity to the given session (or detaches it when null). */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null clears both the session and myDao, after which relation lookups and delete,
        // update and refresh throw.
        myDao = daoSession != null ? daoSession.getVOCABWORDDao() : null;
    }

    public long getVOCABID() {
        return VOCABID;
    }

    public void setVOCABID(long VOCABID) {
        this.VOCABID = VOCABID;
    }

    public Long getLESSONID() {
        return LESSONID;
    }

    /**
     * Changing the key leaves the old lESSON cached; getLESSON replaces it on its next call
     * because the keys no longer match.
     */
    public void setLESSONID(Long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public Integer getVOCABNUM() {
        return VOCABNUM;
    }

    public void setVOCABNUM(Integer VOCABNUM) {
        this.VOCABNUM = VOCABNUM;
    }

    public String getAUDIOENGLISH() {
        return AUDIOENGLISH;
    }

    public void setAUDIOENGLISH(String AUDIOENGLISH) {
        this.AUDIOENGLISH = AUDIOENGLISH;
    }

    public String getAUDIOFOREIGN1() {
        return AUDIOFOREIGN1;
    }

    public void setAUDIOFOREIGN1(String AUDIOFOREIGN1) {
        this.AUDIOFOREIGN1 = AUDIOFOREIGN1;
    }

    public String getAUDIOFOREIGN2() {
        return AUDIOFOREIGN2;
    }

    public void setAUDIOFOREIGN2(String AUDIOFOREIGN2) {
        this.AUDIOFOREIGN2 = AUDIOFOREIGN2;
    }

    public String getDESCENGLISH1() {
        return DESCENGLISH1;
    }

    public void setDESCENGLISH1(String DESCENGLISH1) {
        this.DESCENGLISH1 = DESCENGLISH1;
    }

    public String getDESCENGLISH2() {
        return DESCENGLISH2;
    }

    public void setDESCENGLISH2(String DESCENGLISH2) {
        this.DESCENGLISH2 = DESCENGLISH2;
    }

    public String getDESCFOREIGN1() {
        return DESCFOREIGN1;
    }

    public void setDESCFOREIGN1(String DESCFOREIGN1) {
        this.DESCFOREIGN1 = DESCFOREIGN1;
    }

    public String getDESCFOREIGN2() {
        return DESCFOREIGN2;
    }

    public void setDESCFOREIGN2(String DESCFOREIGN2) {
        this.DESCFOREIGN2 = DESCFOREIGN2;
    }

    public String getNOTES1() {
        return NOTES1;
    }

    public void setNOTES1(String NOTES1) {
        this.NOTES1 = NOTES1;
    }

    public String getNOTES2() {
        return NOTES2;
    }

    public void setNOTES2(String NOTES2) {
        this.NOTES2 = NOTES2;
    }

    public String getSECTIONENGLISH() {
        return SECTIONENGLISH;
    }

    public void setSECTIONENGLISH(String SECTIONENGLISH) {
        this.SECTIONENGLISH = SECTIONENGLISH;
    }

    public String getSECTIONFOREIGN1() {
        return SECTIONFOREIGN1;
    }

    public void setSECTIONFOREIGN1(String SECTIONFOREIGN1) {
        this.SECTIONFOREIGN1 = SECTIONFOREIGN1;
    }

    public String getSECTIONFOREIGN2() {
        return SECTIONFOREIGN2;
    }

    public void setSECTIONFOREIGN2(String SECTIONFOREIGN2) {
        this.SECTIONFOREIGN2 = SECTIONFOREIGN2;
    }

    public String getTEXTENGLISH1() {
        return TEXTENGLISH1;
    }

    public void setTEXTENGLISH1(String TEXTENGLISH1) {
        this.TEXTENGLISH1 = TEXTENGLISH1;
    }

    public String getTEXTENGLISH2() {
        return TEXTENGLISH2;
    }

    public void setTEXTENGLISH2(String TEXTENGLISH2) {
        this.TEXTENGLISH2 = TEXTENGLISH2;
    }

    public String getTEXTFOREIGN1() {
        return TEXTFOREIGN1;
    }

    public void setTEXTFOREIGN1(String TEXTFOREIGN1) {
        this.TEXTFOREIGN1 = TEXTFOREIGN1;
    }

    public String getTEXTFOREIGN2() {
        return TEXTFOREIGN2;
    }

    public void setTEXTFOREIGN2(String TEXTFOREIGN2) {
        this.TEXTFOREIGN2 = TEXTFOREIGN2;
    }

    public String getVOCABIMAGE() {
        return VOCABIMAGE;
    }

    public void setVOCABIMAGE(String VOCABIMAGE) {
        this.VOCABIMAGE = VOCABIMAGE;
    }

    /** To-one relationship, loaded again whenever LESSONID changed since the last access. */
    public LESSON getLESSON() {
        Long __key = this.LESSONID;
        // Example: the lesson was resolved for key 5 and LESSONID is now 7, so 5 differs from 7
        // and lesson 7 is loaded. A null resolved key counts as unresolved, so while LESSONID is
        // null this branch runs on every call.
        if (lESSON__resolvedKey == null || !lESSON__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            // The attachment check only runs when a reload is needed; a cached lesson whose key
            // still matches is returned even from a detached entity.
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LESSONDao targetDao = daoSession.getLESSONDao();
            // The query runs outside the lock; the synchronized block then stores the lesson and
            // its key together, so another thread never sees one without the other.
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
            // A null lesson clears the foreign key; otherwise the key is copied from the lesson.
            // Setting the resolved key to that same value lets the next getLESSON return this
            // object without querying.
            LESSONID = lESSON == null ? null : lESSON.getLESSONID();
            lESSON__resolvedKey = LESSONID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must be attached to an entity context. */
    public void delete() {
        // Same attachment rule for delete, update and refresh: myDao is set only through
        // __setDaoSession with a non-null session.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must be attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
