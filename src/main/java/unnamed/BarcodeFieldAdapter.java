/*
 * Binds the fields of a card to list rows, and for a coupon card it also shows a QR image of the
 * card's barcode in the first row. The constructor starts BarcodeLoader on a background thread,
 * which writes qrBitmap and then posts to refreshHandler. That handler calls notifyDataSetChanged,
 * so getView runs again and can show the finished bitmap. The first row also shows the auto-update
 * checkbox. Each toggle updates autoUpdateFlag, and BarcodeCheckListener reports the toggle
 * through messageHandler with the stored group and pass ids.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.R;
import com.raltator.mobile.data.Cards;

import java.util.ArrayList;

/**
 * @Description: 二维码界面
 */
public class BarcodeFieldAdapter extends BaseAdapter {
    /**
     * When true, the next bind of the coupon barcode row clears the image and recycles qrBitmap
     * instead of showing it.
     */
    private boolean recycleRequested;

    private ArrayList<Cards.Field> fields;

    private LayoutInflater inflater;

    private Context context;

    Display display;

    private int autoUpdateFlag; // 0: 不自动更新

    Cards.Barcode barcode;
    /**
     * Written by BarcodeLoader on its own thread. It stays null until that load finishes or after
     * the bitmap is recycled.
     */
    Bitmap qrBitmap;
    String pkPassId;
    String groupId;
    private String cardType;

    Handler messageHandler;

    /**
     * The Handler is created on the thread that builds the adapter. BarcodeLoader's message
     * therefore runs notifyDataSetChanged on that thread's looper rather than on the loader
     * thread.
     */
    Handler refreshHandler = new BarcodeRefreshHandler(this);

    public BarcodeFieldAdapter(Context context, ArrayList<Cards.Field> fields,
                               Cards.Barcode barcode, Display display, String string, String groupId, String
                                       pkPassId, Handler messageHandler, int autoUpdate) {

        inflater = LayoutInflater.from(context);
        this.context = context;
        autoUpdateFlag = autoUpdate;

        this.fields = fields;
        this.groupId = groupId;
        this.pkPassId = pkPassId;
        this.display = display;
        this.barcode = barcode;
        this.messageHandler = messageHandler;
        this.cardType = string;

        // With no barcode, no loader thread starts and the barcode image stays empty.
        if (barcode != null) startBarcodeLoad();
    }

    /**
     * Each call starts a new thread, so repeated calls can run several loads at once.
     */
    private void startBarcodeLoad() {
        BarcodeLoader loader = new BarcodeLoader(this);
        Thread barcodeLoadingThread = new Thread(loader);
        barcodeLoadingThread.start();
    }

    public int getCount() {
        // A null field list shows as an empty list.
        return fields == null ? 0 : fields.size();
    }

    public Object getItem(int position) {
        return fields.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // 数据初始化
        BarcodeFieldViewHolder holder;
        // A new row inflates its views once and keeps them in a holder tag. A reused row takes its
        // views from that tag.
        if (convertView == null) {
            holder = new BarcodeFieldViewHolder(this);
            convertView = inflater.inflate(R.layout.card_backlist_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.barcodeImage = (ImageView) convertView.findViewById(R.id.barcodeImg);
            holder.freshLayout = (RelativeLayout) convertView.findViewById(R.id.boolean_fresh);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb);
            convertView.setTag(holder);
        } else {
            holder = (BarcodeFieldViewHolder) convertView.getTag();
        }

        // 优惠券卡的第一项显示条码
        if (!"CouponCardFactory".equals(cardType) || position != 0) {
            holder.barcodeImage.setVisibility(View.GONE);
        } else {
            holder.barcodeImage.setVisibility(View.VISIBLE);
            try {
                // While the bitmap is still loading, binding this row starts another load. When a
                // load finishes, the refresh handler rebinds the row and the last branch shows the
                // bitmap.
                if (qrBitmap == null && !recycleRequested) {
                    if (barcode != null) startBarcodeLoad();
                } else if (recycleRequested) {
                    holder.barcodeImage.setImageBitmap(null);
                    qrBitmap.recycle();
                    qrBitmap = null;
                } else {
                    holder.barcodeImage.setImageBitmap(qrBitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 自动更新二维码
        if (position == 0) {
            holder.freshLayout.setVisibility(View.VISIBLE);
        } else {
            holder.freshLayout.setVisibility(View.GONE);
        }

        // "merchant_wap_url" shows as a blue underlined label with " >>" and empty content.
        // The other branch clears the underline left on a recycled row.
        if(fields.get(position).getKey().equals("merchant_wap_url")){
            holder.content.setText("");
            holder.title.setText(fields.get(position).getLabel() + " >>");
            holder.title.setTextColor(Color.BLUE);
            holder.title.setPaintFlags(holder.title.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            holder.title.setText(fields.get(position).getLabel());
            holder.content.setText(fields.get(position).getValue());
            holder.title.setPaintFlags((holder.title.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG)
                    | Paint.DEV_KERN_TEXT_FLAG);
            // 0xff666666 is an opaque grey that restores the normal title colour after a reused
            // link row.
            holder.title.setTextColor(0xff666666);
        }

        // Each field's own text alignment is applied to both its title and its content.
        PkPassFiles.alignPkPassView(holder.title, fields.get(position)
                .getTextAlignment());
        PkPassFiles.alignPkPassView(holder.content, fields.get(position)
                .getTextAlignment());

        // The old listener is detached first because setChecked below would otherwise report the
        // reused row's state as a user toggle.
        holder.checkBox.setOnCheckedChangeListener(null);
        if (autoUpdateFlag == 0) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }
        // Each toggle records the new state and reports it through messageHandler.
        final BarcodeCheckListener checkListener = new BarcodeCheckListener(this);
        holder.checkBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        autoUpdateFlag = isChecked ? 1 : 0;
                        checkListener.onCheckedChanged(buttonView, isChecked);
                    }
                });
        return convertView;
    }
}
