/*
 * Static helpers, each building one JSON request body with org.json and returning it as a string.
 * Every builder follows the same path: it creates a fresh JSONObject, puts fixed or passed-in
 * keys, optionally builds a JSONArray from a list or a comma-separated string, and returns
 * toString(). A failure while building is printed and the method returns its starting value
 * instead of a body. The class has no fields, so calls are independent of each other. The
 * exceptions are a few builders that read PrefsHelper or KBBApplication at call time, and login,
 * which can write the push key back into preferences.
 */
package com.elraro.mockdata;

import android.text.TextUtils;

import com.elraro.entity.Baby;
import com.elraro.entity.BookingInfo;
import com.elraro.entity.Course;
import com.elraro.entity.Recipe;
import com.elraro.entity.dto.Article;
import com.elraro.util.AppUtils;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builders that start result at "" return an empty string when a JSONException occurs. Those that
 * start at null return null: buildArchivesGrowth, buildGrowthComment, buildArchivesRecord,
 * buildClassAlbum, buildArchivesComment and buildGroupIdList. Callers therefore need to check for
 * the right empty value per builder. Across all builders, a null object value passed to
 * JSONObject.put removes that key instead of writing JSON null, so null String arguments simply
 * disappear from the body.
 */
public class JsonRequestBuilder {
	/**
	 * Takes no input and always sends the same list of eleven codes, each wrapped in its own
	 * object. The result has the shape
	 * {"msgtypelist":[{"msgtype":1},{"msgtype":2},...,{"msgtype":20}]}.
	 */
	public static String buildMsgTypeList() {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			JSONArray msgListArray = new JSONArray();
			{
				// The array order is the order written to JSON; the codes are not sorted, so 14
				// comes before 6 in the output.
				int[] typeArray = new int[]{1, 2, 3, 14, 6, 7, 15, 16, 17, 18, 20};

				for (int type : typeArray) {
					JSONObject jOb = new JSONObject();
					jOb.put("msgtype", type);

					msgListArray.put(jOb);
				}
			}


			jObject.put("msgtypelist", msgListArray);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildMsgType(int msgType) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgtype", msgType);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * isPass is sent as a JSON number, not a boolean, so the receiver sees 0 or 1 rather than
	 * false or true.
	 */
	public static String buildMsgPass(int msgId, int isPass) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgid", msgId);
			jObject.put("ispass", isPass);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Unlike the other paging builders, the id is not a parameter but is read from preferences at
	 * call time. Two calls with the same arguments can therefore produce different bodies if the
	 * stored value changes in between. The key name is written exactly as "tearcherid".
	 */
	public static String buildTeacherPage(int _number, int _selindex, int _pageindex) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			// A new helper is created on every call; nothing from preferences is cached in this
			// class.
			PrefsHelper helper = new PrefsHelper(null);
			jObject.put("tearcherid", helper.getString("myself_userid"));

			jObject.put("number", _number);
			jObject.put("selindex", _selindex);
			jObject.put("pageindex", _pageindex);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// "number", "selindex", "pageindex", "msgtype"
	public static String buildNumberPageMsgType(int _number, int _selindex, int _pageindex, int _msgtype) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("number", _number);
			jObject.put("selindex", _selindex);
			jObject.put("pageindex", _pageindex);
			jObject.put("msgtype", _msgtype);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Combines the status filter, the three paging values and a query type/id pair. If _querytype
	 * or _queryid is null, that key is left out of the body.
	 */
	public static String buildStatusQuery(int _status, int _number, int _selindex,
	                                      int _pageindex, String _querytype, String _queryid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("status", _status);

			jObject.put("number", _number);
			jObject.put("selindex", _selindex);
			jObject.put("pageindex", _pageindex);

			jObject.put("querytype", _querytype);
			jObject.put("queryid", _queryid);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parameters arrive as pagesize then pageno, the same order as buildPageSize and
	 * buildPageState but the reverse of buildPageNoSize. Swapping them at a call site compiles
	 * silently because both are ints.
	 */
	public static String buildPageClass(int _pagesize, int _pageno, int _state, String classid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("pageno", _pageno);
			jObject.put("pagesize", _pagesize);
			jObject.put("state", _state);
			// Both branches write a classid key: when the endsWith test holds, the fixed text
			// "ALL" is sent in place of the argument; otherwise the argument is sent as given.
			if (!"ALL".endsWith(classid))
				jObject.put("classid", classid);
			else
				jObject.put("classid", "ALL");

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null rather than "" on failure. The growth id is written as a long under the key
	 * growthclassid, so values beyond the int range survive unchanged.
	 */
	public static String buildArchivesGrowth(int _archivesid, long _growthid) {
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("archivesid", _archivesid);
			jObject.put("growthclassid", _growthid);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// "archivesid":1,
	// "growthclassid":1,
	// "commentid":1,
	// "textcontent":"",
	// "targetuserid":""
	public static String buildGrowthComment(int _archivesid, long _growthid,
	                                        int _commentid,
	                                        String _textcontent,
	                                        String _targetuserid) {
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("archivesid", _archivesid);
			jObject.put("growthclassid", _growthid);
			// A commentid of 0 means the key is left out entirely rather than sent as 0. For
			// example, (1, 2L, 0, "hi", "u1") gives archivesid, growthclassid, textcontent and
			// targetuserid, but no commentid.
			if (_commentid != 0)
				jObject.put("commentid", _commentid);
			jObject.put("textcontent", _textcontent);
			jObject.put("targetuserid", _targetuserid);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Lowercase keys msgid/userid, unlike buildMsgUserType, which sends camel-case msgId/userId
	 * for the same values; the receiver matches key names exactly.
	 */
	public static String buildMsgUser(int msgId, String userId) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgid", msgId);
			jObject.put("userid", userId);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * byorschid is added after the three camel-case keys and, being a String, is dropped from the
	 * body when null.
	 */
	public static String buildMsgUserType(int msgId, String userId, int userType, String byorschid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgId", msgId);
			jObject.put("userId", userId);
			jObject.put("userType", userType);

			jObject.put("byorschid", byorschid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Only the three string arguments are written; a null deviceid, qrcode or teacherid drops that
	 * key.
	 */
	public static String buildDeviceQr(int devicetype, String deviceid, String qrcode, String teacherid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("deviceid", deviceid);
			jObject.put("qrcode", qrcode);
			jObject.put("teacherid", teacherid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// "archivestype":1, "videourl":"", "picurls":"", "picsize":"", "textcontent":"",
	// "addrstr":"", "addrlng":"", "addrlat":"", "schoolid":"",
	// "recordtime":"", "classids":"", "childids":"", "height":0, "weight":0
	public static String buildArchivesRecord(int _archivestype, String _videourl, String _picurls,
	                                         String _textcontent, String _recordtime,
	                                         String _addrstr, String _addrlng, String _addrlat,
	                                         String _schoolid,
	                                         String _classids, String _childids,
	                                         float _height, float _weight, String _picsize) {
		// Returns null on failure. The fields written depend on _archivestype, so callers may pass
		// empty or placeholder values for the branch that is not taken.
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("archivestype", _archivestype);
			jObject.put("schoolid", _schoolid);
			jObject.put("recordtime", _recordtime);

			// TextUtils.isEmpty is true for both null and "", so an empty id list produces no
			// classids or childids key at all, rather than an empty string.
			if (!TextUtils.isEmpty(_classids))
				jObject.put("classids", _classids);

			if (!TextUtils.isEmpty(_childids))
				jObject.put("childids", _childids);

			// Type 1 carries only height and weight
			if (1 == _archivestype) {
				// put with a float widens it to double. JSONObject rejects NaN and infinite
				// numbers with a JSONException, so a NaN height or weight makes this builder
				// return null.
				jObject.put("height", _height);
				jObject.put("weight", _weight);
			} else {
				// Every type other than 1 takes this branch. For example, type 2 with empty
				// classids yields archivestype, schoolid, recordtime, picurls, picsize,
				// textcontent, addrstr, addrlng, addrlat and videourl, with no height or weight.
				jObject.put("picurls", _picurls);
				jObject.put("picsize", _picsize);
				jObject.put("textcontent", _textcontent);
				jObject.put("addrstr", _addrstr);
				jObject.put("addrlng", _addrlng);
				jObject.put("addrlat", _addrlat);
				jObject.put("videourl", _videourl);

			}

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Each recipe becomes one entry holding its name under "date", its id under "id" and a
	 * contentlist array. The whole list is wrapped with the version number under textinfolist.
	 */
	public static String buildRecipeList(int _version, ArrayList<Recipe> recipes) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("version", _version);

			JSONArray textinfolist = new JSONArray();
			{
				// This inner try catches any exception, including a null recipes list or a failing
				// getter. The outer object still gets version and whatever textinfolist held at
				// that point, so a null list yields "textinfolist":[].
				try {
					for (Recipe recipe : recipes) {
						JSONObject jOb = new JSONObject();

						jOb.put("date", recipe.getName());
						jOb.put("id", recipe.getRecipeId());

						// contentlist always holds six objects, with types 1, 1, 2, 3, 4 and 5 in
						// that order. Each pairs one recipe getter under content with another
						// under picurls.
						JSONArray contentlist = new JSONArray();
						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 1);
							jObCC.put("content", recipe.getDescription());
							jObCC.put("picurls", recipe.getDuration());

							contentlist.put(jObCC);
						}

						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 1);
							jObCC.put("content", recipe.getDescription());
							jObCC.put("picurls", recipe.getDuration());

							contentlist.put(jObCC);
						}
						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 2);
							jObCC.put("content", recipe.getIngredients());
							jObCC.put("picurls", recipe.getCategory());

							contentlist.put(jObCC);
						}
						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 3);
							jObCC.put("content", recipe.getSteps());
							jObCC.put("picurls", recipe.getTips());

							contentlist.put(jObCC);
						}

						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 4);
							jObCC.put("content", recipe.getVideoUrl());
							jObCC.put("picurls", recipe.getAuthorName());

							contentlist.put(jObCC);
						}

						{
							JSONObject jObCC = new JSONObject();
							jObCC.put("type", 5);
							jObCC.put("content", recipe.getTags());
							jObCC.put("picurls", recipe.getSource());

							contentlist.put(jObCC);
						}

						jOb.put("contentlist", contentlist);

						// The recipe entry is added only after its contentlist is complete. An
						// exception partway through a recipe therefore drops that recipe entirely
						// and stops the loop, while earlier recipes remain in the array.
						textinfolist.put(jOb);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			jObject.put("textinfolist", textinfolist);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null on failure; the album id is written as a long.
	 */
	public static String buildClassAlbum(long _classAlbum) {
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("classalbumid", _classAlbum);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Maps Article getters onto teacher keys as follows: getName goes to pictureurl,
	 * getSummaryText2 to graduate, getUrl to profile and getCategoryString to honour. A null
	 * getter result drops its key.
	 */
	public static String buildTeacherInfo(Article article) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("pictureurl", article.getName());
			jObject.put("graduate", article.getSummaryText2());
			jObject.put("profile", article.getUrl());
			jObject.put("honour", article.getCategoryString());

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Mutates the caller's Baby: parents whose id number is empty are removed from its list before
	 * it is serialised, so the caller sees the shorter list afterwards. There is no try block, so
	 * a failing cast or toJson call reaches the caller.
	 */
	public static String buildTrimmedContent(Baby baby) {
		for (int i = 0; i < baby.getParents().size(); i++) {
			if (((BookingInfo) baby.getParents().get(i)).isIdNumberEmpty()) {
				baby.getParents().remove(i);
				// remove shifts the next parent into index i, so i is stepped back to examine that
				// slot again. For [A(empty), B(empty), C]: i=0 removes A, i goes to 0 again and
				// removes B, then C at index 0 is kept, leaving [C]. Without the decrement B would
				// be skipped.
				i--;
			}
		}

		// Serialisation is delegated to Baby.toJson, so the body's keys come from that class, not
		// from this builder.
		String result = baby.toJson();
		return result;
	}

	public static String buildSchoolId(String _schoolid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("schoolid", _schoolid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildModelPush(String _modelid, int _pushswitch) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("modelid", _modelid);
			jObject.put("pushswitch", _pushswitch);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The on/off value is sent as an int under "switch", alongside an int msgtype. Compare
	 * buildTeacherSwitchMsg, which fixes msgtype to a string constant instead.
	 */
	public static String buildTeacherSwitch(String _teacherid, int _msgtype, int _switch) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("teacherid", _teacherid);
			jObject.put("msgtype", _msgtype);
			jObject.put("switch", _switch);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildPickupList(String _schoolid, int _status, int _number, int _selindex, int _pageindex) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("schoolid", _schoolid);
			jObject.put("status", _status);
			jObject.put("number", _number);
			jObject.put("selindex", _selindex);
			jObject.put("pageindex", _pageindex);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Builds the same body as buildPublishMessage plus a msgid key, so changes to shared fields
	 * need to be made in both methods.
	 */
	public static String buildSendMessage(String _schoolid, int _msgtype, int _msgid, String _title, String _content,
	                                      String _images, int _sendobjtype, String _sendobjarray, String _sendsmstime,
	                                      int _isinputregcount, String _linkman,
	                                      String _phone, String _starttime, String _endtime, int _sendfunction, String _functiontext) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("schoolid", _schoolid);
			jObject.put("msgtype", _msgtype);
			jObject.put("msgid", _msgid);
			jObject.put("title", _title);
			jObject.put("content", _content);

			{
				// Splits the comma-separated list and places each part at its own index. For
				// example, "a.jpg,b.jpg" becomes ["a.jpg","b.jpg"].
				JSONArray images = new JSONArray();
				try {
					String[] arr = _images.split(",");
					for (int i = 0; i < arr.length; i++) {
						String node = arr[i];
						images.put(i, node);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The array is stored as its JSON text, not as a nested array, so the receiver
				// gets a string field that itself contains JSON.
				jObject.put("images", images.toString());
			}

			jObject.put("sendobjtype", _sendobjtype);

			{
				JSONArray sendobjarray = new JSONArray();
				try {
					// Same split-and-store steps as images; a null _sendobjarray yields the text
					// "[]".
					String[] arr = _sendobjarray.split(",");
					for (int i = 0; i < arr.length; i++) {
						String node = arr[i];
						sendobjarray.put(i, node);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				jObject.put("sendobjarray", sendobjarray.toString());
			}

			jObject.put("sendsmstime", _sendsmstime);

			jObject.put("isinputregcount", _isinputregcount);
			jObject.put("linkman", _linkman);
			jObject.put("phone", _phone);
			jObject.put("starttime", _starttime);
			jObject.put("endtime", _endtime);

			jObject.put("sendfunction", _sendfunction);
			jObject.put("functiontext", _functiontext);

			result = jObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The same body as buildVersionImage, with an extra classid key.
	 */
	public static String buildClassImage(String classId, int version, String imgUrl,
	                                     String startTime, String endTime) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("classid", classId);
			jObject.put("version", version);
			jObject.put("imgurl", imgUrl);
			jObject.put("starttime", startTime);
			jObject.put("endtime", endTime);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Has the same field layout and conversions as buildSendMessage without msgid. images and
	 * sendobjarray are again sent as JSON text inside string fields.
	 */
	public static String buildPublishMessage(String _schoolid, int _msgtype, String _title, String _content,
	                                         String _images, int _sendobjtype,
	                                         String _sendobjarray, String _sendsmstime, int _isinputregcount, String _linkman,
	                                         String _phone, String _starttime, String _endtime, int _sendfunction, String _functiontext) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("schoolid", _schoolid);
			jObject.put("msgtype", _msgtype);
			jObject.put("title", _title);
			jObject.put("content", _content);

			{
				// A null _images is caught and sent as "[]"; "x,y" is sent as "[\"x\",\"y\"]".
				JSONArray images = new JSONArray();
				try {
					String[] arr = _images.split(",");
					for (int i = 0; i < arr.length; i++) {
						String node = arr[i];
						images.put(i, node);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				jObject.put("images", images.toString());
			}

			jObject.put("sendobjtype", _sendobjtype);

			{
				JSONArray sendobjarray = new JSONArray();
				try {
					String[] arr = _sendobjarray.split(",");
					for (int i = 0; i < arr.length; i++) {
						String node = arr[i];
						sendobjarray.put(i, node);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// Stored with toString(), matching the images field above.
				jObject.put("sendobjarray", sendobjarray.toString());
			}

			jObject.put("sendsmstime", _sendsmstime);

			jObject.put("isinputregcount", _isinputregcount);
			jObject.put("linkman", _linkman);
			jObject.put("phone", _phone);
			jObject.put("starttime", _starttime);
			jObject.put("endtime", _endtime);

			jObject.put("sendfunction", _sendfunction);
			jObject.put("functiontext", _functiontext);

			result = jObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Each course is mapped as follows: getTitle goes to date, getCourseId to id, getAuthor to
	 * amcontent and getSummary to pmcontent. The list is wrapped with classid and version.
	 */
	public static String buildCourseList(String classId, int version, ArrayList<Course> courses) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("classid", classId);
			jObject.put("version", version);

			{
				JSONArray textinfolist = new JSONArray();
				// Any exception, including a null courses list, stops the loop and keeps the
				// courses already added. textinfolist is still attached afterwards, because the
				// put follows the catch.
				try {
					for (Course course : courses) {
						JSONObject jOb = new JSONObject();
						jOb.put("date", course.getTitle());
						jOb.put("id", course.getCourseId());
						jOb.put("amcontent", course.getAuthor());
						jOb.put("pmcontent", course.getSummary());

						textinfolist.put(jOb);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				jObject.put("textinfolist", textinfolist);
			}


			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Both passwords go through FileUtils.encodePassword before being written. The new password is
	 * encoded twice, into newpwd and pwd2, so those two fields always carry the same encoded
	 * value.
	 */
	public static String buildAppRequest(String _oldpwd, String _newpwd) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("oldpwd", FileUtils.encodePassword(_oldpwd));
			jObject.put("newpwd", FileUtils.encodePassword(_newpwd));
			jObject.put("pwd2", FileUtils.encodePassword(_newpwd));

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * msgid, status and the paging values are ints; querytype and classid are strings and drop out
	 * of the body when null.
	 */
	public static String buildQueryClassMsg(String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("querytype", queryType);
			jObject.put("classid", classId);
			jObject.put("msgid", msgId);
			jObject.put("status", status);
			jObject.put("number", number);
			jObject.put("selindex", selIndex);
			jObject.put("pageindex", pageIndex);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildTransactionPassword(String transactionIndex, String password, String pwd2) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			// The transaction index is sent as a string key alongside the two password fields.
			jObject.put("transactionindex", transactionIndex);

			// Values are put exactly as given; no encoding is applied here, unlike
			// buildAppRequest.
			jObject.put("password", password);
			jObject.put("pwd2", pwd2);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Six string fields; any null argument is left out of the body rather than sent as null.
	 */
	public static String buildPickupRequest(String childid, String classId, String userId, String gradeId, String schoolId, String img) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("childid", childid);
			jObject.put("classid", classId);
			jObject.put("userid", userId);

			jObject.put("gradeid", gradeId);
			jObject.put("schoolid", schoolId);
			jObject.put("img", img);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Wraps each id in its own object under babyidlist, with type at the top level. An empty list
	 * gives "babyidlist":[]. There is no inner catch here, so a null list is not caught by the
	 * JSONException handler and reaches the caller.
	 */
	public static String buildBabyIdList(final ArrayList<String> babyidlist, final int type) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("type", type);

			{
				JSONArray textinfolist = new JSONArray();
				for (String babyid : babyidlist) {
					JSONObject jOb = new JSONObject();
					jOb.put("babyid", babyid);


					textinfolist.put(jOb);
				}
				jObject.put("babyidlist", textinfolist);
			}


			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Takes no input; msgtype is sent as the string constant here, whereas buildMsgType sends an
	 * int under the same key.
	 */
	public static String buildMsgTypeTemplate() {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgtype", "MS1003");

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildMsgIdOnly(int msgid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgid", msgid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// msgtype is left out when it is -1
	public static String buildMsgIdType(int msgid, int msgtype) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("msgid", msgid);
			// For example, (5, -1) gives {"msgid":5}, while (5, 2) gives {"msgid":5,"msgtype":2}.
			// Any exception is caught, not only JSONException.
			if (-1 != msgtype)
				jObject.put("msgtype", msgtype);
			result = jObject.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * schoolid is read from preferences under "Schoolid" at call time instead of being passed in,
	 * like the teacher id in buildTeacherPage.
	 */
	public static String buildSchoolPageQuery(int number, int selindex, int pageindex) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			PrefsHelper helper = new PrefsHelper(null);
			jObject.put("schoolid", helper.getString("Schoolid"));

			jObject.put("number", number);
			jObject.put("selindex", selindex);
			jObject.put("pageindex", pageindex);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * All four values are ints; growthid here is an int, while buildGrowthIdOnly takes a long.
	 */
	public static String buildGrowthPage(int growthid, int type, int pagesize, int pageno) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("growthid", growthid);
			jObject.put("type", type);
			jObject.put("pagesize", pagesize);
			jObject.put("pageno", pageno);

			result = jObject.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * The msgtype value is the same string constant used in buildMsgTypeTemplate,
	 * buildSwitchMsgType and buildTeacherMsgType. Changing it requires editing all four builders.
	 */
	public static String buildTeacherSwitchMsg(int swi, String teacherId) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("teacherid", teacherId);
			jObject.put("msgtype", "MS1003"); // 消息类型
			jObject.put("switch", swi);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	/**
	 * Same keys as buildClassImage minus classid; version is an int and the other values are
	 * strings.
	 */
	public static String buildVersionImage(int version, String imgUrl, String startTime, String endTime) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("version", version);
			jObject.put("imgurl", imgUrl);
			jObject.put("starttime", startTime);
			jObject.put("endtime", endTime);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The growth id is written as a long, so values above the int range are kept.
	 */
	public static String buildGrowthIdOnly(long growthid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("growthid", growthid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildTeacherOnly(String teacherId) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("teacherid", teacherId);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * gender is sent as an int.
	 */
	public static String buildTeacherGender(String teacherId, int gender) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("teacherid", teacherId);
			jObject.put("gender", gender);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"shareurl":"","shareto":0,"sharetype":0}
	public static String buildShareInfo(String shareurl, int shareto, int sharetype) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("shareurl", shareurl);
			jObject.put("shareto", shareto);
			jObject.put("sharetype", sharetype);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{userid:"",schoolid:""}
	public static String buildUserSchool(String userid, String schoolid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("userid", userid);
			jObject.put("schoolid", schoolid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{userid:"",groupid:"", "childid":""}
	public static String buildUserGroupChild(String userid, String groupid, String childid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("userid", userid);
			jObject.put("groupid", groupid);
			jObject.put("childid", childid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Reports a fixed set of module ids with a status derived from locally stored flags. The
	 * helper is created before the try block, and only the loop and serialisation are guarded.
	 */
	public static String buildModuleStatus() {
		PrefsHelper helper = new PrefsHelper(null);

		String result = "";
		JSONObject jObject = new JSONObject();
		JSONArray moduleList = new JSONArray();

		String[] mIdList = new String[]{
				"6007"
		};

		try {
			for (String mId : mIdList) {
				JSONObject jObMoId = new JSONObject();
				jObMoId.put("id", mId);


				// The flag key is the stored account string followed by the module id; for
				// example, an account "abc" gives the key "abc6007". A true flag is sent as status
				// "0" and false as "1", both as strings.
				boolean isOpen = helper.getBoolean(helper.getString("Saccount") + mId);
				if (isOpen)
					jObMoId.put("status", "0");
				else
					jObMoId.put("status", "1");

				// Each module object is added to moduleList only after its status is set.
				moduleList.put(jObMoId);
			} // end for

			jObject.put("moduleList", moduleList);
			result = jObject.toString();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return result;
	}

	public static String buildSwitchOnly(int swi) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("switch", swi);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Parameter order is pagesize then pageno. buildPageNoSize takes the same two ints in the
	 * opposite order, so the two are easy to mix up.
	 */
	public static String buildPageSize(int pagesize, int pageno) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("pageno", pageno);
			jObject.put("pagesize", pagesize);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The same three paging keys as buildNumberPageMsgType, without msgtype.
	 */
	public static String buildNumberPage(int _number, int _selindex, int _pageindex) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("number", _number);
			jObject.put("selindex", _selindex);
			jObject.put("pageindex", _pageindex);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildUserTeacher(String userid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("userid", userid);
			jObject.put("usertype", " teacher");
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Catches any Exception, not only JSONException, and returns "" in that case.
	 */
	public static String buildGroupType(String groupid, int grouptype) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("groupid", groupid);
			jObject.put("grouptype", grouptype);
			result = jObject.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"cameraid":"","recordid":""}
	public static String buildCameraRecord(final String cameraid, final String recordid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("cameraid", cameraid);
			jObject.put("recordid", recordid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// {"cardnumber":"","teacherid":"","schoolid":""}
	public static String buildCardTeacherSchool(String cardnumber, String teacherid, String schoolid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("cardnumber", cardnumber);
			jObject.put("teacherid", teacherid);
			jObject.put("schoolid", schoolid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildReqType(int reqtype) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("reqtype", reqtype);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null on failure; commentid is always written here, unlike buildGrowthComment, which
	 * omits it when 0.
	 */
	public static String buildArchivesComment(int archivesid, int commentid) {
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("archivesid", archivesid);
			jObject.put("commentid", commentid);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The same keys as buildPageClass without classid.
	 */
	public static String buildPageState(int pagesize, int pageno, int state) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("pageno", pageno);
			jObject.put("pagesize", pagesize);
			jObject.put("state", state);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildGroupIdRequest(String groupid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("groupid", groupid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * growthids is sent as one string exactly as given and is not split, unlike the comma handling
	 * in buildGroupIdList.
	 */
	public static String buildGrowthIdsType(String growthids, int type) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("growthids", growthids);
			jObject.put("type", type);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Both values are strings sent unchanged.
	 */
	public static String buildTransactionCheck(String transactionindex, String checkid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("transactionindex", transactionindex);
			jObject.put("checkid", checkid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"switch":"","msgtype":"MS1003"}
	public static String buildSwitchMsgType(int swi) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("switch", swi);
			jObject.put("msgtype", "MS1003"); // 消息类型

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The second key is written in camel case, shareType, while the growth id key is lowercase.
	 */
	public static String buildGrowthShare(int growthid, int shareType) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("growthid", growthid);
			jObject.put("shareType", shareType);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	// {"apptype":2, "devtype":3, "oemid":"1", "release":1, "versionnum":"", "devkey":""}
	public static String buildAppConfig(String versionnum) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("apptype", 2);
			jObject.put("devtype", 3);
			jObject.put("oemid", "1");
			jObject.put("release", 1);
			jObject.put("versionnum", versionnum);
			jObject.put("devkey", AppUtils.getDevKey(KBBApplication.getInstance()));

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Two string keys; a null date or child id drops that key.
	 */
	public static String buildSignInList(String date, String _childid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("date", date);
			jObject.put("childid", _childid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildBusId(int id) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("busid", id);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * pageno comes first here, the reverse of buildPageSize.
	 */
	public static String buildPageNoSize(int pageno, int pagesize) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("pageno", pageno);
			jObject.put("pagesize", pagesize);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildPushKey(String key) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("pushkey", key);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The month argument is written under the key "mouth" as it stands.
	 */
	public static String buildClassMouth(String classId, String month) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classid", classId);
			jObject.put("mouth", month);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A single string key; a null id produces "{}".
	 */
	public static String buildVideoAuthorize(String videoauthorizeid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("videoauthorizeid", videoauthorizeid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildUserGroup(String userid, String groupid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("userid", userid);
			jObject.put("groupid", groupid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildAccountDevice(String account) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("account", account);
			// These fixed values match those in login and buildAppConfig; oemid stays a string.
			jObject.put("devtype", 3);
			jObject.put("apptype", 2);
			jObject.put("oemid", "1");

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The same querytype/queryid pair used in buildStatusQuery, without status or paging.
	 */
	public static String buildQueryTypeId(String querytype, String queryid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("querytype", querytype);
			jObject.put("queryid", queryid);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Produces the same body as buildSignInInfo and buildClassIdBody.
	 */
	public static String buildClassIdRequest(String classid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classid", classid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildBabyClass(String babyid, String classid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("babyid", babyid);
			jObject.put("classid", classid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"groupid":""}
	public static String buildMemberList(String groupid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("groupid", groupid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildTeacherBirthday(String teacherId, String birthday) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("teacherid", teacherId);
			jObject.put("birthday", birthday);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The status argument is sent under the key presence.
	 */
	public static String buildTeacherProfile(String status) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("presence", status);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"classid":"","startdate":""}
	public static String buildClassStartDate(String classId, String startdate) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classid", classId);
			jObject.put("startdate", startdate);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	//{"groupid":""}
	public static String buildGroupInfo(String groupid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("groupid", groupid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Unlike buildAppRequest, the password is put exactly as passed, with no encoding. devkey and
	 * versionnum are read from the application instance each time.
	 */
	public static String login(String username, String pwd, boolean isParent) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("account", username);
			jObject.put("password", pwd);
			jObject.put("devtype", 3);
			jObject.put("devkey", AppUtils.getDevKey(KBBApplication.getInstance()));
			jObject.put("apptype", 2);
			jObject.put("oemid", "1");
			jObject.put("versionnum", AppUtils.getVersionNum(KBBApplication.getInstance()));
			jObject.put("release", 1);

			// logintype is only present for parents; for any other login the key is absent rather
			// than set to a default.
			if (isParent)
				jObject.put("logintype", 2);

			// The push key is read from the preferences; if missing, it is taken from the application and stored there
			String pushKey = new PrefsHelper(KBBApplication.getInstance()).getString("geitui_pushkey");
			if (TextUtils.isEmpty(pushKey)) {
				pushKey = KBBApplication.getInstance().getLastSource();
				// The fallback value is saved only when non-empty, so later logins read it
				// straight from preferences.
				if (!TextUtils.isEmpty(pushKey)) {
					new PrefsHelper(KBBApplication.getInstance()).putString("geitui_pushkey", pushKey);
				}
			}
			// If both sources are empty, an empty string or null is used. A null value leaves the
			// pushkey key out of the body.
			jObject.put("pushkey", pushKey);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildPickupById(String pickupid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("pickupid", pickupid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildSignInInfo(String classid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classid", classid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Produces the same body as buildTeacherOnly.
	 */
	public static String buildTeacherIdOnly(String teacherid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("teacherid", teacherid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildUserIdOnly(String userid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("userid", userid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The key is camel case, classCameraRid, unlike most keys in this class.
	 */
	public static String buildClassCameraRid(final String rid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classCameraRid", rid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Always requests page 1 with a page size of 10000, so one response can cover up to that many
	 * records changed since lastaccesstime.
	 */
	public static String buildLastAccessTime(String lastaccesstime) {
		String result = "";
		try {
			JSONObject jObject = new JSONObject();

			jObject.put("pageno", 1);
			jObject.put("pagesize", 10000);
			jObject.put("lastaccesstime", lastaccesstime);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Returns null rather than "" on failure. A null groupids is caught at the split, giving the
	 * text "[]", and "g1,g2" gives "[\"g1\",\"g2\"]".
	 */
	public static String buildGroupIdList(String groupids) {
		String result = null;

		try {
			JSONObject jObject = new JSONObject();

			JSONArray groupidlist = new JSONArray();
			try {
				String[] arr = groupids.split(",");
				for (String akey : arr)
					groupidlist.put(akey);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// As with the message builders, the array is stored as JSON text inside a string
			// field, not as a nested array.
			jObject.put("groupidlist", groupidlist.toString());

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}


	public static String buildClassIdBody(String classid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("classid", classid);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static String buildStartDate(String startdate) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();
			jObject.put("startdate", startdate);
			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Uses the same msgtype constant as buildTeacherSwitchMsg, without the switch value.
	 */
	public static String buildTeacherMsgType(String teacherid) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("teacherid", teacherid);
			jObject.put("msgtype", "MS1003"); // 消息类型

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * The ids string is passed through unchanged, with no splitting or validation.
	 */
	public static String buildGrowthIds(String growthids) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("growthids", growthids);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * A single string key; a null taskType produces "{}".
	 */
	public static String buildTaskType(String taskType) {
		String result = "";

		try {
			JSONObject jObject = new JSONObject();

			jObject.put("tasktype", taskType);

			result = jObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return result;
	}
}
