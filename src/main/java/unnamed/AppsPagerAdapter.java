/*
 * Pager adapter with exactly one page, which inflates the app list layout and passes its scroll
 * view to AppGridBuilder to lay out the apps. The last inflated page is kept in a field so
 * showCover and hideCover can toggle a cover overlay on it. A tap on the shown cover posts message
 * code 10007 to the supplied handler.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.AppsData;

import java.util.ArrayList;

public class AppsPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Holds the most recently instantiated page; showCover and hideCover read it, so
     * instantiateItem must have run before either is called.
     */
    private View page;
    private LayoutInflater inflater;
    private ArrayList<AppsData> apps;
    private DisplayMetrics metrics;
    private Handler handler;
    private Context context;

    public AppsPagerAdapter(Context context, Handler handler, ArrayList<AppsData> apps, DisplayMetrics metrics) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.apps = apps;
        this.metrics = metrics;
        this.handler = handler;
        this.context = context;
    }

    public void showCover() {
        RelativeLayout coverLayout = (RelativeLayout) page.findViewById(R.id.coverBg);
        coverLayout.setVisibility(View.VISIBLE);
        // The click listener is attached only when the cover is shown; hideCover changes
        // visibility and leaves the listener in place.
        coverLayout.setOnClickListener(this);
    }

    public void hideCover() {
        RelativeLayout coverLayout = (RelativeLayout) page.findViewById(R.id.coverBg);
        coverLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);

    }

    @Override
    public int getCount() {
        // The count is fixed at one, so instantiateItem never needs to look at its position.
        return 1;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager) container;
        // Inflated without attaching to the pager, then added explicitly below so the page can be
        // returned as the key object.
        page = inflater.inflate(R.layout.app_list_layout, viewPager, false);
        ScrollView scrollView = (ScrollView) page.findViewById(R.id.appScroll);

        AppGridBuilder builder = new AppGridBuilder(scrollView, apps, handler, context, metrics);
        builder.layoutApps();

        viewPager.addView(page, 0);
        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public void onClick(View v) {
        Message msg;
        // Only the cover's id is handled; clicks from any other view send nothing.
        switch (v.getId()) {
            case R.id.coverBg:
                msg = new Message();
                msg.what = 10007;
                handler.sendMessage(msg);
                break;
        }

    }

}
