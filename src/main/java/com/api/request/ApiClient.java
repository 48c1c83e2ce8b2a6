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
 * Front end for the server requests. Each start method builds its task with this client and runs
 * it on a new Thread, returning at once. Outcomes are reported through listener as a request id
 * plus a code string. Negative codes such as "-30001" are produced here for local failures.
 */
public class ApiClient
{
    public static final int METHOD_PICKUP_LIST = 1078;
    public static final int METHOD_PICKUP_LIST_DOING = 10781;
    public static final int METHOD_PICKUP_LIST_FINISH = 10782;
    public static final int METHOD_PICKUP_CHANGE = 1079;
    public static final int METHOD_NOTICE_QUERYLIST = 1095;
    public static final int METHOD_NOTICE_GROUPLIST = 1105;
    public static final int METHOD_NOTICE_MINELIST = 1109;

    /**
     * May be null; every callback in this class checks for null first, so requests still run with
     * no listener set.
     */
    ResponseListener listener;
    private String account = null;
    private String password = null;
    String userId = null;

    /**
     * Credentials are read from preferences once, here. account and password are never reassigned
     * afterwards, so a silent re-login always uses the values stored when this client was created.
     */
    public ApiClient()
    {
        PrefsHelper prefsHelper = new PrefsHelper(null);
        this.account = prefsHelper.getString("Saccount");
        this.password = prefsHelper.getString("Spassword");
        userId = prefsHelper.getString("myself_userid");
    }

