/*
 * Single-page `PagerAdapter` for the wallet screen. `instantiateItem` inflates the layout, fills
 * profile fields from `loginBody` and builds a `CardViewHolder` and `WalletListAdapter`. Taps
 * become numbered messages on `eventHandler`. The balance is fetched through `NetworkProxy`, and
 * the reply goes to `BalanceMessageHandler`, which calls back `setBalanceText` and
 * `setPreAuthText`. List sizing goes from a `LayoutWaitTask` thread to `LayoutMessageHandler`.
 * `walletView`, `walletList` and `walletListAdapter` stay null until `instantiateItem` runs.
 * `refresh` and `setControlsEnabled` check for that; `loadBalance` and the update methods do not.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.App;
import com.raltator.mobile.R;
import com.raltator.mobile.data.Cards;
import com.raltator.mobile.data.GetPkPassGroupListRes;
import com.raltator.mobile.data.LatestRecordNumRes;
import com.raltator.mobile.data.LoginRes;
import com.raltator.mobile.data.PKPassDownload;
import com.raltator.mobile.myview.NetworkImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class WalletPagerAdapter extends PagerAdapter implements AdapterView.OnItemClickListener, View.OnClickListener
{
    private Context context;

    private LayoutInflater inflater;

    /**
     * Shared with the message handlers. `BalanceMessageHandler` writes the balance here and
     * `updatePkPassGroups` replaces the pass groups and card list.
     */
    LoginRes.Body loginBody;

    private CardViewHolder cardViewHolder;

    /**
     * Root of the inflated page, set in `instantiateItem`; the handlers look up views through it.
     */
    View walletView;

    ListView walletList;

    WalletListAdapter walletListAdapter;

    /** 事件消息处理. */
    private Handler eventHandler;

    /** 处理查询余额服务器返回. */
    private Handler balanceHandler = new BalanceMessageHandler(this);

    /** 等待图层刷新的消息通知. */
    Handler layoutHandler = new LayoutMessageHandler(this);

    /** 获取屏幕信息. */
    private DisplayMetrics metrics;

    /**
     * 测量单个ITEM高度.
     */
    final int measureItemHeight(ListView listView, WalletListAdapter listAdapter)
    {
        // Builds a fresh row for position 0 and measures it with no size limit, so the adapter
        // must have at least one item.
        View view = listAdapter.getView(0, null, listView);
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public WalletPagerAdapter(Context context, Handler eventHandler, DisplayMetrics metrics, LoginRes.Body loginBody)
    {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.loginBody = loginBody;
        this.context = context;
        this.metrics = metrics;
        this.eventHandler = eventHandler;
    }

    @Override
    public int getCount()
    {
        // The pager always holds exactly one page.
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object)
    {
        return view == object;
    }

    @Override
    public Object instantiateItem(View container, int position)
    {
        // `context` must be an `Activity` for this cast. The visible display frame is captured and
        // stored in the holder below.
        Rect windowFrame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(windowFrame);
        ViewPager viewPager = ((ViewPager) container);
        // Not attached on inflate; it is added to the pager at index 0 before returning.
        walletView = inflater.inflate(R.layout.wallet_layout, viewPager, false);

        // 初始化余额和充值数目
        loadBalance();
        // 加载头像等信息
        NetworkImageView portraitView = (NetworkImageView) walletView.findViewById(R.id.portraitImg);
        portraitView.loadImage(loginBody.getWbImg());
        final TextView nameText = (TextView) walletView.findViewById(R.id.nameTxt);
        nameText.setText(loginBody.getWbNickName());

        final ImageView nameflg = (ImageView) walletView.findViewById(R.id.nameFlg);

        TextView nickText = (TextView) walletView.findViewById(R.id.nicknameTxt);
        nickText.setText(loginBody.getLoginName());

        bindClickListeners(walletView);

        // A `vip` of 1 shows the flag. Any other value uses `INVISIBLE`, so the flag keeps its
        // space.
        if (1 == loginBody.vip)
        {
            nameflg.setVisibility(View.VISIBLE);
        }
        else
        {
            nameflg.setVisibility(View.INVISIBLE);
        }

        // A new holder on each call; `getCardViewHolder` returns the most recent one.
        cardViewHolder = new CardViewHolder(this);

        cardViewHolder.windowFrame = windowFrame;
        cardViewHolder.bottomLayout = (RelativeLayout) walletView.findViewById(R.id.bottomLayout);
        cardViewHolder.cardDetailsOutLayout = (RelativeLayout) walletView.findViewById(R.id.cardDetailsOutL); // 卡面详情布局文件
        cardViewHolder.bankCardBg = (RelativeLayout) walletView.findViewById(R.id.bankCardBg);
        cardViewHolder.cardDetails = (RelativeLayout) walletView.findViewById(R.id.cardDetails);

        cardViewHolder.bigActiveFlg = (ImageView) walletView.findViewById(R.id.bigActiveFlg);
        cardViewHolder.bigAliasTxt = (TextView) walletView.findViewById(R.id.bigAliasTxt);
        cardViewHolder.bigCardName = (TextView) walletView.findViewById(R.id.bigCardName);
        cardViewHolder.bigActiveFlg = (ImageView) walletView.findViewById(R.id.bigActiveFlg);
        cardViewHolder.bigCardFlg = (ImageView) walletView.findViewById(R.id.bigCardFlg);
        cardViewHolder.numOne = (ImageView) walletView.findViewById(R.id.num_1);
        cardViewHolder.numTwo = (ImageView) walletView.findViewById(R.id.num_2);
        cardViewHolder.numThree = (ImageView) walletView.findViewById(R.id.num_3);
        cardViewHolder.numFour = (ImageView) walletView.findViewById(R.id.num_4);

        cardViewHolder.bankCardBg.setOnClickListener(this);
        cardViewHolder.editCardLayout = (RelativeLayout) walletView.findViewById(R.id.editCardL);

        walletList = (ListView) walletView.findViewById(R.id.walletList);

        // The list height here is taken before layout, so it can be 0; the real page width and
        // minimum count arrive later through `LayoutMessageHandler`. The width is 4/5 of the
        // screen minus 10 dp, multiplied before dividing: 1080 px gives 864, minus `dp2px(10)`.
        walletListAdapter =
            new WalletListAdapter(context, walletList.getHeight(), metrics.widthPixels * 4 / 5
                - App.getInstance().dp2px(10.0F), loginBody);
        walletList.setAdapter(walletListAdapter);

        // 等待高度刷新
        startLayoutWait(walletList);

        // The holder is stored as the list's tag so code holding the list can reach it.
        walletList.setTag(cardViewHolder);
        walletList.setOnItemClickListener(this);
        viewPager.addView(walletView, 0);
        return walletView;
    }

    /**
     * 启动测量钱包最小卡数量子线程.
     */
    private void startLayoutWait(ListView walletList)
    {
        // Each call starts a new thread; it only posts a message and never touches views itself.
        new Thread(new LayoutWaitTask(this, walletList)).start();
    }

    /**
     * 绑定客户操作命令.
     */
    private void bindClickListeners(View view)
    {
        // These six ids are the same ones `setControlsEnabled` toggles. `bankCardBg` gets its
        // listener separately in `instantiateItem` and is not toggled.
        view.findViewById(R.id.setImg).setOnClickListener(this);
        view.findViewById(R.id.drawCashBtn).setOnClickListener(this);
        view.findViewById(R.id.rechargeBtn).setOnClickListener(this);
        view.findViewById(R.id.tradingRemind).setOnClickListener(this);
        view.findViewById(R.id.topLayout).setOnClickListener(this);
        view.findViewById(R.id.editCardL).setOnClickListener(this);
    }

    @Override
    public void destroyItem(View container, int position, Object object)
    {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Each clickable id maps to one message code on `eventHandler`. Some clicks also record a
     * tracking event and push the same name to `CrashLogger`.
     */
    @Override
    public void onClick(View view)
    {
        Message msg = null;
        switch (view.getId())
        {
            case R.id.topLayout:
                this.eventHandler.sendEmptyMessage(10010);

                // 统计打开个人信息
                EventTracker.trackEvent(context, "App_Viewprofile_Mainpage");
                CrashLogger.pushContext("App_Viewprofile_Mainpage");
                break;
            case R.id.drawCashBtn:
                // 提现
                this.eventHandler.sendEmptyMessage(10004);
                break;
            case R.id.rechargeBtn:
                // 充值
                this.eventHandler.sendEmptyMessage(10005);
                EventTracker.trackEvent(context, "App_Recharge_Mainpage");
                CrashLogger.pushContext("App_Recharge_Mainpage");
                break;

            case R.id.tradingRemind:
                // The trading remind message carries the nickname as its object.
                msg = new Message();
                msg.what = 10008;
                msg.obj = loginBody.getWbNickName();
                this.eventHandler.sendMessage(msg);

                break;
            case R.id.setImg:
                // 跳转设置页面
                this.eventHandler.sendEmptyMessage(10006);
                EventTracker.trackEvent(context, "App_Settings_Mainpage");
                CrashLogger.pushContext("App_Settings_Mainpage");

                break;
            case R.id.bankCardBg:
                msg = new Message();
                msg.what = 10007;
                this.eventHandler.sendMessage(msg);
                break;
            case R.id.editCardL:
                msg = new Message();
                // The message carries whatever card the current holder has, which may be null.
                msg.obj = this.cardViewHolder.card;
                msg.what = 10012;
                this.eventHandler.sendMessage(msg);
                // 统计编辑银行卡
                EventTracker.trackEvent(context, "App_Viewcard_Mainpage_Edit");
                CrashLogger.pushContext("App_Viewcard_Mainpage_Edit");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Message msg = null;

        // Positions are classified in order as card, credit, then pass; a position that matches
        // none does nothing.
        if (walletListAdapter.isCardPosition(position))
        {
            // With no bound cards, 10011 is sent; otherwise 10013 carries the whole card list.
            if (loginBody.cardList == null || loginBody.cardList.size() == 0)
            {
                this.eventHandler.sendEmptyMessage(10011);
                // 统计点击绑定
                EventTracker.trackEvent(context, "App_Bindcard_Mainpage_Bindbankfast");
                CrashLogger.pushContext("App_Bindcard_Mainpage_Bindbankfast");
            }
            else
            {
                msg = new Message();
                msg.what = 10013;
                msg.obj = loginBody.cardList;
                this.eventHandler.sendMessage(msg);
            }

        }
        else if (walletListAdapter.isCreditPosition(position))
        {
            msg = new Message();
            msg.what = 10016;
            this.eventHandler.sendMessage(msg);
        }
        else if (walletListAdapter.isPkPassPosition(position))
        {
            int passPosition;
            Cards card = (Cards) walletListAdapter.getItem(position);
            // A `FAIL` status resets that row, a `READ` status opens its group and any other
            // status is ignored.
            if (card.status == PKPassDownload.FAIL.getCode())
            {
                walletListAdapter.resetStatus(position);// 更新数据
            }
            else if (card.status == PKPassDownload.READ.getCode())
            {
                // Converts the list position to an index into `pkPassGroupList`. A group whose
                // pass list is null or empty sends nothing.
                passPosition = walletListAdapter.toGroupIndex(position);
                if (loginBody.pkPassGroupList.get(passPosition).pkPassList == null
                    || loginBody.pkPassGroupList.get(passPosition).pkPassList.size() == 0)
                {
                    return;
                }
                msg = new Message();
                msg.what = 10014;
                msg.obj = loginBody.pkPassGroupList.get(passPosition);
                this.eventHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 设置余额显示及字号.
     * 
     * @param prefix
     *            整数部分 TextView
     * @param fraction
     *            小数部分 TextView
     * @param integer
     *            余额
     */
    final void setBalanceText(TextView prefix, TextView fraction, String integer)
    {
        // A null balance is shown as "0", and the cash button is disabled.
        String originBalance;
        if (integer == null)
        {
            originBalance = "0";
        }
        else
        {
            originBalance = integer;
        }
        // These views were hidden by `loadBalance`; showing them here makes them appear only after
        // a balance is known.
        this.walletView.findViewById(R.id.balanceNumInteger).setVisibility(View.VISIBLE);
        this.walletView.findViewById(R.id.balanceNumDecimal).setVisibility(View.VISIBLE);
        this.walletView.findViewById(R.id.balanceTxt).setVisibility(View.VISIBLE);

        // 预授权
        TextView preAuthInteger = (TextView) this.walletView.findViewById(R.id.preAuthoryNumInteger);
        TextView preAuthDecimal = (TextView) this.walletView.findViewById(R.id.preAuthoryNumDecimal);
        // 余额超过9999时使用小字号
        if (Double.valueOf(originBalance) - 9999 > 0)
        {
            preAuthInteger.setTextAppearance(this.context, R.style.font_gray_12);
            preAuthDecimal.setTextAppearance(this.context, R.style.font_gray_10);

            prefix.setTextAppearance(this.context, R.style.font_orange_12);
            fraction.setTextAppearance(this.context, R.style.font_orange_10);

        }
        else
        {
            preAuthInteger.setTextAppearance(this.context, R.style.font_gray_18);
            preAuthDecimal.setTextAppearance(this.context, R.style.font_gray_12);

            prefix.setTextAppearance(this.context, R.style.font_orange);
            fraction.setTextAppearance(this.context, R.style.font_orange_12);
        }

        // 查询字号分隔符
        int fractionPlace = originBalance.lastIndexOf(".");
        // The fraction view gets the dot too: "12.50" → "12" and ".50". Without a dot, the
        // fraction view is cleared.
        if (fractionPlace == -1)
        {
            prefix.setText(originBalance);
            fraction.setText("");
        }
        else
        {
            prefix.setText(originBalance.subSequence(0, fractionPlace));
            fraction.setText(originBalance.substring(fractionPlace));
        }

        // 若余额大于0时，提现按钮可点
        Button drawCashBtn = (Button) this.walletView.findViewById(R.id.drawCashBtn);
        // Zero or negative disables cash withdrawal, with a fixed disabled text color; a positive
        // amount enables it with white text.
        if (Double.valueOf(originBalance) <= 0)
        {
            drawCashBtn.setEnabled(false);
            drawCashBtn.setTextColor(-12303549);
        }
        else
        {
            drawCashBtn.setEnabled(true);
            drawCashBtn.setTextColor(Color.WHITE);
        }
    }

    /**
     * 设置预授权.
     * 
     * @param preAuthBalance
     *            预授权金额
     */
    void setPreAuthText(String preAuthBalance)
    {
        // Unlike `setBalanceText`, null is not defaulted, and `Double.valueOf` throws on it.
        // Example: "0.00" hides the layout, but its text is still set below.
        if (Double.valueOf(preAuthBalance) > 0)
        { // 大于0是显示，否则隐藏
            this.walletView.findViewById(R.id.preAuthoryNumLayout).setVisibility(View.VISIBLE);
        }
        else
        {
            this.walletView.findViewById(R.id.preAuthoryNumLayout).setVisibility(View.GONE);
        }

        TextView preAuthInteger = (TextView) this.walletView.findViewById(R.id.preAuthoryNumInteger);
        TextView preAuthDecimal = (TextView) this.walletView.findViewById(R.id.preAuthoryNumDecimal);
        // 查询字号分隔符
        int fractionPlace = preAuthBalance.lastIndexOf(".");
        // Same split as the balance: "8.20" shows "8" and ".20"; with no dot, the decimal view is
        // cleared.
        if (fractionPlace == -1)
        {
            preAuthInteger.setText(preAuthBalance);
            preAuthDecimal.setText("");
        }
        else
        {
            preAuthInteger.setText(preAuthBalance.subSequence(0, fractionPlace));
            preAuthDecimal.setText(preAuthBalance.substring(fractionPlace));
        }
    }

    public void refresh()
    {
        // Does nothing before `instantiateItem` has created the page.
        if (null != walletView)
        {
            loadBalance();
        }
    }

    public void updatePkPassGroups(GetPkPassGroupListRes.Body body)
    {
        // The pass groups are replaced and synced with local files before the list adapter is
        // given the new body. The card list is replaced too.
        loginBody.pkPassGroupList = body.pkPassGroupList;
        PkPassFiles.syncPkPasses(loginBody.pkPassGroupList);
        loginBody.cardList = body.cardList;
        walletListAdapter.updateData(body);
    }

    public void updateCardList(ArrayList<LoginRes.CardList> body)
    {
        // Only the list adapter gets this list; `loginBody.cardList`, which `onItemClick` checks,
        // is left unchanged.
        walletListAdapter.setCardList(body);
    }

    public void setControlsEnabled(boolean enabled)
    {
        // Does nothing before the page exists; the list is toggled along with the six bound
        // controls.
        if (walletView != null)
        {
            walletView.findViewById(R.id.setImg).setEnabled(enabled);
            walletView.findViewById(R.id.drawCashBtn).setEnabled(enabled);
            walletView.findViewById(R.id.rechargeBtn).setEnabled(enabled);
            walletView.findViewById(R.id.tradingRemind).setEnabled(enabled);
            walletView.findViewById(R.id.topLayout).setEnabled(enabled);
            walletView.findViewById(R.id.editCardL).setEnabled(enabled);
            walletList.setEnabled(enabled);
        }
    }

    public void loadBalance()
    {
        // Hides the balance until a successful reply makes it visible again through
        // `setBalanceText`; after a failed reply it stays hidden. `walletView` must already exist.
        walletView.findViewById(R.id.balanceNumInteger).setVisibility(View.INVISIBLE);
        walletView.findViewById(R.id.balanceNumDecimal).setVisibility(View.INVISIBLE);
        walletView.findViewById(R.id.balanceTxt).setVisibility(View.INVISIBLE);

        // The reply is delivered to `balanceHandler`, so the views are updated on that handler's
        // thread.
        NetworkProxy networkProxy = new NetworkProxy(balanceHandler);
        HashMap<String, String> bodyParam = App.getInstance().buildCommonParams();
        // The request body is the app's common parameters plus `operationType` set to the API
        // name, sent to the `service_platform` endpoint.
        bodyParam.put("operationType", ApiMethod.GET_LATEST_RECORD_NUM.getApiName());

        networkProxy.execute(context.getResources().getString(R.string.service_platform),
            ApiMethod.GET_LATEST_RECORD_NUM.getApiName(), bodyParam, LatestRecordNumRes.class);
    }

    /**
     * Null until `instantiateItem` has run.
     */
    public CardViewHolder getCardViewHolder()
    {
        return cardViewHolder;
    }
}
