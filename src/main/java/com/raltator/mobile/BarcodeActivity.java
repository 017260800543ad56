/*
 * Scans codes from a camera preview and either starts a payment with the scanned text or hands it
 * back to the calling screen as JSON. Opening the camera waits for the preview surface: onResume
 * opens it at once when previewReady is set, and otherwise registers this activity as the surface
 * callback so that surfaceCreated opens it. onPause quits and drops the CaptureHandler and stops
 * the preview, so each later initCamera builds a fresh handler. handleDecode passes the decoded
 * text to onCodeScanned, where the "go_pay" intent extra selects the payment branch.
 */
package com.raltator.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.raltator.mobile.barcode.view.ViewfinderView;
import com.raltator.mobile.data.BarcodeBackData;
import com.raltator.mobile.data.OrderInfo;
import com.raltator.mobile.data.SdkRes;

import java.io.IOException;
import java.util.Vector;

import unnamed.CaptureHandler;
import unnamed.CrashLogger;
import unnamed.EventTracker;
import unnamed.FrameSourceFactory;
import unnamed.FunctionKeys;
import unnamed.JsonUtils;
import unnamed.UserPrefs;

public class BarcodeActivity extends BaseActivity implements SurfaceHolder.Callback, View.OnClickListener {
  /**
   * Created in initCamera and set to null in onCreate and onPause; null means no decoding session
   * is running.
   */
  private CaptureHandler captureHandler;

  private ViewfinderView viewfinderView;

  /**
   * True from surfaceCreated until surfaceDestroyed; onResume reads it to choose between opening
   * the camera now and waiting for the surface callback.
   */
  private boolean previewReady;

  /**
   * Passed with characterSet to the CaptureHandler constructor in initCamera.
   */
  private Vector<BarcodeFormat> decodeFormats;

  private String characterSet;

  private TextView statusView;

  /**
   * Read from the intent in onCreate and returned unchanged in the result extras.
   */
  private String extraData;

  /**
   * Holds the "go_pay" intent extra; only the exact value "go_pay" selects payment handling of
   * scanned codes.
   */
  private String payMode;

  /**
   * Marker looked for in scanned text on the payment path.
   */
  private String vcardUrl = "app/vcard.html";

  /**
   * If opening the driver throws IOException or RuntimeException, a toast is shown and the method
   * returns before a handler exists, so no decoding starts. A handler that already exists is
   * reused.
   */
  private void initCamera(SurfaceHolder surfaceHolder) {
    try {
      WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
      Display display = wm.getDefaultDisplay();
      int frameWidth = display.getWidth() * 3 / 4;
      int frameHeight = display.getHeight() * 3 / 4;
      FrameSourceFactory.get().openDriver(surfaceHolder);
    } catch (IOException ioe) {
      Toast.makeText(this, getString(R.string.camera_unavailable), Toast.LENGTH_LONG).show();
      return;
    } catch (RuntimeException re) {
      Toast.makeText(this, getString(R.string.camera_unavailable), Toast.LENGTH_LONG).show();
      return;
    }
    if (captureHandler == null) {
      captureHandler = new CaptureHandler(this, decodeFormats, characterSet);
    }
  }

  public ViewfinderView getViewfinderView() {
    return viewfinderView;
  }

  /**
   * Only the decoded text is used; the bitmap is ignored.
   */
  public void handleDecode(Result rawResult, Bitmap barcode) {
    String code = rawResult.getText();
    onCodeScanned(code);
  }

  /**
   * The base class first routes the payment result to re-authorization or the container screen,
   * then the scanner closes.
   */
  @Override
  public void handleResult(SdkRes result) {
    super.handleResult(result);
    finish();
  }

  /**
   * Returns true exactly when marker occurs somewhere in content; the recursive call on the text
   * after the first match does not change the returned value. With the default marker,
   * "h/app/vcard.html?t=1" gives true.
   */
  public boolean parseAfterMarker(String content, String marker) {
    boolean success = false;
    if (content.indexOf(marker) != -1 && content.indexOf(marker) != -1) {
      parseAfterMarker(content.substring(content.indexOf(marker) + marker.length()), marker);
      success = true;
    }
    return success;
  }

