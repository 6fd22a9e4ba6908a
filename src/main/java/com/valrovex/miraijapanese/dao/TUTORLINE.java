/*
 * Holds one TUTORLINE row: a primitive long key, a LESSONID link, and nullable text, audio and
 * image fields. Once a DAO attaches a DaoSession through __setDaoSession, the entity can lazily
 * load its LESSON and can delete, update or refresh itself through its own DAO. getLESSON caches
 * the loaded lesson together with the key it was loaded for, so a later change to LESSONID
 * triggers a reload. A detached entity throws DaoException from each of these session-dependent
 * methods.
 */
package com.valrovex.miraijapanese.dao;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "TUTORLINE".
 */
public class TUTORLINE {

    /**
     * Primitive and never null; an entity built with the no-argument constructor has TUTORID 0
     * until it is set.
     */
    private long TUTORID;
    private Long LESSONID;
    private Integer TUTORNUM;
    private String AUDIO;
    private String BUBBLEIMAGE;
    private String IMAGE;
    private String NARRATORNAME;
    private String NARRATORPOSITION;
    private String TEXTENGLISH1;
    private String TEXTENGLISH2;
    private String TEXTFOREIGN1;
    private String TEXTFOREIGN2;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient TUTORLINEDao myDao;

    /**
     * Cached lesson and the LESSONID it was loaded for; getLESSON compares the current LESSONID
     * against that key to decide whether the cache is still valid.
     */
    private LESSON lESSON;
    private transient Long lESSON__resolvedKey;


    public TUTORLINE() {
    }

    public TUTORLINE(long TUTORID) {
        this.TUTORID = TUTORID;
    }

    public TUTORLINE(long TUTORID, Long LESSONID, Integer TUTORNUM, String AUDIO, String BUBBLEIMAGE, String IMAGE, String NARRATORNAME, String NARRATORPOSITION, String TEXTENGLISH1, String TEXTENGLISH2, String TEXTFOREIGN1, String TEXTFOREIGN2) {
        this.TUTORID = TUTORID;
        this.LESSONID = LESSONID;
        this.TUTORNUM = TUTORNUM;
        this.AUDIO = AUDIO;
        this.BUBBLEIMAGE = BUBBLEIMAGE;
        this.IMAGE = IMAGE;
        this.NARRATORNAME = NARRATORNAME;
        this.NARRATORPOSITION = NARRATORPOSITION;
        this.TEXTENGLISH1 = TEXTENGLISH1;
        this.TEXTENGLISH2 = TEXTENGLISH2;
        this.TEXTFOREIGN1 = TEXTFOREIGN1;
        this.TEXTFOREIGN2 = TEXTFOREIGN2;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session also clears myDao, which detaches the entity so that delete,
        // update and refresh throw.
        myDao = daoSession != null ? daoSession.getTUTORLINEDao() : null;
    }

    public long getTUTORID() {
        return TUTORID;
    }

    public void setTUTORID(long TUTORID) {
        this.TUTORID = TUTORID;
    }

    public Long getLESSONID() {
        return LESSONID;
    }

    public void setLESSONID(Long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public Integer getTUTORNUM() {
        return TUTORNUM;
    }

    public void setTUTORNUM(Integer TUTORNUM) {
        this.TUTORNUM = TUTORNUM;
    }

    public String getAUDIO() {
        return AUDIO;
    }

    public void setAUDIO(String AUDIO) {
        this.AUDIO = AUDIO;
    }

    public String getBUBBLEIMAGE() {
        return BUBBLEIMAGE;
    }

    public void setBUBBLEIMAGE(String BUBBLEIMAGE) {
        this.BUBBLEIMAGE = BUBBLEIMAGE;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public String getNARRATORNAME() {
        return NARRATORNAME;
    }

    public void setNARRATORNAME(String NARRATORNAME) {
        this.NARRATORNAME = NARRATORNAME;
    }

    public String getNARRATORPOSITION() {
        return NARRATORPOSITION;
    }

    public void setNARRATORPOSITION(String NARRATORPOSITION) {
        this.NARRATORPOSITION = NARRATORPOSITION;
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

    /** To-one relationship, resolved on first access. */
    public LESSON getLESSON() {
        Long __key = this.LESSONID;
        // The cache is reused only when the resolved key equals the current LESSONID; for example,
        // after LESSONID changes from 3 to 5, the stored key 3 no longer matches, so lesson 5 is
        // loaded, and while both keys are null the lookup runs on every call.
        if (lESSON__resolvedKey == null || !lESSON__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LESSONDao targetDao = daoSession.getLESSONDao();
            // The load runs outside the lock; only the assignment of the lesson and its key is
            // synchronized, so both fields are always updated together.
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
            // Setting a null lesson also clears LESSONID, keeping the foreign key consistent with
            // the relation.
            LESSONID = lESSON == null ? null : lESSON.getLESSONID();
            // Recording the key as resolved means the next getLESSON returns this object without
            // going to the database.
            lESSON__resolvedKey = LESSONID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // myDao is set only through __setDaoSession, so an entity built with new and never loaded
        // or attached by a DAO fails here.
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
