package unnamed;

import com.raltator.mobile.App;

import dalvik.system.DexClassLoader;

import java.io.File;

/**
 * 加载下载好的插件：为 PluginPaths.pluginVersionDir/<id>/plugin.apk 建 DexClassLoader，
 * 放在 pluginClassLoader 里，PluginClassLoader 从中取插件的类。
 */
public class PluginLoader {
	/** 当前插件的 ClassLoader，没有插件时为 null。 */
	public static ClassLoader pluginClassLoader;

	private final String id;

	private PluginLoader(String id) {
		this.id = id;
	}

	public static PluginLoader forPlugin(String id) {
		return new PluginLoader(id);
	}

	static File getDexDir() {
		return App.getInstance().getDir("plugin_dex", 0);
	}

	public void load() {
		File apk = new File(PluginPaths.pluginVersionDir + id + "/" + PluginManager.PLUGIN_FILE);
		if (apk.isFile()) {
			pluginClassLoader = new DexClassLoader(apk.getAbsolutePath(), getDexDir().getAbsolutePath(), null,
					PluginLoader.class.getClassLoader());
		}
	}
}
