/*
 * Passes the which value Android reports for a dialog click, whether a button constant or an item
 * index, unchanged to DialogRequest.onResult.
 */
package app.util;

import android.content.DialogInterface;

class AlertClickListener implements DialogInterface.OnClickListener {
    final DialogUtils.DialogRequest callback;

    AlertClickListener(DialogUtils.DialogRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onResult(which);
    }
}
