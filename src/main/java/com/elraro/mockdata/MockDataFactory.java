/*
 * Static factory methods that build canned response objects filled with fixed placeholder text,
 * image URLs and numbers, so screens can be driven without a server. Each factory creates one
 * response, stamps a status code and subtitle on it, attaches a list or detail object, and returns
 * it; no factory reads or writes another's output. Two pieces of state are shared across calls:
 * the nextId counter, which createClassGroupResponse advances, and the cameraOrder comparator,
 * which createGroupTreeResponse uses to sort. Some factories draw random numbers, so their output
 * differs from call to call. The formatTime helper, with isSameDay, turns time strings into
 * relative labels that depend on the current clock.
 */
package com.elraro.mockdata;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.elraro.entity.dto.GroupInfo;
import com.elraro.entity.dto.CountedList;
import com.elraro.entity.dto.PagedItems;
import com.elraro.entity.dto.ItemList;
import com.elraro.entity.dto.ContactInfo;
import com.elraro.entity.dto.DateRecord;
import com.elraro.entity.dto.ItemCollection;
import com.elraro.entity.dto.Group;
import com.elraro.entity.dto.StringList;
import com.elraro.entity.dto.SectionGroup;
import com.elraro.entity.dto.TitledLinks;
import com.elraro.entity.dto.LabeledSections;
import com.elraro.entity.dto.Style;
import com.elraro.entity.dto.Record;
import com.elraro.entity.dto.ItemsWithMeta;
import com.elraro.entity.dto.TaskInfo;
import com.elraro.entity.dto.ExerciseInfo;
import com.elraro.entity.dto.ModuleList;
import com.elraro.entity.dto.StatsGroup;
import com.elraro.entity.dto.ProgressStats;
import com.elraro.entity.dto.DetailWrapper;
import com.elraro.entity.dto.AccountInfo;
import com.elraro.entity.dto.LessonList;
import com.elraro.entity.dto.ReportInfo;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.EntryList2;
import com.elraro.entity.dto.StringRecord;
import com.elraro.entity.dto.UnitInfo;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.LabelValue;
import com.elraro.entity.dto.ServerConfig;
import com.elraro.entity.NamedLink;
import com.elraro.entity.SessionInfo;
import com.elraro.entity.UserProfile;
import com.elraro.entity.Credentials;
import com.elraro.entity.ContactEntry;
import com.elraro.entity.BannerItem;
import com.elraro.entity.ShippingInfo;
import com.elraro.entity.ListItemState;
import com.elraro.entity.Book;
import com.elraro.entity.Lesson;
import com.elraro.entity.Article2;
import com.elraro.entity.CityItem;
import com.elraro.entity.Setting;
import com.elraro.entity.AddressEntry;
import com.elraro.entity.TimedRecord;
import com.elraro.entity.FlaggedRecord;
import com.elraro.entity.ReportItem;
import com.elraro.entity.Question;
import com.elraro.entity.Product2;
import com.elraro.entity.ConversationOption;
import com.elraro.entity.OrderInfo;
import com.elraro.entity.Banner;
import com.elraro.entity.Article;
import com.elraro.entity.Bulletin;
import com.elraro.entity.Banner2;
import com.elraro.util.KBBApplication;
import com.elraro.util.ActionCodes;
import com.elraro.util.SortUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import com.renvofen.seebaby.R;

public class MockDataFactory {
	/**
	 * Counter shared by every call of createClassGroupResponse. Each item it builds takes one
	 * value, so the numbers keep rising across calls while the class is loaded and are never
	 * reset.
	 */
	private static int nextId = 1;
	
	/**
	 * Comparator built once in the static block below and reused for every bulletin's entry list
	 * in createGroupTreeResponse, so each call sorts with the same instance.
	 */
	private static Comparator<Article2> cameraOrder;
	static {
		cameraOrder = new ScoreItemComparator();
	}

	/**
	 * Builds a success response with four fixed items. Like almost every factory here, it first
	 * sets category "10000" and the success subtitle; createFailureResponse is the one that uses a
	 * different code, and that is how a caller can tell the two apart.
	 */
	public static ItemCollection createBannerResponse() {
		ItemCollection resp = new ItemCollection();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
		ShippingInfo one = new ShippingInfo("11", "武才人幼儿园",
                "http://e.hiphotos.baidu.com/image/pic/item/d31b0ef41bd5ad6ec122e68d82cb39dbb7fd3cf9.jpg",
				"2015-01-13 08:32:03");
		ShippingInfo two = new ShippingInfo("12", "印度肚皮舞训练班",
                "http://e.hiphotos.baidu.com/image/pic/item/91529822720e0cf37bb3e9fb0846f21fbe09aa6e.jpg",
				"2015-01-13 09:32:03");
		ShippingInfo three = new ShippingInfo("13", "武昭仪幼儿园",
                "http://b.hiphotos.baidu.com/image/pic/item/8cb1cb1349540923ec2138799058d109b3de4968.jpg",
				"2015-01-13 08:32:03");
		ShippingInfo four = new ShippingInfo("14", "武则天幼儿园",
                "http://c.hiphotos.baidu.com/image/pic/item/cdbf6c81800a19d8862bc10231fa828ba61e4688.jpg",
				"2015-01-13 09:32:03");

		resp.addItem(one);
		resp.addItem(two);
		resp.addItem(three);
		resp.addItem(four);
		return resp;
	}
	
