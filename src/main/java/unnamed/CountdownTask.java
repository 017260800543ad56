/*
 * Runs once per timer period. It counts one elapsed tick and posts message 0, or, once remaining
 * reaches zero or below, stops the timer and posts message 1.
 */
package unnamed;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final CountdownTimer countdown;

    CountdownTask(CountdownTimer countdown) {
        this.countdown = countdown;
    }

    @Override
    public void run() {
        countdown.elapsed++;
        if ((countdown.duration - countdown.elapsed) <= 0) {
            countdown.stop();
            countdown.handler.sendEmptyMessage(1);
        } else {
            countdown.handler.sendEmptyMessage(0);
        }
    }
}
