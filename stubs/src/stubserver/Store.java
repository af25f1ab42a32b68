// Replacement of the jobs API server (not to be had here): the in-memory store (users, profiles, positions, relations, images) and the reference data read from stubs/data/reference.json.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/** Everything the server knows. Callers synchronise on the store while they read or change it. */
public class Store {

	// ---------------------------------------------------------------- reference data

	/** A reference row, looked up by its id. */
	public static class Ref {
		public int id;
	}

	public static class Province extends Ref {
		public String name;
	}

	public static class City extends Ref {
		public int provinceid;
		public String name, letter, areacode;
		public double lng, lat;
		public boolean hot;
	}

	public static class District extends Ref {
		public int cityid;
		public String name;
		public double lng, lat;
	}

	public static class PositionClass extends Ref {
		public int parentid, sortid;
		public String name;
	}

	public static class LabelTemplate extends Ref {
		public int usertype;
		public String label;
	}

	public static class SpecialClass {
		public int id;
		public String name;
	}

	public static class School {
		public int id, cityid, specialclassid;
		public String name, address, price, photo;
	}

	public static class Activity {
		public int id;
		public String title, content, begintime, endtime, photo;
	}

	public final List<Province> provinces = new ArrayList<>();
	public final List<City> cities = new ArrayList<>();
	public final List<District> districts = new ArrayList<>();
	public final List<PositionClass> positionClasses = new ArrayList<>();
	public final List<LabelTemplate> labelTemplates = new ArrayList<>();
	public final List<SpecialClass> specialClasses = new ArrayList<>();
	public final List<School> schools = new ArrayList<>();
	public final List<Activity> activities = new ArrayList<>();
	public String shareContext = "", shareTxt = "", version = "1.0", updateUrl = "";

	// ---------------------------------------------------------------- stored data

	/** A user: talent (usertype 1) or merchant (usertype 2), with the profile of its kind. */
	public static class User {
		public int id, usertype;
		public String mobile, token, createtime;
		public long created, updated;
		public String deviceid = "", osname = "";
		public String invitationcode;
		public int invitedBy;
		public double lng, lat;
		public String rongToken;
		/** v1 accounts: the password as the legacy app sends it (MD5 hex); null for users who never set one. */
		public String password;
		// both kinds
		public String name = "", photo = "";
		public int sex = 1;
		public List<Integer> labels = new ArrayList<>();
		// talent
		public String age = "", workingage = "";
		/** v1 résumé: 学历 as the legacy app codes it (0 初中, 1 高中, 2 大专, 3 本科, 4 其它). */
		public int education;
		public int workingstate;
		public String currtitle = "";
		/** v1 labels (memberlabel/merchantlabel): the chosen label texts joined by ","; empty if none saved. */
		public String labelText = "";
		// merchant
		public String title = "", company = "", address = "", nature = "1";
		public int firmsize;
		/** v1 company info (Merchar/AddMerchar): 公司简称, 邮箱, 网址. */
		public String shortname = "", email = "", website = "";
	}

	public static class Position {
		public int id, merid, positionclass, salarymin, salarymax, experience, cityid, education;
		/** v1 工作方式: 0 全职, 1 兼职, 2 实习. */
		public int workingmode;
		public String title = "", description = "";
		public boolean active = true;
		public long created, updated;
	}

	/** A talent's expected work (期望工作). */
	public static class ExpectWork {
		public int userid, positionclass, cityid, salarymin;
		public String salary = "", title = "";
		public long updated;
	}

	public static class Worked {
		public int id, memid, positiontype;
		public String title = "", company = "", department = "", begintime = "", endtime = "", remark = "";
		public int ishide;
		public long created, updated;
	}

	public static class Trained {
		public int id, memid, education;
		public String schoolname = "", positionclass = "", begindate = "", enddate = "";
		public long created, updated;
	}

	public static class Environment {
		public int id, merid;
		public String photo;
		public long created;
	}

	public static class Feedback {
		public int userid;
		public String content;
	}

	public static class SmsCode {
		public String code;
		public long expires;
	}

	public static class Image {
		public byte[] data;
		public String contentType;
	}

	public final Map<Integer, User> users = new LinkedHashMap<>();
	public final Map<Integer, Position> positions = new LinkedHashMap<>();
	public final Map<Integer, ExpectWork> expectWorks = new LinkedHashMap<>();
	public final Map<Integer, Worked> workeds = new LinkedHashMap<>();
	public final Map<Integer, Trained> traineds = new LinkedHashMap<>();
	public final Map<Integer, Environment> environments = new LinkedHashMap<>();
	public final List<Feedback> feedbacks = new ArrayList<>();
	/** talentId:positionId → time followed. */
	public final Map<String, Long> focusPositions = new LinkedHashMap<>();
	/** merchantId:talentId → time followed. */
	public final Map<String, Long> focusTalents = new LinkedHashMap<>();
	/** v1 friendship/add: selfId:userId → time added. */
	public final Map<String, Long> friendships = new LinkedHashMap<>();
	/** phone → the last code sent to it. */
	public final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
	/** phone → details given at checkcode by a phone with no account yet (verified, may register). */
	public final Map<String, Params> verifiedPhones = new LinkedHashMap<>();
	/** Qiniu upload tokens handed out. */
	public final Map<String, Long> uploadTokens = new LinkedHashMap<>();
	/** client address → the file sent with its last uptoken request (bound to the key of the imgurl that follows). */
	public final Map<String, Image> pendingUploads = new LinkedHashMap<>();
	public final Map<String, Image> images = new LinkedHashMap<>();

