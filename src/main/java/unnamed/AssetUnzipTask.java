package unnamed;

import android.content.res.AssetManager;

import com.raltator.mobile.RaltaTorDActivity;

import java.io.IOException;

public class AssetUnzipTask implements Runnable {

    final RaltaTorDActivity activity;

    public AssetUnzipTask(RaltaTorDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Extracts the bundled apps.zip asset into the app's private files directory. An I/O
        // failure is only printed, and the task ends.
        AssetManager assetManager = activity.getAssets();
        try {
            ZipExtractor.extract(assetManager.open("apps.zip"), activity
                    .getFilesDir().toString());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
