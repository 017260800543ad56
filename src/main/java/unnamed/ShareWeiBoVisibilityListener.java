/*
 * Shows the ShareWeiBo content editor when the flag becomes true. When the flag becomes false, it
 * removes the editor from layout with GONE rather than INVISIBLE.
 */
package unnamed;

import android.view.View;

import com.raltator.mobile.myview.ShareWeiBo;

public class ShareWeiBoVisibilityListener implements BooleanChangeListener {
	final ShareWeiBo shareWeiBo;
	
	public ShareWeiBoVisibilityListener(ShareWeiBo shareWeiBo) {
		this.shareWeiBo = shareWeiBo;
	}
	@Override
	public void onChange(boolean isVisible) {
		if (isVisible) {
			ShareWeiBo.getContentEdit(shareWeiBo).setVisibility(View.VISIBLE);
		} else {
			ShareWeiBo.getContentEdit(shareWeiBo).setVisibility(View.GONE);
		}
	}
	
}
