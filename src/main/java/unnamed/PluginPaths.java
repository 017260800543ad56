/*
 * Holds plugin directory paths under external storage and a lazily created list of class names to
 * load from a plugin.
 */
package unnamed;

import android.os.Environment;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

import java.util.ArrayList;

/**
 * 插件路径
 */
public class PluginPaths {
	
	//插件版本目录
	public static final String pluginVersionDir = Environment.getExternalStorageDirectory() + "/Android/data/com.raltator.mobile/plugin/" + App.getInstance().getResources().getString(R.string.version) + "/";
	
	//插件目录
	public static final String pluginDir = Environment.getExternalStorageDirectory() + "/Android/data/com.raltator.mobile/plugin/";

	private ArrayList<String> loaderNames; // 从插件加载的类名
	
	public ArrayList<String> getLoaderNames() {
		// Never returns null: an unset list is replaced by a new empty one.
		if(loaderNames == null) {
			loaderNames = new ArrayList<String>();
		}
		return loaderNames;
	}

	public void setLoaderNames(ArrayList<String> loaderNames) {
		this.loaderNames = loaderNames;
	}
}
