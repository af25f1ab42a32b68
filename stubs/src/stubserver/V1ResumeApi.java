// Replacement of the jobs API server (not to be had here): the legacy v1 routes of the talent résumé screens and the old detail pages (member info, expected work, labels, work and education experience, areas, position classes, position details, friendship).
package stubserver;

import stubserver.CurrentApi.Handler;
import stubserver.Store.City;
import stubserver.Store.District;
import stubserver.Store.ExpectWork;
import stubserver.Store.Position;
import stubserver.Store.PositionClass;
import stubserver.Store.Province;
import stubserver.Store.Trained;
import stubserver.Store.User;
import stubserver.Store.Worked;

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
 * v1 routes of the résumé screens (BasicsInfoActivity, GeniusExpectActivity, LabelActivity, Add*ExperienceActivity and
 * their pickers) and of PositionDetailsActivity / MemberDetailsActivity, on the same store as the current API:
 * member info is the user's profile (v1 sex 1 男 / 0 女 is the store's 1 / 2), expected work is {@link ExpectWork}
 * (WorkPlace = an area id, Wage = salary), work experience is {@link Worked}, education experience is {@link Trained}
 * (EduName = schoolname, Professional = positionclass), labels are {@link User#labelText}.
 */
public class V1ResumeApi {

	/** The talent named by key, or null when there is no such user. */
	static User talent(Params p, Store s, String key) {
		return user(p, s, key, 1);
	}

	static Map<String, Object> memberInfo(User u) {
		return map("Id", u.id, "MemId", u.id, "Photo", u.photo, "Name", u.name, "Sex", u.sex == 1 ? 1 : 0,
				"Age", Params.toInt(u.age, 0), "WorkingAge", Params.toInt(u.workingage, 0), "Education", u.education);
	}

	static Map<String, Object> member(Store s, User u) {
		return map("Id", u.id, "Account", u.mobile, "Nick", u.name, "EasemobToken", V1Api.rongToken(s, u),
				"MemType", u.usertype, "Photo", u.photo, "Mobile", u.mobile, "System", u.osname, "DeviceId", u.deviceid,
				"CreateIp", "", "UpdateTime", time(u.updated), "CreateTime", u.createtime);
	}

	static Map<String, Object> expectWork(User u, ExpectWork e) {
		return map("Id", e.userid, "MemId", e.userid, "PositionType", e.positionclass, "Wage", Params.toInt(e.salary, 0),
				"WorkPlace", e.cityid, "Latitude", String.valueOf(u.lat), "Longitude", String.valueOf(u.lng),
				"PositionName", e.title, "CreateIp", "", "UpdateTime", time(e.updated), "CreateTime", time(e.updated),
				"Jobstatus", u.workingstate);
	}

	static Map<String, Object> workExperience(Worked w) {
		return map("Id", w.id, "MemId", w.memid, "PositionName", w.title, "Company", w.company, "WorkDuty", w.remark,
				"Deparment", w.department, "BeginTime", w.begintime, "EndTime", w.endtime, "IsHideCompany", w.ishide == 1,
				"CreateIp", "", "UpdateTime", time(w.updated), "CreateTime", time(w.created), "PositionType", w.positiontype);
	}

	static Map<String, Object> eduExperience(Trained t) {
		return map("Id", t.id, "MemId", t.memid, "Education", t.education, "BeginTime", t.begindate, "EndTime", t.enddate,
				"EduName", t.schoolname, "Professional", t.positionclass, "CreateIp", "", "CreateTime", time(t.created),
				"UpdateTime", time(t.updated));
	}

	static Map<String, Object> positionClass(PositionClass c) {
		return map("Id", c.id, "Name", c.name, "ParentId", c.parentid, "Sort", c.sortid, "CreateTime", "", "UpdateTime", "");
	}

	/** Labels of a user: the v1 label text, else the names of the current API's label templates it chose. */
	static String labels(Store s, User u) {
		return u.labelText.isEmpty() ? String.join(",", CurrentApi.labelTexts(s, u)) : u.labelText;
	}

	/** Expected work: null if valid (then e is filled), else the message. */
	static String applyExpect(Params p, Store s, ExpectWork e, String typeKey) {
		int type = p.integer(typeKey, 0);
		int wage = p.integer("wage", 0);
		int area = p.integer("district", 0);
		if (s.positionClass(type) == null) {
			return "请选择职位类型";
		}
		if (p.str("title").isEmpty()) {
			return "请输入职位名称";
		}
		if (wage <= 0) {
			return "请输入期望薪资";
		}
		if (s.cityOfArea(area) == null) {
			return "请选择工作地点";
		}
		e.positionclass = type;
		e.title = p.str("title");
		e.salary = String.valueOf(wage);
		e.salarymin = wage;
		e.cityid = area;
		e.updated = System.currentTimeMillis();
		return null;
	}

	static String applyWorked(Params p, Worked w) {
		if (p.str("company").isEmpty() || p.str("positionname").isEmpty()) {
			return "请填写公司名称和职位名称";
		}
		w.company = p.str("company");
		w.department = p.str("deparment");
		w.title = p.str("positionname");
		w.positiontype = p.integer("positiontype", 0);
		w.begintime = p.str("begintime");
		w.endtime = p.str("endtime");
		w.remark = p.str("workduty");
		w.ishide = "true".equalsIgnoreCase(p.str("ishidecompany")) ? 1 : 0;
		w.updated = System.currentTimeMillis();
		return null;
	}

	static String applyTrained(Params p, Trained t) {
		if (p.str("eduname").isEmpty() || p.str("professional").isEmpty()) {
			return "请填写学校名称和专业";
		}
		t.schoolname = p.str("eduname");
		t.positionclass = p.str("professional");
		t.education = p.integer("education", 0);
		t.begindate = p.str("datetime");
		t.enddate = p.str("endtime");
		t.updated = System.currentTimeMillis();
		return null;
	}

	static void register() {
		// ---------------------------------------------------------- member info
		v1("/member/getmemberinfo", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = user(p, s, "memid");
				if (u == null || u.name.isEmpty()) {
					return fail("未找到该用户信息");
				}
				return ok("获取成功", "MemberInfo", memberInfo(u));
			}
		});
		v1("/member/GetMemInfoById", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = user(p, s, "userid");
				return u == null ? fail("未找到该用户") : ok("获取成功", "Member", member(s, u));
			}
		});
		v1("/member/UpdateMemInfo", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = talent(p, s, "userid");
				if (u == null) {
					return fail("未找到该用户");
				}
				if (p.str("name").isEmpty()) {
					return fail("请输入姓名，不能为空");
				}
				u.name = p.str("name");
				u.photo = p.str("photo");
				u.sex = p.integer("sex", 1) == 1 ? 1 : 2;
				u.age = String.valueOf(p.integer("age", 0));
				u.workingage = String.valueOf(p.integer("workinglife", 0));
				u.education = p.integer("degrees", 0);
				u.updated = System.currentTimeMillis();
				return ok("修改成功");
			}
		});

		// ---------------------------------------------------------- expected work
		v1("/expectwork/GetMemberExpectWork", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = user(p, s, "merId");
				ExpectWork e = u == null ? null : s.expectWorks.get(u.id);
				return e == null ? ok("尚未填写期望工作") : ok("获取成功", "ExpectWork", expectWork(u, e));
			}
		});
		v1("/expectwork/AddExpectWork", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = talent(p, s, "userid");
				if (u == null) {
					return fail("只有人才可以填写期望工作");
				}
				ExpectWork e = new ExpectWork();
				e.userid = u.id;
				String bad = applyExpect(p, s, e, "positiontype");
				if (bad != null) {
					return fail(bad);
				}
				s.expectWorks.put(u.id, e);
				return ok("保存成功");
			}
		});
		v1("/expectwork/UpdateExpectWork", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = talent(p, s, "userid");
				ExpectWork e = u == null ? null : s.expectWorks.get(u.id);
				if (e == null) {
					return fail("尚未填写期望工作");
				}
				ExpectWork n = new ExpectWork();
				n.userid = u.id;
				String bad = applyExpect(p, s, n, "position");
				if (bad != null) {
					return fail(bad);
				}
				s.expectWorks.put(u.id, n);
				return ok("保存成功");
			}
		});

		// ---------------------------------------------------------- areas and position classes
		v1("/home/province", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				List<Map<String, Object>> out = new ArrayList<>();
				for (Province v : s.provinces) {
					out.add(map("Id", v.id, "ProvinceName", v.name, "Sort", String.valueOf(out.size() + 1)));
				}
				return ok("获取成功", "Province", out);
			}
		});
		v1("/home/city", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				int prov = p.integer("provid", 0);
				List<Map<String, Object>> out = new ArrayList<>();
				for (City c : s.cities) {
					if (c.provinceid == prov) {
						out.add(map("Id", c.id, "ProvinceID", c.provinceid, "CityName", c.name, "Sort", String.valueOf(out.size() + 1)));
					}
				}
				return ok("获取成功", "City", out);
			}
		});
		v1("/home/district", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				int id = p.integer("id", 0);
				District d = s.district(id);
				City c = d == null ? s.city(id) : s.city(d.cityid);
				if (c == null) {
					return fail("未找到该地区");
				}
				Map<String, Object> info = d != null ? map("Id", d.id, "CityId", d.cityid, "Name", d.name)
						: map("Id", c.id, "CityId", c.id, "Name", c.name);
				List<Map<String, Object>> list = new ArrayList<>();
				for (District x : s.districts) {
					if (x.cityid == c.id) {
						list.add(map("Id", x.id, "CityId", x.cityid, "Name", x.name));
					}
				}
				return ok("获取成功", "DistrictInfo", info, "District", list);
			}
		});
		v1("/position/getclass", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				List<Map<String, Object>> out = new ArrayList<>();
				for (PositionClass c : CurrentApi.childClasses(s, p.integer("parentid", 0))) {
					out.add(positionClass(c));
				}
				return ok("获取成功", "positionclass", out);
			}
		});
		v1("/position/getclassdetail", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				PositionClass c = s.positionClass(p.integer("id", 0));
				return c == null ? fail("未找到该职位类型") : ok("获取成功", "positionclassInfo", positionClass(c));
			}
		});

		// ---------------------------------------------------------- labels
		v1("/memberlabel/getmemberlabel", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = user(p, s, "memId");
				List<Map<String, Object>> out = new ArrayList<>();
				if (u != null && !u.labelText.isEmpty()) {
					out.add(map("Id", u.id, "MemId", u.id, "Label", u.labelText, "UpdateTime", time(u.updated),
							"CreateTime", u.createtime));
				}
				return ok("获取成功", "MemberLabel", out);
			}
		});
		Handler saveLabel = V1Api.saveLabel("memId", 1, "未找到该用户");
		v1("/memberlabel/addlable", saveLabel);
		v1("/memberlabel/updatelable", saveLabel);

		// ---------------------------------------------------------- work experience
		v1("/WorkExperience/GetWorkExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				return ok("获取成功", "WorkExperience", CurrentApi.owned(s.workeds.values(), w -> w.memid,
						p.integer("userid", -1), V1ResumeApi::workExperience));
			}
		});
		v1("/WorkExperience/AddWorkExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = talent(p, s, "memid");
				if (u == null) {
					return fail("只有人才可以添加工作经验");
				}
				Worked w = new Worked();
				String bad = applyWorked(p, w);
				if (bad != null) {
					return fail(bad);
				}
				w.id = s.workedSeq.incrementAndGet();
				w.memid = u.id;
				w.created = w.updated;
				s.workeds.put(w.id, w);
				return ok("保存成功");
			}
		});
		v1("/WorkExperience/UpdateWorkExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Worked w = s.workeds.get(p.integer("id", -1));
				if (w == null || w.memid != p.integer("userid", -1)) {
					return fail("未找到该工作经验");
				}
				String bad = applyWorked(p, w);
				return bad != null ? fail(bad) : ok("保存成功");
			}
		});
		v1("/WorkExperience/DelWorkExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Worked w = s.workeds.get(p.integer("id", -1));
				if (w == null || w.memid != p.integer("memid", -1)) {
					return fail("未找到该工作经验");
				}
				s.workeds.remove(w.id);
				return ok("删除成功");
			}
		});

		// ---------------------------------------------------------- education experience
		v1("/EduExperience/GetEduExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				return ok("获取成功", "EduExperience", CurrentApi.owned(s.traineds.values(), t -> t.memid,
						p.integer("userid", -1), V1ResumeApi::eduExperience));
			}
		});
		v1("/EduExperience/AddEduExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User u = talent(p, s, "userid");
				if (u == null) {
					return fail("只有人才可以添加教育经历");
				}
				Trained t = new Trained();
				String bad = applyTrained(p, t);
				if (bad != null) {
					return fail(bad);
				}
				t.id = s.trainedSeq.incrementAndGet();
				t.memid = u.id;
				t.created = t.updated;
				s.traineds.put(t.id, t);
				return ok("保存成功");
			}
		});
		v1("/EduExperience/UpdateEduExperience", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Trained t = s.traineds.get(p.integer("id", -1));
				if (t == null || t.memid != p.integer("userid", -1)) {
					return fail("未找到该教育经历");
				}
				String bad = applyTrained(p, t);
				return bad != null ? fail(bad) : ok("保存成功");
			}
		});

		// ---------------------------------------------------------- old detail pages
		v1("/Position/Getdetails", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				Position pos = s.positions.get(p.integer("positionid", -1));
				User m = pos == null ? null : s.userById(pos.merid);
				if (m == null || pos.merid != p.integer("merid", -1)) {
					return fail("未找到该职位");
				}
				Map<String, Object> d = map("Id", pos.id, "Company", m.company, "MerId", m.id, "Title", pos.title,
						"Duty", pos.description, "Label", labels(s, m), "WorkingMode", "",
						"SalaryMin", pos.salarymin, "SalaryMax", pos.salarymax,
						"Experience", pos.experience > 0 ? pos.experience + "年以上" : "不限",
						"Education", String.valueOf(pos.education), "Nick", m.name, "ShortName", m.company,
						"Scale", String.valueOf(m.firmsize), "WebSite", "", "Email", "", "Address", m.address,
						"Position", m.title, "CreateTime", time(pos.created), "UpdateTime", time(pos.updated));
				return ok("获取成功", "Details", d, "Photos", V1BossApi.environments(s, m.id));
			}
		});
		v1("/friendship/add", new Handler() {
			public Object handle(Req req, Params p, Store s) {
				User self = user(p, s, "selfid");
				User other = user(p, s, "userid");
				if (self == null || other == null || self.id == other.id) {
					return fail("未找到该用户");
				}
				String key = self.id + ":" + other.id;
				if (s.friendships.containsKey(key)) {
					return ok("已是好友");
				}
				s.friendships.put(key, System.currentTimeMillis());
				return ok("添加成功");
			}
		});
	}
}