	/**
	 * Builds a detail block and six menu links. Each link takes an ActionCodes constant and a
	 * starting count of 0, and the addMember calls below set the order of the links.
	 */
	public static Group createTeacherHomeResponse() {
		Group response = new Group();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		response.setRole("teacher");
        BannerItem zone = new BannerItem("11", "武才人幼儿园", "13813801380",
                "http://e.hiphotos.baidu.com/image/pic/item/d31b0ef41bd5ad6ec122e68d82cb39dbb7fd3cf9.jpg");
		response.setDetail(zone);
        NamedLink logs = new NamedLink(ActionCodes.ydCode000000, "校园动态", 0);
        NamedLink video = new NamedLink(ActionCodes.ydCode0010000, "视频监控", 0);
        NamedLink messages = new NamedLink(ActionCodes.ydCode003000, "家长留言", 0);
        NamedLink songs = new NamedLink(ActionCodes.ydCode009000, "儿歌学堂", 0);
        NamedLink stats = new NamedLink(ActionCodes.ydCode0012000, "育儿知识", 0);
        NamedLink comments = new NamedLink(ActionCodes.ydCode0013000, "故事大全", 0);
		response.addMember(logs);
		response.addMember(video);
		response.addMember(messages);
		response.addMember(songs);
		response.addMember(stats);
		response.addMember(comments);
		return response;
	}
	
	/**
	 * Builds 25 lessons whose titles run from "0" to "24". Score and sort order are random, so two
	 * calls give different lists.
	 */
	public static LabeledSections createPhotoListResponse(){
		LabeledSections sections = new LabeledSections();
		sections.setCategory("10000");
		sections.setSubtitle("成功--测试数据");
        ArrayList<Lesson> lessons = new ArrayList<>();
		for (int i = 0; i < 25; i++) {
			Lesson lesson = new Lesson();
			lesson.setTitle(i+"");
			lesson.setSummary("周晓晴"+i);
			lesson.setCover("http://media.example/Flq2kdrwJQG7xVO2ouIh3mUQcUYD");
			// Each line creates a fresh Random. nextInt(1000) returns 0..999, and 334 of those
			// values are multiples of 3, so about a third of the lessons get 0 and the rest get 1.
			lesson.setScore(new Random().nextInt(1000) % 3 == 0 ? 0 : 1);
			lesson.setSortOrder(new Random().nextInt(1000) % 3 == 0 ? 0 : 1);
			lesson.setFinished(false);
			lesson.setLocked(false);
			lessons.add(lesson);
		}
		sections.setSections(lessons);
		return sections;
	}
	
	/**
	 * Sets only the two status fields. Whatever list StringList holds stays at its default, which
	 * gives a success response with no content.
	 */
	public static StringList createEmptyResponse(){
		StringList sections = new StringList();
		sections.setCategory("10000");
		sections.setSubtitle("成功--测试数据");
		return sections;
	}

