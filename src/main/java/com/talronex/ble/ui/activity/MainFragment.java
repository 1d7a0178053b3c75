/*
 * Drives the main control screen for up to ten device channels held by the FitnessService
 * singleton. It shows the selected channel's ten part intensities and flags in strength views and
 * two body figures, and turns clicks into changes on the channels. Most methods read the selected
 * channel through selectedIndex and getSelectedSession. When the multi toggle is checked, edits to
 * the selected channel are repeated on every other checked device view's channel. onCreateView
 * must run first: it builds deviceViews and strengthViews and registers the service listener that
 * onDestroy removes, while onViewCreated starts the refresh timer.
 */
package com.talronex.ble.ui.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talronex.ble.app.MeridaApplication;
import com.talronex.ble.k16sb.R;
import com.talronex.ble.service.DeviceChannel;
import com.talronex.ble.service.FitnessService;
import com.talronex.ble.service.PacketCodec;
import com.talronex.ble.ui.repeat.RepeatClickImageButton;
import com.talronex.ble.ui.widget.BodyBackView;
import com.talronex.ble.ui.widget.BodyFrontView;
import com.talronex.ble.ui.widget.CountdownView;
import com.talronex.ble.ui.widget.K10DeviceView;
import com.talronex.ble.ui.widget.StrengthView;
import com.talronex.ble.ui.widget.ToggleButton;
import com.talronex.ble.ui.widget.ToggleConfig;

import app.config.AppFlavor;
import app.config.LevelMapper;
import com.common.app.util.ScreenCaptureUtils;
import app.util.ToastUtils;

import java.util.Locale;
import java.util.Timer;

/**
 * One listener handles every button click on the screen; device views use deviceClickListener
 * instead.
 */
public class MainFragment extends Fragment implements View.OnClickListener {
	/**
	 * Each constant is a slot index into a channel's ten intensity bytes and ten flags; screen
	 * positions map to these through mapPartIndex.
	 */
	private static final int BODY_PART_0 = 0;// 二头肌
	private static final int BODY_PART_1 = 1;// 胸肌
	private static final int BODY_PART_2 = 2;// 腹肌
	private static final int BODY_PART_3 = 3;// 前份大腿肌
	private static final int BODY_PART_4 = 4;// 背阔肌
	private static final int BODY_PART_5 = 5;// 斜方肌
	private static final int BODY_PART_6 = 6;// 腰部
	private static final int BODY_PART_7 = 7;// 臀部
	private static final int BODY_PART_8 = 8;// 后份大腿肌
	private static final int BODY_PART_9 = 9;// 三头肌

	/**
	 * Position i shows part mapPartIndex(i), not part i; the array is built in onCreateView.
	 */
	private StrengthView[] strengthViews;
	/**
	 * Position i is the view for channel i (see getDeviceView and the setup loop in onCreateView),
	 * but the loops over it take the channel index from getDeviceNumber() - 1.
	 */
	private K10DeviceView[] deviceViews;

	@BindView(R.id.cvwCountdown) CountdownView cvwCountdown;
	@BindView(R.id.bdyFront) BodyFrontView bdyFront;
	@BindView(R.id.bdyBack) BodyBackView bdyBack;
	@BindView(R.id.tvwBle) TextView tvwBle;
	@BindView(R.id.layStrengthL) LinearLayout layStrengthL;
	@BindView(R.id.btnTeamMode) ToggleButton btnTeamMode;
	@BindView(R.id.btnActive) Button btnActive;
	@BindView(R.id.btnAllActive) Button btnAllActive;
	@BindView(R.id.btnDecAll) RepeatClickImageButton btnDecAll;
	@BindView(R.id.btnIncAll) RepeatClickImageButton btnIncAll;

	@BindView(R.id.btnDeviceMode) RepeatClickImageButton btnDeviceMode;
	@BindView(R.id.tvwClock) TextView tvwClock;
	@BindView(R.id.tvwAll) TextView tvwAll;
	@BindView(R.id.btnReset) Button btnReset;
	@BindView(R.id.svwUnit1) StrengthView svwUnit1;
	@BindView(R.id.svwUnit2) StrengthView svwUnit2;
	@BindView(R.id.svwUnit3) StrengthView svwUnit3;
	@BindView(R.id.svwUnit4) StrengthView svwUnit4;
	@BindView(R.id.svwUnit5) StrengthView svwUnit5;
	@BindView(R.id.layStrengthR) LinearLayout layStrengthR;
	@BindView(R.id.svwUnit6) StrengthView svwUnit6;
	@BindView(R.id.svwUnit7) StrengthView svwUnit7;
	@BindView(R.id.svwUnit8) StrengthView svwUnit8;
	@BindView(R.id.svwUnit9) StrengthView svwUnit9;
	@BindView(R.id.svwUnit10) StrengthView svwUnit10;

