/*
 * Maps CHAPTER entities to the CHAPTER SQLite table for greenDAO. Properties gives each of the
 * eleven columns an ordinal, Java type and column name, and createTable issues the matching DDL.
 * The two bindValues overloads fill statements from an entity, and the two readEntity forms build
 * or refill an entity from a cursor row. All of these must keep the same column order, with cursor
 * offsets equal to the ordinals and bind indexes one higher. Entities passing through attachEntity
 * receive this DAO's DaoSession, and inserted entities get their new row ID as CHAPTERID.
 */
package com.valrovex.miraijapanese.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/** 
 * DAO for table "CHAPTER".
*/
public class CHAPTERDao extends AbstractDao<CHAPTER, Long> {

    public static final String TABLENAME = "CHAPTER";

    /**
     * Properties of entity CHAPTER.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are ordinal, Java type, property name, primary-key flag and column
         * name; the ordinal is the cursor offset used by readEntity and one less than the bind
         * index. CHAPTERID alone uses primitive long, so it can never be null.
         */
        public final static Property CHAPTERID = new Property(0, long.class, "CHAPTERID", true, "CHAPTERID");
        public final static Property BADGEID = new Property(1, Long.class, "BADGEID", false, "BADGEID");
        public final static Property CHAPTERDOWNLOADID = new Property(2, Integer.class, "CHAPTERDOWNLOADID", false, "CHAPTERDOWNLOADID");
        public final static Property CHAPTERNUM = new Property(3, Integer.class, "CHAPTERNUM", false, "CHAPTERNUM");
        public final static Property CHAPTERVERSION = new Property(4, Integer.class, "CHAPTERVERSION", false, "CHAPTERVERSION");
        public final static Property CHAPTERDESC = new Property(5, String.class, "CHAPTERDESC", false, "CHAPTERDESC");
        public final static Property CHAPTERFILE = new Property(6, String.class, "CHAPTERFILE", false, "CHAPTERFILE");
        public final static Property CHAPTERFILESIZE = new Property(7, String.class, "CHAPTERFILESIZE", false, "CHAPTERFILESIZE");
        public final static Property CHAPTERIMAGE = new Property(8, String.class, "CHAPTERIMAGE", false, "CHAPTERIMAGE");
        public final static Property CHAPTERTITLE = new Property(9, String.class, "CHAPTERTITLE", false, "CHAPTERTITLE");
        public final static Property CHAPTERTYPE = new Property(10, String.class, "CHAPTERTYPE", false, "CHAPTERTYPE");
    }

    private DaoSession daoSession;

    public CHAPTERDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a second call
        // does nothing instead of failing on the existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must match the Properties ordinals; CHAPTERID is INTEGER PRIMARY KEY,
        // which makes it an alias of SQLite's rowid.
        db.execSQL("CREATE TABLE " + constraint + "\"CHAPTER\" (" + //
                "\"CHAPTERID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: CHAPTERID
                "\"BADGEID\" INTEGER," + // 1: BADGEID
                "\"CHAPTERDOWNLOADID\" INTEGER," + // 2: CHAPTERDOWNLOADID
                "\"CHAPTERNUM\" INTEGER," + // 3: CHAPTERNUM
                "\"CHAPTERVERSION\" INTEGER," + // 4: CHAPTERVERSION
                "\"CHAPTERDESC\" TEXT," + // 5: CHAPTERDESC
                "\"CHAPTERFILE\" TEXT," + // 6: CHAPTERFILE
                "\"CHAPTERFILESIZE\" TEXT," + // 7: CHAPTERFILESIZE
                "\"CHAPTERIMAGE\" TEXT," + // 8: CHAPTERIMAGE
                "\"CHAPTERTITLE\" TEXT," + // 9: CHAPTERTITLE
                "\"CHAPTERTYPE\" TEXT);"); // 10: CHAPTERTYPE
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CHAPTER entity) {
        // Bindings are cleared first because null fields below are skipped; without this, a reused
        // statement would keep the previous entity's value in those slots instead of NULL.
        stmt.clearBindings();
        // Bind indexes are 1-based, the Properties ordinal plus one; the key is always bound.
        stmt.bindLong(1, entity.getCHAPTERID());
 
        // For example, a null BADGEID leaves parameter 2 unbound, which SQLite stores as NULL,
        // while a value such as 7 is bound as a long.
        Long BADGEID = entity.getBADGEID();
        if (BADGEID != null) {
            stmt.bindLong(2, BADGEID);
        }
 
        Integer CHAPTERDOWNLOADID = entity.getCHAPTERDOWNLOADID();
        if (CHAPTERDOWNLOADID != null) {
            stmt.bindLong(3, CHAPTERDOWNLOADID);
        }
 
        Integer CHAPTERNUM = entity.getCHAPTERNUM();
        if (CHAPTERNUM != null) {
            stmt.bindLong(4, CHAPTERNUM);
        }
 
        Integer CHAPTERVERSION = entity.getCHAPTERVERSION();
        if (CHAPTERVERSION != null) {
            stmt.bindLong(5, CHAPTERVERSION);
        }
 
        String CHAPTERDESC = entity.getCHAPTERDESC();
        if (CHAPTERDESC != null) {
            stmt.bindString(6, CHAPTERDESC);
        }
 
        String CHAPTERFILE = entity.getCHAPTERFILE();
        if (CHAPTERFILE != null) {
            stmt.bindString(7, CHAPTERFILE);
        }
 
        String CHAPTERFILESIZE = entity.getCHAPTERFILESIZE();
        if (CHAPTERFILESIZE != null) {
            stmt.bindString(8, CHAPTERFILESIZE);
        }
 
        String CHAPTERIMAGE = entity.getCHAPTERIMAGE();
        if (CHAPTERIMAGE != null) {
            stmt.bindString(9, CHAPTERIMAGE);
        }
 
        String CHAPTERTITLE = entity.getCHAPTERTITLE();
        if (CHAPTERTITLE != null) {
            stmt.bindString(10, CHAPTERTITLE);
        }
 
        String CHAPTERTYPE = entity.getCHAPTERTYPE();
        if (CHAPTERTYPE != null) {
            stmt.bindString(11, CHAPTERTYPE);
        }
    }

    /**
     * Same binding for the plain Android statement type; the two overloads must be kept identical
     * when columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CHAPTER entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCHAPTERID());
 
        Long BADGEID = entity.getBADGEID();
        if (BADGEID != null) {
            stmt.bindLong(2, BADGEID);
        }
 
        Integer CHAPTERDOWNLOADID = entity.getCHAPTERDOWNLOADID();
        if (CHAPTERDOWNLOADID != null) {
            stmt.bindLong(3, CHAPTERDOWNLOADID);
        }
 
        Integer CHAPTERNUM = entity.getCHAPTERNUM();
        if (CHAPTERNUM != null) {
            stmt.bindLong(4, CHAPTERNUM);
        }
 
        Integer CHAPTERVERSION = entity.getCHAPTERVERSION();
        if (CHAPTERVERSION != null) {
            stmt.bindLong(5, CHAPTERVERSION);
        }
 
        String CHAPTERDESC = entity.getCHAPTERDESC();
        if (CHAPTERDESC != null) {
            stmt.bindString(6, CHAPTERDESC);
        }
 
        String CHAPTERFILE = entity.getCHAPTERFILE();
        if (CHAPTERFILE != null) {
            stmt.bindString(7, CHAPTERFILE);
        }
 
        String CHAPTERFILESIZE = entity.getCHAPTERFILESIZE();
        if (CHAPTERFILESIZE != null) {
            stmt.bindString(8, CHAPTERFILESIZE);
        }
 
        String CHAPTERIMAGE = entity.getCHAPTERIMAGE();
        if (CHAPTERIMAGE != null) {
            stmt.bindString(9, CHAPTERIMAGE);
        }
 
        String CHAPTERTITLE = entity.getCHAPTERTITLE();
        if (CHAPTERTITLE != null) {
            stmt.bindString(10, CHAPTERTITLE);
        }
 
        String CHAPTERTYPE = entity.getCHAPTERTYPE();
        if (CHAPTERTYPE != null) {
            stmt.bindString(11, CHAPTERTYPE);
        }
    }

    @Override
    protected final void attachEntity(CHAPTER entity) {
        super.attachEntity(entity);
        // The session is set after the superclass attach, giving each attached entity this DAO's
        // DaoSession.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at the first column after offset, which lets the entity's columns start
        // anywhere in a wider cursor.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public CHAPTER readEntity(Cursor cursor, int offset) {
        // isNull checks keep SQL NULL as Java null instead of reading a number or string from it;
        // the constructor arguments follow the Properties order.
        CHAPTER entity = new CHAPTER( //
            cursor.getLong(offset + 0), // CHAPTERID
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // BADGEID
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // CHAPTERDOWNLOADID
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // CHAPTERNUM
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // CHAPTERVERSION
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // CHAPTERDESC
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // CHAPTERFILE
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // CHAPTERFILESIZE
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // CHAPTERIMAGE
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // CHAPTERTITLE
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10) // CHAPTERTYPE
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CHAPTER entity, int offset) {
        // Overwrites every field of the given entity in place, using the same offsets as the
        // constructor form.
        entity.setCHAPTERID(cursor.getLong(offset + 0));
        entity.setBADGEID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setCHAPTERDOWNLOADID(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setCHAPTERNUM(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setCHAPTERVERSION(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setCHAPTERDESC(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCHAPTERFILE(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCHAPTERFILESIZE(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setCHAPTERIMAGE(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCHAPTERTITLE(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCHAPTERTYPE(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(CHAPTER entity, long rowId) {
        // After an insert, SQLite's new rowid is written back as CHAPTERID; because that column
        // aliases the rowid, the two are equal.
        entity.setCHAPTERID(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(CHAPTER entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getCHAPTERID();
        } else {
            return null;
        }
    }

    @Override    
    public boolean hasKey(CHAPTER entity) {
        // Always throws, since CHAPTERID is a primitive that every entity has; callers must not
        // rely on this method for this type.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets greenDAO update existing CHAPTER rows.
        return true;
    }
    
}
