// Replacement of the jobs API server (not to be had here): the legacy v1 routes (http://v1.recruit-api.example/<Controller>/<Action>, lite-http form posts, PascalCase replies) for accounts: sendcode, register, login, forgetpassword; and the envelope helpers the other v1 route files use.
package stubserver;

import stubserver.CurrentApi.Handler;
import stubserver.Store.User;

import java.util.Map;

import static stubserver.CurrentApi.map;

/**
 * The legacy v1 API. lite-http sends a param model's fields (Java field names as keys, numbers as decimal text) as the
 * query string and, for POST, also as a url-encoded form; {@link #v1(String, Handler)} gives a route both as
 * {@link Params}. Replies are the PascalCase apiResult models: {"Result":1,"Message":..,"Code":0, ...model fields}
 * (Result 1 = ok), parsed by Gson, so the field names are case-sensitive. A v1 account is a user of the same store,
 * with the MD5 password the app sends kept in {@link User#password}.
 */
public class V1Api {

	/** Registers a v1 route under its path, e.g. "/member/login" (matched without regard to case, any host). */
	public static void v1(String path, final Handler h) {
		StubServer.route(path, new Route() {
			@Override
			public void handle(Req req) throws Exception {
				Store s = StubServer.store();
				Params p = new Params(req.form());
				Object reply;
				synchronized (s) {
					reply = h.handle(req, p, s);
				}
				req.replyJson(reply);
			}
		});
	}

	// ---------------------------------------------------------------- envelope helpers

	/** {"Result":result,"Message":message,"Code":code} followed by the model's fields given as name, value pairs. */
	public static Map<String, Object> envelope(int result, String message, int code, Object... fields) {
		Map<String, Object> m = map("Result", result, "Message", message, "Code", code);
		m.putAll(map(fields));
		return m;
	}

	/** Success (Result 1, Code 0) with the model's fields as name, value pairs. */
	public static Map<String, Object> ok(String message, Object... fields) {
		return envelope(1, message, 0, fields);
	}

	/** Refusal (Result 0, Code 1): the app toasts the Message. */
	public static Map<String, Object> fail(String message) {
		return envelope(0, message, 1);
	}

	/** The user whose id is the form value of key (memid, userid, merid ...), or null. */
	public static User user(Params p, Store s, String key) {
		return s.userById(p.str(key));
	}

	/** The user named by key when it is of the given usertype (1 talent, 2 merchant), else null. */
	public static User user(Params p, Store s, String key, int usertype) {
		User u = user(p, s, key);
		return u != null && u.usertype == usertype ? u : null;
	}

	/** A v1 time field: the time, or now when it was never set. */
	static String time(long t) {
		return Store.dateTime(t == 0 ? System.currentTimeMillis() : t);
	}

	/** memberlabel/merchantlabel add and update: the label text of the user of that type named by key. */
	static Handler saveLabel(final String key, final int usertype, final String notFound) {
		return new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = user(p, s, key, usertype);
				if (u == null) {
					return fail(notFound);
				}
				if (p.str("lable").isEmpty()) {
					return fail("请先选定标签，再做保存操作");
				}
				u.labelText = p.str("lable");
				u.updated = System.currentTimeMillis();
				return ok("保存成功");
			}
		};
	}

	/** The user's RongCloud token (rongyun/token, EasemobToken in v1 replies), made on first use. */
	public static String rongToken(Store s, User u) {
		if (u.rongToken == null) {
			u.rongToken = "rc-" + u.id + "-" + s.randomHex(12);
		}
		return u.rongToken;
	}

	/** An SMS code sent as a number (long fields drop leading zeros), as the 6-digit text it was sent as. */
	static String smsText(String code) {
		return code.matches("\\d{1,5}") ? String.format("%06d", Long.parseLong(code)) : code;
	}

	// ---------------------------------------------------------------- accounts

	static void register() {
		v1("/member/sendcode", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				String phone = p.str("mobile");
				if (!CurrentApi.validPhone(phone)) {
					return fail("请输入正确的手机号码");
				}
				CurrentApi.sendSms(s, phone);
				return ok("验证码已发送");
			}
		});
		v1("/member/register", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				String phone = p.str("mobile");
				int memtype = p.integer("memtype", 0);
				if (!CurrentApi.validPhone(phone)) {
					return fail("请输入正确的手机号码");
				}
				if (memtype != 1 && memtype != 2) {
					return fail("请选择用户类型");
				}
				if (p.str("password").isEmpty()) {
					return fail("请输入密码");
				}
				if (s.userByPhone(phone) != null) {
					return fail("该手机号已注册，请直接登录");
				}
				String bad = CurrentApi.checkSms(s, phone, smsText(p.str("checkcode")));
				if (bad != null) {
					return fail(bad);
				}
				User u = s.newUser(memtype, phone);
				u.password = p.str("password");
				u.deviceid = p.str("deviceid");
				u.osname = p.str("system");
				User inviter = s.userByInvitationCode(p.str("invitationCode"));
				if (inviter != null) {
					u.invitedBy = inviter.id;
				}
				return ok("注册成功", "MemId", u.id, "MemType", u.usertype, "EasemobToken", rongToken(s, u));
			}
		});
		v1("/member/login", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = s.userByPhone(p.str("mobile"));
				if (u == null) {
					return fail("该手机号尚未注册");
				}
				if (u.password == null || !u.password.equalsIgnoreCase(p.str("password"))) {
					return fail("手机号或密码错误");
				}
				return ok("登录成功", "MemId", u.id, "MemType", u.usertype, "Mobile", u.mobile,
						"EasemobToken", rongToken(s, u));
			}
		});
		v1("/member/forgetpassword", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				String phone = p.str("account");
				User u = s.userByPhone(phone);
				if (u == null) {
					return fail("该手机号尚未注册");
				}
				if (p.str("password").isEmpty()) {
					return fail("请输入新密码");
				}
				String bad = CurrentApi.checkSms(s, phone, p.str("code"));
				if (bad != null) {
					return fail(bad);
				}
				u.password = p.str("password");
				u.updated = System.currentTimeMillis();
				return ok("密码修改成功");
			}
		});
	}
}
