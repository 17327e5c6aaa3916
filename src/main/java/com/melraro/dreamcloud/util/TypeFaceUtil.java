/*
 * Caches typefaces in static fields so each font asset is loaded at most once per process.
 * getLabrador and getAvenir load from assets on the first call and ignore the context after that.
 * The four hyqy getters return their fields as they stand, without loading anything.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;
import android.graphics.Typeface;

public class TypeFaceUtil {

    private static Typeface tf_labrador;
    private static Typeface tf_avenir;
    private static Typeface tf_40_hyqy;
    private static Typeface tf_50_hyqy;
    private static Typeface tf_60_hyqy;
    private static Typeface tf_70_hyqy;

    public static Typeface getLabrador(Context context){
        if(tf_labrador == null){
            // The path is relative to the APK's assets folder, and a missing asset makes
            // createFromAsset throw.
            tf_labrador = Typeface.createFromAsset(context.getAssets(), "font/Labrador-A-Black.ttf");
        }
        return tf_labrador;
    }

    public static Typeface getAvenir(Context context){
        if(tf_avenir == null){
            tf_avenir = Typeface.createFromAsset(context.getAssets(), "font/qh25.ttf");
        }
        return tf_avenir;
    }

    public static Typeface get40Hyqy(Context context){
        return tf_40_hyqy;
    }

    public static Typeface get50Hyqy(Context context){
        return tf_50_hyqy;
    }

    public static Typeface get60Hyqy(Context context){
        return tf_60_hyqy;
    }

    public static Typeface get70Hyqy(Context context){
        return tf_70_hyqy;
    }

}
