/*
 * Maps a Parse class that links a user to one vocabulary id, with setters for writing the two
 * columns, getters for reading them, and getQuery for typed lookups.
 */
package com.valrovex.miraijapanese.parseobject;

import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

@ParseClassName( MyVocab.CLASS_NAME )
public class MyVocab extends ParseObject
{
    public static final String CLASS_NAME = "MyVocab";

    public static final String VOCAB_ID = "vocabId";
    public static final String PARSE_USER = "parseUser";

    public long getVocabId()
    {
        // Needs vocabId to be present, because getNumber yields null for a missing column.
        return getNumber( VOCAB_ID ).longValue();
    }

    public ParseUser getUser()
    {
        return getParseUser( PARSE_USER );
    }

    public void setUser( ParseUser user )
    {
        put( PARSE_USER, user );
    }

    public void setVocabId( long vocabId )
    {
        put( VOCAB_ID, vocabId );
    }

    public static ParseQuery< MyVocab > getQuery()
    {
        return ParseQuery.getQuery( MyVocab.class );
    }
}
