/*
 * Turns a dialog cancel into onResult(-1) on the stored DialogUtils.DialogRequest, with the same
 * effect as AlertCancelCallback and AlertCancelHandler.
 */
package app.util;

import android.content.DialogInterface;

class AlertCancelListener implements DialogInterface.OnCancelListener {
    final DialogUtils.DialogRequest callback;

    AlertCancelListener(DialogUtils.DialogRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.callback.onResult(-1);
    }
}
