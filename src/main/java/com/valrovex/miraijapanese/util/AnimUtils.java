package com.valrovex.miraijapanese.util;

import android.content.Context;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.transition.Transition;
import android.view.animation.Interpolator;

public class AnimUtils
{

    private AnimUtils()
    {

    }

    /**
     * The material curves as lookup tables, the same on every platform version; the context is
     * not needed for them.
     */
    public static Interpolator getFastOutSlowInInterpolator( Context context )
    {
        return new FastOutSlowInInterpolator();
    }

    public static Interpolator getLinearOutSlowInInterpolator( Context context )
    {
        return new LinearOutSlowInInterpolator();
    }

    /**
     * Empty TransitionListener, so a caller overrides only the callbacks it needs.
     */
    public static class TransitionListenerAdapter implements Transition.TransitionListener
    {
        @Override
        public void onTransitionStart( Transition transition )
        {
        }

        @Override
        public void onTransitionEnd( Transition transition )
        {
        }

        @Override
        public void onTransitionCancel( Transition transition )
        {
        }

        @Override
        public void onTransitionPause( Transition transition )
        {
        }

        @Override
        public void onTransitionResume( Transition transition )
        {
        }
    }
}
