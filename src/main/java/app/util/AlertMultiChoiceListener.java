/*
 * Records each multi-choice toggle in the request's checkedItems array at the toggled index; the
 * array must be at least as long as the item list, or the write throws.
 */
package app.util;

import android.content.DialogInterface;

class AlertMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    final DialogUtils.DialogRequest callback;

    AlertMultiChoiceListener(DialogUtils.DialogRequest callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        this.callback.checkedItems[which] = isChecked;
    }
}
