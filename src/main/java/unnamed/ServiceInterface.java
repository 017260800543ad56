/*
 * Holds one Interface element's settings and builds the request parameter map from positional
 * values.
 */
package unnamed;

import com.raltator.mobile.App;
import com.raltator.mobile.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Interface节点服务接口类,用于存储Interface节点的信息
 */
public class ServiceInterface implements Serializable{
	public String id;							//ID
	
	public String url;							//服务请求URL
	
	public String relAccount;					//relAccount属性
	
	public HashMap<String, String> params = new HashMap<String, String>();   		//参数名到参数值(如@1)的映射
	
	public HashMap<String, String> reverseParams = new HashMap<String, String>(); 	//参数值到参数名的映射
	
	/**
	 * 生成interfaces需要传送的参数
	 * @param values	参数值数组
	 * @return	
	 */
	public HashMap<String, String> buildParams(ArrayList values){
		// Starts from a copy of the configured params so defaults are kept and the stored map is
		// not changed; the i-th value replaces the key whose configured value is "@" + (i+1), e.g.
		// params {mobile=@1, amount=@2} with values ["138", "50"] gives mobile=138, amount=50.
		HashMap<String, String> dest = (HashMap<String, String>)params.clone();
		for(int i = 0; i < values.size(); i++){
			String value = (String) values.get(i);
			String key = reverseParams.get("@" + (i + 1));
			dest.put(key, value);
		}
		
		//加特殊参数
		dest.put("appType",				App.getInstance().getResources().getString(R.string.appType));
		dest.put("platformType",		App.getInstance().getResources().getString(R.string.platformType));
		dest.put("version",				App.getInstance().getResources().getString(R.string.version));
		dest.put("clientIp",			App.getInstance().getLocalIp());
		dest.put("macAddr",				App.getInstance().scrambleMacAddress(App.getInstance().getMacAddress()));
		dest.put("deviceIdentify",		App.getInstance().getDeviceIdentify());
		dest.put("reqTime",				String.valueOf(System.currentTimeMillis()));
		dest.put("locale",				"zh_CN");
		
		return dest;
	}
}
