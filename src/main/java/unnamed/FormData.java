/*
 * Holds one form field's titles, label, hint, input type, value, selectable items and view, and
 * can turn a comma-separated list of field names into JSON.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

public class FormData {
	/**
	 * 标题
	 */
	public String title;
	/**
	 * 第二标题
	 */
	public String subtitle;
	/**
	 * 显示的文字
	 */
	public String label;
	/**
	 * 输入提示
	 */
	public String hint;
	/**
	 * 输入的类型
	 */
	public String type;
	/**
	 * 备注内容
	 */
	public String value;
	
	/**
	 * 可选择的内容
	 */
	private ArrayList<String> items = new ArrayList<String>();
	
	/**
	 * 逗号分隔的字段名
	 */
	public String fields;
	
	public View view;
	
	public ArrayList<String> getItems() {
		return items;
	}
	
	public String serializeFields() {
		String str = "";
		try {
			// Each name becomes a key whose value comes from ViewTagAccessor.getText, e.g.
			// "name,phone" gives a map with keys name and phone; null or empty fields, or any
			// exception, return "".
			if (fields != null && !"".equals(fields)) {
				String fs[] = fields.split(",");
				HashMap<String, String> m = new HashMap<String, String>();
				ViewTagAccessor vta = new ViewTagAccessor();
				for (int i = 0; i < fs.length; i++) {
					m.put(fs[i], vta.getText(fs[i]));
				}
				str = JsonUtils.toJson(m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.logError("save:", "@" + str);
		return str;
	}

}
