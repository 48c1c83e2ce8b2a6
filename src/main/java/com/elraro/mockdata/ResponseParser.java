/*
 * Builds a fresh entity from an already parsed reply, with one static parser per request code.
 * Every public parser starts with head, which copies returncode, message and status onto the
 * entity and hands back the body. The helpers array, object and strings make a missing or wrongly
 * typed key read as empty, and every list loop skips entries that are not objects, so a short
 * reply yields default fields rather than a lookup failure. When two codes return the same shape
 * they share one private builder. Three parsers also write outside the entity, to PrefsHelper,
 * IdentityCache or GroupIdCache, and only when the result code is "10000".
 */
package com.elraro.mockdata;

import android.text.TextUtils;

import com.elraro.cache.GroupIdCache;
import com.elraro.cache.IdentityCache;
import com.elraro.entity.AddressEntry;
import com.elraro.entity.Article;
import com.elraro.entity.Attribute;
import com.elraro.entity.Article2;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Baby;
import com.elraro.entity.Banner;
import com.elraro.entity.Banner2;
import com.elraro.entity.BannerItem;
import com.elraro.entity.Book;
import com.elraro.entity.Bulletin;
import com.elraro.entity.CardRecord;
import com.elraro.entity.Category2;
import com.elraro.entity.ChatSession;
import com.elraro.entity.CityItem;
import com.elraro.entity.CodedLabel;
import com.elraro.entity.ContactDetail;
import com.elraro.entity.ContactEntry;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.Course;
import com.elraro.entity.Credentials;
import com.elraro.entity.FlaggedRecord;
import com.elraro.entity.Item;
import com.elraro.entity.ItemGroup;
import com.elraro.entity.KeyValuePair;
import com.elraro.entity.Lesson;
import com.elraro.entity.ListEntry;
import com.elraro.entity.MessageRecord;
import com.elraro.entity.NamedLink;
import com.elraro.entity.Option;
import com.elraro.entity.OrderInfo;
import com.elraro.entity.PageRequest;
import com.elraro.entity.PickupRecord;
import com.elraro.entity.Product;
import com.elraro.entity.Product2;
import com.elraro.entity.Recipe;
import com.elraro.entity.ReportItem;
import com.elraro.entity.SelectItem;
import com.elraro.entity.SelectItem2;
import com.elraro.entity.SessionInfo;
import com.elraro.entity.Setting;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.SignInRecord;
import com.elraro.entity.StatusRecord;
import com.elraro.entity.Survey;
import com.elraro.entity.TimedRecord;
import com.elraro.entity.UserProfile;
import com.elraro.entity.dto.AccountInfo;
import com.elraro.entity.dto.AccountWrapper;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.TargetHolder;
import com.elraro.entity.dto.ChapterList;
import com.elraro.entity.dto.ContactInfo;
import com.elraro.entity.dto.CountedList;
import com.elraro.entity.dto.DateRecord;
import com.elraro.entity.dto.Detail;
import com.elraro.entity.dto.DetailWrapper;
import com.elraro.entity.dto.EntryList;
import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.ExerciseInfo;
import com.elraro.entity.dto.ExtraData;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.GroupInfo;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.ItemList;
import com.elraro.entity.dto.ItemList2;
import com.elraro.entity.dto.ItemsWithMeta;
import com.elraro.entity.dto.KeyValue;
import com.elraro.entity.dto.LabelValue;
import com.elraro.entity.dto.LabeledSections;
import com.elraro.entity.dto.LessonList;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.ModuleList;
import com.elraro.entity.dto.NodeList;
import com.elraro.entity.dto.PagedItems;
import com.elraro.entity.dto.ParamValues;
import com.elraro.entity.dto.PayloadHolder;
import com.elraro.entity.dto.ProgressStats;
import com.elraro.entity.dto.Record;
import com.elraro.entity.dto.ReportInfo;
import com.elraro.entity.dto.SectionGroup;
import com.elraro.entity.dto.SectionInfo;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.dto.SettingsBundle;
import com.elraro.entity.dto.StatsGroup;
import com.elraro.entity.dto.StringList;
import com.elraro.entity.dto.StringList2;
import com.elraro.entity.dto.StringPair;
import com.elraro.entity.dto.StringRecord;
import com.elraro.entity.dto.Style;
import com.elraro.entity.dto.TargetList;
import com.elraro.entity.dto.TaskInfo;
import com.elraro.entity.dto.TaskWrapper;
import com.elraro.entity.dto.TextValue;
import com.elraro.entity.dto.TimeoutConfig;
import com.elraro.entity.dto.TitleSubtitle;
import com.elraro.entity.dto.TitledLinks;
import com.elraro.entity.dto.UnitInfo;
import com.elraro.entity.dto.UrlConfig;
import com.elraro.entity.dto.UserInfo;
import com.elraro.entity.response.AuditSet;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns the server's replies into the entities the tasks hand to their listeners. Every reply has
 * the one shape described in stubs/server/REPLIES.md:
 * {"returncode": "10000", "message": "...", "status": "...", "body": {...}}.
 * returncode goes to category, message to subtitle, status to status; each parse method then reads
 * its own keys from body (flat lowercase keys, as Baby(JSONObject) reads them). A missing key reads
 * as "" or 0, a missing list as an empty list.
 */
public class ResponseParser {

	/**
	 * Copies the result code, message and status of the reply onto the entity and returns the
	 * body; a reply without body gives an empty object, so the opt getters below read defaults.
	 */
	private static JSONObject head(BaseEntity entity, JSONObject json) {
		// The three header fields come from the outer reply, not from body. optString gives an
		// empty string for any of them that is missing, so category is never null after head.
		entity.setCategory(json.optString("returncode"));
		entity.setSubtitle(json.optString("message"));
		entity.setStatus(json.optString("status"));
		// optJSONObject returns null both when body is absent and when it holds a non-object such
		// as an array or a string. Either case falls back to an empty object, so every opt read
		// afterwards gets its default.
		JSONObject body = json.optJSONObject("body");
		return body == null ? new JSONObject() : body;
	}

	/**
	 * The array under key, or an empty one when it is missing.
	 */
	private static JSONArray array(JSONObject json, String key) {
		// A value of another type under key, such as an object or a string, also counts as
		// missing, so loops over the result simply run zero times.
		JSONArray array = json.optJSONArray(key);
		return array == null ? new JSONArray() : array;
	}

	/**
	 * The object under key, or an empty one when it is missing.
	 */
	private static JSONObject object(JSONObject json, String key) {
		// Used for the nested objects some replies carry (school in 1061, latest in 1148, integral
		// in the score replies), so reads on the result return defaults when they are absent.
		JSONObject object = json.optJSONObject(key);
		return object == null ? new JSONObject() : object;
	}

	private static ArrayList<String> strings(JSONObject json, String key) {
		// Each element is read with optString, so a number in the array comes back as its text.
		// Order and duplicates are kept, and a missing key gives an empty list, never null.
		ArrayList<String> list = new ArrayList<String>();
		JSONArray array = array(json, key);
		for (int i = 0; i < array.length(); i++) {
			list.add(array.optString(i));
		}
		return list;
	}

	/**
	 * Plain JSON value as the Java value callers cast map entries to: numbers stay Integer (or
	 * Long/Double when they do not fit), strings String, booleans Boolean; JSON null becomes null.
	 */
	private static Object plain(Object value) {
		if (value == JSONObject.NULL) {
			return null;
		}
		// Only a Long that fits in an int is narrowed. For example, 42L becomes Integer 42 while
		// 3000000000L stays Long; Integer, Double, String and Boolean pass through unchanged, so a
		// caller casting a small number to Integer never meets a Long.
		if (value instanceof Long && ((Long) value) >= Integer.MIN_VALUE && ((Long) value) <= Integer.MAX_VALUE) {
			return Integer.valueOf(((Long) value).intValue());
		}
		return value;
	}

