/*
 * Shows one AlertDialog per call and keeps the calling thread inside waitFor until the answer
 * reaches the DialogRequest through onResult. onResult stores the value and posts an empty message
 * to the request's handler. Dispatching that message from the nested loop throws, the catch ends
 * the loop, and waitFor returns the stored value. A request must run on a thread that has a
 * Looper, because waitFor binds its handler to Looper.myLooper().
 */
package app.util;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

/**
 * Modal dialogs: each call shows an AlertDialog and waits for its answer in a nested message
 * loop, which the answer ends through AlertMessageHandler's RuntimeException.
 */
public class DialogUtils {
    /**
     * A message with an OK button; back or an outside touch answers -1.
     */
    public static int showMessage(Context context, String message, String title) {
        // Each dialog gets its own request, since result and handler are per-call state.
        DialogRequest request = new DialogRequest();
        return request.waitFor(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new AlertClickListener(request))
                .setOnCancelListener(new AlertCancelListener(request)));
    }

    /**
     * A question with OK and Cancel, answered with the button pressed. It cannot be cancelled,
     * since a cancel would answer -1, the same as OK.
     */
    public static int showConfirm(Context context, String message, String title) {
        DialogRequest request = new DialogRequest();
        // One listener serves both buttons; ToastUtils.showConfirmDialog compares the answer with
        // BUTTON_POSITIVE to tell them apart.
        AlertClickListener listener = new AlertClickListener(request);
        return request.waitFor(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, listener)
                .setNegativeButton(android.R.string.cancel, listener)
                .setCancelable(false));
    }

    /**
     * onResult must only run after waitFor has created the handler, since it posts through that
     * field.
     */
    public static class DialogRequest {
        boolean[] checkedItems;
        private int result;
        private Handler handler;

        /**
         * The answer is stored before the message is posted, so the value is already in place when
         * that message ends the loop.
         */
        void onResult(int result) {
            this.result = result;
            handler.sendEmptyMessage(0);
        }

        private int waitFor(AlertDialog.Builder builder) {
            // The handler is created before show() so a click during the loop finds it, and it
            // sits on the caller's own queue, the one the loop below reads.
            handler = new Handler(Looper.myLooper(), new AlertMessageHandler(this));
            builder.show();
            // The queue is read here rather than by Looper.loop(), which counts a looper that an
            // exception leaves as crashed on the Robolectric host.
            try {
                // MessageQueue.next is not public, so it is reached by reflection.
                Method next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                while (true) {
                    Message message = (Message) next.invoke(Looper.myQueue());
                    // Every message goes to its own target, so other work on this looper keeps
                    // running while the dialog waits.
                    message.getTarget().dispatchMessage(message);
                }
            } catch (Exception e) {
                // The answer's message ends the loop.
            }
            // The loop only ends through the catch. If the reflective lookup itself fails, the
            // catch is reached at once and the default 0 is returned.
            return result;
        }
    }
}
