package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * Floating button that follows a scrolled offset down the screen but stops at its minimum offset.
 */
public class FABToggle extends ImageButton
{
    private int minOffset;

    public FABToggle( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public void setOffset( int offset )
    {
        setTranslationY( Math.max( minOffset, offset ) );
    }

    public void setMinOffset( int minOffset )
    {
        this.minOffset = minOffset;
    }
}
