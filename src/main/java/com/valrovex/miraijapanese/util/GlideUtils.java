/*
 * Pulls a Bitmap out of a drawable that Glide produced, handling both still images and animated
 * GIFs.
 */
package com.valrovex.miraijapanese.util;

import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;

public class GlideUtils
{

    private GlideUtils()
    {

    }

    public static Bitmap getBitmap( GlideDrawable glideDrawable )
    {
        Bitmap bitmap = null;

        // Any other GlideDrawable subtype, or a null argument, falls through both instanceof
        // checks and yields null.
        if ( glideDrawable instanceof GlideBitmapDrawable )
        {
            bitmap = ( (GlideBitmapDrawable) glideDrawable ).getBitmap();
        }

        else if ( glideDrawable instanceof GifDrawable )
        {
            // Uses the first frame only
            bitmap = ( (GifDrawable) glideDrawable ).getFirstFrame();
        }

        return bitmap;
    }
}
