/*
 * Download callback for a patch. On install, it records the patch hash as the saved patch version,
 * then loads the plugin for the patch id.
 */
package unnamed;

import com.raltator.mobile.SinaAuthorizeActivity;
import com.raltator.mobile.data.GetPatchsRes.Patch;

public class SinaAuthorizePatchInstallTask implements DownloadCallback {
	
	final SinaAuthorizeActivity activity;
	final Patch patch;

	public SinaAuthorizePatchInstallTask(SinaAuthorizeActivity activity, Patch patch) {
		this.activity = activity;
		this.patch = patch;
	}

	@Override
	public void install() {
		PluginManager.getInstance().savePatchVersion(activity, patch.getHash());
		PluginLoader.forPlugin(patch.getId()).load();
	}
	
}
