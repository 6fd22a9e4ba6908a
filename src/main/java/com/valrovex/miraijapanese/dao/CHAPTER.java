/*
 * Holds one CHAPTER row, with a nullable BADGEID link to a badge and a to-many list of LESSON rows
 * found by this chapter's id. The badge is cached against the key it was loaded for and reloaded
 * when BADGEID changes. The lesson list is loaded once and kept until resetLESSONList clears it.
 * Both relations, and delete, update and refresh, need the DaoSession set through __setDaoSession,
 * and they throw DaoException on a detached instance.
 */
package com.valrovex.miraijapanese.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table CHAPTER.
 */
public class CHAPTER {

    /**
     * Primary key, a primitive long, so an unset chapter has id 0; the lesson query uses this
     * value.
     */
    private long CHAPTERID;
    /**
     * Nullable link to BADGE.BADGEID, resolved by getBADGE.
     */
    private Long BADGEID;
    private Integer CHAPTERDOWNLOADID;
    private Integer CHAPTERNUM;
    private Integer CHAPTERVERSION;
    private String CHAPTERDESC;
    private String CHAPTERFILE;
    private String CHAPTERFILESIZE;
    private String CHAPTERIMAGE;
    private String CHAPTERTITLE;
    private String CHAPTERTYPE;

    /**
     * Cached badge, trusted only while bADGE__resolvedKey equals BADGEID.
     */
    private BADGE bADGE;

    /**
     * Null means not yet loaded; edits to this list are not written to the database, so changes
     * have to be made on the LESSON entities.
     */
    private List<LESSON> lESSONList;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient CHAPTERDao myDao;

    /**
     * The BADGEID the cache was loaded for; null means unresolved, so a null BADGEID looks the
     * badge up again on each call.
     */
    private transient Long bADGE__resolvedKey;

    public CHAPTER() {
    }

    public CHAPTER(long CHAPTERID) {
        this.CHAPTERID = CHAPTERID;
    }

    /**
     * Arguments follow the column order that the chapter's DAO reads from a cursor.
     */
    public CHAPTER(long CHAPTERID, Long BADGEID, Integer CHAPTERDOWNLOADID, Integer CHAPTERNUM, Integer CHAPTERVERSION, String CHAPTERDESC, String CHAPTERFILE, String CHAPTERFILESIZE, String CHAPTERIMAGE, String CHAPTERTITLE, String CHAPTERTYPE) {
        this.CHAPTERID = CHAPTERID;
        this.BADGEID = BADGEID;
        this.CHAPTERDOWNLOADID = CHAPTERDOWNLOADID;
        this.CHAPTERNUM = CHAPTERNUM;
        this.CHAPTERVERSION = CHAPTERVERSION;
        this.CHAPTERDESC = CHAPTERDESC;
        this.CHAPTERFILE = CHAPTERFILE;
        this.CHAPTERFILESIZE = CHAPTERFILESIZE;
        this.CHAPTERIMAGE = CHAPTERIMAGE;
        this.CHAPTERTITLE = CHAPTERTITLE;
        this.CHAPTERTYPE = CHAPTERTYPE;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, so the active methods below throw.
        myDao = daoSession != null ? daoSession.getCHAPTERDao() : null;
    }

    public long getCHAPTERID() {
        return this.CHAPTERID;
    }

    public void setCHAPTERID(long CHAPTERID) {
        this.CHAPTERID = CHAPTERID;
    }

    public Long getBADGEID() {
        return this.BADGEID;
    }

    public void setBADGEID(Long BADGEID) {
        this.BADGEID = BADGEID;
    }

    public Integer getCHAPTERDOWNLOADID() {
        return this.CHAPTERDOWNLOADID;
    }

    public void setCHAPTERDOWNLOADID(Integer CHAPTERDOWNLOADID) {
        this.CHAPTERDOWNLOADID = CHAPTERDOWNLOADID;
    }

