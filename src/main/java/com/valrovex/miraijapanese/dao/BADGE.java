/*
 * Holds one BADGE row as a plain object, with a nullable CHAPTERID foreign key and a CHAPTER that
 * is loaded lazily and cached. BADGEDao.attachEntity calls __setDaoSession on entities it loads,
 * and that session lets getCHAPTER reach CHAPTERDao and lets delete, update and refresh reach
 * BADGEDao. An instance built with new and never attached has no session, so those calls throw
 * DaoException until the entity goes through the DAO.
 */
package com.valrovex.miraijapanese.dao;

import org.greenrobot.greendao.DaoException;

public class BADGE {

    /**
     * The key is a primitive long, so a new BADGE holds 0 until it is set; BADGEDao binds it as
     * parameter 1 on every write and overwrites it with the SQLite row id after an insert.
     */
    private long BADGEID;
    /**
     * Nullable link to CHAPTER.CHAPTERID; when null, BADGEDao leaves the column unbound, so it is
     * stored as SQL NULL.
     */
    private Long CHAPTERID;
    private Integer BADGENUM;
    private Integer BADGEPOINTS;
    private String BADGEAWARD;
    private String BADGECHALLENGE;
    private String BADGEDESC;
    private String BADGENAME;

    /**
     * Cached chapter, valid only while cHAPTER__resolvedKey equals CHAPTERID; getCHAPTER checks
     * this before trusting it.
     */
    private CHAPTER cHAPTER;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient BADGEDao myDao;

    /**
     * The CHAPTERID the cache was loaded for; null counts as unresolved, so while CHAPTERID is
     * null every getCHAPTER call does a new lookup.
     */
    private transient Long cHAPTER__resolvedKey;

    public BADGE() {
    }

    public BADGE(long BADGEID) {
        this.BADGEID = BADGEID;
    }

    /**
     * Arguments follow column order 0 to 7, matching how BADGEDao.readEntity reads a cursor row.
     */
    public BADGE(long BADGEID, Long CHAPTERID, Integer BADGENUM, Integer BADGEPOINTS, String BADGEAWARD, String BADGECHALLENGE, String BADGEDESC, String BADGENAME) {
        this.BADGEID = BADGEID;
        this.CHAPTERID = CHAPTERID;
        this.BADGENUM = BADGENUM;
        this.BADGEPOINTS = BADGEPOINTS;
        this.BADGEAWARD = BADGEAWARD;
        this.BADGECHALLENGE = BADGECHALLENGE;
        this.BADGEDESC = BADGEDESC;
        this.BADGENAME = BADGENAME;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Clearing the session also clears myDao, which makes delete, update and refresh throw.
        myDao = daoSession != null ? daoSession.getBADGEDao() : null;
    }

    public long getBADGEID() {
        return this.BADGEID;
    }

    public void setBADGEID(long BADGEID) {
        this.BADGEID = BADGEID;
    }

    public Long getCHAPTERID() {
        return this.CHAPTERID;
    }

    public void setCHAPTERID(Long CHAPTERID) {
        this.CHAPTERID = CHAPTERID;
    }

    public Integer getBADGENUM() {
        return this.BADGENUM;
    }

    public void setBADGENUM(Integer BADGENUM) {
        this.BADGENUM = BADGENUM;
    }

    public Integer getBADGEPOINTS() {
        return this.BADGEPOINTS;
    }

    public void setBADGEPOINTS(Integer BADGEPOINTS) {
        this.BADGEPOINTS = BADGEPOINTS;
    }

    public String getBADGEAWARD() {
        return this.BADGEAWARD;
    }

    public void setBADGEAWARD(String BADGEAWARD) {
        this.BADGEAWARD = BADGEAWARD;
    }

    public String getBADGECHALLENGE() {
        return this.BADGECHALLENGE;
    }

    public void setBADGECHALLENGE(String BADGECHALLENGE) {
        this.BADGECHALLENGE = BADGECHALLENGE;
    }

    public String getBADGEDESC() {
        return this.BADGEDESC;
    }

    public void setBADGEDESC(String BADGEDESC) {
        this.BADGEDESC = BADGEDESC;
    }

    public String getBADGENAME() {
        return this.BADGENAME;
    }

    public void setBADGENAME(String BADGENAME) {
        this.BADGENAME = BADGENAME;
    }

    /** To-one relationship, resolved on first access. */
    public CHAPTER getCHAPTER() {
        // Example: with CHAPTERID 5 and no cache, chapter 5 is loaded and cached; later calls with
        // 5 return the cache; after setCHAPTERID(7) the keys differ and chapter 7 is loaded.
        Long __key = this.CHAPTERID;
        if (cHAPTER__resolvedKey == null || !cHAPTER__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CHAPTERDao targetDao = daoSession.getCHAPTERDao();
            CHAPTER cHAPTERNew = targetDao.load(__key);
            // The chapter and its key change together under the lock, so a reader never sees one
            // without the other.
            synchronized (this) {
                cHAPTER = cHAPTERNew;
            	cHAPTER__resolvedKey = __key;
            }
        }
        return cHAPTER;
    }

    public void setCHAPTER(CHAPTER cHAPTER) {
        synchronized (this) {
            this.cHAPTER = cHAPTER;
            // Keeps the foreign key in step with the object, and sets the resolved key so the next
            // getCHAPTER returns this object without a query.
            CHAPTERID = cHAPTER == null ? null : cHAPTER.getCHAPTERID();
            cHAPTER__resolvedKey = CHAPTERID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Same guard as update and refresh: the entity must have been attached by the DAO.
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
