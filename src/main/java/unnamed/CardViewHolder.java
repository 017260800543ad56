/*
 * Plain holder for the wallet page's card-area views, the window's visible frame and card state.
 * `WalletPagerAdapter` creates one per `instantiateItem` and fills it. It is also set as the
 * wallet list's tag.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raltator.mobile.data.LoginRes;

public class CardViewHolder
{
    public RelativeLayout bottomLayout;

    public RelativeLayout cardFrame;
    /*背景色*/
    public RelativeLayout bankCardBg;

    public RelativeLayout cardDetails;
    /*背景卡类型图标*/
    public ImageView bigActiveFlg;
    /*背景别名*/
    public TextView bigAliasTxt;
    /* 背景卡名 */
    public TextView bigCardName;
    /* 背景卡设置默认图标 */
    public ImageView bigCardFlg;
    /*编辑银行卡*/
    public RelativeLayout editCardLayout;

    public RelativeLayout cardDetailsOutLayout;
    /* 图片数字控件 */
    public ImageView numOne, numTwo, numThree, numFour;
    /*窗口可见区域*/
    public Rect windowFrame;

    public LoginRes.CardList card;
    /*位置*/
    public int[] cardLocation;

    public int cardIndex;

    public int cardCount;

    public int pendingPosition;

    public WalletListAdapter listAdapter;//界面适配器
    
    /**
     * The adapter that created and filled this holder.
     */
    final WalletPagerAdapter owner;

    public CardViewHolder(WalletPagerAdapter owner)
    {
        this.owner = owner;
        // Both coordinates start at -1 rather than the default 0.
        cardLocation = new int[2];
        cardLocation[0] = -1;
        cardLocation[1] = -1;
    }
}
