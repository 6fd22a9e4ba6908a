/*
 * Maps a Parse class that describes sales, each with a name, a description and a start and end
 * date, all read through getters. The one static query fetches rows in the background and passes
 * them to a callback.
 */
package com.valrovex.miraijapanese.parseobject;

import com.parse.FindCallback;
import com.parse.ParseClassName;
import com.parse.ParseObject;
import com.parse.ParseQuery;

import java.util.Date;

@ParseClassName( SaleEvent.CLASS_NAME )
public class SaleEvent extends ParseObject
{
    public static final String CLASS_NAME = "SaleEvent";

    public static final String SALE_NAME = "saleName";
    public static final String SALE_DESCRIPTION = "saleDescription";
    public static final String SALE_START = "saleStartDate";
    public static final String SALE_END = "saleEndDate";

    public static void getSaleEventWithNameAsync( FindCallback< SaleEvent > listener )
    {
        ParseQuery< SaleEvent > query = ParseQuery.getQuery( SaleEvent.class );
        // No filter is applied, so the callback receives every SaleEvent row, up to the query's
        // default result limit.
        query.findInBackground( listener );
    }

    public String getSaleDescription()
    {
        return this.getString( SALE_DESCRIPTION );
    }

    public String getSaleName()
    {
        return this.getString( SALE_NAME );
    }

    public Date getStartDate()
    {
        return this.getDate(SALE_START);
    }

    public Date getEndDate(){
        return this.getDate(SALE_END);
    }
}
