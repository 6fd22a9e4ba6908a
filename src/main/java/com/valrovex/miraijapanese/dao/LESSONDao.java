/*
 * Maps LESSON objects to and from rows of the LESSON table through greenDAO's AbstractDao, with a
 * LESSONID key and six nullable columns. Writes go through the two bindValues overloads and reads
 * through readKey and readEntity, and all of them share the column order fixed by Properties. The
 * DaoSession, kept only when the second constructor is used, is handed to each loaded entity and
 * supplies the CHAPTER DAO for the deep loaders. The deep methods select LESSON columns followed
 * by CHAPTER columns in one joined row, then split that row by offset into a LESSON and its
 * CHAPTER.
 */
package com.valrovex.miraijapanese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.internal.SqlUtils;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "LESSON".
*/
public class LESSONDao extends AbstractDao<LESSON, Long> {

    public static final String TABLENAME = "LESSON";

    /**
     * Properties of entity LESSON.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each ordinal is the column's position in the table and in a cursor row relative to the
         * offset, and bind indexes are the ordinal plus one, so LESSONTITLE at ordinal 6 binds at
         * index 7 and is read at offset + 6; only LESSONID is marked as the primary key.
         */
        public final static Property LESSONID = new Property(0, long.class, "LESSONID", true, "LESSONID");
        public final static Property CHAPTERID = new Property(1, Long.class, "CHAPTERID", false, "CHAPTERID");
        public final static Property LESSONNUM = new Property(2, Integer.class, "LESSONNUM", false, "LESSONNUM");
        public final static Property LESSONDESC = new Property(3, String.class, "LESSONDESC", false, "LESSONDESC");
        public final static Property LESSONIMAGE = new Property(4, String.class, "LESSONIMAGE", false, "LESSONIMAGE");
        public final static Property LESSONTIMELENGTH = new Property(5, String.class, "LESSONTIMELENGTH", false, "LESSONTIMELENGTH");
        public final static Property LESSONTITLE = new Property(6, String.class, "LESSONTITLE", false, "LESSONTITLE");
    }

    /**
     * Stays null when the one-argument constructor is used, and attachEntity then hands null to
     * each entity.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryCHAPTER_LESSONList and reused by every later call.
     */
    private Query<LESSON> cHAPTER_LESSONListQuery;

    public LESSONDao(DaoConfig config) {
        super(config);
    }
    
    public LESSONDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, running this on an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"LESSON\" (" + //
                "\"LESSONID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: LESSONID
                "\"CHAPTERID\" INTEGER," + // 1: CHAPTERID
                "\"LESSONNUM\" INTEGER," + // 2: LESSONNUM
                "\"LESSONDESC\" TEXT," + // 3: LESSONDESC
                "\"LESSONIMAGE\" TEXT," + // 4: LESSONIMAGE
                "\"LESSONTIMELENGTH\" TEXT," + // 5: LESSONTIMELENGTH
                "\"LESSONTITLE\" TEXT);"); // 6: LESSONTITLE
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LESSON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LESSON entity) {
        // Statements are reused between rows, so earlier values are cleared first; a null field
        // below is then left unbound, and SQLite stores an unbound parameter as NULL.
        stmt.clearBindings();
        // LESSONID is bound unconditionally, so the key is never left NULL.
        stmt.bindLong(1, entity.getLESSONID());
 
        Long CHAPTERID = entity.getCHAPTERID();
        if (CHAPTERID != null) {
            stmt.bindLong(2, CHAPTERID);
        }
 
        Integer LESSONNUM = entity.getLESSONNUM();
        if (LESSONNUM != null) {
            stmt.bindLong(3, LESSONNUM);
        }
 
        String LESSONDESC = entity.getLESSONDESC();
        if (LESSONDESC != null) {
            stmt.bindString(4, LESSONDESC);
        }
 
        String LESSONIMAGE = entity.getLESSONIMAGE();
        if (LESSONIMAGE != null) {
            stmt.bindString(5, LESSONIMAGE);
        }
 
        String LESSONTIMELENGTH = entity.getLESSONTIMELENGTH();
        if (LESSONTIMELENGTH != null) {
            stmt.bindString(6, LESSONTIMELENGTH);
        }
 
        String LESSONTITLE = entity.getLESSONTITLE();
        if (LESSONTITLE != null) {
            stmt.bindString(7, LESSONTITLE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LESSON entity) {
        // Same bindings as the DatabaseStatement overload above, but for the platform
        // SQLiteStatement; the two must bind the same columns at the same indexes.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getLESSONID());
 
        Long CHAPTERID = entity.getCHAPTERID();
        if (CHAPTERID != null) {
            stmt.bindLong(2, CHAPTERID);
        }
 
        Integer LESSONNUM = entity.getLESSONNUM();
        if (LESSONNUM != null) {
            stmt.bindLong(3, LESSONNUM);
        }
 
        String LESSONDESC = entity.getLESSONDESC();
        if (LESSONDESC != null) {
            stmt.bindString(4, LESSONDESC);
        }
 
        String LESSONIMAGE = entity.getLESSONIMAGE();
        if (LESSONIMAGE != null) {
            stmt.bindString(5, LESSONIMAGE);
        }
 
        String LESSONTIMELENGTH = entity.getLESSONTIMELENGTH();
        if (LESSONTIMELENGTH != null) {
            stmt.bindString(6, LESSONTIMELENGTH);
        }
 
        String LESSONTITLE = entity.getLESSONTITLE();
        if (LESSONTITLE != null) {
            stmt.bindString(7, LESSONTITLE);
        }
    }

    @Override
    protected final void attachEntity(LESSON entity) {
        super.attachEntity(entity);
        // Gives the entity the session so it can resolve its relations and run its own DAO
        // operations after it is loaded.
        entity.__setDaoSession(daoSession);
    }

    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is column 0 of this entity's slice of the row, so the offset moves it along in a
        // joined row.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public LESSON readEntity(Cursor cursor, int offset) {
        // Every column but LESSONID comes back as null when the cursor holds NULL, which mirrors
        // the unbound nulls in bindValues; the offset lets this read a LESSON that does not start
        // at column 0.
        LESSON entity = new LESSON( //
            cursor.getLong(offset + 0), // LESSONID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CHAPTERID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // LESSONNUM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // LESSONDESC
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // LESSONIMAGE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // LESSONTIMELENGTH
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // LESSONTITLE
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, LESSON entity, int offset) {
        // Overwrites every field of an existing instance, and a field whose column is NULL becomes
        // null.
        entity.setLESSONID(cursor.getLong(offset + 0));
        entity.setCHAPTERID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setLESSONNUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setLESSONDESC(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLESSONIMAGE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLESSONTIMELENGTH(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLESSONTITLE(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(LESSON entity, long rowId) {
        // After an insert, the row id SQLite assigned becomes the entity's LESSONID; since the
        // column is INTEGER PRIMARY KEY, the row id and the key are the same value.
        entity.setLESSONID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(LESSON entity) {
        if(entity != null) {
            return entity.getLESSONID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(LESSON entity) {
        // Throws on every call, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "LESSONList" to-many relationship of CHAPTER. */
    public List<LESSON> _queryCHAPTER_LESSONList(Long CHAPTERID) {
        // The lock guards only building the shared query, so two threads arriving together build
        // it once; the query itself runs outside the lock.
        synchronized (this) {
            if (cHAPTER_LESSONListQuery == null) {
                QueryBuilder<LESSON> queryBuilder = queryBuilder();
                // eq(null) leaves a parameter slot in the WHERE clause, and the real chapter id
                // fills it below at index 0.
                queryBuilder.where(Properties.CHAPTERID.eq(null));
                cHAPTER_LESSONListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 here
        // does not change a query that another thread is running.
        Query<LESSON> query = cHAPTER_LESSONListQuery.forCurrentThread();
        query.setParameter(0, CHAPTERID);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        // The SQL is built once and cached in selectDeep; it lists T's seven LESSON columns and
        // then T0's CHAPTER columns, so a row holds LESSON at columns 0 to 6 and CHAPTER from
        // column 7 on.
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCHAPTERDao().getAllColumns());
            builder.append(" FROM LESSON T");
            // LEFT JOIN keeps lessons whose CHAPTERID is null or matches no chapter, and their
            // CHAPTER columns come back as NULL.
            builder.append(" LEFT JOIN CHAPTER T0 ON T.\"CHAPTERID\"=T0.\"CHAPTERID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected LESSON loadCurrentDeep(Cursor cursor, boolean lock) {
        LESSON entity = loadCurrent(cursor, 0, lock);
        // The CHAPTER columns start right after LESSON's own, so with seven LESSON columns the
        // offset is 7.
        int offset = getAllColumns().length;

        CHAPTER cHAPTER = loadCurrentOther(daoSession.getCHAPTERDao(), cursor, offset);
        entity.setCHAPTER(cHAPTER);

        return entity;    
    }

    public LESSON loadDeep(Long key) {
        // Only a single primary key column is supported, and the generated WHERE compares T's key
        // column to one parameter.
        assertSinglePk();
        // A null key returns null without querying the database.
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // The key is passed as its decimal text because rawQuery takes String arguments; for
        // example, 12 becomes "12".
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No matching row returns null, and more than one matching row throws, because then
            // the first row is not also the last.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true here because this single load does not run inside a batch that already
            // holds the identity scope lock.
            return loadCurrentDeep(cursor, true);
        } finally {
            // Closed whether the load returns a result, returns null or throws.
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new LESSON objects. */
    public List<LESSON> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        // An empty cursor yields an empty list, and the cursor is left open for the caller.
        List<LESSON> list = new ArrayList<LESSON>(count);
        
        if (cursor.moveToFirst()) {
            // When an identity scope exists, it is locked once for the whole batch and sized for
            // count entries, which is why each row is loaded with lock false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                // Unlocked in finally, so a failure while reading a row does not leave the scope
                // locked.
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    /**
     * Takes ownership of the cursor and closes it even if reading fails.
     */
    protected List<LESSON> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<LESSON> queryDeep(String where, String... selectionArg) {
        // where is appended straight after the deep SELECT, so it must begin with a keyword such
        // as WHERE and use the T and T0 aliases; for example, queryDeep("WHERE T.\"CHAPTERID\"=?",
        // "3") returns the lessons of chapter 3, each with its CHAPTER set.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
