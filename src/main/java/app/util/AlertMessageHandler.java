/*
 * A Handler.Callback that keeps the DialogUtils.DialogRequest passed to it; handling any message
 * throws a RuntimeException rather than returning.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

class AlertMessageHandler implements Handler.Callback {
    final DialogUtils.DialogRequest callback;

    AlertMessageHandler(DialogUtils.DialogRequest callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        throw new RuntimeException();
    }
}
