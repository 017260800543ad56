package unnamed;

/**
 * Told by PluginManager.downloadPlugin when the plugin file has been saved.
 */
public interface DownloadCallback {
	void install();
}
