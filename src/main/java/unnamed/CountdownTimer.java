/*
 * Counts down from duration using a daemon Timer. The timer first runs CountdownTask after one
 * second, then every period milliseconds. The task and the handler share the package-visible
 * fields duration, elapsed, handler and listener. elapsed counts ticks, so it matches seconds only
 * when period is 1000.
 */
package unnamed;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownTimer {

    int duration;

    /**
     * The handler is built with the timer, so callbacks run on the looper of the thread that
     * constructs the timer.
     */
    Handler handler = new CountdownHandler(this);

    CountdownListener listener;

    private Timer timer;

    private TimerTask task;

    int elapsed;

    /**
     * @param duration 计时秒数
     */
    public CountdownTimer(int duration) {
        this.duration = duration;
    }

    public void stop() {
        if (task != null) {
            task.cancel();
            task = null;
        }
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    public void start(int period) {
        // Cancels any earlier run, so calling start twice never leaves two tasks ticking.
        stop();

        elapsed = 0;

        timer = new Timer(true);

        task = new CountdownTask(this);

        timer.scheduleAtFixedRate(task, 1000, period);
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }
}