	// 其他K10
	@BindView(R.id.btnMultiDevice) ToggleButton btnMultiDevice;
	@BindView(R.id.dvwDevice1) K10DeviceView dvwDevice1;
	@BindView(R.id.dvwDevice2) K10DeviceView dvwDevice2;
	@BindView(R.id.dvwDevice3) K10DeviceView dvwDevice3;
	@BindView(R.id.dvwDevice4) K10DeviceView dvwDevice4;
	@BindView(R.id.dvwDevice5) K10DeviceView dvwDevice5;
	@BindView(R.id.dvwDevice6) K10DeviceView dvwDevice6;
	@BindView(R.id.dvwDevice7) K10DeviceView dvwDevice7;
	@BindView(R.id.dvwDevice8) K10DeviceView dvwDevice8;
	@BindView(R.id.dvwDevice9) K10DeviceView dvwDevice9;
	@BindView(R.id.dvwDevice10) K10DeviceView dvwDevice10;

	@BindView(R.id.tvwDeviceMode) TextView tvwDeviceMode;
	@BindView(R.id.btnCapture) ImageButton btnCapture;
	// 时钟定时器
	private Timer clockTimer;
	// 普通模式的身体部位顺序
	private int[] defaultBodyPartOrder = {
			BODY_PART_0,    BODY_PART_9,    BODY_PART_1,    BODY_PART_2,
			BODY_PART_5,    BODY_PART_4,    BODY_PART_6,    BODY_PART_7,
			BODY_PART_3,    BODY_PART_8
	};
	// 韩国模式的身体部位顺序
	private int[] koreaBodyPartOrder = {
			BODY_PART_9,    BODY_PART_0,    BODY_PART_8,    BODY_PART_7,
			BODY_PART_5,    BODY_PART_4,    BODY_PART_3,    BODY_PART_2,
			BODY_PART_6,    BODY_PART_1
	};

	// 全部设置时忽略更新
	private boolean isBatchUpdating = false;
	// 选择的设备
	private int selectedIndex = 0;

	// 启动运行
	private void toggleActive() {
		// A running selected channel is stopped; otherwise the service must be started and
		// connected before a start is tried.
		if (isActive()) {
			stopTeamSession();
		} else {
			if (!getBleService().isStarted()) {
				ToastUtils.showToast(getActivity(), R.string.toast_service_start_fail);
				return;
			}
			if (!getBleService().isConnected()) {
				ToastUtils.showToast(getActivity(), R.string.toast_ble_disconnect);
				return;
			}

			// An unlocked channel only blocks the start in the Rems flavor; other flavors show the
			// toast and still start, as they do after the level-0 toast.
			DeviceChannel s = getSelectedSession();
			if (!s.isLocked()) {
				ToastUtils.showToast(getActivity(), R.string.toast_device_disconnect);
				if (AppFlavor.isRems()) {
					return;
				}
			} else if (s.getLevel() == 0) {
				ToastUtils.showToast(getActivity(), R.string.toast_battery_depleted);
			}

			startTeamSession();
		}
	}

