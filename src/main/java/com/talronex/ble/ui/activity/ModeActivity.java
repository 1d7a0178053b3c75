/*
 * Lets the user pick one of a device channel's modes and edit its values, holding the edits in a
 * serializable ModeValues until they are written back. onCreate decides which channel and mode to
 * show from saved state or the launching intent, and fetches that channel's DeviceMode array from
 * the FitnessService singleton. setupListeners then configures the five value views, builds one
 * button per mode and calls loadModeValues, which copies the mode's values and limits into the
 * views. saveModeValues copies the buffer back into the current DeviceMode.
 */
package com.talronex.ble.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.config.AppFlavor;

import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.DeviceMode;
import com.talronex.ble.service.FitnessService;
import com.talronex.ble.ui.widget.ModeValueView;

import java.io.Serializable;

public class ModeActivity extends AppCompatActivity {

    public static final int MODE_REQUEST_CODE = 1001;

    int selectedColor;
    int normalColor;

    @BindView(R.id.layModes)
    LinearLayout layModes;
    @BindView(R.id.mvwFrequency)
    ModeValueView mvwFrequency;
    @BindView(R.id.mvwPulseWidth)
    ModeValueView mvwPulseWidth;
    @BindView(R.id.mvwPulseTime)
    ModeValueView mvwPulseTime;
    @BindView(R.id.mvwPauseTime)
    ModeValueView mvwPauseTime;
    @BindView(R.id.mvwTrainTime)
    ModeValueView mvwTrainTime;

    /**
     * Filled in onCreate before setupListeners runs. getCurrentMode, createModeButtons and
     * loadModeValues all read it, so none of them can run earlier.
     */
    private DeviceMode[] modes;

    @BindView(R.id.btnClose)
    ImageButton btnClose;

    /**
     * Edit buffer for one mode: deviceIndex picks the channel, index picks the mode within it, and
     * the other fields mirror the DeviceMode values shown in the views. loadModeValues clears
     * isChanged, and onCreate reads it to decide whether a restored buffer overrides the stored
     * mode.
     */
    public static class ModeValues implements Serializable {
        int deviceIndex;
        int index;
        int frequency;
        int pulseWidth;
        int pulseTime;
        int pauseTime;
        int trainTime;
        String name;
        boolean isChanged = false;
    }

    ModeValues values;

    Button selectedButton;

    /**
     * Created during construction, before onCreate, and shared by every mode button, which it can
     * tell apart only by their integer tags.
     */
    private View.OnClickListener modeClickListener = new ModeButtonClickListener(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mode);
        ButterKnife.bind(this);

        if (savedInstanceState != null) {
            // After the activity is recreated, the saved buffer takes priority over the intent,
            // including its index and deviceIndex.
            values = (ModeValues) savedInstanceState.getSerializable("CURRENT_MODE");
        }

        if (values == null) {
            values = new ModeValues();
            Intent intent = getIntent();
            values.index = intent.getIntExtra("modeIndex", 0);
            values.deviceIndex = intent.getIntExtra("selectIndex", 0);
        }

        modes = FitnessService.getInstance().getChannel(values.deviceIndex).getModes();

        // Setup loads the mode's bounds and values; edits restored from saved state go back after.
        ModeValues edited = values.isChanged ? values : null;
        if (edited != null) {
            values = new ModeValues();
            values.deviceIndex = edited.deviceIndex;
            values.index = edited.index;
        }
        setupListeners();
        // Restored only after setupListeners, because loadModeValues inside it overwrites values
        // from the mode and resets isChanged.
        if (edited != null) {
            values = edited;
            updateValueViews();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putSerializable("CURRENT_MODE", values);
    }

    private DeviceMode getCurrentMode() {
        // If index is outside the channel's modes this throws ArrayIndexOutOfBoundsException; for
        // example, modeIndex 5 with only 3 modes.
        return modes[values.index];
    }

    private void setupListeners() {
        mvwFrequency.setLabelResource(R.string.frequency)
                .setUnit("Hz")
                .setOnValueChangeListener(new FrequencyChangeListener(this));

        mvwPulseWidth.setLabelResource(R.string.pulse_width)
                .setStep(50)
                .setUnit("μs")
                .setOnValueChangeListener(new PulseWidthChangeListener(this));

        mvwPulseTime.setLabelResource(R.string.pulse_time)
                .setOnValueChangeListener(new PulseTimeChangeListener(this));

        mvwPauseTime.setLabelResource(R.string.pause_time)
                .setOnValueChangeListener(new PauseTimeChangeListener(this));

        mvwTrainTime.setLabelResource(R.string.train_time)
                .setUnit("min")
                .setOnValueChangeListener(new TrainTimeChangeListener(this));


        // Buttons need only values.index, but loadModeValues below needs the views already
        // configured.
        createModeButtons();

        btnClose.setOnClickListener(new SaveModeClickListener(this));


        loadModeValues();
    }

