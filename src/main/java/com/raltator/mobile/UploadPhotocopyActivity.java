/*
 * Lets the user supply the front and reverse side of an identity card, by camera or gallery, and
 * uploads both as PNG. onClick records which side is wanted in sideType and starts the camera or
 * gallery for a result. onActivityResult hands an OK result to PhotoLoadTask on a background
 * thread. The public static accessors give that outside code the sample-size decode, the
 * size-limiting zoom, the handler, sideType and setSideImage. Submit stays disabled until both
 * bitmaps are set, and a successful upload returns the card status to the caller.
 */
package com.raltator.mobile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltator.mobile.data.UploadSfzRes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;

import unnamed.ApiMethod;
import unnamed.ImageUtils;
import unnamed.LogUtils;
import unnamed.NetworkProxy;
import unnamed.PhotoLoadTask;
import unnamed.ResultCode;
import unnamed.UploadPhotocopyHandler;

public class UploadPhotocopyActivity extends BaseActivity implements View.OnClickListener{
    // target PNG size in KB
    private static final double MAX_IMG_SIZE = 200.0;
    /**
     * The two chosen images. uploadSfz encodes both, so the submit button is only enabled once
     * neither is null.
     */
    private Bitmap frontBitmap;
    private Bitmap reverseBitmap;
    private Handler handler = new UploadPhotocopyHandler(this);
    private DisplayMetrics displayMetrics;
    private ImageView frontImage;
    private ImageView reverseImage;
    private ImageView bigView;
    /**
     * 0 selects the front side and 1 the reverse. It is set in onClick before the camera or
     * gallery starts, and it is what getSideType returns to the loading code.
     */
    private int sideType;
    private RelativeLayout frontImageLayout;
    private RelativeLayout reverseImageLayout;
    private RelativeLayout frontLayout;
    private RelativeLayout reverseLayout;
    /**
     * Body of the last upload reply, kept even when the reply failed. finishWithResult only sets a
     * result when this is non-null.
     */
    private UploadSfzRes.Body sfzBody;
    
    // Downscales the bitmap so that its PNG encoding stays near MAX_IMG_SIZE KB.
    private Bitmap zoomBitmap(Bitmap bitmap) {
        LogUtils.logError("imageZoom_S", "imageZoom:" + System.currentTimeMillis());
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] byteInfo = baos.toByteArray();
        
        LogUtils.logError("imageZoom_toB", "imageZoom:" + System.currentTimeMillis());
        
        // Integer division truncates before the value becomes a double, so a 300,000-byte PNG
        // counts as 292 KB.
        double fileSizeKB = byteInfo.length / 1024;
        
        bitmap.getConfig();
        Log.e("", bitmap.getWidth() * bitmap.getHeight() + ":" + byteInfo.length);
        
        if (fileSizeKB > MAX_IMG_SIZE) {
            // Area scales with the square of each side, so both sides are divided by the square
            // root of the size ratio. For example, 292 KB gives a ratio of 1.46 and a divisor of
            // about 1.21, so a 1000x800 bitmap becomes about 828x662. The next encoding is not
            // measured again.
            double scale_n = fileSizeKB / MAX_IMG_SIZE;
            bitmap = scaleBitmap(bitmap, 
                    bitmap.getWidth() / Math.sqrt(scale_n),
                    bitmap.getHeight() / Math.sqrt(scale_n));
        }
        
