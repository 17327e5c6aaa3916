/*
 * Shows a toast with a custom layout, keeping one static Toast that every call reuses. Each call
 * inflates a fresh view, puts the text or string resource into it, swaps it into the shared Toast
 * and shows it again.
 */
package com.melraro.dreamcloud.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melraro.dreamcloud.R;

public class ToastUtil {

    private static Toast toast;

    public static void makeText(Context context , int resId, int duration){
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        TextView content = view.findViewById(R.id.content);
        content.setText(resId);
        if(toast == null){
            // Created once with the first caller's context. Later calls keep that same Toast and
            // context.
            toast = new Toast(context);
        }else{
            content.setText(resId);
        }
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }

    public static void makeText(Context context , String text, int duration){
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast,null);
        TextView content = view.findViewById(R.id.content);
        content.setText(text);
        if(toast == null){
            toast = new Toast(context);
        }else{
            content.setText(text);
        }
        toast.setView(view);
        toast.setDuration(duration);
        toast.show();
    }
}
