/*
 * Redraws the wallet list on message 1, which PkPassDownloadCallback sends; other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
	final WalletListAdapter adapter;
	RefreshHandler(WalletListAdapter adapter) {
		this.adapter = adapter;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				adapter.notifyDataSetChanged();
				break;
		}
	}
}
