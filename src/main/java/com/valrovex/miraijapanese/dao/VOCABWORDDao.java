/*
 * Converts VOCABWORD objects to and from rows of the 20-column VOCABWORD table using greenDAO's
 * AbstractDao, keyed by the long VOCABID. Each column has one fixed ordinal that several places
 * must agree on: Properties, createTable, both bindValues overloads (which bind at ordinal + 1)
 * and both readEntity methods (which read at offset + ordinal). Entities loaded through this DAO
 * get the shared DaoSession in attachEntity. _queryLESSON_VOCABWORDList returns one lesson's
 * vocabulary rows through a query that is built once and then reused per thread.
 */
package com.valrovex.miraijapanese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/** 
 * DAO for table "VOCABWORD".
*/
public class VOCABWORDDao extends AbstractDao<VOCABWORD, Long> {

    /**
     * Name of the backing table; it matches the quoted table name that createTable writes.
     */
    public static final String TABLENAME = "VOCABWORD";

    /**
     * Properties of entity VOCABWORD.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag make VOCABID the primary key; readKey and the first bind
         * rely on it coming first.
         */
        public final static Property VOCABID = new Property(0, long.class, "VOCABID", true, "VOCABID");
        /**
         * LESSONID is the column that _queryLESSON_VOCABWORDList filters on. It is a boxed Long
         * because the column may be NULL.
         */
        public final static Property LESSONID = new Property(1, Long.class, "LESSONID", false, "LESSONID");
        public final static Property VOCABNUM = new Property(2, Integer.class, "VOCABNUM", false, "VOCABNUM");
        public final static Property AUDIOENGLISH = new Property(3, String.class, "AUDIOENGLISH", false, "AUDIOENGLISH");
        public final static Property AUDIOFOREIGN1 = new Property(4, String.class, "AUDIOFOREIGN1", false, "AUDIOFOREIGN1");
        public final static Property AUDIOFOREIGN2 = new Property(5, String.class, "AUDIOFOREIGN2", false, "AUDIOFOREIGN2");
        public final static Property DESCENGLISH1 = new Property(6, String.class, "DESCENGLISH1", false, "DESCENGLISH1");
        public final static Property DESCENGLISH2 = new Property(7, String.class, "DESCENGLISH2", false, "DESCENGLISH2");
        public final static Property DESCFOREIGN1 = new Property(8, String.class, "DESCFOREIGN1", false, "DESCFOREIGN1");
        public final static Property DESCFOREIGN2 = new Property(9, String.class, "DESCFOREIGN2", false, "DESCFOREIGN2");
        public final static Property NOTES1 = new Property(10, String.class, "NOTES1", false, "NOTES1");
        public final static Property NOTES2 = new Property(11, String.class, "NOTES2", false, "NOTES2");
        public final static Property SECTIONENGLISH = new Property(12, String.class, "SECTIONENGLISH", false, "SECTIONENGLISH");
        public final static Property SECTIONFOREIGN1 = new Property(13, String.class, "SECTIONFOREIGN1", false, "SECTIONFOREIGN1");
        public final static Property SECTIONFOREIGN2 = new Property(14, String.class, "SECTIONFOREIGN2", false, "SECTIONFOREIGN2");
        public final static Property TEXTENGLISH1 = new Property(15, String.class, "TEXTENGLISH1", false, "TEXTENGLISH1");
        public final static Property TEXTENGLISH2 = new Property(16, String.class, "TEXTENGLISH2", false, "TEXTENGLISH2");
        public final static Property TEXTFOREIGN1 = new Property(17, String.class, "TEXTFOREIGN1", false, "TEXTFOREIGN1");
        public final static Property TEXTFOREIGN2 = new Property(18, String.class, "TEXTFOREIGN2", false, "TEXTFOREIGN2");
        /**
         * VOCABIMAGE has the last ordinal, 19, so it is bound at parameter 20 and read at offset +
         * 19. A column added after it would take ordinal 20.
         */
        public final static Property VOCABIMAGE = new Property(19, String.class, "VOCABIMAGE", false, "VOCABIMAGE");
    }

    /**
     * The session is stored for attachEntity, which passes it on to each attached VOCABWORD.
     */
    private DaoSession daoSession;

    /**
     * Lazily built query for a lesson's vocabulary list; it is null until the first call to
     * _queryLESSON_VOCABWORDList and reused after that.
     */
    private Query<VOCABWORD> lESSON_VOCABWORDListQuery;

    public VOCABWORDDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // The base class receives the session through super; this field keeps a typed reference
        // for attachEntity.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so repeating
        // the call against an existing table does nothing rather than failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Property ordinals noted beside each column. Only
        // VOCABID is NOT NULL, so every other field may come back as null.
        db.execSQL("CREATE TABLE " + constraint + "\"VOCABWORD\" (" + //
                "\"VOCABID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: VOCABID
                "\"LESSONID\" INTEGER," + // 1: LESSONID
                "\"VOCABNUM\" INTEGER," + // 2: VOCABNUM
                "\"AUDIOENGLISH\" TEXT," + // 3: AUDIOENGLISH
                "\"AUDIOFOREIGN1\" TEXT," + // 4: AUDIOFOREIGN1
                "\"AUDIOFOREIGN2\" TEXT," + // 5: AUDIOFOREIGN2
                "\"DESCENGLISH1\" TEXT," + // 6: DESCENGLISH1
                "\"DESCENGLISH2\" TEXT," + // 7: DESCENGLISH2
                "\"DESCFOREIGN1\" TEXT," + // 8: DESCFOREIGN1
                "\"DESCFOREIGN2\" TEXT," + // 9: DESCFOREIGN2
                "\"NOTES1\" TEXT," + // 10: NOTES1
                "\"NOTES2\" TEXT," + // 11: NOTES2
                "\"SECTIONENGLISH\" TEXT," + // 12: SECTIONENGLISH
                "\"SECTIONFOREIGN1\" TEXT," + // 13: SECTIONFOREIGN1
                "\"SECTIONFOREIGN2\" TEXT," + // 14: SECTIONFOREIGN2
                "\"TEXTENGLISH1\" TEXT," + // 15: TEXTENGLISH1
                "\"TEXTENGLISH2\" TEXT," + // 16: TEXTENGLISH2
                "\"TEXTFOREIGN1\" TEXT," + // 17: TEXTFOREIGN1
                "\"TEXTFOREIGN2\" TEXT," + // 18: TEXTFOREIGN2
                "\"VOCABIMAGE\" TEXT);"); // 19: VOCABIMAGE
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VOCABWORD entity) {
        // Bindings are cleared first, so a field skipped for being null leaves its parameter NULL
        // rather than the value left over from the previous entity on a reused statement.
        stmt.clearBindings();
        // VOCABID is always bound, at position 1. SQLite parameters are 1-based, so ordinal n
        // lands at n + 1.
        stmt.bindLong(1, entity.getVOCABID());
 
        Long LESSONID = entity.getLESSONID();
        // A null LESSONID is not bound at all; because of clearBindings, the column is then
        // written as NULL.
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer VOCABNUM = entity.getVOCABNUM();
        if (VOCABNUM != null) {
            // bindLong widens the Integer, so VOCABNUM is stored as a plain SQLite integer.
            stmt.bindLong(3, VOCABNUM);
        }
 
        String AUDIOENGLISH = entity.getAUDIOENGLISH();
        if (AUDIOENGLISH != null) {
            // Each String column from here on follows the same pattern: it is bound with
            // bindString when non-null and left NULL otherwise. AUDIOENGLISH, ordinal 3, goes to
            // position 4.
            stmt.bindString(4, AUDIOENGLISH);
        }
 
        String AUDIOFOREIGN1 = entity.getAUDIOFOREIGN1();
        if (AUDIOFOREIGN1 != null) {
            stmt.bindString(5, AUDIOFOREIGN1);
        }
 
        String AUDIOFOREIGN2 = entity.getAUDIOFOREIGN2();
        if (AUDIOFOREIGN2 != null) {
            stmt.bindString(6, AUDIOFOREIGN2);
        }
 
        String DESCENGLISH1 = entity.getDESCENGLISH1();
        if (DESCENGLISH1 != null) {
            stmt.bindString(7, DESCENGLISH1);
        }
 
        String DESCENGLISH2 = entity.getDESCENGLISH2();
        if (DESCENGLISH2 != null) {
            stmt.bindString(8, DESCENGLISH2);
        }
 
        String DESCFOREIGN1 = entity.getDESCFOREIGN1();
        if (DESCFOREIGN1 != null) {
            stmt.bindString(9, DESCFOREIGN1);
        }
 
        String DESCFOREIGN2 = entity.getDESCFOREIGN2();
        if (DESCFOREIGN2 != null) {
            stmt.bindString(10, DESCFOREIGN2);
        }
 
        String NOTES1 = entity.getNOTES1();
        if (NOTES1 != null) {
            stmt.bindString(11, NOTES1);
        }
 
        String NOTES2 = entity.getNOTES2();
        if (NOTES2 != null) {
            stmt.bindString(12, NOTES2);
        }
 
        String SECTIONENGLISH = entity.getSECTIONENGLISH();
        if (SECTIONENGLISH != null) {
            stmt.bindString(13, SECTIONENGLISH);
        }
 
        String SECTIONFOREIGN1 = entity.getSECTIONFOREIGN1();
        if (SECTIONFOREIGN1 != null) {
            stmt.bindString(14, SECTIONFOREIGN1);
        }
 
        String SECTIONFOREIGN2 = entity.getSECTIONFOREIGN2();
        if (SECTIONFOREIGN2 != null) {
            stmt.bindString(15, SECTIONFOREIGN2);
        }
 
        String TEXTENGLISH1 = entity.getTEXTENGLISH1();
        if (TEXTENGLISH1 != null) {
            stmt.bindString(16, TEXTENGLISH1);
        }
 
        String TEXTENGLISH2 = entity.getTEXTENGLISH2();
        if (TEXTENGLISH2 != null) {
            stmt.bindString(17, TEXTENGLISH2);
        }
 
        String TEXTFOREIGN1 = entity.getTEXTFOREIGN1();
        if (TEXTFOREIGN1 != null) {
            stmt.bindString(18, TEXTFOREIGN1);
        }
 
        String TEXTFOREIGN2 = entity.getTEXTFOREIGN2();
        if (TEXTFOREIGN2 != null) {
            // TEXTFOREIGN2, ordinal 18, binds at 19; positions rise by one in Properties order
            // with no gaps.
            stmt.bindString(19, TEXTFOREIGN2);
        }
 
        String VOCABIMAGE = entity.getVOCABIMAGE();
        if (VOCABIMAGE != null) {
            // Last binding: position 20 is the 20th column in createTable, VOCABIMAGE.
            stmt.bindString(20, VOCABIMAGE);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VOCABWORD entity) {
        // This overload repeats the DatabaseStatement mapping for Android's SQLiteStatement. Both
        // must use the same positions, or writes through one path would put values in the wrong
        // columns.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getVOCABID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer VOCABNUM = entity.getVOCABNUM();
        if (VOCABNUM != null) {
            stmt.bindLong(3, VOCABNUM);
        }
 
        String AUDIOENGLISH = entity.getAUDIOENGLISH();
        if (AUDIOENGLISH != null) {
            stmt.bindString(4, AUDIOENGLISH);
        }
 
        String AUDIOFOREIGN1 = entity.getAUDIOFOREIGN1();
        if (AUDIOFOREIGN1 != null) {
            stmt.bindString(5, AUDIOFOREIGN1);
        }
 
        String AUDIOFOREIGN2 = entity.getAUDIOFOREIGN2();
        if (AUDIOFOREIGN2 != null) {
            stmt.bindString(6, AUDIOFOREIGN2);
        }
 
        String DESCENGLISH1 = entity.getDESCENGLISH1();
        if (DESCENGLISH1 != null) {
            stmt.bindString(7, DESCENGLISH1);
        }
 
        String DESCENGLISH2 = entity.getDESCENGLISH2();
        if (DESCENGLISH2 != null) {
            stmt.bindString(8, DESCENGLISH2);
        }
 
        String DESCFOREIGN1 = entity.getDESCFOREIGN1();
        if (DESCFOREIGN1 != null) {
            stmt.bindString(9, DESCFOREIGN1);
        }
 
        String DESCFOREIGN2 = entity.getDESCFOREIGN2();
        if (DESCFOREIGN2 != null) {
            stmt.bindString(10, DESCFOREIGN2);
        }
 
        String NOTES1 = entity.getNOTES1();
        if (NOTES1 != null) {
            stmt.bindString(11, NOTES1);
        }
 
        String NOTES2 = entity.getNOTES2();
        if (NOTES2 != null) {
            stmt.bindString(12, NOTES2);
        }
 
        String SECTIONENGLISH = entity.getSECTIONENGLISH();
        if (SECTIONENGLISH != null) {
            stmt.bindString(13, SECTIONENGLISH);
        }
 
        String SECTIONFOREIGN1 = entity.getSECTIONFOREIGN1();
        if (SECTIONFOREIGN1 != null) {
            stmt.bindString(14, SECTIONFOREIGN1);
        }
 
        String SECTIONFOREIGN2 = entity.getSECTIONFOREIGN2();
        if (SECTIONFOREIGN2 != null) {
            stmt.bindString(15, SECTIONFOREIGN2);
        }
 
        String TEXTENGLISH1 = entity.getTEXTENGLISH1();
        if (TEXTENGLISH1 != null) {
            stmt.bindString(16, TEXTENGLISH1);
        }
 
        String TEXTENGLISH2 = entity.getTEXTENGLISH2();
        if (TEXTENGLISH2 != null) {
            stmt.bindString(17, TEXTENGLISH2);
        }
 
        String TEXTFOREIGN1 = entity.getTEXTFOREIGN1();
        if (TEXTFOREIGN1 != null) {
            stmt.bindString(18, TEXTFOREIGN1);
        }
 
        String TEXTFOREIGN2 = entity.getTEXTFOREIGN2();
        if (TEXTFOREIGN2 != null) {
            stmt.bindString(19, TEXTFOREIGN2);
        }
 
        String VOCABIMAGE = entity.getVOCABIMAGE();
        if (VOCABIMAGE != null) {
            stmt.bindString(20, VOCABIMAGE);
        }
    }

    @Override
    protected final void attachEntity(VOCABWORD entity) {
        super.attachEntity(entity);
        // Gives the entity a reference to this DAO's DaoSession after the base class has attached
        // it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the index of this entity's first column in the cursor row, which lets the same
        // code read a VOCABWORD that sits after other columns; the key is that first column.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public VOCABWORD readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before reading, because what getLong, getInt
        // and getString return for a NULL depends on the cursor implementation. VOCABID is read
        // directly because its column is NOT NULL.
        VOCABWORD entity = new VOCABWORD( //
            cursor.getLong(offset + 0), // VOCABID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LESSONID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // VOCABNUM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AUDIOENGLISH
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // AUDIOFOREIGN1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // AUDIOFOREIGN2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // DESCENGLISH1
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // DESCENGLISH2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // DESCFOREIGN1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // DESCFOREIGN2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // NOTES1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // NOTES2
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // SECTIONENGLISH
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // SECTIONFOREIGN1
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // SECTIONFOREIGN2
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // TEXTENGLISH1
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // TEXTENGLISH2
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // TEXTFOREIGN1
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // TEXTFOREIGN2
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // VOCABIMAGE
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, VOCABWORD entity, int offset) {
        // Refreshes an existing VOCABWORD in place with the same ordinal-to-offset mapping as the
        // constructor form, so the object is kept while all twenty fields are replaced.
        entity.setVOCABID(cursor.getLong(offset + 0));
        entity.setLESSONID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        // getInt for VOCABNUM mirrors the Integer field and the bindLong widening used when
        // writing.
        entity.setVOCABNUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAUDIOENGLISH(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAUDIOFOREIGN1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAUDIOFOREIGN2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDESCENGLISH1(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDESCENGLISH2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setDESCFOREIGN1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDESCFOREIGN2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNOTES1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setNOTES2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setSECTIONENGLISH(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSECTIONFOREIGN1(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSECTIONFOREIGN2(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setTEXTENGLISH1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setTEXTENGLISH2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setTEXTFOREIGN1(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTEXTFOREIGN2(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        // Last column, at offset + 19; together with the constructor form above, it must stay in
        // step with Properties.
        entity.setVOCABIMAGE(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(VOCABWORD entity, long rowId) {
        // Copies the row id that SQLite returned for the insert into VOCABID. An INTEGER PRIMARY
        // KEY column is the row id in SQLite, so they are the same number.
        entity.setVOCABID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(VOCABWORD entity) {
        // A null entity gives a null key; any other entity gives its VOCABID.
        if(entity != null) {
            return entity.getVOCABID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(VOCABWORD entity) {
        // Always throws. The key is declared long.class in Properties, so it can never be absent
        // and the method gives no answer.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update existing VOCABWORD rows in place.
        return true;
    }
    
    /** Internal query to resolve the "VOCABWORDList" to-many relationship of LESSON. */
    public List<VOCABWORD> _queryLESSON_VOCABWORDList(Long LESSONID) {
        synchronized (this) {
            // The query is built once under the lock, so concurrent first calls do not each create
            // one; later calls go straight to the reuse below.
            if (lESSON_VOCABWORDListQuery == null) {
                QueryBuilder<VOCABWORD> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0 in the WHERE clause; each call fills in the
                // real LESSONID.
                queryBuilder.where(Properties.LESSONID.eq(null));
                lESSON_VOCABWORDListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives the calling thread its own copy of the shared query, so setting
        // the parameter here cannot change another thread's pending query.
        Query<VOCABWORD> query = lESSON_VOCABWORDListQuery.forCurrentThread();
        query.setParameter(0, LESSONID);
        // Runs the query and returns the VOCABWORD rows stored with the given LESSONID.
        return query.list();
    }

}
