/*
 * Offers static helpers for web pages: query-string parsing and building, cookie clearing, alert
 * dialogs, and process-wide static slots for a callback, a listener and a parameter store.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;

/**
 * Web网页工具类
 */
public class WebUtil {
	private static WebCallback callback;				//回调
	
	private static ParamList store = new ParamList(); 	//用于存储一些参数
	
	private static WebListener listener = null;			//监听器
	
	/**
	 * 解析查询串,返回各参数组成的Bundle
	 * @param url
	 * @return
	 */
	public static Bundle parseQuery(String url){
		Bundle params = new Bundle();
		if(url != null){
			// Pairs split on '&' and then on the first '=' only, so "a=1&b&c=x=y" gives a="1",
			// b="" and c="x=y"; a repeated key keeps its last value, and a null url gives an empty
			// Bundle.
			String[] pairs = url.split("&");
			for (String kv : pairs) {
				String[] tmp = kv.split("=", 2);
				params.putString(URLDecoder.decode(tmp[0]), tmp.length > 1 ? URLDecoder.decode(tmp[1]) : "");
			}
		}
		
		return  params;
	}
	
	/**
	 * 返回的访问参数字串
	 * @return
	 */
	public static String buildQuery(ParamList params){
		if(params == null)
			return "";
		
		boolean first = true;
		StringBuilder sb = new StringBuilder();
		
		// Keys and values are URL-encoded and joined as k=v with '&' between pairs, e.g. (q, "a
		// b") gives "q=a+b".
		for (int i = 0; i < params.size(); i++) {
			if (first) {
				first = false;
			} else {
				sb.append("&");
			}
			sb.append(URLEncoder.encode(params.getKey(i)) + "="
					+ URLEncoder.encode(params.getValue(i)));
		}
		
		return sb.toString();
	}
	
	/**
	 * 清除Web里面的cookie
	 * @param context
	 */
	public static void clearCookies(Context context) {
	    CookieSyncManager.createInstance(context);
	    CookieManager cookieManager = CookieManager.getInstance();
	    cookieManager.removeAllCookie();
	}
	
	/**
	 * 显示信息
	 * @param context	上下文
	 * @param title		标题
	 * @param msg		内容
	 */
	public static void showAlert(Context context, String title, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.create().show();
	}
	
	/**
	 * 设置回调
	 * @param callback
	 */
	public static void setCallback(WebCallback callback) {
		WebUtil.callback = callback;
	}

	/**
	 * 设置监听器
	 * @param listener
	 */
	public static void setListener(WebListener listener) {
		WebUtil.listener = listener;
	}

	/**
	 * 用于存储一些参数
	 * @param key
	 * @param value
	 */
	public static void putValue(String key, String value) {
		store.add(key, value);
	}
	
	/**
	 * 解析URL(weiboconnect替换为http),把查询串和锚点里的参数组装到Bundle对象里面
	 * @param url
	 * @return
	 */
	public static Bundle parseUrl(String url) {
		// Every occurrence of the custom prefix becomes http so java.net.URL accepts it; fragment
		// parameters are added after query parameters and win on duplicate keys, and a malformed
		// URL yields an empty Bundle.
		url = url.replace("weiboconnect", "http");
		Bundle bundle;
		try {
			URL u = new URL(url);
			bundle = parseQuery(u.getQuery());
			bundle.putAll(parseQuery(u.getRef()));
		} catch (MalformedURLException e) {
			bundle = new Bundle();
		}
		
		return bundle;
	}
}
