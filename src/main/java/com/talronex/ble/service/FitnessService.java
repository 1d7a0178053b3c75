/*
 * Runs one shared Bluetooth LE session with a ten-channel device, turning channel state into
 * outgoing command frames and incoming status frames back into channel state. start builds the
 * channels and their modes, reloads the saved name and MAC, and starts a WriteThread that drains
 * writeQueue; stop ends it and saves both. Commands flow from pollChannels through
 * sendChannelCommand into writeQueue, and received bytes flow through onDataReceived, parseBuffer
 * and handleStatus into the matching DeviceChannel. checkChannels clears silent channels and
 * retries the stored MAC, onDeviceFound sets ready, which gates every write, and listeners hear of
 * changes through the notify methods.
 */
package com.talronex.ble.service;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import c.a.a.a_2;
import c.a.a.a.k;
import c.a.a.b.h;

import com.clj.fastble.data.BleDevice;
import com.talronex.ble.app.MeridaApplication;
import app.config.AppFlavor;
import app.config.ServicePrefs;
import app.util.ByteUtils;
import com.talronex.ble.k16sb.R;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.concurrent.LinkedBlockingQueue;

public class FitnessService {

    private final static String LOG_TAG = "FitnessService";

    /**
     * Capacity of receiveBuffer; an append that would take the carried-over bytes past this drops
     * both the carried bytes and the new data.
     */
    private static final int BUFFER_SIZE = 2048;

    /**
     * Values for Message.what on handler; each send method below posts one ControlMessage under
     * one of these.
     */
    static final int MSG_SWITCH = 1;
    static final int MSG_PHASE = 2;
    static final int MSG_DEVICE_STATE = 3;
    static final int MSG_TRAIN_COUNT = 4;
    static final int MSG_INTENSITY = 5;

    /**
     * Created when the class loads, so the constructor's timers run from then on, before start is
     * ever called.
     */
    private static final FitnessService INSTANCE;

    static {
        INSTANCE = new FitnessService();
    }

    /**
     * True between start and stop; checkChannels and pollChannels return early while it is false,
     * and the WriteThread loop ends.
     */
    private boolean started = false;

    /**
     * When true, initDeviceModes makes channels 1 to 9 share channel 0's DeviceMode objects.
     */
    private boolean dualMode = false;
    private boolean connected = false;
    /**
     * Set only by onDeviceFound once both a notify and a write characteristic are found, and
     * cleared when updateConnection sees a disconnect; the WriteThread drops packets while it is
     * false.
     */
    private boolean ready = false;

    /**
     * Next channel pollChannels serves; it is wrapped from 10 back to 0 before use.
     */
    private int channelIndex = 0;

    /**
     * Counts pollChannels calls from 1 to 10; the channel ticks happen at 5 and 10.
     */
    private int tickCount = 0;
    /**
     * Both counters are read and reset by checkChannels; they are package-visible, so other
     * classes in the package can change them.
     */
    int connectCounter = 0;
    int reconnectCounter = 0;
    /**
     * paused and autoReconnect both gate reconnecting in checkChannels; disconnect clears
     * autoReconnect, and start and a new connection in updateConnection set it again.
     */
    boolean paused = false;
    boolean autoReconnect = true;
    /**
     * Filled in onDeviceFound from the chosen service and its write characteristic, and used by
     * the WriteThread for every write.
     */
    private String serviceUuid;
    private String characteristicUuid;

    /**
     * Number of unparsed bytes held at the start of receiveBuffer from earlier parseBuffer calls;
     * zero means the next data is parsed in place.
     */
    private int bufferLength;
    /**
     * Last device given to onDeviceFound; it is passed to every write and to the a_2.k().b call in
     * stop and disconnect.
     */
    BleDevice device;


    /**
     * Loaded from ServicePrefs by start and saved back by stop; onDeviceFound updates them and
     * disconnect clears them, and checkChannels skips reconnecting while the MAC is empty.
     */
    private String deviceMac;
    private String deviceName;

    /**
     * Kept in registration order without duplicates; every notify method walks this list directly.
     */
    private List<FitnessListener> listeners = new ArrayList<>();
    /**
     * Moved up or down by one in sendStateMessage.
     */
    private int activeCount = 0;
    /**
     * Bound to the main looper, so posted messages are handled on the main thread whatever thread
     * sent them.
     */
    private Handler handler = new ServiceHandler(this, Looper.getMainLooper());
    /**
     * Reused by every connectToMac call.
     */
    private c.a.a.a.b_2 notifyCallback = new ConnectStateAdapter(this);

