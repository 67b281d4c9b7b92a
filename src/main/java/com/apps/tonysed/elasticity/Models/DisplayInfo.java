package com.apps.tonysed.elasticity.Models;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayInfo {
    WindowManager windowManager;
    DisplayMetrics displayMetrics;
    int screen_width;
    int screen_height;

    public DisplayInfo(Context context) {
        //get height and width
        getDisplayHeightWidth(context);
    }

    /**
     * Sizes are read once here, so a rotation or resize after construction shows up only if this
     * runs again.
     */
    public void getDisplayHeightWidth(Context context){
        windowManager=(WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screen_width = displayMetrics.widthPixels;
        screen_height = displayMetrics.heightPixels;
    }

    public int getScreen_height() {
        //The height is divided by 7 and multiplied by 6 to get about 6/7ths of the height. Just to make it fit nicely on the screen
        return (6*screen_height)/7;
    }

    public int getScreen_width() {
        return screen_width;
    }
}