    final void loadModeValues() {
        DeviceMode mode = getCurrentMode();

        // Reloading discards any edit in progress: every field comes back from the stored mode,
        // and the changed flag is cleared.
        values.isChanged = false;
        values.name = mode.getName();
        values.frequency = mode.getFrequency();
        values.pulseWidth = mode.getPulseWidth();
        values.pulseTime = mode.getPulseTime();
        values.pauseTime = mode.getPauseTime();
        values.trainTime = mode.getTrainTime();

        // Only frequency and pulse width follow the mode's editable flags. The three time views
        // are never enabled or disabled here.
        mvwFrequency.setMinValue(mode.getMinFrequency())
                .setMaxValue(mode.getMaxFrequency())
                .setEnabled(mode.isFrequencyEditable());

        mvwPulseWidth.setMinValue(mode.getMinPulseWidth())
                .setMaxValue(mode.getMaxPulseWidth())
                .setEnabled(mode.isPulseWidthEditable());


        mvwPulseTime.setMinValue(mode.getMinPulseTime())
                .setMaxValue(mode.getMaxPulseTime());

        mvwPauseTime.setMinValue(mode.getMinPauseTime())
                .setMaxValue(mode.getMaxPauseTime());

        mvwTrainTime.setMinValue(mode.getMinTrainTime())
                .setMaxValue(mode.getMaxTrainTime());

        // Runs after the mode's limits so these overrides stick: in this flavor pulse width moves
        // in tens and pulse time tops out at 60, whatever the mode reports. If moved above,
        // setMaxValue would undo them.
        if (AppFlavor.isRems()) {
            mvwPulseWidth.setStep(10);
            mvwPulseTime.setMaxValue(60);
        }

        updateValueViews();
    }

    /**
     * Returns true only when an editable pulse width actually differs: a stored 200 with a buffer
     * of 250 gives true, and 200 with 200 gives false. Frequency is written when editable but
     * never counts as a change. The three times are always written.
     */
    final boolean saveModeValues() {
        DeviceMode mode = getCurrentMode();

        if (mode.isFrequencyEditable()) {
            mode.setFrequency(values.frequency);
        }

        boolean changed = false;

        if (mode.isPulseWidthEditable()) {
            if (mode.getPulseWidth() != values.pulseWidth) {
                mode.setPulseWidth(values.pulseWidth);
                changed = true;
            }
        }

        mode.setPulseTime(values.pulseTime);
        mode.setPauseTime(values.pauseTime);
        mode.setTrainTime(values.trainTime);

        return changed;
    }

    private void updateValueViews() {
        mvwFrequency.setValue(values.frequency);
        mvwPulseWidth.setValue(values.pulseWidth);
        mvwPulseTime.setValue(values.pulseTime);
        mvwPauseTime.setValue(values.pauseTime);
        mvwTrainTime.setValue(values.trainTime);
    }

    private void createModeButtons() {
        selectedColor = ContextCompat.getColor(this, R.color.colorWhite);
        normalColor = ContextCompat.getColor(this, R.color.colorWhite);

        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.mode_dlg_btn_width),
                        getResources().getDimensionPixelSize(R.dimen.mode_dlg_btn_height));
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.mode_dlg_btn_marginTop);

        // Each button's tag is its mode index, and that tag is what the shared click listener
        // reads back.
        for (int i = 0; i < modes.length; i++) {
            Button btn = new Button(this);
            btn.setBackgroundResource(R.drawable.dialog_mode_btn_selector);
            btn.setPadding(0, 0, 0, 0);
            btn.setTypeface(btn.getTypeface(), Typeface.BOLD);
            btn.setAllCaps(false);
            btn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            btn.setTag(i);
            btn.setOnClickListener(modeClickListener);
            if (i == values.index) {
                btn.setSelected(true);
                btn.setTextColor(selectedColor);
                selectedButton = btn;
            } else {
                btn.setTextColor(normalColor);
            }
            btn.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.mode_dlg_btn_textSize));
            btn.setText(modes[i].getName());

            layModes.addView(btn, params);
        }
    }
}
