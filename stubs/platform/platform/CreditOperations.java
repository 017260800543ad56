/*
 * Part of the platform stand-in (see PlatformServer): the credit account, its bills and spending, answered from the
 * member's credit account (Member.credit*). A bill's total is the sum of its deals; what is owed is the limit less
 * creditBalance. Payments (a bill, a repayment, a deposit) become cashier orders (PlatformServer.orders): paying one
 * marks the bill paid and gives the amount back to creditBalance.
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

final class CreditOperations {
	private static final int PAGE = 10;

	private CreditOperations() {
	}

	static void register(final PlatformServer server) {
		server.registerForMember("listCredits", (form, m) -> {
			List<Map<String, Object>> credits = new ArrayList<Map<String, Object>>();
			if (m.creditActivated == 1) {
				credits.add(map("creditId", m.creditCardId, "merchantName", m.creditGrantor, "merchantLogoUrl", "",
						"totalCredit", yuan(m.creditLimit), "usedCredit", yuan(m.creditLimit - m.creditBalance),
						"dueDate", dueDate(m)));
			}
			return ok(map("credits", page(credits, form)));
		});
		server.registerForMember("getCreditBills", (form, m) -> {
			if (form.get("cardId") != null && !form.get("cardId").equals(m.creditCardId)) {
				return reply(2001, "信用账户不存在", null);
			}
			List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> bill : m.creditBills) {
				bills.add(map("billId", bill.get("billId"), "repayment", bill.get("repayment"),
						"periodStart", bill.get("periodStart"), "periodEnd", bill.get("periodEnd"),
						"totalAmt", yuan(total(m, bill.get("billId")))));
			}
			return ok(map("bills", page(bills, form)));
		});
		server.registerForMember("listCreditConsumeRecords", (form, m) -> {
			List<Map<String, Object>> records = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> deal : m.creditDeals) {
				records.add(map("orderId", deal.get("orderId"), "amount", yuan((Long) deal.get("amount")),
						"amountSymbol", "-", "orderName", deal.get("goodsName"), "orderTime", deal.get("date"),
						"orderStatus", "交易成功", "orderType", "1", "counterParty", deal.get("counterParty")));
			}
			return ok(map("records", page(records, form)));
		});
		server.registerForMember("getCreditBillDetail", (form, m) -> {
			String billId = form.containsKey("billId") ? form.get("billId") : form.get("id");
			int at = indexOf(m, billId);
			if (at < 0) {
				return reply(2002, "账单不存在", null);
			}
			Map<String, Object> bill = m.creditBills.get(at);
			List<Map<String, Object>> deals = deals(m, billId);
			String prev = at > 0 ? yuan(total(m, m.creditBills.get(at - 1).get("billId"))) : "0.00";
			String amount = yuan(total(m, billId));
			boolean unpaid = Integer.valueOf(0).equals(bill.get("repayment"));
			return ok(map("id", billId, "grantorName", m.creditGrantor, "billDate", bill.get("periodEnd"),
					"dueDate", bill.get("dueDate"), "currentBillAmt", amount, "prevBillAmt", prev, "prevPeriodAmt", prev,
					"penalty", "0.00", "fine", "0.00", "dealCount", String.valueOf(deals.size()), "totalAmount", amount,
					"status", map("code", unpaid ? 1 : 2, "msg", unpaid ? "待还款" : "已还款"),
					"batches", List.of(map("grantor", m.creditGrantor, "batchId", billId, "deals", deals)),
					"deals", deals));
		});
		server.registerForMember("getCreditUnsettledBill", (form, m) -> {
			if (!m.creditCardId.equals(form.get("cardId"))) {
				return reply(2001, "信用账户不存在", null);
			}
			return ok(map("totalAmt", yuan(total(m, null)), "deals", deals(m, null)));
		});
		server.register("requestCreditBillPay", (form, session) -> payBill(server, session, form.get("billId"), null));
		server.register("creditRepayment", (form, session) -> payBill(server, session, form.get("id"), form.get("amount")));
		server.registerForMember("creditDeposit", (form, m) -> {
			if (!m.creditCardId.equals(form.get("cardId"))) {
				return reply(2001, "信用账户不存在", null);
			}
			long amount = fen(form.get("amount"));
			return order(server, () -> {
				synchronized (m) {
					m.creditBalance += amount;
				}
			});
		});
		server.registerForMember("billRepayed", (form, m) -> {
			List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
			if (m.creditCardId.equals(form.get("cardId"))) {
				cards.add(card(m));
			}
			// the app's BillRepayedRes.Body reads the list through setVirtualCreditCard
			return ok(map("virtualCreditCard", cards));
		});
		server.registerForMember("sendRecvCreditSmsCode", (form, m) -> {
			if (!m.creditCardId.equals(form.get("cardId"))) {
				return reply(2001, "信用账户不存在", null);
			}
			m.creditMobile = form.get("bindedMobile");
			server.sendSms(m);
			return ok(null);
		});
		server.registerForMember("activateCreditAcct", (form, m) -> {
			if (!m.creditCardId.equals(form.get("cardId"))) {
				return reply(2001, "信用账户不存在", null);
			}
			if (m.mobile.isEmpty() && (m.smsCode == null || !m.smsCode.equals(form.get("smsCode")))) {
				return reply(2003, "短信验证码错误", map("memberStatus", String.valueOf(m.memberStatus),
						"mobileBinded", "0", "certified", String.valueOf(m.certified)));
			}
			if (m.memberStatus == 1 && m.mobile.isEmpty()
					&& !SecurityOperations.payPasswordMatches(m, form.get("payPasswd"))) {
				return reply(2006, "支付密码错误", map("memberStatus", "1", "mobileBinded", "0",
						"certified", String.valueOf(m.certified)));
			}
			if (m.memberStatus == 0 && form.get("payPasswd") == null) {
				return reply(2004, "请设置支付密码", map("memberStatus", "0", "mobileBinded",
						m.mobile.isEmpty() ? "0" : "1", "certified", String.valueOf(m.certified)));
			}
			if (m.mobile.isEmpty()) {
				m.mobile = m.creditMobile;
			}
			if (m.memberStatus == 0) {
				m.payPassword = form.get("payPasswd");
				m.memberStatus = 1;
			}
			m.creditActivated = 1;
			return ok(map("memberStatus", "1", "mobileBinded", "1", "certified", String.valueOf(m.certified),
					"limit", yuan(m.creditLimit), "used", yuan(m.creditLimit - m.creditBalance),
					"balance", yuan(m.creditBalance), "dueDate", dueDate(m)));
		});
	}

	/** A bill's payment as a cashier order: paying it marks the bill paid and gives its amount back. */
	private static Map<String, Object> payBill(PlatformServer server, PlatformServer.Session session, String billId,
			String amount) {
		Member m = server.member(session);
		if (m == null) {
			return PlatformServer.sessionTimeout();
		}
		int at = indexOf(m, billId);
		if (at < 0) {
			return reply(2002, "账单不存在", null);
		}
		Map<String, Object> bill = m.creditBills.get(at);
		if (!Integer.valueOf(0).equals(bill.get("repayment"))) {
			return reply(2005, "该账单已还款", null);
		}
		long pay = amount == null ? total(m, billId) : fen(amount);
		return order(server, () -> {
			synchronized (m) {
				bill.put("repayment", 1);
				m.creditBalance += pay;
			}
		});
	}

	private static Map<String, Object> order(PlatformServer server, Runnable paid) {
		String bizId = "CR" + System.nanoTime();
		server.orders.put(bizId, paid);
		return ok(map("bizId", bizId, "signMsg", "sign-" + bizId));
	}

	/** The card as VirtualCreditCard reads it. */
	private static Map<String, Object> card(Member m) {
		boolean owes = false;
		for (Map<String, Object> bill : m.creditBills) {
			owes |= Integer.valueOf(0).equals(bill.get("repayment"));
		}
		return map("cardId", m.creditCardId, "grantorName", m.creditGrantor, "logoUrl", "",
				"limit", yuan(m.creditLimit), "balance", yuan(m.creditBalance),
				"used", yuan(m.creditLimit - m.creditBalance), "dept", yuan(m.creditLimit - m.creditBalance),
				"dueDate", dueDate(m), "needRepayBill", owes ? 1 : 0, "billRepayed", owes ? 0 : 1,
				"unSettledBill", deals(m, null).isEmpty() ? 0 : 1, "activated", m.creditActivated);
	}

	/** The due date of the oldest unpaid bill, or "". */
	private static String dueDate(Member m) {
		for (Map<String, Object> bill : m.creditBills) {
			if (Integer.valueOf(0).equals(bill.get("repayment"))) {
				return String.valueOf(bill.get("dueDate"));
			}
		}
		return "";
	}

	private static int indexOf(Member m, String billId) {
		for (int i = 0; i < m.creditBills.size(); i++) {
			if (m.creditBills.get(i).get("billId").equals(billId)) {
				return i;
			}
		}
		return -1;
	}

	/** The deals of a bill (null: not yet billed) as CreditBillDeals reads them. */
	private static List<Map<String, Object>> deals(Member m, Object billId) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> deal : m.creditDeals) {
			if (billId == null ? deal.get("billId") == null : billId.equals(deal.get("billId"))) {
				out.add(map("date", deal.get("date"), "goodsName", deal.get("goodsName"),
						"counterParty", deal.get("counterParty"), "amount", yuan((Long) deal.get("amount"))));
			}
		}
		return out;
	}

	private static long total(Member m, Object billId) {
		long sum = 0;
		for (Map<String, Object> deal : m.creditDeals) {
			if (billId == null ? deal.get("billId") == null : billId.equals(deal.get("billId"))) {
				sum += (Long) deal.get("amount");
			}
		}
		return sum;
	}

	/** The page after the localRecordCount items the app holds. */
	private static List<Map<String, Object>> page(List<Map<String, Object>> all, Map<String, String> form) {
		int from = Math.min(all.size(), Integer.parseInt(form.getOrDefault("localRecordCount", "0")));
		return new ArrayList<Map<String, Object>>(all.subList(from, Math.min(all.size(), from + PAGE)));
	}
}
