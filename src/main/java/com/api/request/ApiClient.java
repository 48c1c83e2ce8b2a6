/*
 * Wraps the app's server requests. Most public methods start one new Thread per call, each running
 * a task object built with this client and the caller's arguments. The many short wrappers near
 * the end only forward screen-facing names to those start methods. The four-argument
 * getBabySignInList and getTeacherSignInList instead post on the calling thread through HttpUtil
 * and parse the reply with ResponseParser. handleResponse reads a reply's category and maps known
 * error categories to negative codes for the shared ResponseListener. For category 104 it logs in
 * again with credentials read from preferences at construction, stores the new session, then
 * restarts the failed request by its id.
 */
package com.api.request;

import android.text.TextUtils;

import com.elraro.entity.Baby;
import com.elraro.entity.Course;
import com.elraro.entity.Recipe;
import com.elraro.entity.dto.Article;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.MessageInfo;
import com.elraro.entity.dto.PagedItems;
import com.elraro.entity.dto.SectionGroup;
import com.elraro.mockdata.JsonRequestBuilder;
import com.elraro.mockdata.ResponseParser;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * No request queue exists here: each start method creates a fresh Thread and returns at once, so
 * two calls run side by side with no order between them. Failures detected in this class (bad
 * categories, no network, exceptions in the re-login) reach callers only through the listener
 * field, and the synchronous sign-in list methods report through their return value.
 */
public class ApiClient
{
    /**
     * Request id of the pick-up list; handleResponse restarts this id through
     * startPickupStatusTask after a successful re-login.
     */
    public static final int METHOD_PICKUP_LIST = 1078;
    /**
     * 10781 and 10782 have no case in handleResponse, so a request carrying either id falls to the
     * default branch after a re-login and is not restarted.
     */
    public static final int METHOD_PICKUP_LIST_DOING = 10781;
    public static final int METHOD_PICKUP_LIST_FINISH = 10782;
    /**
     * Same value as the handleResponse case that restarts startPickupUpdateTask with the saved
     * body and an empty pickupId.
     */
    public static final int METHOD_PICKUP_CHANGE = 1079;
    /**
     * Same value as the handleResponse case that reruns startRequest1095Task, taking msgType from
     * the reply's image URL field.
     */
    public static final int METHOD_NOTICE_QUERYLIST = 1095;
    /**
     * Matches the 1105 case, which restarts startRequest1105Task with the saved body and zeros and
     * empty strings for everything else.
     */
    public static final int METHOD_NOTICE_GROUPLIST = 1105;
    /**
     * Matches the 1109 case, restarted through startRequest1109Task with zero paging values.
     */
    public static final int METHOD_NOTICE_MINELIST = 1109;

    /**
     * Package-private, so other classes in com.api.request can read it. It may be null, and every
     * callback site in this class checks for null first. With no listener, errors are dropped
     * silently but the methods still return their usual values.
     */
    ResponseListener listener;
    /**
     * Used only by the re-login inside handleResponse. They are assigned only in the constructor,
     * so a later login call with other credentials does not change what that re-login sends.
     */
    private String account = null;
    private String password = null;
    /**
     * Read once at construction. Parameters named userId in several start methods shadow this
     * field inside those methods.
     */
    String userId = null;

    /**
     * Reads the stored account, password and user id through a PrefsHelper built with a null
     * argument. A client created before these preferences are written keeps the earlier values for
     * its whole life, since nothing else assigns the fields.
     */
    public ApiClient()
    {
        PrefsHelper prefsHelper = new PrefsHelper(null);
        this.account = prefsHelper.getString("Saccount");
        this.password = prefsHelper.getString("Spassword");
        userId = prefsHelper.getString("myself_userid");
    }

