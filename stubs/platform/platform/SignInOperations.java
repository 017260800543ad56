/*
 * Part of the platform stand-in (see PlatformServer): sign-in, account creation, the mobile check and patches.
 */
package platform;

import static platform.PlatformServer.map;
import static platform.PlatformServer.ok;
import static platform.PlatformServer.reply;

import java.util.Map;

final class SignInOperations {
	private SignInOperations() {
	}

	static void register(final PlatformServer server) {
		server.register("memberLogin", (form, session) -> {
			Member m;
			if (form.containsKey("smsCode")) {
				// phone sign-in: the number as loginName and the code sendLoginSmsCode sent to it
				m = byMobile(server, form.get("loginName"));
				if (m == null || m.smsCode == null || !m.smsCode.equals(form.get("smsCode"))) {
					return reply(101, "验证码错误", null);
				}
				m.smsCode = null;
			} else {
				m = server.members.get(form.get("uid"));
				if (m == null || m.token == null || !m.token.equals(form.get("token"))) {
					return reply(101, "授权已失效，请重新登录", null);
				}
			}
			session.uid = m.uid;
			if ("1".equals(form.get("share"))) {
				m.share = "1";
			}
			if (m.needValidMobile == 1) {
				server.sendSms(m);
			}
			// the replies tell the sign-in before this one (none at the first)
			m.lastLoginTime = m.signInTime;
			m.signInTime = System.currentTimeMillis();
			return ok(m.loginBody());
		});
		server.registerForMember("createMember", (form, m) -> {
			if (m.memberStatus == -1) {
				m.memberStatus = 0;
			}
			return ok(m.loginBody());
		});
		server.registerForMember("validSmsCode", (form, m) -> {
			if (m.smsCode == null || !m.smsCode.equals(form.get("smsCode"))) {
				return reply(101, "验证码错误", null);
			}
			Map<String, Object> reply = SecurityOperations.smsCodeValid(server, m, form);
			// the code is used up only once the whole check passed: a wrong pay password, or a phone another member
			// has bound (which the person may still cancel), leaves it for another try
			Map<?, ?> body = (Map<?, ?>) reply.get("body");
			if (((Map<?, ?>) reply.get("head")).get("code").equals(PlatformServer.SUCCESS)
					&& (body == null || !Integer.valueOf(1).equals(body.get("mobileBindedByOther")))) {
				m.smsCode = null;
				m.needValidMobile = 0;
			}
			return reply;
		});
		server.registerForMember("resendValidSmsCode", (form, m) -> {
			server.sendSms(m);
			return ok(map());
		});
		server.register("sendLoginSmsCode", (form, session) -> {
			Member m = byMobile(server, form.get("mobile"));
			if (m == null) {
				return reply(101, "该手机号未绑定钱包账户", null);
			}
			server.sendSms(m);
			return ok(null);
		});
		// the published patches, newest first
		server.register("getPatchs", (form, session) -> ok(map("patchList", server.patches)));
	}

	/** The member whose checked mobile number this is, or null. */
	private static Member byMobile(PlatformServer server, String mobile) {
		for (Member m : server.members.values()) {
			if (!m.mobile.isEmpty() && m.mobile.equals(mobile) && m.needValidMobile == 0) {
				return m;
			}
		}
		return null;
	}
}