	/**
	 * The selected channel is cleared through its views; other checked channels have all ten bytes
	 * zeroed directly, without touching their flags or enabled state.
	 */
	private void resetStrengths() {
		for (StrengthView s : strengthViews) {
			s.reset();
		}

		if (isMultiDevice()) {
			// 清空其他选中设备的强度
			for (K10DeviceView d : deviceViews) {
				if (d.isChecked()) {
					int i = d.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						for (int j = 0; j < 10; j++) {
							s.setByteAt(j, (byte) 0x00);
						}
					}
				}
			}
		}
		stopSessionIfIdle();
	}

	/** 启动或停止所有设备 */
	private void toggleAllActive() {
		// Acts only in team mode: if any channel is active, all ten are disabled; otherwise every
		// channel 1..9 copies channel 0's state and all ten are enabled.
		if (isTeamModeOn()) {
			if (getBleService().getActiveCount() > 0) {
				for (int i = 0; i < 10; i++) {
					getBleService().getChannel(i).setEnabled(false);
				}
			} else {
				if (!getBleService().isStarted()) {
					ToastUtils.showToast(getActivity(), R.string.toast_service_start_fail);
					return;
				}
				if (!getBleService().isConnected()) {
					ToastUtils.showToast(getActivity(), R.string.toast_ble_disconnect);
					return;
				}

				// Channel 0 is the template regardless of which channel is selected.
				DeviceChannel lead = getBleService().getChannel(0);
				for (int i = 0; i < 10; i++) {
					if (i > 0) {
						getBleService().getChannel(i).copyStateFrom(lead);
					}
					getBleService().getChannel(i).setEnabled(true);
				}
			}
		}
	}

	private void toggleTeamMode() {
		// setDualMode runs first, so isTeamModeOn below reads the new state: multi gets switched
		// off whenever it was on, and switched on under Rems when team mode has just turned on
		// with multi off.
		getBleService().setDualMode(getContext(), !isTeamModeOn());
		if (isMultiDevice() || (AppFlavor.isRems() && isTeamModeOn())) {
			toggleMultiDevice();// 切换多台
		}

		updateTeamButtons();
		updateClock();

		updateActiveButtons();
		updateModeLabel();
		updateStrengthViews();
	}

	/** 多台设备切换 */
	private void toggleMultiDevice() {
		// Switching to single deselects every device view except the one whose device number - 1
		// equals selectedIndex, so exactly that one stays marked.
		btnMultiDevice.setChecked(!btnMultiDevice.isChecked());
		if (!btnMultiDevice.isChecked()) {
			for (K10DeviceView d : deviceViews) {
				if (d.getDeviceNumber() - 1 != selectedIndex) {
					d.setOnSelected(false);
				}
			}
		}
	}

	private void stopAllDevices() {
		for (int i = 0; i < 10; i++) {
			DeviceChannel s = getBleService().getChannel(i);
			s.setEnabled(false);
			for (int j = 0; j < 10; j++) {
				s.setByteAt(j, (byte) 0x00);
			}
		}
		updateStrengthViews();
	}

	/** 选择了其他设备 */
	final void selectDevice(int i) {
		// In multi mode i is a position in deviceViews; the first two positions whose views report
		// isChecked are recorded to pick the new selection.
		if (isMultiDevice()) {
			int count = 0;
			int first = -1;
			int second = -1;

			for (int j = 0; j < deviceViews.length; j++) {
				if (deviceViews[j].isChecked()) {
					count++;
					if (first < 0) {
						first = j;
					} else if (second < 0) {
						second = j;
					}
				}
			}

			// 忽略取消所有的选择
			if (count == 1 && first == i) {
				return;
			}

			// 切换选择状态
			K10DeviceView view = deviceViews[i];
			view.setOnSelected(!view.isChecked());

			// 当前选择的设备
			if (view.isChecked()) {
				// Newly checked: the lowest checked position wins, e.g. checked {2,5} and tap 0
				// selects 0. Unchecked: the next remaining one, e.g. checked {2,5} and tap 2
				// selects 5.
				i = first <= i ? first : i;
			} else {
				i = first == i ? second : first;
			}

			if (selectedIndex != i) {
				this.selectedIndex = i;
				getBleService().setCurrentChannel(selectedIndex);
				refreshAllViews();
			}
		} else if (selectedIndex != i) {
			// Single mode moves the selection mark from the old view to the new one before
			// switching the service's current channel.
			deviceViews[selectedIndex].setOnSelected(false);
			selectedIndex = i;
			deviceViews[selectedIndex].setOnSelected(true);
			getBleService().setCurrentChannel(selectedIndex);
			refreshAllViews();
		}
	}

	/** 设置运行或停止 */
	private void setSessionActive(boolean active) {
		// Does nothing when the selected channel is already in the requested state, so repeated
		// calls cause no extra copying or screen updates.
		if (isActive() != active) {
			DeviceChannel s = getSelectedSession();

			if (active && isTeamModeOn()) {
				// 组队模式跟随运行中的设备
				DeviceChannel leader = getActiveSession();
				if (leader != null) {
					s.copyStateFrom(leader);
				}
			}

			s.setEnabled(active);
			// Also refreshes the clock and the start buttons, and sets or clears the
			// keep-screen-on flag.
			updateKeepScreenOn();
		}
	}

	/** 停止运行 */
	public void stopTeamSession() {
		setSessionActive(false);

		// Under Rems with multi on, the other checked channels are stopped along with the selected
		// one.
		if (AppFlavor.isRems() && isMultiDevice()) {
			for (K10DeviceView d : deviceViews) {
				if (d.isChecked()) {
					int i = d.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						s.setEnabled(false);
					}
				}
			}
		}
	}

	/** 开始运行 */
	public void startTeamSession() {
		setSessionActive(true);

		if (AppFlavor.isRems() && isMultiDevice()) {
			// Read after the selected channel was enabled; only other checked channels that are
			// locked and not yet enabled copy this state and start.
			DeviceChannel channel = getActiveSession();
			for (K10DeviceView d : deviceViews) {
				if (d.isChecked()) {
					int i = d.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						if (!s.isEnabled() && s.isLocked()) {
							s.copyStateFrom(channel);
							s.setEnabled(true);
						}
					}
				}
			}
		}
	}

	// 跟踪模式所有设备联动
	protected void incrementPartOnOthers(int partIndex) {
		// The byte rises by one only while it is below defaultIntensity or below the channel's own
		// intensity, so the cap is the larger of the two. With an intensity of 40 above the
		// default, 39 goes to 40 and then stops.
		if (isMultiDevice()) {
			for (K10DeviceView t : deviceViews) {
				if (t.isChecked()) {
					int i = t.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						if (s.getFlag(partIndex)) {
							int val = s.getByteAt(partIndex);
							if (val < PacketCodec.defaultIntensity || val < s.getIntensity()) {
								val++;
								s.setByteAt(partIndex, (byte) val);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Lowers the same part on other checked channels that have that part's flag set, stopping at
	 * 0.
	 */
	protected void decrementPartOnOthers(int partIndex) {
		if (isMultiDevice()) {
			for (K10DeviceView t : deviceViews) {
				if (t.isChecked()) {
					int i = t.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						if (s.getFlag(partIndex)) {
							int val = s.getByteAt(partIndex);
							if (val > 0) {
								val--;
								s.setByteAt(partIndex, (byte) val);
							}
						}
					}
				}
			}
		}
	}

	/** 降低所有部位的强度 */
	private void decreaseAll() {
		// The loop variable j runs over part slots 0..9 directly, not screen positions, and skips
		// parts whose flag is off.
		for (StrengthView s : strengthViews) {
			s.decrement();
		}

		if (isMultiDevice()) {
			// 降低其他选中设备的对应部位强度
			for (K10DeviceView d : deviceViews) {
				if (d.isChecked()) {
					int i = d.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						for (int j = 0; j < 10; j++) {
							if (s.getFlag(j)) {
								int val = s.getByteAt(j);
								if (val > 0) {
									val--;
									s.setByteAt(j, (byte) val);
								}
							}
						}
					}
				}
			}
		}
		// Called once at the end; onClick sets isBatchUpdating around this method so
		// setPartStrength skips the same call for each view.
		stopSessionIfIdle();
	}

	/**
	 * Mirror of decreaseAll, with the same cap rule as incrementPartOnOthers.
	 */
	private void increaseAll() {
		for (StrengthView s : strengthViews) {
			s.increment();
		}

		if (isMultiDevice()) {
			// 提高其他选中设备的对应部位强度
			for (K10DeviceView d : deviceViews) {
				if (d.isChecked()) {
					int i = d.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						for (int j = 0; j < 10; j++) {
							if (s.getFlag(j)) {
								int val = s.getByteAt(j);
								if (val < PacketCodec.defaultIntensity || val < s.getIntensity()) {
									val++;
									s.setByteAt(j, (byte) val);
								}
							}
						}
					}
				}
			}
		}
		stopSessionIfIdle();
	}

	/**
	 * Only in single-device mode, and only for a selected channel that is both enabled and
	 * running, this pushes notifyUpdate; it never disables anything.
	 */
	private void stopSessionIfIdle() {
		if (!isMultiDevice()) {
			DeviceChannel session = getSelectedSession();
			if (session.isEnabled()) {
				if (session.isRunning()) {
					session.notifyUpdate();
				}
			}
		}
	}

	/**
	 * Converts a screen position to a part slot. Position 1 gives BODY_PART_9 in the default order
	 * and BODY_PART_0 when KOREA is set.
	 */
	private int mapPartIndex(int partIndex) {
		if (MeridaApplication.KOREA) {
			return koreaBodyPartOrder[partIndex];
		}
		return defaultBodyPartOrder[partIndex];
	}

	public boolean isActive() {
		return getSelectedSession().isEnabled();
	}

	public boolean isTeamModeOn() {
		return getBleService().isDualMode();
	}

	private boolean isMultiDevice() {
		return btnMultiDevice.isChecked();
	}

	/** 运行或组队模式下在主线程刷新 */
	final void postRefresh() {
		// Nothing is posted while the selected channel is idle outside team mode.
		if (isActive() || isTeamModeOn()) {
			getActivity().runOnUiThread(new MainFragmentRunnable(this));
		}
	}

	private void setBodyPartVisible(int partIndex, boolean visible) {
		// Parts 0–3 live on the front figure and 4–9 on the back; any other value is ignored.
		switch (partIndex) {
			case BODY_PART_0:
				bdyFront.setBicepsVisible(visible);
				break;
			case BODY_PART_1:
				bdyFront.setBreastVisible(visible);
				break;
			case BODY_PART_2:
				bdyFront.setAbdomenVisible(visible);
				break;
			case BODY_PART_3:
				bdyFront.setFrontThingVisible(visible);
				break;
			case BODY_PART_4:
				bdyBack.setBackVisible(visible);
				break;
			case BODY_PART_5:
				bdyBack.setTrapeziusVisible(visible);
				break;
			case BODY_PART_6:
				bdyBack.setWaistVisible(visible);
				break;
			case BODY_PART_7:
				bdyBack.setHipVisible(visible);
				break;
			case BODY_PART_8:
				bdyBack.setBackThingVisible(visible);
				break;
			case BODY_PART_9:
				bdyBack.setTricepsVisible(visible);
				break;
		}
	}

	protected void updateActiveButtons() {
		if (isActive()) {
			btnActive.setSelected(true);
			btnActive.setBackgroundResource(R.drawable.btn_stop_selector);
		} else {
			btnActive.setSelected(false);
			btnActive.setBackgroundResource(R.drawable.btn_start_selector);
		}

		// Rems skips this because it uses btnAllActive as a stop-all button, whose background is
		// fixed in onCreateView.
		if (!AppFlavor.isRems()) {
			if (isTeamModeOn()) {
				if (getBleService().getActiveCount() > 0) {
					btnAllActive.setBackgroundResource(R.drawable.btn_off_selector);
				} else {
					btnAllActive.setBackgroundResource(R.drawable.btn_on_selector);
				}
				btnAllActive.setVisibility(View.VISIBLE);
				btnAllActive.bringToFront();
			} else {
				btnAllActive.setVisibility(View.GONE);
			}
		}
	}

	protected void updateKeepScreenOn() {
		updateClock();
		updateActiveButtons();
		// The screen stays on while any channel, not just the selected one, is active.
		if (getBleService().getActiveCount() > 0) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	protected void updateTeamButtons() {
		// The multi toggle is only offered in team mode and only for the Fbody and Rems flavors;
		// leaving team mode hides it without unchecking it.
		if (isTeamModeOn()) {
			btnTeamMode.setChecked(true);
			if (AppFlavor.isFbody() || AppFlavor.isRems()) {
				btnMultiDevice.setVisibility(View.VISIBLE);
			}
		} else {
			btnTeamMode.setChecked(false);
			btnMultiDevice.setVisibility(View.GONE);
		}
	}

	protected void updateBleName() {
		String deviceName = getBleService().getDeviceName();
		// An empty or null name falls back to the default label.
		if (TextUtils.isEmpty(deviceName)) {
			deviceName = getString(R.string.ble_name);
		}
		tvwBle.setText(deviceName);

		if (getBleService().isConnected()) {
			tvwBle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFont));
		} else {
			tvwBle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray8));
		}
	}

	protected void updateClock() {
		DeviceChannel s = getSelectedSession();
		// Examples: 45 gives "00:45", 125 gives "02:05", and 0 or a negative value gives "00:00";
		// 6000 gives "100:00", because %02d does not limit width.
		int seconds = s.getRemainingTrainSeconds();

		String text = null;
		if (seconds > 0) {
			if (seconds < 60) {
				text = "00:" + String.format(Locale.ENGLISH, "%02d", seconds);
			} else {
				text = String.format(Locale.ENGLISH, "%02d:%02d", seconds / 60, seconds % 60);
			}
		} else {
			text = "00:00";
		}
		tvwClock.setText(text);

		// 启动状态显示倒计时
		if (isActive()) {
			cvwCountdown.setCountdown(s.getPhase(), s.getCountdown());
			cvwCountdown.setVisibility(View.VISIBLE);
		} else {
			cvwCountdown.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs every view update for the selected channel in a fixed order, ending with the
	 * low-battery check.
	 */
	protected void refreshAllViews() {
		updateActiveButtons();
		updateClock();
		updateModeLabel();
		updateStrengthViews();
		checkLowBattery();
	}

	protected void updateDeviceState(int index, boolean enabled, int level) {
		// index is a channel index; its view is deviceViews[index].
		applyState(getDeviceView(index), enabled, level);
		DeviceChannel s = getBleService().getChannel(index);

		// Rems下运行中的设备断开时停止并清空强度
		if (AppFlavor.isRems()) {
			// Under Rems, a channel that is enabled but no longer locked is disabled and its ten
			// bytes are zeroed.
			if (s.isEnabled() && !s.isLocked()) {
				s.setEnabled(false);
				for (int j = 0; j < 10; j++) {
					s.setByteAt(j, (byte) 0x00);
				}
			}
		}

		if (isSelected(index)) {
			checkLowBattery();
			updateStrengthViews();
		}
	}

	/**
	 * An intensity of Integer.MIN_VALUE is treated as unset, and the maximum falls back to
	 * defaultIntensity.
	 */
	protected void updateStrengthViews() {
		DeviceChannel s = getSelectedSession();
		// The null check guards every loop below against a missing channel.
		if (s == null)
			return;

		for (int i = 0; i < strengthViews.length; i++) {
			int part = mapPartIndex(i);
			strengthViews[i] //
					.setMaxStrength(s.getIntensity() == Integer.MIN_VALUE ? PacketCodec.defaultIntensity : s.getIntensity()) //
					.setStrength(s.getByteAt(part)) //
					.setActive(s.getFlag(part));

			// 更新身体部位
			setBodyPartVisible(part, s.getFlag(part));
		}
	}

	protected void setDeviceActive(int i, boolean active) {
		// Writes the flag to the view's off-selected state, the same slot onCreateView fills from
		// isEnabled.
		applyFlag(getDeviceView(i), active);

		if (isSelected(i)) {
			updateActiveButtons();
		}
	}

	protected void setDeviceLevel(int i, int level) {
		// Writes the value to the view's off text, the slot onCreateView fills from the channel
		// phase.
		applyLevel(getDeviceView(i), level);

		if (isSelected(i)) {
			updateClock();
		}
	}

	/**
	 * Sets the flag on the selected channel and the body figure first, then repeats the flag on
	 * other checked channels in multi mode.
	 */
	protected void setPartActive(int partIndex, boolean active) {
		// update the current
		getSelectedSession().setFlag(partIndex, active);

		// 更新身体部位
		setBodyPartVisible(partIndex, active);

		// 多台模式下同步到其他选中设备
		if (isMultiDevice()) {
			for (K10DeviceView t : deviceViews) {
				if (t.isChecked()) {
					int i = t.getDeviceNumber() - 1;
					if (selectedIndex != i) {
						DeviceChannel s = getBleService().getChannel(i);
						s.setFlag(partIndex, active);
					}
				}
			}
		}
	}

	/** 更新部位强度 */
	protected void setPartStrength(int partIndex, int strength) {
		// update the current
		getSelectedSession().setByteAt(partIndex, (byte) strength);
		// During the all-buttons batch, the notify is left to decreaseAll or increaseAll so that
		// it happens once.
		if (!isBatchUpdating) {
			stopSessionIfIdle();
		}
	}

	/** 强度最大设置变更 */
	protected void onPartStrengthChanged(int partIndex, int strength) {
		// partIndex is compared with the selected channel index; only then are all ten maxima
		// refreshed, using the same MIN_VALUE fallback as updateStrengthViews.
		if (isSelected(partIndex)) {
			DeviceChannel s = getSelectedSession();
			for (StrengthView u : strengthViews) {
				u.setMaxStrength(s.getIntensity() == Integer.MIN_VALUE ? PacketCodec.defaultIntensity : s.getIntensity());
			}
		}
	}

	protected void setBleStatus(String name, boolean connected) {
		if (!TextUtils.isEmpty(name)) {
			tvwBle.setText(name);
		} else {
			tvwBle.setText(R.string.ble_name);
		}

		// Unlike updateBleName, a disconnect also shows a toast.
		if (connected) {
			tvwBle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorFont));
		} else {
			tvwBle.setTextColor(ContextCompat.getColor(getContext(), R.color.colorGray8));
			ToastUtils.showToast(getActivity(), R.string.toast_ble_disconnect);
		}
	}

	protected void checkLowBattery() {
		DeviceChannel s = getSelectedSession();
		if (s == null)
			return;

		// 低电量提醒
		if (s.getLevel() == 1) {
			String message = "K10-" + (selectedIndex + 1) + " " + getString(R.string.toast_battery_low);
			ToastUtils.showMessage(getActivity(), message);
		}
	}

	protected void updateModeLabel() {
		String modeName = getResources().getString(R.string.mode_current) + " : " + getSelectedSession().getMode().getName();
		tvwDeviceMode.setText(modeName);
	}

	/** 模式选择结果 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only answers from the mode selector started with MODE_REQUEST_CODE and result code 1
		// are handled.
		if (resultCode == 1 && requestCode == ModeActivity.MODE_REQUEST_CODE) {
			// A missing modeIndex extra defaults to the current index, so only the modeChange flag
			// can then trigger a reset.
			DeviceChannel s = getSelectedSession();
			int modeIndex = data.getIntExtra("modeIndex", s.getModeIndex());

			if (data.getBooleanExtra("modeChange", false) || modeIndex != s.getModeIndex()) {
				// Strengths are cleared before the new mode is applied.
				resetStrengths();
			}
			setModeIndex(modeIndex);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setModeIndex(int modeIndex) {
		// In team mode the mode is also copied to all ten channels, the selected one included.
		getSelectedSession().setModeIndex(modeIndex);
		if (isTeamModeOn()) {
			// 组队模式下更改所有模式
			for (int i = 0; i < 10; i++) {
				DeviceChannel s = getBleService().getChannel(i);
				s.setModeIndex(modeIndex);
			}
		}
		updateClock();
		updateModeLabel();
	}

	private void openModeSelector() {
		Intent modeActivity = new Intent(getActivity(), ModeActivity.class);
		// The selector gets the selected channel and its mode; onActivityResult reads the answer
		// back.
		modeActivity.putExtra("selectIndex", getSelectedIndex());
		modeActivity.putExtra("modeIndex", getSelectedSession().getModeIndex());
		startActivityForResult(modeActivity, ModeActivity.MODE_REQUEST_CODE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnTeamMode: {
				toggleTeamMode();
				break;
			}
			case R.id.btnActive: {
				toggleActive();
				break;
			}
			case R.id.tvwBle: {
				openScanner();
				break;
			}
			case R.id.btnAllActive: {
				if (AppFlavor.isRems()) {
					stopAllDevices();
				} else {
					toggleAllActive();
				}
				break;
			}
			case R.id.btnDecAll: {
				// The flag must be cleared right after the call, or single strength changes would
				// stop notifying.
				isBatchUpdating = true;
				decreaseAll();
				isBatchUpdating = false;
				break;
			}
			case R.id.btnIncAll: {
				isBatchUpdating = true;
				increaseAll();
				isBatchUpdating = false;
				break;
			}
			case R.id.btnMultiDevice: {
				toggleMultiDevice();
				break;
			}
			case R.id.btnDeviceMode: {
				openModeSelector();
				break;
			}
			case R.id.btnReset: {
				resetStrengths();
				break;
			}
			case R.id.btnCapture:
				// Capture runs synchronously between disabling and re-enabling the button; the
				// success toast is shown whatever the outcome.
				btnCapture.setEnabled(false);
				ScreenCaptureUtils.capture(getActivity());
				btnCapture.setEnabled(true);
				// 提示截图成功
				ToastUtils.showToast(getActivity(), R.string.toast_capture_success);
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view;
		// Rems uses its own layout; both layouts must contain every bound id.
		if (AppFlavor.isRems()) {
			view = inflater.inflate(R.layout.fragment_main_rems, container, false);
		} else {
			view = inflater.inflate(R.layout.fragment_main, container, false);
		}

		// Binding must come before any bound field is used below.
		ButterKnife.bind(this, view);

		btnDecAll.setOnClickListener(this);
		btnIncAll.setOnClickListener(this);
		btnActive.setOnClickListener(this);
		btnAllActive.setOnClickListener(this);
		btnMultiDevice.setOnClickListener(this);
		btnDeviceMode.setOnClickListener(this);
		btnReset.setOnClickListener(this);
		tvwBle.setOnClickListener(this);
		btnTeamMode.setOnClickListener(this);
		btnCapture.setOnClickListener(this);


		// 倒计时显示在最上层
		cvwCountdown.bringToFront();

		btnTeamMode.setOnText(R.string.team_mode) //
				.setOffText(R.string.private_mode);

		// 允许选择多台，默认选择单台
		btnMultiDevice.setOnText(R.string.multi) //
				.setOffText(R.string.single).setChecked(false);

		if (AppFlavor.isRems()) {
			btnTeamMode.setTextSizeRes(R.dimen.rems_team_btn_textSize).setMode(ToggleButton.MODE_BUTTONS);
			btnMultiDevice.setTextSizeRes(R.dimen.rems_team_btn_textSize).setMode(ToggleButton.MODE_BUTTONS);
			btnAllActive.setBackgroundResource(R.drawable.btn_safe_selector);
			// Rems lays the views out in a different order; because position i is wired to channel
			// i, channel 3 is shown by dvwDevice6.
			deviceViews = new K10DeviceView[]{dvwDevice1, dvwDevice2, dvwDevice3, //
					dvwDevice6, dvwDevice7, dvwDevice8, //
					dvwDevice4, dvwDevice5, dvwDevice9, dvwDevice10};
		} else {
			btnTeamMode.setTextSizeRes(R.dimen.train_mode_textSize).setMode(ToggleButton.MODE_TEXT);
			btnMultiDevice.setTextSizeRes(R.dimen.mode_textSize).setMode(ToggleButton.MODE_CHECK);
			btnCapture.setVisibility(View.GONE);
			deviceViews = new K10DeviceView[]{dvwDevice1, dvwDevice2, dvwDevice3, //
					dvwDevice4, dvwDevice5, dvwDevice6, //
					dvwDevice7, dvwDevice8, dvwDevice9, dvwDevice10};
		}

		strengthViews = new StrengthView[] {
				svwUnit1, svwUnit2, svwUnit3, svwUnit4, svwUnit5, //
				svwUnit6, svwUnit7, svwUnit8, svwUnit9, svwUnit10};

		// 恢复选择
		if (savedInstanceState != null) {
			// Restores the choice saved by onSaveInstanceState before the views are marked
			// selected.
			selectedIndex = savedInstanceState.getInt("SELECT_INDEX");
		}

		Paint paint = new Paint();
		paint.setTextSize(getResources().getDimension(R.dimen.strength_unit_textSize));

		// Tracks the widest body-part name plus 2 px, e.g. names of 80.4 and 95.7 px give 97.
		int minWidth = 0;
		for (int i = 0; i < 10; i++) {
			DeviceChannel s = getBleService().getChannel(i);

			// 初始化设备
			deviceViews[i] //
					.setOnText(i + 1) //
					.setOnSelected(i == selectedIndex) //
					.setOffText(s.getPhase()) //
					.setChecked(s.isLocked()) //
					.setOffSelected(s.isEnabled()) //
					.setMode(s.getLevel()) //
					.setOnClickListener(deviceClickListener);

			// Rems下隐藏第7台以后的设备
			if (i >= 6 && AppFlavor.isRems()) {
				((View) deviceViews[i].getParent()).setVisibility(View.GONE);
			}

			// 初始化身体部位
			int part = mapPartIndex(i);
			StrengthView unitView = strengthViews[i];
			String bodyPartName = getBodyPartName(part);

			unitView.setIndex(part) //
					.setUnitName(bodyPartName) //
					.setMaxStrength(PacketCodec.defaultIntensity) //
					.setStrength(0) //
					.setStrengthListener(new StrengthListener(this));

			// 右边修正对齐
			if (i >= 5) {
				unitView.setUnitNameAlignRight();
			}

			// 计算合适的宽度
			float width = paint.measureText(bodyPartName);
			if (minWidth < width) {
				minWidth = (int) width + 2;
			}
		}

		// 微处理界面宽度
		minWidth = minWidth + getResources().getDimensionPixelSize(R.dimen.strength_width) + getResources().getDimensionPixelSize(R.dimen.spacing_min);
		if (minWidth < getResources().getDimensionPixelSize(R.dimen.strength_view_minWidth)) {
			minWidth = getResources().getDimensionPixelSize(R.dimen.strength_view_minWidth);
		}
		if (minWidth > getResources().getDimensionPixelSize(R.dimen.strength_view_maxWidth)) {
			minWidth = getResources().getDimensionPixelSize(R.dimen.strength_view_maxWidth);
		}
		layStrengthL.getLayoutParams().width = minWidth;
		layStrengthR.getLayoutParams().width = minWidth;

		if (AppFlavor.isRems()) {
			tvwAll.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.strength_width);
		} else {
			// 微调强度大小
			minWidth = minWidth - getResources().getDimensionPixelSize(R.dimen.strength_marginTop) - getResources().getDimensionPixelSize(R.dimen.reset_btn_width);
			if (minWidth > getResources().getDimensionPixelSize(R.dimen.strength_width)) {
				minWidth = getResources().getDimensionPixelSize(R.dimen.strength_width);
			}
			tvwAll.getLayoutParams().width = minWidth;
		}

		// 监听服务事件
		getBleService().addListener(bleServiceListener);
		return view;
	}

	private void openScanner() {
		Intent intent = new Intent(getActivity(), ScanActivity.class);
		startActivityForResult(intent, ScanActivity.REQUEST_SCAN_RESULT);
	}

	/**
	 * Both field initializers run before onCreateView and hand this fragment to the helper
	 * objects.
	 */
	private View.OnClickListener deviceClickListener = new DeviceClickListener(this);
	private FitnessService.FitnessListener bleServiceListener = new MainFragmentServiceCallback(this);

	@Override
	public void onDestroy() {
		// Cancelling here stops the timer thread from refreshing a destroyed fragment.
		if (clockTimer != null) {
			clockTimer.cancel();
			clockTimer = null;
		}
		getBleService().removeListener(bleServiceListener);
		super.onDestroy();
	}

	protected DeviceChannel getSelectedSession() {
		return getBleService().getChannel(getSelectedIndex());
	}

	public DeviceChannel getActiveSession() {
		return getBleService().findActiveChannel();
	}

	/**
	 * deviceIndex is a channel index; see the note on deviceViews.
	 */
	public ToggleConfig getDeviceView(int deviceIndex) {
		return deviceViews[deviceIndex];
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onCreateView to restore the selection.
		outState.putInt("SELECT_INDEX", selectedIndex);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// 时钟触发器
		if (clockTimer == null) {
			// The daemon timer first fires after 1 s and then every 250 ms. The null check keeps
			// one timer per fragment even if the view is created again, and it lives until
			// onDestroy.
			clockTimer = new Timer(true);
			clockTimer.schedule(new RefreshTimerTask(this), 1000, 250);
		}

		// 启动按钮重复
		btnDecAll.startRepeat(LevelMapper.mapLevel(PacketCodec.defaultIntensity));
		btnIncAll.startRepeat(LevelMapper.mapLevel(PacketCodec.defaultIntensity));

		// 设置当前设备
		getBleService().setCurrentChannel(selectedIndex);

		updateBleName();
		updateTeamButtons();
		refreshAllViews();
	}

	public boolean isSelected(int index) {
		return getSelectedIndex() == index;
	}

	/** 当前选择的设备序号 */
	public int getSelectedIndex() {
		return selectedIndex;
	}

	/** 蓝牙服务 */
	public FitnessService getBleService() {
		// Every call goes to the shared singleton, so all state here is shared with the service.
		return FitnessService.getInstance();
	}

	/**
	 * The next three helpers let updates address a device view through ToggleConfig by channel
	 * index.
	 */
	protected void applyLevel(ToggleConfig view, int level) {
		view.setOffText(level);
	}

	protected void applyState(ToggleConfig view, boolean active, int level) {
		view.setChecked(active).setMode(level);
	}

	protected void applyFlag(ToggleConfig view, boolean active) {
		view.setOffSelected(active);
	}

	private String getBodyPartName(int index) {
		int resId;
		// The isCalf resource and the KOREA flag choose among four name arrays; index is a part
		// slot, not a screen position.
		if (getResources().getBoolean(R.bool.isCalf)) {
			resId = MeridaApplication.KOREA ? R.array.sbody_parts_cn_c : R.array.body_parts_cn_c;
		} else {
			resId = MeridaApplication.KOREA ? R.array.sbody_parts_cn : R.array.body_parts_cn;
		}
		return getResources().getStringArray(resId)[index];
	}
}
