/*
 * Part of the platform stand-in (see PlatformServer): the operations that function pages (ContainerActivity) call,
 * and the function modules (apps) the login reply lists: the folders shipped in apps.zip.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class ContainerOperations {
	private ContainerOperations() {
	}

	/** The function folders of apps.zip (uid, name), as the login reply's apps list them. */
	private static final String[][] FUNCTIONS = { { "10000001", "号码归属查询" }, { "10000002", "话费面额" },
			{ "10000003", "通讯录选号" }, { "10000004", "收款人信息" }, { "10000005", "使用帮助" } };
	private static final String[] PROVINCES = { "北京", "上海", "广东", "江苏", "浙江", "四川", "湖北", "山东", "河南", "福建" };

	/** The apps entries (AppsRes.AppsInfo) of a new member. */
	static List<Map<String, Object>> functions() {
		List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < FUNCTIONS.length; i++) {
			apps.add(map("uid", FUNCTIONS[i][0], "name", FUNCTIONS[i][1], "version", "1.0", "idx", String.valueOf(i),
					"bgColor", "3399CC", "sizeStyle", 1));
		}
		return apps;
	}

	static void register(final PlatformServer server) {
		// a mobile number's carrier and province (the carrier by the number's first three digits, the province by
		// the fourth), with the amounts that can be topped up (GetMobileRechargeInfoRes)
		server.register("getMobileRechargeInfo", (form, session) -> {
			if (server.member(session) == null) {
				return PlatformServer.sessionTimeout();
			}
			String mobile = String.valueOf(form.get("mobile")).trim();
			if (!mobile.matches("1[3-9][0-9]{9}")) {
				return reply(101, "手机号码格式不正确", null);
			}
			int prefix = Integer.parseInt(mobile.substring(0, 3));
			String code, name;
			if (prefix == 133 || prefix == 153 || prefix == 177 || prefix >= 180 && prefix <= 181 || prefix == 189) {
				code = "CTCC";
				name = "中国电信";
			} else if (prefix >= 130 && prefix <= 132 || prefix >= 155 && prefix <= 156 || prefix >= 185 && prefix <= 186) {
				code = "CUCC";
				name = "中国联通";
			} else {
				code = "CMCC";
				name = "中国移动";
			}
			List<Map<String, Object>> amounts = new ArrayList<Map<String, Object>>();
			for (int yuan : new int[] { 10, 20, 30, 50, 100 }) {
				amounts.add(map("amountId", code + yuan, "amountName", yuan + "元",
						"prevalue", Member.yuan(yuan * 100L - yuan / 10 * 2), "status", "1"));
			}
			return ok(map("mobile", mobile, "province", PROVINCES[mobile.charAt(3) - '0'], "channelCode", code,
					"channelName", name, "amountList", amounts));
		});
	}
}
