/*
 * Maps a Parse class that stores a user's super score for one chapter, with the user linked
 * through the parseUser column. Values are written with the setters and read back with the
 * getters, and getQuery opens a typed query on the class.
 */
package com.valrovex.miraijapanese.parseobject;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName( MySuperScore.CLASS_NAME )
public class MySuperScore extends ParseObject
{
    public static final String CLASS_NAME = "MySuperScore";

    public static final String CHAPTER_ID = "chapterId";
    public static final String SUPER_SCORE = "superScore";
    public static final String PARSE_USER = "parseUser";

    public long getChapterId()
    {
        // A row without chapterId makes getNumber return null, and longValue then throws.
        return getNumber( CHAPTER_ID ).longValue();
    }

    public int getSuperScore()
    {
        return getNumber( SUPER_SCORE ).intValue();
    }

    public ParseUser getUser()
    {
        return getParseUser( PARSE_USER );
    }

    public void setUser( ParseUser user )
    {
        put( PARSE_USER, user );
    }

    public void setSuperScore( int superScore )
    {
        put( SUPER_SCORE, superScore );
    }

    public void setChapterId( long chapterId )
    {
        put( CHAPTER_ID, chapterId );
    }

    public static ParseQuery< MySuperScore > getQuery()
    {
        return ParseQuery.getQuery( MySuperScore.class );
    }
}
