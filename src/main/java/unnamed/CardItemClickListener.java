/*
 * Handles taps on rows of a membership card's back list. Every tap toggles the back suspension
 * bar. A row whose field key is merchant_wap_url also opens CardWebView, passing that field's
 * value as the Url extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.raltator.mobile.CardWebView;

class CardItemClickListener implements AdapterView.OnItemClickListener {
	final MembershipCard owner;

	CardItemClickListener(MembershipCard owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		if (owner.cardViews.reverseSuspensionBar.getVisibility() == View.VISIBLE) {
			owner.cardViews.reverseSuspensionBar.hide();
		} else {
			owner.cardViews.reverseSuspensionBar.show();
		}
		// Row positions run one ahead of backFields indexes, so list position 1 reads backFields
		// entry 0.
		int i = position - 1;
		if (owner.backFields.get(i).getKey().equals("merchant_wap_url")) {

			Intent intent = new Intent(owner.context, CardWebView.class);
			intent.putExtra("Url", owner.backFields.get(i).getValue());
			owner.context.startActivity(intent);

		}

	}

}
