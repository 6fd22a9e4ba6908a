/*
 * smoothScrollToPosition hands the RecyclerView a scroller that computes its stopping distance
 * itself.
 */
package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;

/**
 * Vertical list whose smooth scroll stops with the target row centred in the list.
 */
public class SmoothSnapToCenterLinearLayoutManager extends LinearLayoutManager
{
    public SmoothSnapToCenterLinearLayoutManager( Context context )
    {
        super( context );
    }

    @Override
    public void smoothScrollToPosition( RecyclerView recyclerView, RecyclerView.State state, int position )
    {
        LinearSmoothScroller scroller = new LinearSmoothScroller( recyclerView.getContext() )
        {
            @Override
            public int calculateDtToFit( int viewStart, int viewEnd, int boxStart, int boxEnd,
                                         int snapPreference )
            {
                // The snap preference is ignored; the result moves the row's centre onto the
                // list's centre. For example, list 0 to 1000 and row 800 to 900 give 500 - 850 =
                // -350, so the row ends at 450 to 550.
                return ( boxStart + boxEnd ) / 2 - ( viewStart + viewEnd ) / 2;
            }
        };
        scroller.setTargetPosition( position );
        startSmoothScroll( scroller );
    }
}
