/*
 * Part of the platform stand-in (see PlatformServer): scanning, receive codes, NFC and payment orders.
 * A member's receive codes are the account's own code (token "A" + memberId, no amount) and the fixed-amount codes
 * kept in Member.qrCodes. A code is paid through a cashier order (PlatformServer.orders) that credits its owner.
 */
package platform;

import static platform.Member.fen;
import static platform.Member.yuan;
import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class CodeOperations {
	/** The single-payment limit of a receive code, in fen. */
	static final long LIMIT = 500000;

	private CodeOperations() {
	}

	/** Where receive codes point (the app's sina_er_weima_check prefix). */
	static String domain() {
		return "http://127.0.0.1:" + PlatformServer.PORT + "/qr/";
	}

	/** The payee's part of a code reply (name, place, counts, picture). */
	private static Map<String, Object> payee(Member owner) {
		return map("wbNickName", owner.nickName, "location", "北京", "followCnt", "0", "fansCnt", "0", "wbImg", "");
	}

	/** The fixed-amount code with this token, saved ones only unless all, or null. */
	private static Map<String, Object> code(Member m, String token, boolean all) {
		for (Map<String, Object> code : m.qrCodes) {
			if (code.get("token").equals(token) && (all || Boolean.TRUE.equals(code.get("saved")))) {
				return code;
			}
		}
		return null;
	}

	/** The amount in fen, or -1 when it is no amount a code may hold. */
	private static long amount(String yuan) {
		try {
			long fen = fen(yuan);
			return fen > 0 && fen <= LIMIT ? fen : -1;
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static void register(final PlatformServer server) {
		server.registerForMember("listQrCodes", (form, m) -> {
			List<Map<String, Object>> saved = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> code : m.qrCodes) {
				if (Boolean.TRUE.equals(code.get("saved"))) {
					saved.add(map("amount", yuan((Long) code.get("amount")), "token", code.get("token")));
				}
			}
			Map<String, Object> body = payee(m);
			body.putAll(map("savedTokens", saved, "acctToken", "A" + m.memberId, "domain", domain(),
					"limit", yuan(LIMIT), "vposPromptUrl", domain() + "help"));
			return ok(body);
		});
		server.registerForMember("delQrCode", (form, m) -> {
			Map<String, Object> code = code(m, form.get("token"), false);
			if (code == null) {
				return reply(101, "二维码不存在", null);
			}
			m.qrCodes.remove(code);
			return ok(null);
		});
		// a new fixed-amount code, kept unsaved until saveQrCode
		server.registerForMember("genFixedAmtQrCode", (form, m) -> {
			long fen = amount(String.valueOf(form.get("amount")));
			if (fen < 0) {
				return reply(101, "金额不正确，单笔限额" + yuan(LIMIT) + "元", null);
			}
			String token = "F" + m.memberId + "-" + System.nanoTime();
			m.qrCodes.add(map("token", token, "amount", fen, "saved", false));
			Map<String, Object> body = payee(m);
			body.putAll(map("token", token, "amount", yuan(fen), "needIptAmt", "1",
					"accountQrCode", domain() + "?uid=" + m.uid + "&amount=" + fen + "&token=" + token));
			return ok(body);
		});
		server.registerForMember("saveQrCode", (form, m) -> {
			Map<String, Object> code = code(m, form.get("token"), true);
			if (code == null || amount(String.valueOf(form.get("amount"))) != (Long) code.get("amount")) {
				return reply(101, "二维码不存在", null);
			}
			code.put("saved", true);
			return ok(map("token", code.get("token"), "amount", yuan((Long) code.get("amount"))));
		});
		// what paying a code means: its payee and amount ("" and needIptAmt 0 for the account's own code)
		server.register("vcardCheckOrder", (form, session) -> {
			if (server.member(session) == null) {
				return PlatformServer.sessionTimeout();
			}
			String token = form.get("token");
			for (Member owner : server.members.values()) {
				Map<String, Object> code = code(owner, token, false);
				if (code != null || token.equals("A" + owner.memberId)) {
					Map<String, Object> body = payee(owner);
					body.putAll(map("token", token, "amount", code == null ? "" : yuan((Long) code.get("amount")),
							"needIptAmt", code == null ? "0" : "1"));
					return ok(body);
				}
			}
			return reply(101, "无效的二维码", null);
		});
		// an order paying the code's owner; the cashier pays it
		server.register("confirmVcardOrder", (form, session) -> {
			final Member payer = server.member(session);
			if (payer == null) {
				return PlatformServer.sessionTimeout();
			}
			String token = form.get("token");
			for (final Member owner : server.members.values()) {
				Map<String, Object> code = code(owner, token, false);
				if (code != null || token.equals("A" + owner.memberId)) {
					final long fen = code != null ? (Long) code.get("amount") : amount(String.valueOf(form.get("amount")));
					if (fen < 0) {
						return reply(101, "请输入正确的金额", null);
					}
					String bizId = "VC" + System.nanoTime();
					// paid by the cashier: the payee's balance, and the payment in both members' records
					server.orders.put(bizId, () -> {
						owner.balance += fen;
						RecordOperations.add(payer, 1, bizId, "付款给" + owner.nickName, "QRCODE_PAY", "-", fen, owner.nickName, "交易成功");
						RecordOperations.add(owner, 1, bizId, "来自" + payer.nickName + "的付款", "QRCODE_PAY", "+", fen, payer.nickName, "交易成功");
					});
					return ok(map("bizId", bizId, "signMsg", "sign-" + bizId));
				}
			}
			return reply(101, "无效的二维码", null);
		});
	}
}