	/**
	 * Puts every plain value of body into the map under its own key; arrays and objects are left
	 * to the caller, which knows what they hold.
	 */
	private static void putPlainValues(ExtraData data, JSONObject body) {
		// Visits every top-level key in the iterator's order. A later put for the same map key
		// overwrites an earlier one, which is what lets parseLuckyRecord replace a value after
		// this runs.
		Iterator<String> keys = body.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			Object value = body.opt(key);
			// Arrays and nested objects are skipped, so keys such as textinfolist or
			// luckyrecordlist are absent from the map until the caller puts its own parsed list
			// under them.
			if (!(value instanceof JSONArray) && !(value instanceof JSONObject)) {
				data.getData().put(key, plain(value));
			}
		}
	}

	// ---------------------------------------------------------------- plain results

	/**
	 * Result code and message only; used by every request whose reply carries nothing else.
	 */
	public static BaseEntity parseSmsMessage(JSONObject json) {
		BaseEntity entity = new BaseEntity();
		// head's return value is dropped, so nothing in body reaches the caller; only the three
		// header fields are set.
		head(entity, json);
		return entity;
	}

	/**
	 * 1055: the server time ("yyyy-MM-dd HH:mm:ss") travels in imageUrl.
	 */
	public static BaseEntity parseServerTime(JSONObject json) {
		BaseEntity entity = new BaseEntity();
		JSONObject body = head(entity, json);
		// Copied as text with no parsing or format check; a missing servertime leaves imageUrl
		// empty.
		entity.setImageUrl(body.optString("servertime"));
		return entity;
	}

	/**
	 * 1232: for each module of modulelist, whether it has news for this account is kept in the
	 * preference account + module id (read by the home and archives screens, cleared on click).
	 */
	public static BaseEntity parseModuleList(JSONObject json) {
		BaseEntity entity = new BaseEntity();
		JSONObject body = head(entity, json);
		// Flags are written only when the result code is exactly "10000"; any other code returns
		// the entity and leaves the stored flags as they were.
		if ("10000".equals(entity.getCategory())) {
			PrefsHelper prefs = new PrefsHelper(null);
			// The account string is the key prefix, so flags of different accounts stay apart. For
			// account "a" and module id "7" the preference key is "a7".
			String account = prefs.getString("Saccount");
			JSONArray modules = array(body, "modulelist");
			for (int i = 0; i < modules.length(); i++) {
				JSONObject module = modules.optJSONObject(i);
				// Modules without an id are skipped, so no flag is ever written under the bare
				// account key.
				if (module != null && !TextUtils.isEmpty(module.optString("id"))) {
					// Only status 1 stores true. A status of 0, 2 or none stores false, which also
					// clears a flag left by an earlier reply.
					prefs.putBoolean(account + module.optString("id"), module.optInt("status") == 1);
				}
			}
		}
		return entity;
	}

	/**
	 * 1141/1143: the id the server gave the baby travels in status.
	 */
	public static BaseEntity parseBabyId(JSONObject json) {
		BaseEntity entity = new BaseEntity();
		JSONObject body = head(entity, json);
		// Replaces the header status that head copied, so the reply's own status text is lost and
		// getStatus returns the baby id.
		entity.setStatus(body.optString("babyid"));
		return entity;
	}

	/**
	 * 1142: the baby's record as the server keeps it, in the shape Baby(JSONObject) reads.
	 */
	public static TargetHolder parseBabyInfo(JSONObject json) {
		TargetHolder holder = new TargetHolder();
		JSONObject body = head(holder, json);
		// Without babyid no Baby is built and getBaby returns null. That is also what an error
		// reply with an empty body produces.
		if (body.has("babyid")) {
			holder.setBaby(new Baby(body));
		}
		return holder;
	}

	/**
	 * 1144: the baby id the change was made to travels in status, as for 1141.
	 */
	public static BaseEntity parseEnrollmentResult(JSONObject json) {
		BaseEntity entity = new BaseEntity();
		JSONObject body = head(entity, json);
		// As in parseBabyId, the body's babyid overwrites the header status.
		entity.setStatus(body.optString("babyid"));
		return entity;
	}

	/**
	 * 1187, 1188: the course plan's new version number, under "version" in the map (the editor reads
	 * it there before its next request).
	 */
	public static BaseEntity parseVersion(JSONObject json) {
		ExtraData entity = new ExtraData();
		// head runs first, as the argument, and its body is then copied whole. The map therefore
		// holds every scalar the reply sends, not just version, while arrays and objects are
		// dropped.
		putPlainValues(entity, head(entity, json));
		return entity;
	}

	/**
	 * 1194, 1195: the recipe plan's new version number, under "version" in the map, as for 1188.
	 */
	public static BaseEntity parseVersionOnly(JSONObject json) {
		ExtraData entity = new ExtraData();
		// Same steps as parseVersion, so a change in one reply's shape has to be made in both
		// methods.
		putPlainValues(entity, head(entity, json));
		return entity;
	}

	// ---------------------------------------------------------------- start and account

	/**
	 * 1058: the session id the server opened travels in message.
	 */
	public static MessageInfo parseLogin(JSONObject json) {
		MessageInfo info = new MessageInfo();
		JSONObject body = head(info, json);
		// The session id goes into message, while the reply's message text stays in subtitle,
		// where head put it.
		info.setMessage(body.optString("sessionid"));
		return info;
	}

	/**
	 * 1058 from the login screen; the same reply as parseLogin.
	 */
	public static MessageInfo parseLoginResult(JSONObject json) {
		// Pure delegation, so both entry points return equal content for the same reply.
		return parseLogin(json);
	}

	/**
	 * 1118: the addresses of the web pages and the upload keys the app opens; the parents'
	 * identities (妈妈, 爸爸…) go to IdentityCache, where the family and enrollment screens read them.
	 */
	public static ServerConfig parseSysInit(JSONObject json) {
		ServerConfig config = new ServerConfig();
		// Fills every URL field first. The identity list is then read again from the raw reply,
		// because the body head returned inside readServerConfig is not passed back.
		readServerConfig(config, json);
		JSONArray identities = object(json, "body").optJSONArray("identitylist");
		// IdentityCache is written only for result code "10000" and only when identitylist is a
		// real array. The list is stored as its JSON text, not as parsed entries.
		if ("10000".equals(config.getCategory()) && identities != null) {
			IdentityCache.saveIdentityList(identities.toString());
		}
		return config;
	}

	/**
	 * 1118 as RequestManager reads it back from its cache; the same reply as parseSysInit.
	 */
	public static UrlConfig parseUrlConfig(JSONObject json) {
		UrlConfig config = new UrlConfig();
		// Unlike parseSysInit it never writes IdentityCache, so reading the cached reply back
		// leaves the stored identity list as it is.
		readServerConfig(config, json);
		return config;
	}

	private static void readServerConfig(ServerConfig config, JSONObject json) {
		JSONObject body = head(config, json);
		// ServerConfig's own key map first (it alone sets the about, share and usage report
		// pages); the setters below then read the keys this reply spells otherwise.
		HashMap<String, String> infos = new HashMap<String, String>();
		// Every body value, nested arrays and objects included, is flattened to a string with
		// optString. loadFromMap therefore sees, for example, identitylist as JSON text rather
		// than a list.
		for (Iterator<String> keys = body.keys(); keys.hasNext();) {
			String key = keys.next();
			infos.put(key, body.optString(key));
		}
		// loadFromMap runs before the setters, so any field both of them fill ends with the
		// setter's value. Each setter writes even when its key is absent, replacing whatever
		// loadFromMap put in that field.
		config.loadFromMap(infos);
		config.setDetailUrl(body.optString("detailurl"));
		config.setMySchoolUrl(body.optString("myschoolurl"));
		config.setHelpUrl(body.optString("helpurl"));
		config.setRecipesUrl(body.optString("recipesurl"));
		config.setCoursesUrl(body.optString("coursesurl"));
		config.setSongsUrl(body.optString("songsurl"));
		config.setReadingUrl(body.optString("readingurl"));
		config.setStoryUrl(body.optString("storyurl"));
		// The upload token and its download host are stored in the profile URL and login URL
		// fields, so readers of this config find them there under those names.
		config.setProfileUrl(body.optString("qiniutoken"));
		config.setLoginUrl(body.optString("qiniudownurl"));
		config.setReportUrl(body.optString("reporturl"));
		config.setExerciseTeacherDetail(body.optString("exerciseteacherdetail"));
		config.setExerciseParentDetail(body.optString("exerciseparentdetail"));
		config.setNotifyTeacherDetail(body.optString("notifyteacherdetail"));
		config.setNotifyParentDetail(body.optString("notifyparentdetail"));
		config.setNewParentDetail(body.optString("newparentdetail"));
		config.setNewTeacherDetail(body.optString("newteacherdetail"));
		config.setFirstPageUrl(body.optString("smstimesettips"));
		config.setLuckPageUrl(body.optString("luckpageurl"));
		config.setThirdPageUrl(body.optString("acttimesettips"));
		config.setMyScorePageUrl(body.optString("myscorepageurl"));
		config.setTeacherTaskListPageUrl(body.optString("teachertasklistpageurl"));
		config.setLevelInfoPageUrl(body.optString("levelinfopageurl"));
		config.setScoreDetailListPageUrl(body.optString("scoredetaillistpageurl"));
		config.setPopularityTeacherRanking(body.optString("popularityteacherranking"));
	}

	/**
	 * 1059: the teacher's own record (id, head picture, presence pictures, level badge, chat
	 * account).
	 */
	public static Style parseUserInfo(JSONObject json) {
		Style style = new Style();
		JSONObject body = head(style, json);
		// The teacher id, head picture and true name go into font, size and weight, which Style
		// keeps as plain strings.
		style.setFont(body.optString("teacherid"));
		style.setSize(body.optString("headpic"));
		// Kept as one comma-joined string; Style.getTags splits it later and drops empty pieces.
		style.setTagString(body.optString("presencepics"));
		// Written only for a non-empty levelname, so a missing one leaves styleName null rather
		// than empty.
		if (!TextUtils.isEmpty(body.optString("levelname"))) {
			style.setStyleName(body.optString("levelname"));
		}
		// optInt gives 0 when levelcolor is missing or not numeric, so a colour of 0 cannot tell a
		// real zero from no value.
		style.setColor(body.optInt("levelcolor"));
		style.setWeight(body.optString("truename"));
		style.setChatUsername(body.optString("imusername"));
		style.setChatPassword(body.optString("impassword"));
		return style;
	}

	/**
	 * 1060: the schools the teacher belongs to.
	 */
	public static ItemCollection parseSchoolList(JSONObject json) {
		ItemCollection collection = new ItemCollection();
		JSONObject body = head(collection, json);
		JSONArray schools = array(body, "schoollist");
		for (int i = 0; i < schools.length(); i++) {
			JSONObject school = schools.optJSONObject(i);
			if (school == null) {
				continue;
			}
			// The constructor takes id, name, logo and add time in that order. The school's chat
			// group id goes into remark, and schools are added in reply order.
			ShippingInfo info = new ShippingInfo(school.optString("schoolid"), school.optString("schoolname"),
					school.optString("schoollogo"), school.optString("addtime"));
			info.setRemark(school.optString("groupid"));
			collection.addItem(info);
		}
		return collection;
	}

	/**
	 * 1061: the chosen school, the teacher's role in it and the modules it has switched on.
	 */
	public static Group parseTeacherInfo(JSONObject json) {
		Group group = new Group();
		JSONObject body = head(group, json);
		group.setRole(body.optString("role"));
		// object() supplies an empty school when the key is missing, so detail is always set even
		// on an error reply.
		JSONObject school = object(body, "school");
		BannerItem detail = new BannerItem(school.optString("schoolid"), school.optString("schoolname"),
				school.optString("phone"), school.optString("schoollogo"));
		// Only isdemo 1 marks a demo school; a missing or other value gives false.
		detail.setDemo(school.optInt("isdemo") == 1);
		group.setDetail(detail);
		JSONArray functions = array(body, "functions");
		for (int i = 0; i < functions.length(); i++) {
			JSONObject function = functions.optJSONObject(i);
			if (function != null) {
				// Each switched-on module becomes a NamedLink of module id, name and count, with
				// count 0 when absent, in reply order.
				group.addMember(new NamedLink(function.optString("mid"), function.optString("name"),
						function.optInt("count")));
			}
		}
		return group;
	}

	/**
	 * 1166: the school's teacher chat group (id, name, member count, school phone).
	 */
	public static AccountInfo parseSchoolInfo(JSONObject json) {
		AccountInfo info = new AccountInfo();
		JSONObject body = head(info, json);
		// The group id, group name and member count are stored in name, avatarUrl and level, so
		// readers of this AccountInfo must use those getters for them.
		info.setName(body.optString("groupid"));
		info.setAvatarUrl(body.optString("groupname"));
		info.setLevel(body.optInt("count"));
		info.setPhone(body.optString("phone"));
		return info;
	}

	/**
	 * 1008: the newest app version; priority 1 means the update is forced.
	 */
	public static Record parseAppVersion(JSONObject json) {
		Record record = new Record();
		JSONObject body = head(record, json);
		// versionname is kept as text, so comparing versions is left to the caller. The download
		// address goes into code and the description into label.
		record.setName(body.optString("versionname"));
		record.setPriority(body.optInt("priority"));
		record.setCode(body.optString("downloadurl"));
		record.setLabel(body.optString("description"));
		return record;
	}

	/**
	 * 1030/1032: the index of the SMS check transaction the server opened, and the phone the code
	 * went to.
	 */
	public static TextValue parseTransactionIndex(JSONObject json) {
		TextValue value = new TextValue();
		JSONObject body = head(value, json);
		// Both values are copied as sent and read as empty when missing.
		value.setTransactionIndex(body.optString("transactionindex"));
		value.setValue(body.optString("phone"));
		return value;
	}

	/**
	 * 1013: the upload token, the address uploaded files are served from, and the bucket.
	 */
	public static KeyValue parseImToken(JSONObject json) {
		KeyValue value = new KeyValue();
		JSONObject body = head(value, json);
		// The upload token goes into key and the download host into value.
		value.setKey(body.optString("token"));
		value.setValue(body.optString("downloadurl"));
		return value;
	}

	// ---------------------------------------------------------------- classes and babies

	/**
	 * 1062/1149: the school's classes, each with its grade (title = grade id, subtitle = grade
	 * name, imageUrl = class id, linkUrl = class name, as the screens read them).
	 */
	public static ModuleList parseClassList(JSONObject json) {
		ModuleList list = new ModuleList();
		JSONObject body = head(list, json);
		ArrayList<Banner2> groups = new ArrayList<Banner2>();
		JSONArray classes = array(body, "classlist");
		for (int i = 0; i < classes.length(); i++) {
			JSONObject item = classes.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Banner2 group = new Banner2();
			group.setGradeId(item.optString("gradeid"));
			group.setGradeName(item.optString("gradename"));
			group.setClassId(item.optString("classid"));
			group.setClassName(item.optString("classname"));
			groups.add(group);
		}
		// Always receives a list, empty when classlist is missing, so callers can iterate without
		// a null check.
		list.setGroups(groups);
		return list;
	}

	private static ArticleInfo parseBabyEntry(JSONObject item, String classId) {
		ArticleInfo baby = new ArticleInfo();
		baby.setBabyId(item.optString("babyid"));
		baby.setBabyName(item.optString("babyname"));
		baby.setBabyPic(item.optString("babypic"));
		// The chat group id is read for every baby, whether or not the list was asked for one
		// class.
		baby.setGroupId(item.optString("groupid"));
		// A baby without its own class id belongs to the class the list was asked for.
		baby.setClassId(TextUtils.isEmpty(item.optString("classid")) ? classId : item.optString("classid"));
		return baby;
	}

	/**
	 * 1063/1238: the babies of one class; classId is the class the list was asked for.
	 */
	public static NodeList parseBabyList(JSONObject json, String classId) {
		NodeList list = new NodeList();
		JSONObject body = head(list, json);
		ArrayList<ArticleInfo> children = new ArrayList<ArticleInfo>();
		JSONArray babies = array(body, "babylist");
		for (int i = 0; i < babies.length(); i++) {
			JSONObject item = babies.optJSONObject(i);
			if (item != null) {
				// Every baby falls back to the classId passed in, so a list asked for one class
				// reads as that class even when entries omit their own.
				children.add(parseBabyEntry(item, classId));
			}
		}
		list.setChildren(children);
		return list;
	}

	/**
	 * 1145: the babies enrolled through this teacher, each in the shape Baby(JSONObject) reads.
	 */
	public static TargetList parseBabyList(JSONObject json) {
		TargetList list = new TargetList();
		JSONObject body = head(list, json);
		ArrayList<Baby> targets = new ArrayList<Baby>();
		JSONArray babies = array(body, "babylist");
		for (int i = 0; i < babies.length(); i++) {
			JSONObject item = babies.optJSONObject(i);
			if (item != null) {
				// The whole item goes to the Baby constructor, which reads its own keys; this loop
				// only drops non-object entries.
				targets.add(new Baby(item));
			}
		}
		list.setTargets(targets);
		return list;
	}

	/**
	 * 1110: the parents of one baby (name, relation, phone).
	 */
	public static ItemList parseParentsInfo(JSONObject json) {
		ItemList list = new ItemList();
		JSONObject body = head(list, json);
		ArrayList<Credentials> items = new ArrayList<Credentials>();
		JSONArray parents = array(body, "parentlist");
		for (int i = 0; i < parents.length(); i++) {
			JSONObject item = parents.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Credentials parent = new Credentials();
			parent.setName(item.optString("truename"));
			// The relation label is stored as nickname, so a parent's relation to the baby is read
			// through that field.
			parent.setNickname(item.optString("relation"));
			parent.setPhone(item.optString("phone"));
			items.add(parent);
		}
		list.setItems(items);
		return list;
	}

	/**
	 * 1038: one parent's record as the family detail screen shows it (FamilyDetailsActivity:
	 * location the identity's typeid, image the name, title the id, remark the phone, date the
	 * avatar URL).
	 */
	public static DetailWrapper parseParentUserInfo(JSONObject json) {
		DetailWrapper wrapper = new DetailWrapper();
		JSONObject body = head(wrapper, json);
		ReportItem detail = new ReportItem();
		// userid fills both identifier and title, so code keyed on either sees the same id.
		detail.setIdentifier(body.optString("userid"));
		detail.setTitle(body.optString("userid"));
		detail.setSubtitle4(body.optString("nickname"));
		detail.setImage(body.optString("truename"));
		detail.setDate(body.optString("headpic"));
		// iscontact is stored in count as an int, 0 when absent.
		detail.setCount(body.optInt("iscontact"));
		detail.setRemark(body.optString("phone"));
		detail.setLocation(body.optString("typeid"));
		// The chat group id goes into link; nickname goes into subtitle4, which the method comment
		// does not list among the screen's fields.
		detail.setLink(body.optString("groupid"));
		wrapper.setDetail(detail);
		return wrapper;
	}

	/**
	 * 1005: a teacher's archive (picture, graduate school, profile text, honour pictures, name,
	 * phone, presence pictures), the fields buildTeacherInfo sends back, and the gender and
	 * birthday 1174 and 1173 save.
	 */
	public static com.elraro.entity.dto.Article parseUserDetail(JSONObject json) {
		com.elraro.entity.dto.Article article = new com.elraro.entity.dto.Article();
		JSONObject body = head(article, json);
		// The picture URL goes into name and the profile text into url. These Article fields carry
		// the 1005 keys, not what their names suggest.
		article.setName(body.optString("pictureurl"));
		article.setSummaryText(body.optString("graduate"));
		article.setUrl(body.optString("profile"));
		// honour and presencepics are kept as the raw strings sent; nothing is split here.
		article.setCategoryString(body.optString("honour"));
		article.setAuthor(body.optString("truename"));
		article.setPublisher(body.optString("phone"));
		article.setTagString(body.optString("presencepics"));
		// gender is stored in count as an int, read as 0 when missing, and the birthday is kept as
		// text.
		article.setCount(body.optInt("gender"));
		article.setBirth(body.optString("birthday"));
		return article;
	}

	// ---------------------------------------------------------------- sign-in

	/**
	 * One record of a baby's sign-in calendar; recordtype picks the kind the calendar draws:
	 * 1 sign-in machine, 2 card, 3 pick-up, anything else a status (leave, absence) record. The
	 * day's list (FeedAdapter3) shows signerpic as the avatar, signpic (comma-separated) as the
	 * photos (a pick-up's one photo in its avatar place) and signer as the text.
	 */
	private static Object parseCalendarRecord(JSONObject item) {
		// A recordtype of 0, a missing one or any code above 3 falls to the default branch and
		// becomes a StatusRecord.
		switch (item.optInt("recordtype")) {
		case 1: {
			SignInRecord record = new SignInRecord();
			// direction and state land in score and rank here, but in other fields for the other
			// record types, so readers must check the object's class before reading them.
			record.setScore(item.optInt("direction"));
			record.setRank(item.optInt("state"));
			record.setStartTime(item.optString("signtime"));
			record.setAnswer(item.optString("signerpic"));
			record.setChoices(item.optString("signpic"));
			record.setNote(item.optString("signer"));
			return record;
		}
		case 2: {
			CardRecord record = new CardRecord();
			record.setTotal(item.optInt("direction"));
			record.setDone(item.optInt("state"));
			record.setStartTime(item.optString("signtime"));
			// A card record keeps signerpic in endTime and signpic in tagsText, unlike the other
			// types.
			record.setEndTime(item.optString("signerpic"));
			record.setTagsText(item.optString("signpic"));
			record.setTeacher(item.optString("signer"));
			return record;
		}
		case 3: {
			PickupRecord record = new PickupRecord();
			record.setSeats(item.optInt("direction"));
			record.setStartTime(item.optString("signtime"));
			// A pick-up record takes its second time from alttime and keeps signpic in
			// description.
			record.setEndTime(item.optString("alttime"));
			record.setDescription(item.optString("signpic"));
			record.setTitle(item.optString("signer"));
			return record;
		}
		default: {
			StatusRecord record = new StatusRecord();
			// The status record is the only type that takes kind; it stores signerpic in content
			// and signpic in createdAt.
			record.setPriority(item.optInt("kind"));
			record.setSendTime(item.optString("signtime"));
			record.setModifiedAt(item.optString("alttime"));
			record.setContent(item.optString("signerpic"));
			record.setCreatedAt(item.optString("signpic"));
			record.setTitle(item.optString("signer"));
			return record;
		}
		}
	}

	/**
	 * 1086: a baby's sign-in records of one month, grouped by day ("yyyy-MM-dd", the first ten
	 * characters of signtime) in the order the server sends them. The task sets name and enabled.
	 */
	public static SettingsBundle parseSignInMap(JSONObject json) {
		SettingsBundle bundle = new SettingsBundle();
		JSONObject body = head(bundle, json);
		HashMap<String, ArrayList<Object>> map = new HashMap<String, ArrayList<Object>>();
		JSONArray records = array(body, "signlist");
		for (int i = 0; i < records.length(); i++) {
			JSONObject item = records.optJSONObject(i);
			// A signtime shorter than ten characters cannot yield a day key, so that record is
			// skipped before substring could fail.
			if (item == null || item.optString("signtime").length() < 10) {
				continue;
			}
			// A full "yyyy-MM-dd HH:mm:ss" time of nineteen characters is keyed by its first ten.
			// Records of one day share one list in arrival order, while the HashMap keeps no order
			// between days.
			String day = item.optString("signtime").substring(0, 10);
			ArrayList<Object> list = map.get(day);
			if (list == null) {
				list = new ArrayList<Object>();
				map.put(day, list);
			}
			// The list holds whatever class parseCalendarRecord picked, which is why its element
			// type is Object.
			list.add(parseCalendarRecord(item));
		}
		bundle.setMap(map);
		return bundle;
	}

	/**
	 * 1087: the babies of one class with today's sign-in state (teachersign 1 = signed in by a
	 * teacher, selfsign 1 = signed in by the family); classId is kept as each baby's key.
	 */
	public static LabeledSections parseSignInBabies(JSONObject json, String classId) {
		LabeledSections sections = new LabeledSections();
		JSONObject body = head(sections, json);
		ArrayList<Lesson> lessons = new ArrayList<Lesson>();
		JSONArray babies = array(body, "babylist");
		for (int i = 0; i < babies.length(); i++) {
			JSONObject item = babies.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Lesson lesson = new Lesson();
			lesson.setTitle(item.optString("babyid"));
			lesson.setSummary(item.optString("babyname"));
			lesson.setCover(item.optString("babypic"));
			// teachersign and selfsign are stored as ints in score and sortOrder, 0 when absent.
			lesson.setScore(item.optInt("teachersign"));
			lesson.setSortOrder(item.optInt("selfsign"));
			// Every lesson gets the same classId passed in, whatever the reply says.
			lesson.setKey(classId);
			lessons.add(lesson);
		}
		sections.setSections(lessons);
		return sections;
	}

	/**
	 * 1088: the ids of the babies the manual sign-in was recorded for.
	 */
	public static StringList parseBaseResult(JSONObject json) {
		StringList list = new StringList();
		JSONObject body = head(list, json);
		// An absent babyidlist gives an empty list, never null.
		list.setValues(strings(body, "babyidlist"));
		return list;
	}

	/**
	 * 1089: per baby of a class, the days signed in during the month asked for.
	 */
	public static TitledLinks parseBabySignList(JSONObject json) {
		TitledLinks links = new TitledLinks();
		JSONObject body = head(links, json);
		ArrayList<ContactEntry> entries = new ArrayList<ContactEntry>();
		JSONArray babies = array(body, "babylist");
		for (int i = 0; i < babies.length(); i++) {
			JSONObject item = babies.optJSONObject(i);
			if (item == null) {
				continue;
			}
			ContactEntry entry = new ContactEntry();
			// babyid goes into name and babyname into pinyin, so any sort or search on those
			// fields works on the id and the name text.
			entry.setName(item.optString("babyid"));
			entry.setPinyin(item.optString("babyname"));
			// signdays is stored as an int in sortOrder, 0 when missing. key, title and classList
			// on the result are not set here.
			entry.setSortOrder(item.optInt("signdays"));
			entry.setRemark(item.optString("babypic"));
			entries.add(entry);
		}
		links.setLinks(entries);
		return links;
	}

	/**
	 * 1090: the first and last day sign-in records can be asked for.
	 */
	public static LabelValue parseServerDateRange(JSONObject json) {
		LabelValue value = new LabelValue();
		JSONObject body = head(value, json);
		// Both dates stay as the text sent; no parsing or range check happens here.
		value.setLabel(body.optString("startdate"));
		value.setValue(body.optString("enddate"));
		return value;
	}

	/**
	 * One sign-in message (keys as in the signmsg table of LocalStore, plus the pictures and
	 * flags the message list shows).
	 */
	private static Book parseSignMessage(JSONObject item) {
		Book book = new Book();
		book.setBabyId(item.optString("babyid"));
		book.setBabyName(item.optString("babyname"));
		book.setBabyPic(item.optString("babypic"));
		book.setGradeName(item.optString("gradename"));
		book.setClassName(item.optString("classname"));
		book.setParentName(item.optString("parentname"));
		book.setRelation(item.optString("relation"));
		book.setCreateTime(item.optString("createtime"));
		book.setTimeTip(item.optString("timetip"));
		book.setType(item.optInt("type"));
		// The three pictures are stored in category, edition and note, and isnew, an int, in
		// duration.
		book.setCategory(item.optString("signpic"));
		book.setEdition(item.optString("parentpic"));
		book.setNote(item.optString("parentpic2"));
		book.setDuration(item.optInt("isnew"));
		// visible defaults to 1 when the key is absent, so a row is visible unless the reply sends
		// a value other than 1.
		book.setVisible(item.optInt("visible", 1) == 1);
		return book;
	}

	/**
	 * 1093: a page of the babies' sign-in messages, newest first; selindex is the cursor the next
	 * page is asked from.
	 */
	public static SectionGroup parseSignInPage(JSONObject json) {
		SectionGroup group = new SectionGroup();
		JSONObject body = head(group, json);
		ArrayList<Book> entries = new ArrayList<Book>();
		JSONArray list = array(body, "signlist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				entries.add(parseSignMessage(item));
			}
		}
		group.setEntries(entries);
		// selindex and pageindex are read as ints, 0 when missing; level is the cursor the next
		// request sends back.
		group.setLevel(body.optInt("selindex"));
		group.setPosition(body.optInt("pageindex"));
		return group;
	}

	/**
	 * 1228: a page of the teachers' sign-in messages, in the same shape as 1093 (babyname and
	 * babypic hold the teacher's name and picture). Its rows are teachers', so none is "visible":
	 * the sign audio reads a not-visible row as a teacher ("X老师", cache key "-T").
	 */
	public static SectionGroup parseTeacherSignInPage(JSONObject json) {
		SectionGroup group = parseSignInPage(json);
		// Runs after parseSignInPage has set visible from the reply, so every row ends not visible
		// whatever the reply sent.
		for (Book book : group.getEntries()) {
			book.setVisible(false);
		}
		return group;
	}

	/**
	 * 1209: how many seconds apart the sign-in messages are polled.
	 */
	public static PageRequest parseFrequency(JSONObject json) {
		PageRequest request = new PageRequest();
		JSONObject body = head(request, json);
		// The interval is stored in pageSize and reads as 0 when frequency is missing.
		request.setPageSize(body.optInt("frequency"));
		return request;
	}

	// ---------------------------------------------------------------- pick-up

	/**
	 * 1078: a page of pick-up requests (keys as in the pickup table of LocalStore); pageNumber is
	 * the cursor of the next page. The task sets totalCount to the list type it asked for.
	 */
	public static PagedItems parsePickupList(JSONObject json) {
		PagedItems paged = new PagedItems();
		JSONObject body = head(paged, json);
		ArrayList<UserProfile> items = new ArrayList<UserProfile>();
		JSONArray list = array(body, "pickuplist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item == null) {
				continue;
			}
			UserProfile profile = new UserProfile();
			// Each row copies the pickup table's keys; status and remind are ints and the rest are
			// strings as sent.
			profile.setPickupId(item.optString("pickupid"));
			profile.setBabyId(item.optString("babyid"));
			profile.setBabyName(item.optString("babyname"));
			profile.setGradeName(item.optString("gradename"));
			profile.setClassName(item.optString("classname"));
			profile.setCreateTime(item.optString("createtime"));
			profile.setBabyPic(item.optString("babypic"));
			profile.setImage(item.optString("img"));
			profile.setStatus(item.optInt("status"));
			profile.setRemind(item.optInt("remind"));
			profile.setParentPic(item.optString("parentpic"));
			profile.setPickupMsg(item.optString("pickupmsg"));
			profile.setConfirmTime(item.optString("confirmtime"));
			items.add(profile);
		}
		paged.setItems(items);
		// selindex becomes the page number the next request sends, and pagecount is kept beside
		// it; a missing cursor reads as 0.
		paged.setPageNumber(body.optInt("selindex"));
		paged.setPageCount(body.optInt("pagecount"));
		return paged;
	}

	// ---------------------------------------------------------------- notices and messages

	/**
	 * One notice or activity of the dynamics lists (1095).
	 */
	private static Product2 parseNotice(JSONObject item, boolean detail) {
		Product2 notice = new Product2();
		// msgid is an int, so a missing id reads as 0; pics stays one string as sent.
		notice.setMsgId(item.optInt("msgid"));
		notice.setTitle(item.optString("title"));
		notice.setContent(item.optString("txtcontent"));
		notice.setPics(item.optString("pics"));
		notice.setCreateTime(item.optString("createtime"));
		notice.setPublisher(item.optString("publisher"));
		notice.setHasRead(item.optInt("hasread"));
		notice.setEditable(item.optInt("editable"));
		// The time range and counters are read only for detail lists; a plain list leaves them at
		// their defaults even when the reply carries them.
		if (detail) {
			notice.setTimeStart(item.optString("timestart"));
			notice.setTimeEnd(item.optString("timeend"));
			notice.setUnreadCount(item.optInt("cntunread"));
			notice.setApplyCount(item.optInt("cntapply"));
		}
		return notice;
	}

	private static CountedList parseNotices(JSONObject json, boolean detail) {
		CountedList list = new CountedList();
		JSONObject body = head(list, json);
		ArrayList<Product2> items = new ArrayList<Product2>();
		JSONArray messages = array(body, "msglist");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject item = messages.optJSONObject(i);
			if (item != null) {
				items.add(parseNotice(item, detail));
			}
		}
		list.setItems(items);
		// The selindex cursor goes into count, so count on this list is a cursor, not the number
		// of items.
		list.setCount(body.optInt("selindex"));
		return list;
	}

	/**
	 * 1095 with msgtype 3 (activities): notices that also carry their time range and counters.
	 */
	public static CountedList parseMessageListDetail(JSONObject json) {
		return parseNotices(json, true);
	}

	/**
	 * 1095 for the other message types: a page of notices; count is the cursor of the next page.
	 */
	public static CountedList parseMessageList(JSONObject json) {
		return parseNotices(json, false);
	}

	/**
	 * 1099: the detail of a notice sent to teachers, as the reader sees it.
	 */
	public static DateRecord parseTeacherNoticeDetail(JSONObject json) {
		DateRecord record = new DateRecord();
		JSONObject body = head(record, json);
		// The sender's name, picture, grade names, class names and phone go into code, url, name,
		// type and label, in that order.
		record.setCode(body.optString("truename"));
		record.setUrl(body.optString("headpic"));
		record.setName(body.optString("gradenames"));
		record.setType(body.optString("classnames"));
		record.setLabel(body.optString("phone"));
		// what the remind button (1135) sends and when it was last pressed; the read time, once
		// there, replaces the button
		record.setTime(body.optString("remindtime"));
		record.setMessageId(body.optInt("msgid"));
		record.setExtra(body.optString("userid"));
		// readtime is stored in note as text, empty when the teacher has not read it.
		record.setNote(body.optString("readtime"));
		return record;
	}

	/**
	 * 1100: who has read a notice (userid, name, picture, isread) and the counts; the row flag
	 * marks a teacher's row (isteacher), which opens the teacher's read detail.
	 */
	public static ProgressStats parseReadStatusPage(JSONObject json) {
		ProgressStats stats = new ProgressStats();
		JSONObject body = head(stats, json);
		// The total number of users and the number who have read are read as ints, 0 when missing.
		stats.setTotal(body.optInt("total"));
		stats.setCompleted(body.optInt("readcount"));
		// what the grid's next load sends back: the number of pages and the page to ask for next
		stats.setCorrect(body.optInt("selindex"));
		stats.setIncorrect(body.optInt("pageindex"));
		ArrayList<FlaggedRecord> items = new ArrayList<FlaggedRecord>();
		JSONArray users = array(body, "userlist");
		for (int i = 0; i < users.length(); i++) {
			JSONObject item = users.optJSONObject(i);
			if (item == null) {
				continue;
			}
			FlaggedRecord record = new FlaggedRecord();
			record.setName(item.optString("userid"));
			// isteacher is stored as an int flag, 0 when absent, so rows without it open as
			// non-teacher rows.
			record.setFlag(item.optInt("isteacher"));
			record.setValue(item.optString("truename"));
			record.setKind(item.optString("headpic"));
			items.add(record);
		}
		stats.setItems(items);
		return stats;
	}

	/**
	 * 1101: a baby's parents and whether each has read the notice.
	 */
	public static ContactInfo parseParentNoticeDetail(JSONObject json) {
		ContactInfo info = new ContactInfo();
		JSONObject body = head(info, json);
		info.setName(body.optString("babyname"));
		info.setPhone(body.optString("babypic"));
		info.setEmail(body.optString("gradename"));
		info.setAddress(body.optString("classname"));
		ArrayList<TimedRecord> tags = new ArrayList<TimedRecord>();
		JSONArray parents = array(body, "parentlist");
		for (int i = 0; i < parents.length(); i++) {
			JSONObject item = parents.optJSONObject(i);
			if (item == null) {
				continue;
			}
			TimedRecord record = new TimedRecord();
			record.setAuthor(item.optString("phone"));
			record.setStatus(item.optInt("isread"));
			record.setUrl(item.optString("relation"));
			record.setSubtitle(item.optString("truename"));
			record.setTitle(item.optString("headpic"));
			// publishTime is set only for a non-empty readtime, so unread parents keep the value
			// TimedRecord starts with.
			if (!TextUtils.isEmpty(item.optString("readtime"))) {
				record.setPublishTime(item.optString("readtime"));
			}
			record.setThumbnail(item.optString("userid"));
			// the message a reminder is for, and when this parent was last reminded
			record.setCount(item.optInt("msgid"));
			// TimedRecord.parseTimestamp does the conversion; this parser passes the text on
			// unchanged.
			record.parseTimestamp(item.optString("remindtime"));
			tags.add(record);
		}
		info.setTags(tags);
		return info;
	}

	/**
	 * 1102: who has signed up for an activity and the counts.
	 */
	public static StatsGroup parseSignUpPage(JSONObject json) {
		StatsGroup group = new StatsGroup();
		JSONObject body = head(group, json);
		// The counts and cursors use the same four fields as parseReadStatusPage, with signupcount
		// in the place of readcount.
		group.setTotal(body.optInt("total"));
		group.setCompleted(body.optInt("signupcount"));
		group.setCorrect(body.optInt("selindex"));
		group.setIncorrect(body.optInt("pageindex"));
		ArrayList<AddressEntry> details = new ArrayList<AddressEntry>();
		JSONArray users = array(body, "userlist");
		for (int i = 0; i < users.length(); i++) {
			JSONObject item = users.optJSONObject(i);
			if (item == null) {
				continue;
			}
			AddressEntry entry = new AddressEntry();
			entry.setPrimary(item.optString("userid"));
			entry.setTertiary(item.optString("truename"));
			entry.setSecondary(item.optString("headpic"));
			details.add(entry);
		}
		group.setDetails(details);
		return group;
	}

	/**
	 * 1103: one family's sign-up for an activity.
	 */
	public static StringRecord parseSignUpDetail(JSONObject json) {
		StringRecord record = new StringRecord();
		JSONObject body = head(record, json);
		record.setTitle(body.optString("babyname"));
		record.setAuthor(body.optString("babypic"));
		record.setPublisher(body.optString("gradename"));
		record.setIsbn(body.optString("classname"));
		record.setCoverUrl(body.optString("phone"));
		record.setFormat(body.optString("userid"));
		record.setEdition(body.optString("parentname"));
		record.setLanguage(body.optString("parentpic"));
		record.setSummary(body.optString("signuptime"));
		record.setGenre(body.optString("groupid"));
		return record;
	}

	/**
	 * 1104: a sent notice as the publish screen edits it again; sendobjarray holds classes
	 * (sendobjtype other than 3) or babies (sendobjtype 3), each {id, name, pic}.
	 */
	public static Detail parseSendObjectDetail(JSONObject json) {
		Detail detail = new Detail();
		JSONObject body = head(detail, json);
		// The notice's title and content are stored in start and end, and images become a string
		// list in reply order.
		detail.setStart(body.optString("title"));
		detail.setEnd(body.optString("content"));
		detail.setTags(strings(body, "images"));
		// sendobjtype must be stored before the loop, because each entry is sorted by reading it
		// back through getCount. With type 3 every entry becomes a Lesson; otherwise each becomes
		// a Banner2.
		detail.setCount(body.optInt("sendobjtype"));
		ArrayList<Banner2> classes = new ArrayList<Banner2>();
		ArrayList<Lesson> babies = new ArrayList<Lesson>();
		JSONArray targets = array(body, "sendobjarray");
		for (int i = 0; i < targets.length(); i++) {
			JSONObject item = targets.optJSONObject(i);
			if (item == null) {
				continue;
			}
			if (detail.getCount() == 3) {
				Lesson baby = new Lesson();
				baby.setTitle(item.optString("id"));
				baby.setSummary(item.optString("name"));
				baby.setCover(item.optString("pic"));
				babies.add(baby);
			} else {
				Banner2 group = new Banner2();
				group.setImageUrl(item.optString("id"));
				group.setLinkUrl(item.optString("name"));
				classes.add(group);
			}
		}
		// Both lists are always set and one of them is empty, so the screen can read either
		// without a null check.
		detail.setOptions(classes);
		detail.setSections(babies);
		detail.setStartLabel(body.optString("sendsmstime"));
		// isinputregcount is read as an int into level; the sms time, contact man, phone and time
		// range are strings as sent.
		detail.setLevel(body.optInt("isinputregcount"));
		detail.setEndLabel(body.optString("linkman"));
		detail.setLocation(body.optString("phone"));
		detail.setStartDisplay(body.optString("starttime"));
		detail.setEndDisplay(body.optString("endtime"));
		return detail;
	}

	/**
	 * 1105/1109: a page of messages waiting for (or done with) audit; count is the cursor of
	 * the next page.
	 */
	public static GroupInfo parseMessagePage(JSONObject json) {
		GroupInfo info = new GroupInfo();
		JSONObject body = head(info, json);
		ArrayList<OrderInfo> items = new ArrayList<OrderInfo>();
		JSONArray messages = array(body, "msglist");
		for (int i = 0; i < messages.length(); i++) {
			JSONObject item = messages.optJSONObject(i);
			if (item == null) {
				continue;
			}
			OrderInfo order = new OrderInfo();
			// msgid, msgtype and status are ints, so any of them missing reads as 0.
			order.setMsgId(item.optInt("msgid"));
			order.setMsgType(item.optInt("msgtype"));
			order.setTitle(item.optString("title"));
			order.setContent(item.optString("txtcontent"));
			order.setPics(item.optString("pics"));
			order.setCreateTime(item.optString("createtime"));
			order.setPublisher(item.optString("publisher"));
			order.setStatus(item.optInt("status"));
			items.add(order);
		}
		info.setItems(items);
		// As in parseNotices, count holds the selindex cursor, not the list size.
		info.setCount(body.optInt("selindex"));
		return info;
	}

	private static TaskInfo parseSwitches(JSONObject json) {
		// Shared by 1106, 1108 and 1181. The overall switch goes into finished, and each message
		// type becomes a Setting of id, name and switch, all 0 or empty when missing.
		TaskInfo info = new TaskInfo();
		JSONObject body = head(info, json);
		info.setName(body.optString("truename"));
		info.setTeacher(body.optString("phone"));
		info.setSubject(body.optString("headpic"));
		info.setGrade(body.optString("gradename"));
		info.setClassName(body.optString("classname"));
		info.setFinished(body.optInt("switch"));
		ArrayList<Setting> lessons = new ArrayList<Setting>();
		JSONArray types = array(body, "msgtypelist");
		for (int i = 0; i < types.length(); i++) {
			JSONObject item = types.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Setting setting = new Setting();
			setting.setId(item.optInt("msgtype"));
			setting.setName(item.optString("name"));
			setting.setStatus(item.optInt("switch"));
			lessons.add(setting);
		}
		info.setLessons(lessons);
		return info;
	}

	/**
	 * 1106/1108: a teacher's audit switches (the teacher, the overall switch and one switch per
	 * message type).
	 */
	public static TaskInfo parseMsgSwitchPage(JSONObject json) {
		return parseSwitches(json);
	}

	/**
	 * 1181: the same switches, asked through /auditing.
	 */
	public static TaskInfo parseMsgSwitchDetail(JSONObject json) {
		return parseSwitches(json);
	}

	private static void parseAuditTeachers(ExerciseInfo info, JSONObject body) {
		// Fills an entity head has already filled, so the header fields survive. It takes
		// ExerciseInfo, which lets AuditSet reuse it.
		info.setEnabled(body.optInt("switch"));
		ArrayList<CityItem> users = new ArrayList<CityItem>();
		JSONArray teachers = array(body, "teacherlist");
		for (int i = 0; i < teachers.length(); i++) {
			JSONObject item = teachers.optJSONObject(i);
			if (item == null) {
				continue;
			}
			CityItem user = new CityItem();
			user.setName(item.optString("teacherid"));
			user.setPinyin(item.optString("truename"));
			user.setAlias(item.optString("phone"));
			// audittypes stays one string as sent; the audited types are not split here.
			user.setCode(item.optString("audittypes"));
			user.setRegion(item.optString("headpic"));
			user.setRemark(item.optString("classname"));
			user.setEnabled(item.optInt("switch"));
			users.add(user);
		}
		info.setExercises(users);
	}

	/**
	 * 1107: the school's audit switch and its teachers with the message types audited for each.
	 */
	public static ExerciseInfo parseAuditSetPage(JSONObject json) {
		ExerciseInfo info = new ExerciseInfo();
		// head runs first, as the argument, then the teachers are read from the body it returns.
		parseAuditTeachers(info, head(info, json));
		return info;
	}

	/**
	 * 1178: the same list, asked through /auditing.
	 */
	public static AuditSet parseAuditSetPageV2(JSONObject json) {
		AuditSet set = new AuditSet();
		parseAuditTeachers(set, head(set, json));
		return set;
	}

	/**
	 * 1117: the grades and classes the teacher can filter messages by (ismenu 1 = shown in the
	 * menu).
	 */
	public static EntryList2 parseMenuAndClasses(JSONObject json) {
		EntryList2 list = new EntryList2();
		JSONObject body = head(list, json);
		ArrayList<ConversationOption> entries = new ArrayList<ConversationOption>();
		JSONArray classes = array(body, "classlist");
		for (int i = 0; i < classes.length(); i++) {
			JSONObject item = classes.optJSONObject(i);
			if (item == null) {
				continue;
			}
			ConversationOption option = new ConversationOption();
			option.setLabel(item.optString("gradeid"));
			option.setHint(item.optString("gradename"));
			option.setCategory(item.optString("classid"));
			option.setCode(item.optString("classname"));
			// Only ismenu 1 gives true; a missing or other value gives false.
			option.setEnabled(item.optInt("ismenu") == 1);
			entries.add(option);
		}
		list.setEntries(entries);
		return list;
	}

	/**
	 * 1169: the unread counts of the message types asked for (buildMsgTypeList), each
	 * {msgtype, count}; every type has its own field, read by the home and dynamics badges.
	 */
	public static ParamValues parseUnreadCount(JSONObject json) {
		ParamValues values = new ParamValues();
		JSONObject body = head(values, json);
		JSONArray types = array(body, "msgtypelist");
		for (int i = 0; i < types.length(); i++) {
			JSONObject item = types.optJSONObject(i);
			if (item == null) {
				continue;
			}
			// count is read once per entry before the switch. A type listed twice ends with the
			// later count, a type with no case, such as 4, is ignored, and types absent from the
			// reply keep 0.
			int count = item.optInt("count");
			switch (item.optInt("msgtype")) {
			case 1:
				values.setWidth(count);
				break;
			case 2:
				values.setHeight(count);
				break;
			case 3:
				values.setDepth(count);
				break;
			case 14:
				values.setRadius(count);
				break;
			case 6:
				values.setBottom(count);
				break;
			case 7:
				values.setMargin(count);
				break;
			case 15:
				values.setPadding(count);
				break;
			case 16:
				values.setRight(count);
				break;
			case 17:
				values.setAlpha(count);
				break;
			case 18:
				values.setLeft(count);
				break;
			case 20:
				values.setTop(count);
				break;
			default:
				break;
			}
		}
		return values;
	}

	// ---------------------------------------------------------------- growth records

	/**
	 * One class album (keys as in the classalbums table that AlbumSaveTask fills from it).
	 */
	private static Survey parseAlbum(JSONObject item) {
		Survey album = new Survey();
		// pid is read as a long while kid is an int. The album's own fields stay on Survey, and
		// the post's fields go into the nested MessageRecord.
		album.setPid(item.optLong("pid"));
		album.setKid(item.optInt("kid"));
		album.setDeletable(item.optInt("deletable"));
		album.setGrowUpDay(item.optString("growupday"));
		album.setLabelTime(item.optString("lbltime"));
		album.setShareUrl(item.optString("shareurl"));
		album.setWeek(item.optString("week"));
		MessageRecord record = new MessageRecord();
		record.setAddLat(item.optString("addlat"));
		record.setAddLng(item.optString("addlng"));
		record.setAddress(item.optString("address"));
		record.setTxtContent(item.optString("txtcontent"));
		record.setIsDefault(item.optInt("isdefault"));
		record.setLookCount(item.optInt("lookcount"));
		record.setShareCount(item.optInt("sharecount"));
		record.setImgs(item.optString("imgs"));
		record.setLastTime(item.optString("lasttime"));
		record.setRecordTime(item.optString("recordtime"));
		record.setUserName(item.optString("username"));
		record.setUserPic(item.optString("userpic"));
		record.setRecordType(item.optInt("recordtype"));
		record.setVideoUrl(item.optString("videourl"));
		// The review state: PostListAdapter marks 0 (waiting) and 2 (refused) and hides their actions.
		record.setMode(item.optInt("state", 1));
		album.setRecord(record);
		ArrayList<ListEntry> comments = new ArrayList<ListEntry>();
		JSONArray commentList = array(item, "commentlist");
		for (int i = 0; i < commentList.length(); i++) {
			JSONObject comment = commentList.optJSONObject(i);
			if (comment != null) {
				// The comment's own fromid is passed as the writer, the same argument parseComment
				// takes from its caller.
				comments.add(parseCommentEntry(comment, comment.optString("fromid")));
			}
		}
		album.setComments(comments);
		ArrayList<Option> points = new ArrayList<Option>();
		JSONArray pointList = array(item, "pointlist");
		for (int i = 0; i < pointList.length(); i++) {
			JSONObject point = pointList.optJSONObject(i);
			if (point != null) {
				// As with comments, each point's fromid is passed as the giver.
				points.add(parsePointEntry(point, point.optString("fromid")));
			}
		}
		album.setPoints(points);
		ArrayList<CodedLabel> likes = new ArrayList<CodedLabel>();
		JSONArray likeList = array(item, "likelist");
		for (int i = 0; i < likeList.length(); i++) {
			JSONObject like = likeList.optJSONObject(i);
			if (like == null) {
				continue;
			}
			CodedLabel label = new CodedLabel();
			// A like keeps pid as code and the liker's id and name in label and note.
			label.setCode(like.optInt("pid"));
			label.setLabel(like.optString("fromid"));
			label.setNote(like.optString("fromname"));
			likes.add(label);
		}
		album.setLikes(likes);
		return album;
	}

	/**
	 * A comment {pid, fromid, fromname, reply, toid, toname, content}, the shape AlbumSaveTask
	 * stores; fromId is who wrote it.
	 */
	private static ListEntry parseCommentEntry(JSONObject item, String fromId) {
		ListEntry entry = new ListEntry();
		entry.setOrder(item.optInt("pid"));
		// title comes from the fromId argument rather than the item, so parseComment can name the
		// writer even when the stored reply carries no fromid.
		entry.setTitle(fromId);
		entry.setUrl(item.optString("fromname"));
		entry.setFlagB(item.optInt("reply"));
		entry.setSummary(item.optString("toid"));
		entry.setDescription(item.optString("toname"));
		entry.setImage(item.optString("content"));
		return entry;
	}

	/**
	 * A "point" (like) {pid, fromid, fromname}; fromId is who gave it.
	 */
	private static Option parsePointEntry(JSONObject item, String fromId) {
		Option option = new Option();
		option.setOrder(item.optInt("pid"));
		// As in parseCommentEntry, the giver comes from the argument, not from the item.
		option.setTitle(fromId);
		option.setDescription(item.optString("fromname"));
		return option;
	}

	/**
	 * 1148/1198/1199: a page of class albums, newest first, and the tip of what is new since
	 * the last visit (latest {tips, time}).
	 */
	public static SectionInfo parseGrowthList(JSONObject json) {
		SectionInfo info = new SectionInfo();
		JSONObject body = head(info, json);
		// object() gives an empty latest when it is missing, so the tip and time read as empty and
		// detail is always set.
		JSONObject latest = object(body, "latest");
		KeyValuePair meta = new KeyValuePair();
		meta.setKey(latest.optString("tips"));
		meta.setValue(latest.optString("time"));
		info.setDetail(meta);
		ArrayList<Survey> albums = new ArrayList<Survey>();
		JSONArray list = array(body, "albumlist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item != null) {
				// Albums keep reply order, and each carries its own comment, point and like lists.
				albums.add(parseAlbum(item));
			}
		}
		info.setOptions(albums);
		return info;
	}

	/**
	 * 1152: the comment the server stored (pid = its id); userId is the one who wrote it. The
	 * task fills in the text and the reply target it sent.
	 */
	public static AccountWrapper parseComment(JSONObject json, String userId) {
		AccountWrapper wrapper = new AccountWrapper();
		JSONObject body = head(wrapper, json);
		// The body itself is the comment, so pid, reply, toid, toname and content are read
		// directly from it.
		wrapper.setAccount(parseCommentEntry(body, userId));
		return wrapper;
	}

	/**
	 * 1153: the point the server stored (pid = its id); userId is the one who gave it.
	 */
	public static PayloadHolder parseLikePoint(JSONObject json, String userId) {
		PayloadHolder holder = new PayloadHolder();
		JSONObject body = head(holder, json);
		// The body itself is the point, read with userId as the giver.
		holder.setPayload(parsePointEntry(body, userId));
		return holder;
	}

	/**
	 * Who looked at or shared an album: one SessionInfo per user, listed in records and grouped
	 * by day (first ten characters of time) in recordsByKey; page is how many looked, total how
	 * many could.
	 */
	private static ReportInfo parseUserRecords(JSONObject json) {
		ReportInfo info = new ReportInfo();
		JSONObject body = head(info, json);
		info.setTotal(body.optInt("total"));
		// count, the number who looked or shared, is stored as page beside total.
		info.setPage(body.optInt("count"));
		ArrayList<SessionInfo> records = new ArrayList<SessionInfo>();
		HashMap<String, ArrayList<SessionInfo>> byDay = new HashMap<String, ArrayList<SessionInfo>>();
		JSONArray users = array(body, "userlist");
		for (int i = 0; i < users.length(); i++) {
			JSONObject item = users.optJSONObject(i);
			if (item == null) {
				continue;
			}
			SessionInfo record = new SessionInfo();
			record.setAvatar(item.optString("headpic"));
			record.setSubtitle(item.optString("truename"));
			// time is stored whole in name, while the grouping below uses only its day part.
			record.setName(item.optString("time"));
			record.setCount(item.optInt("count"));
			records.add(record);
			String time = item.optString("time");
			// A time shorter than ten characters is used whole as its key, so unlike
			// parseSignInMap such a record is kept. The same SessionInfo object sits both in
			// records and in its day's list.
			String day = time.length() >= 10 ? time.substring(0, 10) : time;
			ArrayList<SessionInfo> list = byDay.get(day);
			if (list == null) {
				list = new ArrayList<SessionInfo>();
				byDay.put(day, list);
			}
			list.add(record);
		}
		info.setRecords(records);
		info.setRecordsByKey(byDay);
		return info;
	}

	/**
	 * 1202: who looked at an album.
	 */
	public static ReportInfo parseReadList(JSONObject json) {
		// 1202, its simple form and 1212 all share parseUserRecords, so a change there affects all
		// three lists.
		return parseUserRecords(json);
	}

	/**
	 * 1202 (listener id 12021): the same reply, for the screen that shows the plain list.
	 */
	public static ReportInfo parseReadListSimple(JSONObject json) {
		return parseUserRecords(json);
	}

	/**
	 * 1212: who shared an album.
	 */
	public static ReportInfo parseShareList(JSONObject json) {
		return parseUserRecords(json);
	}

	// ---------------------------------------------------------------- points (积分)

	/**
	 * The points an action earned {status 1 = there are points to show, type 1 = toast, 2 =
	 * reward dialog, taskname, times, addtype 1 = added, ratio, integral, unit, showflag,
	 * showcount, toastcount}, as BaseActivity.showIntegralToast shows them.
	 */
	private static Product parseIntegral(JSONObject item) {
		Product product = new Product();
		// status and type are ints, so a missing status reads as 0, the value that shows nothing.
		product.setStatus(item.optInt("status"));
		product.setType(item.optInt("type"));
		product.setBrand(item.optString("taskname"));
		product.setLevel(item.optInt("times"));
		product.setScore(item.optInt("addtype"));
		// ratio defaults to 1, not 0, when missing, so it reads as 1.0.
		product.setPrice(item.optDouble("ratio", 1));
		product.setSales(item.optInt("integral"));
		product.setPhotoUrl(item.optString("unit"));
		product.setShowFlag(item.optInt("showflag"));
		product.setShowCount(item.optInt("showcount"));
		product.setToastCount(item.optInt("toastcount"));
		// The reward dialog lists rows under the points; the reply carries none.
		product.setCategories(new ArrayList<com.elraro.entity.Category>());
		return product;
	}

	/**
	 * 1006/1007/1151/1155/1173/1174/1204/1210/1229: the result and the points it earned
	 * (body.integral).
	 */
	public static TaskWrapper parseTaskScore(JSONObject json) {
		TaskWrapper wrapper = new TaskWrapper();
		JSONObject body = head(wrapper, json);
		// A reply without integral passes an empty object, so the wrapper still gets a Product,
		// with status 0 and an empty category list, rather than null.
		wrapper.setItem(parseIntegral(object(body, "integral")));
		return wrapper;
	}

	/**
	 * 1236: the points of the first login of the day, in the same shape.
	 */
	public static TaskWrapper parseTaskScoreGuides(JSONObject json) {
		// Pure delegation; the score reply's shape is shared.
		return parseTaskScore(json);
	}

	/**
	 * 1243: what a score task asks for, in the same shape.
	 */
	public static TaskWrapper parseTaskRequire(JSONObject json) {
		// Pure delegation to parseTaskScore.
		return parseTaskScore(json);
	}

	/**
	 * 1213/1233: the level card of a user (levelname, color "#rrggbb,#rrggbb", score, exp,
	 * luckynum, luckytext, mallpic, taskscore, taskscoreremark), each under its own key.
	 */
	public static ExtraData parseLevelInfo(JSONObject json) {
		ExtraData data = new ExtraData();
		// Each scalar goes in under its own key; color keeps its comma-joined text and is not
		// split.
		putPlainValues(data, head(data, json));
		return data;
	}

	/**
	 * 1240: whether the lucky-draw records are shown, the records {name, phone, email, company}
	 * and the address of the full record page (crecordurl).
	 */
	public static ExtraData parseLuckyRecord(JSONObject json) {
		ExtraData data = new ExtraData();
		JSONObject body = head(data, json);
		// The plain copy puts showluckyrecord as a number first. The next line replaces it with a
		// Boolean that is true only for 1, so the two lines must stay in this order.
		putPlainValues(data, body);
		data.getData().put("showluckyrecord", Boolean.valueOf(body.optInt("showluckyrecord") == 1));
		ArrayList<ContactDetail> records = new ArrayList<ContactDetail>();
		JSONArray list = array(body, "luckyrecordlist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item == null) {
				continue;
			}
			ContactDetail record = new ContactDetail();
			record.setName(item.optString("name"));
			record.setPhone(item.optString("phone"));
			record.setEmail(item.optString("email"));
			record.setCompany(item.optString("company"));
			records.add(record);
		}
		// Stored as an ArrayList of ContactDetail rather than JSON, since putPlainValues skipped
		// the array.
		data.getData().put("luckyrecordlist", records);
		return data;
	}

	// ---------------------------------------------------------------- courses and recipes

	/**
	 * One day of a course plan {date, id, amcontent, pmcontent}, as buildCourseList sends it.
	 */
	private static ArrayList<Course> parseCourses(JSONObject body) {
		ArrayList<Course> courses = new ArrayList<Course>();
		// Days keep reply order. id is an int, and both half-day contents are strings.
		JSONArray list = array(body, "textinfolist");
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Course course = new Course();
			course.setTitle(item.optString("date"));
			course.setCourseId(item.optInt("id"));
			course.setAuthor(item.optString("amcontent"));
			course.setSummary(item.optString("pmcontent"));
			courses.add(course);
		}
		return courses;
	}

	/**
	 * A course plan of a class: version, canedit, cancopy, currentdate, currentmode (1 text,
	 * 2 picture), imageurl/starttime/endtime of the picture plan and textinfolist, each under its
	 * own key in the map.
	 */
	private static ExtraData parseCoursePlan(JSONObject json) {
		ExtraData data = new ExtraData();
		JSONObject body = head(data, json);
		putPlainValues(data, body);
		// The parsed course list fills the key putPlainValues skipped, so textinfolist in the map
		// is an ArrayList of Course.
		data.getData().put("textinfolist", parseCourses(body));
		return data;
	}

	/**
	 * 1183: the course plan of a class with its current mode.
	 */
	public static ExtraData parseCourseSchedule(JSONObject json) {
		// 1183, 1184, 1185 and 1186 all go through parseCoursePlan, so they return identical map
		// shapes.
		return parseCoursePlan(json);
	}

	/**
	 * 1184: the text course plan of the week that starts on the date asked for.
	 */
	public static ExtraData parseCourseScheduleNoMode(JSONObject json) {
		return parseCoursePlan(json);
	}

	/**
	 * 1185: the picture course plan of a class.
	 */
	public static ExtraData parseCourseImage(JSONObject json) {
		return parseCoursePlan(json);
	}

	/**
	 * 1186: the text course plan of a class.
	 */
	public static ExtraData parseCourseScheduleAlt(JSONObject json) {
		return parseCoursePlan(json);
	}

	/**
	 * One day of a recipe plan {date, id, contentlist[{type, content, picurls}]}, read back into
	 * the fields buildRecipeList sends from: type 1 description/getDuration, 2 ingredients/
	 * getCategory, 3 steps/tips, 4 videoUrl/authorName, 5 tags/source. Recipe's getDuration reads
	 * the field setCategory writes, and getCategory the one setDuration writes.
	 */
	private static ArrayList<Recipe> parseRecipes(JSONObject body, String key) {
		ArrayList<Recipe> recipes = new ArrayList<Recipe>();
		// key selects recipelist or textinfolist, which share the same day shape.
		JSONArray list = array(body, key);
		for (int i = 0; i < list.length(); i++) {
			JSONObject item = list.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Recipe recipe = new Recipe();
			recipe.setName(item.optString("date"));
			recipe.setRecipeId(item.optInt("id"));
			JSONArray contents = array(item, "contentlist");
			for (int j = 0; j < contents.length(); j++) {
				JSONObject content = contents.optJSONObject(j);
				if (content == null) {
					continue;
				}
				// content and picurls are read before the switch so each type writes its
				// text-and-picture pair. A day with two entries of one type keeps the later pair,
				// and types outside 1 to 5 are ignored.
				String text = content.optString("content");
				String pictures = content.optString("picurls");
				switch (content.optInt("type")) {
				case 1:
					recipe.setDescription(text);
					recipe.setCategory(pictures);
					break;
				case 2:
					recipe.setIngredients(text);
					recipe.setDuration(pictures);
					break;
				case 3:
					recipe.setSteps(text);
					recipe.setTips(pictures);
					break;
				case 4:
					recipe.setVideoUrl(text);
					recipe.setAuthorName(pictures);
					break;
				case 5:
					recipe.setTags(text);
					recipe.setSource(pictures);
					break;
				default:
					break;
				}
			}
			recipes.add(recipe);
		}
		return recipes;
	}

	/**
	 * A recipe plan of the school: version, canedit, cancopy, currentdate, imageurl/startime/
	 * endtime of the picture plan, and the days under recipelist and textinfolist.
	 */
	private static ExtraData parseRecipePlan(JSONObject json) {
		ExtraData data = new ExtraData();
		JSONObject body = head(data, json);
		putPlainValues(data, body);
		// Both lists are always put, each empty when its array is missing.
		data.getData().put("recipelist", parseRecipes(body, "recipelist"));
		data.getData().put("textinfolist", parseRecipes(body, "textinfolist"));
		return data;
	}

	/**
	 * 1190: the school's recipe plan for the recipe screen.
	 */
	public static ExtraData parseRecipeList(JSONObject json) {
		// 1190 to 1193 all go through parseRecipePlan and return the same map shape.
		return parseRecipePlan(json);
	}

	/**
	 * 1191: the text recipe plan of the week that starts on the date asked for.
	 */
	public static ExtraData parseMessageInfo(JSONObject json) {
		return parseRecipePlan(json);
	}

	/**
	 * 1192: the picture recipe plan.
	 */
	public static ExtraData parseMessageStatus(JSONObject json) {
		return parseRecipePlan(json);
	}

	/**
	 * 1193: the recipe plan of the current week.
	 */
	public static ExtraData parseMessageExtra(JSONObject json) {
		return parseRecipePlan(json);
	}

	// ---------------------------------------------------------------- cameras

	/**
	 * 1064: the cameras per class {gradename, classid, classname, cameralist[{cameraid,
	 * cameraname, deviceid, online, remind, timelist[{name, index, items[{name, value}]}]}]},
	 * and the two background pictures of the camera screen.
	 */
	public static ItemsWithMeta parseCameraList(JSONObject json) {
		ItemsWithMeta list = new ItemsWithMeta();
		JSONObject body = head(list, json);
		ArrayList<Bulletin> bulletins = new ArrayList<Bulletin>();
		JSONArray classes = array(body, "classlist");
		for (int i = 0; i < classes.length(); i++) {
			JSONObject item = classes.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Bulletin bulletin = new Bulletin();
			// The grade name goes into description, the class id into title, the class name into
			// summary and the grade id into publishDate.
			bulletin.setDescription(item.optString("gradename"));
			bulletin.setTitle(item.optString("classid"));
			bulletin.setSummary(item.optString("classname"));
			bulletin.setPublishDate(item.optString("gradeid"));
			ArrayList<Article2> cameras = new ArrayList<Article2>();
			JSONArray cameraList = array(item, "cameralist");
			for (int j = 0; j < cameraList.length(); j++) {
				JSONObject cameraItem = cameraList.optJSONObject(j);
				if (cameraItem == null) {
					continue;
				}
				Article2 camera = new Article2();
				camera.setCover(cameraItem.optString("cameraid"));
				camera.setAuthor(cameraItem.optString("cameraname"));
				camera.setTitle(cameraItem.optString("deviceid"));
				// online is read as an int, 0 when absent; remind stays a string.
				camera.setViews(cameraItem.optInt("online"));
				camera.setSummary(cameraItem.optString("remind"));
				ArrayList<ItemGroup> times = new ArrayList<ItemGroup>();
				JSONArray timeList = array(cameraItem, "timelist");
				// Time slots nest one level deeper. Each becomes an ItemGroup whose name/value
				// attributes keep reply order.
				for (int k = 0; k < timeList.length(); k++) {
					JSONObject timeItem = timeList.optJSONObject(k);
					if (timeItem == null) {
						continue;
					}
					ItemGroup group = new ItemGroup();
					group.setName(timeItem.optString("name"));
					group.setIndex(timeItem.optInt("index"));
					ArrayList<Attribute> attributes = new ArrayList<Attribute>();
					JSONArray items = array(timeItem, "items");
					for (int m = 0; m < items.length(); m++) {
						JSONObject attributeItem = items.optJSONObject(m);
						if (attributeItem != null) {
							Attribute attribute = new Attribute();
							attribute.setName(attributeItem.optString("name"));
							attribute.setValue(attributeItem.optString("value"));
							attributes.add(attribute);
						}
					}
					group.setItems(attributes);
					times.add(group);
				}
				camera.setAttachments(times);
				cameras.add(camera);
			}
			bulletin.setArticles(cameras);
			bulletins.add(bulletin);
		}
		list.setItems(bulletins);
		SelectItem2 meta = new SelectItem2();
		// Both background pictures are read from the top-level body, so they are set even when
		// classlist is empty.
		meta.setImageUrl1(body.optString("backgroundpic1"));
		meta.setImageUrl2(body.optString("backgroundpic2"));
		list.setMeta(meta);
		return list;
	}

	/**
	 * 1010: where the camera relay serves the camera asked for (remoteip, remoteport,
	 * upstreamid, as com.elraro.sdk.m.HttpService reads them from the relay).
	 */
	public static UserInfo parseVideoInfo(JSONObject json) {
		UserInfo info = new UserInfo();
		JSONObject body = head(info, json);
		// The relay's ip and port are kept as text in code and title; the port is not converted to
		// a number here.
		info.setCode(body.optString("remoteip"));
		info.setTitle(body.optString("remoteport"));
		info.setDate(body.optString("upstreamid"));
		info.setSubtitle3(body.optString("cameraid"));
		info.setRemark(body.optString("recordid"));
		return info;
	}

	// ---------------------------------------------------------------- chat groups

	/**
	 * 1146: the members of a chat group: families {userid, truename, headpic, relation,
	 * imusername} and teachers {userid, truename, headpic, role ("leader" or "teacher"),
	 * imusername}; showleader 0 keeps the leaders out of the member grid. The chat matches a
	 * sender's IM name against a family's subtitle and a teacher's content.
	 */
	public static UnitInfo parseFamilyAndTeachers(JSONObject json) {
		UnitInfo info = new UnitInfo();
		JSONObject body = head(info, json);
		// showleader is stored in score as an int, 0 when absent.
		info.setScore(body.optInt("showleader"));
		ArrayList<Banner> families = new ArrayList<Banner>();
		JSONArray familyList = array(body, "familylist");
		for (int i = 0; i < familyList.length(); i++) {
			JSONObject item = familyList.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Banner family = new Banner();
			family.setTitle(item.optString("userid"));
			// A family's IM name goes into subtitle, while the teacher loop below puts it in
			// content, so the two lists are matched on different fields.
			family.setSubtitle(item.optString("imusername"));
			family.setImageUrl(item.optString("truename"));
			family.setLinkUrl(item.optString("headpic"));
			family.setRemark(item.optString("relation"));
			families.add(family);
		}
		info.setQuestions(families);
		ArrayList<Article> teachers = new ArrayList<Article>();
		JSONArray teacherList = array(body, "teacherlist");
		for (int i = 0; i < teacherList.length(); i++) {
			JSONObject item = teacherList.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Article teacher = new Article();
			teacher.setTitle(item.optString("userid"));
			teacher.setContent(item.optString("imusername"));
			teacher.setDate(item.optString("truename"));
			teacher.setAuthor(item.optString("headpic"));
			// role is kept as the text sent; nothing here checks it against the two values the
			// method comment lists.
			teacher.setSource(item.optString("role"));
			teachers.add(teacher);
		}
		info.setAnswers(teachers);
		return info;
	}

	/**
	 * 1147: the school a chat group belongs to (title) and the baby it is bound to (subtitle2).
	 */
	public static TitleSubtitle parseBabyBinding(JSONObject json) {
		TitleSubtitle binding = new TitleSubtitle();
		JSONObject body = head(binding, json);
		binding.setTitle(body.optString("schoolid"));
		binding.setSubtitle2(body.optString("babyid"));
		return binding;
	}

	/**
	 * 1159: the ids of the chat groups the user follows; they are also kept in GroupIdCache for
	 * this user and school.
	 */
	public static StringList2 parseGroupList(JSONObject json, String userId, String schoolId) {
		StringList2 list = new StringList2();
		JSONObject body = head(list, json);
		// The same list object is set on the entity and handed to the cache. The cache is written
		// only for result code "10000", under both userId and schoolId.
		ArrayList<String> ids = strings(body, "groupidlist");
		list.setTags(ids);
		if ("10000".equals(list.getCategory())) {
			GroupIdCache.saveGroupIds(userId, schoolId, ids);
		}
		return list;
	}

	/**
	 * 1167: the teachers of the school for a teacher group {userid, truename, headpic, phone,
	 * role ("leader" or "teacher"), ingroup}.
	 */
	public static LessonList parseTeacherList(JSONObject json) {
		LessonList list = new LessonList();
		JSONObject body = head(list, json);
		ArrayList<Article> lessons = new ArrayList<Article>();
		JSONArray teachers = array(body, "teacherlist");
		for (int i = 0; i < teachers.length(); i++) {
			JSONObject item = teachers.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Article teacher = new Article();
			teacher.setTitle(item.optString("userid"));
			teacher.setDate(item.optString("truename"));
			teacher.setAuthor(item.optString("headpic"));
			teacher.setContent(item.optString("phone"));
			teacher.setSource(item.optString("role"));
			// ingroup is read as an int, 0 when absent; the phone goes into content.
			teacher.setCount(item.optInt("ingroup"));
			lessons.add(teacher);
		}
		list.setLessons(lessons);
		return list;
	}

	/**
	 * 1175: the chat groups asked for {groupid, groupname, grouppic, count, grouptype, babyid,
	 * babyname, babypic, classid, gradename, classname}. The conversation list reads the group type
	 * from count (1 family, 2 school group), the group's name from avatar, its picture from
	 * remark and the baby's grade and class from category and createTime; 1175 sends no members.
	 */
	public static ChapterList parseChatInfo(JSONObject json) {
		ChapterList list = new ChapterList();
		JSONObject body = head(list, json);
		ArrayList<ChatSession> sessions = new ArrayList<ChatSession>();
		JSONArray groups = array(body, "grouplist");
		for (int i = 0; i < groups.length(); i++) {
			JSONObject item = groups.optJSONObject(i);
			if (item == null) {
				continue;
			}
			ChatSession session = new ChatSession();
			session.setName(item.optString("groupid"));
			session.setAvatar(item.optString("groupname"));
			session.setRemark(item.optString("grouppic"));
			// grouptype goes into count as an int, 0 when missing.
			session.setCount(item.optInt("grouptype"));
			session.setMembers(new ArrayList<com.easemob.chatuidemo.domain.User>());
			// A baby contact is attached only when babyid is non-empty. parseBabyEntry falls back
			// to the group's own classid, then groupid, gradename and classname are written over
			// its fields.
			if (!TextUtils.isEmpty(item.optString("babyid"))) {
				ArticleInfo baby = parseBabyEntry(item, item.optString("classid"));
				baby.setGroupId(item.optString("groupid"));
				baby.setCategory(item.optString("gradename"));
				baby.setCreateTime(item.optString("classname"));
				session.setContact(baby);
			}
			sessions.add(session);
		}
		list.setChapters(sessions);
		return list;
	}

	// ---------------------------------------------------------------- settings

	/**
	 * 1091: the push switches {modelid, pushswitch}. The sign-in settings screen reads the result
	 * code of this reply through getStatus(), so status carries it here.
	 */
	public static EntryList parsePushModels(JSONObject json) {
		EntryList list = new EntryList();
		JSONObject body = head(list, json);
		// Runs after head, so the header status is overwritten with the result code; this line
		// must stay after head.
		list.setStatus(list.getCategory());
		ArrayList<SelectItem> entries = new ArrayList<SelectItem>();
		JSONArray models = array(body, "modellist");
		for (int i = 0; i < models.length(); i++) {
			JSONObject item = models.optJSONObject(i);
			if (item == null) {
				continue;
			}
			SelectItem entry = new SelectItem();
			entry.setLabel(item.optString("modelid"));
			// pushswitch is read as an int, 0 when missing; modelid stays a string.
			entry.setValue(item.optInt("pushswitch"));
			entries.add(entry);
		}
		list.setEntries(entries);
		return list;
	}

	// ---------------------------------------------------------------- school bus

	/**
	 * 1197: a page of the school's buses {busid, name, description, line, items[{label,
	 * value}]}.
	 */
	public static ItemList2 parseBusList(JSONObject json) {
		ItemList2 list = new ItemList2();
		JSONObject body = head(list, json);
		ArrayList<Category2> buses = new ArrayList<Category2>();
		JSONArray busList = array(body, "buslist");
		for (int i = 0; i < busList.length(); i++) {
			JSONObject item = busList.optJSONObject(i);
			if (item == null) {
				continue;
			}
			Category2 bus = new Category2();
			// busid is stored in level as an int, and the icon is read as well.
			bus.setLevel(item.optInt("busid"));
			bus.setName(item.optString("name"));
			bus.setDescription(item.optString("description"));
			bus.setIcon(item.optString("icon"));
			ArrayList<Item> details = new ArrayList<Item>();
			JSONArray detailList = array(item, "items");
			for (int j = 0; j < detailList.length(); j++) {
				JSONObject detailItem = detailList.optJSONObject(j);
				if (detailItem != null) {
					Item detail = new Item();
					detail.setLabel(detailItem.optString("label"));
					detail.setValue(detailItem.optString("value"));
					details.add(detail);
				}
			}
			bus.setItems(details);
			buses.add(bus);
		}
		list.setItems(buses);
		return list;
	}

	/**
	 * 1205: how often (seconds) the bus position is asked for again.
	 */
	public static TimeoutConfig parseInterval(JSONObject json) {
		TimeoutConfig config = new TimeoutConfig();
		JSONObject body = head(config, json);
		// A missing interval reads as 0 seconds.
		config.setTimeoutSeconds(body.optInt("interval"));
		return config;
	}

	/**
	 * 1206: the bus's last position, longitude as key and latitude as value.
	 */
	public static StringPair parseLocation(JSONObject json) {
		StringPair pair = new StringPair();
		JSONObject body = head(pair, json);
		// The coordinates stay as the text sent; nothing parses them, so any value passes through
		// unchanged.
		pair.setKey(body.optString("lng"));
		pair.setValue(body.optString("lat"));
		return pair;
	}
}
