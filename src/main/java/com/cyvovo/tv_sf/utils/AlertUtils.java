/*
 * Shows short-lived Toast messages and skips any call whose text is null or empty, so callers can
 * pass strings without checking them first.
 */
package com.cyvovo.tv_sf.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class AlertUtils {

    /**
     * 普通短文本提示框
     *
     */
    public static void alert(Context ctx, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The times argument goes straight to Toast as its duration, so it should be
     * Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     */
    public static void alertAtTime(Context context,String msg,int times){
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(context, msg, times).show();
        }
    }

    /**
     * 做长文本提示
     */
    public static void alertLong(Context ctx, String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 居中显示的提示框
     */
    public static void toastInfo(Context activity, String content) {
        if (!TextUtils.isEmpty(content)) {
            Toast toast = Toast.makeText(activity, content, content.length());
            // Gravity.CENTER with zero offsets puts the toast in the middle of the screen instead
            // of its default lower position.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
