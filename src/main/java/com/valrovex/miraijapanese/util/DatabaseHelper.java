package com.valrovex.miraijapanese.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.valrovex.miraijapanese.R;

/**
 * Holds one shared helper that switches between the default database and a named extension
 * database.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	private static DatabaseHelper mInstance = null;
	private static boolean mIsExtension;


	public static DatabaseHelper getInstance(Context ctx){
		// Once an extension helper is active, every call here replaces it with a new helper for
		// the default database.
		if (mInstance == null || mIsExtension) {
			// Use the application context, which will ensure that you
			// don't accidentally leak an Activity's context.
			mInstance = new DatabaseHelper(ctx.getApplicationContext(), ctx.getString(R.string.database_name));
			mIsExtension = false;
		}
		return mInstance;
	}

	public static DatabaseHelper getInstance(Context ctx, boolean isExtension, String DB_NAME){
		// An active extension helper is returned only for the same DB_NAME.
		if (mInstance == null || !mIsExtension || !DB_NAME.equals(mInstance.getDatabaseName())) {
			Log.i("TEST","Initiating Ext");
			// Use the application context, which will ensure that you
			// don't accidentally leak an Activity's context.
			mInstance = new DatabaseHelper(ctx.getApplicationContext(), DB_NAME);
			mIsExtension = true;


		}
		return mInstance;
	}

	// Database version
	private static final int DATABASE_VERSION = 1;

	private DatabaseHelper( Context context, String DB_NAME ) {
		super(context, DB_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Creates no tables, so the database file's contents must come from elsewhere.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
