package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.Property;
import android.widget.ImageView;

/**
 * Header image that scrolls up with the content until only its minimum height shows, where it
 * pins above the content. The picture inside moves half as fast (parallax) and a scrim in the
 * scrim colour thickens as it collapses.
 */
public class ParallaxScrimageView extends ImageView
{
    public static final Property<ParallaxScrimageView, Float> OFFSET =
            new Property<ParallaxScrimageView, Float>( Float.class, "offset" )
            {
                @Override
                public Float get( ParallaxScrimageView view )
                {
                    return (float) view.getOffset();
                }

                @Override
                public void set( ParallaxScrimageView view, Float offset )
                {
                    view.setOffset( offset.intValue() );
                }
            };
    private static final float MAX_SCRIM_ALPHA = 0.7f;
    private static final float PIN_ELEVATION_DP = 4f;
    private final Paint scrimPaint = new Paint();
    private int scrimColor = Color.TRANSPARENT;
    private int offset;
    private boolean pinned;
    private boolean immediatePin;

    public ParallaxScrimageView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    public int getOffset()
    {
        return offset;
    }

    /**
     * offset is 0 at rest and negative when scrolled; it is kept between 0 and minimum height
     * minus height.
     */
    public void setOffset( int offset )
    {
        offset = Math.max( getMinOffset(), Math.min( 0, offset ) );
        if ( offset == this.offset )
            return;
        this.offset = offset;
        setTranslationY( offset );
        if ( pinned != ( offset == getMinOffset() ) )
        {
            pinned = !pinned;
            float z = pinned ? PIN_ELEVATION_DP * getResources().getDisplayMetrics().density : 0f;
            if ( immediatePin )
                setTranslationZ( z );
            else
                animate().translationZ( z ).setDuration( 200L ).start();
        }
        invalidate();
    }

    /**
     * While true (e.g. during a fling) pinning changes the elevation at once instead of animating.
     */
    public void setImmediatePin( boolean immediatePin )
    {
        this.immediatePin = immediatePin;
    }

    public void setScrimColor( int scrimColor )
    {
        this.scrimColor = scrimColor;
        invalidate();
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        int saveCount = canvas.save();
        canvas.translate( 0f, -offset / 2f );
        super.onDraw( canvas );
        canvas.restoreToCount( saveCount );
        float collapsed = getMinOffset() == 0 ? 0f : (float) offset / getMinOffset();
        scrimPaint.setColor( ColorUtils.setAlphaComponent( scrimColor,
                (int) ( Color.alpha( scrimColor ) * collapsed * MAX_SCRIM_ALPHA ) ) );
        canvas.drawRect( 0, 0, getWidth(), getHeight(), scrimPaint );
    }

    private int getMinOffset()
    {
        return Math.min( 0, getMinimumHeight() - getHeight() );
    }
}
