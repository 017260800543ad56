/*
 * Passes countdown events from the timer thread to the listener on this handler's looper. Message
 * 0 reports the total and remaining counts, and message 1 reports the finish. The listener is read
 * when each message is delivered, so it can be set after the countdown has started.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final CountdownTimer countdown;

    CountdownHandler(CountdownTimer countdown) {
        this.countdown = countdown;
    }

    @Override
    public synchronized void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                if (countdown.listener != null) {
                    // With duration 10 and elapsed 3, onTick receives (10, 7).
                    countdown.listener.onTick(countdown.duration, countdown.duration - countdown.elapsed);
                }
                break;
            case 1:
                if (countdown.listener != null) {
                    countdown.listener.onFinish();
                }
                break;
        }
    }
}
