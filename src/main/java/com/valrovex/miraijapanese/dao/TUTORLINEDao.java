/*
 * Maps TUTORLINE objects to and from rows of the TUTORLINE table through greenDAO's AbstractDao,
 * keyed by the long TUTORID. Writes go from the entity through bindValues into statement
 * parameters 1 to 12, and reads go from the cursor through readKey and readEntity at columns
 * offset+0 to offset+11. Both follow the column order of Properties and createTable, so a new
 * column must take the same position in all of them. Loaded entities receive the shared DaoSession
 * in attachEntity, and _queryLESSON_TUTORLINEList serves a lesson's TUTORLINE list through one
 * cached query.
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
 * DAO for table "TUTORLINE".
*/
public class TUTORLINEDao extends AbstractDao<TUTORLINE, Long> {

    public static final String TABLENAME = "TUTORLINE";

    /**
     * Properties of entity TUTORLINE.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal: cursor reads use offset + ordinal and
         * statement binds use ordinal + 1. The true flag marks TUTORID as the primary key.
         */
        public final static Property TUTORID = new Property(0, long.class, "TUTORID", true, "TUTORID");
        public final static Property LESSONID = new Property(1, Long.class, "LESSONID", false, "LESSONID");
        public final static Property TUTORNUM = new Property(2, Integer.class, "TUTORNUM", false, "TUTORNUM");
        public final static Property AUDIO = new Property(3, String.class, "AUDIO", false, "AUDIO");
        public final static Property BUBBLEIMAGE = new Property(4, String.class, "BUBBLEIMAGE", false, "BUBBLEIMAGE");
        public final static Property IMAGE = new Property(5, String.class, "IMAGE", false, "IMAGE");
        public final static Property NARRATORNAME = new Property(6, String.class, "NARRATORNAME", false, "NARRATORNAME");
        public final static Property NARRATORPOSITION = new Property(7, String.class, "NARRATORPOSITION", false, "NARRATORPOSITION");
        public final static Property TEXTENGLISH1 = new Property(8, String.class, "TEXTENGLISH1", false, "TEXTENGLISH1");
        public final static Property TEXTENGLISH2 = new Property(9, String.class, "TEXTENGLISH2", false, "TEXTENGLISH2");
        public final static Property TEXTFOREIGN1 = new Property(10, String.class, "TEXTFOREIGN1", false, "TEXTFOREIGN1");
        public final static Property TEXTFOREIGN2 = new Property(11, String.class, "TEXTFOREIGN2", false, "TEXTFOREIGN2");
    }

    /**
     * Kept so that attachEntity can hand it to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Built lazily on the first call to _queryLESSON_TUTORLINEList and reused afterwards; its
     * creation is guarded by synchronized (this).
     */
    private Query<TUTORLINE> lESSON_TUTORLINEListQuery;

    public TUTORLINEDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement becomes CREATE TABLE IF NOT EXISTS, so calling
        // it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TUTORID is NOT NULL; every other column accepts NULL, which matches the boxed Long,
        // Integer and String fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TUTORLINE\" (" + //
                "\"TUTORID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: TUTORID
                "\"LESSONID\" INTEGER," + // 1: LESSONID
                "\"TUTORNUM\" INTEGER," + // 2: TUTORNUM
                "\"AUDIO\" TEXT," + // 3: AUDIO
                "\"BUBBLEIMAGE\" TEXT," + // 4: BUBBLEIMAGE
                "\"IMAGE\" TEXT," + // 5: IMAGE
                "\"NARRATORNAME\" TEXT," + // 6: NARRATORNAME
                "\"NARRATORPOSITION\" TEXT," + // 7: NARRATORPOSITION
                "\"TEXTENGLISH1\" TEXT," + // 8: TEXTENGLISH1
                "\"TEXTENGLISH2\" TEXT," + // 9: TEXTENGLISH2
                "\"TEXTFOREIGN1\" TEXT," + // 10: TEXTFOREIGN1
                "\"TEXTFOREIGN2\" TEXT);"); // 11: TEXTFOREIGN2
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TUTORLINE entity) {
        // The statement may be reused, so bindings are cleared first. A parameter skipped below
        // for a null field then stays NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
        // Bind positions are 1-based, so column ordinal n is bound at n + 1: TUTORID (ordinal 0)
        // goes to 1 and TEXTFOREIGN2 (ordinal 11) goes to 12.
        stmt.bindLong(1, entity.getTUTORID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer TUTORNUM = entity.getTUTORNUM();
        if (TUTORNUM != null) {
            // The Integer is widened to long because SQLite binds integers through bindLong.
            stmt.bindLong(3, TUTORNUM);
        }
 
        String AUDIO = entity.getAUDIO();
        if (AUDIO != null) {
            stmt.bindString(4, AUDIO);
        }
 
        String BUBBLEIMAGE = entity.getBUBBLEIMAGE();
        if (BUBBLEIMAGE != null) {
            stmt.bindString(5, BUBBLEIMAGE);
        }
 
        String IMAGE = entity.getIMAGE();
        if (IMAGE != null) {
            stmt.bindString(6, IMAGE);
        }
 
        String NARRATORNAME = entity.getNARRATORNAME();
        if (NARRATORNAME != null) {
            stmt.bindString(7, NARRATORNAME);
        }
 
        String NARRATORPOSITION = entity.getNARRATORPOSITION();
        if (NARRATORPOSITION != null) {
            stmt.bindString(8, NARRATORPOSITION);
        }
 
        String TEXTENGLISH1 = entity.getTEXTENGLISH1();
        if (TEXTENGLISH1 != null) {
            stmt.bindString(9, TEXTENGLISH1);
        }
 
        String TEXTENGLISH2 = entity.getTEXTENGLISH2();
        if (TEXTENGLISH2 != null) {
            stmt.bindString(10, TEXTENGLISH2);
        }
 
        String TEXTFOREIGN1 = entity.getTEXTFOREIGN1();
        if (TEXTFOREIGN1 != null) {
            stmt.bindString(11, TEXTFOREIGN1);
        }
 
        String TEXTFOREIGN2 = entity.getTEXTFOREIGN2();
        if (TEXTFOREIGN2 != null) {
            stmt.bindString(12, TEXTFOREIGN2);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TUTORLINE entity) {
        // Same mapping as the DatabaseStatement overload, applied to Android's SQLiteStatement;
        // any change to one must be mirrored in the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getTUTORID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer TUTORNUM = entity.getTUTORNUM();
        if (TUTORNUM != null) {
            stmt.bindLong(3, TUTORNUM);
        }
 
        String AUDIO = entity.getAUDIO();
        if (AUDIO != null) {
            stmt.bindString(4, AUDIO);
        }
 
        String BUBBLEIMAGE = entity.getBUBBLEIMAGE();
        if (BUBBLEIMAGE != null) {
            stmt.bindString(5, BUBBLEIMAGE);
        }
 
        String IMAGE = entity.getIMAGE();
        if (IMAGE != null) {
            stmt.bindString(6, IMAGE);
        }
 
        String NARRATORNAME = entity.getNARRATORNAME();
        if (NARRATORNAME != null) {
            stmt.bindString(7, NARRATORNAME);
        }
 
        String NARRATORPOSITION = entity.getNARRATORPOSITION();
        if (NARRATORPOSITION != null) {
            stmt.bindString(8, NARRATORPOSITION);
        }
 
        String TEXTENGLISH1 = entity.getTEXTENGLISH1();
        if (TEXTENGLISH1 != null) {
            stmt.bindString(9, TEXTENGLISH1);
        }
 
        String TEXTENGLISH2 = entity.getTEXTENGLISH2();
        if (TEXTENGLISH2 != null) {
            stmt.bindString(10, TEXTENGLISH2);
        }
 
        String TEXTFOREIGN1 = entity.getTEXTFOREIGN1();
        if (TEXTFOREIGN1 != null) {
            stmt.bindString(11, TEXTFOREIGN1);
        }
 
        String TEXTFOREIGN2 = entity.getTEXTFOREIGN2();
        if (TEXTFOREIGN2 != null) {
            stmt.bindString(12, TEXTFOREIGN2);
        }
    }

    @Override
    protected final void attachEntity(TUTORLINE entity) {
        super.attachEntity(entity);
        // Gives the entity this DAO's session once the base class has done its own attach work.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity's block in the cursor; offset says where that
        // block starts when the row also holds other columns.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public TUTORLINE readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, because what getLong, getInt or
        // getString return for a NULL depends on the cursor implementation.
        TUTORLINE entity = new TUTORLINE( //
            cursor.getLong(offset + 0), // TUTORID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LESSONID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // TUTORNUM
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // AUDIO
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // BUBBLEIMAGE
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // IMAGE
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // NARRATORNAME
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // NARRATORPOSITION
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // TEXTENGLISH1
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // TEXTENGLISH2
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // TEXTFOREIGN1
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // TEXTFOREIGN2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TUTORLINE entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets as the
        // constructor-based readEntity above.
        entity.setTUTORID(cursor.getLong(offset + 0));
        entity.setLESSONID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTUTORNUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setAUDIO(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBUBBLEIMAGE(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIMAGE(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setNARRATORNAME(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNARRATORPOSITION(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTEXTENGLISH1(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setTEXTENGLISH2(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTEXTFOREIGN1(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTEXTFOREIGN2(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TUTORLINE entity, long rowId) {
        // Copies the row id SQLite assigned on insert into TUTORID. Because an INTEGER PRIMARY KEY
        // column is the row id in SQLite, the two values are the same.
        entity.setTUTORID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TUTORLINE entity) {
        // Returns null only for a null entity; any other entity yields its TUTORID.
        if(entity != null) {
            return entity.getTUTORID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(TUTORLINE entity) {
        // Calling this throws. Properties declares TUTORID as long.class, so there is no
        // absent-key state to report.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that rows of this entity may be updated in place.
        return true;
    }
    
    /** Internal query to resolve the "TUTORLINEList" to-many relationship of LESSON. */
    public List<TUTORLINE> _queryLESSON_TUTORLINEList(Long LESSONID) {
        synchronized (this) {
            // Only the first caller builds the query; the lock keeps two threads from building it
            // at the same time.
            if (lESSON_TUTORLINEListQuery == null) {
                QueryBuilder<TUTORLINE> queryBuilder = queryBuilder();
                // eq(null) creates parameter slot 0 as a placeholder; the real LESSONID is set on
                // each call below.
                queryBuilder.where(Properties.LESSONID.eq(null));
                lESSON_TUTORLINEListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread hands each thread its own query instance, so setParameter on it does
        // not disturb queries running on other threads.
        Query<TUTORLINE> query = lESSON_TUTORLINEListQuery.forCurrentThread();
        query.setParameter(0, LESSONID);
        // Returns the TUTORLINE rows whose LESSONID equals the argument.
        return query.list();
    }

}
