/*
 * Keeps one shared, non-cancelable dialog holding a spinner tinted with colorPrimary. show builds
 * it on first use and displays it; dismiss hides it and drops the reference, so the next show
 * builds a fresh one for that caller's context. SetRingtoneTask pairs the two calls around its
 * background copy.
 */
package com.dratero.bollywoodringtones.offline.top.best.top.bollywood.ringtone;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ProgressBar;

public class LoadingDialog {
    /**
     * Null between a dismiss and the next show; a second show before dismiss reuses the dialog
     * built with the first caller's context.
     */
    private static Dialog dialog;

    public static void show(Context context) {
        if (dialog == null) {
            dialog = new Dialog(context);
            ProgressBar progressBar = new ProgressBar(context);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
            int color = ContextCompat.getColor(context, R.color.colorPrimary);
            indeterminateDrawable.setColorFilter(color, PorterDuff.Mode.MULTIPLY);

            dialog.addContentView(progressBar, lp);
            dialog.setCancelable(false);
        }
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