	/**
	 * The total of 50 and the page value of 20 are fixed and are not counted from the records.
	 * Paging code therefore sees a total larger than the 20 records supplied.
	 */
	public static ReportInfo createItemListResponse() {
		ReportInfo list = new ReportInfo();
		list.setCategory("10000");
		list.setSubtitle("成功--测试数据");
		list.setTotal(50);
		list.setPage(20);
        ArrayList<SessionInfo> sessions = new ArrayList<SessionInfo>();
		SessionInfo record;
		for (int i = 0; i < 20; i++) {
			record = new SessionInfo();
			record.setAvatar("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
			record.setSubtitle("酷派"+i);
			sessions.add(record);
		}
		list.setRecords(sessions);
		return list;
	}

	/**
	 * Builds one entry per name, 17 in all, with ids "userid0" to "userid16". The list is sorted
	 * before it is returned.
	 */
	public static ExerciseInfo createUserListResponse() {
		ExerciseInfo list = new ExerciseInfo();
		list.setCategory("10000");
		list.setSubtitle("成功--测试数据");
		list.setEnabled(1);
        ArrayList<CityItem> users = new ArrayList<CityItem>();
		list.setExercises(users);

		String[] names = new String[]{"哎呀", "$#@$", "孙明", "Jim", "Jeep", "钱进", "赵阳",
				"Iliad", "吴峰", "hello world", "Klan", "郑伟", "啊宝", "duang",
				"elaborate","不是吧", "glance"};
		CityItem user;
		for (int i = 0; i < names.length; i++) {
			user = new CityItem();
			user.setName("userid"+i);
			user.setPinyin(names[i]);
			user.setRemark("大班-神州鹰");
			// Entries alternate by parity. Indexes 0, 2, …, 16 get 0 and odd indexes get 1, so
			// nine entries are 0 and eight are 1. The image URL alternates the same way.
			user.setEnabled(i%2 == 0 ? 0 : 1);
			user.setRegion(i%2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
					: "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			users.add(user);
		}
		// Sorts in place with SortUtils.memberComparator. The list is already attached to the
		// response, so the response ends up holding it in sorted order.
		Collections.sort(users, SortUtils.memberComparator);
		list.setExercises(users);
		return list;
	}
	
	/**
	 * Builds 13 profiles: one with very long texts that exercise wrapping, then 12 with ids "1" to
	 * "12". The type argument is copied into each profile's level.
	 */
	public static PagedItems createMessageListResponse(int type){
		PagedItems paged = new PagedItems();
		paged.setCategory("10000");
		paged.setSubtitle("成功--测试数据");
		paged.setPageNumber(6546);
		paged.setPageCount(2);
		ArrayList<UserProfile> list = new ArrayList<UserProfile>();
		UserProfile profile = new UserProfile();
		profile = new UserProfile();
		profile.setId("sklafjld");
		profile.setName("fasdf");
		profile.setNickname("这里需要来一个很长很长相当长的名字，不知道这样够不够。");
		profile.setGender("大一班");
		profile.setBirthday("拉克丝就翻了三番卢萨卡就翻了卡机阿拉斯加的浪费班");
		// formatTime runs while the profile is built and compares the string with the current
		// clock. A fixed string gets a today or yesterday label only when the device date matches;
		// otherwise it falls back to the shortened form.
		profile.setCity(formatTime("2015年02月10日 16:22:48"));
		profile.setLevel(type);
		profile.setCompany("爸爸王宝强已确认代接-爸爸王宝强已确认代接爸爸王宝强已确认代接");
		profile.setJob(formatTime("2015年02月09日 16:22:48"));
		list.add(profile);
		// The loop starts at 1 so that the numbered ids and names begin at 1, after the long-text
		// entry above.
		for (int i = 1; i <= 12; i++) {
			profile = new UserProfile();
			profile.setId(i+"");
			profile.setName("xiao"+i);
			profile.setNickname("小明"+i);
			profile.setGender("大一班");
			profile.setBirthday("大班");
			profile.setCity(formatTime("2015年02月11日 16:54:08"));
			profile.setLevel(type);
			profile.setCompany("爸爸王宝强已确认代接-爸爸王宝强已确认代接爸爸王宝强已确认代接");
			profile.setJob(formatTime("2015年02月11日 16:22:48"));
			list.add(profile);
		}
		paged.setItems(list);
		return paged;
	}
	
	/**
	 * Returns a detail with fixed values. Nothing in the result depends on the arguments.
	 */
	public static DetailWrapper createParentInfoResponse(String id,String username){
		DetailWrapper resp = new DetailWrapper();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
        ReportItem detail = new ReportItem();
        detail.setIdentifier("userid");
		detail.setImage("三叔");
		detail.setCount(1);
        detail.setSubtitle4("家长昵称");
		detail.setTitle("家长姓名");
		detail.setDate("http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
		resp.setDetail(detail);
		return resp;
	}
	
	/**
	 * Builds seven entries by setting fields directly. Only the first two are selected, and
	 * several entries share identical values, so the list holds duplicates.
	 */
	public static ArrayList<ListItemState> createRankList() {

        ArrayList<ListItemState> list = new ArrayList<ListItemState>();
        ListItemState item = null;
        item = new ListItemState();
        item.selected = true;
        item.subtitle = "这个名字确实会比较长来着";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 108;
        item.groupIndex = 23;
        item.priority = 3;
        list.add(item);
        item = new ListItemState();
        item.selected = true;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 222;
        item.priority = 100;
        list.add(item);
        item = new ListItemState();
        item.selected = false;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 222;
        item.priority = 100;
        list.add(item);
        item = new ListItemState();
        item.selected = false;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 0;
        item.priority = 0;
        list.add(item);
        item = new ListItemState();
        item.selected = false;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 222;
        item.priority = 100;
        list.add(item);
        item = new ListItemState();
        item.selected = false;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 222;
        item.priority = 0;
        list.add(item);
        item = new ListItemState();
        item.selected = false;
        item.subtitle = "阿布";
        item.title = "https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg";
        item.position = 111;
        item.groupIndex = 222;
        item.priority = 100;
        list.add(item);
		return list;
	}
	
	/**
	 * Returns a map from day keys to a list of two questions, one with score 0 and one with score
	 * 1.
	 */
	public static Map<String,ArrayList<Object>> createCalendarMap(String date){
		Map<String,ArrayList<Object>> map = new HashMap<String, ArrayList<Object>>();
		ArrayList<Object> list = new ArrayList<Object>();
		Question info = new Question();
		info.setStartTime("2015-09-02 13:56:54");
		info.setTitle("名字");
		info.setNote("昵称");
        info.setAnswer("https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg");
        info.setChoices("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
		info.setScore(0);
		list.add(info);
		
		info = new Question();
		info.setStartTime("2015-09-02 18:56:54");
		info.setTitle("名字");
		info.setNote("昵称");
		info.setScore(1);
        info.setAnswer("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
        info.setChoices("http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
		list.add(info);
		
		// One list object is stored under all five keys. A change made through any key shows up
		// under every key.
		map.put("2015-09-01", list);
		map.put("2015-09-02", list);
		map.put("2015-09-03", list);
		map.put("2015-09-04", list);
		map.put("2015-09-05", list);
		return map;
	}
	
	/**
	 * Compares only year, month and day-of-month. Two different times on the same calendar day
	 * count as equal.
	 */
	private static boolean isSameDay(Calendar a,Calendar b){
		return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) 
                && a.get(Calendar.MONTH) == b.get(Calendar.MONTH)
                && a.get(Calendar.DAY_OF_MONTH) == b.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Builds 25 books whose author and grade fields are numbered by the loop index. The list is
	 * attached before it is filled, and the response sees the filled list.
	 */
	public static SectionGroup createChildListResponse() {
		SectionGroup list = new SectionGroup();
		list.setCategory("10000");
		list.setSubtitle("成功--测试数据");
		list.setPosition(3);
		list.setLevel(323);
		ArrayList<Book> books = new ArrayList<>();
		list.setEntries(books);
		Book book;
		for (int i = 0; i < 25; i++) {
			book = new Book();
			book.setTitle("falskdjf");
			book.setAuthor("宝宝"+i);
            book.setCoverUrl("https://ss0.baidu.com/94o3dSag_xI4khGko9WTAnF6hhy/ting/pic/item/fcfaaf51f3deb48fa3f0f496f31f3a292cf578d8.jpg");
			book.setPublisher("班级"+i);
			book.setCode("2015-07-16 15:57:51");
			book.setIsbn("年级"+i);
			book.setSummary("爷爷");
			book.setLanguage("大爷");
			book.setStatus("八百年前");
			// Index alternates between 0 and 1 by parity.
			book.setIndex(i%2);
			books.add(book);
		}
		return list;
	}

	/**
	 * Turns a time string into "today HH:mm", "yesterday HH:mm" or a shortened date. A null or
	 * empty input returns "" at once, because TextUtils.isEmpty treats both as empty.
	 */
	@SuppressLint("SimpleDateFormat")
	private static String formatTime(String time) {
		try {
			if (TextUtils.isEmpty(time))
				return "";
			// The input must have the shape of this pattern. Anything that fails to parse raises
			// ParseException, which is caught below, and control moves on to the substring
			// fallback.
			SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日 hh:mm:ss");
			Calendar dateTime = Calendar.getInstance();
            dateTime.setTime(format.parse(time));
            Calendar today = Calendar.getInstance();
			// The label comes from app string resources, followed by hour and minute, each padded
			// to two digits by %02d. Calendar.HOUR is the 12-hour field, so the hour shown runs
			// from 0 to 11.
			if (isSameDay(today, dateTime)) {
				// "today" label
				return KBBApplication.getInstance().getString(R.string.date_label_today)
				+ String.format(" %02d:%02d",
						dateTime.get(Calendar.HOUR),
						dateTime.get(Calendar.MINUTE));
			}
			// Steps back one day on the same Calendar. Calendar carries the change across month
			// and year boundaries, so the first of a month compares against the last day of the
			// month before.
			today.add(Calendar.DAY_OF_MONTH, -1);
			if (isSameDay(today, dateTime)) {
				// "yesterday" label
				return KBBApplication.getInstance().getString(R.string.date_label_yesterday)
				+ String.format(" %02d:%02d",
						dateTime.get(Calendar.HOUR),
						dateTime.get(Calendar.MINUTE));
			}
		} catch (ParseException e) {
			// Parse failures are only printed, not rethrown, so the method keeps going to the
			// fallback.
			e.printStackTrace();
		}
		// Handles times that parse but are neither today nor yesterday, and also unparseable
		// input. Characters 5 to 16 of a yyyy年MM月dd日 HH:mm:ss string give "MM月dd日 HH:mm", which
		// drops the year and seconds.
		try {
			// An input shorter than 17 characters throws here. The exception is caught, and the
			// method ends with "".
			return time.substring(5, 17);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Builds six items with ids 2342 to 2347 and alternating enabled values 0 and 1. The list is
	 * attached before it is filled.
	 */
	public static CountedList createMomentsResponse() {
		CountedList resp = new CountedList();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
        ArrayList<Product2> momentList = new ArrayList<>();
		resp.setItems(momentList);
		Product2 moment;
		for (int i = 0; i < 6; i++) {
			moment = new Product2();
			moment.setId(2342 + i);
			moment.setEnabled((i % 2));
			moment.setRemark("2015-04-10 11:57:16");
			moment.setUrl("俄罗斯");
			moment.setTitle("动态标题" + "--测试数据");
			moment.setSubtitle("动态摘要-- 测试数据");
			// Index 2 skips setContent, so one item keeps the default content. The others
			// alternate between two image URLs by parity.
			if (i != 2) {
				moment.setContent(i % 2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
                        : "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			}
			moment.setCount(2);
			moment.setLimit(23);
			moment.setAddress("2015-04-10 11:59:54");
			moment.setPhone("2015-04-10 12:00:04");
			moment.setOnline(0);

			momentList.add(moment);
		}
		return resp;
	}

	/**
	 * Builds four contacts. The third has no phone set, and the fourth repeats the first exactly,
	 * which gives a missing value and a duplicate.
	 */
	public static ItemList createContactListResponse() {
		ItemList resp = new ItemList();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");

        ArrayList<Credentials> credentials = new ArrayList<>();
        resp.setItems(credentials);
        Credentials credential = new Credentials();
        credential.setName("张三");
        credential.setNickname("大哥");
        credential.setPhone("110120119122");
        credentials.add(credential);
        credential = new Credentials();
        credential.setName("我们需要来一个名字很长的");
        credential.setNickname("大哥大哥大哥大哥大哥大哥大哥大哥");
        credential.setPhone("12345678901234567980");
		credentials.add(credential);
        credential = new Credentials();
        credential.setName("李四");
        credential.setNickname("二哥");
		credentials.add(credential);
        credential = new Credentials();
        credential.setName("张三");
        credential.setNickname("大哥");
        credential.setPhone("110120119122");
        credentials.add(credential);

		return resp;
	}

	/**
	 * Starts with one entry, the only one marked enabled. It then adds 3 grades × 4 classes = 12
	 * entries, for 13 in all.
	 */
	public static EntryList2 createMenuAndClassesResponse() {
		EntryList2 resp = new EntryList2();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");

        ArrayList<ConversationOption> menuList = new ArrayList<>();
		resp.setEntries(menuList);

		ConversationOption item = new ConversationOption();
		item.setCategory("menu01");
		item.setCode("全部");
		item.setEnabled(true);
		menuList.add(item);

		String[] grades = new String[] { "大班", "中班", "小班" };
		String[] classes = new String[] { "一班", "二班", "三班", "四班" };
		for (int i = 0; i < grades.length; i++) {
			for (int j = 0; j < classes.length; j++) {
				item = new ConversationOption();
				// The label "grade"+i and the category "class"+j carry the loop indexes, so each
				// entry can be traced back to its grade and class by position.
				item.setLabel("grade" + i);
				item.setHint(grades[i]);
				item.setCategory("class" + j);
				item.setCode(classes[j]);
				menuList.add(item);
			}
		}
		return resp;
	}

	/**
	 * Fills one record's string fields with fixed values, including long strings that exercise
	 * wrapping.
	 */
	public static StringRecord createUserProfileResponse() {
		StringRecord resp = new StringRecord();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
		resp.setTitle("杨大宝");
        resp.setAuthor("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
        resp.setPublisher("年级年级年级年级");
		resp.setIsbn("班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级班级");
		resp.setCoverUrl("13900000000");
		resp.setFormat("baba");
		resp.setEdition("董存瑞");
        resp.setLanguage("http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
		resp.setSummary("2015-04-07 15:37:59");
		resp.setGenre("fasdfasdf");
		return resp;
	}
	
	/**
	 * Attaches an empty lesson list and returns the task with fixed header values.
	 */
	public static TaskInfo createCourseDetailResponse() {
		TaskInfo resp = new TaskInfo();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
        resp.setClassName("国际一班");
        resp.setGrade("学前");
		resp.setName("我的名字就是比较长,拉什科京东方垃圾拉萨解放啦");
		resp.setTeacher("13900000000");
		resp.setSubject("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
		resp.setFinished(1);
        resp.setLessons(new ArrayList<Setting>());
        Setting lesson = new Setting();
        lesson.setId(1);
        lesson.setName("审核通知");
        lesson.setStatus(1);
		Setting lessons = new Setting();
		lessons.setId(3);
		lessons.setName("审核活动");
		lessons.setStatus(0);
		return resp;
	}
	
	/**
	 * Works like createUserListResponse over the same 17 names, but fills alias and code instead
	 * of remark and enabled. It then sorts with the same comparator.
	 */
	public static ExerciseInfo createReviewUserListResponse() {
		ExerciseInfo list = new ExerciseInfo();
		list.setCategory("10000");
		list.setSubtitle("成功--测试数据");
		list.setEnabled(1);
        ArrayList<CityItem> users = new ArrayList<CityItem>();
		list.setExercises(users);

		String[] names = new String[]{"哎呀", "$#@$", "孙明", "Jim", "Jeep", "钱进", "赵阳",
				"Iliad", "吴峰", "hello world", "Klan", "郑伟", "啊宝", "duang",
				"elaborate","不是吧", "glance"};
        CityItem user;
		for (int i = 0; i < names.length; i++) {
			user = new CityItem();
			user.setName("userid"+i);
			user.setPinyin(names[i]);
			user.setAlias("13900000000");
			// Even indexes get one label. Odd indexes get two labels joined by an ideographic
			// space, U+3000.
			user.setCode(i%2 == 0 ?"不审核" : "审核通知\u3000审核活动");
			user.setRegion(i%2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
					: "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			users.add(user);
		}
		Collections.sort(users, SortUtils.memberComparator);
		list.setExercises(users);
		return list;
	}

	/**
	 * Builds one item with very long texts and then 23 shorter items, 24 in all, in a list
	 * attached up front.
	 */
	public static GroupInfo createAuditListResponse() {
		GroupInfo resp = new GroupInfo();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");

        ArrayList<OrderInfo> infos = new ArrayList<>();
		resp.setItems(infos);
        OrderInfo info = new OrderInfo();
		info.setUrl("2015-04-02 16:13:44");
		// The first item's date is an empty string, not an image URL.
		info.setDate("");
		info.setId(1231);
		info.setSubtitle("审核内容审核内容审核内容审核内容审核内容审核内容审核内容"+
	"审核内容审核内容审核内容审核内容审核内容审核内容审核内容"+
	"审核内容审核内容审核内容审核内容审核内容审核内容审核内容");
		info.setTitle("审核标题,审核标题,审核标题"+
		"审核标题审核标题审核标题审核标题审核标题审核标题");
		info.setCount(2);
		info.setStatus(1);
		info.setNote("神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰"+
		"神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰神州鹰");
		infos.add(info);

        for (int i = 0; i < 23; i++) {
			info = new OrderInfo();
			info.setUrl("2015-04-02 16:13:44");
			// Indexes divisible by 3 (0, 3, …, 21, eight items) get an empty date. The rest
			// alternate between two URLs by parity.
			if (i % 3 == 0) {
				info.setDate("");
			}else {
                info.setDate(i%2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
                        : "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			}
			info.setId(i);
			info.setSubtitle("审核内容");
			info.setTitle("审核标题");
			// Math.random()*100 cast to int gives 0..99, and %3 maps that to 0, 1 or 2. The count
			// changes on each call.
			info.setCount((int) (Math.random() * 100) % 3);
			// Status cycles 1, 2, 3 as i runs 0, 1, 2 and onward.
			info.setStatus((i % 3) + 1);
			info.setNote("俄罗斯");
			infos.add(info);
		}
		return resp;
	}

	/**
	 * Fills one record with fixed values. The name and type fields are long comma-joined strings.
	 */
	public static DateRecord createClassInfoResponse() {
        DateRecord info = new DateRecord();
		info.setCategory("10000");
		info.setSubtitle("成功--测试数据");
		info.setCode("王大宝");
        info.setUrl("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
        info.setName("小班,中班,大班,大班,大班,大班,大班,大班,大班,大班,大班,大班,大班");
        info.setType("一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班,一班");
		info.setLabel("13900000000");
		// Time is set to null on purpose, so consumers receive a null field.
		info.setTime(null);
		info.setMessageId(123);
		info.setExtra("sladkfls");
		return info;
	}
	
	/**
	 * Builds a header and three tagged items. Status alternates 0 and 1, and each item takes one
	 * value from the shared counter.
	 */
	public static ContactInfo createClassGroupResponse() {
		ContactInfo resp = new ContactInfo();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
        resp.setName("王大宝");
        resp.setPhone("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
		resp.setEmail("学前");
		resp.setAddress("国际一班");
		ArrayList<TimedRecord> items = new ArrayList<>();
		resp.setTags(items);
		TimedRecord item ;
		
		for (int i = 0; i < 3; i++) {
			item = new TimedRecord();
			item.setAuthor("13900000000");
			item.setStatus(i % 2);
			item.setUrl("爷爷");
			item.setSubtitle("研发中心" + i);
			item.setTitle(i % 2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
                    : "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			// Only odd indexes get a publish time. With three items that is just index 1.
			if(i % 2 == 1){
				item.setPublishTime("2015年4月2日 13:35:28");
			}
			item.parseTimestamp("2015-05-18 13:56:42");
			item.setCount(123);
			// nextId++ uses the current value and then increments it. The first call yields "1",
			// "2", "3" and the second "4", "5", "6".
			item.setThumbnail(nextId++ + "");
			items.add(item);
		}
		return resp;
	}

	/**
	 * Total 33 and completed 2 are fixed and are not counted from the 12 items built below.
	 */
	public static ProgressStats createFollowerListResponse() {

        ProgressStats resp = new ProgressStats();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
		resp.setTotal(33);
		resp.setCompleted(2);
		ArrayList<FlaggedRecord> items = new ArrayList<>();
		resp.setItems(items);
        FlaggedRecord item;
		
		for (int i = 0; i < 12; i++) {
			item = new FlaggedRecord();
			item.setName("userid" + i);
			// Flag alternates 0 and 1, and the image URL alternates the same way by parity.
			item.setFlag(i%2);
			item.setValue("小明" + i);
			item.setKind(i % 2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
					: "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			items.add(item);
		}

		return resp;
	}

	/**
	 * Total 23 and completed 1 are fixed. The detail list holds 12 entries with ids "userid0" to
	 * "userid11".
	 */
	public static StatsGroup createMemberListResponse() {

        StatsGroup resp = new StatsGroup();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
		resp.setTotal(23);
		resp.setCompleted(1);
        ArrayList<AddressEntry> records = new ArrayList<>();
		resp.setDetails(records);
        AddressEntry user;

		for (int i = 0; i < 12; i++) {
			user = new AddressEntry();
			user.setPrimary("userid" + i);
			user.setTertiary("小明" + i);
			user.setSecondary(i % 2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
					: "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			records.add(user);
		}

		return resp;
	}
	
	/**
	 * Uses 18 names, one of them repeated, so the comparator meets equal keys. The list is
	 * attached only after sorting.
	 */
	public static TitledLinks createSortedNameListResponse() {
		TitledLinks resp = new TitledLinks();
		resp.setCategory("10000");
		resp.setSubtitle("成功--测试数据");
        ArrayList<ContactEntry> items = new ArrayList<>();

		String[] names = new String[] { "哎呀", "$#@$", "孙明", "Jim", "Jeep", "钱进","赵阳",  "赵阳",
				"Iliad", "吴峰", "hello world", "Klan", "郑伟", "啊宝", "duang", "elaborate",
				"不是吧", "glance" };
		ContactEntry item;
		for (int i = 0; i < names.length; i++) {
			item = new ContactEntry();
			item.setName(i+"id");
			item.setPinyin(names[i]);
			// Math.random()*10 truncated gives a sort value from 0 to 9 that changes on each call.
			item.setSortOrder((int) (Math.random() * 10));
			item.setRemark(i % 2 == 0 ? "http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"
					: "http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			items.add(item);
		}
		// Sorts with SortUtils.contactComparator before setLinks, so the response receives the
		// list in order.
		Collections.sort(items, SortUtils.contactComparator);
		resp.setLinks(items);
		return resp;
	}

	/**
	 * Builds two parallel lists of four identical entries each and attaches them as questions and
	 * answers.
	 */
	public static UnitInfo createFriendsFansResponse() {
        UnitInfo response = new UnitInfo();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");

        ArrayList<Banner> questions = new ArrayList<>();
		for (int i = 0; i < 4; i++) {
            Banner question = new Banner();
			question.setTitle("user02");
			question.setLinkUrl("http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg"); // 图片地址
			questions.add(question);
		}
		response.setQuestions(questions);

        ArrayList<Article> answers = new ArrayList<>();

		for (int i = 0; i < 4; i++) {
            Article answer = new Article();
			answer.setTitle("user02");
			answer.setDate("冯志远");
			answer.setAuthor("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg"); // 图片地址
			answers.add(answer);
		}
		response.setAnswers(answers);
		return response;
	}

	/**
	 * Builds 3 grades × 5 numerals = 15 bulletins. Each bulletin holds four entries with random
	 * likes and comments, sorted by cameraOrder.
	 */
	public static ItemsWithMeta createGroupTreeResponse() {
		ItemsWithMeta response = new ItemsWithMeta();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
        ArrayList<Bulletin> bulletins = new ArrayList<>();

		String[] grades = new String[] { "大班", "中班", "小班" };
		String[] enumbers = new String[] { "壹", "貳", "叁", "肆","伍" };
		// One Random is shared by all 60 entries in this call, instead of a new one per value.
		Random random = new Random();
		for (int i = 0; i < grades.length; i++) {
			for (int j = 0; j < enumbers.length; j++) {
                Bulletin bulletin = new Bulletin();
				bulletin.setDescription(grades[i]);
				bulletin.setTitle(grades[i] + "10086");
				// Publish date is set to the grade text followed by the column index j.
				bulletin.setPublishDate(grades[i] + j);
				bulletin.setSummary(grades[i] + enumbers[j]);
                ArrayList<Article2> activities = new ArrayList<>();
				for (int k = 0; k < 4; k++) {
                    Article2 activity = new Article2();
					activity.setAuthor("摄像头" + k);
					// nextInt(2) gives 0 or 1 for likes and for comments. Views is always 1.
					activity.setLikes(random.nextInt(2));
					activity.setComments(random.nextInt(2));
					activity.setViews(1);
					activities.add(activity);
				}
				// Sorting happens per bulletin, so order is compared only within each group of
				// four.
				Collections.sort(activities, cameraOrder);
				bulletin.setArticles(activities);
				bulletins.add(bulletin);

			}
		}
		response.setItems(bulletins);
		return response;
	}

	/**
	 * Builds one group with a long name and then five groups for each of three levels, 16 in all.
	 * Only the first group has no image URL.
	 */
	public static ModuleList createClassListResponse() {
        ModuleList response = new ModuleList();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");

        ArrayList<Banner2> groups = new ArrayList<>();
        Banner2 group;
        group = new Banner2();
		group.setSubtitle("大班");
		group.setLinkUrl("很长很长的班级名字啊啊啊啊啊啊啊啊啊啊啊");
		groups.add(group);
		// Each of the three loops runs i from 1 to 5, which numbers the groups 1 to 5 within a
		// level.
		for (int i = 1; i < 6; i++) {
			group = new Banner2();
			group.setSubtitle("大班");
			group.setImageUrl("da"+i+"ban");
			group.setLinkUrl("大"+i+"班");
			groups.add(group);
		}
		for (int i = 1; i < 6; i++) {
			group = new Banner2();
			group.setSubtitle("中班");
			group.setImageUrl("zhong"+i+"ban");
			group.setLinkUrl("中"+i+"班");
			groups.add(group);
		}
		for (int i = 1; i < 6; i++) {
			group = new Banner2();
			group.setSubtitle("小班");
			group.setImageUrl("xiao"+i+"ban");
			group.setLinkUrl("小"+i+"班");
			groups.add(group);
		}
		response.setGroups(groups);
		return response;
	}

	/**
	 * Builds ten entries. The first has source "leade" and count 0; the other nine have source
	 * "teacher", count 1 and texts numbered 1 to 9.
	 */
	public static LessonList createTeacherListResponse() {

		LessonList response = new LessonList();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
        ArrayList<Article> lessons = new ArrayList<>();
        Article lesson;
		lesson = new Article();
		lesson.setContent("13000000000");
		lesson.setDate("我的名字很长很长很长啊");
		lesson.setSource("leade");
		lesson.setAuthor("http://c.hiphotos.baidu.com/ting/pic/item/b151f8198618367a601f1bff2c738bd4b31ce57a.jpg");
		lesson.setTitle("13000000000");
		lesson.setCount(0);
		lessons.add(lesson);
		for (int i = 1; i < 10; i++) {
			lesson = new Article();
			lesson.setContent("13000000000"+i);
			lesson.setDate("我的名字很长"+i);
			lesson.setAuthor("http://a.hiphotos.baidu.com/ting/pic/item/91529822720e0cf36e9efed90846f21fbe09aaa3.jpg");
			lesson.setSource("teacher");
			lesson.setTitle("13000000000"+i);
			lesson.setCount(1);
			lessons.add(lesson);
		}
		response.setLessons(lessons);
		return response;
	}

	/**
	 * Fills one account with fixed values and no list.
	 */
	public static AccountInfo createKindergartenResponse() {
        AccountInfo response = new AccountInfo();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		response.setAvatarUrl("星星幼儿园11");
		response.setLevel(20);
		response.setPhone("1111111");
		response.setName("德玛西亚之力");
		return response;
	}

	/**
	 * Uses category "1001100" and the failure subtitle in place of the success pair. This is the
	 * only factory here that builds a failure response.
	 */
	public static BaseEntity createFailureResponse() {
		BaseEntity response = new BaseEntity();
		response.setCategory("1001100");
		response.setSubtitle("失败--测试数据");
		return response;
	}

	/**
	 * Label and value hold two date strings written in different formats.
	 */
	public static LabelValue createDateRangeResponse() {
		LabelValue response = new LabelValue();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		response.setLabel("2011-03-13");
		response.setValue("2013-6-25");
		return response;
	}

	public static MessageInfo createBaseResponse() {
		MessageInfo response = new MessageInfo();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		return response;
	}

	/**
	 * Fills name, priority, code and a multi-line label whose lines are separated by \n.
	 */
	public static Record createAppVersionResponse() {
        Record response = new Record();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		response.setName("2.0");
		response.setPriority(0);
		response.setCode("www.baidu.com");
		response.setLabel("测试数据：\n1.修改UI界面，增强用户体验；\n2.新增家长交互功能，沟通不在是问题；\n3.新增一键看宝宝，随时关注的你的宝贝。");
		return response;
	}

	public static ServerConfig createEmptyBaseResponse() {
        ServerConfig response = new ServerConfig();
		response.setCategory("10000");
		response.setSubtitle("成功--测试数据");
		return response;
	}

	/**
	 * The tag string holds 15 image URLs joined by commas, with no comma after the last one.
	 */
	public static Style createAlbumResponse(){
        Style e = new Style();
		e.setCategory("10000");
		e.setSubtitle("成功--测试数据");
		e.setFont("1234");
		e.setSize("http://e.hiphotos.baidu.com/image/pic/item/b3b7d0a20cf431ad5fb9aae64936acaf2fdd9882.jpg");
		e.setTagString("http://b.hiphotos.baidu.com/image/pic/item/08f790529822720ed571b4bb78cb0a46f21fab30.jpg,"+
				   "http://d.hiphotos.baidu.com/image/pic/item/ac6eddc451da81cb4a59d58c5166d01609243137.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/8b82b9014a90f6033c091a333a12b31bb051ed0d.jpg,"+
				   "http://c.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07084abcac74ea24b899a901f20d.jpg,"+
				   "http://e.hiphotos.baidu.com/image/pic/item/0df431adcbef760967c0e9e42ddda3cc7dd99e85.jpg,"+
				   "http://g.hiphotos.baidu.com/image/pic/item/96dda144ad345982946395e90ff431adcaef84db.jpg,"+
				   "http://e.hiphotos.baidu.com/image/pic/item/d50735fae6cd7b8902854af80c2442a7d8330edb.jpg,"+
				   "http://b.hiphotos.baidu.com/image/pic/item/79f0f736afc37931bb81f652e8c4b74542a911db.jpg,"+
				   "http://d.hiphotos.baidu.com/image/pic/item/9d82d158ccbf6c8103573d5bbf3eb13533fa4024.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/574e9258d109b3dee3dff5dbcfbf6c81800a4c24.jpg,"+
				   "http://c.hiphotos.baidu.com/image/pic/item/0bd162d9f2d3572ce3c09bb08913632762d0c3b8.jpg,"+
				   "http://e.hiphotos.baidu.com/image/pic/item/91529822720e0cf37bb3e9fb0846f21fbe09aa6e.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/8326cffc1e178a8236f53ba7f403738da877e8e8.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/8718367adab44aedb9a9febbb01c8701a08bfb8e.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/d833c895d143ad4bce3cb99781025aafa40f0652.jpg");
		return e;
	}

	/**
	 * Uses the fully qualified name because com.elraro.entity.Article is also imported. The short
	 * name Article refers to that class, not to this dto type.
	 */
	public static com.elraro.entity.dto.Article createPhotoDetailResponse() {
		com.elraro.entity.dto.Article detail = new com.elraro.entity.dto.Article();
		detail.setCategory("10000");
		detail.setSubtitle("成功--测试数据");
		detail.setName("http://e.hiphotos.baidu.com/image/pic/item/b3b7d0a20cf431ad5fb9aae64936acaf2fdd9882.jpg");
		// The tag string holds eight URLs, the last followed by a comma. The category string set
		// below holds five URLs.
		detail.setTagString("http://b.hiphotos.baidu.com/image/pic/item/08f790529822720ed571b4bb78cb0a46f21fab30.jpg,"+
				   "http://d.hiphotos.baidu.com/image/pic/item/ac6eddc451da81cb4a59d58c5166d01609243137.jpg,"+
				   "http://h.hiphotos.baidu.com/image/pic/item/8b82b9014a90f6033c091a333a12b31bb051ed0d.jpg,"+
				   "http://c.hiphotos.baidu.com/image/pic/item/86d6277f9e2f07084abcac74ea24b899a901f20d.jpg,"+
				   "http://e.hiphotos.baidu.com/image/pic/item/0df431adcbef760967c0e9e42ddda3cc7dd99e85.jpg,"+
				   "http://g.hiphotos.baidu.com/image/pic/item/96dda144ad345982946395e90ff431adcaef84db.jpg,"+
				   "http://e.hiphotos.baidu.com/image/pic/item/d50735fae6cd7b8902854af80c2442a7d8330edb.jpg,"+
				   "http://b.hiphotos.baidu.com/image/pic/item/79f0f736afc37931bb81f652e8c4b74542a911db.jpg,");
		detail.setCategoryString("http://pic18.nipic.com/20120204/8166027_230152140000_2.jpg,"
				+ "http://pic20.nipic.com/20120416/8166027_224915919000_2.jpg,"
				+ "http://www.jitu5.com/uploads/allimg/121009/240436-12100911214050.jpg,"
				+ "http://d.hiphotos.baidu.com/image/pic/item/1b4c510fd9f9d72adb90b71ad62a2834359bbbc5.jpg,"
				+ "http://img03.tooopen.com/uploadfile/downs/images/20120606/sy_201206062037348486.jpg");
		detail.setPublisher("18645678910");
		detail.setSummaryText("天朝首都师范大学");
		detail.setAuthor("蓝鸟");
		detail.setUrl("临近年底，最近不少企业陆续开始发放年终奖，浙江宁海一网友爆料称，今年公司发的年终奖居然是三箱辣条和两瓶酱油。");

		return detail;
	}
}
