/*
 * Turns a long press on a view into repeated clicks. The constructor installs a long-click
 * listener that launches a RepeatTask thread, but only if start has been called. That thread loops
 * while the view stays pressed and posts message codes to RepeatHandler. The handler calls the
 * listener's onRepeatStart for 0, the view's click for 1 and onRepeatEnd for 2.
 */
package com.talronex.ble.ui.repeat;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;

import java.lang.ref.WeakReference;

public class RepeatClickControl {
    private View view;
    private RepeatHandler handler;
    private long interval;
    /**
     * This is read only when a long press begins, so stop does not end a loop that is already
     * running. It is package-private so that RepeatLongClickListener can read it.
     */
    boolean repeating = false;

    public RepeatClickControl(View view) {
        this.view = view;
        // The no-argument Handler binds to the Looper of the thread that builds the control, so
        // messages from the worker thread are handled there.
        this.handler = new RepeatHandler(view);
        this.view.setOnLongClickListener(new RepeatLongClickListener(this));
    }

    public void start(int interval) {
        repeating = true;
        // The running loop reads this field on every sleep, so calling start again changes the
        // pace of a loop already in progress.
        this.interval = interval;
    }

    public void stop() {
        repeating = false;
    }

    public void setListener(RepeatClickListener listener) {
        handler.setListener(listener);
    }

    public interface RepeatClickListener {
        void onRepeatStart();

        void onRepeatEnd();
    }

    /**
     * 长按重复执行线程
     */
    class RepeatTask implements Runnable {
        private int count;

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
            while (view.isPressed()) {
                count++;
                // A click fires on every fifth pass. With interval 100, the first click comes
                // after four sleeps (about 400 ms), then one every 500 ms.
                if (count % 5 == 0) {
                    handler.sendEmptyMessage(1);
                }
                SystemClock.sleep(interval);
            }
            handler.sendEmptyMessage(2);
        }
    }

    private static class RepeatHandler extends Handler {
        private WeakReference<View> view;
        /**
         * Held weakly, so a listener with no other strong reference can be collected, and the
         * start and end callbacks are then skipped.
         */
        private WeakReference<RepeatClickListener> listener;

        RepeatHandler(View view) {
            this.view = new WeakReference<>(view);
        }

        void setListener(RepeatClickListener listener) {
            this.listener = new WeakReference<>(listener);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                case 2:
                    RepeatClickListener listener = this.listener == null ? null : this.listener.get();
                    if (listener != null) {
                        if (msg.what == 0) {
                            listener.onRepeatStart();
                        } else {
                            listener.onRepeatEnd();
                        }
                    }
                    break;
                case 1:
                    View v = view.get();
                    // callOnClick runs the view's OnClickListener directly, without the click
                    // sound or accessibility event.
                    if (v != null) v.callOnClick();
                    break;
            }
        }
    }
}