    /**
     * Shared check of a parsed reply before the caller uses it. Returns true when the caller
     * should go on with the response. Returns false when the reply was already dealt with: it was
     * reported to the listener as an error code, or a re-login was run and the request was
     * restarted on a new thread. Unknown categories return true untouched. response must be a
     * BaseEntity, or the cast throws before anything is checked.
     */
    boolean handleResponse(int requestId, String jsonStr, Object response)
    {
        boolean autoLogin = false;

        BaseEntity baseEntity = (BaseEntity) response;
        // Category "104" is the only one that triggers a silent re-login and retry. The categories
        // below it are turned into listener codes and nothing is retried.
        if (!"104".equals(baseEntity.getCategory())) {
            if ("100005".equals(baseEntity.getCategory())) {
                // Server category to listener code, e.g. "100005" becomes "-30004". The listener
                // gets baseEntity itself, so it can still read the server's message.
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
            autoLogin = true;
        }

        if (autoLogin) {
            try {
                // Logs in again with the stored account and password. This happens on the thread
                // that received the "104" reply, before any retry starts.
                String loginJsonStr = JsonRequestBuilder.login(account, password, false);
                // "1058" is the request id the login call is posted under; it is not the id of the
                // request being retried.
                String loginRespStr = HttpUtil.post("/user/login", "1058", loginJsonStr);

                // An empty login reply is reported as "-30001" for the original requestId, and the
                // request is not retried.
                if (!TextUtils.isEmpty(loginRespStr)) {
                    JSONObject loginJson = new JSONObject(loginRespStr);
                    MessageInfo loginResult = ResponseParser.parseLogin(loginJson);
                    // "10000" is the success category; on success the message field carries the
                    // new session string.
                    if ("10000".equals(loginResult.getCategory())) {
                        // The new session is set in the application object and saved as "Ssession"
                        // before any retry thread starts. A retried request is therefore always
                        // started after the new session is in place.
                        KBBApplication.getInstance().setSession(loginResult.getMessage());
                        PrefsHelper prefsHelper = new PrefsHelper(null);
                        prefsHelper.putString("Ssession", loginResult.getMessage());

                        // Retry the original request
                        switch (requestId) {
                        case 1002:
                            // Retries resend the original jsonStr. The other arguments are
                            // placeholders: "", 0, null or false. Where a value is needed to
                            // rebuild an argument, it is read from the reply's imageUrl field, as
                            // in the cases below.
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
                                // Only 1078 casts the reply to PagedItems to recover the total
                                // count. If the reply is of another type, the ClassCastException
                                // is caught and printed, and the request is not retried.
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
                            // For 1089 the reply's imageUrl is passed through unchanged as the
                            // task's first extra argument.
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
                                // imageUrl acts as a flag here: exactly "1" gives 1, and anything
                                // else, including null, gives 0.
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
                                // imageUrl must hold a decimal integer. A parse failure is printed
                                // only: the listener hears nothing and the request is not retried.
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
                                // imageUrl packs two digits into one number. For example, "23"
                                // gives 2 (val / 10) and 3 (val % 10); "7" gives 0 and 7. A
                                // negative value gives negative parts, e.g. -23 gives -2 and -3.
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
                            // 1160 leaves the switch without a retry task of its own, so it
                            // reaches the QR code request below.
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
                            // The request id, 1172, is itself one of the task's constructor
                            // arguments.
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
                        // Request ids not listed here are dropped after a successful re-login.
                        // Nothing is retried and the listener is not called.
                        default:
                            return false;
                        }

                        // 1160 continues here and starts the QR code request
                        startQrCodeHandleTask(jsonStr, "", "", "");
                        return false;
                    } else {
                        // A rejected login is passed to the listener as "-30003", together with
                        // the login reply rather than the original response.
                        if (listener != null) listener.onResponse(requestId, "-30003", loginResult);
                        return false;
                    }
                } else {
                    if (listener != null) listener.onResponse(requestId, "-30001", "");
                    return false;
                }
            } catch (Exception e) {
                // Covers login network and JSON errors: timeouts become "-30002" and everything
                // else "-30001". Control then falls through to return true.
                handleError(e, requestId);
            }
        }
        // Reached when the category needed no special handling, and also after a re-login attempt
        // that threw.
        return true;
    }

    public void startImTask(String jsonStr, String extra) {
        new Thread(new ImTaskFetcher(this, jsonStr, extra)).start();
    }

    public void startScoreJumpTask(String jsonStr, String extra) {
        new Thread(new ScoreJumpFetcher(this, jsonStr, extra)).start();
    }

    public void startRequest1169Task() {
        new Thread(new Request1169Task(this)).start();
    }

    public void setListener(ResponseListener newListener) {
        this.listener = newListener;
    }

    public void startAppConfigTask(String jsonStr) {
        new Thread(new AppConfigTask(this, jsonStr)).start();
    }

    public void startMessageTask(String jsonStr, int requestId) {
        new Thread(new MessageTask(this, jsonStr, requestId)).start();
    }

    public void startRequest1115Task(String jsonStr, int p1, int p2) {
        new Thread(new Request1115Task(this, jsonStr, p1, p2)).start();
    }

    public void startBabySignInListTask(String jsonStr, int p1, int p2, int p3) {
        new Thread(new BabySignInListTask(this, jsonStr, p1, p2, p3)).start();
    }

    public void startRequest1095Task(String jsonStr, int p1, int p2, int p3, int p4) {
        new Thread(new Request1095Task(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startRequest1105Task(String jsonStr, int p1, int p2, int p3, int p4, String p5, String p6) {
        new Thread(new Request1105Task(this, jsonStr, p1, p2, p3, p4, p5, p6)).start();
    }

    public void startClassAlbumListExTask(String jsonStr, int p1, int p2, int p3, String p4) {
        new Thread(new ClassAlbumListExTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startClassAlbumPointTask(String jsonStr, int p1, long p2) {
        new Thread(new ClassAlbumPointTask(this, jsonStr, p1, p2)).start();
    }

    public void startClassAlbumCommentTask(String jsonStr, int p1, long p2, int p3, String p4, String p5, int p6) {
        new Thread(new ClassAlbumCommentTask(this, jsonStr, p1, p2, p3, p4, p5)).start();
    }

    public void startMessageStatusTask(String jsonStr, int p1, String p2) {
        new Thread(new MessageStatusTask(this, jsonStr, p1, p2)).start();
    }

    public void startMessageQueryTask(String jsonStr, int p1, String p2, int p3, String p4) {
        new Thread(new MessageQueryTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startTeacherBindCardFetcher(String jsonStr, int p1, String p2, String p3, String p4) {
        // TeacherBindCardFetcher takes p1 before jsonStr. Keep this argument order when changing
        // either signature.
        new Thread(new TeacherBindCardFetcher(this, p1, jsonStr, p2, p3, p4)).start();
    }

    public void startClassAlbumAddTask(String jsonStr, int p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, float p12, float p13, String p14) {
        new Thread(new ClassAlbumAddTask(this, jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14)).start();
    }

    public void startSendMessageBatchTask(String jsonStr, int p1, ArrayList<Recipe> p2) {
        new Thread(new SendMessageBatchTask(this, jsonStr, p1, p2)).start();
    }

    public void startClassAlbumRemoveTask(String jsonStr, long p1) {
        new Thread(new ClassAlbumRemoveTask(this, jsonStr, p1)).start();
    }

    public void startTeacherInfoTask(String jsonStr, Article p1) {
        new Thread(new TeacherInfoTask(this, jsonStr, p1)).start();
    }

    public void startEnrollmentAddTask(String jsonStr, Baby p1) {
        new Thread(new EnrollmentAddTask(this, jsonStr, p1)).start();
    }

    public void startVideoTask2(String jsonStr, String p1) {
        new Thread(new VideoTask2(this, jsonStr, p1)).start();
    }

    public void startSetPushSwitchTask(String jsonStr, String p1, int p2) {
        // The int flag comes first in the SetPushSwitchTask constructor, ahead of jsonStr.
        new Thread(new SetPushSwitchTask(this, p2, jsonStr, p1)).start();
    }

    public void startRequest1114Task(String jsonStr, String p1, int p2, int p3) {
        // The two ints come first in the Request1114Task constructor, ahead of jsonStr and p1.
        new Thread(new Request1114Task(this, p2, p3, jsonStr, p1)).start();
    }

    public void startPickupStatusTask(String jsonStr, String p1, int p2, int p3, int p4, int p5) {
        // p2 comes first here, ahead of jsonStr; p3 to p5 follow p1.
        new Thread(new PickupStatusTask(this, p2, jsonStr, p1, p3, p4, p5)).start();
    }

    public void startRequest1097Task(String jsonStr, String p1, int p2, int p3, String p4, String p5, String p6, int p7, String p8, String p9, int p10, String p11, String p12, String p13, String p14, int p15, String p16) {
        new Thread(new Request1097Task(this, jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16)).start();
    }

    public void startMessageSendTask(String jsonStr, String p1, int p2, String p3, String p4, String p5) {
        new Thread(new MessageSendTask(this, jsonStr, p1, p2, p3, p4, p5)).start();
    }

    public void startRequest1096Task(String jsonStr, String p1, int p2, String p3, String p4, String p5, int p6, String p7, String p8, int p9, String p10, String p11, String p12, String p13, int p14, String p15) {
        new Thread(new Request1096Task(this, jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15)).start();
    }

    public void startMessageBatchTask(String jsonStr, String p1, int p2, ArrayList<Course> p3) {
        new Thread(new MessageBatchTask(this, jsonStr, p1, p2, p3)).start();
    }

    public void startAppTask(String jsonStr, String p1, String p2) {
        new Thread(new AppTask(this, jsonStr, p1, p2)).start();
    }

    public void startMessageListTask(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) {
        // p4 is taken out and passed first, ahead of jsonStr; the remaining ints keep their order
        // after p2. startMessageDetailTask uses the same layout.
        new Thread(new MessageListTask(this, p4, jsonStr, p1, p2, p3, p5, p6, p7)).start();
    }

    public void startSmsVerifyFetcher(String jsonStr, String p1, String p2, String p3) {
        new Thread(new SmsVerifyFetcher(this, jsonStr, p1, p2, p3)).start();
    }

    public void startPickupTask(String jsonStr, String p1, String p2, String p3, String p4, String p5, String p6) {
        new Thread(new PickupTask(this, jsonStr, p1, p2, p3, p4, p5, p6)).start();
    }

    public void startSignInListTask(String jsonStr, String p1, String p2, boolean p3) {
        new Thread(new SignInListTask(this, p1, jsonStr, p2, p3)).start();
    }

    public void startBabyIdListTask(String jsonStr, ArrayList<String> p1, int p2) {
        new Thread(new BabyIdListTask(this, p1, jsonStr, p2)).start();
    }

    public void startQiniuTokenTask() {
        new Thread(new QiniuTokenTask(this)).start();
    }

    public void startSchoolListFetcher(String jsonStr) {
        new Thread(new SchoolListFetcher(this)).start();
    }

    public void startRequest1098Task(String jsonStr, int p1) {
        new Thread(new Request1098Task(this, p1, jsonStr)).start();
    }

    public void startMessageFetchTask(String jsonStr, int p1, int p2) {
        new Thread(new MessageFetchTask(this, jsonStr, p1, p2)).start();
    }

    public void startCachedTeacherSignListTask(String jsonStr, int p1, int p2, int p3) {
        new Thread(new CachedTeacherSignListTask(this, jsonStr, p1, p2, p3)).start();
    }

    public void startGrowthClassLookListTask(String jsonStr, int p1, int p2, int p3, int p4) {
        new Thread(new GrowthClassLookListTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startMessageNoticeTask(String jsonStr, int p1, String p2) {
        new Thread(new MessageNoticeTask(this, jsonStr, p1, p2)).start();
    }

    public void startSendMessageTask(String jsonStr, int p1, String p2, String p3, String p4) {
        new Thread(new SendMessageTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startClearClassListTask(String jsonStr, long p1) {
        new Thread(new ClearClassListTask(this, jsonStr, p1)).start();
    }

    public void startEnrollmentSubmitTask(String jsonStr, Baby p1) {
        new Thread(new EnrollmentSubmitTask(this, jsonStr, p1)).start();
    }

    public void startSmsListFetcher(String jsonStr, String p1) {
        new Thread(new SmsListFetcher(this, jsonStr, p1)).start();
    }

    public void startTeacherInfoByIdTask(String jsonStr, String p1, int p2) {
        new Thread(new TeacherInfoByIdTask(this, jsonStr, p1, p2)).start();
    }

    public void startShareMessageFetcher(String jsonStr, String p1, int p2, int p3) {
        new Thread(new ShareMessageFetcher(this, jsonStr, p1, p2, p3)).start();
    }

    public void startCameraTask2(String jsonStr, String p1, String p2) {
        new Thread(new CameraTask2(this, jsonStr, p1, p2)).start();
    }

    public void startMessageDetailTask(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) {
        new Thread(new MessageDetailTask(this, p4, jsonStr, p1, p2, p3, p5, p6, p7)).start();
    }

    public void startGroupFetcher(String jsonStr, String p1, String p2, String p3) {
        // GroupFetcher takes p1 and p2 before jsonStr and p3 after it.
        new Thread(new GroupFetcher(this, p1, p2, jsonStr, p3)).start();
    }

    /**
     * Synchronous variant of request 1093 that blocks the calling thread on the HTTP post. It
     * returns null when offline, on an empty reply, on any category other than "10000", or on any
     * exception. Only the offline case is also reported to the listener, as "-30006".
     */
    public SectionGroup getBabySignInList(String jsonStr, int p1, int p2, int p3) {
        try {
            if (!checkNetwork(1093)) return null;

            // A non-empty jsonStr is sent as is and p1 to p3 are ignored. The paging body is built
            // from p1 to p3 only when jsonStr is null or empty.
            String jsonBody = TextUtils.isEmpty(jsonStr) ?
                JsonRequestBuilder.buildTeacherPage(p1, p2, p3) : jsonStr;
            String respStr = HttpUtil.post("/babysigninlist", "1093", jsonBody);

            if (TextUtils.isEmpty(respStr)) return null;

            JSONObject respJson = new JSONObject(respStr);
            SectionGroup result = ResponseParser.parseSignInPage(respJson);
            // This method does not pass the reply through handleResponse, so a "104" reply never
            // triggers a re-login here; it simply yields null.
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

    public void startRequest1113Task(String jsonStr, int p1) {
        new Thread(new Request1113Task(this, p1, jsonStr)).start();
    }

    public void startClassAlbumListTask(String jsonStr, int p1, int p2) {
        new Thread(new ClassAlbumListTask(this, jsonStr, p1, p2)).start();
    }

    public void startGrowthClassShareRecordTask(String jsonStr, int p1, int p2, int p3, int p4) {
        new Thread(new GrowthClassShareRecordTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startMessageInfoTask(String jsonStr, int p1, String p2) {
        new Thread(new MessageInfoTask(this, jsonStr, p1, p2)).start();
    }

    public void startSchoolInfoFetcher(String jsonStr, String p1) {
        new Thread(new SchoolInfoFetcher(this, jsonStr, p1)).start();
    }

    public void startGrowthAuditTask(String jsonStr, String p1, int p2) {
        new Thread(new GrowthAuditTask(this, jsonStr, p1, p2)).start();
    }

    public void startSmsSendTask(String jsonStr, String p1, String p2) {
        new Thread(new SmsSendTask(this, jsonStr, p1, p2)).start();
    }

    public void startQrCodeHandleTask(String jsonStr, String p1, String p2, String p3) {
        new Thread(new QrCodeHandleTask(this, jsonStr, p1, p2, p3)).start();
    }

    /**
     * Synchronous variant of request 1228 with the same rules as getBabySignInList: null on
     * offline, empty reply, a category other than "10000", or any exception. A non-empty jsonStr
     * is sent unchanged.
     */
    public SectionGroup getTeacherSignInList(String jsonStr, int p1, int p2, int p3) {
        try {
            if (!checkNetwork(1228)) return null;

            String jsonBody = TextUtils.isEmpty(jsonStr) ?
                JsonRequestBuilder.buildSchoolPageQuery(p1, p2, p3) : jsonStr;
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

    public void startRequest1117Task(String jsonStr, int p1) {
        new Thread(new Request1117Task(this, jsonStr, p1)).start();
    }

    public void startClassMemberRemoveTask(String jsonStr, int p1, int p2) {
        new Thread(new ClassMemberRemoveTask(this, jsonStr, p1, p2)).start();
    }

    public void startGrowthClassLookListAltTask(String jsonStr, int p1, int p2, int p3, int p4) {
        new Thread(new GrowthClassLookListAltTask(this, jsonStr, p1, p2, p3, p4)).start();
    }

    public void startAuditingSubmitTask(String jsonStr, int p1, String p2) {
        new Thread(new AuditingSubmitTask(this, p1, jsonStr, p2)).start();
    }

    public void startTeacherLevelFetcher(String jsonStr, String p1) {
        new Thread(new TeacherLevelFetcher(this, jsonStr, p1)).start();
    }

    public void startGrowthAuditRetryTask(String jsonStr, String p1, int p2) {
        new Thread(new GrowthAuditRetryTask(this, jsonStr, p1, p2)).start();
    }

    public void startSmsSendFetcher(String jsonStr, String p1, String p2) {
        new Thread(new SmsSendFetcher(this, jsonStr, p1, p2)).start();
    }

    public void startScoreCostTask() {
        new Thread(new ScoreCostFetcher(this)).start();
    }

    public void startJoinGroupTask(String jsonStr, int p1) {
        new Thread(new JoinGroupTask(this, jsonStr, p1)).start();
    }

    public void startLookRecordListTask(String jsonStr, int p1, int p2) {
        new Thread(new LookRecordListTask(this, jsonStr, p1, p2)).start();
    }

    public void startRequest1109Task(String jsonStr, int p1, int p2, int p3) {
        new Thread(new Request1109Task(this, jsonStr, p1, p2, p3)).start();
    }

    public void startUserLevelFetcher(String jsonStr, String p1) {
        new Thread(new UserLevelFetcher(this, jsonStr, p1)).start();
    }

    public void startTeacherInfoFetcher(String jsonStr, String p1, String p2) {
        new Thread(new TeacherInfoFetcher(this, jsonStr, p1, p2)).start();
    }

    public void startUserInitTask() {
        new Thread(new UserInitFetcher(this)).start();
    }

    public void startAuditingResultTask(String jsonStr, int p1) {
        new Thread(new AuditingResultTask(this, p1, jsonStr)).start();
    }

    public void startSchoolBusFetcher(String jsonStr, int p1, int p2) {
        new Thread(new SchoolBusFetcher(this, jsonStr, p1, p2)).start();
    }

    public void startClassAlbumListTask2(String jsonStr, int p1, int p2, int p3) {
        new Thread(new ClassAlbumListTask2(this, jsonStr, p1, p2, p3)).start();
    }

    public void startTeacherGroupTask(String jsonStr, String p1) {
        new Thread(new TeacherGroupTask(this, jsonStr, p1)).start();
    }

    public void startClassStatTask(String jsonStr, String p1, String p2) {
        // ClassStatTask takes p1 and p2 first and jsonStr last.
        new Thread(new ClassStatTask(this, p1, p2, jsonStr)).start();
    }

    public void startTeacherGroupListTask() {
        new Thread(new TeacherGroupListTask(this)).start();
    }

    public void startGpsLocationFetcher(String jsonStr, int p1) {
        new Thread(new GpsLocationFetcher(this, jsonStr, p1)).start();
    }

    public void startBabyListTask(String jsonStr, String p1) {
        new Thread(new BabyListTask(this, jsonStr, p1)).start();
    }

    public void startRequest1106Task(String jsonStr, String p1, String p2) {
        new Thread(new Request1106Task(this, jsonStr, p1, p2)).start();
    }

    public void startClassListTask() {
        new Thread(new ClassListTask(this)).start();
    }

    public void startGpsRecordFetcher(String jsonStr, int p1) {
        new Thread(new GpsRecordFetcher(this, jsonStr, p1)).start();
    }

    public void startMemberListTask(String jsonStr, String p1) {
        new Thread(new MemberListTask(this, jsonStr, p1)).start();
    }

    public void startImRecordTask(String jsonStr, String p1, String p2) {
        new Thread(new ImRecordTask(this, jsonStr, p1, p2)).start();
    }

    public void startCameraTask() {
        new Thread(new CameraTask(this)).start();
    }

    public void startTeacherProfileTask(String jsonStr, String p1) {
        new Thread(new TeacherProfileTask(this, jsonStr, p1)).start();
    }

    public void startEnrollmentQueryTask(String jsonStr, String p1, String p2) {
        new Thread(new EnrollmentQueryTask(this, jsonStr, p1, p2)).start();
    }

    public void startMouthTask() {
        new Thread(new MouthTask(this)).start();
    }

    public void startGroupInfoTask(String jsonStr, String p1) {
        new Thread(new GroupInfoTask(this, jsonStr, p1)).start();
    }

    public void startEnrollmentUpdateTask(String jsonStr, String p1, String p2) {
        new Thread(new EnrollmentUpdateTask(this, jsonStr, p1, p2)).start();
    }

    public void startSignInFrequencyTask() {
        new Thread(new SignInFrequencyTask(this)).start();
    }

    public void startPickupUpdateTask(String jsonStr, String p1) {
        new Thread(new PickupUpdateTask(this, p1, jsonStr)).start();
    }

    public void startTeacherInfoByNameTask(String jsonStr, String p1, String p2) {
        new Thread(new TeacherInfoByNameTask(this, jsonStr, p1, p2)).start();
    }

    public void startBatchUserTask() {
        new Thread(new BatchUserTask(this)).start();
    }

    public void startPickupRecordTask(String jsonStr, String p1) {
        new Thread(new PickupRecordTask(this, p1, jsonStr)).start();
    }

    public void startMessageByKeyTask(String jsonStr, String p1, String p2) {
        new Thread(new MessageByKeyTask(this, jsonStr, p1, p2)).start();
    }

    /**
     * The login request runs on its own thread. Its result reaches the listener, not the caller.
     */
    public void login(String jsonStr, String p1, boolean p2) {
        new Thread(new LoginTask(this, jsonStr, p1, p2)).start();
    }

    public void logout() {
        new Thread(new AppFetcher(this)).start();
    }

    public void startPushSwitchListTask() {
        new Thread(new PushSwitchListTask(this)).start();
    }

    public void startSignInInfoTask(String jsonStr, String p1) {
        new Thread(new SignInInfoTask(this, p1, jsonStr)).start();
    }

    public void startMessageByUserTask(String jsonStr, String p1, String p2) {
        new Thread(new MessageByUserTask(this, jsonStr, p1, p2)).start();
    }

    public void startRequest1107Task() {
        new Thread(new Request1107Task(this)).start();
    }

    public void startTeacherSignListTask(String jsonStr, String p1) {
        new Thread(new TeacherSignListTask(this, jsonStr, p1)).start();
    }

    public void startGroupListTask() {
        new Thread(new GroupListTask(this)).start();
    }

    public void startRequest1108Task(String jsonStr, String p1) {
        new Thread(new Request1108Task(this, jsonStr, p1)).start();
    }

    public void startEnrollmentListTask() {
        new Thread(new EnrollmentListTask(this)).start();
    }

    public void startParentInfoTask(String jsonStr, String p1) {
        new Thread(new ParentInfoTask(this, p1, jsonStr)).start();
    }

    public void startClassListTask2() {
        new Thread(new ClassListTask2(this)).start();
    }

    public void startClassSelectListenerImpl(String jsonStr, String p1) {
        new Thread(new VideoTask(this, jsonStr, p1)).start();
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

    public void startChatListTask(String jsonStr, String p1) {
        new Thread(new ChatListTask(this, jsonStr, p1)).start();
    }

    public void startClearClassListDefaultTask() {
        new Thread(new ClearClassListDefaultTask(this)).start();
    }

    public void startMessageListTask2(String jsonStr, String p1) {
        new Thread(new MessageListTask2(this, jsonStr, p1)).start();
    }

    public void startRequest12001Task() {
        new Thread(new ClearClassListDefaultTask(this)).start();
    }

    public void startMessageDetailTask2(String jsonStr, String p1) {
        new Thread(new MessageDetailTask2(this, jsonStr, p1)).start();
    }

    public void startEverydayLoginTask() {
        new Thread(new EverydayLoginFetcher(this)).start();
    }

    public void startMessageReadTask(String jsonStr, String p1) {
        new Thread(new MessageReadTask(this, jsonStr, p1)).start();
    }

    public void startMessageInfoTask2(String jsonStr, String p1) {
        new Thread(new MessageInfoTask2(this, jsonStr, p1)).start();
    }

    public void startMessageTask2(String jsonStr, String p1) {
        new Thread(new MessageTask2(this, jsonStr, p1)).start();
    }

    public void startAuditingDetailTask(String jsonStr, String p1) {
        new Thread(new AuditingDetailTask(this, jsonStr, p1)).start();
    }

    public void startLookRecordTask(String jsonStr, String p1) {
        new Thread(new LookRecordTask(this, jsonStr, p1)).start();
    }

    /**
     * Returns false and reports "-30006" for requestId when the device has no network, so callers
     * can return without posting anything.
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
     * Turns a request exception into a listener code by matching text in the exception's toString.
     * For example, a java.net.SocketTimeoutException contains "Timeout" and gives "-30002". A
     * message containing "timed out" also gives "-30002", and anything else gives "-30001".
     */
    void handleError(Exception e, int requestId) {
        try {
            // Exceptions thrown by the listener itself are swallowed by the outer catch, so error
            // reporting never throws back into the task.
            if (listener != null) {
                if (e.toString().contains("Timeout") || e.toString().contains("timed out")) {
                    listener.onResponse(requestId, "-30002", "");
                } else {
                    listener.onResponse(requestId, "-30001", "");
                }
            }
            e.printStackTrace();
        } catch (Exception e2) {
        }
    }

    /**
     * Same code mapping as handleError, but the listener receives data instead of an empty string,
     * so it can tell which request payload failed.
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
    public void setCallback(ResponseListener l) { setListener(l); }
    public void startAsync(String jsonStr) { startAppConfigTask(jsonStr); }
    public void changePassword(String jsonStr, String p1, String p2) { startAppTask(jsonStr, p1, p2); }
    public void requestStatusCheck() { startStartupTask(); }
    public void requestCheckCode() { startSmsTask(); }
    public void verifyCode(String jsonStr, String p1, String p2) { startSmsSendTask(jsonStr, p1, p2); }
    public void requestVerifyCode(String jsonStr, String p1) { startSmsListFetcher(jsonStr, p1); }
    public void checkVerifyCode(String jsonStr, String p1, String p2) { startSmsSendFetcher(jsonStr, p1, p2); }
    public void resetPassword(String jsonStr, String p1, String p2, String p3) { startSmsVerifyFetcher(jsonStr, p1, p2, p3); }
    public void requestFamilyDetails(String jsonStr, String p1, String p2, String p3) { startGroupFetcher(jsonStr, p1, p2, p3); }
    public void requestUploadToken() { startQiniuTokenTask(); }
    public void retryRequest() { startQiniuTokenTask(); }
    public void handleUnauthorized() { startQiniuTokenTask(); }
    public void refreshToken() { startQiniuTokenTask(); }
    public void reload() { startQiniuTokenTask(); }
    public void startUploadTask(String jsonStr, String p1, int p2, String p3, String p4, String p5, int p6, String p7, String p8, int p9, String p10, String p11, String p12, String p13, int p14, String p15) { startRequest1096Task(jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15); }
    public void startUploadTask(String jsonStr, String p1, int p2, int p3, String p4, String p5, String p6, int p7, String p8, String p9, int p10, String p11, String p12, String p13, String p14, int p15, String p16) { startRequest1097Task(jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15, p16); }
    public void startUploadTask(String jsonStr, int p1, String p2, String p3, String p4, String p5, String p6, String p7, String p8, String p9, String p10, String p11, float p12, float p13, String p14) { startClassAlbumAddTask(jsonStr, p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14); }

    // Home
    public void loadSchoolList(String jsonStr) { startSchoolListFetcher(jsonStr); }
    public void switchSchool(String jsonStr, String p1) { startSchoolInfoFetcher(jsonStr, p1); }
    public void requestGroupMessage(String jsonStr, String p1) { startGroupInfoTask(jsonStr, p1); }
    public void refresh() { startRequest1169Task(); }
    public void startAsyncNoArgs() { startRequest1169Task(); }
    public void requestMessages() { startGroupListTask(); }
    public void refreshUnread() { startUserInitTask(); }
    public void startAsyncF0() { startUserInitTask(); }
    public void requestStats() { startEverydayLoginTask(); }
    public void clearShopFlag() { startBatchUserTask(); }
    public void reportBadgeRead() { startBatchUserTask(); }
    public void updateSetting(String jsonStr, String p1, byte p2) { startSetPushSwitchTask(jsonStr, p1, p2); }
    public void saveSetting(String jsonStr, String p1, int p2) { startSetPushSwitchTask(jsonStr, p1, p2); }
    public void requestSignSwitchState() { startPushSwitchListTask(); }
    public void startAsyncE0() { startScoreCostTask(); }
    public void requestList() { startCameraTask(); }
    public void sendReport(String jsonStr, String p1) { startClassSelectListenerImpl(jsonStr, p1); }

    // Reset of a module's unread count, by message type (1027)
    public void resetUnreadCount(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void markAsRead(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void requestMode(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void loadExtraRecords(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void loadSignRecords(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void startAsyncWithType(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }
    public void requestByType(String jsonStr, int p1) { startMessageTask(jsonStr, p1); }

    // Dynamics, notices, read and apply counts
    public void requestMessageList(String jsonStr, int p1, int p2, int p3, int p4) { startRequest1095Task(jsonStr, p1, p2, p3, p4); }
    public void getNoticeList(String jsonStr, int p1, int p2, int p3, int p4) { startRequest1095Task(jsonStr, p1, p2, p3, p4); }
    public void loadMessages(String jsonStr, int p1, int p2, int p3, int p4, String p5, String p6) { startRequest1105Task(jsonStr, p1, p2, p3, p4, p5, p6); }
    public void requestMessages(String jsonStr, int p1, int p2, int p3, int p4, String p5, String p6) { startRequest1105Task(jsonStr, p1, p2, p3, p4, p5, p6); }
    public void getGroupList(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void requestCounts(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void requestUnread(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void loadTabData(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void requestClassList(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void loadFirstPage(String jsonStr, int p1) { startRequest1117Task(jsonStr, p1); }
    public void getDynamicList(String jsonStr, int p1, int p2, int p3) { startRequest1109Task(jsonStr, p1, p2, p3); }
    public void requestClear(String jsonStr, String p1, String p2) { startRequest1106Task(jsonStr, p1, p2); }
    public void deleteMessage(String jsonStr, int p1) { startRequest1098Task(jsonStr, p1); }
    public void requestDelete(String jsonStr, int p1) { startRequest1098Task(jsonStr, p1); }
    public void checkDynamic(String jsonStr, int p1, int p2) { startRequest1115Task(jsonStr, p1, p2); }
    public void submitNotice(String jsonStr, int p1, int p2) { startMessageFetchTask(jsonStr, p1, p2); }
    public void requestIntegralTask(String jsonStr, String p1, int p2, int p3) { startShareMessageFetcher(jsonStr, p1, p2, p3); }
    public void shareRecord(String jsonStr, String p1, int p2, int p3) { startShareMessageFetcher(jsonStr, p1, p2, p3); }
    public void reportShare(String jsonStr, String p1, int p2, int p3) { startShareMessageFetcher(jsonStr, p1, p2, p3); }
    public void getReadCountList(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) { startMessageListTask(jsonStr, p1, p2, p3, p4, p5, p6, p7); }
    public void getReadStatistics(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) { startMessageListTask(jsonStr, p1, p2, p3, p4, p5, p6, p7); }
    public void getApplyCountList(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) { startMessageDetailTask(jsonStr, p1, p2, p3, p4, p5, p6, p7); }
    public void getApplyStatistics(String jsonStr, String p1, String p2, int p3, int p4, int p5, int p6, int p7) { startMessageDetailTask(jsonStr, p1, p2, p3, p4, p5, p6, p7); }
    public void loadApplyDetail(String jsonStr, int p1, String p2) { startMessageInfoTask(jsonStr, p1, p2); }
    public void getReadDetail(String jsonStr, int p1, String p2) { startMessageStatusTask(jsonStr, p1, p2); }
    public void getTeacherReadDetail(String jsonStr, int p1, String p2) { startMessageNoticeTask(jsonStr, p1, p2); }
    public void requestDetail(String jsonStr, int p1, String p2, int p3, String p4) { startMessageQueryTask(jsonStr, p1, p2, p3, p4); }
    public void sendApply(String jsonStr, int p1, String p2, int p3, String p4) { startMessageQueryTask(jsonStr, p1, p2, p3, p4); }

    // Publishing targets
    public void loadClassList() { startClassListTask2(); }
    public void getClassBabies(String jsonStr, String p1) { startSignInInfoTask(jsonStr, p1); }

    // Growth records
    public void loadLifeRecords(String jsonStr, int p1, int p2, int p3) { startClassAlbumListTask2(jsonStr, p1, p2, p3); }
    public void getRecordList(String jsonStr, int p1, int p2) { startClassAlbumListTask(jsonStr, p1, p2); }
    public void getLatestRecordList(String jsonStr, String p1) { new Thread(new ClassAlbumByIdTask(this, jsonStr, p1)).start(); }
    public void getRecordList(String jsonStr, int p1, int p2, int p3, String p4) { startClassAlbumListExTask(jsonStr, p1, p2, p3, p4); }
    public void getLifeRecordList(String jsonStr, int p1, int p2, int p3, String p4) { startClassAlbumListExTask(jsonStr, p1, p2, p3, p4); }
    public void loadRecordPage(String jsonStr, int p1, int p2, int p3, String p4) { startClassAlbumListExTask(jsonStr, p1, p2, p3, p4); }
    public void getRecordList(String jsonStr, int p1, int p2, int p3, int p4) { startGrowthClassLookListAltTask(jsonStr, p1, p2, p3, p4); }
    public void getSignInList(String jsonStr, int p1, int p2, int p3, int p4) { startGrowthClassLookListTask(jsonStr, p1, p2, p3, p4); }
    public void getBabySignInList(String jsonStr, int p1, int p2, int p3, int p4) { startGrowthClassShareRecordTask(jsonStr, p1, p2, p3, p4); }
    public void submitText(String jsonStr, String p1) { startLookRecordTask(jsonStr, p1); }
    public void submitBrowseCount(String jsonStr, String p1) { startLookRecordTask(jsonStr, p1); }
    public void sendLike(String jsonStr, int p1, long p2) { startClassAlbumPointTask(jsonStr, p1, p2); }
    public void deleteComment(String jsonStr, int p1, long p2) { startClassAlbumPointTask(jsonStr, p1, p2); }
    public void sendComment(String jsonStr, int p1, long p2, int p3, String p4, String p5, int p6) { startClassAlbumCommentTask(jsonStr, p1, p2, p3, p4, p5, p6); }
    public void submitComment(String jsonStr, int p1, long p2, int p3, String p4, String p5, int p6) { startClassAlbumCommentTask(jsonStr, p1, p2, p3, p4, p5, p6); }
    public void deleteInteraction(String jsonStr, int p1, int p2) { startClassMemberRemoveTask(jsonStr, p1, p2); }
    public void deleteComment(String jsonStr, int p1, int p2) { startClassMemberRemoveTask(jsonStr, p1, p2); }
    public void updateRecord(String jsonStr, int p1, int p2) { startClassMemberRemoveTask(jsonStr, p1, p2); }
    public void deleteRecord(String jsonStr, long p1) { startClassAlbumRemoveTask(jsonStr, p1); }
    public void deleteLifeRecord(String jsonStr, int p1) { startClearClassListTask(jsonStr, p1); }
    public void requestShare() { startRequest12001Task(); }
    public void updateRecordStatus(String jsonStr, String p1, int p2) { startGrowthAuditTask(jsonStr, p1, p2); }
    public void deleteRecords(String jsonStr, String p1, int p2) { startGrowthAuditRetryTask(jsonStr, p1, p2); }
    public void getLifeRecordCheckList(String jsonStr) { startAuditingTask(jsonStr); }
    public void requestAll(String jsonStr) { startAuditingTask(jsonStr); }
    public void setAllLifeRecordCheck(String jsonStr, int p1) { startAuditingResultTask(jsonStr, p1); }
    public void requestSwitch(String jsonStr, int p1, String p2) { startAuditingSubmitTask(jsonStr, p1, p2); }
    public void getTeacherSignInList(String jsonStr, int p1, String p2) { startAuditingSubmitTask(jsonStr, p1, p2); }
    public void getRecordDetail(String jsonStr, String p1) { startAuditingDetailTask(jsonStr, p1); }

    // Teacher archives and pictures
    public void requestSchoolArchives(String jsonStr, String p1, String p2) { startTeacherInfoFetcher(jsonStr, p1, p2); }
    public void requestArchives(String jsonStr, String p1) { startTeacherLevelFetcher(jsonStr, p1); }
    public void completeTask(String jsonStr, String p1) { startScoreJumpTask(jsonStr, p1); }
    public void modifyArchives(String jsonStr, Article p1) { startTeacherInfoTask(jsonStr, p1); }
    public void submit(String jsonStr, Article p1) { startTeacherInfoTask(jsonStr, p1); }
    public void updateTeacherArchive(String jsonStr, Article p1) { startTeacherInfoTask(jsonStr, p1); }
    public void updateTeacherArchives(String jsonStr, Article p1) { startTeacherInfoTask(jsonStr, p1); }
    public void updatePictures(String jsonStr, String p1) { startTeacherProfileTask(jsonStr, p1); }
    public void updatePresencePictures(String jsonStr, String p1) { startTeacherProfileTask(jsonStr, p1); }
    public void requestSave(String jsonStr, String p1, int p2) { startTeacherInfoByIdTask(jsonStr, p1, p2); }
    // A gender of -1 means the birthday (p6) is updated instead.
    public void updateArchives(String jsonStr, String p1, int p2, int p3, int p4, String p5, String p6, String p7, String p8) { if (p4 != -1) startTeacherInfoByIdTask(jsonStr, p1, p4); else startTeacherInfoByNameTask(jsonStr, p1, p6); }
    public void submitCardInfo(String jsonStr, int p1, String p2, String p3, String p4) { startTeacherBindCardFetcher(jsonStr, p1, p2, p3, p4); }
    public void scanCode(String jsonStr, String p1, String p2, String p3) { startQrCodeHandleTask(jsonStr, p1, p2, p3); }

    // Settings of the notice audits
    public void requestCheckSettings() { startRequest1107Task(); }
    public void loadCheckList() { startRequest1107Task(); }
    public void switchCheckSetting(String p1) { startRequest1113Task("", "1".equals(p1) ? 1 : 0); }
    public void switchAll(String jsonStr, int p1) { startRequest1113Task(jsonStr, p1); }
    public void requestCheckDetail(String jsonStr, String p1) { startRequest1108Task(jsonStr, p1); }
    public void switchItem(String jsonStr, String p1, int p2, int p3) { startRequest1114Task(jsonStr, p1, p2, p3); }

    // Attendance and roll call
    public void requestBabySign(String jsonStr, String p1, String p2, boolean p3) { startSignInListTask(jsonStr, p1, p2, p3); }
    public void loadMonthSignData(String jsonStr, String p1, String p2, boolean p3) { startSignInListTask(jsonStr, p1, p2, p3); }
    public void requestClassList() { startClassListTask(); }
    public void refreshSignData() { startClassListTask(); }
    public void requestPickupList() { startClassListTask(); }
    public void loadInitialData() { startClassListTask(); }
    public void startAsyncH0() { startClassListTask(); }
    public void loadClassStudents(String jsonStr, String p1) { startSignInInfoTask(jsonStr, p1); }
    public void requestClassSignList(String jsonStr, String p1) { startSignInInfoTask(jsonStr, p1); }
    public void requestManualSign(String jsonStr, ArrayList<String> p1, int p2) { startBabyIdListTask(jsonStr, p1, p2); }
    public void requestDateRange() { startMouthTask(); }
    public void loadDateRange() { startMouthTask(); }
    public void requestCalendar() { startMouthTask(); }
    public void fetchHistory(String jsonStr, String p1, String p2) { startClassStatTask(jsonStr, p1, p2); }
    public void loadRollCallHistory(String jsonStr, String p1, String p2) { startClassStatTask(jsonStr, p1, p2); }
    public void getBabySignInListPage(String jsonStr, int p1, int p2, int p3) { startBabySignInListTask(jsonStr, p1, p2, p3); }
    public void getTeacherSignInListPage(String jsonStr, int p1, int p2, int p3) { startCachedTeacherSignListTask(jsonStr, p1, p2, p3); }
    public void requestSignFrequency() { startSignInFrequencyTask(); }

    // Pick-up
    public void getPickupList(String jsonStr, String p1, int p2, int p3, int p4, int p5) { startPickupStatusTask(jsonStr, p1, p2, p3, p4, p5); }
    public void addPickup(String jsonStr, String p1, String p2, String p3, String p4, String p5, String p6) { startPickupTask(jsonStr, p1, p2, p3, p4, p5, p6); }
    public void submit(String jsonStr, String p1) { startPickupUpdateTask(jsonStr, p1); }
    public void remind(String jsonStr, String p1) { startPickupRecordTask(jsonStr, p1); }
    public void requestItemList(String jsonStr, String p1) { startParentInfoTask(jsonStr, p1); }

    // Courses and recipes
    public void loadCourseListByClass(String jsonStr, String p1) { startMessageListTask2(jsonStr, p1); }
    public void loadCourseListByDate(String jsonStr, String p1, String p2) { startMessageByKeyTask(jsonStr, p1, p2); }
    public void loadTextCoursesByDate(String jsonStr, String p1, String p2) { startMessageByUserTask(jsonStr, p1, p2); }
    public void loadImageCourses(String jsonStr, String p1) { startMessageDetailTask2(jsonStr, p1); }
    public void loadTextCourses(String jsonStr, String p1) { startMessageReadTask(jsonStr, p1); }
    public void saveImageCourses(String jsonStr, String p1, int p2, String p3, String p4, String p5) { startMessageSendTask(jsonStr, p1, p2, p3, p4, p5); }
    public void saveTextCourses(String jsonStr, String p1, int p2, ArrayList<Course> p3) { startMessageBatchTask(jsonStr, p1, p2, p3); }
    public void submitCourseRequest(String jsonStr, String p1, int p2, ArrayList<Course> p3) { startMessageBatchTask(jsonStr, p1, p2, p3); }
    public void loadRecipe() { startMessageListTask3(); }
    public void loadRecipeByDate(String jsonStr, String p1) { startMessageInfoTask2(jsonStr, p1); }
    public void copyRecipe(String jsonStr, String p1) { startMessageTask2(jsonStr, p1); }
    public void getImageRecipe() { startMessageStatusTask2(); }
    public void getTextRecipe() { startMessageExtraTask(); }
    public void submitImageRecipe(String jsonStr, int p1, String p2, String p3, String p4) { startSendMessageTask(jsonStr, p1, p2, p3, p4); }
    public void submitTextRecipe(String jsonStr, int p1, ArrayList<Recipe> p2) { startSendMessageBatchTask(jsonStr, p1, p2); }
    public void generateRecipes(String jsonStr, int p1, ArrayList<Recipe> p2) { startSendMessageBatchTask(jsonStr, p1, p2); }

    // Enrollment
    public void addBaby(String jsonStr, Baby p1) { startEnrollmentAddTask(jsonStr, p1); }
    public void updateStudent(String jsonStr, Baby p1) { startEnrollmentSubmitTask(jsonStr, p1); }
    public void requestBabyInfo(String jsonStr, String p1, String p2) { startEnrollmentQueryTask(jsonStr, p1, p2); }
    public void requestDeleteBaby(String jsonStr, String p1, String p2) { startEnrollmentUpdateTask(jsonStr, p1, p2); }
    public void requestBabyList() { startEnrollmentListTask(); }

    // School bus
    public void getBusList(String jsonStr, int p1, int p2) { startSchoolBusFetcher(jsonStr, p1, p2); }
    public void getBusInfo(String jsonStr, int p1) { startGpsLocationFetcher(jsonStr, p1); }
    public void refreshBusLocation(String jsonStr, int p1) { startGpsRecordFetcher(jsonStr, p1); }

    // Chat groups
    public void loadGroupMembers(String jsonStr, String p1) { startMemberListTask(jsonStr, p1); }
    public void requestGroupMembers(String jsonStr, String p1) { startMemberListTask(jsonStr, p1); }
    public void loadBabyInfo(String jsonStr, String p1) { startGroupInfoTask(jsonStr, p1); }
    public void requestBabyId(String jsonStr, String p1) { startGroupInfoTask(jsonStr, p1); }
    public void loadGardenTeachers(String jsonStr, String p1) { startTeacherGroupTask(jsonStr, p1); }
    public void requestGardenMembers(String jsonStr, String p1) { startTeacherGroupTask(jsonStr, p1); }
    public void requestGroupData(String jsonStr, String p1) { startImTask(jsonStr, p1); }
    public void getTaskInfo(String jsonStr, String p1) { startImTask(jsonStr, p1); }
    public void startAsyncA(String jsonStr, String p1) { startImTask(jsonStr, p1); }
    public void reportSendFailure(String jsonStr, int p1) { startJoinGroupTask(jsonStr, p1); }
}
