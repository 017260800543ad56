/*
 * Pages through the user's bank cards, building each page from the card's color, bank logo,
 * nickname or last digits, card type and a square QR code sized from the screen width. When a
 * card's barcode is empty and has not been requested yet, the page asks the service platform for
 * it. The reply goes through BarcodeResultHandler to BarcodeCallback, which stores the barcode on
 * the card and draws it into the same holder. Generated QR bitmaps are kept in a soft-reference
 * map, and taps on a page's edit button post message 1 with the card's position and data to the
 * supplied handler.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.GetBankCardBarCodeRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.myview.NetworkImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BankCardPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * Package-visible so BarcodeCallback can write a fetched barcode back into the card.
     */
    ArrayList<LoginRes.CardList> cards;
    private Display display;
    private Context context;
    /**
     * Overwritten by each instantiateItem, so it refers only to the latest page built; the barcode
     * paths use the holder passed along with each call instead.
     */
    private BarcodeViewHolder holder;
    private Handler handler;
    private int currentPosition;
    private LayoutInflater inflater;

    /**
     * Soft references let the system reclaim QR bitmaps under memory pressure; a cleared entry
     * reads as null and the code is generated again.
     */
    private Map<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();

    /**
     * Returns null both when the key was never cached and when its bitmap has been collected.
     */
    private Bitmap getCachedBitmap(String key) {
        SoftReference<Bitmap> softBitmap = bitmapCache.get(key);
        if (softBitmap != null) {
            return softBitmap.get();
        } else {
            return null;
        }
    }

    /**
     * Binds the position and holder into the reply handler so the network result updates the page
     * that made the request.
     */
    public static Handler createResultHandler(int position, BarcodeViewHolder holder, BarcodeListener cb) {
        return new BarcodeResultHandler(cb, position, holder);
    }

    public BankCardPagerAdapter(Context context, ArrayList<LoginRes.CardList> cards, Handler handler) {
        super();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.cards = cards;
        this.context = context;
        this.handler = handler;
        WindowManager widthManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = widthManager.getDefaultDisplay();
    }

    /**
     * Static bridge that lets callback code outside the class reach the private showBarcode.
     */
    static void showBarcodeFor(BankCardPagerAdapter adapter, BarcodeViewHolder holder, int position) {
        adapter.showBarcode(holder, position);
    }

    private void showBarcode(BarcodeViewHolder holder, int position) {

        // The progress bar is hidden first, whether or not the code can be drawn.
        holder.loadingBar.setVisibility(View.INVISIBLE);

        try {
            // Cache keys are "BankCardsPager" followed by the barcode text, so cards with the same
            // barcode share one bitmap.
            Bitmap bitmap = getCachedBitmap("BankCardsPager" + cards.get(position).getBarcode());
            if (bitmap == null) {
                // The code is generated at two thirds of the display width on each side; for
                // example, a 1080-pixel display gives 720 by 720.
                bitmap = PkPassFiles.createQrCode(cards.get(position).getBarcode(), this.display.getWidth() * 2 / 3,
                        this.display.getWidth() * 2 / 3);
                bitmapCache.put("BankCardsPager" + cards.get(position).getBarcode(), new SoftReference<Bitmap>(bitmap));
            }

            holder.checkIcon.setImageBitmap(bitmap);

            ViewGroup.LayoutParams paramsQR = holder.checkIcon.getLayoutParams();
            // The view is kept square and 10 pixels smaller than the bitmap, 710 by 710 on the
            // same display.
            paramsQR.width = display.getWidth() * 2 / 3 - 10;
            paramsQR.height = paramsQR.width;
            holder.checkIcon.setLayoutParams(paramsQR);

        } catch (Exception e) {
            // On any failure the image is cleared rather than left showing whatever it held
            // before.
            holder.checkIcon.setImageBitmap(null);
            e.printStackTrace();
        }
    }

    private void requestBarcode(String id, final int position, final BarcodeViewHolder holder,
            final BarcodeListener cb) {

        // The flag is set before the request goes out, so a page rebuilt while waiting, or after a
        // failed reply, does not request again.
        this.cards.get(position).gotBarcode = true;

        NetworkProxy proxy = new NetworkProxy(createResultHandler(position, holder, cb));
        // The common parameters from App are extended with the operation type and card id; the
        // operation name is passed both as a parameter and as the call's method name.
        HashMap<String, String> params = App.getInstance().buildCommonParams();
        params.put("operationType", ApiMethod.GET_BANK_CARD_BAR_CODE.getApiName());
        params.put("cardId", id);
        proxy.execute(context.getResources().getString(R.string.service_platform), ApiMethod.GET_BANK_CARD_BAR_CODE
                .getApiName(), params, GetBankCardBarCodeRes.class);
    }

    public void setCurrentPosition(int position) {
        this.currentPosition = position;
    }

    /**
     * Replaces the card in place; because getItemPosition returns POSITION_NONE,
     * notifyDataSetChanged makes the pager rebuild every page.
     */
    public void updateCard(LoginRes.CardList card, int position) {

        cards.set(position, card);
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return cards != null ? cards.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed, so each one is destroyed and re-instantiated with fresh
        // card data after notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ViewPager viewPager = (ViewPager) container;
        View view = inflater.inflate(R.layout.bank_cards_pager_item, viewPager, false);

        holder = new BarcodeViewHolder(this);

        holder.amountText = (TextView) view.findViewById(R.id.bigActiveFlg);

        holder.checkIcon = (ImageView) view.findViewById(R.id.barcodeImg);

        holder.nickName = (TextView) view.findViewById(R.id.bigAliasTxt);
        holder.titleIcon = (NetworkImageView) view.findViewById(R.id.bigCardFlg);
        holder.userAddress = (TextView) view.findViewById(R.id.bigCardName);
        holder.barcodeImage = (ImageView) view.findViewById(R.id.num_1);

        holder.topImage = (ImageView) view.findViewById(R.id.num_2);
        holder.verifyIcon = (ImageView) view.findViewById(R.id.num_3);
        holder.arrowIcon = (ImageView) view.findViewById(R.id.num_4);
        holder.rootLayout = (RelativeLayout) view.findViewById(R.id.cardDetails);
        holder.scrollView = (ScrollView) view.findViewById(R.id.scrollView);
        holder.loadingBar = (ProgressBar) view.findViewById(R.id.progressBar);
        holder.payButton = (Button) view.findViewById(R.id.editBtn);
        holder.barcodeLayout = (RelativeLayout) view.findViewById(R.id.barcodeLayout);
        holder.closeIcon = (ImageView) view.findViewById(R.id.card_flg);

        // The page position is stored as the button's tag and read back in onClick to pick the
        // card.
        holder.payButton.setTag(position);
        holder.payButton.setOnClickListener(this);
        // Channel "2" gets one badge; every other value, null included, gets the other.
        if ("2".equals(cards.get(position).getCardChannel())) {
            holder.closeIcon.setImageResource(R.drawable.kuaijie_flg);
        } else {
            holder.closeIcon.setImageResource(R.drawable.union_pay_flg);
        }
        // 根据屏宽即卡片宽度重新设置卡片的高度
        ViewGroup.LayoutParams params = holder.rootLayout.getLayoutParams();

        // Card height keeps a 224:360 ratio to the card width, which is the screen width minus
        // 20dp; for example, 1080 px at 3x density gives (1080 - 60) * 224 / 360 = 634.
        params.height = (display.getWidth() - App.getInstance().dp2px(20.0F)) * 224 / 360;
        holder.rootLayout.setLayoutParams(params);

        holder.rootLayout.setBackgroundResource(CardResources.cardDetailBackground(cards.get(position).getColor()));

        // A result of -1 means there is no logo for the bank code, so the bank name text is shown
        // instead.
        if (CardResources.bankLogo(cards.get(position).getBankCode()) == -1) {
            holder.titleIcon.setImageBitmap(null);
            holder.userAddress.setVisibility(View.VISIBLE);
        } else {
            holder.titleIcon.setImageResource(CardResources.bankLogo(cards.get(position).getBankCode()));
            holder.userAddress.setVisibility(View.GONE);
        }

        // Colors "1" and "3" get white text; every other color gets dark gray 0xFF323232.
        if ("1".equals(cards.get(position).getColor()) || "3".equals(cards.get(position).getColor()))
            holder.nickName.setTextColor(Color.WHITE);
        else
            holder.nickName.setTextColor(0xFF323232);

        // When the nickname is null or empty, the card's last digits are shown instead.
        if (cards.get(position).getCardNick() != null && !"".equals(cards.get(position).getCardNick()))
            holder.nickName.setText(cards.get(position).getCardNick());
        else
            holder.nickName.setText(cards.get(position).getLast());

        // A card type with no icon hides the label but, being INVISIBLE, keeps its space in the
        // layout.
        if (CardResources.cardTypeIcon(cards.get(position).cardType) == -1)
            holder.amountText.setVisibility(View.INVISIBLE);
        else {
            holder.amountText.setVisibility(View.VISIBLE);
            holder.amountText.setText(CardResources.cardTypeName(cards.get(position).cardType));
        }

        params = holder.barcodeLayout.getLayoutParams();
        // The barcode frame is two thirds of the screen width plus 5dp minus 30 px, made square;
        // 1080 px at 3x density gives 720 + 15 - 30 = 705.
        params.width = display.getWidth() * 2 / 3 + App.getInstance().dp2px(5.0F) - 30;
        params.height = params.width;
        holder.barcodeLayout.setLayoutParams(params);

        holder.userAddress.setText(cards.get(position).getBankName());

        if (cards.get(position).getLast() != null && cards.get(position).getLast().length() > 0) {
            // Each of the first four characters of the last digits is drawn as its own digit
            // image.
            holder.barcodeImage.setImageResource(CardResources.digitDrawable(cards.get(position).getLast().charAt(0)));
            holder.topImage.setImageResource(CardResources.digitDrawable(cards.get(position).getLast().charAt(1)));
            holder.verifyIcon.setImageResource(CardResources.digitDrawable(cards.get(position).getLast().charAt(2)));
            holder.arrowIcon.setImageResource(CardResources.digitDrawable(cards.get(position).getLast().charAt(3)));
        } else {
            holder.barcodeImage.setImageBitmap(null);
            holder.topImage.setImageBitmap(null);
            holder.verifyIcon.setImageBitmap(null);
            holder.arrowIcon.setImageBitmap(null);
        }

        // A fetch happens only for an empty barcode that was never requested; any other value goes
        // straight to showBarcode, which clears the image if it cannot build a code.
        if ("".equals(cards.get(position).getBarcode()) && !cards.get(position).gotBarcode) {
            holder.checkIcon.setImageBitmap(null);
            requestBarcode(cards.get(position).getCardId(), position, holder, new BarcodeCallback(this));
        } else {
            showBarcode(holder, position);
        }

        view.setTag("BankCardsPager" + position);

        viewPager.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onClick(View v) {
        Message msg;
        switch (v.getId()) {
        case R.id.editBtn:
            msg = new Message();
            msg.what = 1;
            // The tag was set from an int, so parsing its string form recovers the position, which
            // then selects the card sent in the message.
            msg.arg1 = Integer.parseInt(String.valueOf(v.getTag()));
            msg.obj = cards.get(msg.arg1);
            handler.sendMessage(msg);
            break;
        }
    }
}
