/*
 * Maps SUMMARYLINE entities to and from the SQLite table of that name through greenDAO's
 * AbstractDao, keyed by the long SUMMARYID. Writes go through bindValues, which fills a prepared
 * statement from the entity's getters. Reads go through readEntity, which rebuilds an entity from
 * a cursor row starting at a given column offset. A lazily built, parameterised query serves a
 * lesson's list of summary lines. The deep-loading methods share one cached SELECT that left-joins
 * LESSON, so a summary line and its lesson come back in a single row, and the DaoSession given at
 * construction supplies the LESSON DAO for that join.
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
 * DAO for table "SUMMARYLINE".
*/
public class SUMMARYLINEDao extends AbstractDao<SUMMARYLINE, Long> {

    public static final String TABLENAME = "SUMMARYLINE";

    /**
     * Properties of entity SUMMARYLINE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column's position in a row, and bindValues binds it at that
         * position plus one; SUMMARYID is the key property and uses primitive long, so it can
         * never be null.
         */
        public final static Property SUMMARYID = new Property(0, long.class, "SUMMARYID", true, "SUMMARYID");
        public final static Property LESSONID = new Property(1, Long.class, "LESSONID", false, "LESSONID");
        public final static Property SUMMARYNUM = new Property(2, Integer.class, "SUMMARYNUM", false, "SUMMARYNUM");
        public final static Property AUDIO = new Property(3, String.class, "AUDIO", false, "AUDIO");
        public final static Property TEXT1 = new Property(4, String.class, "TEXT1", false, "TEXT1");
        public final static Property TEXT2 = new Property(5, String.class, "TEXT2", false, "TEXT2");
    }

    /**
     * Stays null when the one-argument constructor is used, while getSelectDeep, loadCurrentDeep
     * and attachEntity all read it, so deep loading needs the session constructor.
     */
    private DaoSession daoSession;

    /**
     * Built once on first use and then reused for every lesson id, with the id supplied as a
     * parameter each time.
     */
    private Query<SUMMARYLINE> lESSON_SUMMARYLINEListQuery;

    public SUMMARYLINEDao(DaoConfig config) {
        super(config);
    }
    
    public SUMMARYLINEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it
        // against an existing table does not fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Declaring SUMMARYID as INTEGER PRIMARY KEY makes it SQLite's rowid alias, which
        // updateKeyAfterInsert relies on; LESSONID has no foreign-key constraint, so a line may
        // point at a lesson that does not exist.
        db.execSQL("CREATE TABLE " + constraint + "\"SUMMARYLINE\" (" + //
                "\"SUMMARYID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: SUMMARYID
                "\"LESSONID\" INTEGER," + // 1: LESSONID
                "\"SUMMARYNUM\" INTEGER," + // 2: SUMMARYNUM
                "\"AUDIO\" TEXT," + // 3: AUDIO
                "\"TEXT1\" TEXT," + // 4: TEXT1
                "\"TEXT2\" TEXT);"); // 5: TEXT2
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUMMARYLINE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SUMMARYLINE entity) {
        // Clearing first matters because null fields are skipped below, and a skipped slot must
        // bind as NULL rather than keep a value from the previous entity.
        stmt.clearBindings();
        // Statement indexes are 1-based, so column ordinal n binds at n+1; for example, SUMMARYID
        // at ordinal 0 binds at 1 and TEXT2 at ordinal 5 binds at 6.
        stmt.bindLong(1, entity.getSUMMARYID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer SUMMARYNUM = entity.getSUMMARYNUM();
        if (SUMMARYNUM != null) {
            stmt.bindLong(3, SUMMARYNUM);
        }
 
        String AUDIO = entity.getAUDIO();
        if (AUDIO != null) {
            stmt.bindString(4, AUDIO);
        }
 
        String TEXT1 = entity.getTEXT1();
        if (TEXT1 != null) {
            stmt.bindString(5, TEXT1);
        }
 
        String TEXT2 = entity.getTEXT2();
        if (TEXT2 != null) {
            stmt.bindString(6, TEXT2);
        }
    }

    /**
     * Same bindings as the DatabaseStatement overload, for a raw Android statement; the two bodies
     * must change together or the two write paths will store different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, SUMMARYLINE entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getSUMMARYID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer SUMMARYNUM = entity.getSUMMARYNUM();
        if (SUMMARYNUM != null) {
            stmt.bindLong(3, SUMMARYNUM);
        }
 
        String AUDIO = entity.getAUDIO();
        if (AUDIO != null) {
            stmt.bindString(4, AUDIO);
        }
 
        String TEXT1 = entity.getTEXT1();
        if (TEXT1 != null) {
            stmt.bindString(5, TEXT1);
        }
 
        String TEXT2 = entity.getTEXT2();
        if (TEXT2 != null) {
            stmt.bindString(6, TEXT2);
        }
    }

    @Override
    protected final void attachEntity(SUMMARYLINE entity) {
        super.attachEntity(entity);
        // Gives the entity the session so that its relation and active-record methods can reach
        // the DAOs.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The offset lets the key be read when this table's columns do not start at index 0, as in
        // the joined deep query.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public SUMMARYLINE readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null instead of a number or an empty value; only
        // SUMMARYID is read unchecked because its column is NOT NULL.
        SUMMARYLINE entity = new SUMMARYLINE( //
            cursor.getLong(offset + 0), // SUMMARYID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LESSONID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // SUMMARYNUM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AUDIO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TEXT1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // TEXT2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SUMMARYLINE entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same column order and
        // null handling as the constructor form above.
        entity.setSUMMARYID(cursor.getLong(offset + 0));
        entity.setLESSONID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSUMMARYNUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAUDIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTEXT1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTEXT2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(SUMMARYLINE entity, long rowId) {
        // Because SUMMARYID is the rowid alias, the row id SQLite returns from the insert is the
        // new primary key.
        entity.setSUMMARYID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(SUMMARYLINE entity) {
        if(entity != null) {
            return entity.getSUMMARYID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SUMMARYLINE entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "SUMMARYLINEList" to-many relationship of LESSON. */
    public List<SUMMARYLINE> _queryLESSON_SUMMARYLINEList(Long LESSONID) {
        // The lock ensures that two threads arriving together build the query only once.
        synchronized (this) {
            if (lESSON_SUMMARYLINEListQuery == null) {
                QueryBuilder<SUMMARYLINE> queryBuilder = queryBuilder();
                // The null here is only a placeholder for parameter 0, which setParameter replaces
                // on every call.
                queryBuilder.where(Properties.LESSONID.eq(null));
                lESSON_SUMMARYLINEListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy, so setting the parameter here cannot
        // change the lesson id another thread is querying with.
        Query<SUMMARYLINE> query = lESSON_SUMMARYLINEListQuery.forCurrentThread();
        query.setParameter(0, LESSONID);
        return query.list();
    }

    private String selectDeep;

    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            // Column order matters: this table's columns come first and the LESSON columns after
            // them, which is the layout loadCurrentDeep reads.
            SqlUtils.appendColumns(builder, "T0", daoSession.getLESSONDao().getAllColumns());
            builder.append(" FROM SUMMARYLINE T");
            // A LEFT JOIN keeps summary lines whose LESSONID matches no lesson; their LESSON
            // columns come back as NULL.
            builder.append(" LEFT JOIN LESSON T0 ON T.\"LESSONID\"=T0.\"LESSONID\"");
            // The trailing space lets callers append "WHERE ..." or any other clause directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
    
    protected SUMMARYLINE loadCurrentDeep(Cursor cursor, boolean lock) {
        SUMMARYLINE entity = loadCurrent(cursor, 0, lock);
        // With the six columns in Properties, this table fills cursor indexes 0 to 5, so the
        // LESSON columns start at offset 6.
        int offset = getAllColumns().length;

        LESSON lESSON = loadCurrentOther(daoSession.getLESSONDao(), cursor, offset);
        entity.setLESSON(lESSON);

        return entity;    
    }

    public SUMMARYLINE loadDeep(Long key) {
        // Fails unless the entity has exactly one primary-key column, because the WHERE clause
        // below binds a single key argument.
        assertSinglePk();
        if (key == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        // rawQuery takes its arguments only as strings, so the key is passed as its decimal text.
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // lock is true because this single load does not hold the identity-scope lock the way
            // the bulk loader does.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new SUMMARYLINE objects. */
    public List<SUMMARYLINE> loadAllDeepFromCursor(Cursor cursor) {
        int count = cursor.getCount();
        List<SUMMARYLINE> list = new ArrayList<SUMMARYLINE>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole batch and sized for count rows up
            // front, instead of being locked again for each row.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
                    // false because the scope lock is already held for the loop; the finally block
                    // releases it even if a row fails to load.
                    list.add(loadCurrentDeep(cursor, false));
                } while (cursor.moveToNext());
            } finally {
                if (identityScope != null) {
                    identityScope.unlock();
                }
            }
        }
        return list;
    }
    
    protected List<SUMMARYLINE> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<SUMMARYLINE> queryDeep(String where, String... selectionArg) {
        // The where text is appended directly after the cached SELECT, so it must begin with its
        // own keyword such as WHERE, and the selectionArg values fill its ? placeholders in order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
