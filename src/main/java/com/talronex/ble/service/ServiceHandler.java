/*
 * Runs FitnessService notifications on the thread of the Looper passed in. Each known msg.what
 * casts msg.obj to FitnessService.ControlMessage and passes the matching fields to one notify
 * method, so messages with these codes must carry a ControlMessage. Unknown codes fall through
 * unhandled.
 */
package com.talronex.ble.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ServiceHandler extends Handler {
    final FitnessService service;

    ServiceHandler(FitnessService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        FitnessService.ControlMessage msgObj;
        switch (msg.what) {
            case FitnessService.MSG_SWITCH: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyState(msgObj.index, msgObj.enabled);
                break;
            }
            case FitnessService.MSG_PHASE: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyPhase(msgObj.index, msgObj.value);
                break;
            }
            case FitnessService.MSG_DEVICE_STATE: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                // Device-state messages use active and extra, and intensity messages use level;
                // each case ignores the other ControlMessage fields.
                service.notifyDeviceState(msgObj.index, msgObj.active, msgObj.extra);
                break;
            }
            case FitnessService.MSG_TRAIN_COUNT: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyTrainCount(msgObj.index);
                break;
            }
            case FitnessService.MSG_INTENSITY: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyIntensity(msgObj.index, msgObj.level);
                break;
            }
        }
    }
}
