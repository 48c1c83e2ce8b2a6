/*
 * Shows a class's course schedule, either as one image with a date range or as a pull-to-refresh
 * list of text courses for one week. Startup requests the class list. Its reply fills classList,
 * builds the class picker and selects the class saved in preferences, which starts the course
 * load. Replies come into onResponse and are handed to small Runnables that run on the UI thread
 * and write back into the package-visible fields. Week tabs and pull-to-refresh both load through
 * CourseManageRefreshDataRunnable, and the edit button opens CourseEditActivity, whose result
 * starts a reload.
 */
package com.renvofen.seebaby.course;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ExtraData;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.DateUtil;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.ui.adapter.ImagePagerAdapter;
import com.ui.adapter.SingleChoiceAdapter;
import com.ui.adapter.SingleChoiceListener;
import com.ui.adapter.WeekCourseAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * Acts as its own click handler for the screen's buttons and as the refresh listener of the course
 * list.
 */
public class CourseManageActivity extends BaseActivity implements
        View.OnClickListener, com.widget.pulltorefresh.OnRefreshListener<ListView> {
    private TextView titleView;
    private ImageView editButton;

    private TextView tabPreviousWeek;

    private TextView tabCurrentWeek;

    private TextView tabNextWeek;

    private LinearLayout imageContainer;

    private ViewPager imagePager;

    private TextView dateText;

    /**
     * Request client; its replies reach this activity's onResponse.
     */
    ApiClient requestManager;
    /**
     * Week on screen: -1 previous, 0 current, 1 next. Also given to the text adapter and used to
     * color the tabs.
     */
    int tabMode;
    /**
     * Selected class id, taken from a Banner2's getImageUrl value and saved in preferences under
     * "CourseManageActivityclassid".
     */
    String classId;

    private ListView classListView;
    /**
     * Classes from the class-list reply. setPanelVisible and selectSavedClass do nothing while it
     * is empty.
     */
    ArrayList<Banner2> classList;
    /**
     * Week start for the next load: empty means a load by class only, and non-empty means a load
     * by that date.
     */
    String startDate;
    /**
     * Key/value data of the last course reply, read for canedit, version, cancopy, the image
     * fields, textinfolist and currentdate.
     */
    com.elraro.entity.dto.ExtraData courseData;
    /**
     * True for an image course and false for a text list; set from the mode reply, the data reply
     * and the edit result.
     */
    boolean isImageMode;

    PullToRefreshListView pullRefreshList;
    private SingleChoiceAdapter classAdapter;
    private WeekCourseAdapter textAdapter;
    /**
     * Created with the activity, so both the startup request and later reloads can show it at
     * once.
     */
    LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * True when the launching intent carried a "mStartdate". The first load then goes by that
     * date, and updateTextCourses clears the flag after choosing the tab once.
     */
    private boolean needsStartDate;
    /**
     * Set while the class list is loading; a failed load with this set shows the reload view, and
     * a mode reply clears it.
     */
    boolean firstLoad;
    /**
     * Tab shown before the latest tab switch; a failed load puts tabMode back to this value.
     */
    int lastTabMode;
    /**
     * Built by the field initializer, so it exists before initClassAdapter attaches it to the
     * adapter.
     */
    SingleChoiceListener classSelectListener = new CourseManageClassSelectListener(this);

    @Override
    protected void userTickoff() {

    }

    /**
     * Looks up the views after setContentView and sets the title and the refresh listener.
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.tv_mc_title);
        editButton = (ImageView) findViewById(R.id.iv_mc_edit);
        tabPreviousWeek = (TextView) findViewById(R.id.tv_mc_prev_week);
        tabCurrentWeek = (TextView) findViewById(R.id.tv_mc_current_week);
        tabNextWeek = (TextView) findViewById(R.id.tv_mc_next_week);

        imageContainer = (LinearLayout) findViewById(R.id.ll_mc_image);
        imagePager = (ViewPager) findViewById(R.id.vp_mc_image);
        dateText = (TextView) findViewById(R.id.tv_mc_date);

        classListView = (ListView) findViewById(R.id.lv_mc_panel_list);

        pullRefreshList  = (PullToRefreshListView) findViewById(R.id.lv_mc_list);
        pullRefreshList.setOnRefreshListener(this);
        // Refresh is allowed only by pulling from the top of the list.
        pullRefreshList.setMode(com.widget.pulltorefresh.Mode.PULL_FROM_START);
        titleView.setText(R.string.course_manage);
    }

    // -1: previous week, 1: next week, otherwise current week
    private void updateTabColors(int offset) {
        // The default branch sits between the two cases and colors the current-week tab for any
        // value other than -1 and 1, such as 0.
        switch (offset) {
            case -1:
                tabPreviousWeek
                        .setTextColor(getResources().getColor(R.color.mblue));
                tabCurrentWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                tabNextWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                break;
            default:
                tabPreviousWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                tabCurrentWeek
                        .setTextColor(getResources().getColor(R.color.mblue));
                tabNextWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                break;
            case 1:
                tabPreviousWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                tabCurrentWeek
                        .setTextColor(getResources().getColor(R.color.gray));
                tabNextWeek
                        .setTextColor(getResources().getColor(R.color.mblue));
                break;
        }
    }

    /**
     * Shows or hides the class panel with a 400 ms slide and swaps the arrow image. Nothing
     * happens when the class list is empty or the panel is already in the requested state.
     */
    void setPanelVisible(boolean visible) {
        try {
            if (!classList.isEmpty()) {
                View panel = findViewById(R.id.ll_mc_panel);
                int state = visible ? View.VISIBLE : View.GONE;
                // Skipping an unchanged state keeps the animation and arrow swap from replaying.
                if (panel.getVisibility() != state) {
                    Animation animation;
                    if (visible) {
                        animation = AnimationUtils.loadAnimation(this,
                                R.anim.push_bottom_in);
                    } else {
                        animation = AnimationUtils.loadAnimation(this,
                                R.anim.push_bottom_out);
                    }
                    animation.setDuration(400);
                    panel.setAnimation(animation);
                    panel.setVisibility(visible ? View.VISIBLE : View.GONE);
                    // The arrow switches between the bottom and top arrow images to match the
                    // panel state.
                    ImageAnimator
                            .fadeInWithImages(this,
                                    (ImageView) findViewById(R.id.iv_mc_arrow),
                                    visible, R.drawable.bottom_arrow,
                                    R.drawable.top_arrow);
                }

            }
        } catch (Exception e) {}
    }

    /**
     * Selects the class to show: the one whose id matches the saved preference, or else the first
     * class, whose id is then saved. The title is that Banner2's subtitle followed by its link
     * URL. It then starts the course load, by the launch date when one was given and by class
     * otherwise.
     */
    final void selectSavedClass() {
        PrefsHelper helper = new PrefsHelper(this);
        String savedClass = helper.getString("CourseManageActivityclassid");
        String title = "";
        // An empty class list leaves the class, title and content unchanged and starts no load.
        if (!classList.isEmpty()) {
            for (Banner2 banner : classList) {
                if (savedClass.equals(banner.getImageUrl())) {
                    title = banner.getSubtitle() + banner.getLinkUrl();
                    break;
                }
            }

            // An empty title means no class matched the saved id, so the first class is chosen and
            // becomes the saved one.
            if (TextUtils.isEmpty(title)) {
                title = classList.get(0).getSubtitle() + classList.get(0).getLinkUrl();
                classId = classList.get(0).getImageUrl();
                helper.putString("CourseManageActivityclassid", classId);
            } else {
                classId = savedClass;
            }

            // The adapter must already exist; CourseManageAdapterRefreshRunnable builds it before
            // calling this method.
            classAdapter.setSelectedId(classId);
            titleView.setText(title);

            if (needsStartDate) {
                startDate = getIntent().getStringExtra("mStartdate");
                // setRefreshing starts the pull-to-refresh flow, and onRefresh then loads by the
                // date read here.
                pullRefreshList.setRefreshing();
            } else {
                // Clearing startDate makes the load, and later refreshes, go by class only.
                startDate = "";
                requestCourseList();
            }
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    /**
     * Reads the optional start date, builds the views and the request client, and requests the
     * class list. The rest of startup continues in that reply.
     */
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_mclass);
        mBackClose = false;
        startDate = getIntent().getStringExtra("mStartdate");
        // A non-empty launch date makes the first load go by date and lets updateTextCourses pick
        // the tab from it.
        needsStartDate = !TextUtils.isEmpty(startDate);
        initViews();

        classList = new ArrayList<>();

        requestManager = new ApiClient();
        // Registered before the first request so its reply reaches onResponse.
        requestManager.setListener(this);

        loadingDialog.showCancelable(this, true);
        // Set so that a failed class-list load shows the reload view.
        firstLoad = true;
        requestManager.requestClassList();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_mc_title).setOnClickListener(this);
        findViewById(R.id.ll_mc_panel).setOnClickListener(this);
        findViewById(R.id.tv_mc_prev_week).setOnClickListener(this);
        findViewById(R.id.tv_mc_current_week).setOnClickListener(this);
        findViewById(R.id.tv_mc_next_week).setOnClickListener(this);
        findViewById(R.id.tv_mc_reload).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1014, used for the edit screen, is handled; a null result intent
        // leaves the screen unchanged.
        switch (requestCode) {
            case 1014:
                // Update from edit
                if (data != null) {
                    // Switch mode
                    boolean isImage = data.getBooleanExtra("isimage",
                            isImageMode);
                    isImageMode = isImage;
                    // Is modify ?
                    boolean isModify = data.getBooleanExtra("ismodify", true);
                    // A result with ismodify false, or any image-mode result, reloads by class
                    // with no date. A modified text course refreshes through pull-to-refresh,
                    // keeping the current startDate. Example: an edited text course on the
                    // next-week tab reloads that same week.
                    if (!isModify || isImage) {
                        startDate = "";
                        requestCourseList();
                    } else {
                        loadingDialog.showCancelable(this, true);
                        pullRefreshList.setRefreshing();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the app as not visible before leaving, as the back icon does.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        try {
            Intent intent;
            switch (view.getId()) {
                case R.id.iv_back:
                    // back button
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    break;
                case R.id.ll_mc_title:
                case R.id.ll_mc_panel:
                    // select class
                    setPanelVisible(findViewById(R.id.ll_mc_panel).getVisibility() != View.VISIBLE);
                    break;
                case R.id.iv_mc_edit:
                    // edit button
                    intent = new Intent(this, CourseEditActivity.class);
                    intent.putExtra("isimage", isImageMode);
                    // The casts expect courseData to hold an Integer version and cancopy and
                    // String image fields; a missing or differently typed value throws and is
                    // caught at the end of onClick.
                    intent.putExtra("version", (Integer) courseData.getData().get("version"));
                    intent.putExtra("classname", titleView.getText().toString());
                    if (isImageMode) {
                        intent.putExtra("imageurl", (String) courseData.getData().get("imageurl"));
                        intent.putExtra("starttime", (String) courseData.getData().get("starttime"));
                        intent.putExtra("endtime", (String) courseData.getData().get("endtime"));
                    } else {
                        // Text mode passes the adapter's courses and week date; curweek is true
                        // only on tab 0, and iscopy is true only when cancopy is 1.
                        intent.putParcelableArrayListExtra("textinfolist", textAdapter.getCourses());
                        intent.putExtra("startdate", textAdapter.getOffsetWeekDate());
                        intent.putExtra("today", (String) courseData.getData().get("currentdate"));
                        intent.putExtra("curweek", tabMode == 0);
                        intent.putExtra("iscopy", 1 == (Integer) courseData.getData().get("cancopy"));
                    }
                    KBBApplication.getInstance().setAppVisible(false);
                    // Started with 1014, the code onActivityResult waits for.
                    startActivityForResult(intent, 1014);
                    break;
                case R.id.tv_mc_reload:
                    // reload
                    loadingDialog.showCancelable(this, true);
                    requestManager.requestClassList();
                    break;
                case R.id.tv_mc_prev_week:
                    // Previous week
                    if (-1 != tabMode) {
                        lastTabMode = tabMode;
                        tabMode = -1;
                        // The week dates come from the text adapter; if it is still null, the
                        // exception is caught and printed at the end of onClick.
                        startDate = textAdapter.getPrevWeekDate();
                        pullRefreshList.setRefreshing();
                    }
                    break;
                case R.id.tv_mc_current_week:
                    // Current week
                    if (tabMode != 0) {
                        lastTabMode = tabMode;
                        tabMode = 0;
                        // An empty startDate makes the refresh load by class with no date.
                        startDate = "";
                        pullRefreshList.setRefreshing();
                    }
                    break;
                case R.id.tv_mc_next_week:
                    // Next week
                    if (1 != tabMode) {
                        lastTabMode = tabMode;
                        tabMode = 1;
                        startDate = textAdapter.getNextWeekDate();
                        pullRefreshList.setRefreshing();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only code "-30000" with category "10000" is a success: 1062 carries the class list, 1183
     * goes to the mode handler and 1184 to the data handler, and each returns without calling
     * super. Every other path hides the loading state, restores the tab, and then reaches the
     * superclass handler.
     */
    @Override
    public void onResponse(int requestCode, String code, Object response) {
        try {

            if ("-30000".equals(code)) {
                BaseEntity baseEntity = (BaseEntity) response;
                if ("10000".equals(baseEntity.getCategory())) {
                    switch (requestCode) {
                        case 1062:
                            handleClassListLoaded(response);
                            return;
                        case 1183:
                            handleModeLoaded(response);
                            return;
                        case 1184:
                            handleDataLoaded(response);
                            return;
                        // Other successful request codes are ignored and also skip the superclass.
                        default:
                            return;
                    }
                } else {
                    hideLoading();
                }
            } else {
                hideLoading();
            }
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
        // Reached only on failure paths, including exceptions, so the base class receives every
        // failed reply.
        super.onResponse(requestCode, code, response);
    }

    private void handleClassListLoaded(Object object) {
        final ModuleList moduleList = (ModuleList) object;
        // The list is refilled in place, because the class adapter is built on this same list
        // object.
        classList.clear();
        classList.addAll(moduleList.getGroups());
        // Adapter setup and selection are posted to the UI thread, like every reply handler below.
        runOnUiThread(new CourseManageAdapterRefreshRunnable(this));
    }

    /**
     * Shows the loading dialog and loads the selected class's courses with an empty first argument
     * and no date.
     */
    private void requestCourseList() {
        loadingDialog.showCancelable(this, true);
        requestManager.loadCourseListByClass("", classId);
    }

    private void handleModeLoaded(final Object object) {
        runOnUiThread(new CourseManageModeLoadedRunnable(this, object));
    }

    private void handleDataLoaded(final Object object) {
        runOnUiThread(new CourseManageDataLoadedRunnable(this, object));
    }

    private void hideLoading() {
        runOnUiThread(new CourseManageLoadFinishRunnable(this));
    }

    /**
     * Gives the picker adapter the classList object itself and routes item taps to
     * classSelectListener.
     */
    final void initClassAdapter() {
        classAdapter = new SingleChoiceAdapter(this,
                R.layout.u_item_class_switch, classList);
        classAdapter.setOnItemClickListener(classSelectListener);
        classListView.setAdapter(classAdapter);
    }
    /**
     * Redraws from courseData. The edit button shows only when canedit is 1, then either the image
     * block or the text list is shown according to isImageMode.
     */
    final void refreshContent() {
        // The cast expects canedit as an Integer; any value other than 1 hides the edit button.
        int mode = (Integer) courseData.getData().get("canedit");
        if (mode == 1) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.btn_class_edit);
            editButton.setOnClickListener(this);
        } else {
            editButton.setVisibility(View.GONE);
        }


        findViewById(R.id.ll_mc_content_text).setVisibility(

                isImageMode ? View.GONE : View.VISIBLE);
        imageContainer.setVisibility(isImageMode ? View.VISIBLE : View.GONE);

        if (isImageMode) {
            String starttime = (String) courseData.getData().get("starttime");
            String endtime = (String) courseData.getData().get("endtime");
            String imageurl = (String) courseData.getData().get("imageurl");
            // The image block shows the start-to-end date range and a pager holding only the one
            // image URL.
            dateText.setText(getString(R.string.image_course_date) + "\uff1a "
                    + starttime + " ~ " + endtime);
            ArrayList<String> thumbnailList = new ArrayList<>();
            thumbnailList.add(imageurl);
            imagePager.setAdapter(new ImagePagerAdapter(this,
                    thumbnailList, SCREEN_WIDTH, 15.0F));
        } else {
            updateTextCourses();
        }
    }

    /**
     * Loads the text list from courseData's textinfolist and currentdate. It creates the adapter
     * on first use and reloads it on later calls.
     */
    private void updateTextCourses() {
        // With no courseData, the adapter gets an empty list and a null current date.
        ArrayList infoList = new ArrayList<>();
        String currentdate = null;
        if (null != courseData) {
            infoList.clear();
            infoList.addAll((ArrayList) courseData.getData().get(
                    "textinfolist"));
            currentdate = (String) courseData.getData().get("currentdate");
            // Used only on the first text load after a launch with a date. The tab becomes 0 when
            // that date is in the same week as the server's current date, and 1 otherwise.
            // Example: a date two weeks back also lands on tab 1.
            if (needsStartDate) {
                needsStartDate = false;
                tabMode = DateUtil.isSameWeek(currentdate, startDate) ? 0 : 1;
            }
        }

        if (textAdapter != null) {
            textAdapter.reload(currentdate, tabMode, infoList);
        } else {
            textAdapter = new WeekCourseAdapter(this, R.layout.item_mywork, infoList, currentdate, tabMode);
            pullRefreshList.setAdapter(textAdapter);
        }

        // On the current week the list scrolls to today's row.
        if (tabMode == 0) {
            ((ListView) pullRefreshList.getRefreshableView()).setSelection(textAdapter.getTodayIndex());
        }

        // Tab colors follow tabMode, which may have just been set from the launch date.
        updateTabColors(tabMode);
    }

    // Pull-to-refresh callback: reload after a short delay
    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // The load starts 1000 ms after the pull, through CourseManageRefreshDataRunnable, which
        // chooses the request from startDate.
        pullRefreshList.postDelayed(new CourseManageRefreshDataRunnable(this), 1000);
    }

}
