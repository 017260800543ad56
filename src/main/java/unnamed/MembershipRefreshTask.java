/*
 * Carries out a back-side refresh in two steps. doInBackground only posts message 9 to the card's
 * CardHandler, which updates the list date and forwards the version text to the parent.
 * onPostExecute then runs on the UI thread and writes the current time, in locale format, into the
 * card's refresh-date file.
 */
package unnamed;

import android.os.AsyncTask;

import com.raltator.mobile.App;
import com.raltator.mobile.data.FileName;

import java.util.Date;

class MembershipRefreshTask extends AsyncTask<Void, Void, Void> {

	final MembershipRefreshListener owner;

	MembershipRefreshTask(MembershipRefreshListener owner) {
		this.owner = owner;

	}

	protected Void sendRefreshMessage(Void... params) {
		try {
			// owner.owner is the MembershipCard behind the refresh listener. Posting to its
			// Handler from the background thread is allowed.
			owner.owner.handler.sendEmptyMessage(9);
		} catch (Exception e2) {
			
			e2.printStackTrace();
		}
	
		return null;
	}

	protected void writeRefreshDate(Void result) {

		PkPassFiles.writeFile(UserPrefs.getInstance(
				App.getInstance()).getUserUid(), owner.owner.cardNumber,
				owner.owner.passGroupItem.getPkPassId(), new Date().toLocaleString(), FileName.REFRESH_DATE_NAME.getRefreshDateName());
	}



	@Override
	protected Void doInBackground(Void... params) {
	
		return sendRefreshMessage(params);
	}



	@Override
	protected void onPostExecute(Void result) {
		
		writeRefreshDate(result);
	}
}