    /**
     * Post-processes a parsed reply for request requestId, with jsonStr being the body of the
     * original request that most retries resend. response must be a non-null BaseEntity: the cast
     * and getCategory run outside any try, so anything else throws back to the caller. A category
     * that is neither 104 nor one of the mapped codes returns true without touching the listener.
     */
    boolean handleResponse(int requestId, String jsonStr, Object response)
    {
        // Set only when the category is 104; every mapped error category returns before this flag
        // is read.
        boolean autoLogin = false;

        BaseEntity baseEntity = (BaseEntity) response;
        // The literal sits on the left of each equals, so a null category matches nothing, skips
        // the re-login and ends in return true.
        if (!"104".equals(baseEntity.getCategory())) {
            // Each mapped category sends its own negative code to the listener, together with the
            // reply entity, and returns false. For example, category 100003 arrives at the
            // listener as -30005. Matching is exact string comparison, so a category with extra
            // spaces matches none of these.
            if ("100005".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30004", baseEntity);
                return false;
            } else if ("100003".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30005", baseEntity);
                return false;
            } else if ("100006".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30007", baseEntity);
                return false;
            } else if ("100007".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30008", baseEntity);
                return false;
            } else if ("100008".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30010", baseEntity);
                return false;
            } else if ("100009".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30011", baseEntity);
                return false;
            } else if ("100010".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30012", baseEntity);
                return false;
            } else if ("100011".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30013", baseEntity);
                return false;
            } else if ("100012".equals(baseEntity.getCategory())) {
                if (listener != null) listener.onResponse(requestId, "-30014", baseEntity);
                return false;
            }
        } else {
            // 104 is the only category that leads to a fresh login and a retry.
            autoLogin = true;
        }

        if (autoLogin) {
            // The login, the parsing and all retry calls share this one try. A network failure or
            // malformed JSON therefore goes to handleError, which picks -30002 or -30001 from the
            // exception text.
            try {
                // Builds the login body from the account and password captured by the constructor,
                // with the third argument fixed to false.
                String loginJsonStr = JsonRequestBuilder.login(account, password, false);
                // Posted on whatever thread called handleResponse, with 1058 as the request id for
                // the login path; the call blocks until the server answers or fails.
                String loginRespStr = HttpUtil.post("/user/login", "1058", loginJsonStr);

                // An empty or null login reply is reported as -30001 with an empty string, and
                // nothing is retried.
                if (!TextUtils.isEmpty(loginRespStr)) {
                    JSONObject loginJson = new JSONObject(loginRespStr);
                    MessageInfo loginResult = ResponseParser.parseLogin(loginJson);
                    // Only category 10000 counts as a successful login. Any other parsed category
                    // is forwarded as -30003 along with the parsed MessageInfo, and the original
                    // request is dropped.
                    if ("10000".equals(loginResult.getCategory())) {
                        // The new session goes into the application object and then into
                        // preferences under Ssession. Both writes happen before any retry below is
                        // started.
                        KBBApplication.getInstance().setSession(loginResult.getMessage());
                        PrefsHelper prefsHelper = new PrefsHelper(null);
                        prefsHelper.putString("Ssession", loginResult.getMessage());

                        // Retry the original request
                        switch (requestId) {
                        // Each case restarts the request through its start method and returns
                        // false. The restart runs on a new thread, so this method returns before
                        // the retried request finishes. Most cases pass the saved jsonStr with
                        // zero, empty or null values for the other parameters. Cases that call a
                        // no-argument starter, such as 1013 and 1030, do not pass the saved body
                        // on at all.
                        case 1002:
                            startAppTask(jsonStr, "", "");
                            return false;
                        case 1005:
                            startTeacherInfoFetcher(jsonStr, "", "");
                            return false;
                        case 1006:
                            startTeacherProfileTask(jsonStr, "");
                            return false;
                        case 1007:
                            startTeacherInfoTask(jsonStr, (Article) null);
                            return false;
                        case 1010:
                            startCameraTask2(jsonStr, "", "");
                            return false;
                        case 1013:
                            startQiniuTokenTask();
                            return false;
                        case 1027:
                            startMessageTask(jsonStr, 0);
                            return false;
                        case 1029:
                            startVideoTask2(jsonStr, "");
                            return false;
                        case 1030:
                            startSmsTask();
                            return false;
                        case 1031:
                            startSmsSendTask(jsonStr, "", "");
                            return false;
                        case 1032:
                            startSmsListFetcher(jsonStr, "");
                            return false;
                        case 1033:
                            startSmsSendFetcher(jsonStr, "", "");
                            return false;
                        case 1034:
                            startSmsVerifyFetcher(jsonStr, "", "", "");
                            return false;
                        case 1038:
                            startGroupFetcher(jsonStr, "", "", "");
                            return false;
                        case 1060:
                            startSchoolListFetcher(jsonStr);
                            return false;
                        case 1061:
                            startSchoolInfoFetcher(jsonStr, "");
                            return false;
                        case 1062:
                            startClassListTask();
                            return false;
                        case 1063:
                            startBabyListTask(jsonStr, "");
                            return false;
                        case 1064:
                            startCameraTask();
                            return false;
                        case 1077:
                            startPickupTask(jsonStr, "", "", "", "", "", "");
                            return false;
                        case 1078:
                            try {
                                startPickupStatusTask(jsonStr, "", ((PagedItems) response).getTotalCount(), 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1079:
                            startPickupUpdateTask(jsonStr, "");
                            return false;
                        case 1081:
                            startPickupRecordTask(jsonStr, "");
                            return false;
                        case 1086:
                            startSignInListTask(jsonStr, "", "", false);
                            return false;
                        case 1087:
                            startSignInInfoTask(jsonStr, "");
                            return false;
                        case 1088:
                            startBabyIdListTask(jsonStr, (ArrayList<String>) null, 0);
                            return false;
                        case 1089:
                            // For 1089 the reply's image URL field supplies the classId argument
                            // of startClassStatTask; the 1110 case likewise uses it as the userId
                            // for startParentInfoTask.
                            startClassStatTask(jsonStr, baseEntity.getImageUrl(), "");
                            return false;
                        case 1090:
                            startMouthTask();
                            return false;
                        case 1091:
                            startPushSwitchListTask();
                            return false;
                        case 1092:
                            try {
                                // The image URL field becomes a switch value: exactly "1" gives 1,
                                // and any other text, empty or null, gives 0. Cases 1100, 1102,
                                // 1113, 1179 and 1180 use the same test.
                                startSetPushSwitchTask(jsonStr, "", "1".equals(baseEntity.getImageUrl()) ? 1 : 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1093:
                            startBabySignInListTask(jsonStr, 0, 0, 0);
                            return false;
                        case 1095:
                            try {
                                // Integer.parseInt throws NumberFormatException on null or
                                // non-numeric text. The local catch prints it and the case still
                                // returns false, so no retry starts and the listener is not
                                // called. Case 1098 behaves the same way.
                                startRequest1095Task(jsonStr, 0, 0, 0, Integer.parseInt(baseEntity.getImageUrl()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1096:
                            startRequest1096Task(jsonStr, "", 0, "", "", "", 0, "", "", 0, "", "", "", "", 0, "");
                            return false;
                        case 1097:
                            startRequest1097Task(jsonStr, "", 0, 0, "", "", "", 0, "", "", 0, "", "", "", "", 0, "");
                            return false;
                        case 1098:
                            try {
                                startRequest1098Task(jsonStr, Integer.parseInt(baseEntity.getImageUrl()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1099:
                            startMessageNoticeTask(jsonStr, 0, "");
                            return false;
                        case 1100:
                            try {
                                startMessageListTask(jsonStr, "", "", 0, "1".equals(baseEntity.getImageUrl()) ? 1 : 0, 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1101:
                            startMessageStatusTask(jsonStr, 0, "");
                            return false;
                        case 1102:
                            try {
                                startMessageDetailTask(jsonStr, "", "", 0, "1".equals(baseEntity.getImageUrl()) ? 1 : 0, 0, 0, 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1103:
                            startMessageInfoTask(jsonStr, 0, "");
                            return false;
                        case 1105:
                            startRequest1105Task(jsonStr, 0, 0, 0, 0, "", "");
                            return false;
                        case 1106:
                            startRequest1106Task(jsonStr, "", "");
                            return false;
                        case 1107:
                            startRequest1107Task();
                            return false;
                        case 1108:
                            startRequest1108Task(jsonStr, "");
                            return false;
                        case 1109:
                            startRequest1109Task(jsonStr, 0, 0, 0);
                            return false;
                        case 1110:
                            startParentInfoTask(jsonStr, baseEntity.getImageUrl());
                            return false;
                        case 1113:
                            startRequest1113Task(jsonStr, "1".equals(baseEntity.getImageUrl()) ? 1 : 0);
                            return false;
                        case 1114:
                            try {
                                // The image URL field carries two values in one number. For "21",
                                // val / 10 gives msgType 2 and val % 10 gives switchState 1. A
                                // single digit such as "1" gives msgType 0 and switchState 1.
                                int val = Integer.parseInt(baseEntity.getImageUrl());
                                startRequest1114Task(jsonStr, "", val / 10, val % 10);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return false;
                        case 1115:
                            startRequest1115Task(jsonStr, 0, 0);
                            return false;
                        case 1117:
                            startRequest1117Task(jsonStr, 0);
                            return false;
                        case 1135:
                            startMessageQueryTask(jsonStr, 0, "", 0, "");
                            return false;
                        case 1136:
                            startClassSelectListenerImpl(jsonStr, "");
                            return false;
                        case 1141:
                            startEnrollmentAddTask(jsonStr, (Baby) null);
                            return false;
                        case 1142:
                            startEnrollmentQueryTask(jsonStr, null, null);
                            return false;
                        case 1143:
                            startEnrollmentSubmitTask(jsonStr, (Baby) null);
                            return false;
                        case 1144:
                            startEnrollmentUpdateTask(jsonStr, null, null);
                            return false;
                        case 1145:
                            startEnrollmentListTask();
                            return false;
                        case 1146:
                            startMemberListTask(jsonStr, "");
                            return false;
                        case 1147:
                            startGroupInfoTask(jsonStr, "");
                            return false;
                        case 1148:
                            startClassAlbumListTask(jsonStr, 0, 0);
                            return false;
                        case 1149:
                            startClassListTask2();
                            return false;
                        case 1150:
                            // 1150 restarts the same starter as 1145.
                            startEnrollmentListTask();
                            return false;
                        case 1151:
                            startClassAlbumAddTask(jsonStr, 0, null, null, null, null, null, null, null, null, null, null, 0.0f, 0.0f, null);
                            return false;
                        case 1152:
                            startClassAlbumCommentTask(jsonStr, 0, 0L, 0, null, null, 0);
                            return false;
                        case 1153:
                            startClassAlbumPointTask(jsonStr, 0, 0L);
                            return false;
                        case 1154:
                            startClassMemberRemoveTask(jsonStr, 0, 0);
                            return false;
                        case 1155:
                            startClassAlbumRemoveTask(jsonStr, 0L);
                            return false;
                        case 1158:
                            startImRecordTask(jsonStr, "", "");
                            return false;
                        case 1159:
                            startGroupListTask();
                            return false;
                        case 1160:
                            // Every other case returns inside the switch, so 1160 is the only id
                            // that reaches the code after it.
                            break;
                        case 1166:
                            startTeacherGroupListTask();
                            return false;
                        case 1167:
                            startTeacherGroupTask(jsonStr, "");
                            return false;
                        case 1169:
                            startRequest1169Task();
                            return false;
                        case 1172:
                            startTeacherBindCardFetcher(jsonStr, requestId, "", "", "");
                            return false;
                        case 1173:
                            startTeacherInfoByNameTask(jsonStr, "", "");
                            return false;
                        case 1174:
                            startTeacherInfoByIdTask(jsonStr, "", 0);
                            return false;
                        case 1175:
                            startChatListTask(jsonStr, "");
                            return false;
                        case 1178:
                            startAuditingTask(jsonStr);
                            return false;
                        case 1179:
                            startAuditingResultTask(jsonStr, "1".equals(baseEntity.getImageUrl()) ? 1 : 0);
                            return false;
                        case 1180:
                            startAuditingSubmitTask(jsonStr, "1".equals(baseEntity.getImageUrl()) ? 1 : 0, "");
                            return false;
                        case 1181:
                            startAuditingDetailTask(jsonStr, "");
                            return false;
                        case 1183:
                            startMessageListTask2(jsonStr, "");
                            return false;
                        case 1190:
                            startMessageListTask3();
                            return false;
                        case 1198:
                            startClassAlbumListTask2(jsonStr, 0, 0, 2);
                            return false;
                        case 1199:
                            startClassAlbumListExTask(jsonStr, 0, 0, 0, "");
                            return false;
                        case 1200:
                            startClearClassListTask(jsonStr, 0L);
                            return false;
                        case 1201:
                            startGrowthAuditTask(jsonStr, "", 0);
                            return false;
                        case 1202:
                            startGrowthClassLookListTask(jsonStr, 0, 0, 0, 0);
                            return false;
                        // Case order has no effect in a Java switch; 1212 simply sits between 1202
                        // and 1203. 12001, 12011 and 12021 are separate ids from 1200, 1201 and
                        // 1202.
                        case 1212:
                            startGrowthClassShareRecordTask(jsonStr, 0, 0, 0, 0);
                            return false;
                        case 1203:
                            startLookRecordTask(jsonStr, "");
                            return false;
                        case 1204:
                            startLookRecordListTask(jsonStr, 0, 1);
                            return false;
                        case 1209:
                            startSignInFrequencyTask();
                            return false;
                        case 1210:
                            startImTask(jsonStr, "");
                            return false;
                        case 1213:
                            startUserLevelFetcher(jsonStr, "");
                            return false;
                        case 1228:
                            startTeacherSignListTask(jsonStr, "");
                            return false;
                        case 1229:
                            startShareMessageFetcher(jsonStr, "", 0, 0);
                            return false;
                        case 1233:
                            startTeacherLevelFetcher(jsonStr, "");
                            return false;
                        case 1236:
                            startEverydayLoginTask();
                            return false;
                        case 1240:
                            startScoreCostTask();
                            return false;
                        case 1243:
                            startScoreJumpTask(jsonStr, "");
                            return false;
                        case 12001:
                            startRequest12001Task();
                            return false;
                        case 12011:
                            startGrowthAuditRetryTask(jsonStr, "", 0);
                            return false;
                        case 12021:
                            startGrowthClassLookListAltTask(jsonStr, 0, 0, 0, 0);
                            return false;
                        // Ids with no case, such as the 10781 and 10782 constants, end here after
                        // the session is refreshed. Nothing is retried and the listener is not
                        // called.
                        default:
                            return false;
                        }

                        // 1160 continues here and starts the QR code request
                        startQrCodeHandleTask(jsonStr, "", "", "");
                        return false;
                    } else {
                        if (listener != null) listener.onResponse(requestId, "-30003", loginResult);
                        return false;
                    }
                } else {
                    if (listener != null) listener.onResponse(requestId, "-30001", "");
                    return false;
                }
            } catch (Exception e) {
                handleError(e, requestId);
            }
        }
        return true;
    }

    /**
     * Like every start method below, builds a new task object with this client and the given
     * arguments, runs it on a brand-new Thread and returns at once. No thread is kept or reused,
     * so this class has no way to cancel or wait for it.
     */
    public void startImTask(String jsonStr, String extra) {
        new Thread(new ImTaskFetcher(this, jsonStr, extra)).start();
    }

    public void startScoreJumpTask(String jsonStr, String extra) {
        new Thread(new ScoreJumpFetcher(this, jsonStr, extra)).start();
    }

    public void startRequest1169Task() {
        new Thread(new Request1169Task(this)).start();
    }

    /**
     * Replaces the listener for every later callback. Each callback site in this class reads the
     * field when it fires, so threads already running also report to the new listener from then
     * on.
     */
    public void setListener(ResponseListener newListener) {
        this.listener = newListener;
    }

    public void startAppConfigTask(String jsonStr) {
        new Thread(new AppConfigTask(this, jsonStr)).start();
    }

    /**
     * The int named requestId goes to MessageTask unchanged; handleResponse's 1027 retry passes 0
     * here.
     */
    public void startMessageTask(String jsonStr, int requestId) {
        new Thread(new MessageTask(this, jsonStr, requestId)).start();
    }

    public void startRequest1115Task(String jsonStr, int msgId, int isPass) {
        new Thread(new Request1115Task(this, jsonStr, msgId, isPass)).start();
    }

    public void startBabySignInListTask(String jsonStr, int number, int selIndex, int pageIndex) {
        new Thread(new BabySignInListTask(this, jsonStr, number, selIndex, pageIndex)).start();
    }

    public void startRequest1095Task(String jsonStr, int number, int selIndex, int pageIndex, int msgType) {
        new Thread(new Request1095Task(this, jsonStr, number, selIndex, pageIndex, msgType)).start();
    }

    public void startRequest1105Task(String jsonStr, int status, int number, int selIndex, int pageIndex, String queryType, String queryId) {
        new Thread(new Request1105Task(this, jsonStr, status, number, selIndex, pageIndex, queryType, queryId)).start();
    }

    public void startClassAlbumListExTask(String jsonStr, int pageSize, int pageNo, int state, String classId) {
        new Thread(new ClassAlbumListExTask(this, jsonStr, pageSize, pageNo, state, classId)).start();
    }

    /**
     * growthId is a long here and in the comment, remove and clear starters; wrappers that hold an
     * int widen it automatically.
     */
    public void startClassAlbumPointTask(String jsonStr, int archivesId, long growthId) {
        new Thread(new ClassAlbumPointTask(this, jsonStr, archivesId, growthId)).start();
    }

    public void startClassAlbumCommentTask(String jsonStr, int archivesId, long growthId, int commentId, String textContent, String targetUserId, int p6) {
        new Thread(new ClassAlbumCommentTask(this, jsonStr, archivesId, growthId, commentId, textContent, targetUserId)).start();
    }

    public void startMessageStatusTask(String jsonStr, int msgId, String userId) {
        new Thread(new MessageStatusTask(this, jsonStr, msgId, userId)).start();
    }

    public void startMessageQueryTask(String jsonStr, int msgId, String userId, int userType, String byOrSchId) {
        new Thread(new MessageQueryTask(this, jsonStr, msgId, userId, userType, byOrSchId)).start();
    }

    public void startTeacherBindCardFetcher(String jsonStr, int actionType, String cardNumber, String teacherId, String schoolId) {
        // TeacherBindCardFetcher takes actionType before jsonStr. Keep this argument order when
        // changing either signature.
        new Thread(new TeacherBindCardFetcher(this, actionType, jsonStr, cardNumber, teacherId, schoolId)).start();
    }

    /**
     * Every value is passed in the caller's order. handleResponse's 1151 retry passes nulls, with
     * 0.0f for height and weight.
     */
    public void startClassAlbumAddTask(String jsonStr, int archivesType, String videoUrl, String picUrls, String textContent, String recordTime, String addrStr, String addrLng, String addrLat, String schoolId, String classIds, String childIds, float height, float weight, String picSize) {
        new Thread(new ClassAlbumAddTask(this, jsonStr, archivesType, videoUrl, picUrls, textContent, recordTime, addrStr, addrLng, addrLat, schoolId, classIds, childIds, height, weight, picSize)).start();
    }

    public void startSendMessageBatchTask(String jsonStr, int version, ArrayList<Recipe> recipes) {
        new Thread(new SendMessageBatchTask(this, jsonStr, version, recipes)).start();
    }

    public void startClassAlbumRemoveTask(String jsonStr, long classAlbumId) {
        new Thread(new ClassAlbumRemoveTask(this, jsonStr, classAlbumId)).start();
    }

    public void startTeacherInfoTask(String jsonStr, Article article) {
        new Thread(new TeacherInfoTask(this, jsonStr, article)).start();
    }

    public void startEnrollmentAddTask(String jsonStr, Baby enrollment) {
        new Thread(new EnrollmentAddTask(this, jsonStr, enrollment)).start();
    }

    public void startVideoTask2(String jsonStr, String videoAuthorizeId) {
        new Thread(new VideoTask2(this, jsonStr, videoAuthorizeId)).start();
    }

    /**
     * SetPushSwitchTask takes pushSwitch first, ahead of jsonStr and modelId.
     */
    public void startSetPushSwitchTask(String jsonStr, String modelId, int pushSwitch) {
        new Thread(new SetPushSwitchTask(this, pushSwitch, jsonStr, modelId)).start();
    }

    public void startRequest1114Task(String jsonStr, String teacherId, int msgType, int switchState) {
        // The two ints come first in the Request1114Task constructor, ahead of jsonStr and
        // teacherId.
        new Thread(new Request1114Task(this, msgType, switchState, jsonStr, teacherId)).start();
    }

    public void startPickupStatusTask(String jsonStr, String schoolId, int status, int number, int selIndex, int pageIndex) {
        // status comes first here, ahead of jsonStr; number to pageIndex follow schoolId.
        new Thread(new PickupStatusTask(this, status, jsonStr, schoolId, number, selIndex, pageIndex)).start();
    }

    /**
     * Takes the same values as startRequest1096Task plus msgId right after msgType, all passed in
     * the caller's order.
     */
    public void startRequest1097Task(String jsonStr, String schoolId, int msgType, int msgId, String title, String content, String images, int sendObjType, String sendObjArray, String sendSmsTime, int isInputRegCount, String linkman, String phone, String startTime, String endTime, int sendFunction, String functionText) {
        new Thread(new Request1097Task(this, jsonStr, schoolId, msgType, msgId, title, content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount, linkman, phone, startTime, endTime, sendFunction, functionText)).start();
    }

    public void startMessageSendTask(String jsonStr, String classId, int version, String imgUrl, String startTime, String endTime) {
        new Thread(new MessageSendTask(this, jsonStr, classId, version, imgUrl, startTime, endTime)).start();
    }

    public void startRequest1096Task(String jsonStr, String schoolId, int msgType, String title, String content, String images, int sendObjType, String sendObjArray, String sendSmsTime, int isInputRegCount, String linkman, String phone, String startTime, String endTime, int sendFunction, String functionText) {
        new Thread(new Request1096Task(this, jsonStr, schoolId, msgType, title, content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount, linkman, phone, startTime, endTime, sendFunction, functionText)).start();
    }

    public void startMessageBatchTask(String jsonStr, String classId, int version, ArrayList<Course> courses) {
        new Thread(new MessageBatchTask(this, jsonStr, classId, version, courses)).start();
    }

    public void startAppTask(String jsonStr, String oldPwd, String newPwd) {
        new Thread(new AppTask(this, jsonStr, oldPwd, newPwd)).start();
    }

    public void startMessageListTask(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) {
        // status is taken out and passed first, ahead of jsonStr; the remaining ints keep their
        // order after classId. startMessageDetailTask uses the same layout.
        new Thread(new MessageListTask(this, status, jsonStr, queryType, classId, msgId, number, selIndex, pageIndex)).start();
    }

    public void startSmsVerifyFetcher(String jsonStr, String transactionIndex, String password, String passwordMd5) {
        new Thread(new SmsVerifyFetcher(this, jsonStr, transactionIndex, password, passwordMd5)).start();
    }

    public void startPickupTask(String jsonStr, String childId, String classId, String userId, String gradeId, String schoolId, String img) {
        new Thread(new PickupTask(this, jsonStr, childId, classId, userId, gradeId, schoolId, img)).start();
    }

    /**
     * SignInListTask takes date before jsonStr; childId and enabled follow it.
     */
    public void startSignInListTask(String jsonStr, String date, String childId, boolean enabled) {
        new Thread(new SignInListTask(this, date, jsonStr, childId, enabled)).start();
    }

    /**
     * BabyIdListTask takes the id list first and type last, with jsonStr between them;
     * handleResponse's 1088 retry passes a null list.
     */
    public void startBabyIdListTask(String jsonStr, ArrayList<String> babyIds, int type) {
        new Thread(new BabyIdListTask(this, babyIds, jsonStr, type)).start();
    }

    public void startQiniuTokenTask() {
        new Thread(new QiniuTokenTask(this)).start();
    }

    public void startSchoolListFetcher(String jsonStr) {
        new Thread(new SchoolListFetcher(this)).start();
    }

    /**
     * Request1098Task takes msgId ahead of jsonStr.
     */
    public void startRequest1098Task(String jsonStr, int msgId) {
        new Thread(new Request1098Task(this, msgId, jsonStr)).start();
    }

    public void startMessageFetchTask(String jsonStr, int msgId, int msgType) {
        new Thread(new MessageFetchTask(this, jsonStr, msgId, msgType)).start();
    }

    /**
     * Runs on its own thread, unlike the four-argument getTeacherSignInList, which posts on the
     * calling thread.
     */
    public void startCachedTeacherSignListTask(String jsonStr, int number, int selIndex, int pageIndex) {
        new Thread(new CachedTeacherSignListTask(this, jsonStr, number, selIndex, pageIndex)).start();
    }

    public void startGrowthClassLookListTask(String jsonStr, int growthId, int type, int pageSize, int pageNo) {
        new Thread(new GrowthClassLookListTask(this, jsonStr, growthId, type, pageSize, pageNo)).start();
    }

    public void startMessageNoticeTask(String jsonStr, int msgId, String userId) {
        new Thread(new MessageNoticeTask(this, jsonStr, msgId, userId)).start();
    }

    public void startSendMessageTask(String jsonStr, int version, String imgUrl, String startTime, String endTime) {
        new Thread(new SendMessageTask(this, jsonStr, version, imgUrl, startTime, endTime)).start();
    }

    public void startClearClassListTask(String jsonStr, long growthId) {
        new Thread(new ClearClassListTask(this, jsonStr, growthId)).start();
    }

    public void startEnrollmentSubmitTask(String jsonStr, Baby enrollment) {
        new Thread(new EnrollmentSubmitTask(this, jsonStr, enrollment)).start();
    }

    public void startSmsListFetcher(String jsonStr, String account) {
        new Thread(new SmsListFetcher(this, jsonStr, account)).start();
    }

    public void startTeacherInfoByIdTask(String jsonStr, String teacherId, int gender) {
        new Thread(new TeacherInfoByIdTask(this, jsonStr, teacherId, gender)).start();
    }

    public void startShareMessageFetcher(String jsonStr, String shareUrl, int shareTo, int shareType) {
        new Thread(new ShareMessageFetcher(this, jsonStr, shareUrl, shareTo, shareType)).start();
    }

    public void startCameraTask2(String jsonStr, String cameraId, String recordId) {
        new Thread(new CameraTask2(this, jsonStr, cameraId, recordId)).start();
    }

    public void startMessageDetailTask(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) {
        new Thread(new MessageDetailTask(this, status, jsonStr, queryType, classId, msgId, number, selIndex, pageIndex)).start();
    }

    public void startGroupFetcher(String jsonStr, String userId, String groupId, String childId) {
        // GroupFetcher takes userId and groupId before jsonStr and childId after it.
        new Thread(new GroupFetcher(this, userId, groupId, jsonStr, childId)).start();
    }

    /**
     * Posts to /babysigninlist with id 1093 on the calling thread and returns the parsed page, or
     * null. Null has several causes: no network, a failing network check, an empty reply, a
     * category other than 10000, or any exception, JSON errors included. Only a detected missing
     * network also notifies the listener, with -30006.
     */
    public SectionGroup getBabySignInList(String jsonStr, int number, int selIndex, int pageIndex) {
        try {
            if (!checkNetwork(1093)) return null;

            // A non-empty jsonStr is sent as is and number, selIndex and pageIndex are ignored. The
            // paging body is built from them only when jsonStr is null or empty.
            String jsonBody = TextUtils.isEmpty(jsonStr) ?
                JsonRequestBuilder.buildTeacherPage(number, selIndex, pageIndex) : jsonStr;
            // The reply does not go through handleResponse, so a 104 category is not followed by a
            // re-login here; it simply yields null.
            String respStr = HttpUtil.post("/babysigninlist", "1093", jsonBody);

            if (TextUtils.isEmpty(respStr)) return null;

            JSONObject respJson = new JSONObject(respStr);
            SectionGroup result = ResponseParser.parseSignInPage(respJson);
            return "10000".equals(result.getCategory()) ? result : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void startSmsTask() {
        new Thread(new SmsTask(this)).start();
    }

    public void startAuditingTask(String jsonStr) {
        new Thread(new AuditingTask(this, jsonStr)).start();
    }

    /**
     * Request1113Task takes switchState ahead of jsonStr.
     */
    public void startRequest1113Task(String jsonStr, int switchState) {
        new Thread(new Request1113Task(this, switchState, jsonStr)).start();
    }

    public void startClassAlbumListTask(String jsonStr, int pageSize, int pageNo) {
        new Thread(new ClassAlbumListTask(this, jsonStr, pageSize, pageNo)).start();
    }

    public void startGrowthClassShareRecordTask(String jsonStr, int growthId, int type, int pageSize, int pageNo) {
        new Thread(new GrowthClassShareRecordTask(this, jsonStr, growthId, type, pageSize, pageNo)).start();
    }

    public void startMessageInfoTask(String jsonStr, int msgId, String userId) {
        new Thread(new MessageInfoTask(this, jsonStr, msgId, userId)).start();
    }

    public void startSchoolInfoFetcher(String jsonStr, String schoolId) {
        new Thread(new SchoolInfoFetcher(this, jsonStr, schoolId)).start();
    }

    public void startGrowthAuditTask(String jsonStr, String growthIds, int type) {
        new Thread(new GrowthAuditTask(this, jsonStr, growthIds, type)).start();
    }

    public void startSmsSendTask(String jsonStr, String transactionIndex, String checkId) {
        new Thread(new SmsSendTask(this, jsonStr, transactionIndex, checkId)).start();
    }

    /**
     * Also reached from handleResponse after the switch, for id 1160, with the saved body and
     * three empty strings.
     */
    public void startQrCodeHandleTask(String jsonStr, String deviceId, String qrCode, String teacherId) {
        new Thread(new QrCodeHandleTask(this, jsonStr, deviceId, qrCode, teacherId)).start();
    }

    /**
     * Same flow as getBabySignInList, with these differences: it posts to
     * /signin/getteachersignlist with id 1228, builds the fallback body with buildSchoolPageQuery
     * and parses with parseTeacherSignInPage. A non-empty jsonStr is sent unchanged and the three
     * paging ints are then ignored.
     */
    public SectionGroup getTeacherSignInList(String jsonStr, int number, int selIndex, int pageIndex) {
        try {
            if (!checkNetwork(1228)) return null;

            String jsonBody = TextUtils.isEmpty(jsonStr) ?
                JsonRequestBuilder.buildSchoolPageQuery(number, selIndex, pageIndex) : jsonStr;
            String respStr = HttpUtil.post("/signin/getteachersignlist", "1228", jsonBody);

            if (TextUtils.isEmpty(respStr)) return null;

            JSONObject respJson = new JSONObject(respStr);
            SectionGroup result = ResponseParser.parseTeacherSignInPage(respJson);
            return "10000".equals(result.getCategory()) ? result : null;
        } catch (Exception e) {
            return null;
        }
    }

    public void startStartupTask() {
        new Thread(new StartupFetcher(this)).start();
    }

    public void startRequest1117Task(String jsonStr, int reqType) {
        new Thread(new Request1117Task(this, jsonStr, reqType)).start();
    }

    public void startClassMemberRemoveTask(String jsonStr, int archivesId, int commentId) {
        new Thread(new ClassMemberRemoveTask(this, jsonStr, archivesId, commentId)).start();
    }

    public void startGrowthClassLookListAltTask(String jsonStr, int growthId, int type, int pageSize, int pageNo) {
        new Thread(new GrowthClassLookListAltTask(this, jsonStr, growthId, type, pageSize, pageNo)).start();
    }

    /**
     * AuditingSubmitTask takes switchState ahead of jsonStr and teacherId.
     */
    public void startAuditingSubmitTask(String jsonStr, int switchState, String teacherId) {
        new Thread(new AuditingSubmitTask(this, switchState, jsonStr, teacherId)).start();
    }

    public void startTeacherLevelFetcher(String jsonStr, String teacherId) {
        new Thread(new TeacherLevelFetcher(this, jsonStr, teacherId)).start();
    }

    public void startGrowthAuditRetryTask(String jsonStr, String growthIds, int type) {
        new Thread(new GrowthAuditRetryTask(this, jsonStr, growthIds, type)).start();
    }

    public void startSmsSendFetcher(String jsonStr, String transactionIndex, String checkId) {
        new Thread(new SmsSendFetcher(this, jsonStr, transactionIndex, checkId)).start();
    }

    public void startScoreCostTask() {
        new Thread(new ScoreCostFetcher(this)).start();
    }

    /**
     * Takes no request body; groupId and groupType go straight to JoinGroupTask.
     */
    public void startJoinGroupTask(String groupId, int groupType) {
        new Thread(new JoinGroupTask(this, groupId, groupType)).start();
    }

    public void startLookRecordListTask(String jsonStr, int growthId, int shareType) {
        new Thread(new LookRecordListTask(this, jsonStr, growthId, shareType)).start();
    }

    public void startRequest1109Task(String jsonStr, int number, int selIndex, int pageIndex) {
        new Thread(new Request1109Task(this, jsonStr, number, selIndex, pageIndex)).start();
    }

    public void startUserLevelFetcher(String jsonStr, String userId) {
        new Thread(new UserLevelFetcher(this, jsonStr, userId)).start();
    }

    public void startTeacherInfoFetcher(String jsonStr, String userId, String schoolId) {
        new Thread(new TeacherInfoFetcher(this, jsonStr, userId, schoolId)).start();
    }

    public void startUserInitTask() {
        new Thread(new UserInitFetcher(this)).start();
    }

    /**
     * AuditingResultTask takes switchState ahead of jsonStr.
     */
    public void startAuditingResultTask(String jsonStr, int switchState) {
        new Thread(new AuditingResultTask(this, switchState, jsonStr)).start();
    }

    public void startSchoolBusFetcher(String jsonStr, int pageNo, int pageSize) {
        new Thread(new SchoolBusFetcher(this, jsonStr, pageNo, pageSize)).start();
    }

    public void startClassAlbumListTask2(String jsonStr, int pageSize, int pageNo, int state) {
        new Thread(new ClassAlbumListTask2(this, jsonStr, pageSize, pageNo, state)).start();
    }

    public void startTeacherGroupTask(String jsonStr, String groupId) {
        new Thread(new TeacherGroupTask(this, jsonStr, groupId)).start();
    }

    public void startClassStatTask(String jsonStr, String classId, String month) {
        // ClassStatTask takes classId and month first and jsonStr last.
        new Thread(new ClassStatTask(this, classId, month, jsonStr)).start();
    }

    public void startTeacherGroupListTask() {
        new Thread(new TeacherGroupListTask(this)).start();
    }

    public void startGpsLocationFetcher(String jsonStr, int busId) {
        new Thread(new GpsLocationFetcher(this, jsonStr, busId)).start();
    }

    public void startBabyListTask(String jsonStr, String classId) {
        new Thread(new BabyListTask(this, jsonStr, classId)).start();
    }

    public void startRequest1106Task(String jsonStr, String queryType, String queryId) {
        new Thread(new Request1106Task(this, jsonStr, queryType, queryId)).start();
    }

    public void startClassListTask() {
        new Thread(new ClassListTask(this)).start();
    }

    public void startGpsRecordFetcher(String jsonStr, int busId) {
        new Thread(new GpsRecordFetcher(this, jsonStr, busId)).start();
    }

    public void startMemberListTask(String jsonStr, String groupId) {
        new Thread(new MemberListTask(this, jsonStr, groupId)).start();
    }

    public void startImRecordTask(String jsonStr, String userId, String groupId) {
        new Thread(new ImRecordTask(this, jsonStr, userId, groupId)).start();
    }

    public void startCameraTask() {
        new Thread(new CameraTask(this)).start();
    }

    public void startTeacherProfileTask(String jsonStr, String presence) {
        new Thread(new TeacherProfileTask(this, jsonStr, presence)).start();
    }

    public void startEnrollmentQueryTask(String jsonStr, String babyId, String classId) {
        new Thread(new EnrollmentQueryTask(this, jsonStr, babyId, classId)).start();
    }

    public void startMouthTask() {
        new Thread(new MouthTask(this)).start();
    }

    public void startGroupInfoTask(String jsonStr, String groupId) {
        new Thread(new GroupInfoTask(this, jsonStr, groupId)).start();
    }

    public void startEnrollmentUpdateTask(String jsonStr, String babyId, String classId) {
        new Thread(new EnrollmentUpdateTask(this, jsonStr, babyId, classId)).start();
    }

    public void startSignInFrequencyTask() {
        new Thread(new SignInFrequencyTask(this)).start();
    }

    /**
     * PickupUpdateTask here and PickupRecordTask below both take pickupId ahead of jsonStr.
     */
    public void startPickupUpdateTask(String jsonStr, String pickupId) {
        new Thread(new PickupUpdateTask(this, pickupId, jsonStr)).start();
    }

    public void startTeacherInfoByNameTask(String jsonStr, String teacherId, String birthday) {
        new Thread(new TeacherInfoByNameTask(this, jsonStr, teacherId, birthday)).start();
    }

    public void startBatchUserTask() {
        new Thread(new BatchUserTask(this)).start();
    }

    public void startPickupRecordTask(String jsonStr, String pickupId) {
        new Thread(new PickupRecordTask(this, pickupId, jsonStr)).start();
    }

    public void startMessageByKeyTask(String jsonStr, String classId, String startDate) {
        new Thread(new MessageByKeyTask(this, jsonStr, classId, startDate)).start();
    }

    /**
     * The parameters shadow the account and password fields, so this call does not change them.
     * The automatic re-login in handleResponse keeps using the values read when this client was
     * built.
     */
    public void login(String account, String password, boolean isParent) {
        new Thread(new LoginTask(this, account, password, isParent)).start();
    }

    /**
     * Starts AppFetcher with only this client. changePassword uses startAppTask, which builds a
     * different task.
     */
    public void logout() {
        new Thread(new AppFetcher(this)).start();
    }

    public void startPushSwitchListTask() {
        new Thread(new PushSwitchListTask(this)).start();
    }

    /**
     * SignInInfoTask takes classId ahead of jsonStr.
     */
    public void startSignInInfoTask(String jsonStr, String classId) {
        new Thread(new SignInInfoTask(this, classId, jsonStr)).start();
    }

    public void startMessageByUserTask(String jsonStr, String classId, String startDate) {
        new Thread(new MessageByUserTask(this, jsonStr, classId, startDate)).start();
    }

    public void startRequest1107Task() {
        new Thread(new Request1107Task(this)).start();
    }

    public void startTeacherSignListTask(String jsonStr, String schoolId) {
        new Thread(new TeacherSignListTask(this, jsonStr, schoolId)).start();
    }

    public void startGroupListTask() {
        new Thread(new GroupListTask(this)).start();
    }

    public void startRequest1108Task(String jsonStr, String teacherId) {
        new Thread(new Request1108Task(this, jsonStr, teacherId)).start();
    }

    public void startEnrollmentListTask() {
        new Thread(new EnrollmentListTask(this)).start();
    }

    /**
     * ParentInfoTask takes userId ahead of jsonStr.
     */
    public void startParentInfoTask(String jsonStr, String userId) {
        new Thread(new ParentInfoTask(this, userId, jsonStr)).start();
    }

    public void startClassListTask2() {
        new Thread(new ClassListTask2(this)).start();
    }

    /**
     * Starts VideoTask with videoId; handleResponse's 1136 case restarts it with an empty videoId.
     */
    public void startClassSelectListenerImpl(String jsonStr, String videoId) {
        new Thread(new VideoTask(this, jsonStr, videoId)).start();
    }

    public void startMessageListTask3() {
        new Thread(new MessageListTask3(this)).start();
    }

    public void startMessageStatusTask2() {
        new Thread(new MessageStatusTask2(this)).start();
    }

    public void startMessageExtraTask() {
        new Thread(new MessageExtraTask(this)).start();
    }

    public void startChatListTask(String jsonStr, String groupIds) {
        new Thread(new ChatListTask(this, jsonStr, groupIds)).start();
    }

    public void startClearClassListDefaultTask() {
        new Thread(new ClearClassListDefaultTask(this)).start();
    }

    public void startMessageListTask2(String jsonStr, String classId) {
        new Thread(new MessageListTask2(this, jsonStr, classId)).start();
    }

    public void startRequest12001Task() {
        new Thread(new ClearClassListDefaultTask(this)).start();
    }

    public void startMessageDetailTask2(String jsonStr, String classId) {
        new Thread(new MessageDetailTask2(this, jsonStr, classId)).start();
    }

    public void startEverydayLoginTask() {
        new Thread(new EverydayLoginFetcher(this)).start();
    }

    public void startMessageReadTask(String jsonStr, String classId) {
        new Thread(new MessageReadTask(this, jsonStr, classId)).start();
    }

    public void startMessageInfoTask2(String jsonStr, String startDate) {
        new Thread(new MessageInfoTask2(this, jsonStr, startDate)).start();
    }

    public void startMessageTask2(String jsonStr, String startDate) {
        new Thread(new MessageTask2(this, jsonStr, startDate)).start();
    }

    public void startAuditingDetailTask(String jsonStr, String teacherId) {
        new Thread(new AuditingDetailTask(this, jsonStr, teacherId)).start();
    }

    public void startLookRecordTask(String jsonStr, String growthIds) {
        new Thread(new LookRecordTask(this, jsonStr, growthIds)).start();
    }

    /**
     * Asks PhotoUtils whether the application has a network. With none, it sends -30006 with an
     * empty string and returns false. If the check itself throws, it returns false without calling
     * the listener, so a caller that stops on false then ends silently.
     */
    boolean checkNetwork(int requestId) {
        try {
            if (!PhotoUtils.isNetworkAvailable(KBBApplication.getInstance())) {
                if (listener != null) listener.onResponse(requestId, "-30006", "");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Picks the code from the exception's toString, which holds the class name and the message.
     * java.net.SocketTimeoutException matches "Timeout" through its class name, and a message
     * containing "timed out" also matches; both give -30002. Everything else gives -30001. The
     * test is case-sensitive, so a message reading only "TIMEOUT" gives -30001.
     */
    void handleError(Exception e, int requestId) {
        try {
            if (listener != null) {
                if (e.toString().contains("Timeout") || e.toString().contains("timed out")) {
                    listener.onResponse(requestId, "-30002", "");
                } else {
                    listener.onResponse(requestId, "-30001", "");
                }
            }
            // Runs after the callback, so it is skipped when the listener throws. The empty outer
            // catch swallows that exception, so this method never throws.
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }

    /**
     * Same timeout test and codes as handleError, but the caller's data string replaces the empty
     * string as the third callback argument.
     */
    void handleErrorWithData(Exception e, int requestId, String data) {
        try {
            if (listener != null) {
                if (e.toString().contains("Timeout") || e.toString().contains("timed out")) {
                    listener.onResponse(requestId, "-30002", data);
                } else {
                    listener.onResponse(requestId, "-30001", data);
                }
            }
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }

    // The names the screens call, each starting the request whose reply the caller handles.
    public void setResponseListener(ResponseListener l) { setListener(l); }
    /**
     * setResponseListener, setCallback and setListener all write the same single field, so
     * whichever of the three is called last wins.
     */
    public void setCallback(ResponseListener l) { setListener(l); }
    /**
     * AppTask is restarted by handleResponse under id 1002 with empty old and new passwords.
     */
    public void changePassword(String jsonStr, String oldPwd, String newPwd) { startAppTask(jsonStr, oldPwd, newPwd); }
    /**
     * StartupFetcher has no case in handleResponse, so this request is never restarted after a
     * re-login.
     */
    public void requestStatusCheck() { startStartupTask(); }
    public void requestCheckCode() { startSmsTask(); }
    /**
     * verifyCode and checkVerifyCode take the same arguments but start different tasks,
     * SmsSendTask and SmsSendFetcher, restarted under 1031 and 1033 respectively.
     */
    public void verifyCode(String jsonStr, String transactionIndex, String checkId) { startSmsSendTask(jsonStr, transactionIndex, checkId); }
    public void requestVerifyCode(String jsonStr, String account) { startSmsListFetcher(jsonStr, account); }
    public void checkVerifyCode(String jsonStr, String transactionIndex, String checkId) { startSmsSendFetcher(jsonStr, transactionIndex, checkId); }
    /**
     * The password parameter shadows the stored password field. It only goes to SmsVerifyFetcher
     * and leaves what the re-login sends unchanged.
     */
    public void resetPassword(String jsonStr, String transactionIndex, String password, String passwordMd5) { startSmsVerifyFetcher(jsonStr, transactionIndex, password, passwordMd5); }
    public void requestFamilyDetails(String jsonStr, String userId, String groupId, String childId) { startGroupFetcher(jsonStr, userId, groupId, childId); }
    public void requestUploadToken() { startQiniuTokenTask(); }
    /**
     * retryRequest, handleUnauthorized, refreshToken and reload each start the same argument-free
     * QiniuTokenTask as requestUploadToken; none of them resends an earlier request.
     */
    public void retryRequest() { startQiniuTokenTask(); }
    public void handleUnauthorized() { startQiniuTokenTask(); }
    public void refreshToken() { startQiniuTokenTask(); }
    public void reload() { startQiniuTokenTask(); }
    /**
     * startUploadTask has three overloads, told apart by arity. Sixteen parameters go to the 1096
     * request, seventeen (msgId after msgType) to 1097, and fifteen, starting with an int
     * archivesType, to the class album add task.
     */
    public void startUploadTask(String jsonStr, String schoolId, int msgType, String title, String content, String images, int sendObjType, String sendObjArray, String sendSmsTime, int isInputRegCount, String linkman, String phone, String startTime, String endTime, int sendFunction, String functionText) { startRequest1096Task(jsonStr, schoolId, msgType, title, content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount, linkman, phone, startTime, endTime, sendFunction, functionText); }
    public void startUploadTask(String jsonStr, String schoolId, int msgType, int msgId, String title, String content, String images, int sendObjType, String sendObjArray, String sendSmsTime, int isInputRegCount, String linkman, String phone, String startTime, String endTime, int sendFunction, String functionText) { startRequest1097Task(jsonStr, schoolId, msgType, msgId, title, content, images, sendObjType, sendObjArray, sendSmsTime, isInputRegCount, linkman, phone, startTime, endTime, sendFunction, functionText); }
    public void startUploadTask(String jsonStr, int archivesType, String videoUrl, String picUrls, String textContent, String recordTime, String addrStr, String addrLng, String addrLat, String schoolId, String classIds, String childIds, float height, float weight, String picSize) { startClassAlbumAddTask(jsonStr, archivesType, videoUrl, picUrls, textContent, recordTime, addrStr, addrLng, addrLat, schoolId, classIds, childIds, height, weight, picSize); }

    // Home
    public void loadSchoolList(String jsonStr) { startSchoolListFetcher(jsonStr); }
    public void switchSchool(String jsonStr, String schoolId) { startSchoolInfoFetcher(jsonStr, schoolId); }
    public void requestGroupMessage(String jsonStr, String groupId) { startGroupInfoTask(jsonStr, groupId); }
    /**
     * Starts Request1169Task, the same request handleResponse restarts under 1169.
     */
    public void refresh() { startRequest1169Task(); }
    /**
     * This no-argument requestMessages starts the group list task. The seven-argument overload
     * further down starts Request1105Task instead.
     */
    public void requestMessages() { startGroupListTask(); }
    public void refreshUnread() { startUserInitTask(); }
    public void requestStats() { startEverydayLoginTask(); }
    /**
     * clearShopFlag and reportBadgeRead both start the same BatchUserTask with no arguments.
     */
    public void clearShopFlag() { startBatchUserTask(); }
    public void reportBadgeRead() { startBatchUserTask(); }
    /**
     * The byte pushSwitch widens to the int parameter of startSetPushSwitchTask; saveSetting below
     * makes the same call with an int.
     */
    public void updateSetting(String jsonStr, String modelId, byte pushSwitch) { startSetPushSwitchTask(jsonStr, modelId, pushSwitch); }
    public void saveSetting(String jsonStr, String modelId, int pushSwitch) { startSetPushSwitchTask(jsonStr, modelId, pushSwitch); }
    public void requestSignSwitchState() { startPushSwitchListTask(); }
    public void requestList() { startCameraTask(); }
    /**
     * Starts VideoTask through startClassSelectListenerImpl with the given videoId.
     */
    public void sendReport(String jsonStr, String videoId) { startClassSelectListenerImpl(jsonStr, videoId); }

    // Reset of a module's unread count, by message type (1027)
    public void resetUnreadCount(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }
    /**
     * Like resetUnreadCount, each of these forwards the body and requestId unchanged to
     * MessageTask. The method name chosen has no effect on what is sent.
     */
    public void markAsRead(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }
    public void requestMode(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }
    public void loadExtraRecords(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }
    public void loadSignRecords(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }
    public void requestByType(String jsonStr, int requestId) { startMessageTask(jsonStr, requestId); }

    // Dynamics, notices, read and apply counts
    public void requestMessageList(String jsonStr, int number, int selIndex, int pageIndex, int msgType) { startRequest1095Task(jsonStr, number, selIndex, pageIndex, msgType); }
    /**
     * getNoticeList and requestMessageList are identical forwards to the 1095 request.
     */
    public void getNoticeList(String jsonStr, int number, int selIndex, int pageIndex, int msgType) { startRequest1095Task(jsonStr, number, selIndex, pageIndex, msgType); }
    public void loadMessages(String jsonStr, int status, int number, int selIndex, int pageIndex, String queryType, String queryId) { startRequest1105Task(jsonStr, status, number, selIndex, pageIndex, queryType, queryId); }
    public void requestMessages(String jsonStr, int status, int number, int selIndex, int pageIndex, String queryType, String queryId) { startRequest1105Task(jsonStr, status, number, selIndex, pageIndex, queryType, queryId); }
    /**
     * All six methods here start Request1117Task, so only jsonStr and reqType can make their
     * requests differ.
     */
    public void getGroupList(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    public void requestCounts(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    public void requestUnread(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    public void loadTabData(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    /**
     * This two-argument requestClassList is separate from the no-argument requestClassList further
     * down, which starts ClassListTask; Java picks between them by argument list.
     */
    public void requestClassList(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    public void loadFirstPage(String jsonStr, int reqType) { startRequest1117Task(jsonStr, reqType); }
    public void getDynamicList(String jsonStr, int number, int selIndex, int pageIndex) { startRequest1109Task(jsonStr, number, selIndex, pageIndex); }
    public void requestClear(String jsonStr, String queryType, String queryId) { startRequest1106Task(jsonStr, queryType, queryId); }
    /**
     * deleteMessage and requestDelete both start Request1098Task, whose constructor takes msgId
     * ahead of jsonStr.
     */
    public void deleteMessage(String jsonStr, int msgId) { startRequest1098Task(jsonStr, msgId); }
    public void requestDelete(String jsonStr, int msgId) { startRequest1098Task(jsonStr, msgId); }
    public void checkDynamic(String jsonStr, int msgId, int isPass) { startRequest1115Task(jsonStr, msgId, isPass); }
    public void submitNotice(String jsonStr, int msgId, int msgType) { startMessageFetchTask(jsonStr, msgId, msgType); }
    public void requestIntegralTask(String jsonStr, String shareUrl, int shareTo, int shareType) { startShareMessageFetcher(jsonStr, shareUrl, shareTo, shareType); }
    public void shareRecord(String jsonStr, String shareUrl, int shareTo, int shareType) { startShareMessageFetcher(jsonStr, shareUrl, shareTo, shareType); }
    public void reportShare(String jsonStr, String shareUrl, int shareTo, int shareType) { startShareMessageFetcher(jsonStr, shareUrl, shareTo, shareType); }
    /**
     * The read-count and apply-count methods take identical arguments. The read pair goes through
     * MessageListTask and the apply pair through MessageDetailTask.
     */
    public void getReadCountList(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) { startMessageListTask(jsonStr, queryType, classId, msgId, status, number, selIndex, pageIndex); }
    public void getReadStatistics(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) { startMessageListTask(jsonStr, queryType, classId, msgId, status, number, selIndex, pageIndex); }
    public void getApplyCountList(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) { startMessageDetailTask(jsonStr, queryType, classId, msgId, status, number, selIndex, pageIndex); }
    public void getApplyStatistics(String jsonStr, String queryType, String classId, int msgId, int status, int number, int selIndex, int pageIndex) { startMessageDetailTask(jsonStr, queryType, classId, msgId, status, number, selIndex, pageIndex); }
    public void loadApplyDetail(String jsonStr, int msgId, String userId) { startMessageInfoTask(jsonStr, msgId, userId); }
    public void getReadDetail(String jsonStr, int msgId, String userId) { startMessageStatusTask(jsonStr, msgId, userId); }
    public void getTeacherReadDetail(String jsonStr, int msgId, String userId) { startMessageNoticeTask(jsonStr, msgId, userId); }
    /**
     * requestDetail and sendApply both start MessageQueryTask with the same five values.
     */
    public void requestDetail(String jsonStr, int msgId, String userId, int userType, String byOrSchId) { startMessageQueryTask(jsonStr, msgId, userId, userType, byOrSchId); }
    public void sendApply(String jsonStr, int msgId, String userId, int userType, String byOrSchId) { startMessageQueryTask(jsonStr, msgId, userId, userType, byOrSchId); }

    // Publishing targets
    public void loadClassList() { startClassListTask2(); }
    /**
     * Same starter as loadClassStudents and requestClassSignList in the attendance group.
     */
    public void getClassBabies(String jsonStr, String classId) { startSignInInfoTask(jsonStr, classId); }

    // Growth records
    public void loadLifeRecords(String jsonStr, int pageSize, int pageNo, int state) { startClassAlbumListTask2(jsonStr, pageSize, pageNo, state); }
    /**
     * getRecordList has three overloads. (String, int, int) pages through ClassAlbumListTask;
     * (String, int, int, int, String) uses ClassAlbumListExTask; (String, int, int, int, int)
     * starts GrowthClassLookListAltTask. A trailing classId string picks the second, and a fifth
     * int picks the third.
     */
    public void getRecordList(String jsonStr, int pageSize, int pageNo) { startClassAlbumListTask(jsonStr, pageSize, pageNo); }
    /**
     * Builds its thread inline rather than through a start method, and handleResponse has no case
     * that restarts ClassAlbumByIdTask.
     */
    public void getLatestRecordList(String jsonStr, String lastAccessTime) { new Thread(new ClassAlbumByIdTask(this, jsonStr, lastAccessTime)).start(); }
    public void getRecordList(String jsonStr, int pageSize, int pageNo, int state, String classId) { startClassAlbumListExTask(jsonStr, pageSize, pageNo, state, classId); }
    public void getLifeRecordList(String jsonStr, int pageSize, int pageNo, int state, String classId) { startClassAlbumListExTask(jsonStr, pageSize, pageNo, state, classId); }
    public void loadRecordPage(String jsonStr, int pageSize, int pageNo, int state, String classId) { startClassAlbumListExTask(jsonStr, pageSize, pageNo, state, classId); }
    public void getRecordList(String jsonStr, int growthId, int type, int pageSize, int pageNo) { startGrowthClassLookListAltTask(jsonStr, growthId, type, pageSize, pageNo); }
    public void getSignInList(String jsonStr, int growthId, int type, int pageSize, int pageNo) { startGrowthClassLookListTask(jsonStr, growthId, type, pageSize, pageNo); }
    /**
     * This five-argument getBabySignInList starts a background share-record task and returns
     * nothing. The four-argument version posts on the calling thread and returns a SectionGroup,
     * so one extra int switches between the two.
     */
    public void getBabySignInList(String jsonStr, int growthId, int type, int pageSize, int pageNo) { startGrowthClassShareRecordTask(jsonStr, growthId, type, pageSize, pageNo); }
    public void submitText(String jsonStr, String growthIds) { startLookRecordTask(jsonStr, growthIds); }
    public void submitBrowseCount(String jsonStr, String growthIds) { startLookRecordTask(jsonStr, growthIds); }
    public void sendLike(String jsonStr, int archivesId, long growthId) { startClassAlbumPointTask(jsonStr, archivesId, growthId); }
    /**
     * deleteComment is overloaded. With a long growthId it starts the same ClassAlbumPointTask as
     * sendLike; with an int commentId it starts ClassMemberRemoveTask. deleteComment(body, 3, 7)
     * with two int literals resolves to the int version, while deleteComment(body, 3, 7L) reaches
     * this one.
     */
    public void deleteComment(String jsonStr, int archivesId, long growthId) { startClassAlbumPointTask(jsonStr, archivesId, growthId); }
    public void sendComment(String jsonStr, int archivesId, long growthId, int commentId, String textContent, String targetUserId, int p6) { startClassAlbumCommentTask(jsonStr, archivesId, growthId, commentId, textContent, targetUserId, p6); }
    public void submitComment(String jsonStr, int archivesId, long growthId, int commentId, String textContent, String targetUserId, int p6) { startClassAlbumCommentTask(jsonStr, archivesId, growthId, commentId, textContent, targetUserId, p6); }
    /**
     * deleteInteraction, the int deleteComment and updateRecord all start ClassMemberRemoveTask
     * with the same three values.
     */
    public void deleteInteraction(String jsonStr, int archivesId, int commentId) { startClassMemberRemoveTask(jsonStr, archivesId, commentId); }
    public void deleteComment(String jsonStr, int archivesId, int commentId) { startClassMemberRemoveTask(jsonStr, archivesId, commentId); }
    public void updateRecord(String jsonStr, int archivesId, int commentId) { startClassMemberRemoveTask(jsonStr, archivesId, commentId); }
    public void deleteRecord(String jsonStr, long classAlbumId) { startClassAlbumRemoveTask(jsonStr, classAlbumId); }
    /**
     * The int growthId widens to the long parameter of startClearClassListTask.
     */
    public void deleteLifeRecord(String jsonStr, int growthId) { startClearClassListTask(jsonStr, growthId); }
    /**
     * Starts the same task as the 12001 restart in handleResponse.
     */
    public void requestShare() { startRequest12001Task(); }
    public void updateRecordStatus(String jsonStr, String growthIds, int type) { startGrowthAuditTask(jsonStr, growthIds, type); }
    public void deleteRecords(String jsonStr, String growthIds, int type) { startGrowthAuditRetryTask(jsonStr, growthIds, type); }
    /**
     * getLifeRecordCheckList and requestAll both start AuditingTask, which handleResponse restarts
     * under 1178.
     */
    public void getLifeRecordCheckList(String jsonStr) { startAuditingTask(jsonStr); }
    public void requestAll(String jsonStr) { startAuditingTask(jsonStr); }
    public void setAllLifeRecordCheck(String jsonStr, int switchState) { startAuditingResultTask(jsonStr, switchState); }
    public void requestSwitch(String jsonStr, int switchState, String teacherId) { startAuditingSubmitTask(jsonStr, switchState, teacherId); }
    /**
     * This getTeacherSignInList, with an int and a String after the body, starts
     * AuditingSubmitTask in the background. The overload with three ints is the synchronous
     * teacher sign-in list.
     */
    public void getTeacherSignInList(String jsonStr, int switchState, String teacherId) { startAuditingSubmitTask(jsonStr, switchState, teacherId); }
    public void getRecordDetail(String jsonStr, String teacherId) { startAuditingDetailTask(jsonStr, teacherId); }

    // Teacher archives and pictures
    public void requestSchoolArchives(String jsonStr, String userId, String schoolId) { startTeacherInfoFetcher(jsonStr, userId, schoolId); }
    public void requestArchives(String jsonStr, String teacherId) { startTeacherLevelFetcher(jsonStr, teacherId); }
    public void completeTask(String jsonStr, String extra) { startScoreJumpTask(jsonStr, extra); }
    public void modifyArchives(String jsonStr, Article article) { startTeacherInfoTask(jsonStr, article); }
    /**
     * modifyArchives, submit, updateTeacherArchive and updateTeacherArchives all start
     * TeacherInfoTask with the given Article.
     */
    public void submit(String jsonStr, Article article) { startTeacherInfoTask(jsonStr, article); }
    public void updateTeacherArchive(String jsonStr, Article article) { startTeacherInfoTask(jsonStr, article); }
    public void updateTeacherArchives(String jsonStr, Article article) { startTeacherInfoTask(jsonStr, article); }
    public void updatePictures(String jsonStr, String presence) { startTeacherProfileTask(jsonStr, presence); }
    public void updatePresencePictures(String jsonStr, String presence) { startTeacherProfileTask(jsonStr, presence); }
    public void requestSave(String jsonStr, String teacherId, int gender) { startTeacherInfoByIdTask(jsonStr, teacherId, gender); }
    // A gender of -1 means the birthday is updated instead.
    public void updateArchives(String jsonStr, String teacherId, int p2, int p3, int gender, String p5, String birthday, String p7, String p8) { if (gender != -1) startTeacherInfoByIdTask(jsonStr, teacherId, gender); else startTeacherInfoByNameTask(jsonStr, teacherId, birthday); }
    public void submitCardInfo(String jsonStr, int actionType, String cardNumber, String teacherId, String schoolId) { startTeacherBindCardFetcher(jsonStr, actionType, cardNumber, teacherId, schoolId); }
    public void scanCode(String jsonStr, String deviceId, String qrCode, String teacherId) { startQrCodeHandleTask(jsonStr, deviceId, qrCode, teacherId); }

    // Settings of the notice audits
    public void requestCheckSettings() { startRequest1107Task(); }
    public void loadCheckList() { startRequest1107Task(); }
    /**
     * Sends an empty body. Exactly "1" becomes 1, and any other value, null included, becomes 0,
     * as in handleResponse's 1113 retry.
     */
    public void switchCheckSetting(String switchState) { startRequest1113Task("", "1".equals(switchState) ? 1 : 0); }
    public void switchAll(String jsonStr, int switchState) { startRequest1113Task(jsonStr, switchState); }
    public void requestCheckDetail(String jsonStr, String teacherId) { startRequest1108Task(jsonStr, teacherId); }
    /**
     * msgType and switchState arrive here as separate ints, whereas the 1114 retry in
     * handleResponse rebuilds them from one two-digit number.
     */
    public void switchItem(String jsonStr, String teacherId, int msgType, int switchState) { startRequest1114Task(jsonStr, teacherId, msgType, switchState); }

    // Attendance and roll call
    public void requestBabySign(String jsonStr, String date, String childId, boolean enabled) { startSignInListTask(jsonStr, date, childId, enabled); }
    public void loadMonthSignData(String jsonStr, String date, String childId, boolean enabled) { startSignInListTask(jsonStr, date, childId, enabled); }
    /**
     * requestClassList, refreshSignData, requestPickupList and loadInitialData all start
     * ClassListTask, which is restarted under 1062.
     */
    public void requestClassList() { startClassListTask(); }
    public void refreshSignData() { startClassListTask(); }
    public void requestPickupList() { startClassListTask(); }
    public void loadInitialData() { startClassListTask(); }
    public void loadClassStudents(String jsonStr, String classId) { startSignInInfoTask(jsonStr, classId); }
    public void requestClassSignList(String jsonStr, String classId) { startSignInInfoTask(jsonStr, classId); }
    public void requestManualSign(String jsonStr, ArrayList<String> babyIds, int type) { startBabyIdListTask(jsonStr, babyIds, type); }
    /**
     * The three calendar requests all start MouthTask with no arguments; it is restarted under
     * 1090.
     */
    public void requestDateRange() { startMouthTask(); }
    public void loadDateRange() { startMouthTask(); }
    public void requestCalendar() { startMouthTask(); }
    public void fetchHistory(String jsonStr, String classId, String month) { startClassStatTask(jsonStr, classId, month); }
    public void loadRollCallHistory(String jsonStr, String classId, String month) { startClassStatTask(jsonStr, classId, month); }
    /**
     * Both of these run on their own threads, unlike the synchronous four-argument
     * getBabySignInList and getTeacherSignInList, which take the same kinds of arguments.
     */
    public void getBabySignInListPage(String jsonStr, int number, int selIndex, int pageIndex) { startBabySignInListTask(jsonStr, number, selIndex, pageIndex); }
    public void getTeacherSignInListPage(String jsonStr, int number, int selIndex, int pageIndex) { startCachedTeacherSignListTask(jsonStr, number, selIndex, pageIndex); }
    public void requestSignFrequency() { startSignInFrequencyTask(); }

    // Pick-up
    public void getPickupList(String jsonStr, String schoolId, int status, int number, int selIndex, int pageIndex) { startPickupStatusTask(jsonStr, schoolId, status, number, selIndex, pageIndex); }
    public void addPickup(String jsonStr, String childId, String classId, String userId, String gradeId, String schoolId, String img) { startPickupTask(jsonStr, childId, classId, userId, gradeId, schoolId, img); }
    /**
     * This submit takes a String pickupId and starts PickupUpdateTask, while the Article overload
     * starts TeacherInfoTask. submit(body, null) does not compile, because both overloads fit a
     * null.
     */
    public void submit(String jsonStr, String pickupId) { startPickupUpdateTask(jsonStr, pickupId); }
    public void remind(String jsonStr, String pickupId) { startPickupRecordTask(jsonStr, pickupId); }
    /**
     * ParentInfoTask receives userId ahead of jsonStr; the 1110 retry fills userId from the
     * reply's image URL field.
     */
    public void requestItemList(String jsonStr, String userId) { startParentInfoTask(jsonStr, userId); }

    // Courses and recipes
    public void loadCourseListByClass(String jsonStr, String classId) { startMessageListTask2(jsonStr, classId); }
    /**
     * loadCourseListByDate and loadTextCoursesByDate take the same three values but start
     * MessageByKeyTask and MessageByUserTask respectively.
     */
    public void loadCourseListByDate(String jsonStr, String classId, String startDate) { startMessageByKeyTask(jsonStr, classId, startDate); }
    public void loadTextCoursesByDate(String jsonStr, String classId, String startDate) { startMessageByUserTask(jsonStr, classId, startDate); }
    public void loadImageCourses(String jsonStr, String classId) { startMessageDetailTask2(jsonStr, classId); }
    public void loadTextCourses(String jsonStr, String classId) { startMessageReadTask(jsonStr, classId); }
    public void saveImageCourses(String jsonStr, String classId, int version, String imgUrl, String startTime, String endTime) { startMessageSendTask(jsonStr, classId, version, imgUrl, startTime, endTime); }
    /**
     * saveTextCourses and submitCourseRequest are the same call into MessageBatchTask.
     */
    public void saveTextCourses(String jsonStr, String classId, int version, ArrayList<Course> courses) { startMessageBatchTask(jsonStr, classId, version, courses); }
    public void submitCourseRequest(String jsonStr, String classId, int version, ArrayList<Course> courses) { startMessageBatchTask(jsonStr, classId, version, courses); }
    /**
     * loadRecipe, getImageRecipe and getTextRecipe start their tasks with no request body at all.
     */
    public void loadRecipe() { startMessageListTask3(); }
    public void loadRecipeByDate(String jsonStr, String startDate) { startMessageInfoTask2(jsonStr, startDate); }
    public void copyRecipe(String jsonStr, String startDate) { startMessageTask2(jsonStr, startDate); }
    public void getImageRecipe() { startMessageStatusTask2(); }
    public void getTextRecipe() { startMessageExtraTask(); }
    public void submitImageRecipe(String jsonStr, int version, String imgUrl, String startTime, String endTime) { startSendMessageTask(jsonStr, version, imgUrl, startTime, endTime); }
    /**
     * submitTextRecipe and generateRecipes both start SendMessageBatchTask with the same list.
     */
    public void submitTextRecipe(String jsonStr, int version, ArrayList<Recipe> recipes) { startSendMessageBatchTask(jsonStr, version, recipes); }
    public void generateRecipes(String jsonStr, int version, ArrayList<Recipe> recipes) { startSendMessageBatchTask(jsonStr, version, recipes); }

    // Enrollment
    public void addBaby(String jsonStr, Baby enrollment) { startEnrollmentAddTask(jsonStr, enrollment); }
    /**
     * addBaby and updateStudent take the same Baby but start EnrollmentAddTask and
     * EnrollmentSubmitTask; their retries under 1141 and 1143 pass a null Baby.
     */
    public void updateStudent(String jsonStr, Baby enrollment) { startEnrollmentSubmitTask(jsonStr, enrollment); }
    public void requestBabyInfo(String jsonStr, String babyId, String classId) { startEnrollmentQueryTask(jsonStr, babyId, classId); }
    /**
     * Starts EnrollmentUpdateTask; the 1144 retry passes null for both ids.
     */
    public void requestDeleteBaby(String jsonStr, String babyId, String classId) { startEnrollmentUpdateTask(jsonStr, babyId, classId); }
    /**
     * Same task as the 1145 and 1150 restarts in handleResponse.
     */
    public void requestBabyList() { startEnrollmentListTask(); }

    // School bus
    public void getBusList(String jsonStr, int pageNo, int pageSize) { startSchoolBusFetcher(jsonStr, pageNo, pageSize); }
    public void getBusInfo(String jsonStr, int busId) { startGpsLocationFetcher(jsonStr, busId); }
    /**
     * getBusInfo and refreshBusLocation take the same busId but start GpsLocationFetcher and
     * GpsRecordFetcher respectively.
     */
    public void refreshBusLocation(String jsonStr, int busId) { startGpsRecordFetcher(jsonStr, busId); }

    // Chat groups
    public void loadGroupMembers(String jsonStr, String groupId) { startMemberListTask(jsonStr, groupId); }
    public void requestGroupMembers(String jsonStr, String groupId) { startMemberListTask(jsonStr, groupId); }
    /**
     * loadBabyInfo and requestBabyId start the same GroupInfoTask as requestGroupMessage in the
     * home group, keyed by groupId.
     */
    public void loadBabyInfo(String jsonStr, String groupId) { startGroupInfoTask(jsonStr, groupId); }
    public void requestBabyId(String jsonStr, String groupId) { startGroupInfoTask(jsonStr, groupId); }
    /**
     * loadGardenTeachers and requestGardenMembers both start TeacherGroupTask, which is restarted
     * under 1167 with an empty groupId.
     */
    public void loadGardenTeachers(String jsonStr, String groupId) { startTeacherGroupTask(jsonStr, groupId); }
    public void requestGardenMembers(String jsonStr, String groupId) { startTeacherGroupTask(jsonStr, groupId); }
    /**
     * requestGroupData and getTaskInfo both start ImTaskFetcher, which handleResponse restarts
     * under 1210 with an empty extra.
     */
    public void requestGroupData(String jsonStr, String extra) { startImTask(jsonStr, extra); }
    public void getTaskInfo(String jsonStr, String extra) { startImTask(jsonStr, extra); }
    /**
     * Starts JoinGroupTask with the group id and type and no request body.
     */
    public void reportSendFailure(String groupId, int groupType) { startJoinGroupTask(groupId, groupType); }
}