	public final AtomicInteger userSeq = new AtomicInteger(0);
	public final AtomicInteger positionSeq = new AtomicInteger(0);
	public final AtomicInteger workedSeq = new AtomicInteger(0);
	public final AtomicInteger trainedSeq = new AtomicInteger(0);
	public final AtomicInteger environmentSeq = new AtomicInteger(0);

	public final SecureRandom random = new SecureRandom();

	// ---------------------------------------------------------------- users

	public User userById(int id) {
		return users.get(id);
	}

	public User userById(String id) {
		return users.get(Params.toInt(id, -1));
	}

	public User userByPhone(String phone) {
		if (phone == null) {
			return null;
		}
		for (User u : users.values()) {
			if (phone.trim().equals(u.mobile)) {
				return u;
			}
		}
		return null;
	}

	public User userByToken(String token) {
		if (token == null || token.isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	public User userByInvitationCode(String code) {
		if (code == null || code.trim().isEmpty()) {
			return null;
		}
		for (User u : users.values()) {
			if (code.trim().equals(u.invitationcode)) {
				return u;
			}
		}
		return null;
	}

	/** Creates a user of the given type with a fresh id, token and invitation code. */
	public User newUser(int usertype, String mobile) {
		User u = new User();
		u.id = userSeq.incrementAndGet();
		u.usertype = usertype;
		u.mobile = mobile;
		u.token = randomHex(16);
		u.created = u.updated = System.currentTimeMillis();
		u.createtime = dateTime(u.created);
		String code;
		do {
			code = String.valueOf(100000 + random.nextInt(900000));
		} while (userByInvitationCode(code) != null);
		u.invitationcode = code;
		users.put(u.id, u);
		return u;
	}

	public String randomHex(int bytes) {
		byte[] b = new byte[bytes];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	/** A random 6-digit SMS code. */
	public String newSmsCode() {
		return String.format("%06d", random.nextInt(1000000));
	}

	// ---------------------------------------------------------------- reference lookups

	private static <T extends Ref> T byId(List<T> rows, int id) {
		for (T r : rows) {
			if (r.id == id) {
				return r;
			}
		}
		return null;
	}

	public PositionClass positionClass(int id) {
		return byId(positionClasses, id);
	}

	public City city(int id) {
		return byId(cities, id);
	}

	public District district(int id) {
		return byId(districts, id);
	}

	public Province province(int id) {
		return byId(provinces, id);
	}

	public LabelTemplate labelTemplate(int id) {
		return byId(labelTemplates, id);
	}

	/** The city an area id stands for: a city id itself, or the parent city of a district id. */
	public City cityOfArea(int areaId) {
		City c = city(areaId);
		if (c != null) {
			return c;
		}
		District d = district(areaId);
		return d == null ? null : city(d.cityid);
	}

	/** Display name of an area id: "深圳市南山区" for a district, "深圳市" for a city. */
	public String areaName(int areaId) {
		District d = district(areaId);
		if (d != null) {
			City c = city(d.cityid);
			return (c == null ? "" : c.name) + d.name;
		}
		City c = city(areaId);
		return c == null ? "" : c.name;
	}

	// ---------------------------------------------------------------- dates

	public static String dateTime(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	/** Display date as the lists show it ("2016年06月01日": lists keep the part after 年, or up to 月). */
	public static String displayDate(long t) {
		return new SimpleDateFormat("yyyy年MM月dd日").format(new Date(t));
	}

	// ---------------------------------------------------------------- loading

	/** The reference data, stubs/data/reference.json from the working directory (the project's root). */
	public static File referenceFile() {
		return new File("stubs/data/reference.json");
	}

	public void load(File file) throws IOException {
		JsonObject root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
				.getAsJsonObject();
		Collections.addAll(provinces, StubServer.GSON.fromJson(root.get("provinces"), Province[].class));
		Collections.addAll(cities, StubServer.GSON.fromJson(root.get("cities"), City[].class));
		Collections.addAll(districts, StubServer.GSON.fromJson(root.get("districts"), District[].class));
		Collections.addAll(positionClasses, StubServer.GSON.fromJson(root.get("positionclasses"), PositionClass[].class));
		Collections.addAll(labelTemplates, StubServer.GSON.fromJson(root.get("labeltemplates"), LabelTemplate[].class));
		Collections.addAll(specialClasses, StubServer.GSON.fromJson(root.get("specialclasses"), SpecialClass[].class));
		Collections.addAll(schools, StubServer.GSON.fromJson(root.get("schools"), School[].class));
		Collections.addAll(activities, StubServer.GSON.fromJson(root.get("activities"), Activity[].class));
		JsonObject share = root.getAsJsonObject("share"), system = root.getAsJsonObject("system");
		shareContext = share.get("share_context").getAsString();
		shareTxt = share.get("share_txt").getAsString();
		version = system.get("version").getAsString();
		updateUrl = system.get("update_url").getAsString();
	}
}
