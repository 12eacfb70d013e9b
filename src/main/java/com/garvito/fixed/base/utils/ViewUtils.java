package com.garvito.fixed.base.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.Button;

import com.garvito.fixed.R;

public final class ViewUtils {

    /**
     * Gives the button the app's colours: white text on the blue background.
     */
    public static void setupButton(Context context, Button button) {
        button.setBackgroundColor(ContextCompat.getColor(context, R.color.blue_color));
        button.setTextColor(ContextCompat.getColor(context, android.R.color.white));
    }
}
