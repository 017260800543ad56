/*
 * Part of the platform stand-in (see PlatformServer): what the platform keeps for one member, keyed by the sign-in
 * uid. Amounts are kept in fen (cents) and sent as yuan text, as the app's *Res classes read them.
 */
package platform;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static platform.PlatformServer.map;

public class Member {
	public final String uid;
	/** The token the OAuth page handed out for this uid; memberLogin must bring it. */
	public String token;
	public String nickName;
	public String memberId;
	/** -1: no wallet account yet (createMember makes one); 0: created, not activated; 1: activated. */
	public int memberStatus = -1;
	public String mobile = "";
	public int needValidMobile;
	/** The last SMS code sent to the member, for any purpose. */
	public String smsCode;
	public String trueName = "", certNo = "";
	public int certified, sfzStatus;
	/** The pay password as the app sends it (hashed on the device). */
	public String payPassword = "";
	public int skipPayPassType;
	/** How much (fen) a payment may be without the pay password, once that is switched on. */
	public long skipPayPassQuota = 20000;
	/** The salt getSalt hands this member (the pay password is kept encrypted under it); the phone being bound
	 * (sendBindMobileValidSmsCode), "" while unbinding; the step reached in finding the pay password again. */
	public String salt, pendingMobile;
	public int findPayPasswdStep;
	/** What an SMS-checked step (e.g. a withdrawal) does once validSecurityProduct accepts the code; returns the
	 * ValidSecurityRes body (successTitle, successMsg). */
	public java.util.concurrent.Callable<Map<String, Object>> securityPending;
	/** Transfers sent to this member and not yet received (recvTransfer), by orderId: "amount" (Long, fen),
	 * "secretCode" (String, "" when none is needed), "received" (Boolean). */
	public final Map<String, Map<String, Object>> incomingTransfers = new java.util.concurrent.ConcurrentHashMap<String, Map<String, Object>>();
	public long balance, frozen;
	public int creditAcctEnabled;
	public long creditBalance;
	/** The credit account: its card, grantor and limit (fen; creditBalance is what is left of it), activated 0/1. */
	public String creditCardId = "", creditGrantor = "";
	public long creditLimit;
	public int creditActivated;
	/** The mobile the credit activation sent its SMS code to (bound on activation). */
	public String creditMobile = "";
	/** Credit bills (billId, periodStart, periodEnd, dueDate, repayment 0 unpaid / 1 paid). */
	public final List<Map<String, Object>> creditBills = new ArrayList<Map<String, Object>>();
	/** Credit spending (orderId, date, goodsName, counterParty, amount in fen, billId: null while not yet billed). */
	public final List<Map<String, Object>> creditDeals = new ArrayList<Map<String, Object>>();
	public String share = "";
	public final List<Map<String, Object>> cards = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> pkPassGroups = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> apps = new ArrayList<Map<String, Object>>();
	/** The sign-in before the latest (0 before a second one), which the replies report; the latest sign-in. */
	public long lastLoginTime, signInTime;
	/** Home screen (HomeOperations): new records and transfers waiting to be received, as the record counts show them;
	 * withdrawals left today; deposit orders made; feedback texts sent. */
	public int newRecordNum, needRecvTransferCnt, withdrawalsLeft = 3, depositOrders;
	public final List<String> feedback = new ArrayList<String>();
	/** The trading records (RecordOperations.add; getRecordList), newest first: RecordListRes.ConsumeRecord fields
	 * plus "_type" (1 orders, 2 top-ups, 3 withdrawals, 4 pre-authorisations); a transfer's row also holds
	 * "_transfer" (the payee's incomingTransfers entry) and "_out" (the payee's uid, on the payer's row). */
	public final List<Map<String, Object>> records = new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>();
	/** The uids of the member's friends on the social network (getWbFriend); the transfer being made
	 * (getTransferInfo, then requestTransfer); the single-transfer limit in fen. */
	public final List<String> friends = new ArrayList<String>();
	public Map<String, Object> pendingTransfer;
	public long transferQuota = 500000;
	/** Fixed-amount receive codes (CodeOperations): "token", "amount" (Long, fen), "saved" (Boolean; false while only
	 * generated). The account's own code, without an amount, is "A" + memberId. */
	public final List<Map<String, Object>> qrCodes = new java.util.concurrent.CopyOnWriteArrayList<Map<String, Object>>();
	/** Card binding (CardOperations): the card an SMS code was sent for (sendKjValidSmsCode); quick-pay cards being
	 * added, by token, with the checks (checkAddUmpCard) left before the bank confirms. */
	public Map<String, String> cardPending;
	public final Map<String, Integer> umpChecksLeft = new java.util.concurrent.ConcurrentHashMap<String, Integer>();

	Member(String uid, int number) {
		this.uid = uid;
		this.nickName = "用户" + uid;
		this.memberId = String.valueOf(100000 + number);
		apps.addAll(ContainerOperations.functions());
	}

	public static String yuan(long fen) {
		return String.format("%d.%02d", fen / 100, Math.abs(fen % 100));
	}

	/** Parses a yuan amount as the app sends it ("12", "12.5", "12.50") into fen. */
	public static long fen(String yuan) {
		return new java.math.BigDecimal(yuan.trim()).movePointRight(2).longValueExact();
	}

	/** The body of a memberLogin or createMember reply (LoginRes.Body). */
	public Map<String, Object> loginBody() {
		return map("memberId", memberId, "memberStatus", memberStatus, "needValidMobile", needValidMobile,
				"wbId", uid, "wbNickName", nickName, "loginName", uid, "bindedMobilePhoneNo", mobile,
				"mobileBinded", mobile.isEmpty() ? 0 : 1, "trueName", trueName, "certNo", certNo,
				"certified", certified, "sfzStatus", sfzStatus, "skipPayPassType", skipPayPassType,
				"skipPayPassQuote", yuan(skipPayPassQuota) + "元",
				"balance", yuan(balance + frozen), "availableBalance", yuan(balance), "frozenBalance", yuan(frozen),
				"wbBalance", yuan(balance), "creditAcctEnabled", creditAcctEnabled,
				"creditBalance", yuan(creditBalance), "lastLoginTime", lastLoginTime,
				"cardList", cards, "pkPassGroupList", pkPassGroups, "apps", apps);
	}
}
