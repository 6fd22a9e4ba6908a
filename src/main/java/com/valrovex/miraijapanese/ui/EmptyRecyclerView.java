/*
 * Both setters and the adapter observer end in one visibility check, so the empty view is right
 * whichever of setAdapter and setEmptyView runs first. The observer hears full changes, inserts
 * and removals, the events that can change the item count; range changes and moves keep the count
 * and are not observed.
 */
package com.valrovex.miraijapanese.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * RecyclerView that shows its empty view while the adapter has no items, following the adapter's
 * changes.
 */
public class EmptyRecyclerView extends RecyclerView
{
    private View emptyView;
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver()
    {
        @Override
        public void onChanged()
        {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted( int positionStart, int itemCount )
        {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved( int positionStart, int itemCount )
        {
            updateEmptyView();
        }
    };

    public EmptyRecyclerView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
    }

    @Override
    public void setAdapter( Adapter adapter )
    {
        super.setAdapter( adapter );
        // A null adapter registers nothing and leaves the empty view showing.
        if ( adapter != null )
            adapter.registerAdapterDataObserver( emptyObserver );
        updateEmptyView();
    }

    public void setEmptyView( View emptyView )
    {
        this.emptyView = emptyView;
        updateEmptyView();
    }

    private void updateEmptyView()
    {
        // With no empty view set there is nothing to update.
        if ( emptyView != null )
            emptyView.setVisibility( getAdapter() == null || getAdapter().getItemCount() == 0
                    ? VISIBLE : GONE );
    }
}
