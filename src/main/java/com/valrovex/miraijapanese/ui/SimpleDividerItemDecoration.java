/*
 * Two passes cooperate: getItemOffsets opens a gap of the divider's intrinsic height below each
 * row, and onDraw paints the drawable into that gap for each attached child but the last.
 */
package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the divider drawable between rows, from insetDp in from the left edge to the right
 * edge.
 */
public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration
{
    private final Drawable divider;
    private final int inset;

    public SimpleDividerItemDecoration( Context context, int dividerResId, int insetDp )
    {
        divider = context.getDrawable( dividerResId );
        // Converted to pixels and truncated, e.g. 16 dp at density 1.5 gives 24 px.
        inset = (int) ( insetDp * context.getResources().getDisplayMetrics().density );
    }

    @Override
    public void getItemOffsets( Rect outRect, View view, RecyclerView parent, RecyclerView.State state )
    {
        // The last adapter position gets no gap, e.g. with 5 items rows 0 to 3 get one and row 4
        // does not.
        if ( parent.getChildAdapterPosition( view ) < state.getItemCount() - 1 )
            outRect.set( 0, 0, 0, divider.getIntrinsicHeight() );
    }

    @Override
    public void onDraw( Canvas canvas, RecyclerView parent, RecyclerView.State state )
    {
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for ( int i = 0; i < parent.getChildCount() - 1; i++ )
        {
            View child = parent.getChildAt( i );
            // Adding translationY keeps the line under a row while it animates.
            int top = child.getBottom() + (int) child.getTranslationY();
            divider.setBounds( left, top, right, top + divider.getIntrinsicHeight() );
            divider.draw( canvas );
        }
    }
}
