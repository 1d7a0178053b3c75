/*
 * Each time its Timer fires, calls checkChannels on the FitnessService given at construction.
 */
package com.talronex.ble.service;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {
    final FitnessService service;

    TimeoutTask(FitnessService service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        service.checkChannels();
    }
}
