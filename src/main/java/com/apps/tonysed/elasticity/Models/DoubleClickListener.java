package com.apps.tonysed.elasticity.Models;

import android.os.Handler;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

//the double click listener class to check if the user single clicked or double clicked. It's abstract because after handling the double click and single click
//we want the method to still be overriden, so we don't write any logic except the onclick methods
public abstract class DoubleClickListener implements View.OnClickListener {
    // The time in which the second tap should be done in order to qualify as
    // a double click
    private static final long DOUBLE_CLICK_TIME_DELTA = 300;//milliseconds

    long lastClickTime = 0;

    // These are set so that the method processSingleClickEvent(...) is called if and only if
    // a double click is not performed.
    private Timer timer = null;
    private int DELAY =400;//should be higher than DOUBLE_CLICK_TIME_DELTA

    @Override
    public void onClick(View v) {
        // Taps at 0 and 250 ms: 250 < 300, so the pending single click due at 400 ms is cancelled
        // and only onDoubleClick runs. lastClickTime moves on every tap, so a third quick tap
        // counts as another double click.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime < DOUBLE_CLICK_TIME_DELTA) {
            processDoubleClickEvent(v);
        } else {
            processSingleClickEvent(v);
        }
        lastClickTime = clickTime;
    }

    public void processSingleClickEvent(final View v) {
        // The Handler is bound to the thread calling onClick, normally the UI thread. The Timer
        // fires on its own thread, so onSingleClick is posted back rather than called directly.
        final Handler handler =new Handler();
        final Runnable mRunnable=new Runnable() {
            @Override
            public void run() {
                onSingleClick(v); // call the method which was overriden by the default onClick from  View.OnClickListener interface
            }
        };
        final TimerTask task=new TimerTask() {
            @Override
            public void run() {
                handler.post(mRunnable);
            }
        };
        timer=new Timer();
        timer.schedule(task,DELAY);
    }

    public void processDoubleClickEvent(View v) {
        //cancel scheduled singleTap task if another tap comes i.e when we do actually recieve a double tap
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        onDoubleClick(v);// call the method which was overriden by the default onClick from  View.OnClickListener interface

    }

    public abstract void onSingleClick(View v);
    public abstract void onDoubleClick(View v);

}
