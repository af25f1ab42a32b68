// Replacement of the jobs API server (not to be had here): the legacy v1 routes of the boss screens (boss info, company info, work environment photos, merchant labels, positions).
package stubserver;

import stubserver.CurrentApi.Handler;
import stubserver.Store.Environment;
import stubserver.Store.Position;
import stubserver.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static stubserver.CurrentApi.map;
import static stubserver.V1Api.fail;
import static stubserver.V1Api.ok;
import static stubserver.V1Api.time;
import static stubserver.V1Api.user;
import static stubserver.V1Api.v1;

/**
 * v1 routes of BasicsActivity, CompanyInformationActivity, LabelActivity (merchant side), EditorshipActivity,
 * BossDateFragment and RecruitmentFragment, on the same store as the current API: the boss's nick and photo are the
 * user's name and photo; company info is the merchant profile (Company = company, Position = title, Scale = firmsize,
 * Address = address, plus ShortName, Email, WebSite); environment photos are {@link Environment}; labels are
 * {@link User#labelText}; positions are {@link Position} (PositionType = positionclass, WorkingCity = cityid,
 * Duty = description, Status 1 = active).
 */
public class V1BossApi {

	/** The merchant named by key, or null when there is no such merchant. */
	static User merchant(Params p, Store s, String key) {
		return user(p, s, key, 2);
	}

	/** The work environment photos of a merchant as v1 replies list them. */
	static List<Map<String, Object>> environments(Store s, int merid) {
		return CurrentApi.owned(s.environments.values(), e -> e.merid, merid,
				e -> map("Id", e.id, "MerId", e.merid, "Photo", e.photo, "CreateIP", "", "CreateTime", time(e.created)));
	}

	static Map<String, Object> merchantInfo(User u) {
		return map("Id", u.id, "MerId", u.id, "Company", u.company, "ShortName", u.shortname, "Scale", u.firmsize,
				"Address", u.address, "WebSite", u.website, "Email", u.email, "Position", u.title,
				"CreateTime", u.createtime, "UpdateTime", time(u.updated), "CreateIp", "");
	}

	static Map<String, Object> position(User m, Position pos) {
		return map("Id", pos.id, "MerId", pos.merid, "Title", pos.title, "Duty", pos.description,
				"PositionType", pos.positionclass, "WorkingCity", pos.cityid, "SalaryMin", pos.salarymin,
				"SalaryMax", pos.salarymax, "Experience", pos.experience, "Education", pos.education,
				"WorkingMode", pos.workingmode, "Status", pos.active ? 1 : 0, "Latitude", String.valueOf(m.lat),
				"Longitude", String.valueOf(m.lng), "CreateIp", "", "UpdateTime", time(pos.updated),
				"CreateTime", time(pos.created));
	}

	/** Applies the company form; returns the refusal, or null when saved. */
	static String saveMerchant(Params p, User u) {
		if (p.str("company").isEmpty()) {
			return "请输入公司全称，不能为空";
		}
		u.company = p.str("company");
		u.shortname = p.str("shortname");
		u.address = p.str("address");
		u.email = p.str("email");
		u.website = p.str("website");
		u.title = p.str("position");
		u.firmsize = p.integer("scale", 0);
		u.updated = System.currentTimeMillis();
		return null;
	}

	/** Applies the position form; returns the refusal, or null when applied. */
	static String applyPosition(Params p, Store s, Position pos) {
		if (s.positionClass(p.integer("positiontype", 0)) == null) {
			return "请选择职位类型，不能为空";
		}
		if (p.str("title").isEmpty()) {
			return "请输入职位名称，不能为空";
		}
		if (s.cityOfArea(p.integer("workingcity", 0)) == null) {
			return "请选择工作城市，不能为空";
		}
		pos.positionclass = p.integer("positiontype", 0);
		pos.title = p.str("title");
		pos.description = p.str("duty");
		pos.salarymin = p.integer("salarymin", 0);
		pos.salarymax = p.integer("salarymax", 0);
		pos.experience = p.integer("experience", 0);
		pos.education = p.integer("education", 0);
		pos.workingmode = p.integer("workingmode", 0);
		pos.cityid = p.integer("workingcity", 0);
		pos.active = p.integer("status", 1) == 1;
		pos.updated = System.currentTimeMillis();
		return null;
	}

