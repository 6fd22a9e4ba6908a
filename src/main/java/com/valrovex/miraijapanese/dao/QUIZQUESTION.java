/*
 * Holds one quiz question row: a long QUESTIONID key, an optional LESSONID, a QUESTIONNUM, a
 * CORRECTANSWER, and paired option and question text fields. The related LESSON is loaded lazily
 * through the DaoSession and cached against the LESSONID it was loaded for, so the cache follows
 * later changes to LESSONID. Until a session is set through __setDaoSession, delete, update and
 * refresh throw DaoException, and so does getLESSON whenever it has to load.
 */
package com.valrovex.miraijapanese.dao;

import org.greenrobot.greendao.DaoException;

public class QUIZQUESTION {

    private long QUESTIONID;
    private Long LESSONID;
    private Integer QUESTIONNUM;
    private Integer CORRECTANSWER;
    private String OPTIONTEXT11;
    private String OPTIONTEXT12;
    private String OPTIONTEXT21;
    private String OPTIONTEXT22;
    private String OPTIONTEXT31;
    private String OPTIONTEXT32;
    private String OPTIONTEXT41;
    private String OPTIONTEXT42;
    private String QUESTIONTEXT1;
    private String QUESTIONTEXT2;
    /**
     * Cached related LESSON, which is used only while lESSON__resolvedKey equals LESSONID.
     */
    private LESSON lESSON;
    /**
     * The LESSONID value that lESSON was resolved for, where null means nothing has been resolved
     * yet; like the session fields it is transient, so Java serialization skips it.
     */
    private transient Long lESSON__resolvedKey;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient QUIZQUESTIONDao myDao;

    


    public QUIZQUESTION() {
    }

    /**
     * Sets only the key, and every other field stays null.
     */
    public QUIZQUESTION(long QUESTIONID) {
        this.QUESTIONID = QUESTIONID;
    }

    public QUIZQUESTION(long QUESTIONID, Long LESSONID, Integer QUESTIONNUM, Integer CORRECTANSWER, String OPTIONTEXT11, String OPTIONTEXT12, String OPTIONTEXT21, String OPTIONTEXT22, String OPTIONTEXT31, String OPTIONTEXT32, String OPTIONTEXT41, String OPTIONTEXT42, String QUESTIONTEXT1, String QUESTIONTEXT2) {
        this.QUESTIONID = QUESTIONID;
        this.LESSONID = LESSONID;
        this.QUESTIONNUM = QUESTIONNUM;
        this.CORRECTANSWER = CORRECTANSWER;
        this.OPTIONTEXT11 = OPTIONTEXT11;
        this.OPTIONTEXT12 = OPTIONTEXT12;
        this.OPTIONTEXT21 = OPTIONTEXT21;
        this.OPTIONTEXT22 = OPTIONTEXT22;
        this.OPTIONTEXT31 = OPTIONTEXT31;
        this.OPTIONTEXT32 = OPTIONTEXT32;
        this.OPTIONTEXT41 = OPTIONTEXT41;
        this.OPTIONTEXT42 = OPTIONTEXT42;
        this.QUESTIONTEXT1 = QUESTIONTEXT1;
        this.QUESTIONTEXT2 = QUESTIONTEXT2;
    }


    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session also clears myDao, which detaches the entity from delete, update and
        // refresh.
        myDao = daoSession != null ? daoSession.getQUIZQUESTIONDao() : null;
    }

    public long getQUESTIONID() {
        return QUESTIONID;
    }

    public void setQUESTIONID(long QUESTIONID) {
        this.QUESTIONID = QUESTIONID;
    }

    public Long getLESSONID() {
        return LESSONID;
    }

    public void setLESSONID(Long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public Integer getQUESTIONNUM() {
        return QUESTIONNUM;
    }

    public void setQUESTIONNUM(Integer QUESTIONNUM) {
        this.QUESTIONNUM = QUESTIONNUM;
    }

    public Integer getCORRECTANSWER() {
        return CORRECTANSWER;
    }

    public void setCORRECTANSWER(Integer CORRECTANSWER) {
        this.CORRECTANSWER = CORRECTANSWER;
    }

    public String getOPTIONTEXT11() {
        return OPTIONTEXT11;
    }

    public void setOPTIONTEXT11(String OPTIONTEXT11) {
        this.OPTIONTEXT11 = OPTIONTEXT11;
    }

    public String getOPTIONTEXT12() {
        return OPTIONTEXT12;
    }

    public void setOPTIONTEXT12(String OPTIONTEXT12) {
        this.OPTIONTEXT12 = OPTIONTEXT12;
    }

    public String getOPTIONTEXT21() {
        return OPTIONTEXT21;
    }

    public void setOPTIONTEXT21(String OPTIONTEXT21) {
        this.OPTIONTEXT21 = OPTIONTEXT21;
    }

    public String getOPTIONTEXT22() {
        return OPTIONTEXT22;
    }

    public void setOPTIONTEXT22(String OPTIONTEXT22) {
        this.OPTIONTEXT22 = OPTIONTEXT22;
    }

    public String getOPTIONTEXT31() {
        return OPTIONTEXT31;
    }

    public void setOPTIONTEXT31(String OPTIONTEXT31) {
        this.OPTIONTEXT31 = OPTIONTEXT31;
    }

    public String getOPTIONTEXT32() {
        return OPTIONTEXT32;
    }

    public void setOPTIONTEXT32(String OPTIONTEXT32) {
        this.OPTIONTEXT32 = OPTIONTEXT32;
    }

    public String getOPTIONTEXT41() {
        return OPTIONTEXT41;
    }

    public void setOPTIONTEXT41(String OPTIONTEXT41) {
        this.OPTIONTEXT41 = OPTIONTEXT41;
    }

    public String getOPTIONTEXT42() {
        return OPTIONTEXT42;
    }

    public void setOPTIONTEXT42(String OPTIONTEXT42) {
        this.OPTIONTEXT42 = OPTIONTEXT42;
    }

    public String getQUESTIONTEXT1() {
        return QUESTIONTEXT1;
    }

    public void setQUESTIONTEXT1(String QUESTIONTEXT1) {
        this.QUESTIONTEXT1 = QUESTIONTEXT1;
    }

    public String getQUESTIONTEXT2() {
        return QUESTIONTEXT2;
    }

    public void setQUESTIONTEXT2(String QUESTIONTEXT2) {
        this.QUESTIONTEXT2 = QUESTIONTEXT2;
    }

    /** To-one relationship, resolved on first access. */
    public LESSON getLESSON() {
        Long __key = this.LESSONID;
        // Loads again when nothing has been resolved yet or when LESSONID has changed since the
        // last load; for example, after setLESSONID(6) with 5 resolved, the next call loads lesson
        // 6.
        if (lESSON__resolvedKey == null || !lESSON__resolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LESSONDao targetDao = daoSession.getLESSONDao();
            // The load runs outside the lock, and only storing the result together with its key is
            // synchronized, so the pair always changes together.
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
            // LESSONID follows the given lesson, or becomes null for a null lesson, and the
            // resolved key is set to match, so the next getLESSON returns this object without
            // loading, even with no session.
            LESSONID = lESSON == null ? null : lESSON.getLESSONID();
            lESSON__resolvedKey = LESSONID;
        }
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // Works only after __setDaoSession has supplied a DAO, and the same check guards update
        // and refresh.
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