    /**
     * Ten fixed slots, empty until initChannels runs in start; code that indexes them assumes
     * start has been called.
     */
    private final DeviceChannel[] channels = new DeviceChannel[10];
    /**
     * Chosen by setCurrentChannel; initChannels points it at channel 0.
     */
    DeviceChannel currentChannel;

    private byte[] receiveBuffer = new byte[BUFFER_SIZE];

    /**
     * Outgoing frames in order, filled by sendChannelCommand and stop and drained by the
     * WriteThread.
     */
    private LinkedBlockingQueue<DataPacket> writeQueue;

    /**
     * Two daemon timers start here, a PeriodicTask every 100 ms and a TimeoutTask every second,
     * each after a one-second delay; being daemons, they do not keep the process alive.
     */
    private FitnessService() {
        Timer pollTimer = new Timer(true);
        pollTimer.schedule(new PeriodicTask(this), 1000, 100);

        Timer timeoutTimer = new Timer(true);
        timeoutTimer.schedule(new TimeoutTask(this), 1000, 1000);
        writeQueue = new LinkedBlockingQueue<>();
    }

    /**
     * Each call ages every channel by one, and handleStatus sets a channel's tickCount back to 0
     * on each report, so a channel with no report for five calls loses its samples and lock. For
     * example, a channel last reported before call 3 is cleared at call 7.
     */
    final void checkChannels() {
        // Returning early also keeps the loop below away from channels that initChannels has not
        // yet created.
        if (!this.isStarted()) {
            return;
        }
        for (int i = 0; i < 10; i++) {
            DeviceChannel channel = this.channels[i];
            channel.tickCount++;
            if (channel.tickCount >= 5) {
                channel.tickCount = 0;
                channel.sampleSum = 0;
                channel.sampleCount = 0;
                // Unlocking here pairs with setLocked in handleStatus, so the lock reflects only
                // recent reports.
                channel.setLocked(false);
            }
        }
        // While disconnected, not paused and allowed to reconnect, every call tries a direct
        // connect. Once reconnectCounter reaches 5, a scan for the address is started instead.
        if (!this.connected && !this.paused && this.autoReconnect) {
            if (!TextUtils.isEmpty(this.deviceMac)) {
                if (this.reconnectCounter >= 5) {
                    this.scanForMac(this.deviceMac);
                    this.reconnectCounter = 0;
                } else {
                    this.connectCounter++;
                    if (this.connectCounter >= 1) {
                        this.connectToMac(this.deviceMac);
                        this.connectCounter = 0;
                    }
                }
            }
        }

    }

    /**
     * 发送通道指令
     */
    final void pollChannels() {
        // Each call serves one channel in turn, so all ten are visited every ten calls. An enabled
        // channel gets a command on every turn; a disabled one first uses up disableCountdown and
        // then gets one on every third turn, which is once per 30 calls. Stopping also zeroes
        // tickCount, so the next start counts from 1.
        if (!isStarted()) {
            this.tickCount = 0;
            return;
        }

        this.tickCount++;
        // tickCount runs 1 to 10, so every channel ticks on calls 5 and 10 of each cycle.
        if (this.tickCount % 5 == 0) {
            for (DeviceChannel channel : this.channels) {
                channel.tick();
            }
        }

        // Checked before use, so the index read is always 0 to 9; channelIndex is left at 10 after
        // serving channel 9.
        if (this.channelIndex >= this.channels.length) {
            this.channelIndex = 0;
        }

        DeviceChannel channel = this.channels[this.channelIndex];

        if (channel.isEnabled()) {
            this.sendChannelCommand(this.channelIndex);
        } else if (channel.disableCountdown > 0) {
            this.sendChannelCommand(this.channelIndex);
            channel.disableCountdown--;
        } else {
            channel.disableTicks++;
            // disableTicks keeps its value across turns, so three turns of an idle channel cost
            // one command.
            if (channel.disableTicks >= 3) {
                sendChannelCommand(this.channelIndex);
                channel.disableTicks = 0;
            }
        }

        this.channelIndex++;

        if (this.tickCount >= 10) {
            this.tickCount = 0;
        }
    }

    /**
     * Offers a packet holding null data; stop uses it so a WriteThread blocked in take() returns
     * and sees that started is false.
     */
    private void enqueueEmptyPacket() {
        DataPacket packet = new DataPacket(null);
        writeQueue.offer(packet);
    }

    /**
     * The per-channel mode count must match how many slots initDeviceModes fills for the same
     * flavor: 6, 5 or 4. isMytx and isPulse are checked before isIbodytec.
     */
    private void initChannels() {
        for (int i = 0; i < 10; i++) {
            int modeCount = 4;
            if (AppFlavor.isMytx() || AppFlavor.isPulse()) {
                modeCount = 6;
            } else if (AppFlavor.isIbodytec()) {
                modeCount = 5;
            }
            this.channels[i] = new DeviceChannel(i, modeCount);
        }
        this.setCurrentChannel(0);
    }

