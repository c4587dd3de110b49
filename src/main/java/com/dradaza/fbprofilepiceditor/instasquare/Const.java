/*
 * Holds app-wide static state that screens share: bitmaps, flags and text settings. One activity
 * writes these values and another reads them, so they last only as long as the process and every
 * reader sees the last write.
 */
package com.dradaza.fbprofilepiceditor.instasquare;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

public class Const {
    protected static Bitmap frame;
    public static String mBmp2;
    public static Bitmap cropimg = null;
    public static Bitmap mBmperaseview;
    public static boolean mBmppress = false;
    public static boolean mBoolrise = false;
    public static int radius = 0;
    public static int HEIGHT;
    public static boolean stop = true;
    public static int tcolor = Color.BLACK;
    public static String ALLSUIT_FACE = "allsuit face";

    public static Typeface tface = null;
    public static float tsize = 24;
    public static boolean viewstop = true;
    public static Bitmap erase_bmp_view;
    public static Bitmap mbmp1;

    public static Bitmap mBitmap2;
    /**
     * Backing field for the accessors below. Imgcrop also assigns it directly, so both paths
     * update the same reference.
     */
    public static Bitmap mBitmap= null;

    /**
     * Only forwards to setBitmap, so it replaces the stored bitmap rather than adding another.
     */
    public static void insertBitmap(Bitmap bitmap){
        setBitmap(bitmap);
    }
    public static void setBitmap(Bitmap bitmap){
        mBitmap = bitmap;
    }
    public static Bitmap getBitmap(){
        return mBitmap;
    }
}
