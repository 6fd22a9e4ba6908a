package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The layouts' text view; it lays out and draws as a plain TextView.
 */
public class BaselineGridTextView extends TextView
{
    public BaselineGridTextView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }
}
