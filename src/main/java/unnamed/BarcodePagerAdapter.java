/*
 * Builds ViewPager pages, one per saved token, each showing the user's profile from the response
 * body and a QR code for the token's amount. instantiateItem inflates one of two layouts, and
 * bindPageView fills it, generating the QR bitmap on the calling thread. bitmapHandler receives
 * the profile image loaded by a title icon and caches it in sharedBitmap, so later pages reuse it
 * instead of loading again. Because getItemPosition returns POSITION_NONE, setTokens rebuilds
 * every page. A click on the first page's price area sends message 2 to actionHandler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.ListQrCodesRes;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.ArrayList;

/**
 * 二维码界面布局
 */
public class BarcodePagerAdapter extends PagerAdapter implements View.OnClickListener {
    public static String defaultTitle = "微博钱包qr";
    /**
     * Static, so every instance shares this flag. createQrBitmap sets it during generation, and
     * its finally block resets it even when generation throws.
     */
    public static Boolean generating = false;
    public static Boolean autoRefresh = true;
    private Context context;
    /**
     * Holds the bitmap of page 0 only, and is replaced each time that page is bound.
     */
    private Bitmap firstPageBitmap;
    private ViewPager pager;
    /**
     * Set by BarcodePagerHandler. While it is null, each bind loads the profile image over the
     * network.
     */
    Bitmap sharedBitmap;
    private ArrayList<ListQrCodesRes.SavedTokens> tokens;
    private Display display;
    // 消息处理类
    private Handler actionHandler;

    private ListQrCodesRes response;
    private LayoutInflater inflater;

    /**
     * Passed to every page's title icon so a loaded profile image can reach sharedBitmap.
     */
    public Handler bitmapHandler = new BarcodePagerHandler(this);

    public BarcodePagerAdapter(Context context, ArrayList<ListQrCodesRes.SavedTokens> tokens,
                               ListQrCodesRes body, ViewPager pager, Handler actionHandler) {
        this.context = context;
        this.tokens = tokens;
        this.response = body;
        this.pager = pager;
        this.actionHandler = actionHandler;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * buildShareUrl must run first, because createQrCode reads QrShareHelper.savedUrl. The size is
     * two thirds by three fifths of the display width, for example 720 by 648 for 1080. If any
     * step throws, the method returns null.
     */
    private Bitmap createQrBitmap(int position) {
        Bitmap qrBitmap = null;
        try {
            generating = true;
            QrShareHelper.buildShareUrl(context, tokens.get(position).getAmount(), response.getBody()
                    .getDomain());
            qrBitmap = PkPassFiles.createQrCode(QrShareHelper.savedUrl,
                    display.getWidth() * 2 / 3, display.getWidth() * 3 / 5);
            generating = false;

            if (position == 0) {
                firstPageBitmap = qrBitmap;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            generating = false;
        }
        return qrBitmap;
    }

    private void bindPageView(int position, View page) {

        // A new holder is built on every bind, because pages are inflated anew in instantiateItem
        // and never reused.
        BarcodePageHolder holder = new BarcodePageHolder(this);

        holder.titleIcon = (NetworkImageView) page.findViewById(R.id.titleIcon);
        holder.nickName = (TextView) page.findViewById(R.id.nickeName);
        holder.userAddress = (TextView) page.findViewById(R.id.userAddress);
        holder.attentionNumber = (TextView) page.findViewById(R.id.attentionNumber);
        holder.fansNumber = (TextView) page.findViewById(R.id.fansNumber);

        holder.amountText = (TextView) page.findViewById(R.id.amountMonkeyView);

        holder.qrImage = (ImageView) page.findViewById(R.id.erweima);

        holder.qrLayout = (RelativeLayout) page.findViewById(R.id.erWeiMaLayout);

        holder.titleIcon.setHandler(bitmapHandler);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);

        // Pages after the first show the amount with the yuan string appended, and place the QR
        // area 10 px below the amount. The first page places it 20 px below the price-check area
        // and registers the click listener there.
        if (position != 0) {
            holder.amountText.setText(tokens.get(position).getAmount()
                    + context.getString(R.string.yuan));
            params.setMargins(0, 10, 0, 0);
            params.addRule(RelativeLayout.BELOW, R.id.amountMonkey);
        } else {
            holder.priceCheckLayout = (RelativeLayout) page.findViewById(R.id.priceCheck);
            holder.priceCheckLayout.setOnClickListener(this);
            params.setMargins(0, 20, 0, 0);
            params.addRule(RelativeLayout.BELOW, R.id.priceCheck);
        }

        LogUtils.logError("display.getHeight()", display.getHeight() +"");
        // The params apply only when the display is shorter than 900 px. Taller screens keep the
        // layout's own positioning.
        if (display.getHeight()<900){
            holder.qrLayout.setLayoutParams(params);
        }


        holder.nickName.setText(response.getBody().getWbNickName());
        holder.userAddress.setText(response.getBody().getLocation());
        holder.attentionNumber.setText(context.getString(R.string.attentionNumber) + "  "
                + response.getBody().getFollowCnt());
        holder.fansNumber.setText(context.getString(R.string.fansNumber) + "  "
                + response.getBody().getFansCnt());

        // Once a profile image has been delivered, pages reuse it instead of loading the URL
        // again.
        if (sharedBitmap == null) {
            holder.titleIcon.loadImage(response.getBody().getWbImg());
        } else {
            holder.titleIcon.setImage(sharedBitmap);
        }

        String token = tokens.get(position).getToken();

        // The QR code is regenerated on every bind, on the calling thread.
        Bitmap qrcodeBitmap = createQrBitmap(position);
        holder.qrImage.setImageBitmap(qrcodeBitmap);
    }


    public void showQrDialog(String url, String uid) {

        QrShareHelper.generateShareQr(context, url, uid, display);

    }

    /**
     * Replaces the list and redraws. Because of POSITION_NONE, every current page is destroyed and
     * instantiated again.
     */
    public void setTokens(ArrayList<ListQrCodesRes.SavedTokens> comments) {
        this.tokens = comments;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        // The page object is the root view itself, as returned by instantiateItem.
        View view = (View) object;
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return tokens.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone forces a full rebuild on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {

        ViewPager viewPager = (ViewPager) container;

        View viewLayout = new View(context);

        if (position == 0) {
            // Page 0 uses a layout without the amount, and all other pages use the layout with it.
            viewLayout = inflater.inflate(R.layout.barcode_item_monkey_not, viewPager, false);
        } else {
            viewLayout = inflater.inflate(R.layout.barcode_item_monkey_exit, viewPager, false);
        }

        // Added at index 0 before binding, with attachToRoot false above so that only this call
        // adds the view.
        viewPager.addView(viewLayout, 0);

        bindPageView(position, viewLayout);
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches because instantiateItem returns the page view itself as the key.
        return view == object;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.priceCheck: {
                // Only the price-check area on the first page has this listener. Message 2 tells
                // the owner to act on it.
                actionHandler.sendEmptyMessage(2);
            }
            break;
        }

    }
}
