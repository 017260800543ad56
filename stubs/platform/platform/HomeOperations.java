/*
 * Part of the platform stand-in (see PlatformServer): the home screen, my account, settings and the pages they open.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class HomeOperations {
	private HomeOperations() {
	}

	static void register(final PlatformServer server) {
		server.registerForMember("getLatestRecordNum", (form, m) -> {
			return ok(map("balance", Member.yuan(m.balance), "frozenBalance", Member.yuan(m.frozen),
					"num", m.newRecordNum, "needRecvTransferCnt", m.needRecvTransferCnt,
					"creditAcctEnabled", m.creditAcctEnabled, "creditBalance", Member.yuan(m.creditBalance)));
		});
		server.register("getMemberCardList", (form, session) -> {
			Member m = server.member(session);
			return m == null ? PlatformServer.sessionTimeout() : ok(map("cardList", m.cards));
		});
		server.register("getMemberInfoDetail", (form, session) -> {
			Member m = server.member(session);
			return m == null ? PlatformServer.sessionTimeout() : ok(m.loginBody());
		});
		server.register("checkMemberStatus", (form, session) -> {
			Member m = server.member(session);
			return m == null ? PlatformServer.sessionTimeout() : ok(map("memberStatus", m.memberStatus,
					"mobileBinded", m.mobile.isEmpty() ? 0 : 1, "certified", m.certified));
		});
		// the cards a withdrawal may go to (CardOperations.withdrawInfo: the savings cards), or none
		server.registerForMember("requestWithdraw", (form, m) -> {
			Map<String, Object> body = CardOperations.withdrawInfo(m);
			return ((List<?>) body.get("cardList")).isEmpty() ? reply(1203, "提现银行列表为空", null) : ok(body);
		});
		// a deposit order for the cashier app to pay
		server.registerForMember("requestDeposit", (form, m) -> {
			String bizId = "D" + m.memberId + "-" + (++m.depositOrders);
			long now = System.currentTimeMillis();
			return ok(map("bizId", bizId, "memberId", m.memberId, "serverTimeInMills", String.valueOf(now),
					"signMsg", "bizId=" + bizId + "&memberId=" + m.memberId + "&type=deposit&time=" + now));
		});
		server.registerForMember("editBankCard", (form, m) -> {
			Map<String, Object> card = card(m, form.get("cardId"));
			if (card == null) {
				return reply(101, "银行卡不存在", null);
			}
			card.put("color", form.get("color"));
			card.put("cardNick", form.get("cardNick"));
			return ok(card);
		});
		// the card's payment barcode, made once and kept with the card
		server.registerForMember("getBankCardBarCode", (form, m) -> {
			Map<String, Object> card = card(m, form.get("cardId"));
			if (card == null) {
				return reply(101, "银行卡不存在", null);
			}
			if (card.get("barcode") == null || "".equals(card.get("barcode"))) {
				card.put("barcode", String.format("62%s%010d", m.memberId, Math.abs(card.get("cardId").hashCode())));
			}
			return ok(map("value", card.get("barcode")));
		});
		server.registerForMember("reedback", (form, m) -> {
			String text = form.get("reedback");
			if (text == null || text.trim().isEmpty()) {
				return reply(101, "反馈内容不能为空", null);
			}
			m.feedback.add(text);
			return ok(null);
		});
	}

	private static Map<String, Object> card(Member m, String cardId) {
		for (Map<String, Object> card : m.cards) {
			if (String.valueOf(card.get("cardId")).equals(cardId)) {
				return card;
			}
		}
		return null;
	}

	/**
	 * Publishes a function package (the zip a function tile downloads: uid/Manifest.xml, a page and its icon) and
	 * returns the entry the login reply lists for it (AppsRes.AppsInfo).
	 */
	public static Map<String, Object> publishFunction(PlatformServer server, String uid, String name, String version,
			int sizeStyle) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			// folders first, as zip tools write them (the app makes each folder from its entry)
			for (String dir : new String[] { "/", "/layout/", "/res/" }) {
				zip.putNextEntry(new ZipEntry(uid + dir));
			}
			zip.putNextEntry(new ZipEntry(uid + "/Manifest.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Manifest>\n\t<layouts>\n\t\t<layout id=\"main\" src=\"main.xml\" />\n"
					+ "\t</layouts>\n\t<uid>" + uid + "</uid>\n\t<name>" + name + "</name>\n\t<version>" + version
					+ "</version>\n\t<entry>main</entry>\n</Manifest>\n").getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry(uid + "/layout/main.xml"));
			zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<View id=\"main\" title=\"" + name + "\">\n"
					+ "\t<Panel id=\"mainPanel\" width=\"-1\" height=\"-2\" orientation=\"vertical\" />\n</View>\n")
					.getBytes("UTF-8"));
			zip.putNextEntry(new ZipEntry(uid + "/res/icon.png"));
			zip.write(icon());
		}
		return map("uid", uid, "name", name, "version", version, "sizeStyle", sizeStyle, "bgColor", "#3F8FD2",
				"icon", "", "defDescLine1", name, "defDescLine2", "", "idx", uid,
				"uri", server.publish(uid + "-" + version + ".zip", bytes.toByteArray()));
	}

	/** A small solid PNG for a function's icon. */
	private static byte[] icon() throws IOException {
		java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		javax.imageio.ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
