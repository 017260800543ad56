/*
 * Part of the platform stand-in (see PlatformServer): bank cards, quick pay, withdrawal, top-up and refunds.
 * Cards are kept in member.cards (LoginRes.CardList fields; cardType 1 savings, 2 credit, as CardResources reads it),
 * money in member.balance (fen), top-ups and withdrawals in member.records (RecordOperations.add).
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CardOperations {
	/** The banks the platform works with: code, name, quick pay for credit cards, for savings cards, branch needed. */
	static final String[][] BANKS = { { "ICBC", "工商银行", "1", "1", "1" }, { "CMB", "招商银行", "1", "0", "0" },
			{ "CCB", "建设银行", "0", "1", "1" } };
	/** Provinces and their cities for withdrawal cards; the first city is the default. */
	static final String[][] AREAS = { { "北京", "北京" }, { "广东", "广州", "深圳" }, { "浙江", "杭州", "宁波" } };
	/** A withdrawal above this (fen) is confirmed with an SMS code when the member has a phone bound. */
	public static final long SMS_CHECKED_WITHDRAWAL = 100000;

	private CardOperations() {
	}

	static void register(final PlatformServer server) {
		// quick-pay channels grouped by pay mode: credit cards, then savings cards
		server.register("getKjBankCardList", (form, session) -> {
			if (server.member(session) == null) {
				return PlatformServer.sessionTimeout();
			}
			return ok(map("payChannelList", List.of(
					map("payModeCode", "XINYONGKAKUAIJIE", "payModeName", "信用卡快捷支付", "payChannelDtlList", channels(2)),
					map("payModeCode", "JIEJIKAKUAIJIE", "payModeName", "储蓄卡快捷支付", "payChannelDtlList", channels(3)))));
		});
		// the fields a card of this bank and type needs (cardType 1 credit, 2 savings); a certified member's name
		// and ID number are given and read-only
		server.registerForMember("getKjBankCardLine", (form, m) -> {
			boolean credit = "1".equals(form.get("cardType"));
			String[] bank = bank(form.get("bankCode"));
			if (bank == null || !"1".equals(bank[credit ? 2 : 3])) {
				return reply(601, "暂不支持该银行卡", null);
			}
			int certified = m.certified == 1 ? 1 : 0;
			return ok(map("bankCode", bank[0], "cardType", credit ? 1 : 2, "bankNo", 1, "mobile", 1, "trueName", 1,
					"shenFenZheng", 1, "trueNameReadOnly", certified, "shenFenZhengReadOnly", certified,
					"trueNameDefault", m.trueName, "shenFenZhengDefault", m.certNo, "validDate", credit ? 1 : 0,
					"cvv", credit ? 1 : 0, "validCode", 1));
		});
		server.registerForMember("sendKjValidSmsCode", (form, m) -> {
			Map<String, Object> refused = checkCard(m, form.get("bankCode"), form.get("bankNo"));
			if (refused != null) {
				return refused;
			}
			if ("1".equals(form.get("cardType")) && (form.get("cvv") == null || !form.get("cvv").matches("\\d{3}"))) {
				return reply(603, "CVV2码有误", null);
			}
			m.cardPending = new HashMap<String, String>(form);
			server.sendSms(m);
			return ok(null);
		});
		server.registerForMember("addKjBankCard", (form, m) -> {
			if (m.cardPending == null || !m.cardPending.get("bankNo").equals(form.get("bankNo"))) {
				return reply(604, "请先获取验证码", null);
			}
			if (m.smsCode == null || !m.smsCode.equals(form.get("validCode"))) {
				return reply(101, "验证码错误", null);
			}
			m.smsCode = null;
			m.cardPending = null;
			addCard(m, form.get("bankCode"), form.get("bankNo"), "1".equals(form.get("cardType")));
			return ok(null);
		});
		// quick pay (UMP): the channels with the kinds of card each bank takes, the bound phone, the line and links
		server.registerForMember("getUmpCardInfo", (form, m) -> {
			List<Map<String, Object>> links = new ArrayList<Map<String, Object>>();
			String[] texts = { "号码归属查询", "手机充值", "信用卡还款" };
			for (int i = 0; i < texts.length; i++) {
				links.add(map("url", String.valueOf(i + 1), "text", texts[i]));
			}
			return ok(map("bindedMobilePhoneNo2", m.mobile, "payChannelList", List.of(map("payModeCode", "KUAIJIE",
					"payModeName", "快捷支付", "payChannelDtlList", channels(0))),
					"content", map("line", "快捷支付由银联通道提供", "links", links)));
		});
		server.registerForMember("sendKuaijieCreditValidSmsCode", (form, m) -> {
			if (!m.mobile.equals(form.get("bindedMobile"))) {
				return reply(605, "手机号与绑定手机不符", null);
			}
			server.sendSms(m);
			return ok(null);
		});
		// a savings card is bound at once; a credit card once the bank confirms it, which checkAddUmpCard asks
		server.registerForMember("addUmpCard", (form, m) -> {
			if (!SecurityOperations.payPasswordMatches(m, form.get("payPasswd"))) {
				return SecurityOperations.wrongPassword();
			}
			if (form.containsKey("validCode") && (m.smsCode == null || !m.smsCode.equals(form.get("validCode")))) {
				return reply(101, "验证码错误", null);
			}
			boolean credit = "1".equals(form.get("cardType"));
			String[] bank = bank(form.get("bankCode"));
			if (bank == null || !"1".equals(bank[credit ? 2 : 3])) {
				return reply(601, "暂不支持该银行卡", null);
			}
			Map<String, Object> refused = checkCard(m, form.get("bankCode"), form.get("bankNo"));
			if (refused != null) {
				return refused;
			}
			if (credit && (form.get("cvv") == null || !form.get("cvv").matches("\\d{3}"))) {
				return reply(603, "CVV2码有误", null);
			}
			if (!"1".equals(form.get("agreeOpen"))) {
				return reply(606, "请同意快捷支付协议", null);
			}
			m.smsCode = null;
			if (!credit) {
				addCard(m, bank[0], form.get("bankNo"), false);
				return ok(map("success", "1", "token", ""));
			}
			String token = "U" + m.memberId + "-" + form.get("bankNo");
			m.cardPending = new HashMap<String, String>(form);
			m.umpChecksLeft.put(token, 1);
			return ok(map("success", "0", "token", token));
		});
		server.registerForMember("checkAddUmpCard", (form, m) -> {
			Integer left = m.umpChecksLeft.get(String.valueOf(form.get("token")));
			if (left == null) {
				return reply(607, "绑卡请求不存在", null);
			}
			if (left > 0) {
				m.umpChecksLeft.put(form.get("token"), left - 1);
				if (left == 1 && m.cardPending != null) {
					addCard(m, m.cardPending.get("bankCode"), m.cardPending.get("bankNo"), true);
					m.cardPending = null;
				}
			}
			return ok(map("success", left > 1 ? "0" : "1", "token", form.get("token")));
		});
		server.registerForMember("doWithdraw", (form, m) -> {
			if (!SecurityOperations.payPasswordMatches(m, form.get("payPasswd"))) {
				return SecurityOperations.wrongPassword();
			}
			Map<String, Object> card = card(m, form.get("cardId"));
			if (card == null || Integer.valueOf(2).equals(card.get("cardType"))) {
				return reply(1203, "提现银行卡不存在", null);
			}
			final long fen = Member.fen(form.get("withdrawAmount"));
			if (fen < 100) {
				return reply(1206, "提现金额不能少于1.00元", null);
			}
			if (fen > m.balance) {
				return reply(1205, "余额不足", null);
			}
			if (m.withdrawalsLeft <= 0) {
				return reply(1204, "今日提现次数已用完", null);
			}
			if (fen > SMS_CHECKED_WITHDRAWAL && !m.mobile.isEmpty()) {
				server.sendSms(m);
				m.securityPending = () -> withdraw(m, card, fen);
				return ok(map("needValidSecurityProduct", 1, "securityProduct", "Mobile",
						"bindedMobile", SecurityOperations.maskMobile(m.mobile)));
			}
			return ok(withdraw(m, card, fen));
		});
		// the provinces and cities, the banks, and the default bank's branches in the default city
		server.register("getWithdrawBankAreaInfo", (form, session) -> {
			if (server.member(session) == null) {
				return PlatformServer.sessionTimeout();
			}
			List<Map<String, Object>> provinces = new ArrayList<Map<String, Object>>();
			for (String[] area : AREAS) {
				List<Map<String, Object>> cities = new ArrayList<Map<String, Object>>();
				for (int i = 1; i < area.length; i++) {
					cities.add(map("name", area[i]));
				}
				provinces.add(map("name", area[0], "cities", cities));
			}
			List<Map<String, Object>> banks = new ArrayList<Map<String, Object>>();
			for (String[] bank : BANKS) {
				banks.add(map("name", bank[1], "code", bank[0], "needBranch", bank[4]));
			}
			return ok(map("provinces", provinces, "banks", banks, "branches", branches(BANKS[0], AREAS[0][1]),
					"defaultProvName", AREAS[0][0], "defaultCityName", AREAS[0][1], "defaultBankName", ""));
		});
		server.register("listBankBranches", (form, session) -> {
			if (server.member(session) == null) {
				return PlatformServer.sessionTimeout();
			}
			String[] bank = bank(form.get("bankCardNo"));
			if (bank == null) {
				return reply(601, "暂不支持该银行", null);
			}
			return ok(map("branches", branches(bank, form.get("cityName"))));
		});
		server.registerForMember("addWithdrawCard", (form, m) -> {
			String[] bank = bank(form.get("bankCode"));
			if (bank == null) {
				return reply(601, "暂不支持该银行", null);
			}
			if ("1".equals(bank[4]) && (form.get("branchName") == null || form.get("branchName").isEmpty())) {
				return reply(608, "请选择开户支行", null);
			}
			Map<String, Object> refused = checkCard(m, bank[0], form.get("bankCardNo"));
			if (refused != null) {
				return refused;
			}
			addCard(m, bank[0], form.get("bankCardNo"), false);
			Map<String, Object> body = withdrawInfo(m);
			body.putAll(map("trueName", m.trueName, "wbNickName", m.nickName, "certified", m.certified,
					"memberStatus", m.memberStatus, "mobileBinded", m.mobile.isEmpty() ? 0 : 1));
			return ok(body);
		});
		// a top-up record with a refund still open
		server.registerForMember("requestDepositRefund", (form, m) -> {
			Map<String, Object> record = refundable(m, form.get("businessId"));
			if (record == null) {
				return reply(701, "该充值不可退款", null);
			}
			return ok(map("businessId", record.get("orderId"), "wbNickName", m.nickName, "amount", record.get("amount")));
		});
		server.registerForMember("doDepositRefund", (form, m) -> {
			if (!SecurityOperations.payPasswordMatches(m, form.get("payPasswd"))) {
				return SecurityOperations.wrongPassword();
			}
			Map<String, Object> record = refundable(m, form.get("businessId"));
			if (record == null) {
				return reply(701, "该充值不可退款", null);
			}
			long fen = Member.fen(String.valueOf(record.get("amount")));
			if (fen > m.balance) {
				return reply(1205, "余额不足", null);
			}
			m.balance -= fen;
			record.put("canRefund", 0);
			record.put("orderStatus", "已退款");
			return ok(map("successTitle", "充值退款申请成功", "successMsg", record.get("amount") + "元将退回原支付账户"));
		});
	}

	/**
	 * What the platform does when the cashier has paid a top-up order (requestDeposit's bizId): the balance rises
	 * and a refundable top-up record is listed. The cashier is another app; a test playing its part calls this.
	 */
	public static void deposit(Member m, String bizId, long fen) {
		m.balance += fen;
		RecordOperations.add(m, 2, bizId, "账户充值", "DEPOSIT", "+", fen, m.nickName, "充值成功").put("canRefund", 1);
	}

	/** The body of requestWithdraw (DrawCashRes.Body): the savings cards a withdrawal may go to. */
	static Map<String, Object> withdrawInfo(Member m) {
		List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> card : m.cards) {
			if (!Integer.valueOf(2).equals(card.get("cardType"))) {
				cards.add(map("cardId", card.get("cardId"), "bankCode", card.get("bankCode"), "last", card.get("last"),
						"showInfo", card.get("bankName") + " 尾号" + card.get("last"), "balance", Member.yuan(m.balance)));
			}
		}
		return map("count", m.withdrawalsLeft, "balance", Member.yuan(m.balance), "cardList", cards, "minQuota", "1.00",
				"quota", Member.yuan(Math.min(m.balance, 5000000)), "toAccountTime", "T+1");
	}

	private static Map<String, Object> withdraw(Member m, Map<String, Object> card, long fen) {
		if (fen > m.balance) {
			throw new IllegalStateException("余额不足");
		}
		m.balance -= fen;
		m.withdrawalsLeft--;
		RecordOperations.add(m, 3, "W" + m.memberId + "-" + m.records.size(), "提现到" + card.get("bankName"), "WITHDRAW",
				"-", fen, card.get("bankName") + " 尾号" + card.get("last"), "处理中");
		return map("successTitle", "提现申请已提交", "successMsg",
				"提现" + Member.yuan(fen) + "元至" + card.get("bankName") + "尾号" + card.get("last") + "，预计T+1到账");
	}

	/** The quick-pay channels: kind 0 all banks (with what each takes), 2 those taking credit cards, 3 savings. */
	private static List<Map<String, Object>> channels(int kind) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String[] bank : BANKS) {
			if (kind == 0 || "1".equals(bank[kind])) {
				out.add(map("channelCode", bank[0], "channelName", bank[1], "credit", bank[2], "debit", bank[3]));
			}
		}
		return out;
	}

	private static List<Map<String, Object>> branches(String[] bank, String city) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		if ("1".equals(bank[4]) && city != null) {
			for (String alias : new String[] { city + "分行营业部", city + "城东支行" }) {
				out.add(map("aliasName", alias, "branchName", bank[1] + alias));
			}
		}
		return out;
	}

	private static String[] bank(String code) {
		for (String[] bank : BANKS) {
			if (bank[0].equals(code)) {
				return bank;
			}
		}
		return null;
	}

	/** The refusal for a card number the bank would not take, or one already bound; null when it may be bound. */
	private static Map<String, Object> checkCard(Member m, String bankCode, String bankNo) {
		if (bank(bankCode) == null) {
			return reply(601, "暂不支持该银行卡", null);
		}
		if (bankNo == null || !bankNo.matches("\\d{12,19}")) {
			return reply(602, "银行卡号有误", null);
		}
		for (Map<String, Object> card : m.cards) {
			if (bankNo.equals(card.get("bankAccountNo"))) {
				return reply(609, "该银行卡已绑定", null);
			}
		}
		return null;
	}

	private static void addCard(Member m, String bankCode, String bankNo, boolean credit) {
		String last = bankNo.substring(bankNo.length() - 4);
		m.cards.add(0, map("cardId", "k" + m.memberId + "-" + bankNo, "cardType", credit ? 2 : 1, "bankName",
				bank(bankCode)[1], "bankCode", bankCode, "bankAccountNo", bankNo, "last", last, "status", "00",
				"color", "1", "cardNick", "", "barcode", "", "cardChannel", credit ? "CREDITCARD" : "DEBITCARD"));
	}

	private static Map<String, Object> card(Member m, String cardId) {
		for (Map<String, Object> card : m.cards) {
			if (String.valueOf(card.get("cardId")).equals(cardId)) {
				return card;
			}
		}
		return null;
	}

	private static Map<String, Object> refundable(Member m, String businessId) {
		for (Map<String, Object> record : m.records) {
			if (Integer.valueOf(2).equals(record.get("_type")) && record.get("orderId").equals(businessId)
					&& Integer.valueOf(1).equals(record.get("canRefund"))) {
				return record;
			}
		}
		return null;
	}
}
