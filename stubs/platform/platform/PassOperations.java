/*
 * Part of the platform stand-in (see PlatformServer): passes (pkpass groups and files) and push device tokens.
 * A member's pass groups live in Member.pkPassGroups as the app reads them (groupId, groupName, groupType,
 * pkPassList[] of pkPassId, pkPassType, pkPassVersion, bgColor, fgColor, pkPassStatus, autoUpdate); each pass also
 * holds under "pass" its pass.json content, from which getPkPass/refreshPkPass build the pass zip (pass.json and a
 * logo drawn in the pass's foreground colour), sent base64-encoded.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.codehaus.jackson.map.ObjectMapper;

public final class PassOperations {
	/** The push client ids saveDeviceToken received, with the uid signed in on that session ("" for none). */
	public static final Map<String, String> deviceTokens = new ConcurrentHashMap<String, String>();

	private PassOperations() {
	}

	/**
	 * Gives the member a pass (in a new or existing group) as a merchant would issue it: type 0 coupon, 3
	 * membership card; the pass.json holds the logo text, a barcode, one header field and the merchant's link on the back. Returns the pass.
	 */
	@SuppressWarnings("unchecked")
	public static Map<String, Object> issue(Member m, String groupId, String groupName, String pkPassId, int type,
			String logoText, String headerLabel, String headerValue) {
		Map<String, Object> group = null;
		for (Map<String, Object> g : m.pkPassGroups) {
			if (groupId.equals(g.get("groupId"))) {
				group = g;
			}
		}
		if (group == null) {
			group = map("groupId", groupId, "groupName", groupName, "groupType", 0, "pkPassList", new ArrayList<Object>());
			m.pkPassGroups.add(group);
		}
		Map<String, Object> style = map("headerFields", new ArrayList<Object>(List.of(
				map("key", "h1", "label", headerLabel, "value", headerValue))), "primaryFields", new ArrayList<Object>(),
				"secondaryFields", new ArrayList<Object>(), "auxiliaryFields", new ArrayList<Object>(),
				"backFields", new ArrayList<Object>(List.of(map("key", "merchant_wap_url", "label", "商户网站",
						"value", "http://127.0.0.1:" + PlatformServer.PORT + "/files/" + pkPassId + ".html"))));
		Map<String, Object> pass = map("pkPassId", pkPassId, "pkPassType", type, "pkPassVersion", "1",
				"bgColor", "rgb(200, 60, 40)", "fgColor", "rgb(255, 255, 255)", "pkPassStatus", 0, "autoUpdate", 0,
				"pass", map("logoText", logoText, "foregroundColor", "rgb(255, 255, 255)",
						"labelColor", "rgb(250, 220, 200)", "barcode", map("message", "RT" + pkPassId, "altText", pkPassId), type == 3 ? "generic" : "coupon", style));
		((List<Object>) group.get("pkPassList")).add(pass);
		return pass;
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> find(Member m, String groupId, String pkPassId) {
		for (Map<String, Object> g : m.pkPassGroups) {
			if (g.get("groupId").equals(groupId)) {
				for (Map<String, Object> p : (List<Map<String, Object>>) g.get("pkPassList")) {
					if (p.get("pkPassId").equals(pkPassId)) {
						return p;
					}
				}
			}
		}
		return null;
	}

	/** The pass zip (pass.json and logo@2x.png), base64. */
	static String zip(Map<String, Object> pass) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("pass.json"));
			zip.write(new ObjectMapper().writeValueAsBytes(pass.get("pass")));
			zip.putNextEntry(new ZipEntry("logo@2x.png"));
			String[] rgb = String.valueOf(pass.get("fgColor")).replaceAll("[^0-9,]", "").split(",");
			BufferedImage logo = new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 60; x++) {
				for (int y = 0; y < 30; y++) {
					logo.setRGB(x, y, Integer.parseInt(rgb[0]) << 16 | Integer.parseInt(rgb[1]) << 8 | Integer.parseInt(rgb[2]));
				}
			}
			ImageIO.write(logo, "png", zip);
		}
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	static void register(final PlatformServer server) {
		server.registerForMember("getPkPassGroupList", (form, m) -> {
			return ok(map("cardList", m.cards, "creditAcctEnabled", m.creditAcctEnabled,
					"creditBalance", Member.yuan(m.creditBalance), "pkPassGroupList", m.pkPassGroups));
		});
		server.registerForMember("getPkPass", (form, m) -> {
			Map<String, Object> pass = find(m, form.get("groupId"), form.get("pkPassId"));
			// no file for a pass the platform holds no data for
			return ok(pass == null || pass.get("pass") == null ? map("isNull", 1) : map("isNull", 0, "fileData", zip(pass)));
		});
		// the files only when the app's version is not the newest
		server.registerForMember("refreshPkPass", (form, m) -> {
			Map<String, Object> pass = find(m, form.get("groupId"), form.get("pkPassId"));
			if (pass == null) {
				return ok(map("isNull", 1));
			}
			boolean newest = String.valueOf(pass.get("pkPassVersion")).equals(form.get("PkPassVersion"));
			return ok(map("isNull", 0, "pkPassVersion", pass.get("pkPassVersion"), "pkPassStatus",
					pass.get("pkPassStatus"), "fileData", newest ? "" : zip(pass)));
		});
		server.registerForMember("setPkPassAutoUpdate", (form, m) -> {
			Map<String, Object> pass = find(m, form.get("groupId"), form.get("pkPassId"));
			if (pass == null) {
				return reply(101, "卡券不存在", null);
			}
			pass.put("autoUpdate", Integer.parseInt(form.get("autoUpdate")));
			return ok(map());
		});
		// a group whose last pass is deleted goes too
		server.registerForMember("delPkPass", (form, m) -> {
			Map<String, Object> pass = find(m, form.get("groupId"), form.get("pkPassId"));
			if (pass == null) {
				return reply(101, "卡券不存在", null);
			}
			for (Iterator<Map<String, Object>> it = m.pkPassGroups.iterator(); it.hasNext();) {
				List<?> passes = (List<?>) it.next().get("pkPassList");
				passes.remove(pass);
				if (passes.isEmpty()) {
					it.remove();
				}
			}
			return ok(map());
		});
		server.registerForMember("getPkPassInfo", (form, m) -> {
			Map<String, Object> pass = find(m, form.get("groupId"), form.get("pkPassId"));
			if (pass == null) {
				return ok(map("isNull", 1));
			}
			Map<String, Object> body = map("isNull", 0, "groupId", form.get("groupId"));
			for (Map.Entry<String, Object> e : pass.entrySet()) {
				if (!e.getKey().equals("pass")) {
					body.put(e.getKey(), e.getValue());
				}
			}
			return ok(body);
		});
		server.register("saveDeviceToken", (form, session) -> {
			String token = form.get("token");
			if (token == null || token.isEmpty()) {
				return reply(101, "推送标识为空", null);
			}
			deviceTokens.put(token, session.uid == null ? "" : session.uid);
			return ok(map());
		});
	}
}
