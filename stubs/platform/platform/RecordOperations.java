/*
 * Part of the platform stand-in (see PlatformServer): records, order details, transfers and phone top-up.
 * The records are the member's (Member.records), made by what the member did: a transfer paid at the cashier is a
 * record of the payer and of the payee (whose incomingTransfers entry recvTransfer, in SecurityOperations, receives),
 * a top-up paid is an order record. Orders for the cashier go into server.orders (paid when a test plays the cashier).
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class RecordOperations {
	static final int PAGE = 10;

	private RecordOperations() {
	}

	/**
	 * Adds a record (newest first) of the given type (1 orders, 2 top-ups, 3 withdrawals, 4 pre-authorisations) and
	 * returns it, for the caller to set more fields (canPay, canRefund, reason, fee...).
	 */
	public static Map<String, Object> add(Member m, int type, String orderId, String orderName, String subCategory,
			String symbol, long fen, String counterParty, String status) {
		Map<String, Object> r = map("_type", type, "orderId", orderId, "orderTime",
				new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()), "orderType", String.valueOf(type),
				"subCategory", subCategory, "orderName", orderName, "amount", Member.yuan(fen), "amountSymbol", symbol,
				"counterParty", counterParty, "orderStatus", status, "reason", "", "fee", "", "canPay", 0,
				"canRefund", 0, "needSecretCode", 0);
		m.records.add(0, r);
		return r;
	}

	/** What paying a transfer does: the payee's transfer waiting to be received, and both members' records. */
	public static void transfer(Member from, Member to, long fen, String secretCode, String reason) {
		String orderId = "T" + System.nanoTime();
		Map<String, Object> t = map("amount", fen, "secretCode", secretCode == null ? "" : secretCode,
				"received", Boolean.FALSE, "revoked", Boolean.FALSE);
		to.incomingTransfers.put(orderId, t);
		Map<String, Object> out = add(from, 1, orderId, "转账给" + to.nickName, "TRANSFER_AND_FOUND", "-", fen,
				to.nickName, "");
		out.put("_transfer", t);
		out.put("_out", to.uid);
		out.put("reason", reason);
		Map<String, Object> in = add(to, 1, orderId, "来自" + from.nickName + "的转账", "TRANSFER_AND_FOUND", "+", fen,
				from.nickName, "");
		in.put("_transfer", t);
		in.put("reason", reason);
		in.put("needSecretCode", t.get("secretCode").equals("") ? 0 : 1);
	}

	/** A record as RecordListRes.ConsumeRecord reads it; a transfer's state follows its payee's entry. */
	private static Map<String, Object> row(Map<String, Object> r) {
		Map<String, Object> out = new java.util.LinkedHashMap<String, Object>();
		for (Map.Entry<String, Object> e : r.entrySet()) {
			if (!e.getKey().startsWith("_")) {
				out.put(e.getKey(), e.getValue());
			}
		}
		Map<?, ?> t = (Map<?, ?>) r.get("_transfer");
		if (t != null) {
			boolean open = !Boolean.TRUE.equals(t.get("received")) && !Boolean.TRUE.equals(t.get("revoked"));
			out.put("orderStatus", Boolean.TRUE.equals(t.get("received")) ? "已领取" : open ? "待领取" : "已撤回");
			out.put(r.get("_out") != null ? "canRefund" : "canPay", open ? 1 : 0);
		}
		return out;
	}

	private static Map<String, Object> find(Member m, String orderId) {
		for (Map<String, Object> r : m.records) {
			if (r.get("orderId").equals(orderId)) {
				return r;
			}
		}
		return null;
	}

	private static Map<String, Object> order(PlatformServer server, String prefix, Runnable paid) {
		String bizId = prefix + System.nanoTime();
		server.orders.put(bizId, paid);
		return map("bizId", bizId, "signMsg", "sign-" + bizId);
	}

	private static Member byNick(PlatformServer server, String nick) {
		for (Member x : server.members.values()) {
			if (x.nickName.equals(nick)) {
				return x;
			}
		}
		return null;
	}

	private static List<Map<String, Object>> people(PlatformServer server, List<String> uids) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String uid : uids) {
			Member x = server.members.get(uid);
			out.add(map("uid", uid, "wbNickName", x == null ? "用户" + uid : x.nickName, "wbImg", ""));
		}
		return out;
	}

	private static <T> List<T> page(List<T> all, Map<String, String> form) {
		int from = Math.min(all.size(), Integer.parseInt(form.getOrDefault("localRecordCount", "0")));
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}

	static void register(final PlatformServer server) {
		// one page of a type's records after the localRecordCount the app holds; an empty page ends the paging
		server.registerForMember("getRecordList", (form, m) -> {
			int type = Integer.parseInt(form.getOrDefault("recordType", "1"));
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> r : m.records) {
				if (Integer.valueOf(type).equals(r.get("_type"))) {
					rows.add(row(r));
				}
			}
			return ok(map("recordType", type, "certified", m.certified, "memberStatus", m.memberStatus,
					"lstUpdInMills", System.currentTimeMillis(), "recordList", page(rows, form)));
		});
		// an order waiting for payment, handed to the cashier
		server.registerForMember("requestPayRecord", (form, m) -> {
			Map<String, Object> r = find(m, form.get("orderId"));
			if (r == null || r.get("_transfer") != null || !Integer.valueOf(1).equals(r.get("canPay"))) {
				return reply(601, "该订单无需支付", null);
			}
			return ok(order(server, "P", () -> {
				r.put("canPay", 0);
				r.put("orderStatus", "支付成功");
			}));
		});
		// taking back a transfer the payee has not received: the amount goes back to the payer's balance
		server.registerForMember("revokeTransfer", (form, m) -> {
			Map<String, Object> r = find(m, form.get("orderId"));
			Map<String, Object> t = r == null || r.get("_out") == null ? null : (Map<String, Object>) r.get("_transfer");
			if (t == null) {
				return reply(401, "转账不存在", null);
			}
			synchronized (t) {
				if (Boolean.TRUE.equals(t.get("received")) || Boolean.TRUE.equals(t.get("revoked"))) {
					return reply(1818, "该转账已被领取或已撤回，请刷新记录", map("alert", ""));
				}
				t.put("revoked", Boolean.TRUE);
			}
			m.balance += (Long) t.get("amount");
			return ok(map("alert", "转账已撤回，" + Member.yuan((Long) t.get("amount")) + "元已退回您的余额"));
		});
		// the people the member transferred to, latest first
		server.registerForMember("getLatestContacts", (form, m) -> {
			List<String> uids = new ArrayList<String>();
			for (Map<String, Object> r : m.records) {
				if (r.get("_out") != null && !uids.contains(r.get("_out"))) {
					uids.add((String) r.get("_out"));
				}
			}
			return ok(map("weiboMemberList", people(server, uids)));
		});
		server.registerForMember("getWbFriend", (form, m) -> {
			return ok(map("lstUpdInMills", System.currentTimeMillis(),
					"weiboMemberList", page(people(server, m.friends), form)));
		});
		server.registerForMember("getTransferBalance", (form, m) -> {
			return ok(map("balance", Member.yuan(m.balance), "quota", Member.yuan(m.transferQuota)));
		});
		// the payee (by uid, else by nickname) and the transfer, kept for requestTransfer
		server.registerForMember("getTransferInfo", (form, m) -> {
			String uid = form.get("uid");
			Member to = uid != null && !uid.isEmpty() ? server.members.get(uid) : byNick(server, form.get("wbNickName"));
			if (to == null) {
				return reply(501, "找不到该用户", null);
			}
			if (to == m) {
				return reply(502, "不能给自己转账", null);
			}
			long fen = Member.fen(form.get("amount"));
			if (fen <= 0 || fen > m.transferQuota) {
				return reply(503, "转账金额超出限额", null);
			}
			String mobile = form.getOrDefault("payeeMobile", "");
			int wallet = to.memberStatus == 1 ? 1 : 0;
			m.pendingTransfer = map("to", to, "amount", fen, "payReason", form.getOrDefault("payReason", ""));
			return ok(map("walletCreated", wallet, "amount", Member.yuan(fen), "fee", "0.00",
					"wbNickName", to.nickName, "wbNickName2", "", "wbImg", "", "wbVerifiedType", "0", "gender", "1",
					"fansCnt", "0", "followCnt", String.valueOf(to.friends.size()), "location", "", "mobile", mobile,
					"payReason", m.pendingTransfer.get("payReason"), "payeeUid", to.uid, "verifiedDesc", "",
					"wbDescription", "", "wbRemarks", "", "forceSecretCode", 0,
					"payeeMobileNeeded", wallet == 0 && mobile.isEmpty() ? 1 : 0));
		});
		// the order of the transfer getTransferInfo prepared; paying it makes the transfer
		server.registerForMember("requestTransfer", (form, m) -> {
			Map<String, Object> p = m.pendingTransfer;
			if (p == null) {
				return reply(504, "请重新发起转账", null);
			}
			m.pendingTransfer = null;
			Member to = (Member) p.get("to");
			long fen = (Long) p.get("amount");
			Map<String, Object> body = order(server, "T",
					() -> transfer(m, to, fen, form.get("secretCode"), (String) p.get("payReason")));
			body.putAll(map("amount", Member.yuan(fen), "fee", "0.00", "orderAmount", Member.yuan(fen),
					"productName", "转账", "wb_nick_name", to.nickName));
			return ok(body);
		});
		server.register("getMobileRechargeMobile", (form, session) -> {
			Member m = server.member(session);
			return m == null ? PlatformServer.sessionTimeout() : ok(map("value", m.mobile));
		});
		// an order for an amount getMobileRechargeInfo offered (amountId = carrier code + yuan); paying it is a record
		server.registerForMember("requestMobileRecharge", (form, m) -> {
			String mobile = String.valueOf(form.get("mobile")), code = String.valueOf(form.get("channelCode"));
			String amountId = String.valueOf(form.get("amountId"));
			if (!mobile.matches("1[3-9][0-9]{9}") || !amountId.startsWith(code)
					|| !amountId.substring(code.length()).matches("[0-9]+")) {
				return reply(101, "充值信息不正确", null);
			}
			int yuan = Integer.parseInt(amountId.substring(code.length()));
			long price = yuan * 100L - yuan / 10 * 2; // as getMobileRechargeInfo prices it
			return ok(order(server, "M", () -> add(m, 1, "M" + System.nanoTime(), "手机充值 " + mobile + " " + yuan + "元",
					"MOBILE_RECHARGE", "-", price, mobile, "充值成功")));
		});
	}
}
