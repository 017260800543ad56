package unnamed;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * 扫码用的相机管理：打开后置相机并预览，按需取一帧预览数据、自动对焦，
 * 并给出屏幕上的扫描框（getFramingRect）和它在预览帧中的位置（getFramingRectInPreview）。
 * 每个进程一个实例，先 init 再 get。
 */
public final class FrameSourceFactory {

    private static final String TAG = FrameSourceFactory.class.getSimpleName();

    private static final int MIN_FRAME_SIZE = 240;
    private static final int MAX_FRAME_SIZE = 720;

    private static FrameSourceFactory frameSource;

    private final Context context;
    private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();
    private final FramePreviewCallback previewCallback = new FramePreviewCallback();
    private Camera camera;
    private Point screenResolution;
    private Point cameraResolution;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;

    public static void init(Context context) {
        if (frameSource == null) {
            frameSource = new FrameSourceFactory(context);
        }
    }

    public static FrameSourceFactory get() {
        return frameSource;
    }

    private FrameSourceFactory(Context context) {
        this.context = context;
    }

    /**
     * 打开相机并把预览显示到 holder 上；没有相机时抛出 IOException。
     */
    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            configure();
        }
    }

    /**
     * 取屏幕分辨率，选与屏幕最接近的预览尺寸；竖屏时预览旋转90度。
     */
    private void configure() {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenResolution = new Point(display.getWidth(), display.getHeight());
        Camera.Parameters parameters = camera.getParameters();
        boolean portrait = screenResolution.x < screenResolution.y;
        // 相机的预览帧是横向的，竖屏时比较前先交换宽高
        int wantWidth = portrait ? screenResolution.y : screenResolution.x;
        int wantHeight = portrait ? screenResolution.x : screenResolution.y;
        Camera.Size best = parameters.getPreviewSize();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes != null) {
            long bestDiff = Long.MAX_VALUE;
            for (Camera.Size size : sizes) {
                long diff = Math.abs((long) size.width * size.height - (long) wantWidth * wantHeight);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            cameraResolution = new Point(best.width, best.height);
        } else {
            cameraResolution = new Point(wantWidth, wantHeight);
        }
        camera.setParameters(parameters);
        if (portrait) {
            camera.setDisplayOrientation(90);
        }
        LogUtils.logDebug(TAG, "screen " + screenResolution + " preview " + cameraResolution);
    }

    /**
     * 停止预览并释放相机，下次 openDriver 重新打开。
     */
    public void stopPreview() {
        if (camera != null) {
            if (previewing) {
                camera.setOneShotPreviewCallback(null);
                camera.stopPreview();
                previewCallback.setHandler(null, 0);
                autoFocusHandler.setHandler(null, 0);
                previewing = false;
            }
            camera.release();
            camera = null;
            framingRect = null;
            framingRectInPreview = null;
        }
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * 取下一帧预览数据，数据以 message（obj=byte[]，arg1=宽，arg2=高）发给 handler。
     */
    public void requestPreviewFrame(Handler handler, int message) {
        if (camera != null && previewing) {
            previewCallback.setHandler(handler, message);
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 请求自动对焦，完成后 AutoFocusHandler 延时发 message 给 handler。
     */
    public void requestAutoFocus(Handler handler, int message) {
        if (camera != null && previewing) {
            autoFocusHandler.setHandler(handler, message);
            try {
                camera.autoFocus(autoFocusHandler);
            } catch (RuntimeException e) {
                // 不支持自动对焦的相机
                LogUtils.logDebug(TAG, "autoFocus failed: " + e);
            }
        }
    }

    /**
     * 屏幕上的扫描框：居中的正方形，边长为屏幕短边的3/4（限制在240到720像素）。相机未打开时为 null。
     */
    public Rect getFramingRect() {
        if (camera == null || screenResolution == null) {
            return null;
        }
        if (framingRect == null) {
            int side = Math.min(screenResolution.x, screenResolution.y) * 3 / 4;
            side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
            side = Math.min(side, Math.min(screenResolution.x, screenResolution.y));
            int left = (screenResolution.x - side) / 2;
            int top = (screenResolution.y - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 扫描框在预览帧坐标中的位置。竖屏时预览帧相对屏幕旋转了90度，横纵坐标互换后再按比例缩放。
     */
    public Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect frame = getFramingRect();
            if (frame == null) {
                return null;
            }
            Rect rect = new Rect();
            if (screenResolution.x < screenResolution.y) {
                rect.left = frame.top * cameraResolution.x / screenResolution.y;
                rect.right = frame.bottom * cameraResolution.x / screenResolution.y;
                rect.top = frame.left * cameraResolution.y / screenResolution.x;
                rect.bottom = frame.right * cameraResolution.y / screenResolution.x;
            } else {
                rect.left = frame.left * cameraResolution.x / screenResolution.x;
                rect.right = frame.right * cameraResolution.x / screenResolution.x;
                rect.top = frame.top * cameraResolution.y / screenResolution.y;
                rect.bottom = frame.bottom * cameraResolution.y / screenResolution.y;
            }
            framingRectInPreview = rect;
        }
        return framingRectInPreview;
    }

    /**
     * 从一帧预览数据（YUV，前 width*height 字节为亮度）中截取扫描框部分。
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        Rect rect = getFramingRectInPreview();
        if (rect == null || rect.right > width || rect.bottom > height) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }

    /**
     * 预览帧回调：把数据转给请求帧的 handler，一次请求一帧。
     */
    private final class FramePreviewCallback implements Camera.PreviewCallback {
        private Handler handler;
        private int message;

        void setHandler(Handler handler, int message) {
            this.handler = handler;
            this.message = message;
        }

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            if (handler != null && cameraResolution != null) {
                Message msg = handler.obtainMessage(message, cameraResolution.x, cameraResolution.y, data);
                msg.sendToTarget();
                handler = null;
            }
        }
    }
}
