/*
 * Maps CHARTENTRY objects to rows of the CHARTENTRY SQLite table for greenDAO's AbstractDao, which
 * calls the methods here during inserts, updates, loads and refreshes. createTable and dropTable
 * manage the schema. bindValues writes entity fields into statement parameters, while readKey and
 * readEntity turn cursor columns back into objects. updateKeyAfterInsert copies the new row id
 * into the entity. Column order is shared by the Properties ordinals, the CREATE TABLE column
 * list, the bind indexes (ordinal + 1) and the cursor offsets (offset + ordinal), so all four must
 * change together.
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
 * DAO for table "CHARTENTRY".
*/
public class CHARTENTRYDao extends AbstractDao<CHARTENTRY, Long> {

    /**
     * createTable and dropTable spell this table name out literally, so renaming the table means
     * changing all three places.
     */
    public static final String TABLENAME = "CHARTENTRY";

    /**
     * Properties of entity CHARTENTRY.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first number is the column's position. Example: TEXT2 has ordinal 5, is bound at
         * parameter 6 and is read at cursor index offset + 5. ENTRYID is the primary key and uses
         * primitive long, so it is never null.
         */
        public final static Property ENTRYID = new Property(0, long.class, "ENTRYID", true, "ENTRYID");
        /**
         * Boxed Integer lets the column hold SQL NULL; bindValues leaves a null field unbound and
         * readEntity turns NULL back into null.
         */
        public final static Property ENTRYNUM = new Property(1, Integer.class, "ENTRYNUM", false, "ENTRYNUM");
        public final static Property ROW = new Property(2, Integer.class, "ROW", false, "ROW");
        public final static Property SECTION = new Property(3, Integer.class, "SECTION", false, "SECTION");
        public final static Property TEXT1 = new Property(4, String.class, "TEXT1", false, "TEXT1");
        public final static Property TEXT2 = new Property(5, String.class, "TEXT2", false, "TEXT2");
        public final static Property TEXT3 = new Property(6, String.class, "TEXT3", false, "TEXT3");
    }


    public CHARTENTRYDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession uses this form, so entities this DAO loads can reach the session to resolve
     * relations.
     */
    public CHARTENTRYDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, running this on a database that already has the table is a no-op
        // instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHARTENTRY\" (" + //
                "\"ENTRYID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: ENTRYID
                "\"ENTRYNUM\" INTEGER," + // 1: ENTRYNUM
                "\"ROW\" INTEGER," + // 2: ROW
                "\"SECTION\" INTEGER," + // 3: SECTION
                "\"TEXT1\" TEXT," + // 4: TEXT1
                "\"TEXT2\" TEXT," + // 5: TEXT2
                "\"TEXT3\" TEXT);"); // 6: TEXT3
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHARTENTRY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CHARTENTRY entity) {
        // Null fields below are skipped rather than bound, so clearing first is what makes them
        // NULL. Without it, a reused statement would keep the previous entity's value. Example:
        // after an entity with TEXT1 "a", the next entity with null TEXT1 would also store "a".
        stmt.clearBindings();
        // Parameter indexes are 1-based, one above the Property ordinal; the primitive key is
        // always bound.
        stmt.bindLong(1, entity.getENTRYID());
 
        Integer ENTRYNUM = entity.getENTRYNUM();
        if (ENTRYNUM != null) {
            stmt.bindLong(2, ENTRYNUM);
        }
 
        Integer ROW = entity.getROW();
        if (ROW != null) {
            stmt.bindLong(3, ROW);
        }
 
        Integer SECTION = entity.getSECTION();
        if (SECTION != null) {
            stmt.bindLong(4, SECTION);
        }
 
        String TEXT1 = entity.getTEXT1();
        if (TEXT1 != null) {
            stmt.bindString(5, TEXT1);
        }
 
        String TEXT2 = entity.getTEXT2();
        if (TEXT2 != null) {
            stmt.bindString(6, TEXT2);
        }
 
        String TEXT3 = entity.getTEXT3();
        if (TEXT3 != null) {
            stmt.bindString(7, TEXT3);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; both overloads must stay identical or rows
     * written through the two paths would differ.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, CHARTENTRY entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getENTRYID());
 
        Integer ENTRYNUM = entity.getENTRYNUM();
        if (ENTRYNUM != null) {
            stmt.bindLong(2, ENTRYNUM);
        }
 
        Integer ROW = entity.getROW();
        if (ROW != null) {
            stmt.bindLong(3, ROW);
        }
 
        Integer SECTION = entity.getSECTION();
        if (SECTION != null) {
            stmt.bindLong(4, SECTION);
        }
 
        String TEXT1 = entity.getTEXT1();
        if (TEXT1 != null) {
            stmt.bindString(5, TEXT1);
        }
 
        String TEXT2 = entity.getTEXT2();
        if (TEXT2 != null) {
            stmt.bindString(6, TEXT2);
        }
 
        String TEXT3 = entity.getTEXT3();
        if (TEXT3 != null) {
            stmt.bindString(7, TEXT3);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so a query whose result
        // has other columns in front can still be read.
        return cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public CHARTENTRY readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull first, so SQL NULL becomes Java null instead
        // of whatever getInt or getString returns for NULL.
        CHARTENTRY entity = new CHARTENTRY( //
            cursor.getLong(offset + 0), // ENTRYID
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // ENTRYNUM
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // ROW
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // SECTION
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // TEXT1
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // TEXT2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // TEXT3
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, CHARTENTRY entity, int offset) {
        // Overwrites every field of an existing instance in place, using the same offsets as the
        // constructor path above.
        entity.setENTRYID(cursor.getLong(offset + 0));
        entity.setENTRYNUM(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setROW(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setSECTION(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTEXT1(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTEXT2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTEXT3(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(CHARTENTRY entity, long rowId) {
        // ENTRYID is declared INTEGER PRIMARY KEY, so the SQLite row id of the inserted row is its
        // key; the entity is updated and the key returned to the caller.
        entity.setENTRYID(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(CHARTENTRY entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getENTRYID();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(CHARTENTRY entity) {
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true permits update calls on this DAO.
        return true;
    }
    
}
