/*
 * Handles page navigation. "$goto" broadcasts a request for ContainerActivity to open a page, and
 * "$goto_page_back" returns what the shared page stack's back() gives. The page id "sdk" packs
 * five more arguments into an OrderInfo sent as the parameter, while other ids send an optional
 * text parameter.
 */
package unnamed;

import android.content.Intent;

import com.raltator.mobile.App;
import com.raltator.mobile.ContainerActivity;
import com.raltator.mobile.data.OrderInfo;

import java.util.ArrayList;

public class PagePlugin extends FunctionHandler {

    public PagePlugin(FunctionContext config) {
        super(config);

    }

    /**
     * 跳转函数，第一个参数一般为页面ID.
     * 需要携带参数的，从第二个参数中传入。
     * 通过广播的方式跳转。
     * 通过action和category两个条件进行过滤。
     * 让对应的Activity进行跳转操作
     */
    @Override
    public Object invoke(String name, ArrayList args) {
        if ("$goto".equals(name)) {
            // A null or empty argument list sends nothing, and "goto" is still returned.
            if (args != null && args.size() > 0) {
                if ("sdk".equals(args.get(0).toString())) {
                    // An "sdk" call with fewer than six arguments sends nothing.
                    if (args.size() >= 6) {
                        Intent intent = new Intent();
                        OrderInfo book = new OrderInfo();
                        // For arguments 1 to 5 the text "null" becomes empty, so an amount of
                        // "null" is stored as "" while "12" stays "12".
                        book.signMsg = args.get(1).toString().equals("null") ? "" : args.get(1)
                                .toString();
                        book.payeeMemberId = args.get(2).toString().equals("null") ? "" : args.get(2)
                                .toString();
                        book.amount = args.get(3).toString().equals("null") ? "" : args.get(3)
                                .toString();
                        book.fee = args.get(4).toString().equals("null") ? "" : args.get(4)
                                .toString();
                        book.bizId = args.get(5).toString().equals("null") ? "" : args.get(5)
                                .toString();
                        book.type = 3;
                        intent.putExtra(FunctionKeys.pageIdKey, args.get(0).toString());
                        intent.addCategory(ContainerActivity.class.getName());
                        intent.setAction(FunctionKeys.gotoPageAction);
                        // Here the parameter extra is the OrderInfo object, not a String as in the
                        // other branch.
                        intent.putExtra(FunctionKeys.parameterKey, book);
                        App.getInstance().sendBroadcast(intent);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra(FunctionKeys.pageIdKey, args.get(0).toString());
                    // Only args[1] is forwarded, and any later arguments are dropped.
                    if (args.size() > 1) {
                        intent.putExtra(FunctionKeys.parameterKey, args.get(1).toString());
                    }
                    intent.addCategory(ContainerActivity.class.getName());
                    intent.setAction(FunctionKeys.gotoPageAction);
                    App.getInstance().sendBroadcast(intent);
                }

            }
        } else if ("$goto_page_back".equals(name)) {
            return getBackPageData();
        }
        // Every name except "$goto_page_back" returns "goto".
        return "goto";
    }

    /**
     * 获得回退操作时返回的数据
     * @return Object
     */
    private Object getBackPageData() {
        return AppState.getInstance().getState().back();
    }

    @Override
    public void register() {
        context.registerHandler("$goto", this);
        context.registerHandler("$goto_page_back", this);
    }


}
