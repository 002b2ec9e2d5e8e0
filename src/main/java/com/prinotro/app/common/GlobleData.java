/*
 * Holds process-wide mutable state as static fields: weak-reference bitmap caches, screen metrics,
 * a URL, a current bitmap and change flags. clearData resets only the current bitmap and the three
 * flags, so the caches, URL and screen values keep what they held.
 */
package com.prinotro.app.common;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class GlobleData {

    /**
     * Weak references let the garbage collector reclaim a cached bitmap, so a found entry can
     * still return null from get().
     */
    public static Map<Integer, WeakReference<Bitmap>> imageMap = new HashMap<Integer, WeakReference<Bitmap>>();
    public static class ACTIVITY_RESULT_CODE{
        public static int RESULT_OK = 1;
        public static int RESULT_CANCEL = 0;
    }

    public static String urlString;
    public static int screenWidth;
    public static int screenHeight;
    public static float scale;

    /**
     * The initial capacity is 50; SparseArray grows past it as needed.
     */
    public static SparseArray<WeakReference<Bitmap>> EditFaceImages = new SparseArray<WeakReference<Bitmap>>(50);
    public static Bitmap curBitmap;
    public static boolean headDataHasChanged = false;

    public static boolean loginDataHasChanged = false;
    public static boolean hasCreateSceneActivity = false;

    public static void clearData(){
        curBitmap = null;
        headDataHasChanged = false;
        loginDataHasChanged = false;
        hasCreateSceneActivity = false;
    }
}
