/*
 * Handles the result of a pass fetch for one wallet list row. The index it receives is a list
 * position, which toGroupIndex converts to a group index. On success it parses pass.json into a
 * Cards, records the version of the group's first pass, stores the Cards and marks it READ. A
 * missing file or a failed fetch marks it FAIL. It always finishes by sending message 1 so the
 * list redraws.
 */
package unnamed;

import com.raltator.mobile.App;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.FileName;
import com.raltator.mobile.data.PKPassDownload;

class PkPassDownloadCallback implements PkPassCallback {

	final WalletListAdapter adapter;

	PkPassDownloadCallback(WalletListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onPkPassResult(int result, String groupId, String passId, int index, Object tag) {
		if (result == ResultCode.RESULT_SUCCESS.getCode()) {

			Cards myCards = (Cards) PkPassFiles.loadObject(
					UserPrefs.getInstance(App.getInstance()).getUserUid(),
					groupId,
					passId,
					"pass.json",
					Cards.class
			);

			if (myCards != null) {
				// The version written is taken from the group's first pass, the same pass whose
				// files getView fetched.
				PkPassFiles.writeFile(
						UserPrefs.getInstance(App.getInstance()).getUserUid(),
						groupId,
						passId,
						adapter.pkPassGroups.get(adapter.toGroupIndex(index)).pkPassList.get(0).getPkPassVersion(),
						FileName.VERSION_NAME.getVersionName()
				);
				adapter.cards.set(adapter.toGroupIndex(index), myCards);
				adapter.cards.get(adapter.toGroupIndex(index)).status = PKPassDownload.READ.getCode();
			} else {
				adapter.cards.get(adapter.toGroupIndex(index)).status = PKPassDownload.FAIL.getCode();
			}
		} else {
			adapter.cards.get(adapter.toGroupIndex(index)).status = PKPassDownload.FAIL.getCode();
		}

		// Sent on every path; RefreshHandler answers message 1 with notifyDataSetChanged.
		adapter.handler.sendEmptyMessage(1);
	}
}