    public Integer getCHAPTERNUM() {
        return this.CHAPTERNUM;
    }

    public void setCHAPTERNUM(Integer CHAPTERNUM) {
        this.CHAPTERNUM = CHAPTERNUM;
    }

    public Integer getCHAPTERVERSION() {
        return this.CHAPTERVERSION;
    }

    public void setCHAPTERVERSION(Integer CHAPTERVERSION) {
        this.CHAPTERVERSION = CHAPTERVERSION;
    }

    public String getCHAPTERDESC() {
        return this.CHAPTERDESC;
    }

    public void setCHAPTERDESC(String CHAPTERDESC) {
        this.CHAPTERDESC = CHAPTERDESC;
    }

    public String getCHAPTERFILE() {
        return this.CHAPTERFILE;
    }

    public void setCHAPTERFILE(String CHAPTERFILE) {
        this.CHAPTERFILE = CHAPTERFILE;
    }

    public String getCHAPTERFILESIZE() {
        return this.CHAPTERFILESIZE;
    }

    public void setCHAPTERFILESIZE(String CHAPTERFILESIZE) {
        this.CHAPTERFILESIZE = CHAPTERFILESIZE;
    }

    public String getCHAPTERIMAGE() {
        return this.CHAPTERIMAGE;
    }

    public void setCHAPTERIMAGE(String CHAPTERIMAGE) {
        this.CHAPTERIMAGE = CHAPTERIMAGE;
    }

    public String getCHAPTERTITLE() {
        return this.CHAPTERTITLE;
    }

    public void setCHAPTERTITLE(String CHAPTERTITLE) {
        this.CHAPTERTITLE = CHAPTERTITLE;
    }

    public String getCHAPTERTYPE() {
        return this.CHAPTERTYPE;
    }

    public void setCHAPTERTYPE(String CHAPTERTYPE) {
        this.CHAPTERTYPE = CHAPTERTYPE;
    }

    /** To-one relationship, resolved on first access. */
    public BADGE getBADGE() {
        // Example: BADGEID 3 with no cache loads badge 3; repeated calls reuse it until BADGEID
        // changes, for instance to 4, which triggers a new load.
        Long __key = this.BADGEID;
        if (bADGE__resolvedKey == null || !bADGE__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            BADGEDao targetDao = daoSession.getBADGEDao();
            BADGE bADGENew = targetDao.load(__key);
            // Sets the badge and its key together under the lock, so the pair stays consistent.
            synchronized (this) {
                bADGE = bADGENew;
            	bADGE__resolvedKey = __key;
            }
        }
        return bADGE;
    }

    public void setBADGE(BADGE bADGE) {
        synchronized (this) {
            this.bADGE = bADGE;
            // The foreign key follows the object, null clearing it, and the resolved key is set so
            // getBADGE won't query again.
            BADGEID = bADGE == null ? null : bADGE.getBADGEID();
            bADGE__resolvedKey = BADGEID;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<LESSON> getLESSONList() {
        // The check outside the lock avoids locking once the list is loaded; the check inside
        // keeps the first stored list if another thread got there during the query.
        if (lESSONList == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LESSONDao targetDao = daoSession.getLESSONDao();
            // The query uses the CHAPTERID at the time of the call; changing the id later doesn't
            // change a loaded list until resetLESSONList.
            List<LESSON> lESSONListNew = targetDao._queryCHAPTER_LESSONList(CHAPTERID);
            synchronized (this) {
                if(lESSONList == null) {
                    lESSONList = lESSONListNew;
                }
            }
        }
        return lESSONList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetLESSONList() {
        // The next getLESSONList call sees null and runs the query again.
        lESSONList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Same attachment guard as update and refresh.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /** Convenient call for {@link AbstractDao#update(Object)}. Entity must attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Convenient call for {@link AbstractDao#refresh(Object)}. Entity must attached to an entity context. */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.refresh(this);
    }

}
