/*
 * Shows a teacher's profile (photo carousel, contact details, gender, birthday, level and
 * experience, honour pictures and mall entries). The same screen edits the signed-in user's own
 * profile and displays anyone else's read-only. initLayout reads the intent extras and decides
 * whose profile it is. The first window focus then starts a pull refresh, whose onRefreshing sends
 * the requests. Each reply reaches onResponse and is run on the UI thread as an
 * ArchivesResponseTask, which calls the package-visible render and bind methods. The loaded
 * archives object, the single pickerDialog slot and the pending edit values are shared by the
 * click handlers, pickers and reply handling.
 */
package com.renvofen.seebaby;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.entity.NamedLink;
import com.elraro.entity.Product;
import com.elraro.entity.UnfinishedInfo;
import com.elraro.entity.dto.Article;
import com.elraro.entity.dto.ExtraData;
import com.elraro.util.ActionCodes;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageHelper;
import com.elraro.util.ImageUploader;
import com.elraro.util.KBBApplication;
import com.elraro.util.PhotoUtils;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ServerConfig;
import com.elraro.util.UploadListener;
import com.elraro.util.cropimage.CropImageBuilder;
import com.elraro.util.cropimage.CropImageCallback;
import com.elraro.util.cropimage.CropSource;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.ui.base.util.PercentProgressDialog;
import com.widget.makeramen.RoundedImageView;
import com.widget.mypicker.DatePicker2;
import com.widget.mypicker.PickerConfig;
import com.widget.mypicker.TwoItemPicker;
import com.widget.nestrefreshableview.NestRefreshableView;
import com.widget.nestrefreshableview.RefreshableHelper;
import com.renvofen.seebaby.home.AlbumPresenter;
import com.renvofen.seebaby.home.AlbumViewContract;
import com.renvofen.seebaby.picture.PictureScanActivity;
import com.renvofen.seebaby.task.WebShopActivity2;
import com.renvofen.seebaby.task.WebTitleActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Profile screen for a teacher's archives, opened with the user id in the "teacher_userid" extra.
 * The same screen serves the signed-in user's own archives, with editing enabled, and other
 * people's archives, read-only. Each reply to the ApiClient listener is applied by
 * ArchivesResponseTask, by its request code.
 */
