package com.valrovex.miraijapanese.util;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.RippleDrawable;
import android.support.v7.graphics.Palette;
import android.view.View;

public class ViewUtils
{

    private ViewUtils()
    {

    }

    /**
     * Asks for dark status bar icons (M and above), for a light image under the status bar.
     */
    public static void setLightStatusBar( View view )
    {
        view.setSystemUiVisibility( view.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR );
    }

    /**
     * Ripple in the palette's vibrant colour, else its most populous one, at darkAlpha for a dark
     * colour and lightAlpha for a light one; fallbackColor as it is when the palette has neither.
     * A bounded ripple is masked to the view's bounds.
     */
    public static RippleDrawable createRipple( Palette palette, float darkAlpha, float lightAlpha,
                                               int fallbackColor, boolean bounded )
    {
        int rippleColor = fallbackColor;
        Palette.Swatch swatch = palette.getVibrantSwatch();
        if ( swatch == null )
            swatch = ColorUtils.getMostPopulousSwatch( palette );
        if ( swatch != null )
        {
            float alpha = swatch.getHsl()[2] < 0.5f ? darkAlpha : lightAlpha;
            rippleColor = android.support.v4.graphics.ColorUtils.setAlphaComponent( swatch.getRgb(),
                    (int) ( 255 * alpha ) );
        }
        return new RippleDrawable( ColorStateList.valueOf( rippleColor ), null,
                bounded ? new ColorDrawable( Color.WHITE ) : null );
    }
}
