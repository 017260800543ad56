package unnamed;

import android.view.View;

import com.raltator.mobile.myview.ShareWeiBo;

public class ShareWeiBoVisibilityListener implements BooleanResultListener {
	final ShareWeiBo shareWeiBo;
	
	public ShareWeiBoVisibilityListener(ShareWeiBo shareWeiBo) {
		this.shareWeiBo = shareWeiBo;
	}
	@Override
	public void setVisible(boolean isVisible) {
		if (isVisible) {
			ShareWeiBo.getContentEdit(shareWeiBo).setVisibility(View.VISIBLE);
		} else {
			ShareWeiBo.getContentEdit(shareWeiBo).setVisibility(View.GONE);
		}
	}
	
}
