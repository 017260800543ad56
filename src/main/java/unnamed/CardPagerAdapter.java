/*
 * Drives a ViewPager with one page per card, where cards and pkPasses are parallel lists indexed
 * by page position. instantiateItem picks a coupon or membership card view from the pass type,
 * reusing a cached one from cardViews when its stored position matches. When a card's status is NO
 * or FAIL, it starts a load: PkPassFiles.fetchPkPass if a refresh is flagged or the pass directory
 * is absent, otherwise a CardLoadTask on a new thread. refreshPkPass and setAutoUpdate send
 * requests through NetworkProxy, each with a freshly built response handler. Because
 * getItemPosition returns POSITION_NONE, every notifyDataSetChanged, including the one in
 * removeItem, destroys and rebuilds all pages.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.NoBodyRes;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.data.PkPassType;
import com.raltator.mobile.data.RefreshPkPassRes;

import java.util.ArrayList;
import java.util.HashMap;

public class CardPagerAdapter extends PagerAdapter {

	Context context;
	/**
	 * Kept parallel with pkPasses: the same index in both lists describes the same page, and
	 * removeItem removes from both together.
	 */
	public ArrayList<Cards> cards;
	ArrayList<GetPkPassGroupListRes.PkPass> pkPasses;
	String groupId;
	Handler handler;
	private LayoutInflater inflater;
	private ViewPager viewPager;
	/**
	 * Static, so each call to createPkPassHandler replaces the previous handler for every instance
	 * of this adapter.
	 */
	private static Handler pkPassHandler;
	/**
	 * Static like pkPassHandler; each refreshPkPass call replaces it.
	 */
	private static Handler refreshHandler;
	/**
	 * Cache of built card views, each recording the page position it was built for.
	 * instantiateItem drops the oldest entry when the size exceeds 5 before adding, so it holds at
	 * most 6.
	 */
	ArrayList<CardItemBase> cardViews;
	/**
	 * Given to every card view this adapter builds; PassMessageHandler receives this adapter.
	 */
	public Handler updateHandler = new PassMessageHandler(this);

	public CardPagerAdapter(Context context, Handler handler, ArrayList<Cards> cards, String groupId,
							ArrayList<GetPkPassGroupListRes.PkPass> pkPasses, ViewPager viewPager) {
		this.cards = cards;
		this.groupId = groupId;
		this.pkPasses = pkPasses;
		this.context = context;
		this.handler = handler;
		this.viewPager = viewPager;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		cardViews = new ArrayList<CardItemBase>();
	}

	private Handler createPkPassHandler() {
		pkPassHandler = new AutoUpdateHandler(this);
		return pkPassHandler;
	}

	private Handler createRefreshHandler(int position, String versionName) {
		refreshHandler = new RefreshResponseHandler(this, versionName, position);
		return refreshHandler;
	}

	private void downloadPkPass(int position, String groupId, String passId) {
		Thread thread = new Thread(new CardLoadTask(this, groupId, passId, position));
		thread.start();
	}

	/**
	 * Linear search of the cache by stored page position; -1 means no view has been built for that
	 * position yet.
	 */
	final int findCardIndex(int position) {
		for (int i = 0; i < cardViews.size(); i++) {
			if (position == cardViews.get(i).getPosition()) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * Keeps cached positions in step with the data after a removal. Example: cached positions 1,
	 * 2, 3 and position 2 removed leaves 1, 2, where the old 3 becomes 2. The i-- stops the loop
	 * from skipping the entry that shifts into the removed slot.
	 */
	public void onCardRemoved(int position) {
		for (int i = 0; i < cardViews.size(); i++) {
			int cardViewPosition = cardViews.get(i).getPosition();
			if (cardViewPosition > position) {
				cardViews.get(i).setPosition(cardViewPosition - 1);
			} else if (cardViewPosition == position) {
				cardViews.remove(i);
				i--;
			}
		}
	}

	/**
	 * The response handler carries the requested version and page position. The same operation
	 * name goes both into the parameters and to execute.
	 */
	public void refreshPkPass(String groupId, String passId, int position, String version) {
		NetworkProxy proxy = new NetworkProxy(createRefreshHandler(position, version));
		HashMap<String, String> param = App.getInstance().buildCommonParams();
		param.put("operationType", ApiMethod.REFRESH_PKPASS.getApiName());
		param.put("groupId", groupId);
		param.put("pkPassId", passId);
		param.put("PkPassVersion", version);
		proxy.execute(
				App.getInstance().getResources().getString(R.string.service_platform),
				ApiMethod.REFRESH_PKPASS.getApiName(),
				param,
				RefreshPkPassRes.class
		);
	}

	/**
	 * Sends the auto-update flag for one pass. The response goes to a new AutoUpdateHandler, which
	 * also replaces the static pkPassHandler.
	 */
	public void setAutoUpdate(String groupId, String passId, String value) {
		NetworkProxy proxy = new NetworkProxy(createPkPassHandler());
		HashMap<String, String> param = App.getInstance().buildCommonParams();
		param.put("operationType", ApiMethod.SET_PKPASS_AUTO_UPDATE.getApiName());
		param.put("groupId", groupId);
		param.put("pkPassId", passId);
		param.put("autoUpdate", value);
		proxy.execute(
				App.getInstance().getResources().getString(R.string.service_platform),
				ApiMethod.SET_PKPASS_AUTO_UPDATE.getApiName(),
				param, NoBodyRes.class
		);
	}

	/**
	 * Removes from both lists at the same index so they stay aligned. The cached views in
	 * cardViews are not shifted here; onCardRemoved does that.
	 */
	public void removeItem(int position) {
		cards.remove(position);
		pkPasses.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * Only detaches the view. Its CardItemBase stays in cardViews, so a later instantiateItem for
	 * the same position can reuse it.
	 */
	@Override
	public void destroyItem(View parent, final int position, Object o) {
		View view = (View) o;
		((ViewPager) parent).removeView(view);
	}

	@Override
	public int getCount() {
		// A null card list counts as zero pages; pkPasses is assumed to have the same size.
		return cards == null ? 0 : cards.size();
	}

	/**
	 * POSITION_NONE makes the ViewPager treat every page as changed, so all pages are
	 * re-instantiated after each data change.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(View parent, int position) {
		final ViewPager viewPager = (ViewPager) parent;
		// Placeholder returned as the page when the pass type matches none of the branches below.
		View convertView = new View(context);
		// Stamps the current page position into the card data before any view is built from it.
		cards.get(position).position = position;
		// The three coupon pass types all share the coupon layout.
		if (pkPasses.get(position).getPkPassType() == PkPassType.PK_COUPON.getType()
				|| pkPasses.get(position).getPkPassType() == PkPassType.PK_COUPON_TIMELY.getType()
				|| pkPasses.get(position).getPkPassType() == PkPassType.PK_COUPON_ROLL.getType()) {

			int index = findCardIndex(position);
			if (index >= 0) {
				convertView = ((CouponCardView) cardViews.get(index)).getView();
				// A cached view is refreshed only when its status differs from the card's current
				// status, for example after a download moves the card to READ.
				if (((CouponCardView) cardViews.get(index)).getStatus() != cards.get(position).status) {
					((CouponCardView) cardViews.get(index)).refresh(cards, "frontInit");
				}
			} else {
				// Evicts the oldest cached view to bound the cache, as described for cardViews.
				if (cardViews.size() > 5)
					cardViews.remove(0);
				convertView = inflater.inflate(R.layout.coupon_card_view, viewPager, false);
				CouponCardView couponCardView = new CouponCardView(context, cards.get(position), updateHandler, pkPasses.get(position), groupId, convertView);
				cardViews.add(couponCardView);
			}

		} else if (pkPasses.get(position).getPkPassType() == PkPassType.GENERIC.getType()) {

			// Generic passes use the membership layout, with the same reuse and refresh rules as
			// coupons.
			int index = findCardIndex(position);
			if (index >= 0) {
				convertView = ((MembershipCard) cardViews.get(index)).getView();
				if (((MembershipCard) cardViews.get(index)).getStatus() != cards.get(position).status) {
					((MembershipCard) cardViews.get(index)).refreshCard(cards, "frontInit");
				}
			} else {
				if (cardViews.size() > 5)
					cardViews.remove(0);
				convertView = inflater.inflate(R.layout.membershipcard, viewPager, false);
				MembershipCard membershipCard = new MembershipCard(context, cards.get(position), updateHandler, pkPasses.get(position), groupId, convertView);
				cardViews.add(membershipCard);
			}

		}

		// A reused view may still be attached to the pager, and addView on a view that already has
		// a parent throws, so it is detached first.
		viewPager.removeView(convertView);
		viewPager.addView(convertView, 0);
		// Only NO and FAIL start a load; ING is set below before fetching, so a page rebuilt
		// mid-download does not start a second one.
		if (cards.get(position).status == PKPassDownload.NO.getCode()
				|| cards.get(position).status == PKPassDownload.FAIL.getCode()) {
			// A pending refresh or a missing local pass directory means the pass must be fetched;
			// otherwise the files on disk are loaded.
			if (cards.get(position).push_Refurbish
					|| !PkPassFiles.isPkPassDirPresent(UserPrefs.getInstance(App.getInstance()).getUserUid(),
					groupId, pkPasses.get(position).getPkPassId())) {
				// The refresh flag is consumed here, so the next rebuild goes back to loading from
				// disk.
				cards.get(position).push_Refurbish = false;
				cards.get(position).status = PKPassDownload.ING.getCode();
				PkPassFiles.fetchPkPass(UserPrefs.getInstance(App.getInstance()).getUserUid(),
						groupId, pkPasses.get(position).getPkPassId(), position, convertView, new PassRefreshCallback(this, 10006));
			} else {
				// Local files exist, so they are loaded on a separate thread by CardLoadTask.
				downloadPkPass(position, groupId, pkPasses.get(position).getPkPassId());
			}
		}
		return convertView;
	}

	/**
	 * The page key returned by instantiateItem is the view itself, so an identity check suffices.
	 */
	@Override
	public boolean isViewFromObject(View parent, Object o) {
		return parent == o;
	}

}
