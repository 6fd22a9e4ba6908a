/*
 * Maps a Parse class that stores one user's score for one lesson, with the user held as a pointer.
 * The setters fill the three columns before a save, the getters read them back, and getQuery
 * starts a typed query on this class.
 */
package com.valrovex.miraijapanese.parseobject;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName( MyScore.CLASS_NAME )
public class MyScore extends ParseObject
{
    public static final String CLASS_NAME = "MyScore";

    public static final String SCORE = "score";
    public static final String LESSON_ID = "lessonId";
    public static final String PARSE_USER = "parseUser";

    public int getScore()
    {
        // Requires the score column to be set: getNumber gives null for a missing column, and
        // intValue on null throws.
        return getNumber( SCORE ).intValue();
    }

    public long getLessonId()
    {
        return getNumber( LESSON_ID ).longValue();
    }

    public ParseUser getUser()
    {
        return getParseUser( PARSE_USER );
    }

    public void setUser( ParseUser user )
    {
        put( PARSE_USER, user );
    }

    public void setScore( int score )
    {
        put( SCORE, score );
    }

    public void setLessonId( long lessonId )
    {
        put( LESSON_ID, lessonId );
    }

    public static ParseQuery< MyScore > getQuery()
    {
        return ParseQuery.getQuery( MyScore.class );
    }
}
