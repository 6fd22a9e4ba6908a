package com.valrovex.miraijapanese.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import com.valrovex.miraijapanese.util.AnimUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame that its scrolling child (e.g. a NestedScrollView, or a ListView with nested scrolling
 * enabled) pulls down once the child is at its top. The frame follows with growing resistance;
 * released past the dismiss distance it tells its listeners to dismiss, else it springs back.
 */
public class ElasticDragDismissFrameLayout extends FrameLayout
{
    private static final float DRAG_DISMISS_DISTANCE_DP = 112f;
    private static final float DRAG_ELASTICITY = 0.8f;
    private final float dragDismissDistance;
    private final List<SystemChromeFader> listeners = new ArrayList<>();
    private int totalDrag;

    public ElasticDragDismissFrameLayout( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        dragDismissDistance = DRAG_DISMISS_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    public void addListener( SystemChromeFader listener )
    {
        listeners.add( listener );
    }

    public void removeListener( SystemChromeFader listener )
    {
        listeners.remove( listener );
    }

    @Override
    public boolean onStartNestedScroll( View child, View target, int nestedScrollAxes )
    {
        return ( nestedScrollAxes & SCROLL_AXIS_VERTICAL ) != 0;
    }

    /**
     * Scrolling back up while dragged undoes the drag before the child scrolls.
     */
    @Override
    public void onNestedPreScroll( View target, int dx, int dy, int[] consumed )
    {
        if ( totalDrag > 0 && dy > 0 )
        {
            consumed[1] = Math.min( dy, totalDrag );
            dragBy( consumed[1] );
        }
    }

    /**
     * The downward scroll the child could not take (it is at its top) becomes drag.
     */
    @Override
    public void onNestedScroll( View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                                int dyUnconsumed )
    {
        if ( dyUnconsumed < 0 )
            dragBy( dyUnconsumed );
    }

    @Override
    public void onStopNestedScroll( View child )
    {
        super.onStopNestedScroll( child );
        if ( totalDrag >= dragDismissDistance )
        {
            for ( SystemChromeFader listener : new ArrayList<>( listeners ) )
                listener.onDragDismissed();
        }
        else if ( totalDrag > 0 )
        {
            animate().translationY( 0f ).setDuration( 200L )
                    .setInterpolator( AnimUtils.getFastOutSlowInInterpolator( getContext() ) ).start();
            totalDrag = 0;
            for ( SystemChromeFader listener : listeners )
                listener.onDrag( 0f );
        }
    }

    /**
     * dy is a scroll amount: negative pulls down. The frame moves log-damped, e.g. a quarter of
     * the dismiss distance when dragged that far.
     */
    private void dragBy( int dy )
    {
        totalDrag -= dy;
        float rawOffset = totalDrag / dragDismissDistance;
        setTranslationY( (float) Math.log10( 1f + rawOffset ) * dragDismissDistance * DRAG_ELASTICITY );
        for ( SystemChromeFader listener : listeners )
            listener.onDrag( Math.min( 1f, rawOffset ) );
    }

    /**
     * Fades the status and navigation bars out as the drag nears the dismiss distance, restores
     * them when the frame springs back, and finishes the activity on dismiss.
     */
    public static class SystemChromeFader
    {
        private final Activity activity;
        private int statusBarColor;
        private int navigationBarColor;
        private boolean fading;

        public SystemChromeFader( Activity activity )
        {
            this.activity = activity;
        }

        /**
         * The bar colours are read when a drag starts, since the screens set the status bar
         * colour after their image loads.
         */
        void onDrag( float rawOffset )
        {
            Window window = activity.getWindow();
            if ( !fading )
            {
                statusBarColor = window.getStatusBarColor();
                navigationBarColor = window.getNavigationBarColor();
                fading = true;
            }
            window.setStatusBarColor( fade( statusBarColor, rawOffset ) );
            window.setNavigationBarColor( fade( navigationBarColor, rawOffset ) );
            fading = rawOffset > 0f;
        }

        public void onDragDismissed()
        {
            activity.finishAfterTransition();
        }

        private static int fade( int color, float rawOffset )
        {
            return ColorUtils.setAlphaComponent( color, (int) ( Color.alpha( color ) * ( 1f - rawOffset ) ) );
        }
    }
}
