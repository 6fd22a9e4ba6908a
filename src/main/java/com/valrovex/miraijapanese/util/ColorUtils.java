package com.valrovex.miraijapanese.util;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

public class ColorUtils
{

    private ColorUtils()
    {

    }

    /**
     * Judges the palette by the HSL lightness of its most populous swatch: 0 light, 1 dark, 2
     * undecided when it has no swatch.
     */
    public static int isDark( Palette palette )
    {
        Palette.Swatch swatch = getMostPopulousSwatch( palette );
        if ( swatch == null )
            return 2;
        return swatch.getHsl()[2] < 0.5f ? 1 : 0;
    }

    /**
     * Dark when the HSL lightness of the pixel at x, y is below one half.
     */
    public static boolean isDark( Bitmap bitmap, int x, int y )
    {
        float[] hsl = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL( bitmap.getPixel( x, y ), hsl );
        return hsl[2] < 0.5f;
    }

    /**
     * Null when the palette holds no swatch.
     */
    public static Palette.Swatch getMostPopulousSwatch( Palette palette )
    {
        Palette.Swatch mostPopulous = null;
        if ( palette != null )
        {
            for ( Palette.Swatch swatch : palette.getSwatches() )
            {
                if ( mostPopulous == null || swatch.getPopulation() > mostPopulous.getPopulation() )
                    mostPopulous = swatch;
            }
        }
        return mostPopulous;
    }

    /**
     * Darkens a dark colour or lightens a light one by the fraction lightnessMultiplier of its
     * lightness, e.g. 0.075 turns lightness 0.4 into 0.37 when dark.
     */
    public static int scrimify( int color, boolean isDark, float lightnessMultiplier )
    {
        float[] hsl = new float[3];
        android.support.v4.graphics.ColorUtils.colorToHSL( color, hsl );
        float multiplier = isDark ? 1f - lightnessMultiplier : 1f + lightnessMultiplier;
        hsl[2] = Math.max( 0f, Math.min( 1f, hsl[2] * multiplier ) );
        return android.support.v4.graphics.ColorUtils.HSLToColor( hsl );
    }
}
