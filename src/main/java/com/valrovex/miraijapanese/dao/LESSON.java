package com.valrovex.miraijapanese.dao;

import java.util.List;

import org.greenrobot.greendao.DaoException;

/**
 * Entity mapped to table "LESSON".
 */
public class LESSON {

    /**
     * LESSONID is primitive, so a LESSON made with the no-arg constructor has 0 until it is set.
     * CHAPTERID is a Long and may be null.
     */
    private long LESSONID;
    private Long CHAPTERID;
    private Integer LESSONNUM;
    private String LESSONDESC;
    private String LESSONIMAGE;
    private String LESSONTIMELENGTH;
    private String LESSONTITLE;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient LESSONDao myDao;

    private CHAPTER chapter;
    /**
     * Holds the key the cached chapter was loaded for. When it differs from CHAPTERID, getCHAPTER
     * loads again.
     */
    private transient Long chapterResolvedKey;

    /**
     * Each list stays null until first read. Null means not yet loaded; an empty list means loaded
     * with no rows.
     */
    private List<TUTORLINE> tutorLineList;
    private List<SUMMARYLINE> summaryLineList;
    private List<VOCABWORD> vocabWordList;
    private List<QUIZQUESTION> quizQuestionList;

    public LESSON() {
    }

    public LESSON(long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public LESSON(long LESSONID, Long CHAPTERID, Integer LESSONNUM, String LESSONDESC, String LESSONIMAGE, String LESSONTIMELENGTH, String LESSONTITLE) {
        this.LESSONID = LESSONID;
        this.CHAPTERID = CHAPTERID;
        this.LESSONNUM = LESSONNUM;
        this.LESSONDESC = LESSONDESC;
        this.LESSONIMAGE = LESSONIMAGE;
        this.LESSONTIMELENGTH = LESSONTIMELENGTH;
        this.LESSONTITLE = LESSONTITLE;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Passing null detaches the entity: myDao becomes null, and delete, update and refresh
        // then throw.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getLESSONDao() : null;
    }

    public long getLESSONID() {
        return LESSONID;
    }

    public void setLESSONID(long LESSONID) {
        this.LESSONID = LESSONID;
    }

    public Long getCHAPTERID() {
        return CHAPTERID;
    }

    public void setCHAPTERID(Long CHAPTERID) {
        this.CHAPTERID = CHAPTERID;
    }

    public Integer getLESSONNUM() {
        return LESSONNUM;
    }

    public void setLESSONNUM(Integer LESSONNUM) {
        this.LESSONNUM = LESSONNUM;
    }

    public String getLESSONDESC() {
        return LESSONDESC;
    }

    public void setLESSONDESC(String LESSONDESC) {
        this.LESSONDESC = LESSONDESC;
    }

    public String getLESSONIMAGE() {
        return LESSONIMAGE;
    }

    public void setLESSONIMAGE(String LESSONIMAGE) {
        this.LESSONIMAGE = LESSONIMAGE;
    }

    public String getLESSONTIMELENGTH() {
        return LESSONTIMELENGTH;
    }

    public void setLESSONTIMELENGTH(String LESSONTIMELENGTH) {
        this.LESSONTIMELENGTH = LESSONTIMELENGTH;
    }

    public String getLESSONTITLE() {
        return LESSONTITLE;
    }

    public void setLESSONTITLE(String LESSONTITLE) {
        this.LESSONTITLE = LESSONTITLE;
    }

    /** To-one relationship, resolved on first access. */
    public CHAPTER getCHAPTER() {
        Long __key = this.CHAPTERID;
        // Reloads when CHAPTERID has changed since the last resolve. For example, after
        // setCHAPTERID(5) while chapter 3 is cached.
        if (chapterResolvedKey == null || !chapterResolvedKey.equals(__key)) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            CHAPTERDao targetDao = daoSession.getCHAPTERDao();
            // The load runs outside the lock. Only the paired assignment is synchronized, so
            // chapter and its key always change together.
            CHAPTER chapterNew = targetDao.load(__key);
            synchronized (this) {
                chapter = chapterNew;
            	chapterResolvedKey = __key;
            }
        }
        return chapter;
    }

    public void setCHAPTER(CHAPTER chapter) {
        synchronized (this) {
            this.chapter = chapter;
            // Keeps CHAPTERID and the cache in step, so a following getCHAPTER returns this object
            // without a query. Passing null clears both.
            CHAPTERID = chapter == null ? null : chapter.getCHAPTERID();
            chapterResolvedKey = CHAPTERID;
        }
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<TUTORLINE> getTUTORLINEList() {
        // Two threads may both run the query. The second null check under the lock keeps whichever
        // list was stored first.
        if (tutorLineList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TUTORLINEDao targetDao = daoSession.getTUTORLINEDao();
            // Holds the rows linked to this LESSONID. Adding to or removing from the returned list
            // changes nothing in the database.
            List<TUTORLINE> tutorLineListNew = targetDao._queryLESSON_TUTORLINEList(LESSONID);
            synchronized (this) {
                if(tutorLineList == null) {
                    tutorLineList = tutorLineListNew;
                }
            }
        }
        return tutorLineList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTUTORLINEList() {
        // The next getTUTORLINEList call queries again.
        tutorLineList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<SUMMARYLINE> getSUMMARYLINEList() {
        // Same lazy load and double check as getTUTORLINEList, for SUMMARYLINE rows.
        if (summaryLineList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            SUMMARYLINEDao targetDao = daoSession.getSUMMARYLINEDao();
            List<SUMMARYLINE> summaryLineListNew = targetDao._queryLESSON_SUMMARYLINEList(LESSONID);
            synchronized (this) {
                if(summaryLineList == null) {
                    summaryLineList = summaryLineListNew;
                }
            }
        }
        return summaryLineList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetSUMMARYLINEList() {
        summaryLineList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<VOCABWORD> getVOCABWORDList() {
        // Same lazy load and double check as getTUTORLINEList, for VOCABWORD rows.
        if (vocabWordList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            VOCABWORDDao targetDao = daoSession.getVOCABWORDDao();
            List<VOCABWORD> vocabWordListNew = targetDao._queryLESSON_VOCABWORDList(LESSONID);
            synchronized (this) {
                if(vocabWordList == null) {
                    vocabWordList = vocabWordListNew;
                }
            }
        }
        return vocabWordList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetVOCABWORDList() {
        vocabWordList = null;
    }

    /** To-many relationship, resolved on first access (and after reset). Changes to to-many relations are not persisted, make changes to the target entity. */
    public List<QUIZQUESTION> getQUIZQUESTIONList() {
        // Same lazy load and double check as getTUTORLINEList, for QUIZQUESTION rows.
        if (quizQuestionList == null) {
            DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            QUIZQUESTIONDao targetDao = daoSession.getQUIZQUESTIONDao();
            List<QUIZQUESTION> quizQuestionListNew = targetDao._queryLESSON_QUIZQUESTIONList(LESSONID);
            synchronized (this) {
                if(quizQuestionList == null) {
                    quizQuestionList = quizQuestionListNew;
                }
            }
        }
        return quizQuestionList;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetQUIZQUESTIONList() {
        quizQuestionList = null;
    }

    /** Convenient call for {@link AbstractDao#delete(Object)}. Entity must attached to an entity context. */
    public void delete() {
        // A LESSON built with new and never given a session through __setDaoSession has no DAO and
        // throws here.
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
