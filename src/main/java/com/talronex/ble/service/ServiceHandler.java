package com.talronex.ble.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Messages are handled on the given Looper, so every service callback below runs on that thread.
 */
class ServiceHandler extends Handler {
    final FitnessService service;

    ServiceHandler(FitnessService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        FitnessService.ControlMessage msgObj;
        // Every case casts msg.obj to ControlMessage, so any other object throws
        // ClassCastException. Unlisted what values are ignored.
        switch (msg.what) {
            case 1: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyState(msgObj.index, msgObj.enabled);
                break;
            }
            case 2: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyValuePair(msgObj.index, msgObj.value);
                break;
            }
            case 3: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyTriple(msgObj.index, msgObj.active, msgObj.extra);
                break;
            }
            case 4: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyLevel(msgObj.index);
                break;
            }
            case 5: {
                msgObj = (FitnessService.ControlMessage) msg.obj;
                service.notifyModeValue(msgObj.index, msgObj.level);
                break;
            }
        }
    }
}
