/*
 * Maps BADGE entities to and from the BADGE table through greenDAO. The Properties ordinals, the
 * CREATE TABLE columns, the bind parameter numbers (ordinal plus one) and the cursor offsets all
 * follow the same column order 0 to 7, so a new column must be added in each place in the same
 * position. bindValues writes an entity into a prepared statement, and readEntity builds or
 * refills one from a cursor. The deep methods select BADGE columns followed by CHAPTER columns in
 * a LEFT JOIN, so a badge and its chapter come from one row. Deep loading reads daoSession, so it
 * needs the two-argument constructor.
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

/**
 * DAO for table "BADGE".
*/
public class BADGEDao extends AbstractDao<BADGE, Long> {

    public static final String TABLENAME = "BADGE";

    /**
     * Properties of entity BADGE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key; ordinal 0 must stay the key column, because
         * readKey and updateKeyAfterInsert rely on it.
         */
        public final static Property BADGEID = new Property(0, long.class, "BADGEID", true, "BADGEID");
        public final static Property CHAPTERID = new Property(1, Long.class, "CHAPTERID", false, "CHAPTERID");
        public final static Property BADGENUM = new Property(2, Integer.class, "BADGENUM", false, "BADGENUM");
        public final static Property BADGEPOINTS = new Property(3, Integer.class, "BADGEPOINTS", false, "BADGEPOINTS");
        public final static Property BADGEAWARD = new Property(4, String.class, "BADGEAWARD", false, "BADGEAWARD");
        public final static Property BADGECHALLENGE = new Property(5, String.class, "BADGECHALLENGE", false, "BADGECHALLENGE");
        public final static Property BADGEDESC = new Property(6, String.class, "BADGEDESC", false, "BADGEDESC");
        public final static Property BADGENAME = new Property(7, String.class, "BADGENAME", false, "BADGENAME");
    }

    /**
     * Null when the one-argument constructor is used; attachEntity then hands entities a null
     * session, and the deep methods cannot reach CHAPTERDao.
     */
    private DaoSession daoSession;


    public BADGEDao(DaoConfig config) {
        super(config);
    }
    
    public BADGEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists, running this on a database that already has the table does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BADGE\" (" + //
                "\"BADGEID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: BADGEID
                "\"CHAPTERID\" INTEGER," + // 1: CHAPTERID
                "\"BADGENUM\" INTEGER," + // 2: BADGENUM
                "\"BADGEPOINTS\" INTEGER," + // 3: BADGEPOINTS
                "\"BADGEAWARD\" TEXT," + // 4: BADGEAWARD
                "\"BADGECHALLENGE\" TEXT," + // 5: BADGECHALLENGE
                "\"BADGEDESC\" TEXT," + // 6: BADGEDESC
                "\"BADGENAME\" TEXT);"); // 7: BADGENAME
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BADGE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BADGE entity) {
        // Statements are reused across entities and null fields are skipped below, so without
        // clearing, a null field would keep the previous entity's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBADGEID());
 
        Long CHAPTERID = entity.getCHAPTERID();
        // A null field is simply not bound; after clearBindings the parameter stays NULL.
        if (CHAPTERID != null) {
            stmt.bindLong(2, CHAPTERID);
        }
 
        Integer BADGENUM = entity.getBADGENUM();
        if (BADGENUM != null) {
            // Integer values are widened to long because SQLite binds all integers through
            // bindLong.
            stmt.bindLong(3, BADGENUM);
        }
 
        Integer BADGEPOINTS = entity.getBADGEPOINTS();
        if (BADGEPOINTS != null) {
            stmt.bindLong(4, BADGEPOINTS);
        }
 
        String BADGEAWARD = entity.getBADGEAWARD();
        if (BADGEAWARD != null) {
            stmt.bindString(5, BADGEAWARD);
        }
 
        String BADGECHALLENGE = entity.getBADGECHALLENGE();
        if (BADGECHALLENGE != null) {
            stmt.bindString(6, BADGECHALLENGE);
        }
 
        String BADGEDESC = entity.getBADGEDESC();
        if (BADGEDESC != null) {
            stmt.bindString(7, BADGEDESC);
        }
 
        String BADGENAME = entity.getBADGENAME();
        if (BADGENAME != null) {
            stmt.bindString(8, BADGENAME);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BADGE entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getBADGEID());
 
        Long CHAPTERID = entity.getCHAPTERID();
        if (CHAPTERID != null) {
            stmt.bindLong(2, CHAPTERID);
        }
 
        Integer BADGENUM = entity.getBADGENUM();
        if (BADGENUM != null) {
            stmt.bindLong(3, BADGENUM);
        }
 
        Integer BADGEPOINTS = entity.getBADGEPOINTS();
        if (BADGEPOINTS != null) {
            stmt.bindLong(4, BADGEPOINTS);
        }
 
        String BADGEAWARD = entity.getBADGEAWARD();
        if (BADGEAWARD != null) {
            stmt.bindString(5, BADGEAWARD);
        }
 
        String BADGECHALLENGE = entity.getBADGECHALLENGE();
        if (BADGECHALLENGE != null) {
            stmt.bindString(6, BADGECHALLENGE);
        }
 
        String BADGEDESC = entity.getBADGEDESC();
        if (BADGEDESC != null) {
            stmt.bindString(7, BADGEDESC);
        }
 
        String BADGENAME = entity.getBADGENAME();
        if (BADGENAME != null) {
            stmt.bindString(8, BADGENAME);
        }
    }

    @Override
    protected final void attachEntity(BADGE entity) {
        super.attachEntity(entity);
        // Gives the freshly loaded entity the session, so its lazy getCHAPTER and its delete,
        // update and refresh work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this entity's block, which starts at offset.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public BADGE readEntity(Cursor cursor, int offset) {
        // offset lets this entity be read from the middle of a wider row, as in the deep join;
        // isNull is checked because getLong and getInt return 0 for NULL, which would lose the
        // difference between NULL and 0.
        BADGE entity = new BADGE( //
            cursor.getLong(offset + 0), // BADGEID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // CHAPTERID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // BADGENUM
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // BADGEPOINTS
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BADGEAWARD
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // BADGECHALLENGE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // BADGEDESC
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // BADGENAME
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, BADGE entity, int offset) {
        // Refills an existing instance in place, for example on refresh, with the same null
        // handling as the constructor path.
        entity.setBADGEID(cursor.getLong(offset + 0));
        entity.setCHAPTERID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setBADGENUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setBADGEPOINTS(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setBADGEAWARD(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBADGECHALLENGE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setBADGEDESC(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setBADGENAME(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(BADGE entity, long rowId) {
        // BADGEID is an INTEGER PRIMARY KEY, so SQLite's row id is the key; copying it back gives
        // the inserted entity its real id.
        entity.setBADGEID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(BADGE entity) {
        if(entity != null) {
            return entity.getBADGEID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public boolean hasKey(BADGE entity) {
        // Every call throws, whatever entity is passed.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }    

    private String selectDeep;  
    /**
     * The deep SELECT text does not depend on the key, so it is built once and cached in
     * selectDeep.
     */
    protected String getSelectDeep() {
        if (selectDeep == null) {
            StringBuilder builder = new StringBuilder("SELECT ");
            // BADGE columns come first under alias T and CHAPTER columns follow under T0;
            // loadCurrentDeep depends on this order.
            SqlUtils.appendColumns(builder, "T", getAllColumns());
            builder.append(',');
            SqlUtils.appendColumns(builder, "T0", daoSession.getCHAPTERDao().getAllColumns());
            builder.append(" FROM BADGE T");
 
            // A LEFT JOIN keeps badges whose CHAPTERID is null or has no matching chapter; their
            // T0 columns come back NULL.
            builder.append(" LEFT JOIN CHAPTER T0 ON T.\"CHAPTERID\"=T0.\"CHAPTERID\"");
            // The trailing space lets callers append "WHERE ..." directly.
            builder.append(' ');
            selectDeep = builder.toString();
        }
        return selectDeep;
    }
        
    protected BADGE loadCurrentDeep(Cursor cursor, boolean lock) {
        BADGE entity = loadCurrent(cursor, 0, lock);
        // The CHAPTER columns start right after BADGE's eight columns, so offset is 8 here.
        int offset = getAllColumns().length;
 
        CHAPTER cHAPTER = loadCurrentOther(daoSession.getCHAPTERDao(), cursor, offset);
        // setCHAPTER also sets CHAPTERID and the resolved key, so the badge's later getCHAPTER
        // call returns this chapter without another query.
        entity.setCHAPTER(cHAPTER);
 
        return entity;    
    }
     
    public BADGE loadDeep(Long key) {
        assertSinglePk();
        // A null key returns null without touching the database.
        if (key == null) {
            return null;
        }
    
        StringBuilder builder = new StringBuilder(getSelectDeep());
        builder.append("WHERE ");
        // This adds a T."BADGEID"=? test, and the key is passed as its string argument.
        SqlUtils.appendColumnsEqValue(builder, "T", getPkColumns());
        String sql = builder.toString();
        
        String[] keyArray = new String[] { key.toString() };
        Cursor cursor = db.rawQuery(sql, keyArray);
        
        try {
            boolean available = cursor.moveToFirst();
            // No row gives null; isLast being false after moveToFirst means a second row, which is
            // reported with the row count.
            if (!available) {
                return null;
            } else if (!cursor.isLast()) {
                throw new IllegalStateException("Expected unique result, but count was " + cursor.getCount());
            }
            // The cursor is closed in finally even if reading or the duplicate check throws.
            return loadCurrentDeep(cursor, true);
        } finally {
            cursor.close();
        }
    }
    
    /** Reads all available rows from the given cursor and returns a list of new BADGE objects. */
    public List<BADGE> loadAllDeepFromCursor(Cursor cursor) {
        // count sizes the list and reserves identity-scope room ahead of time, so neither grows
        // row by row.
        int count = cursor.getCount();
        List<BADGE> list = new ArrayList<BADGE>(count);
        
        if (cursor.moveToFirst()) {
            // The identity scope is locked once for the whole loop, which is why each row is read
            // with lock set to false.
            if (identityScope != null) {
                identityScope.lock();
                identityScope.reserveRoom(count);
            }
            try {
                do {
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
    
    /**
     * Closes the cursor whether or not reading succeeds; loadAllDeepFromCursor alone leaves it
     * open.
     */
    protected List<BADGE> loadDeepAllAndCloseCursor(Cursor cursor) {
        try {
            return loadAllDeepFromCursor(cursor);
        } finally {
            cursor.close();
        }
    }
    

    /** A raw-style query where you can pass any WHERE clause and arguments. */
    public List<BADGE> queryDeep(String where, String... selectionArg) {
        // where is appended right after the select text, so it must begin with a keyword, e.g.
        // queryDeep("WHERE T.\"BADGEPOINTS\" > ?", "10"); selectionArg fills the ? placeholders in
        // order.
        Cursor cursor = db.rawQuery(getSelectDeep() + where, selectionArg);
        return loadDeepAllAndCloseCursor(cursor);
    }
 
}
