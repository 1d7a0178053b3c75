/*
 * On dialog cancel, calls the held DialogRequest's onResult with -1, behaving exactly like
 * AlertCancelCallback and ignoring which dialog fired.
 */
package app.util;

import android.content.DialogInterface;

class AlertCancelHandler implements DialogInterface.OnCancelListener {
    final DialogUtils.DialogRequest callback;

    AlertCancelHandler(DialogUtils.DialogRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.callback.onResult(-1);
    }
}
