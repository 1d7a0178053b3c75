/*
 * Thin entry points for short toasts and for DialogUtils' blocking dialogs; the message and
 * confirm calls return only after the user has answered.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class ToastUtils {
    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, String message) {
        // A null title is passed on to the dialog builder.
        showMessage(context, message, null);
    }

    /**
     * Returns once the message is answered.
     */
    public static void showMessage(Context context, String message, String title) {
        DialogUtils.showMessage(context, message, title);
    }

    /**
     * Returns 1 when the user confirms, 0 otherwise.
     */
    public static int showConfirmDialog(Context context, String message, String title) {
        // Only BUTTON_POSITIVE maps to 1, so the Cancel button gives 0.
        return DialogUtils.showConfirm(context, message, title) == DialogInterface.BUTTON_POSITIVE ? 1 : 0;
    }
}