public class ArchivesActivity extends BaseActivity implements
        View.OnClickListener, View.OnTouchListener, RefreshableHelper {
    /**
     * Bound in bindViews and written only through setGenderText.
     */
    private TextView genderText;
    /**
     * Holds archives.getSummaryText(), which showBirthPicker parses as a yyyy-MM-dd date.
     */
    TextView birthText;
    private TextView levelNameText;
    private TextView expText;
    /**
     * One slot shared by the birthday, gender, avatar and picture dialogs. Each show method opens
     * a new dialog only when none is showing, so at most one of them is on screen.
     */
    Dialog pickerDialog;
    /**
     * Every server request from this screen goes through this client, and its replies come back to
     * onResponse because initLayout registers this activity as its listener.
     */
    ApiClient archivesPresenter;
    /**
     * Stays null until the archive reply arrives. Click handlers test it before opening other
     * screens, and showEmptyState uses it to choose between the error page and the content.
     */
    Article archives;
    String taskType;
    String taskName;
    String taskMessage;
    /**
     * Local path of the cropped avatar, written by setAvatar and read by uploadPhoto.
     */
    String picturePath;
    /**
     * This and the upload token come from the intent extras. uploadPhoto uses them and forwards
     * them to PresenceActivity.
     */
    String qiniuUrl;
    String qiniuUpToken;
    boolean toDoTaskFlag;
    private String teacherUserId;
    private MyShareImageView shareImageView;
    NestRefreshableView refreshView;
    /**
     * Reset to zero by initAfterLogin.
     */
    int scrollOffset = 0;
    /**
     * Set by the broadcast receiver and by each level reply (1233), and never cleared, so every
     * later resume asks for the level again.
     */
    boolean needRefresh = false;
    /**
     * The default true holds only until initLayout compares the stored own user id with
     * teacherUserId.
     */
    boolean isSelfArchives = true;
    int pendingCount;
    /**
     * Created during activity construction, so its messages run on the main thread. Message 5001
     * starts the avatar upload after the crop callback has returned, 5002 saves the uploaded key.
     */
    Handler handler = new ArchivesHandler(this);
    /**
     * Receives the progress and result of the ImageUploader started by uploadPhoto.
     */
    private UploadListener uploadListener = new ArchivesUploadCallback(this);
    /**
     * Registered in initLayout for two actions and unregistered once in onDestroy, which removes
     * it for both filters.
     */
    private BroadcastReceiver archivesReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The archives were changed elsewhere, reload them on the next resume
            needRefresh = true;
        }
    };
    /**
     * Loading dialog shown while a gender or birthday update is in flight.
     */
    LoadingDialog dateHelper = new LoadingDialog();
    /**
     * Progress dialog for the avatar upload, labelled with the file's formatted size.
     */
    PercentProgressDialog progressHelper = new PercentProgressDialog();
    /**
     * Written from each level reply. The shown code does not read it.
     */
    private int score;
    /**
     * Set by initLayout and cleared after the first focused window. This limits the sizing and
     * automatic refresh in onWindowFocusChanged to one run per layout.
     */
    private boolean layoutReady = false;
    /**
     * Carousel presenter taken from the header view in initHomePresenter. It is started in
     * refreshPresence, paused and resumed with the activity, and stopped in back.
     */
    private AlbumPresenter homePresenter;

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {
        scrollOffset = 0;
    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is set.
     */
    private void bindViews() {
        genderText = (TextView) findViewById(R.id.gender_text);
        birthText = (TextView) findViewById(R.id.birth_text);
        levelNameText = (TextView) findViewById(R.id.archives_level);
        expText = (TextView) findViewById(R.id.archives_exp);
    }

    /**
     * Fills the level section from the map in a level reply. The "color" entry is split on commas
     * into red, green and blue, so "255,128,0" gives Color.rgb(255, 128, 0). Any parse or cast
     * failure leaves the badge background unchanged. The lucky and task-score lines are templates
     * whose "{}" is replaced by a number, and that number is styled with the game text size and
     * color.
     */
    @SuppressWarnings("deprecation")
    void bindLevelInfo(com.elraro.entity.dto.ExtraData data) {
        try {
            GradientDrawable myGrad = (GradientDrawable) levelNameText.getBackground();
            String colors[] = ((String) data.getData().get("color")).split(",");

            myGrad.setColor(Color.rgb(Integer.valueOf(colors[0]),
                    Integer.valueOf(colors[1]), Integer.valueOf(colors[2])));
        } catch (Exception e) {
        }

        levelNameText.setText((String) data.getData().get("levelname"));
        // A missing or non-Integer "score" entry is not caught here and ends the method, leaving
        // the views below untouched.
        score = (Integer) data.getData().get("score");
        expText.setText("经验值："
                + (Integer) data.getData().get("exp"));

        ColorStateList numberColor = ColorStateList
                .valueOf(getResources().getColor(R.color.game_text_color));
        try {
            String luckyText = (String) data.getData().get("luckytext");
            String luckyNumb = String.valueOf(data.getData().get("luckynum"));
            String replacedText = luckyText.replace("{}", luckyNumb);
            SpannableStringBuilder ssb = new SpannableStringBuilder(replacedText);

            // The span starts where "{}" stood in the template, which is the same offset in the
            // replaced text because nothing before it changed. For example, "Lucky {} today" with
            // 12 becomes "Lucky 12 today", and the span covers offsets 6 to 8. If several "{}"
            // appear, only the first is styled.
            int index = luckyText.indexOf("{}");
            TextAppearanceSpan numSpan = new TextAppearanceSpan("serif", Typeface.NORMAL, getResources()
                    .getDimensionPixelSize(R.dimen.game_text_size), numberColor, null);
            ssb.setSpan(numSpan, index, index + luckyNumb.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView luckyView = (TextView) findViewById(R.id.archives_today_lucky_money);
            luckyView.setVisibility(View.VISIBLE);
            luckyView.setText(ssb);
        } catch (Exception e) {
            e.printStackTrace();
            // A template without "{}" gives index -1, so setSpan throws and the lucky line is
            // hidden instead of showing unstyled text.
            findViewById(R.id.archives_today_lucky_money).setVisibility(View.GONE);
        }

        ImageView luckyMallView = (ImageView) findViewById(R.id.archiv_mall_img);
        String mallPicture = (String) data.getData().get("mallpic");
        if (!TextUtils.isEmpty(mallPicture)) {
            luckyMallView.setVisibility(View.VISIBLE);
            ImageHelper.getInstance().display(luckyMallView, mallPicture, 0);
        } else {
            // INVISIBLE rather than GONE keeps the image's space in the layout when no mall
            // picture is sent.
            luckyMallView.setVisibility(View.INVISIBLE);
        }

        try {
            String scoreText = (String) data.getData().get("taskscoreremark");
            String taskScore = String.valueOf(data.getData().get("taskscore"));
            // Uses the same replacement and styling as the lucky line. On failure the remark view
            // keeps its previous text and stays visible.
            String replacedScoreText = scoreText.replace("{}", taskScore);
            SpannableStringBuilder ssbScore = new SpannableStringBuilder(replacedScoreText);

            int index = scoreText.indexOf("{}");
            TextAppearanceSpan scoreSpan = new TextAppearanceSpan("serif", Typeface.NORMAL, getResources()
                    .getDimensionPixelSize(R.dimen.game_text_size), numberColor, null);
            ssbScore.setSpan(scoreSpan, index, index + taskScore.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            TextView taskscoreremark = (TextView) findViewById(R.id.task_score_remark);
            taskscoreremark.setText(ssbScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Marks the items the server reports as unfinished and that are still empty
    private void markUnfinishedItems(UnfinishedInfo info) {
        // Each marker needs both an empty field and the server key. The pairs, as the code has
        // them, are presence with getTagString, pictureurl with getName, birth with
        // getSummaryText, graduate with getFormat, profile with getUrl and honour with getHonour.
        // This method only shows markers and never hides them.
        if (TextUtils.isEmpty(archives.getTagString()) && info.getItems().contains("presence")) {
            findViewById(R.id.iv_redtag_presence).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(archives.getName()) && info.getItems().contains("pictureurl")) {
            findViewById(R.id.iv_redtag1).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(archives.getSummaryText()) && info.getItems().contains("birth")) {
            findViewById(R.id.img_birth_tip).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(archives.getFormat()) && info.getItems().contains("graduate")) {
            findViewById(R.id.iv_redtag_byyx).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(archives.getUrl()) && info.getItems().contains("profile")) {
            findViewById(R.id.iv_redtag_grjj).setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(archives.getHonour()) && info.getItems().contains("honour")) {
            findViewById(R.id.iv_redtag_grry).setVisibility(View.VISIBLE);
        }
    }

    // Hides the markers of unfinished items again (a 1243 reply of type 0)
    final void hideEmptyHints(Product item) {
        findViewById(R.id.iv_redtag_presence).setVisibility(View.GONE);
        findViewById(R.id.iv_redtag1).setVisibility(View.GONE);
        findViewById(R.id.img_birth_tip).setVisibility(View.GONE);
        findViewById(R.id.iv_redtag_byyx).setVisibility(View.GONE);
        findViewById(R.id.iv_redtag_grjj).setVisibility(View.GONE);
        findViewById(R.id.iv_redtag_grry).setVisibility(View.GONE);
    }

    /**
     * Only 1 gives the male label. Every other value, including 0 and negatives, shows female.
     */
    final void setGenderText(int gender) {
        if (1 == gender) {
            genderText.setText(R.string.male);
        } else {
            genderText.setText(R.string.female);
        }
    }

    /**
     * The steps run in order because each depends on the one before. The layout must be set before
     * bindViews and findViewById. teacherUserId must be read before the own-profile check, and
     * that check must run before initHomePresenter, which picks the empty background from it. The
     * owner branch wires the edit, picker and mall clicks, and the other branch hides the mall and
     * the edit arrows.
     */
    @Override
    protected void initLayout() {
        layoutReady = true;
        setContentView(R.layout.activity_archives);

        bindViews();

        teacherUserId = getIntent().getStringExtra("teacher_userid");
        // These upload settings travel with the intent rather than being fetched here, so a caller
        // that omits them leaves both null for uploadPhoto.
        qiniuUrl = getIntent().getStringExtra("qiniu_url");
        qiniuUpToken = getIntent().getStringExtra("qiniu_uptoken");
        toDoTaskFlag = getIntent().getBooleanExtra("toDoTaskFlag", false);

        if (toDoTaskFlag) {
            taskType = getIntent().getStringExtra("taskType");
        }

        // A read-only profile is any teacher id that differs from the stored own id, including a
        // missing extra.
        isSelfArchives = new PrefsHelper(this).getString("myself_userid").equals(teacherUserId);

        archivesPresenter = new ApiClient();
        archivesPresenter.setListener(this);

        // The carousel needs the final isSelfArchives value, because its empty background differs
        // for the owner.
        initHomePresenter();

        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.pictureView).setOnClickListener(this);
        findViewById(R.id.ll_archives_pictures).setOnClickListener(this);
        findViewById(R.id.telephoneText).setOnClickListener(this);

        if (isSelfArchives) {
            // Only the owner sees the mall entries, so their configuration is only read in this
            // branch.
            initMallEntries();
            findViewById(R.id.archives_level_instruction).setOnClickListener(
                    this);
            findViewById(R.id.btnEdit).setOnClickListener(this);
            findViewById(R.id.llayout_grjj).setOnClickListener(this);
            findViewById(R.id.btnGender).setOnClickListener(this);
            findViewById(R.id.label_birth_edit).setOnClickListener(this);
            findViewById(R.id.ll_grry).setOnClickListener(this);
            findViewById(R.id.archiv_mall).setOnClickListener(this);
            findViewById(R.id.archiv_mall2).setOnClickListener(this);
        } else {
            findViewById(R.id.tv_shuoming).setVisibility(View.GONE);
            findViewById(R.id.archives_mall).setVisibility(View.GONE);

            findViewById(R.id.iv_arrowhead_byyx).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_arrowhead_grjj).setVisibility(View.INVISIBLE);
            findViewById(R.id.iv_arrowhead_grry).setVisibility(View.INVISIBLE);
            findViewById(R.id.telephoneText).setOnClickListener(this);
        }

        // Touch listeners are attached for both owner and visitor. onTouch only sets mBackClose
        // and returns false, so the click listeners above still fire.
        findViewById(R.id.btnEdit).setOnTouchListener(this);
        findViewById(R.id.llayout_grjj).setOnTouchListener(this);
        findViewById(R.id.ll_grry).setOnTouchListener(this);
        findViewById(R.id.ll_archives_pictures).setOnTouchListener(this);
        findViewById(R.id.ll_content).setOnTouchListener(this);

        refreshView = (NestRefreshableView) this
                .findViewById(R.id.refreshableview);
        refreshView.setRefreshableHelper(this);

        // Broadcasts from the presence and edit screens both only set needRefresh, which onResume
        // acts on.
        IntentFilter filter = new IntentFilter("activity.PresenceActivity");
        IntentFilter draftFilter = new IntentFilter("activity.ArchivesEditActivity");
        registerReceiver(archivesReceiver, filter);
        registerReceiver(archivesReceiver, draftFilter);
    }

    /**
     * Inflated without a parent, and NestRefreshableView receives it as the pull-to-refresh
     * header.
     */
    @Override
    public View onInitRefreshHeaderView() {
        View headerView = LayoutInflater.from(ArchivesActivity.this).inflate(R.layout.refreshable_header1, null);

        return headerView;
    }

    @Override
    public boolean onInitRefreshHeight(int headerHeight) {
        // The resting height works out to 0, since any origin height times 0 divided by 3 is 0.
        // The refreshing and arrived heights both equal the full origin height.
        refreshView.setRefreshNormalHeight(refreshView.getOriginRefreshHeight() * 0 / 3);
        refreshView.setRefreshingHeight(refreshView.getOriginRefreshHeight());
        refreshView.setRefreshArrivedStateHeight(refreshView.getOriginRefreshHeight());

        return false;
    }

    @Override
    public void onRefreshing(View headerView) {
        // A pull refresh fires two archive requests. The owner also gets a third call, and each
        // response is handled by its request code in ArchivesResponseTask, which ends the refresh
        // when the archive (1005) answers.
        archivesPresenter.requestSchoolArchives("", teacherUserId, new PrefsHelper(null).getString("Schoolid"));
        archivesPresenter.requestArchives("", teacherUserId);
        if (isSelfArchives) {
            archivesPresenter.startUserInitTask();
        }
    }

    /**
     * The whole switch runs inside a catch-all, so any exception in a handler is printed and that
     * click simply does nothing.
     */
    @Override
    public void onClick(View widget) {
        try {
            int index = 0;
            PrefsHelper helper = new PrefsHelper(null);
            Intent intent;
            switch (widget.getId()) {
                case R.id.pictureView:
                    // The owner gets the take-photo or choose-photo sheet. Others get the enlarged
                    // avatar, since renderArchives treats archives.getName() as the avatar image
                    // URL.
                    if (isSelfArchives) {
                        showAvatarOptions();
                        break;
                    }
                    if (null != archives) {
                        showPictureDialog(archives.getName());
                    }
                    break;
                case R.id.archives_level_instruction:
                    startActivity(new Intent(ArchivesActivity.this, WebTitleActivity.class)
                            .putExtra("url", KBBApplication.getInstance().getUrls().getLevelInstructionUrl())
                            .putExtra("title", "等级说明"));
                    break;
                case R.id.btnBack:
                    back();
                    break;
                case R.id.archiv_mall:
                    // The badge preference key is the account name followed by "6007", the same
                    // key checkMallBadge reads. Clearing it and reporting the read stops the badge
                    // from coming back on the next check.
                    if (findViewById(R.id.archives_mall_tips).getVisibility() == View.VISIBLE) {
                        findViewById(R.id.archives_mall_tips).setVisibility(View.GONE);
                        helper.putBoolean(helper.getString("Saccount") + "6007", false);
                        archivesPresenter.reportBadgeRead();
                    }
                    HomeActivity.clearMallBadge();
                    // The current time in milliseconds is appended as a date parameter, so each
                    // opening requests a different URL.
                    WebShopActivity2.start(this, KBBApplication.getInstance().getUrls().getMallUrl() + "&date="
                            + System.currentTimeMillis(), "");
                    break;
                case R.id.archiv_mall2:
                    // When HomeActivity provides no title, the fixed task title is used.
                    String title = HomeActivity.getMallTitle();
                    startActivity(new Intent(ArchivesActivity.this, WebTitleActivity.class)
                            .putExtra("url",
                                    KBBApplication.getInstance().getUrls().getTaskUrl()
                                            + "sessionid="
                                            + helper.getString("Ssession")
                                            + "&schoolid="
                                            + helper.getString("Schoolid"))
                            .putExtra("title", TextUtils.isEmpty(title) ? "我的任务" : title));
                    break;
                case R.id.btnGender:
                    showGenderPicker();
                    break;
                case R.id.label_birth_edit:
                    showBirthPicker();
                    break;
                case R.id.telephoneText:
                    // ACTION_DIAL only opens the dialer with the number filled in and places no
                    // call. An empty number makes the click do nothing.
                    if (!TextUtils.isEmpty(archives.getPublisher())) {
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + archives.getPublisher()));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                    break;
                case R.id.btnEdit:
                    // This case and the profile case below both pass the whole archives object to
                    // ArchivesEditActivity and differ only in the edit_type value. Every screen
                    // opened from here first calls setNeedLock(false).
                    if (null != archives) {
                        intent = new Intent(ArchivesActivity.this, ArchivesEditActivity.class);
                        intent.putExtra("edit_type", 10086);
                        intent.putExtra("teacherInfo", archives);
                        KBBApplication.getInstance().setNeedLock(false);
                        startActivity(intent);
                    }
                    break;
                case R.id.llayout_grjj:
                    if (null != archives) {
                        intent = new Intent(ArchivesActivity.this, ArchivesEditActivity.class);
                        intent.putExtra("edit_type", 10000);
                        intent.putExtra("teacherInfo", archives);
                        KBBApplication.getInstance().setNeedLock(false);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_grry:
                case R.id.ll_archives_pictures:
                    if (null != archives) {
                        intent = new Intent(ArchivesActivity.this, PresenceActivity.class);
                        intent.putExtra("teacherarchives", archives);
                        intent.putExtra("qiniu_url", qiniuUrl);
                        intent.putExtra("qiniu_uptoken", qiniuUpToken);
                        KBBApplication.getInstance().setNeedLock(false);
                        startActivity(intent);
                    }
                    break;
                case R.id.btn_reload:
                    findViewById(R.id.view_fail).setVisibility(View.GONE);
                    // Hides the failure view and runs the same refresh path as a pull, so
                    // onRefreshing sends the requests again.
                    refreshView.startRefresh();
                    break;
                case R.id.iv_honour:
                    if (null != archives) {
                        if (isSelfArchives) {
                            KBBApplication.getInstance().setNeedLock(false);
                            intent = new Intent(ArchivesActivity.this, PresenceActivity.class);
                            intent.putExtra("teacherarchives", archives);
                            intent.putExtra("qiniu_url", qiniuUrl);
                            intent.putExtra("qiniu_uptoken", qiniuUpToken);
                            startActivity(intent);
                            break;
                        }
                        // renderPictures stores each tile's position under the R.id.iv_honour tag
                        // key. The bounds check drops a click whose position no longer fits the
                        // current category list.
                        int pictureIndex = (Integer) widget.getTag(R.id.iv_honour);
                        if (pictureIndex >= 0 && pictureIndex < archives.getCategories().size()) {
                            KBBApplication.getInstance().setNeedLock(false);
                            intent = new Intent(ArchivesActivity.this, PictureScanActivity.class);
                            intent.putExtra("falg_src", 1);
                            intent.putExtra("teacher_archives", archives);
                            intent.putExtra("picture_index", pictureIndex);
                            intent.putStringArrayListExtra("picture_list", archives.getCategories());
                            startActivity(intent);
                        }
                    }
                    break;
                case R.id.show_fengcai_not:
                case R.id.show_fengcai:
                    if (null != archives && isSelfArchives) {
                        KBBApplication.getInstance().setNeedLock(false);
                        intent = new Intent(ArchivesActivity.this, PresenceActivity.class);
                        intent.putStringArrayListExtra("presence_picture_list", archives.getTags());
                        intent.putExtra("qiniu_url", qiniuUrl);
                        intent.putExtra("qiniu_uptoken", qiniuUpToken);
                        startActivity(intent);
                    }
                    break;
                case R.id.imageView1:
                case R.id.imageView2:
                case R.id.imageView3:
                    if (null != archives) {
                        if (isSelfArchives) {
                            KBBApplication.getInstance().setNeedLock(false);
                            intent = new Intent(ArchivesActivity.this, PresenceActivity.class);
                            intent.putStringArrayListExtra("presence_picture_list", archives.getTags());
                            intent.putExtra("qiniu_url", qiniuUrl);
                            intent.putExtra("qiniu_uptoken", qiniuUpToken);
                            startActivity(intent);
                            break;
                        }
                        // Visitor slides carry their image URL as the plain tag. The position is
                        // the first entry in getTags that equals it, and -1 when none matches, in
                        // which case nothing opens.
                        String pictureUrl = (String) widget.getTag();
                        index = -1;
                        for (int i = 0; i < archives.getTags().size(); i++) {
                            if (archives.getTags().get(i).equals(pictureUrl)) {
                                index = i;
                                break;
                            }
                        }

                        if (index >= 0 && index < archives.getTags().size()) {
                            KBBApplication.getInstance().setNeedLock(false);
                            intent = new Intent(ArchivesActivity.this, PictureScanActivity.class);
                            intent.putExtra("falg_src", 1);
                            intent.putExtra("teacher_archives", archives);
                            intent.putExtra("picture_index", index);
                            intent.putStringArrayListExtra("picture_list", archives.getTags());
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void back() {
        // Only the owner broadcasts the picture strings and avatar URL, so other screens listening
        // for this action see the latest values. The carousel is then stopped and the activity
        // always finishes.
        if (null != archives && isSelfArchives) {
            Intent intent = new Intent();
            intent.setAction("activity.ArchivesActivity");
            intent.putExtra("picture_string", archives.getTagString());
            intent.putExtra("picture_header", archives.getName());
            sendBroadcast(intent);
        }

        homePresenter.stop();
        KBBApplication.getInstance().setNeedLock(false);
        finish();
    }

    /**
     * Routes the system back key through back, so it behaves the same as the on-screen back
     * button.
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * The wheels span from 150 years before the current year, on January 1, to December 31 of the
     * current year. They start at today and move to the stored birthday only if it parses as
     * yyyy-MM-dd with a year no later than now. Otherwise they stay on today.
     */
    @SuppressLint("SimpleDateFormat")
    private void showBirthPicker() {
        try {
            if (null == pickerDialog || !pickerDialog.isShowing()) {
                Calendar c = Calendar.getInstance();

                View pickerView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_picker_date_grey2, null);
                PickerConfig config = new PickerConfig(this);

                DatePicker2 picker = new DatePicker2(this, pickerView, c.get(Calendar.YEAR) - 150, 1, 1,
                        c.get(Calendar.YEAR), 12, 31);
                picker.state = config.getState();
                picker.initWheels(c.get(Calendar.YEAR),
                        c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));

                // 初始化成archives生日的Wheels,如果出错则使用当前时间初始化
                try {
                    if (!TextUtils.isEmpty(archives.getSummaryText())) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        format.parse(archives.getSummaryText());
                        // After parse, the formatter's own calendar holds the parsed fields, so
                        // this reads the birthday's year.
                        if (format.getCalendar().get(Calendar.YEAR) <= c.get(Calendar.YEAR)) {
                            picker.setDate(archives.getSummaryText());
                        }
                    }
                } catch (Exception e) {
                }

                // Cancel and submit share one listener, which dismisses the dialog and sends an
                // update only on submit.
                SubmitClickListener listener = new SubmitClickListener(picker);
                pickerView.findViewById(R.id.btnCancel).setOnClickListener(listener);
                pickerView.findViewById(R.id.btnSubmit).setOnClickListener(listener);

                pickerDialog = new Dialog(this, R.style.center_dialog_style);
                pickerDialog.setContentView(pickerView);

                // The dialog sits at the bottom of the window with the width PickerConfig
                // supplies.
                WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = config.getWidth();
                pickerDialog.getWindow().setAttributes(params);

                pickerDialog.getWindow().setWindowAnimations(R.style.it_style);
                pickerDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same dialog setup as the birthday picker, but with a two-item wheel preset to
     * archives.getCount(). If the archives are not loaded, that call throws, the exception is
     * printed and no dialog appears.
     */
    private void showGenderPicker() {
        try {
            if (null == pickerDialog || !pickerDialog.isShowing()) {
                View pickerView = LayoutInflater.from(this).inflate(
                        R.layout.dialog_picker_two_item_grey, null);
                PickerConfig config = new PickerConfig(this);

                TwoItemPicker picker = new TwoItemPicker(this, pickerView);
                picker.state = config.getState();
                picker.show();
                picker.setSelection(archives.getCount());

                GenderPickerClickListener listener = new GenderPickerClickListener(picker);
                pickerView.findViewById(R.id.btnCancel).setOnClickListener(listener);
                pickerView.findViewById(R.id.btnSubmit).setOnClickListener(listener);

                pickerDialog = new Dialog(this, R.style.center_dialog_style);
                pickerDialog.setContentView(pickerView);

                WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
                params.gravity = Gravity.BOTTOM;
                params.width = config.getWidth();
                pickerDialog.getWindow().setAttributes(params);

                pickerDialog.getWindow().setWindowAnimations(R.style.it_style);
                pickerDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires archives to be non-null, and every caller holds this. The carousel is refreshed
     * first, then the text fields are filled straight from the archive getters, then the honour
     * row is rebuilt.
     */
    final void renderArchives() {
        refreshPresence();

        final TextView telephoneTitle = (TextView) findViewById(R.id.telephoneTitle);
        final TextView telephoneText = (TextView) findViewById(R.id.telephoneText);
        final TextView certTitle = (TextView) findViewById(R.id.certTitle);
        final TextView profileText = (TextView) findViewById(R.id.profileText);
        final TextView languageText = (TextView) findViewById(R.id.languageText);
        final TextView isbnText = (TextView) findViewById(R.id.isbnText);
        final TextView nameText = (TextView) findViewById(R.id.nameText);

        telephoneTitle.setText(archives.getAuthor());
        telephoneText.setText(archives.getPublisher());
        languageText.setText(archives.getLanguage());
        nameText.setText(archives.getSummaryText2());
        setGenderText(archives.getCount());
        birthText.setText(archives.getSummaryText());

        // Changing the paint flags makes the phone number draw underlined, marking it as the
        // tappable dial target.
        TextPaint tp = telephoneText.getPaint();
        tp.setFlags(Paint.UNDERLINE_TEXT_FLAG);

        certTitle.setText(archives.getFormat());
        isbnText.setText(archives.getIsbn());
        profileText.setText(archives.getUrl());

        // The avatar loads only when a URL exists. A square thumbnail query of
        // ServerConfig.thumbSize is appended. The placeholder is male for any nonzero getCount and
        // female for zero.
        if (!TextUtils.isEmpty(archives.getName())) {
            RoundedImageView pictureView = (RoundedImageView) findViewById(R.id.pictureView);
            int resourceId = (archives.getCount() != 0) ? R.drawable.default_pic_male : R.drawable.default_pic_female;
            ImageHelper.getInstance().display(pictureView, archives.getName() + "?imageView2/2/w/" + ServerConfig.thumbSize + "/h/" + ServerConfig.thumbSize, resourceId);
        }

        renderPictures();
    }

    /**
     * Rebuilds the honour row from getCategories. Each tile is a third of the screen width wide
     * and a quarter high, with 5dp margins on each side, so a 1080px-wide screen gives 360 by 270
     * pixel tiles. The row is cleared first, so repeated renders do not duplicate tiles.
     */
    final void renderPictures() {

        if (archives.getCategories().size() > 0) {
            findViewById(R.id.ll_archives_category_title).setVisibility(View.VISIBLE);
            DisplayMetrics metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            int width = metrics.widthPixels;
            LinearLayout rowLayout = (LinearLayout) findViewById(R.id.ll_archives_pictures);
            rowLayout.removeAllViews();

            for (int i = 0; i < archives.getCategories().size(); i++) {
                ImageView tile = (ImageView) LayoutInflater.from(this).inflate(
                        R.layout.list_item_picture_gallery, null).findViewById(R.id.iv_honour);

                LinearLayout.LayoutParams pictureParams = new LinearLayout.LayoutParams(
                        width / 3, width / 4);
                pictureParams.setMargins(DensityUtil2.dip2px(this, 5.0F), 0, DensityUtil2.dip2px(this, 5.0F), 0);
                tile.setLayoutParams(pictureParams);
                tile.setOnClickListener(this);
                tile.setOnTouchListener(this);
                // Position read back when the picture is clicked
                tile.setTag(R.id.iv_honour, i);

                // The URL asks for an image one third of the screen width wide, matching the tile
                // width.
                ImageHelper.getInstance().display(tile, archives.getCategories().get(i) + "?imageView/2/w/" + width / 3, R.drawable.default_pic);
                rowLayout.addView(tile);
            }
        } else {
            findViewById(R.id.ll_archives_category_title).setVisibility(View.GONE);
        }
    }

    /**
     * Hands the current tag picture list to the carousel and starts it, so it restarts whenever
     * the archives are rendered.
     */
    final void refreshPresence() {

        homePresenter.setPictures(archives.getTags());
        homePresenter.start();
    }

    // Show the error page when no archives were loaded
    final void showEmptyState() {
        // Null archives show the failure image and refresh label and hide the loading views.
        // Otherwise the error layout is hidden and the loading views are shown.
        if (null == archives) {
            findViewById(R.id.neterror_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.network_unavailable_image).setVisibility(View.VISIBLE);
            findViewById(R.id.label_task_refresh).setVisibility(View.VISIBLE);
            findViewById(R.id.archives_loading).setVisibility(View.GONE);
            findViewById(R.id.archives_loading_progress).setVisibility(View.GONE);
            ((ImageView) findViewById(R.id.network_unavailable_image)).setImageResource(R.drawable.freenas_error_setting_fail);
            ((TextView) findViewById(R.id.label_task_refresh)).setText(R.string.freenas_load_fail_refresh);
        } else {
            findViewById(R.id.neterror_layout).setVisibility(View.GONE);
            findViewById(R.id.archives_loading).setVisibility(View.VISIBLE);
            findViewById(R.id.archives_loading_progress).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the URI of a cropped image. A URI with no path leaves the upload unstarted. Otherwise
     * the upload runs later through handler message 5001.
     */
    void setAvatar(Uri picUri) {
        picturePath = picUri.getPath();

        if (null != picturePath) {
            handler.sendEmptyMessage(5001);
        }
    }

    /**
     * Full-width bottom sheet whose buttons all go to OptionClickListener. Only layTakePhoto and
     * btn_camera open the cropper, and btn_album and btn_cancel only close the sheet.
     */
    private void showAvatarOptions() {
        if (null == pickerDialog || !pickerDialog.isShowing()) {
            View avatarView = this.getLayoutInflater().inflate(
                    R.layout.dialog_picker_photo, null);
            OptionClickListener avatarListener = new OptionClickListener();

            avatarView.findViewById(R.id.layTakePhoto).setVisibility(View.VISIBLE);
            avatarView.findViewById(R.id.layChoosePhoto).setVisibility(View.VISIBLE);

            avatarView.findViewById(R.id.layTakePhoto).setOnClickListener(avatarListener);
            avatarView.findViewById(R.id.btn_camera).setOnClickListener(avatarListener);
            avatarView.findViewById(R.id.btn_album).setOnClickListener(avatarListener);
            avatarView.findViewById(R.id.btn_cancel).setOnClickListener(avatarListener);

            pickerDialog = new Dialog(this, R.style.center_dialog_style);
            pickerDialog.setContentView(avatarView);

            WindowManager.LayoutParams params = pickerDialog.getWindow().getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = getWindowManager().getDefaultDisplay().getWidth();
            pickerDialog.getWindow().setAttributes(params);

            pickerDialog.getWindow().setWindowAnimations(R.style.it_style);
            pickerDialog.show();
        }
    }

    /**
     * 上传选好的头像图片
     */
    final void uploadPhoto() {
        // Nothing happens, not even the progress dialog, when no path was set or the file is gone.
        if (null != picturePath) {
            File file = new File(picturePath);
            if (file.exists()) {
                progressHelper.show(ArchivesActivity.this, PhotoUtils.formatFileSize(file.length()));

                // The uploader reports progress and the result to uploadListener, not to the
                // progress dialog shown above.
                ImageUploader imageUploader = new ImageUploader(this, qiniuUrl);
                imageUploader.setListener(uploadListener);
                imageUploader.uploadFile(file, qiniuUpToken);
            }
        }
    }

    //初始化商城图标
    protected void checkMallBadge() {
        // Shows the mall badge when the account-specific "6007" flag is true. The mall click
        // clears that flag.
        PrefsHelper helper = new PrefsHelper(null);
        if (helper.getBoolean(helper.getString("Saccount") + "6007")) {
            findViewById(R.id.archives_mall_tips).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads two link entries from the application's link configuration. Each configured entry
     * shows its getUrl value as its label. A missing entry hides its row and the shared separator
     * line, and when both are missing the whole mall section is hidden.
     */
    private void initMallEntries() {
        NamedLink mallEntry = KBBApplication.getInstance().getLinkConfig()
                .findLink(ActionCodes.ydCode0028000);
        NamedLink mallEntry2 = KBBApplication.getInstance().getLinkConfig()
                .findLink(ActionCodes.ydCode0029002);
        if (mallEntry == null && mallEntry2 == null) {
            findViewById(R.id.archives_mall).setVisibility(View.GONE);
        } else {
            if (mallEntry != null) {
                TextView text = (TextView) findViewById(R.id.shoppingText);
                text.setText(mallEntry.getUrl());
            } else {
                findViewById(R.id.archiv_mall).setVisibility(View.GONE);
                findViewById(R.id.archiv_line).setVisibility(View.GONE);
            }
            if (mallEntry2 != null) {
                TextView text2 = (TextView) findViewById(R.id.shoppingText2);
                text2.setText(mallEntry2.getUrl());
            } else {
                findViewById(R.id.archiv_mall2).setVisibility(View.GONE);
                findViewById(R.id.archiv_line).setVisibility(View.GONE);
            }

            // 都未配置
            if (mallEntry == null && mallEntry2 == null) {
                findViewById(R.id.iv_shopping_bag).setVisibility(View.GONE);
                findViewById(R.id.shopping_bag_arrow).setVisibility(View.GONE);
            }
        }
    }

    /**
     * 初始化大图片控件
     */
    private void initHomePresenter() {
        // The header view must implement AlbumViewContract, or this cast throws while the layout
        // is being set up.
        AlbumViewContract homeAlbumView = (AlbumViewContract) findViewById(R.id.header);
        homeAlbumView.setEmptyBackground(isSelfArchives ? R.drawable.presence_tag_empty_self
                : R.drawable.presence_tag_empty_his);
        homePresenter = homeAlbumView.getPresenter();
        // The carousel gets an interval of 4000 and a click listener that depends on whether the
        // profile is the owner's.
        homePresenter.setInterval(4000L);
        homePresenter.setClickListener(new PresenceClickListener());
    }

    /**
     * View sizes are only final once the window has focus. So the first focused call stretches the
     * error layout to the content area's width and height, then starts the initial refresh.
     * Clearing layoutReady keeps later focus changes from repeating this.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus && layoutReady) {
            final int windowHeight = getWindow().findViewById(android.R.id.content).getHeight();
            final int windowWidth = getWindow().findViewById(android.R.id.content).getWidth();

            LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.neterror_layout);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) emptyLayout.getLayoutParams();
            params.width = windowWidth;
            params.height = windowHeight;
            emptyLayout.setLayoutParams(params);

            refreshView.startRefresh();
            layoutReady = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only the school-archives request is repeated here. Because needRefresh is never cleared,
        // this runs on every later resume once it has been set.
        if (needRefresh) {
            archivesPresenter.requestSchoolArchives("", teacherUserId, new PrefsHelper(null).getString("Schoolid"));
        }

        // The null check covers a resume before initLayout has created the presenter.
        if (null != homePresenter) {
            homePresenter.onResume();
        }
    }

    /**
     * Releases the carousel while the activity is paused. onResume resumes it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != homePresenter) {
            homePresenter.release();
        }
    }

    /**
     * Sets the inherited mBackClose flag to false for touches on the honour row and tiles and to
     * true for every other watched view. Returning false leaves the event to the view's normal
     * click handling.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.ll_archives_pictures:
            case R.id.iv_honour:
                mBackClose = false;
                break;
            default:
                mBackClose = true;
                break;
        }
        return false;
    }

    /**
     * Shows the given image URL in a dialog the size of the activity's content area. Touching the
     * image closes it. Like the other dialogs, it opens only when no picker dialog is showing.
     */
    private void showPictureDialog(String url) {
        if (null == pickerDialog || !pickerDialog.isShowing()) {
            View pictureView = this.getLayoutInflater().inflate(R.layout.dialog_picture_grey, null);
            shareImageView = (MyShareImageView) pictureView.findViewById(R.id.iv_header);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            ImageHelper.getInstance().display(shareImageView, url, R.drawable.header_no_sex);

            shareImageView.setOnTouchListener(new ImageViewTouchListener());

            pickerDialog = new Dialog(this, R.style.center_dialog_style);
            pickerDialog.setContentView(pictureView);
            pickerDialog.getWindow().setWindowAnimations(R.style.PictureDialogAnim);

            final View activityRootView = getWindow().findViewById(android.R.id.content);
            pickerDialog.getWindow().setLayout(activityRootView.getWidth(), activityRootView.getHeight());
            pickerDialog.show();
        }
    }

    /**
     * The listener callback may arrive off the main thread. runOnUiThread runs the task at once
     * when already on it, and otherwise posts it. The base class then gets the same reply.
     */
    @Override
    public void onResponse(int requestCode, String resultCode, Object response) {
        runOnUiThread(new ArchivesResponseTask(this, requestCode, resultCode, response));

        super.onResponse(requestCode, resultCode, response);
    }

    /**
     * Intentionally empty, so this screen adds nothing when the base class calls it.
     */
    @Override
    protected void userTickoff() {
    }

    /**
     * The receiver was registered for two actions in initLayout, and this one call removes both
     * registrations.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(archivesReceiver);
    }

    /**
     * Short toast from a string resource, callable by the response and upload helpers.
     */
    final void showToast(int resId) {
        Toast.makeText(ArchivesActivity.this, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels the sheet before acting. Only layTakePhoto and btn_camera start the cropper, and
     * they pass opposite sources.
     */
    private class OptionClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            pickerDialog.cancel();

            switch (v.getId()) {
                case R.id.layTakePhoto:
                    openImageCropper(true);
                    break;
                case R.id.btn_camera:
                    openImageCropper(false);
                    break;
            }
        }
    }

    /**
     * Crops to a 500 by 500 output written to baby_head.jpg in the photo directory. Each crop
     * reuses that name and replaces the previous file. The callback gets this activity.
     */
    void openImageCropper(boolean isCamera) {
        CropImageBuilder.with(ArchivesActivity.this)
                .setSource(isCamera ? CropSource.CAMERA
                        : CropSource.GALLERY)
                .crop()
                .setOutputSize(500, 500)
                .setOutputFile(new File(
                        PhotoUtils.getPhotoPath(),
                        "baby_head.jpg"))
                .setCallback(new ArchivesCropImageCallback(this))
                .start();
    }

    /**
     * Both buttons dismiss the dialog. Submit reads the wheel and sends an update only when the
     * choice differs from archives.getCount().
     */
    private class GenderPickerClickListener implements View.OnClickListener {
        TwoItemPicker picker;

        public GenderPickerClickListener(TwoItemPicker picker) {
            super();
            this.picker = picker;
        }

        @Override
        public void onClick(View v) {
            pickerDialog.dismiss();

            switch (v.getId()) {
                case R.id.btnSubmit:
                    picker.update();
                    if (picker.getSelectedIndex() != archives.getCount()) {
                        // Kept for the reply (1174), which shows it once saved.
                        pendingCount = picker.getSelectedIndex();
                        dateHelper.show(ArchivesActivity.this, "正在更新档案");
                        // Only the gender position carries a value. The birthday listener sends -1
                        // in this position and puts its date two places later.
                        archivesPresenter.updateArchives("", teacherUserId, 0, 0, picker.getSelectedIndex(), "", "", "", "");
                    }
                    break;
            }
        }
    }

    /**
     * Both buttons dismiss the dialog. Submit sends the chosen date only when it differs from the
     * stored birthday string.
     */
    private class SubmitClickListener implements View.OnClickListener {
        DatePicker2 picker;

        public SubmitClickListener(DatePicker2 picker) {
            super();
            this.picker = picker;
        }

        @Override
        public void onClick(View v) {
            pickerDialog.dismiss();

            switch (v.getId()) {
                case R.id.btnSubmit:
                    // Stops any wheel still in motion so the date read next matches what the
                    // wheels show.
                    picker.cancelScrolling();
                    String birthString = picker.getDateString();
                    if (!birthString.equals(archives.getSummaryText())) {
                        // Kept for the reply (1173), which shows it once saved.
                        taskMessage = birthString;
                        dateHelper.show(ArchivesActivity.this, "正在更新档案");
                        archivesPresenter.updateArchives("", teacherUserId, 0, 0, -1, "", picker.getDateString(), "", "");
                    }
                    break;
            }
        }
    }

    /**
     * The owner always goes to PresenceActivity with the tag picture list. A visitor sees the
     * tapped slide enlarged only when its tag is a String URL. A null view or non-string tag does
     * nothing, and nothing happens until the archives are loaded.
     */
    private class PresenceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Object tag = view == null ? null : view.getTag();
            if (null == archives) {
                return;
            }
            if (isSelfArchives) {
                KBBApplication.getInstance().setNeedLock(false);
                Intent intent = new Intent(ArchivesActivity.this, PresenceActivity.class);
                intent.putStringArrayListExtra("presence_picture_list", archives.getTags());
                intent.putExtra("qiniu_url", qiniuUrl);
                intent.putExtra("qiniu_uptoken", qiniuUpToken);

                startActivity(intent);
            } else if (tag instanceof String) {
                showPictureDialog((String) tag);
            }
        }
    }

    /**
     * 图片点击回调
     */
    class ImageViewTouchListener implements View.OnTouchListener {
        /**
         * Any touch on the enlarged picture cancels the shared dialog. Returning false leaves the
         * event to the image view.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (pickerDialog != null) {
                pickerDialog.cancel();
            }
            return false;
        }
    }
}
