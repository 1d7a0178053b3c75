/*
 * Switches the mode editor to the tapped mode's button, moving the highlight and swapping which
 * mode's values are edited.
 */
package com.talronex.ble.ui.activity;

import android.view.View;
import android.widget.Button;

class ModeButtonClickListener implements View.OnClickListener {
    final ModeActivity activity;

    ModeButtonClickListener(ModeActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View view) {
        // the mode index is set as the view tag
        int tag = (Integer) view.getTag();

        // Tapping the mode that is already selected does nothing, so its pending edits are not
        // reloaded over.
        if (activity.values.index != tag) {
            // update the appearance
            activity.selectedButton.setSelected( false );
            activity.selectedButton.setTextColor( activity.normalColor );
            activity.selectedButton = (Button) view;
            activity.selectedButton.setSelected( true );
            activity.selectedButton.setTextColor( activity.selectedColor );

            // Pending edits belong to the old mode, so they are saved before values.index changes;
            // doing it after would store them under the new mode.
            if (activity.values.isChanged) {
                activity.saveModeValues();
            }

            activity.values.index = tag;
            // update data fields
            activity.loadModeValues();
        }
    }
}