        LogUtils.logError("imageZoom_E", "imageZoom:" + System.currentTimeMillis());
        return bitmap;
    }
    
    /**
     * Builds a new bitmap through a scale matrix whose factors are the target over the current
     * size on each axis. It uses filtering, and the double targets are cast to float before
     * dividing.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, double newWidth, double newHeight) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        float width_scale = (float) newWidth / width;
        float height_scale = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(width_scale, height_scale);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
    
    /**
     * Returns null when the stream cannot be opened or decoded, because the exception is only
     * printed. The stream is closed in every case.
     */
    private Bitmap decodeSourceImage(Uri imageUri) {
        InputStream is = null;
        Bitmap bitmap = null;
        try {
            LogUtils.logError("getSrcImage", "getSrcImage:" + System.currentTimeMillis());
        
            is = getContentResolver().openInputStream(imageUri);
            
            BitmapFactory.Options options = new BitmapFactory.Options();  
            // getSampleSize opens its own stream, since a bounds-only decode consumes the one it
            // reads.
            options.inSampleSize = getSampleSize(imageUri);
            
            bitmap = BitmapFactory.decodeStream(is, null, options);
            
            LogUtils.logError("InputStream", "InputStream:" + System.currentTimeMillis());
            
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return bitmap;
    }
    
    /**
     * Static bridges expose the private helpers and fields to code outside this class; each simply
     * forwards to the given activity.
     */
    public static Bitmap zoomBitmap(UploadPhotocopyActivity activity, Bitmap bitmap) {
        return activity.zoomBitmap(bitmap);
    }
    
    public static Bitmap decodeSourceImageOf(UploadPhotocopyActivity activity, Uri imageUri) {
        return activity.decodeSourceImage(imageUri);
    }
    
    public static Handler getHandler(UploadPhotocopyActivity activity) {
        return activity.handler;
    }
    
    private void processPickedImage(int requestCode, Intent data) {
        showProgressDialog(getResources().getString(R.string.wait_note));
        
        Thread th = new Thread(new PhotoLoadTask(this, requestCode, data));
        th.start();
    }
    
    /**
     * Stores the bitmap for the given side, sets that view's height to keep the bitmap's aspect
     * ratio, and swaps the empty placeholder layout for the image layout. For example, a front
     * view 600 px wide and an 800x500 bitmap give 600*500/800 = 375 px. Any sideType other than 0
     * or 1 stores nothing.
     */
    private void setSideImage(int sideType, Bitmap bitmap) {
        ViewGroup.LayoutParams lParams;
        // both sides are sized from the front image's width
        int frontLP = (frontImage.getWidth() * bitmap.getHeight()) / bitmap.getWidth();
        if (sideType == 0) {
            this.frontBitmap = bitmap;
            lParams = frontImage.getLayoutParams();
            lParams.height = frontLP;
            frontImage.setLayoutParams(lParams);
            frontImage.setImageBitmap(bitmap);
            frontImageLayout.setVisibility(View.VISIBLE);
            frontLayout.setVisibility(View.GONE);
        } else if (sideType == 1) {
            this.reverseBitmap = bitmap;
            lParams = reverseImage.getLayoutParams();
            lParams.height = frontLP;
            reverseImage.setLayoutParams(lParams);
            reverseImage.setImageBitmap(bitmap);
            reverseImageLayout.setVisibility(View.VISIBLE);
            reverseLayout.setVisibility(View.GONE);
        }
        // Submit is enabled only once both sides have been set, whichever order they arrive in.
        if (frontBitmap != null && reverseBitmap != null) {
            findViewById(R.id.submitBtn).setEnabled(true);
        }
    }
    
    public static void showImage(UploadPhotocopyActivity activity, int sideType, Bitmap bitmap) {
        activity.setSideImage(sideType, bitmap);
    }
    
    /**
     * Reads only the image bounds and picks a power-of-two subsample. Above 10,485,760 pixels it
     * picks 8, so 4000x3000 decodes at 500x375. Above 2048*2048 pixels it picks 4, so 3000x2000
     * decodes at 750x500. Otherwise, or when reading fails, it returns 1.
     */
    private int getSampleSize(Uri imageUri) {
        int initialSize = 1;
        InputStream is = null;
        
        try {
            is = getContentResolver().openInputStream(imageUri);
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            newOpts.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, newOpts);
            LogUtils.logError("options", newOpts.outHeight + "*" + newOpts.outWidth );
            if (newOpts.outHeight * newOpts.outWidth > 10485760) {
                initialSize = 8;
            } else if (newOpts.outHeight * newOpts.outWidth > 2048 * 2048) {
                initialSize = 4;
            }
        } catch (Exception e) {
            e.printStackTrace() ;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        
        return initialSize;
    }
    
    public static int getSideType(UploadPhotocopyActivity activity) {
        return activity.sideType;
    }
    
    /**
     * Both bitmaps must be non-null, which the submit button's enabled state guarantees.
     * onOperationResult picks out the reply by the UPLOAD_SFZ operation name.
     */
    private void uploadSfz() {
        showProgressDialog(getResources().getString(R.string.wait_note));
        
        NetworkProxy proxy = new NetworkProxy(getHandler());
        
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.UPLOAD_SFZ.getApiName());
        params.put("type1", "PNG");
        params.put("data1", ImageUtils.bytesToString(ImageUtils.bitmapToBytes(frontBitmap)));
        params.put("type2", "PNG");
        params.put("data2", ImageUtils.bytesToString(ImageUtils.bitmapToBytes(reverseBitmap))); 
        proxy.execute(getResources().getString(R.string.service_platform),
                ApiMethod.UPLOAD_SFZ.getApiName(), params, UploadSfzRes.class);
    }
    
    /**
     * Request code 1 marks a camera result and 2 a gallery result. Both reach processPickedImage,
     * which passes the code on to PhotoLoadTask.
     */
    private void startCamera() {
        Intent intent = new Intent(this, StartCreamerActivity.class);
        intent.putExtra("sideType", sideType);
        // sideType is also sent to the camera screen as the "sideType" extra.
        startActivityForResult(intent, 1);
    }
    
    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 2);
    }
    
    private void setClickListeners() {
        findViewById(R.id.frontCameraBtn).setOnClickListener(this);
        findViewById(R.id.frontStoreBtn).setOnClickListener(this);
        findViewById(R.id.reverseCameraBtn).setOnClickListener(this);
        findViewById(R.id.reverseStoreBtn).setOnClickListener(this);
        findViewById(R.id.frontCameraSmallBtn).setOnClickListener(this);
        findViewById(R.id.frontStoreSmallBtn).setOnClickListener(this);
        findViewById(R.id.frontMagnifyBtn).setOnClickListener(this);
        findViewById(R.id.reverseCameraSmallBtn).setOnClickListener(this);
        findViewById(R.id.reverseStoreSmallBtn).setOnClickListener(this);
        findViewById(R.id.reverseMagnifyBtn).setOnClickListener(this);
        findViewById(R.id.frontMagnifyBtn).setOnClickListener(this);
        findViewById(R.id.reverseMagnifyBtn).setOnClickListener(this);
        findViewById(R.id.submitBtn).setOnClickListener(this);
        findViewById(R.id.bigView).setOnClickListener(this);
        findViewById(R.id.reverseStoreL).setOnClickListener(this);
        findViewById(R.id.reverseCameraL).setOnClickListener(this);
        findViewById(R.id.frontStoreL).setOnClickListener(this);
        findViewById(R.id.frontCameraL).setOnClickListener(this);
        frontImage.setOnClickListener(this);
        reverseImage.setOnClickListener(this);
    }
    
    /**
     * When the upload reply had a body, the caller receives RESULT_OK with the card status and
     * this activity's name. Without a body the screen just finishes.
     */
    public void finishWithResult() {
        if (sfzBody != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.putExtra("sfz_status", sfzBody.getSfzStatus());
            intent.putExtra("back_activity", "UploadPhotocopyActivity");
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }       
        finish();
    }
    
    @Override
    public void onOperationResult(String operationType, Object jsonObject) {
        dismissDialogs();
        if (ApiMethod.UPLOAD_SFZ.getApiName().equals(operationType)) {
            UploadSfzRes uploadSfzRes = (UploadSfzRes) jsonObject;
            // The body is stored before the code check, so a failed reply with a body still yields
            // a result if the screen later finishes this way.
            this.sfzBody = uploadSfzRes.getBody();
            if (uploadSfzRes.head.getCode() == ResultCode.RESULT_SUCCESS.getCode()) {
                finishWithResult();
            } else {
                showMessageDialog(null, uploadSfzRes.head.getMsg());
            }
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, leaving the current images unchanged.
        if (resultCode == RESULT_OK) {
            processPickedImage(requestCode, data);
        }
    }
    
    @Override
    public void onClick(View v) {
        // The large and small camera and gallery buttons for one side behave the same: each sets
        // sideType first, because the result handling reads it later.
        switch (v.getId()) {
        case R.id.submitBtn:
            uploadSfz();
            break;
        case R.id.frontCameraL:
        case R.id.frontCameraBtn:
            sideType = 0;
            startCamera();
            break;
        case R.id.frontStoreL:
        case R.id.frontStoreBtn:
            sideType = 0;
            pickFromGallery();
            break;
        case R.id.reverseCameraL:
        case R.id.reverseCameraBtn:
            sideType = 1;
            startCamera();
            break;
        case R.id.reverseStoreL:
        case R.id.reverseStoreBtn:
            sideType = 1;
            pickFromGallery();
            break;
        case R.id.frontCameraSmallBtn:
            sideType = 0;
            startCamera();
            break;
        case R.id.frontStoreSmallBtn:
            sideType = 0;
            pickFromGallery();
            break;
        case R.id.reverseCameraSmallBtn:
            sideType = 1;
            startCamera();
            break;
        case R.id.reverseStoreSmallBtn:
            sideType = 1;
            pickFromGallery();
            break;
        // Tapping the enlarged view hides it again. The image views and magnify buttons show the
        // chosen side full size, which may be null if that side is not yet set.
        case R.id.bigView:
            bigView.setVisibility(View.INVISIBLE);
            break;
        case R.id.frontImg:
        case R.id.frontMagnifyBtn:
            bigView.setVisibility(View.VISIBLE);
            bigView.setImageBitmap(frontBitmap);
            break;
        case R.id.reverseImg:
        case R.id.reverseMagnifyBtn:
            bigView.setVisibility(View.VISIBLE);
            bigView.setImageBitmap(reverseBitmap);
            break;
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_photocopy_activity);
        frontImage = (ImageView) findViewById(R.id.frontImg);
        reverseImage = (ImageView) findViewById(R.id.reverseImg);
        frontImageLayout = (RelativeLayout) findViewById(R.id.viewFrontImgL);
        reverseImageLayout = (RelativeLayout) findViewById(R.id.viewReverseImgL);
        frontLayout = (RelativeLayout) findViewById(R.id.frontL);
        reverseLayout = (RelativeLayout) findViewById(R.id.reverseL);
        bigView = (ImageView) findViewById(R.id.bigView);
        // Submit starts disabled and is enabled by setSideImage once both sides exist.
        findViewById(R.id.submitBtn).setEnabled(false);
        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        setClickListeners();
    }
    
    @Override
    public void onResume() {
        super.onResume();
    }
    
}
