/*
 * Maps a Parse class of named settings, where each row is found by its keyName column and holds
 * its value in either a string or a number column. The static lookups query by one of two fixed
 * names, either blocking on the calling thread or handing results to a callback. Callers then read
 * the setting through the two value getters.
 */
package com.valrovex.miraijapanese.parseobject;

import com.parse.FindCallback;
import com.parse.GetCallback;
import com.parse.ParseClassName;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

@ParseClassName( Key.CLASS_NAME )
public class Key extends ParseObject
{
    // Class name
    public static final String CLASS_NAME = "Key";

    // Constants KeyName values
    public static final String KEY_NAME = "keyName";
    private static final String PUBLIC_KEY_NAME = "publicAppKey";
    private static final String MIN_VERSION_KEY_NAME = "minVersion";

    // Value columns
    public static final String STRING_VALUE = "stringValue";
    public static final String NUMBER_VALUE = "numberValue";

    public static Key getPublicKey()
    {
        ParseQuery<Key> query = ParseQuery.getQuery( Key.class );
        Key key;
        try
        {
            // find() blocks until the server answers, and get(0) takes the first matching row.
            // Only a ParseException is turned into null here; if no row matches, get(0) on the
            // empty list throws instead.
            key = query.whereEqualTo( KEY_NAME, PUBLIC_KEY_NAME ).find().get( 0 );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
            // A failed query yields null, so callers must check for null before reading values.
            key = null;
        }
        return key;
    }

    public static Key getMinVersion()
    {
        ParseQuery<Key> query = ParseQuery.getQuery( Key.class );
        Key key;
        try
        {
            key = query.whereEqualTo( KEY_NAME, MIN_VERSION_KEY_NAME ).find().get( 0 );
        }
        catch ( ParseException e )
        {
            e.printStackTrace();
            key = null;
        }
        return key;
    }

    public static void getPublicKeyAsync( FindCallback< Key > listener )
    {
        ParseQuery< Key > query = ParseQuery.getQuery( Key.class );
        // Unlike getMinVersionAsync, the callback receives the full list of matching rows rather
        // than a single one.
        query.whereEqualTo( KEY_NAME, PUBLIC_KEY_NAME ).findInBackground( listener );
    }

    public static void getMinVersionAsync(GetCallback<Key> listener){
        ParseQuery query = ParseQuery.getQuery(Key.class);
        // getFirstInBackground hands the callback one row; when none matches, the callback gets an
        // object-not-found ParseException instead.
        query.whereEqualTo(KEY_NAME,MIN_VERSION_KEY_NAME).getFirstInBackground(listener);
    }


    public String getStringValue(){
        return this.getString(STRING_VALUE);
    }

    public int getNumberValue(){
        // getInt gives 0 when numberValue is missing or not a number, so a zero cannot be told
        // apart from an absent value.
        return this.getInt(NUMBER_VALUE);
    }
}