  public void refreshViewfinder() {
    viewfinderView.clearResultBitmap();
  }

  /**
   * The scanned code becomes the app token of a type 6 order; uid and session token come from
   * UserPrefs, and startPayment then checks the payment tool.
   */
  public void payWithToken(String token) {
    UserPrefs prefs = UserPrefs.getInstance(this);
    OrderInfo orderInfo = new OrderInfo();
    orderInfo.signMsg = "";
    orderInfo.bizId = "";
    orderInfo.appToken = token;
    orderInfo.uid = prefs.getUserUid();
    orderInfo.token = prefs.getToken();
    orderInfo.type = 6;
    startPayment(orderInfo);
  }

  public Handler getCaptureHandler() {
    return captureHandler;
  }

  /**
   * On the payment path a code is accepted if it contains vcardUrl or starts with the configured
   * prefix string; otherwise the preview restarts and a toast asks for another scan. Any exception
   * is printed and swallowed, leaving the scanner open.
   */
  public void onCodeScanned(String code) {
    try {
      if ("go_pay".equals(payMode)) {
        if (!parseAfterMarker(code, vcardUrl)
            && !code.startsWith(this.getString(R.string.sina_er_weima_check))) {
          captureHandler.restartPreview();
          Toast.makeText(this, getString(R.string.er_weima_other), Toast.LENGTH_LONG).show();
        } else {
          payWithToken(code);
        }
      } else {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putString("widget_id", "BarcodeActivity");
        BarcodeBackData barcodeBackData = new BarcodeBackData();
        barcodeBackData.code = code;
        extras.putString("back_data", JsonUtils.toJson(barcodeBackData));
        // The caller's extraData is echoed back beside the scanned result.
        extras.putString(FunctionKeys.parameterFunctionKey, extraData);
        intent.putExtras(extras);
        setResult(Activity.RESULT_OK, intent);
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.cancelBtn:
      setResult(RESULT_CANCELED);
      finish();
      break;
    }
  }

  @Override
  public void onCreate(Bundle icicle) {
    super.onCreate(icicle);

    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    setContentView(R.layout.barcode_activity);
    findViewById(R.id.cancelBtn).setOnClickListener(this);
    extraData = this.getIntent().getStringExtra(FunctionKeys.parameterFunctionKey);
    captureHandler = null;
    viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
    statusView = (TextView) findViewById(R.id.status_view);

    payMode = this.getIntent().getStringExtra("go_pay");
    if ("go_pay".equals(payMode)) {
      findViewById(R.id.bottom_status_view).setVisibility(View.VISIBLE);
    }

    EventTracker.trackEvent(this, "App_Applist_Scanbarcode");
    CrashLogger.pushContext("App_Applist_Scanbarcode");
    // Initialized here, before onResume and onPause call FrameSourceFactory.get().
    FrameSourceFactory.init(getApplication());
    previewReady = false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back behaves like the cancel button; other keys return false and are left unhandled.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      setResult(RESULT_CANCELED);
      finish();
      return true;
    }
    return false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (captureHandler != null) {
      captureHandler.quit();
      // Nulling the handler makes the next initCamera create a new one.
      captureHandler = null;
    }
    FrameSourceFactory.get().stopPreview();
  }

  @Override
  protected void onResume() {
    super.onResume();
    SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
    SurfaceHolder surfaceHolder = surfaceView.getHolder();
    if (previewReady) {
      initCamera(surfaceHolder);
    } else {
      surfaceHolder.addCallback(this);
      // Push-buffer surfaces are what camera previews need on older Android releases; newer ones
      // set this type themselves.
      surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // The guard stops a second initCamera when the surface is created again while still marked
    // ready.
    if (!previewReady) {
      previewReady = true;
      initCamera(holder);
    }
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder surfaceholder) {
    // Cleared so the next onResume waits for surfaceCreated instead of opening the camera on a
    // dead surface.
    previewReady = false;
  }

}
