/*
 * Runs a barcode scan loop on two threads: this handler on the thread that constructs it, and
 * DecodeHandler on its own HandlerThread. Each preview frame is sent to DecodeHandler, which runs
 * zxing on it and posts DECODE_SUCCEEDED with the result or DECODE_FAILED. A failure requests the
 * next frame, while a success stops the loop until restartPreview runs again. The state field
 * gates these loops: restartPreview starts only from SUCCESS, and quit sets DONE, stops the
 * preview, ends the decode thread and drops pending results. The constructor starts the preview at
 * once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.raltator.mobile.BarcodeActivity;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;

/**
 * 扫码界面的消息处理：在解码线程上用 zxing 解码相机预览帧，
 * 解码失败则再取一帧，成功则交给 BarcodeActivity.handleDecode；同时每隔一段时间自动对焦。
 */
public final class CaptureHandler extends Handler {

    private static final String TAG = CaptureHandler.class.getSimpleName();

    /**
     * AUTO_FOCUS, RESTART_PREVIEW, DECODE_SUCCEEDED and DECODE_FAILED are handled by this handler;
     * DECODE and QUIT are handled by DecodeHandler.
     */
    static final int AUTO_FOCUS = 1;
    static final int RESTART_PREVIEW = 2;
    static final int DECODE_SUCCEEDED = 3;
    static final int DECODE_FAILED = 4;
    static final int DECODE = 5;
    static final int QUIT = 6;

    /**
     * PREVIEW means a frame is being decoded, SUCCESS means idle and ready for restartPreview, and
     * DONE is set by quit.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    private final BarcodeActivity activity;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private State state;
    // 解码成功的那一帧（扫描框部分的灰度图），随 DECODE_SUCCEEDED 交给界面
    private volatile Bitmap decodeBitmap;

    public CaptureHandler(BarcodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
        this.activity = activity;
        // The hints are built once here and handed to the reader that lives on the decode thread.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        // 未指定格式时 MultiFormatReader 尝试所有格式
        if (decodeFormats != null && !decodeFormats.isEmpty()) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        }
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // zxing calls this during decoding on the decode thread, so the viewfinder receives points
        // from that thread.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
            @Override
            public void foundPossibleResultPoint(ResultPoint point) {
                CaptureHandler.this.activity.getViewfinderView().addPossibleResultPoint(point);
            }
        });
        // start() must come before getLooper(), which returns null for a thread that hasn't
        // started. DecodeHandler then processes DECODE and QUIT on that thread.
        decodeThread = new HandlerThread("barcode-decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper(), this, hints);
        // Starting in SUCCESS lets the restartPreview call below pass its guard and request the
        // first frame.
        state = State.SUCCESS;
        // 开始预览和解码
        FrameSourceFactory.get().startPreview();
        restartPreview();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                // 预览中才继续对焦，形成对焦循环
                if (state == State.PREVIEW) {
                    FrameSourceFactory.get().requestAutoFocus(this, AUTO_FOCUS);
                }
                break;
            case RESTART_PREVIEW:
                restartPreview();
                break;
            case DECODE_SUCCEEDED:
                // Back to SUCCESS, and no new frame is requested here; the next scan begins only
                // when restartPreview runs.
                state = State.SUCCESS;
                // decodeBitmap was written on the decode thread before this message was posted,
                // and volatile makes that write visible on this thread.
                activity.handleDecode((Result) message.obj, decodeBitmap);
                break;
            case DECODE_FAILED:
                // 解码失败，再取一帧
                state = State.PREVIEW;
                // Sends the frame to decodeHandler with code DECODE, so decoding continues frame
                // by frame until one succeeds.
                FrameSourceFactory.get().requestPreviewFrame(decodeHandler, DECODE);
                break;
        }
    }

    /**
     * 重新预览并解码：取一帧、对焦、清除取景框上的上次结果。
     */
    public void restartPreview() {
        // Does nothing while in PREVIEW or after quit has set DONE, so repeated calls don't queue
        // duplicate frame requests.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            FrameSourceFactory.get().requestPreviewFrame(decodeHandler, DECODE);
            FrameSourceFactory.get().requestAutoFocus(this, AUTO_FOCUS);
            activity.refreshViewfinder();
        }
    }

    /**
     * 停止预览，结束解码线程，丢弃未处理的消息。
     */
    public void quit() {
        // DONE is set first, so an AUTO_FOCUS handled afterwards fails the PREVIEW check and
        // doesn't ask for focus again.
        state = State.DONE;
        FrameSourceFactory.get().stopPreview();
        // QUIT makes the decode looper exit after the messages already queued ahead of it.
        Message.obtain(decodeHandler, QUIT).sendToTarget();
        try {
            // Waits at most 500 ms for the decode thread. If it takes longer, or this thread is
            // interrupted, quit continues anyway.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }
        // Drops results and focus messages already posted to this handler. A pending
        // RESTART_PREVIEW stays queued, but in DONE restartPreview ignores it.
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
        removeMessages(AUTO_FOCUS);
    }

    /**
     * 解码线程上的 handler：解码一帧，把结果发回 CaptureHandler。
     */
    private static final class DecodeHandler extends Handler {
        private final CaptureHandler captureHandler;
        /**
         * One reader serves every frame, and only the decode thread touches it.
         */
        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper, CaptureHandler captureHandler, Map<DecodeHintType, Object> hints) {
            super(looper);
            this.captureHandler = captureHandler;
            reader.setHints(hints);
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case DECODE:
                    decode((byte[]) message.obj, message.arg1, message.arg2);
                    break;
                case QUIT:
                    // Ends the decode thread's loop, which lets quit's join return.
                    Looper.myLooper().quit();
                    break;
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result rawResult = null;
            // The frame source wraps the raw frame bytes, using width and height taken from the
            // message's arg1 and arg2.
            PlanarYUVLuminanceSource source = FrameSourceFactory.get().buildLuminanceSource(data, width, height);
            try {
                // decodeWithState reuses the hints set in the constructor instead of taking new
                // ones for each frame.
                rawResult = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            } catch (ReaderException re) {
                // 这一帧没有码
            } finally {
                // Clears the reader's per-decode state whether or not a code was found, readying
                // it for the next frame.
                reader.reset();
            }
            if (rawResult != null) {
                LogUtils.logDebug(TAG, "Found barcode: " + rawResult.getText());
                captureHandler.decodeBitmap = toBitmap(source);
                Message.obtain(captureHandler, DECODE_SUCCEEDED, rawResult).sendToTarget();
            } else {
                Message.obtain(captureHandler, DECODE_FAILED).sendToTarget();
            }
        }

        /** 亮度数据转成灰度图 */
        private static Bitmap toBitmap(PlanarYUVLuminanceSource source) {
            int width = source.getWidth();
            int height = source.getHeight();
            byte[] luminances = source.getMatrix();
            // getMatrix covers only the source's area, width * height bytes, one per pixel.
            int[] pixels = new int[width * height];
            for (int i = 0; i < pixels.length; i++) {
                // The mask turns the signed byte into 0..255. Example: (byte)0xC8 gives 200.
                int grey = luminances[i] & 0xff;
                // Multiplying by 0x010101 copies grey into red, green and blue, and 0xFF000000
                // makes the pixel opaque. Example: 200 gives 0xFFC8C8C8.
                pixels[i] = 0xFF000000 | (grey * 0x00010101);
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        }
    }
}