    public static FitnessService getInstance() {
        return INSTANCE;
    }

    /**
     * Indices outside 0 to 9 are ignored and leave currentChannel unchanged.
     */
    public void setCurrentChannel(int channelIndex) {
        if (channelIndex >= 0 && channelIndex < this.channels.length) {
            this.currentChannel = this.channels[channelIndex];
        }
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public boolean isStarted() {
        return this.started;
    }

    public boolean isConnected() {
        return this.connected;
    }

    public boolean isDualMode() {
        return this.dualMode;
    }

    /**
     * Each notify method calls its listener method on the caller's thread, in registration order.
     */
    final void notifyTrainCount(int index) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : this.listeners) {
                listener.onTrainCounted(index);
            }
        }
    }

    public int getActiveCount() {
        return this.activeCount;
    }

    /**
     * Splits received bytes into frames using PacketCodec.checkFrameLength and passes each to
     * processData; bytes after the last whole frame are kept in receiveBuffer for the next call.
     */
    private void parseBuffer(byte[] data, int length) {
        int size;
        // With nothing carried over, the caller's array is parsed directly without copying.
        if (this.bufferLength == 0) {
            size = length;
        } else {
            size = this.bufferLength + length;
            // On overflow the held bytes and this call's data are all discarded, and parsing
            // starts fresh with the next call.
            if (size > BUFFER_SIZE) {
                this.bufferLength = 0;
                return;
            }
            System.arraycopy(data, 0, this.receiveBuffer, this.bufferLength, length);
            this.bufferLength += length;
            size = this.bufferLength;
            data = this.receiveBuffer;
        }

        int position = 0;

        while (position < size) {
            int remaining = size - position;
            // A positive result is a frame length to consume, -1 means no frame starts here so one
            // byte is skipped, and any other value stops the loop, leaving the rest for the tail
            // handling below.
            int advance = PacketCodec.checkFrameLength(data, position, remaining);
            if (advance <= 0) {
                if (advance == -1) {
                    position++;
                    continue;
                }
                break;
            } else {
                byte[] packet;
                // When more bytes follow the frame, subBytes is given advance + 1; at the very end
                // of the data it gets exactly advance. Either way position moves by advance.
                if (remaining > advance) {
                    packet = ByteUtils.subBytes(data, position, advance + 1);
                } else {
                    packet = ByteUtils.subBytes(data, position, advance);
                }
                processData(packet);
                position += advance;
            }
        }

        // skip to the next frame start (0x00 followed by 0xFA)
        while (position < size) {
            // A lone 0x00 as the last byte is also kept, since its 0xFA may arrive in the next
            // call. For example, with size 10 and the loop stopping at 7, where bytes 7 and 8 are
            // 0x00 0xFA, three bytes are carried over.
            if (data[position] == 0x00 && (position + 1 >= size || data[position + 1] == (byte) 0xFA)) {
                break;
            }
            position++;
        }

        // System.arraycopy copes with the overlap when data is receiveBuffer itself, so the tail
        // can be moved to the front in place.
        if (position < size) {
            this.bufferLength = size - position;
            System.arraycopy(data, position, this.receiveBuffer, 0, this.bufferLength);
        } else {
            this.bufferLength = 0;
        }
    }

    /**
     * Builds every channel's modes for the app flavor. In dual mode channels 1 to 9 get the same
     * DeviceMode objects as channel 0, not copies, so a change to one of channel 0's modes shows
     * on all channels. Channel 0 must be built first, which the ascending loop ensures.
     */
    private void initDeviceModes(Context context) {
        if (AppFlavor.isIbodytec()) {
            for (int i = 0; i < 10; i++) {
                DeviceChannel channel = this.channels[i];
                if (this.isDualMode() && i != 0) {
                    channel.modes[0] = this.channels[0].modes[0];
                    channel.modes[1] = this.channels[0].modes[1];
                    channel.modes[2] = this.channels[0].modes[2];
                    channel.modes[3] = this.channels[0].modes[3];
                    channel.modes[4] = this.channels[0].modes[4];
                } else {
                    channel.modes[0] = new DeviceMode(context.getString(R.string.mode_1))
                            .setFrequency(85, 1, 120, false)
                            .setPulseWidth(350, 50, 400, false)
                            .setPulseTime(20, 1, 20).setPauseTime(0, 0, 20)
                            .setTrainTime(20, 1, 60);
                    channel.modes[1] = new DeviceMode(context.getString(R.string.mode_2))
                            .setFrequency(7, 1, 120, false)
                            .setPulseWidth(350, 50, 400, false)
                            .setPulseTime(20, 1, 20).setPauseTime(0, 0, 20)
                            .setTrainTime(20, 1, 60);
                    channel.modes[2] = new DeviceMode(context.getString(R.string.mode_3))
                            .setFrequency(100, 1, 120, false)
                            .setPulseWidth(150, 50, 400, false)
                            .setPulseTime(1, 1, 20).setPauseTime(1, 0, 20)
                            .setTrainTime(20, 1, 60);
                    channel.modes[3] = new DeviceMode(context.getString(R.string.mode_4))
                            .setFrequency(40, 40, 60, true)
                            .setPulseWidth(350, 50, 400, false)
                            .setPulseTime(4, 1, 20).setPauseTime(4, 1, 20)
                            .setTrainTime(20, 1, 60);
                    channel.modes[4] = new DeviceMode(context.getString(R.string.mode_5))
                            .setFrequency(85, 1, 120, false)
                            .setPulseWidth(350, 50, 400, false)
                            .setPulseTime(4, 1, 20).setPauseTime(4, 1, 20)
                            .setTrainTime(20, 1, 60);
                }
            }
        } else if (AppFlavor.isMytx()) {
            for (int i = 0; i < 10; i++) {
                DeviceChannel channel = this.channels[i];
                if (this.isDualMode() && i != 0) {
                    channel.modes[0] = this.channels[0].modes[0];
                    channel.modes[1] = this.channels[0].modes[1];
                    channel.modes[2] = this.channels[0].modes[2];
                    channel.modes[3] = this.channels[0].modes[3];
                    channel.modes[4] = this.channels[0].modes[4];
                    channel.modes[5] = this.channels[0].modes[5];
                } else {
                    // The isMytx branch fills slots 3 to 5 from mode_5, mode_6 and mode_4, so the
                    // slot order does not follow the resource names, and only slot 5 is made
                    // editable.
                    channel.modes[0] = new DeviceMode(context.getString(R.string.mode_1), 85, 350, 30, 0, 20);
                    channel.modes[1] = new DeviceMode(context.getString(R.string.mode_2), 7, 350, 30, 0, 20);
                    channel.modes[2] = new DeviceMode(context.getString(R.string.mode_3), 100, 150, 1, 1, 20);

                    channel.modes[3] = new DeviceMode(context.getString(R.string.mode_5), 75, 200, 10, 10, 20);
                    channel.modes[4] = new DeviceMode(context.getString(R.string.mode_6), 120, 400, 10, 10, 20);

                    channel.modes[5] = new DeviceMode(context.getString(R.string.mode_4), 85, 350, 4, 4, 20)
                            .setEditable(true, true);
                }
            }
        } else if (AppFlavor.isPulse()) {
            for (int i = 0; i < 10; i++) {
                DeviceChannel channel = this.channels[i];

                if (this.isDualMode() && i != 0) {
                    channel.modes[0] = this.channels[0].modes[0];
                    channel.modes[1] = this.channels[0].modes[1];
                    channel.modes[2] = this.channels[0].modes[2];
                    channel.modes[3] = this.channels[0].modes[3];
                    channel.modes[4] = this.channels[0].modes[4];
                    channel.modes[5] = this.channels[0].modes[5];
                } else {
                    // The isPulse branch uses the same slot layout as isMytx, with its own numbers
                    // for slots 3 and 4.
                    channel.modes[0] = new DeviceMode(context.getString(R.string.mode_1), 85, 350, 30, 0, 20);
                    channel.modes[1] = new DeviceMode(context.getString(R.string.mode_2), 7, 350, 30, 0, 20);
                    channel.modes[2] = new DeviceMode(context.getString(R.string.mode_3), 100, 150, 1, 1, 20);

                    channel.modes[3] = new DeviceMode(context.getString(R.string.mode_5), 21, 350, 10, 1, 20);
                    channel.modes[4] = new DeviceMode(context.getString(R.string.mode_6), 66, 350, 10, 6, 20);

                    channel.modes[5] = new DeviceMode(context.getString(R.string.mode_4), 85, 350, 4, 4, 20)
                            .setEditable(true, true);
                }
            }
        } else {
            for (int i = 0; i < 10; i++) {
                DeviceChannel channel = this.channels[i];

                if (this.isDualMode() && i != 0) {
                    channel.modes[0] = this.channels[0].modes[0];
                    channel.modes[1] = this.channels[0].modes[1];
                    channel.modes[2] = this.channels[0].modes[2];
                    channel.modes[3] = this.channels[0].modes[3];
                } else {
                    // isRems is only checked inside this fallback branch, so it gets four modes,
                    // each with setMaxPulseTime(60).
                    if (AppFlavor.isRems()) {
                        channel.modes[0] = new DeviceMode(context.getString(R.string.mode_1), 85, 350, 4, 4, 20).setMaxPulseTime(60);
                        channel.modes[1] = new DeviceMode(context.getString(R.string.mode_2), 7, 350, 30, 0, 20).setMaxPulseTime(60);
                        channel.modes[2] = new DeviceMode(context.getString(R.string.mode_3), 100, 150, 1, 1, 20).setMaxPulseTime(60);
                        channel.modes[3] = new DeviceMode(context.getString(R.string.mode_4), 85, 350, 4, 2, 20).setMaxPulseTime(60)
                                .setFrequency(85, 1, 120, true).setPulseWidth(350, 50, 400, true);
                    } else {
                        channel.modes[0] = new DeviceMode(context.getString(R.string.mode_1), 85, 350, 30, 0, 20);
                        channel.modes[1] = new DeviceMode(context.getString(R.string.mode_2), 7, 350, 30, 0, 20);
                        channel.modes[2] = new DeviceMode(context.getString(R.string.mode_3), 100, 150, 1, 1, 20);
                        channel.modes[3] = new DeviceMode(context.getString(R.string.mode_4), 85, 350, 4, 4, 20)
                                .setEditable(true, true);
                    }
                }
            }
        }
    }

    public String getDeviceMac() {
        return this.deviceMac;
    }

    final void notifyPhase(int index, int phase) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : listeners) {
                listener.onPhaseChanged(index, phase);
            }
        }
    }

    /**
     * Entry point for bytes from the device; with DEBUG set, each chunk is also appended as hex to
     * the daily log file.
     */
    void onDataReceived(byte[] buffer, int length) {
        if (MeridaApplication.DEBUG) {
            logMessage(ByteUtils.toHex(buffer, length));
        }
        this.parseBuffer(buffer, length);
    }

    /**
     * Every frame that checkFrameLength accepted becomes a ReportCommand here; parse failures are
     * handled in handleStatus.
     */
    private void processData(byte[] buffer) {
        ReportCommand report = PacketCodec.parseStatus(buffer);
        handleStatus(report);
    }

    /**
     * Each send method below fills only the ControlMessage fields for its message type: phase goes
     * in value, intensity in level, a channel state in enabled, and a device state in active and
     * extra.
     */
    void sendPhaseMessage(int index, int phase) {
        ControlMessage payload = new ControlMessage();
        payload.index = index;
        payload.value = phase;
        Message message = this.handler.obtainMessage(MSG_PHASE, payload);
        this.handler.sendMessage(message);
    }

    void sendTrainCountMessage(int index) {
        ControlMessage payload = new ControlMessage();
        payload.index = index;
        Message message = this.handler.obtainMessage(MSG_TRAIN_COUNT, payload);
        this.handler.sendMessage(message);
    }

    /**
     * activeCount moves by one on each call rather than being recounted from the channels, so true
     * and false calls must be paired to keep it right.
     */
    void sendStateMessage(int index, boolean active) {
        if (active) {
            this.activeCount++;
        } else {
            this.activeCount--;
        }
        ControlMessage payload = new ControlMessage();
        payload.index = index;
        payload.enabled = active;
        Message message = this.handler.obtainMessage(MSG_SWITCH, payload);
        this.handler.sendMessage(message);
    }

    void sendIntensityMessage(int index, int intensity) {
        ControlMessage payload = new ControlMessage();
        payload.index = index;
        payload.level = intensity;
        Message message = this.handler.obtainMessage(MSG_INTENSITY, payload);
        this.handler.sendMessage(message);
    }

    /**
     * Returns the lowest-numbered enabled channel, or null when none is enabled.
     */
    public DeviceChannel findActiveChannel() {
        for (int i = 0; i < 10; i++) {
            DeviceChannel channel = this.getChannel(i);
            if (channel.isEnabled()) {
                return channel;
            }
        }
        return null;
    }

    void sendDeviceStateMessage(int index, boolean locked, int level) {
        ControlMessage payload = new ControlMessage();
        payload.index = index;
        payload.active = locked;
        payload.extra = level;
        Message message = this.handler.obtainMessage(MSG_DEVICE_STATE, payload);
        this.handler.sendMessage(message);
    }

    /**
     * Does nothing unless started; clearing started first is what ends the WriteThread loop.
     */
    public void stop(Context context) {
        if (!started) {
            return;
        }

        this.started = false;

        // The connected flag is not changed here; only updateConnection changes it.
        if (this.isConnected()) {
            a_2.k().b(this.device);
        }

        for (int i = 0; i < 10; ++i) {
            DeviceChannel channel = this.getChannel(i);
            channel.setEnabled(false);
        }

        // start reads getBleName into deviceName and getBleMac into deviceMac, matching this
        // pairing, so both sides must change together.
        ServicePrefs prefs = new ServicePrefs(context);
        prefs.setBleName(this.deviceName);
        prefs.setBleMac(this.deviceMac);

        // Pending frames are dropped, then one empty packet wakes a writer blocked in take() so it
        // can see that started is false.
        this.writeQueue.clear();
        this.enqueueEmptyPacket();
    }

    /**
     * Returns null for an index outside 0 to 9, and also before initChannels has filled the slot.
     */
    public DeviceChannel getChannel(int index) {
        if (index >= 0 && index < this.channels.length) {
            return this.channels[index];
        }

        return null;
    }

    /**
     * Does nothing if the mode is unchanged. Otherwise the modes are rebuilt for the new sharing
     * and every channel is reset: disabled, mode 0, phase reset and bytes 0 to 9 set to 0. It
     * needs the channels that start creates.
     */
    public void setDualMode(Context context, boolean dual) {
        if (this.dualMode == dual) {
            return;
        }
        this.dualMode = dual;
        this.initDeviceModes(context);
        for (int i = 0; i < 10; i++) {
            DeviceChannel channel = this.getChannel(i);
            channel.setEnabled(false);
            channel.setModeIndex(0);
            channel.resetPhase();
            for (int j = 0; j < 10; j++) {
                channel.setByteAt(j, (byte) 0x00);
            }
        }
    }

    /**
     * Used by checkChannels once reconnectCounter reaches 5; it builds a rule from the MAC with
     * h.a_2 and hands it, then a BleConnectCallback, to a_2.k().
     */
    private void scanForMac(String mac) {
        h rule = new h.a_2().a(mac).a();
        a_2.k().a(rule);
        a_2.k().a(new BleConnectCallback(this));
    }

    private void enqueueData(byte[] data) {
        DataPacket item = new DataPacket(data);
        this.writeQueue.offer(item);
    }

    /**
     * Does nothing if already started. It resets the flags and the receive buffer, builds the
     * channels before their modes, and leaves dualMode false, so each channel gets its own modes.
     */
    public void start(Context context) {
        if (this.started) {
            return;
        }

        this.dualMode = false;
        this.autoReconnect = true;
        this.paused = false;
        this.bufferLength = 0;

        this.initChannels();
        this.initDeviceModes(context);

        ServicePrefs prefs = new ServicePrefs(context);
        this.deviceName = prefs.getBleName();
        this.deviceMac = prefs.getBleMac();

        // Set before the writer starts, since its loop runs only while started.
        this.started = true;

        WriteThread writer = new WriteThread();
        writer.start();
    }

    /**
     * Adding the same listener again has no effect.
     */
    public void addListener(FitnessListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FitnessListener listener) {
        listeners.remove(listener);
    }

    final void notifyDeviceState(int index, boolean locked, int level) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : this.listeners) {
                listener.onDeviceStateChanged(index, locked, level);
            }
        }
    }

    void notifyState(int index, boolean enabled) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : this.listeners) {
                listener.onStateChanged(index, enabled);
            }
        }
    }

    /**
     * Connects to a device the caller chose, with listener wrapped in a ConnectCallbackForwarder;
     * connectToMac uses the shared notifyCallback instead.
     */
    public void connect(@NonNull BleDevice bleDevice, @NonNull ConnectionListener listener) {
        a_2.k().a(bleDevice, new ConnectCallbackForwarder(this, listener));
    }

    private void connectToMac(String mac) {
        a_2.k().a(mac, this.notifyCallback);
    }

    public void disconnect() {
        // The name is captured before it is cleared. When not connected, listeners are still
        // notified if there was a stored device, with a null name.
        String disconnectedName = this.deviceName;
        // Clearing autoReconnect and the MAC each stop checkChannels from reconnecting.
        this.autoReconnect = false;
        this.deviceName = null;
        this.deviceMac = null;
        if (this.isConnected()) {
            a_2.k().b(this.device);
        } else {
            this.updateConnection(this.connected, !TextUtils.isEmpty(disconnectedName));
        }
    }

    /**
     * Only this method changes connected. A change to true turns autoReconnect back on, a change
     * to false clears ready so writes stop, and listeners hear of any change; with no change they
     * are told only when tryReconnect is true.
     */
    void updateConnection(boolean connectionState, boolean tryReconnect) {
        if (this.connected != connectionState) {
            this.connected = connectionState;
            if (this.connected) {
                this.autoReconnect = true;
            } else {
                this.ready = false;
            }
            this.notifyConnectionState(this.deviceName, this.connected);
        } else if (tryReconnect) {
            this.notifyConnectionState(this.deviceName, this.connected);
        }
    }

    /**
     * Stores the device, its name and MAC, reports the connection, then picks the GATT
     * characteristics for writing and for incoming data. A null device only clears the device
     * field.
     */
    void onDeviceFound(BleDevice bleDevice) {
        this.device = bleDevice;
        if (this.device != null) {
            boolean statusChanged = false;
            if (!TextUtils.isEmpty(this.device.d())) {
                // deviceName changes only for a non-empty, different name. statusChanged then
                // forces listeners to be told even if connected was already true.
                if (!this.device.d().equals(this.deviceName)) {
                    this.deviceName = this.device.d();
                    statusChanged = true;
                }
            }
            // The MAC is taken from device.c() on every call, unlike the name.
            this.deviceMac = this.device.c();

            this.updateConnection(true, statusChanged);

            List<BluetoothGattService> services = a_2.k().e(this.device);
            BluetoothGattService targetService = null;
            BluetoothGattCharacteristic notifyCharacteristic = null;
            BluetoothGattCharacteristic writeCharacteristic = null;

            // the first service with a notify characteristic is used
            for (BluetoothGattService service : services) {
                List<BluetoothGattCharacteristic> characteristics = service.getCharacteristics();
                notifyCharacteristic = this.findCharacteristic(characteristics, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
                if (notifyCharacteristic != null) {
                    // The write characteristic is searched for only in the same service as the
                    // notify one.
                    writeCharacteristic = this.findCharacteristic(characteristics, BluetoothGattCharacteristic.PROPERTY_WRITE);
                    targetService = service;
                    break;
                }
            }

            // If the chosen service has a notify characteristic but no write characteristic,
            // nothing is set up and ready keeps its earlier value.
            if (notifyCharacteristic != null && writeCharacteristic != null) {
                this.ready = true;
                this.serviceUuid = targetService.getUuid().toString();
                this.characteristicUuid = writeCharacteristic.getUuid().toString();
                String notifyUuid = notifyCharacteristic.getUuid().toString();
                a_2.k().a(this.device, this.serviceUuid, notifyUuid, new DataNotifyAdapter(this));
            }
        }
    }

    /**
     * Returns the first characteristic whose properties include the bit, so one with both notify
     * and write is picked by both searches. For example, properties 0x1A include PROPERTY_NOTIFY
     * 0x10 and PROPERTY_WRITE 0x08.
     */
    private BluetoothGattCharacteristic findCharacteristic(List<BluetoothGattCharacteristic> characteristics, int property) {
        for (BluetoothGattCharacteristic characteristic : characteristics) {
            if ((characteristic.getProperties() & property) > 0) {
                return characteristic;
            }
        }
        return null;
    }

    /**
     * Queues one command frame for a channel. The code is the index plus 1, or plus 161 at
     * MAX_LEVEL: channel 3 gives 4 (0x04) or 164 (0xA4), and handleStatus reads both back as
     * channel 3. The frame length depends on the ready flag from the channel's last report,
     * through ChannelCommand.setChannel.
     */
    @SuppressLint("SwitchIntDef")
    void sendChannelCommand(int channelIndex) {
        // channelIndex must be 0 to 9, since getChannel returns null otherwise.
        DeviceChannel channel = this.getChannel(channelIndex);

        int code = 1;
        if (channel.getIntensity() == PacketCodec.MAX_LEVEL) {
            code = 161;
        }

        ChannelCommand command = new ChannelCommand();
        command.setCode((byte) (channelIndex + code));
        command.setChannel(channel);

        byte[] data = PacketCodec.encodeCommand(command);
        // Only queued here; the WriteThread sends it later, and only while ready.
        this.enqueueData(data);
        if (MeridaApplication.DEBUG) {
            this.writeLog(ByteUtils.toHex(data, data.length), command.getCode());
        }
    }

    private void notifyConnectionState(String deviceName, boolean connected) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : this.listeners) {
                listener.onConnectionChanged(deviceName, connected);
            }
        }
    }

    /**
     * Applies one parsed status report to its channel. The low four bits minus 1 give the channel
     * index, and a code of 161 or more means full intensity, mirroring sendChannelCommand; for
     * example, 0xAA gives channel 9 at MAX_LEVEL.
     */
    private void handleStatus(ReportCommand report) {
        if (!report.isParsed()) {
            Log.e(LOG_TAG, report.getMessage());
            return;
        }

        boolean fullIntensity = (report.getCode() & 0xFF) >= 161;
        int channelIndex = (report.getCode() & 0xF) - 1;

        // A low nibble of 0 or of 11 to 15 lands here; 0x00 gives -1.
        if (channelIndex < 0 || channelIndex >= this.channels.length) {
            Log.e(LOG_TAG, "wrong k10 address.");
        } else {
            DeviceChannel channel = this.getChannel(channelIndex);
            ChannelState state = report.getReport();
            channel.setLocked(state.isActive());
            channel.recordSample(state.getLevel());
            // Zeroing tickCount here is what keeps checkChannels from clearing a channel that is
            // still reporting.
            channel.tickCount = 0;
            // This ready flag sets the valid flag, and so the frame length, of the channel's next
            // ChannelCommand.
            channel.ready = report.valid;

            if (fullIntensity) {
                channel.setIntensity(PacketCodec.MAX_LEVEL);
            } else {
                // Any code below 161 sets the channel to PacketCodec.defaultIntensity.
                channel.setIntensity(PacketCodec.defaultIntensity);
            }
        }
    }

    final void notifyIntensity(int index, int intensity) {
        if (this.listeners.size() > 0) {
            for (FitnessListener listener : this.listeners) {
                listener.onIntensityChanged(index, intensity);
            }
        }
    }

    private void logMessage(String message) {
        writeLog(message, -1);
    }

    /**
     * Appends one time-stamped line to a daily file in a log folder on external storage. A code of
     * 0 or more goes into the name, so code 4 writes to ble-04- plus the date-stamped name, and a
     * negative code such as -1 from logMessage writes to ble- plus that name. If the folder cannot
     * be made, the line is dropped, and any exception is only printed.
     */
    private void writeLog(String text, int code) {
        try {

            DateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.CHINESE);
            DateFormat timeDf = new SimpleDateFormat("HH:mm:ss", Locale.CHINESE);
            String date = sdf.format(new Date());
            String fileName = date + ".log";
            String path = Environment.getExternalStorageDirectory().getPath();
            String filePath = path + "/acme/log/ble/";
            if (code >= 0) {
                fileName = String.format(Locale.ENGLISH, "ble-%02d-%s", code, fileName);
            } else {
                fileName = "ble-" + fileName;
            }
            File logFile = new File(filePath);
            if (!logFile.exists()) {
                boolean success = logFile.mkdirs();
                if (!success) {
                    return;
                }
            }
            String time = timeDf.format(new Date());
            String message = time + "> " + text + "\r\n";
            try (FileOutputStream stream = new FileOutputStream(filePath + fileName, true)) {
                stream.write(message.getBytes());
                stream.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives channel and connection events from the notify methods, on whatever thread calls
     * them.
     */
    public interface FitnessListener {
        void onTrainCounted(int index);

        void onDeviceStateChanged(int index, boolean locked, int level);

        void onStateChanged(int index, boolean enabled);

        void onIntensityChanged(int index, int intensity);

        void onConnectionChanged(String deviceName, boolean connected);

        void onPhaseChanged(int index, int phase);
    }

    public interface ConnectionListener {
        void onConnecting();

        void onConnected(BleDevice bleDevice);

        void onDisconnected(BleDevice bleDevice);
    }

    /**
     * One payload posted to handler; which fields carry meaning depends on the MSG_ code it is
     * sent under, and the private constructor limits creation to FitnessService.
     */
    static class ControlMessage {
        int index;
        int value;
        int extra;
        int level;
        boolean enabled;
        boolean active;

        private ControlMessage() {
        }
    }

    /**
     * Sends queued packets one at a time for as long as the service is started.
     */
    class WriteThread extends Thread {

        /**
         * WriteCallback receives this thread, and one instance is shared by all of this thread's
         * writes.
         */
        private k writeCallback;

        private WriteThread() {
            this.writeCallback = new WriteCallback(this);
        }

        @Override
        public void run() {
            while (FitnessService.this.isStarted()) {
                try {
                    DataPacket packet = FitnessService.this.writeQueue.take();
                    // Packets taken while not ready are discarded, not put back.
                    if (FitnessService.this.ready) {
                        a_2.k().a(FitnessService.this.device,
                                FitnessService.this.serviceUuid,
                                FitnessService.this.characteristicUuid,
                                packet.getData(), this.writeCallback);
                    }
                    // Sleeping 20 ms after each packet limits writes to about 50 per second.
                    Thread.sleep(20);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * Wraps one frame for writeQueue; a null data array is the wake-up packet from stop.
     */
    private static class DataPacket {
        private byte[] data;

        public DataPacket(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return data;
        }
    }
}
