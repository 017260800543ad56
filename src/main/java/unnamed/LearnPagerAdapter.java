/*
 * Feeds a ViewPager with pages that each show one image from a list of drawable resource ids.
 * instantiateItem inflates a page, adds it to the pager and returns the page view itself as the
 * key, so isViewFromObject compares by identity and destroyItem removes that same view.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.raltator.mobile.R;

import java.util.ArrayList;

public class LearnPagerAdapter extends PagerAdapter {

	private ArrayList<Integer> pageImages;

	private LayoutInflater inflater;

	public LearnPagerAdapter(Context context, ArrayList<Integer> pageImages) {

		this.pageImages = pageImages;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {

		((ViewPager) container).removeView((View) object);
	}

	@Override
	public int getCount() {

		return pageImages == null ? 0 : pageImages.size();
	}

	@Override
	public Object instantiateItem(View container, int position) {

		ViewPager pager = (ViewPager) container;

		View itemView = inflater.inflate(R.layout.learn_page_item, pager, false);

		ImageView pageImage = (ImageView) itemView.findViewById(R.id.pageImg);

		// Each list entry goes straight to setImageResource, so it must be a valid resource id.
		pageImage.setImageResource(pageImages.get(position));

		pager.addView(itemView, 0);

		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		return view == object;
	}
}
