/*
 * Receives a camera auto-focus result and hands it once to the `Handler` registered through
 * `setHandler`, as message `messageWhat` with the success flag as its object, after a 1500 ms
 * delay. The handler is cleared after each delivery, so `setHandler` must be called again before
 * every focus request.
 */
package unnamed;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

/**
 * Handles auto focus callbacks from the camera.
 */
final class AutoFocusHandler implements Camera.AutoFocusCallback
{

    private static final String TAG = AutoFocusHandler.class.getSimpleName();

    private Handler handler;

    private int messageWhat;

    void setHandler(Handler handler, int messageWhat)
    {
        this.handler = handler;
        this.messageWhat = messageWhat;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera)
    {
        if (handler != null)
        {
            Message message = handler.obtainMessage(messageWhat, success);
            handler.sendMessageDelayed(message, 1500L);
            // Clearing here makes delivery one-shot; later callbacks are only logged.
            handler = null;
        }
        else
        {
            LogUtils.logDebug(TAG, "Got auto-focus callback, but no handler for it");

        }
    }

}
