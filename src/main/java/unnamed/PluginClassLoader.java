/*
 * Routes class loading between a plugin loader and the parent: when PluginLoader.pluginClassLoader
 * is set, it reads the list of class names from the plugin's LoaderConfig on every call and loads
 * only those from the plugin, sending all others to the parent.
 */
package unnamed;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * 插件classLoader
 */
public class PluginClassLoader extends ClassLoader {

	public PluginClassLoader(ClassLoader parent) {
		super(parent);
	}

	@Override
	public Class<?> loadClass(String className) throws ClassNotFoundException {
		Log.e("loadClass:", className);
		Class<?> clz = null;
		try {
			// 如果插件不为空,去看一下插件里面有没有这个类
			if(PluginLoader.pluginClassLoader != null) {
				if (className.startsWith("com.dianping.")) {
        			Log.i("classloader","loadClass( " + className + " )");
        		}
				
				Class<?> loaderConfigClass = PluginLoader.pluginClassLoader
						.loadClass("com.raltator.mobile.dynamic.engine.LoaderConfig");
				PluginPaths pluginPaths = new PluginPaths();
				if (loaderConfigClass != null) {
					Object loaderConfig = loaderConfigClass.newInstance();
					Method getLoaderNameMethod = loaderConfigClass
							.getDeclaredMethod("getLoaderName");
					pluginPaths.setLoaderNames((ArrayList<String>) getLoaderNameMethod
							.invoke(loaderConfig));
				}
				
				// When no config class is returned, the name list stays empty, so every class then
				// goes to the parent.
				if(!pluginPaths.getLoaderNames().contains(className)) {// 插件里面没有这个class就用默认的ClassLoader加
					return super.loadClass(className);
				}
				
				// 从插件里面加载这个class
				clz = PluginLoader.pluginClassLoader.loadClass(className);
				if (clz != null) {
					return clz;
				}
			}
		} catch (Exception e) {
			// Any reflection or plugin failure is swallowed and falls through to the parent loader
			// below.
			e.printStackTrace();
		}
		
		clz = super.loadClass(className);
		
		return clz;
	}
}
