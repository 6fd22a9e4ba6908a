/*
 * Maps QUIZQUESTION entities to the QUIZQUESTION SQLite table for greenDAO and resolves the
 * to-many list of questions belonging to a LESSON. Properties, createTable, both bindValues
 * overloads and both readEntity forms describe the same fourteen columns in the same order, so a
 * column change has to be made in all of them. Entities passing through attachEntity get the
 * DaoSession given at construction, and inserted ones take their new rowid as QUESTIONID.
 * _queryLESSON_QUIZQUESTIONList builds a LESSONID query once, then reuses it per thread with the
 * lesson's ID as its only parameter.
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
 * DAO for table "QUIZQUESTION".
*/
public class QUIZQUESTIONDao extends AbstractDao<QUIZQUESTION, Long> {

    public static final String TABLENAME = "QUIZQUESTION";

    /**
     * Properties of entity QUIZQUESTION.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Fourteen columns: the primitive long QUESTIONID is the key, LESSONID links a question to
         * its lesson, and the remaining Integer and String columns are nullable; each ordinal is
         * the cursor offset and one less than the bind index.
         */
        public final static Property QUESTIONID = new Property(0, long.class, "QUESTIONID", true, "QUESTIONID");
        public final static Property LESSONID = new Property(1, Long.class, "LESSONID", false, "LESSONID");
        public final static Property QUESTIONNUM = new Property(2, Integer.class, "QUESTIONNUM", false, "QUESTIONNUM");
        public final static Property CORRECTANSWER = new Property(3, Integer.class, "CORRECTANSWER", false, "CORRECTANSWER");
        public final static Property OPTIONTEXT11 = new Property(4, String.class, "OPTIONTEXT11", false, "OPTIONTEXT11");
        public final static Property OPTIONTEXT12 = new Property(5, String.class, "OPTIONTEXT12", false, "OPTIONTEXT12");
        public final static Property OPTIONTEXT21 = new Property(6, String.class, "OPTIONTEXT21", false, "OPTIONTEXT21");
        public final static Property OPTIONTEXT22 = new Property(7, String.class, "OPTIONTEXT22", false, "OPTIONTEXT22");
        public final static Property OPTIONTEXT31 = new Property(8, String.class, "OPTIONTEXT31", false, "OPTIONTEXT31");
        public final static Property OPTIONTEXT32 = new Property(9, String.class, "OPTIONTEXT32", false, "OPTIONTEXT32");
        public final static Property OPTIONTEXT41 = new Property(10, String.class, "OPTIONTEXT41", false, "OPTIONTEXT41");
        public final static Property OPTIONTEXT42 = new Property(11, String.class, "OPTIONTEXT42", false, "OPTIONTEXT42");
        public final static Property QUESTIONTEXT1 = new Property(12, String.class, "QUESTIONTEXT1", false, "QUESTIONTEXT1");
        public final static Property QUESTIONTEXT2 = new Property(13, String.class, "QUESTIONTEXT2", false, "QUESTIONTEXT2");
    }

    private DaoSession daoSession;

    /**
     * Built on first use by _queryLESSON_QUIZQUESTIONList and reused for every later call, guarded
     * by synchronizing on this DAO.
     */
    private Query<QUIZQUESTION> lESSON_QUIZQUESTIONListQuery;

    public QUIZQUESTIONDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true, so a repeated creation then
        // succeeds without error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The column list must follow the Properties ordinals; QUESTIONID as INTEGER PRIMARY KEY
        // aliases SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"QUIZQUESTION\" (" + //
                "\"QUESTIONID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: QUESTIONID
                "\"LESSONID\" INTEGER," + // 1: LESSONID
                "\"QUESTIONNUM\" INTEGER," + // 2: QUESTIONNUM
                "\"CORRECTANSWER\" INTEGER," + // 3: CORRECTANSWER
                "\"OPTIONTEXT11\" TEXT," + // 4: OPTIONTEXT11
                "\"OPTIONTEXT12\" TEXT," + // 5: OPTIONTEXT12
                "\"OPTIONTEXT21\" TEXT," + // 6: OPTIONTEXT21
                "\"OPTIONTEXT22\" TEXT," + // 7: OPTIONTEXT22
                "\"OPTIONTEXT31\" TEXT," + // 8: OPTIONTEXT31
                "\"OPTIONTEXT32\" TEXT," + // 9: OPTIONTEXT32
                "\"OPTIONTEXT41\" TEXT," + // 10: OPTIONTEXT41
                "\"OPTIONTEXT42\" TEXT," + // 11: OPTIONTEXT42
                "\"QUESTIONTEXT1\" TEXT," + // 12: QUESTIONTEXT1
                "\"QUESTIONTEXT2\" TEXT);"); // 13: QUESTIONTEXT2
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, QUIZQUESTION entity) {
        // Cleared first because null fields are skipped below; otherwise a reused statement could
        // carry the previous question's text into this row.
        stmt.clearBindings();
        // Index 1 is ordinal 0 plus one; the key is bound for every entity.
        stmt.bindLong(1, entity.getQUESTIONID());
 
        // A null LESSONID leaves parameter 2 unbound and stored as NULL, so such a question
        // matches no lesson in the relation query below.
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer QUESTIONNUM = entity.getQUESTIONNUM();
        if (QUESTIONNUM != null) {
            stmt.bindLong(3, QUESTIONNUM);
        }
 
        Integer CORRECTANSWER = entity.getCORRECTANSWER();
        if (CORRECTANSWER != null) {
            stmt.bindLong(4, CORRECTANSWER);
        }
 
        // The eight option texts take bind indexes 5 to 12 in pairs, for example OPTIONTEXT21 at 7
        // and OPTIONTEXT22 at 8.
        String OPTIONTEXT11 = entity.getOPTIONTEXT11();
        if (OPTIONTEXT11 != null) {
            stmt.bindString(5, OPTIONTEXT11);
        }
 
        String OPTIONTEXT12 = entity.getOPTIONTEXT12();
        if (OPTIONTEXT12 != null) {
            stmt.bindString(6, OPTIONTEXT12);
        }
 
        String OPTIONTEXT21 = entity.getOPTIONTEXT21();
        if (OPTIONTEXT21 != null) {
            stmt.bindString(7, OPTIONTEXT21);
        }
 
        String OPTIONTEXT22 = entity.getOPTIONTEXT22();
        if (OPTIONTEXT22 != null) {
            stmt.bindString(8, OPTIONTEXT22);
        }
 
        String OPTIONTEXT31 = entity.getOPTIONTEXT31();
        if (OPTIONTEXT31 != null) {
            stmt.bindString(9, OPTIONTEXT31);
        }
 
        String OPTIONTEXT32 = entity.getOPTIONTEXT32();
        if (OPTIONTEXT32 != null) {
            stmt.bindString(10, OPTIONTEXT32);
        }
 
        String OPTIONTEXT41 = entity.getOPTIONTEXT41();
        if (OPTIONTEXT41 != null) {
            stmt.bindString(11, OPTIONTEXT41);
        }
 
        String OPTIONTEXT42 = entity.getOPTIONTEXT42();
        if (OPTIONTEXT42 != null) {
            stmt.bindString(12, OPTIONTEXT42);
        }
 
        String QUESTIONTEXT1 = entity.getQUESTIONTEXT1();
        if (QUESTIONTEXT1 != null) {
            stmt.bindString(13, QUESTIONTEXT1);
        }
 
        String QUESTIONTEXT2 = entity.getQUESTIONTEXT2();
        if (QUESTIONTEXT2 != null) {
            stmt.bindString(14, QUESTIONTEXT2);
        }
    }

    /**
     * Identical binding for the Android SQLiteStatement overload; any column change has to be made
     * in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, QUIZQUESTION entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getQUESTIONID());
 
        Long LESSONID = entity.getLESSONID();
        if (LESSONID != null) {
            stmt.bindLong(2, LESSONID);
        }
 
        Integer QUESTIONNUM = entity.getQUESTIONNUM();
        if (QUESTIONNUM != null) {
            stmt.bindLong(3, QUESTIONNUM);
        }
 
        Integer CORRECTANSWER = entity.getCORRECTANSWER();
        if (CORRECTANSWER != null) {
            stmt.bindLong(4, CORRECTANSWER);
        }
 
        String OPTIONTEXT11 = entity.getOPTIONTEXT11();
        if (OPTIONTEXT11 != null) {
            stmt.bindString(5, OPTIONTEXT11);
        }
 
        String OPTIONTEXT12 = entity.getOPTIONTEXT12();
        if (OPTIONTEXT12 != null) {
            stmt.bindString(6, OPTIONTEXT12);
        }
 
        String OPTIONTEXT21 = entity.getOPTIONTEXT21();
        if (OPTIONTEXT21 != null) {
            stmt.bindString(7, OPTIONTEXT21);
        }
 
        String OPTIONTEXT22 = entity.getOPTIONTEXT22();
        if (OPTIONTEXT22 != null) {
            stmt.bindString(8, OPTIONTEXT22);
        }
 
        String OPTIONTEXT31 = entity.getOPTIONTEXT31();
        if (OPTIONTEXT31 != null) {
            stmt.bindString(9, OPTIONTEXT31);
        }
 
        String OPTIONTEXT32 = entity.getOPTIONTEXT32();
        if (OPTIONTEXT32 != null) {
            stmt.bindString(10, OPTIONTEXT32);
        }
 
        String OPTIONTEXT41 = entity.getOPTIONTEXT41();
        if (OPTIONTEXT41 != null) {
            stmt.bindString(11, OPTIONTEXT41);
        }
 
        String OPTIONTEXT42 = entity.getOPTIONTEXT42();
        if (OPTIONTEXT42 != null) {
            stmt.bindString(12, OPTIONTEXT42);
        }
 
        String QUESTIONTEXT1 = entity.getQUESTIONTEXT1();
        if (QUESTIONTEXT1 != null) {
            stmt.bindString(13, QUESTIONTEXT1);
        }
 
        String QUESTIONTEXT2 = entity.getQUESTIONTEXT2();
        if (QUESTIONTEXT2 != null) {
            stmt.bindString(14, QUESTIONTEXT2);
        }
    }

    @Override
    protected final void attachEntity(QUIZQUESTION entity) {
        super.attachEntity(entity);
        // Each attached question receives this DAO's session after the superclass attach.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset, the start of this entity's columns within the cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public QUIZQUESTION readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull, so SQL NULL becomes Java null; the
        // arguments follow ordinals 0 to 13, so offset + 13 must exist in the cursor.
        QUIZQUESTION entity = new QUIZQUESTION( //
            cursor.getLong(offset + 0), // QUESTIONID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // LESSONID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // QUESTIONNUM
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // CORRECTANSWER
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // OPTIONTEXT11
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // OPTIONTEXT12
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // OPTIONTEXT21
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // OPTIONTEXT22
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // OPTIONTEXT31
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // OPTIONTEXT32
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // OPTIONTEXT41
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // OPTIONTEXT42
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // QUESTIONTEXT1
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13) // QUESTIONTEXT2
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, QUIZQUESTION entity, int offset) {
        // Overwrites all fourteen fields of an existing object, reading the same offsets as the
        // constructor form.
        entity.setQUESTIONID(cursor.getLong(offset + 0));
        entity.setLESSONID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setQUESTIONNUM(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCORRECTANSWER(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setOPTIONTEXT11(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setOPTIONTEXT12(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setOPTIONTEXT21(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOPTIONTEXT22(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setOPTIONTEXT31(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setOPTIONTEXT32(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setOPTIONTEXT41(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setOPTIONTEXT42(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setQUESTIONTEXT1(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setQUESTIONTEXT2(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(QUIZQUESTION entity, long rowId) {
        // The rowid SQLite assigned is stored back as QUESTIONID and returned as the key.
        entity.setQUESTIONID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(QUIZQUESTION entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getQUESTIONID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(QUIZQUESTION entity) {
        // Always throws, because QUESTIONID is a primitive long present on every entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve the "QUIZQUESTIONList" to-many relationship of LESSON. */
    public List<QUIZQUESTION> _queryLESSON_QUIZQUESTIONList(Long LESSONID) {
        // Synchronizing on the DAO ensures that only one thread builds and stores the shared
        // query; later calls skip the body of the check.
        synchronized (this) {
            if (lESSON_QUIZQUESTIONListQuery == null) {
                QueryBuilder<QUIZQUESTION> queryBuilder = queryBuilder();
                // null here only reserves parameter 0, which setParameter replaces on each call.
                queryBuilder.where(Properties.LESSONID.eq(null));
                lESSON_QUIZQUESTIONListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own query instance, so setting the parameter
        // cannot disturb another thread's call.
        Query<QUIZQUESTION> query = lESSON_QUIZQUESTIONListQuery.forCurrentThread();
        // For example, LESSONID 5 selects every question whose LESSONID column equals 5.
        query.setParameter(0, LESSONID);
        // No ordering is set on the builder, so the list comes back in SQLite's order, not sorted
        // by QUESTIONNUM.
        return query.list();
    }

}
