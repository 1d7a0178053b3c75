/*
 * Finishes the mode editor and reports the selected mode index, and whether a save happened, to
 * the caller.
 */
package com.talronex.ble.ui.activity;

import android.content.Intent;
import android.view.View;

class SaveModeClickListener implements View.OnClickListener {
    final ModeActivity activity;

    SaveModeClickListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // save the current mode
        boolean modeChange = activity.values.isChanged && activity.saveModeValues();
        Intent result = new Intent();
        result.putExtra( "modeIndex", activity.values.index);
        result.putExtra( "modeChange", modeChange);
        // Result code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK, so the caller must test
        // for 1.
        activity.setResult(1, result);
        activity.finish();
    }
}
