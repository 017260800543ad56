/*
 * Parses XML resource streams into lookup maps: parseResources collects String, Expression and
 * Rule elements, and parseInterfaces builds ServiceInterface objects from Interface elements. Both
 * parse the whole stream with DOM, find elements anywhere under the root by tag name, and key
 * results by each element's id attribute, so a repeated id keeps the last element. Parse errors
 * are printed and swallowed; entries read before the failure are still returned, and a null stream
 * returns null.
 */
package unnamed;

import com.raltator.mobile.App;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * 资源解析类
 */
public class ResourceParser {
	
	/**
	 * 解析资源文件里的String、Expression、Rule节点
	 * @param inputStream
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static HashMap[] parseResources(InputStream inputStream) {
		/**
		 * <pre>
		 * 	HashMap[3];
		 * 	index:0: 获取 Resources File 里主键是 String 里的值
		 * 	index:1: 获取 Resources File 里主键是 Expression 里的值
		 *  index:2: 获取 Resources File 里主键是 Rule 里的值
		 * </pre>
		 */
		HashMap[] maps = null;
		if (inputStream != null) {
			// Index 0 holds String texts, 1 holds Expression texts and 2 holds Rule maps, each
			// keyed by id.
			maps = new HashMap[3];
			HashMap<String, String> StringMap = new HashMap<String, String>();	//获取StringResources资源
			HashMap<String, String> expressionMap = new HashMap<String, String>();	//获取ExpressionResources资源
			HashMap<String, HashMap<String, String>> allRuleMap = new HashMap<String, HashMap<String, String>>();	//获取RuleResources资源
		
			
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(inputStream);
				Element root = doc.getDocumentElement();

				//获取StringResources资源
				NodeList stringList = root.getElementsByTagName("String");
				for (int i = 0; i < stringList.getLength(); i++) {
					Element node = (Element) stringList.item(i);
					String key = node.getAttribute("id");
					// The text is taken from the element's first child, so an element with no
					// content throws and ends parsing for this stream.
					String value = node.getFirstChild().getNodeValue();
					System.out.println("id=" + key + "   value=" + value);
					StringMap.put(key, value);
				}
				
				//获取ExpressionResources资源
				NodeList exList = root.getElementsByTagName("Expression");
				for (int i = 0; i < exList.getLength(); i++) {
					Element node = (Element) exList.item(i);
					String key = node.getAttribute("id");
					String value = node.getFirstChild().getNodeValue();
					expressionMap.put(key, value);
				}
				
				//获取RuleResources资源
				NodeList ruleList = root.getElementsByTagName("Rule");
				for (int i = 0; i < ruleList.getLength(); i++) {
					Element node = (Element) ruleList.item(i);
					String key = node.getAttribute("id");
					String value = node.getFirstChild().getNodeValue();
					
					// 把节点内容的JSON对象组装成 rule 资源的键值对
					HashMap<String, String> ruleMap = new HashMap<String, String>();
					// Each newline followed by a tab is removed before parsing, and every JSON
					// value is read back as a string, e.g. {"min":6} becomes the entry min -> "6".
					JSONObject jsonObject = new JSONObject(value.replaceAll("\n	", ""));
					
					Iterator iterator = jsonObject.keys();
					while (iterator.hasNext()) {
						String key2 =  (String) iterator.next();
						String value2 = jsonObject.getString(key2);
						ruleMap.put(key2, value2);
					}
					allRuleMap.put(key, ruleMap);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Assigned after the try, so a failure still yields all three maps, holding whatever
			// was read.
			maps[0] = StringMap;
			maps[1] = expressionMap;
			maps[2] = allRuleMap;
		}

		return maps;
	}

	/**
	 * 解析资源配置文件里面的interface，返回hashmap存放interface的所有信息
	 * @param inputStream
	 * @return
	 */
	public static HashMap<String, ServiceInterface> parseInterfaces(InputStream inputStream) {
		HashMap<String, ServiceInterface> interfaces = null;
		
		if (inputStream != null) {
			interfaces = new HashMap<String, ServiceInterface>();
			
			try {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = factory.newDocumentBuilder();
				Document doc = builder.parse(inputStream);
				Element root = doc.getDocumentElement();
				
				NodeList interfaceNodes = root.getElementsByTagName("Interface");
				for (int i = 0; i < interfaceNodes.getLength(); i++) {
					Element node = (Element) interfaceNodes.item(i);
					
					String id = node.getAttribute("id");
					// The url attribute names a UiResource constant; its resource id is resolved
					// to the string used as the request URL. An unknown name throws and stops the
					// remaining interfaces.
					String url = App.getInstance().getResources().getString(UiResource.valueOf(node.getAttribute("url")).getResourceId());	//获取请求链接地址
					String relAccount = node.getAttribute("relAccount");		//relAccount属性
					// Only the first Param element's text is used, and it must be a JSON object.
					String param = node.getElementsByTagName("Param").item(0).getFirstChild().getNodeValue();			//参数
					ServiceInterface srvIf = new ServiceInterface();
					srvIf.id = id;
					srvIf.url = url;
					srvIf.relAccount = relAccount;
					
					HashMap<String, String> params = new HashMap<String, String>();
					HashMap<String, String> reverseParams = new HashMap<String, String>();
					JSONObject paramObj = new JSONObject(param);
					Iterator<String> iterator = paramObj.keys();
					// Each param is stored both ways; if two keys share a value, reverseParams
					// keeps the key iterated last.
					while (iterator.hasNext()) {
						String key = iterator.next();
						String value = paramObj.getString(key);
						params.put(key, value);
						reverseParams.put(value, key);
					}
					
					srvIf.params = params;
					srvIf.reverseParams = reverseParams;
					
					interfaces.put(id, srvIf);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return interfaces;
	}
}
