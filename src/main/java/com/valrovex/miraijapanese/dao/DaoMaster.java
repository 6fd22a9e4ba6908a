/*
 * Wraps an Android SQLiteDatabase in greenDAO's StandardDatabase at schema version 1 and registers
 * eight table DAOs, whose configurations each newSession call passes to a fresh DaoSession. The
 * no-argument form uses a session identity scope, so within one session the same row loads as the
 * same object.
 */
package com.valrovex.miraijapanese.dao;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public DaoMaster(SQLiteDatabase db) {
        super(new StandardDatabase(db), SCHEMA_VERSION);
        registerDaoClass(BADGEDao.class);
        registerDaoClass(CHAPTERDao.class);
        registerDaoClass(CHARTENTRYDao.class);
        registerDaoClass(LESSONDao.class);
        registerDaoClass(QUIZQUESTIONDao.class);
        registerDaoClass(SUMMARYLINEDao.class);
        registerDaoClass(TUTORLINEDao.class);
        registerDaoClass(VOCABWORDDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}
