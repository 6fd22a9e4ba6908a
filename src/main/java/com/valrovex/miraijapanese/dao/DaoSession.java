/*
 * Creates and holds one DAO for each of the eight entity types, all working over the database
 * passed to the constructor. For each DAO it copies the configuration from the given map, sets up
 * its identity scope from the requested type, builds the DAO with this session attached, and
 * registers it under its entity class. That order matters because each DAO is built from a config
 * that is already set up. clear() empties all eight identity scopes, and the getters hand out the
 * DAOs built here.
 */
package com.valrovex.miraijapanese.dao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * This session's own config copies; each carries the identity scope that clear() empties.
     */
    private final DaoConfig badgeDaoConfig;
    private final DaoConfig chapterDaoConfig;
    private final DaoConfig chartEntryDaoConfig;
    private final DaoConfig lessonDaoConfig;
    private final DaoConfig quizQuestionDaoConfig;
    private final DaoConfig summaryLineDaoConfig;
    private final DaoConfig tutorLineDaoConfig;
    private final DaoConfig vocabWordDaoConfig;

    /**
     * Each DAO is given this session so the entities it loads can resolve their relations through
     * the session.
     */
    private final BADGEDao badgeDao;
    private final CHAPTERDao chapterDao;
    private final CHARTENTRYDao chartEntryDao;
    private final LESSONDao lessonDao;
    private final QUIZQUESTIONDao quizQuestionDao;
    private final SUMMARYLINEDao summaryLineDao;
    private final TUTORLINEDao tutorLineDao;
    private final VOCABWORDDao vocabWordDao;

    /**
     * daoConfigMap must contain an entry for every one of the eight DAO classes; a missing entry
     * makes get return null and the clone call throw NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning makes initIdentityScope act on this session's copy rather than on the entry in
        // the shared map.
        badgeDaoConfig = daoConfigMap.get(BADGEDao.class).clone();
        badgeDaoConfig.initIdentityScope(type);

        chapterDaoConfig = daoConfigMap.get(CHAPTERDao.class).clone();
        chapterDaoConfig.initIdentityScope(type);

        chartEntryDaoConfig = daoConfigMap.get(CHARTENTRYDao.class).clone();
        chartEntryDaoConfig.initIdentityScope(type);

        lessonDaoConfig = daoConfigMap.get(LESSONDao.class).clone();
        lessonDaoConfig.initIdentityScope(type);

        quizQuestionDaoConfig = daoConfigMap.get(QUIZQUESTIONDao.class).clone();
        quizQuestionDaoConfig.initIdentityScope(type);

        summaryLineDaoConfig = daoConfigMap.get(SUMMARYLINEDao.class).clone();
        summaryLineDaoConfig.initIdentityScope(type);

        tutorLineDaoConfig = daoConfigMap.get(TUTORLINEDao.class).clone();
        tutorLineDaoConfig.initIdentityScope(type);

        vocabWordDaoConfig = daoConfigMap.get(VOCABWORDDao.class).clone();
        vocabWordDaoConfig.initIdentityScope(type);

        // Built only after every config has its identity scope set up, since each DAO receives its
        // finished config here.
        badgeDao = new BADGEDao(badgeDaoConfig, this);
        chapterDao = new CHAPTERDao(chapterDaoConfig, this);
        chartEntryDao = new CHARTENTRYDao(chartEntryDaoConfig, this);
        lessonDao = new LESSONDao(lessonDaoConfig, this);
        quizQuestionDao = new QUIZQUESTIONDao(quizQuestionDaoConfig, this);
        summaryLineDao = new SUMMARYLINEDao(summaryLineDaoConfig, this);
        tutorLineDao = new TUTORLINEDao(tutorLineDaoConfig, this);
        vocabWordDao = new VOCABWORDDao(vocabWordDaoConfig, this);

        // Registering maps each entity class to its DAO, so the base session's class- and
        // entity-based operations find the right DAO.
        registerDao(BADGE.class, badgeDao);
        registerDao(CHAPTER.class, chapterDao);
        registerDao(CHARTENTRY.class, chartEntryDao);
        registerDao(LESSON.class, lessonDao);
        registerDao(QUIZQUESTION.class, quizQuestionDao);
        registerDao(SUMMARYLINE.class, summaryLineDao);
        registerDao(TUTORLINE.class, tutorLineDao);
        registerDao(VOCABWORD.class, vocabWordDao);
    }
    
    /**
     * Drops cached entities from every identity scope, so later loads read from the database;
     * objects already handed out are left as they are.
     */
    public void clear() {
        badgeDaoConfig.clearIdentityScope();
        chapterDaoConfig.clearIdentityScope();
        chartEntryDaoConfig.clearIdentityScope();
        lessonDaoConfig.clearIdentityScope();
        quizQuestionDaoConfig.clearIdentityScope();
        summaryLineDaoConfig.clearIdentityScope();
        tutorLineDaoConfig.clearIdentityScope();
        vocabWordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of this session.
     */
    public BADGEDao getBADGEDao() {
        return badgeDao;
    }

    public CHAPTERDao getCHAPTERDao() {
        return chapterDao;
    }

    public CHARTENTRYDao getCHARTENTRYDao() {
        return chartEntryDao;
    }

    public LESSONDao getLESSONDao() {
        return lessonDao;
    }

    public QUIZQUESTIONDao getQUIZQUESTIONDao() {
        return quizQuestionDao;
    }

    public SUMMARYLINEDao getSUMMARYLINEDao() {
        return summaryLineDao;
    }

    public TUTORLINEDao getTUTORLINEDao() {
        return tutorLineDao;
    }

    public VOCABWORDDao getVOCABWORDDao() {
        return vocabWordDao;
    }

}