	static void register() {
		// ---------------------------------------------------------- boss info
		v1("/member/UpdateMerInfo", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "userId");
				if (u == null) {
					return fail("未找到该商家");
				}
				if (p.str("nick").isEmpty()) {
					return fail("请输入姓名，不能为空");
				}
				u.name = p.str("nick");
				u.photo = p.str("photo");
				u.updated = System.currentTimeMillis();
				return ok("保存成功");
			}
		});

		// ---------------------------------------------------------- company info
		v1("/Merchar/GetMerchar", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "merid");
				if (u == null) {
					return fail("未找到该商家");
				}
				return u.company.isEmpty() ? ok("尚未填写公司信息") : ok("获取成功", "MerchantInfo", merchantInfo(u));
			}
		});
		v1("/Merchar/AddMerchar", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "merid");
				if (u == null) {
					return fail("未找到该商家");
				}
				if (!u.company.isEmpty()) {
					return fail("公司信息已存在");
				}
				String bad = saveMerchant(p, u);
				return bad == null ? ok("保存成功") : fail(bad);
			}
		});
		v1("/Merchar/UpdateMerchar", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "merid");
				if (u == null) {
					return fail("未找到该商家");
				}
				String bad = saveMerchant(p, u);
				return bad == null ? ok("保存成功") : fail(bad);
			}
		});

		// ---------------------------------------------------------- work environment photos
		v1("/MerberWorkEnvironment/GetMerberWorkEnvironment", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				return ok("获取成功", "WorkEnvironment", environments(s, p.integer("merid", 0)));
			}
		});
		v1("/MerberWorkEnvironment/AddMerberWorkEnvironment", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "merid");
				if (u == null) {
					return fail("只有商家可以上传工作环境");
				}
				if (p.str("photo").isEmpty()) {
					return fail("请选择图片");
				}
				Environment e = new Environment();
				e.id = s.environmentSeq.incrementAndGet();
				e.merid = u.id;
				e.photo = p.str("photo");
				e.created = System.currentTimeMillis();
				s.environments.put(e.id, e);
				return ok("上传成功");
			}
		});
		v1("/MerberWorkEnvironment/DelMerberWorkEnvironment", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Environment e = s.environments.get(p.integer("id", -1));
				if (e == null || e.merid != p.integer("merid", 0)) {
					return fail("未找到该图片");
				}
				s.environments.remove(e.id);
				return ok("删除成功");
			}
		});

		// ---------------------------------------------------------- labels
		v1("/merchantlabel/getmerchantlabel", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = merchant(p, s, "merid");
				List<Map<String, Object>> out = new ArrayList<>();
				if (u != null && !u.labelText.isEmpty()) {
					out.add(map("Id", u.id, "MerId", u.id, "Label", u.labelText, "CreateTime", u.createtime,
							"UpdateTime", time(u.updated)));
				}
				return ok("获取成功", "MerchantLabel", out);
			}
		});
		Handler saveLabel = V1Api.saveLabel("merid", 2, "未找到该商家");
		v1("/MerchantLabel/AddMerchantLabel", saveLabel);
		v1("/MerchantLabel/UpdateMerchantLabel", saveLabel);

		// ---------------------------------------------------------- positions
		v1("/Position/GetPosition", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User m = merchant(p, s, "merid");
				if (m == null) {
					return fail("未找到该商家");
				}
				List<Position> list = new ArrayList<>();
				for (Position pos : s.positions.values()) {
					if (pos.merid == m.id) {
						list.add(pos);
					}
				}
				List<Map<String, Object>> out = new ArrayList<>();
				for (Position pos : CurrentApi.sorted(list)) {
					out.add(position(m, pos));
				}
				return ok("获取成功", "ListNum", out.size(), "Position", out);
			}
		});
		v1("/Position/AddPosition", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User m = merchant(p, s, "merid");
				if (m == null) {
					return fail("只有商家才能发布职位");
				}
				Position pos = new Position();
				String bad = applyPosition(p, s, pos);
				if (bad != null) {
					return fail(bad);
				}
				pos.id = s.positionSeq.incrementAndGet();
				pos.merid = m.id;
				pos.created = pos.updated;
				s.positions.put(pos.id, pos);
				return ok("发布成功");
			}
		});
		v1("/Position/UpdatePosition", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Position pos = s.positions.get(p.integer("id", -1));
				if (pos == null || pos.merid != p.integer("merid", 0)) {
					return fail("该职位不存在");
				}
				String bad = applyPosition(p, s, new Position());
				if (bad != null) {
					return fail(bad);
				}
				applyPosition(p, s, pos);
				return ok("保存成功");
			}
		});
	}
}
