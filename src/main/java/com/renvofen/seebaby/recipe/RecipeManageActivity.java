/*
 * Shows a week's recipes, or a recipe image with its date range, and lets the user switch between
 * the previous, current and next week. Loads go through ApiClient: refreshData fetches the current
 * week directly, while tab clicks set startDate and selectedTab and then start a list refresh,
 * whose onRefresh posts RefreshLoader to pick the request based on startDate. onResponse routes
 * successful results to RecipeDataUpdater or RecipeDataMerger on the UI thread; these store
 * recipeData and call refreshUi, while failures post RecipeManageRefreshTask. Edits happen in
 * RecipeEditActivity, and its result decides whether the screen reloads.
 */
package com.renvofen.seebaby.recipe;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.dto.BaseEntity;
import com.elraro.entity.dto.ExtraData;
import com.elraro.util.DateUtil;
import com.elraro.util.KBBApplication;
import com.ui.adapter.DateSelectListener;
import com.ui.adapter.ImagePagerAdapter;
import com.ui.adapter.RecipeWeekAdapter;
import com.ui.base.MyShareImageView;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;
import com.renvofen.seebaby.picture.NewPictureScanActivity;

import java.util.ArrayList;

public class RecipeManageActivity extends BaseActivity implements
        View.OnClickListener, DateSelectListener, OnRefreshListener<ListView> {

    private ViewPager imagePager;
    private LinearLayout bottomBar;
    private ImageView editButton;
    private TextView firstTabText;
    private TextView secondTabText;
    private TextView thirdTabText;
    private TextView dateRangeText;
    PullToRefreshListView recipeListView;
    /**
     * Shared with the response handlers, which dismiss it once data arrives.
     */
    LoadingDialog loadingHelper = new LoadingDialog();
    /**
     * True when the server's mode puts the screen into image display: the bottom bar and the
     * date-range image are shown instead of the recipe list.
     */
    boolean isEditMode;
    /**
     * Set in initLayout and cleared by the first RecipeDataUpdater run.
     */
    boolean initialized;
    /**
     * -1 is the previous week, 0 the current week and 1 the next week; the value drives the tab
     * colors and the week the adapter shows.
     */
    int selectedTab;
    int previousTab;
    /**
     * Empty means load the current week; otherwise RefreshLoader loads by this date.
     */
    String startDate;

    /**
     * Set when the launching intent supplies a start date, so that the first bound list picks its
     * tab from that date.
     */
    private boolean needsDateSync;

    private RecipeWeekAdapter recipeAdapter;
    ApiClient loader;
    /**
     * Server payload map read by key (canedit, currentmode, recipelist and others); it stays null
     * until the first response.
     */
    com.elraro.entity.dto.ExtraData recipeData;
    Dialog shareDialog;

    private void initViews() {
        editButton = (ImageView) findViewById(R.id.img_add);

        firstTabText = (TextView) findViewById(R.id.tv_pre);
        secondTabText = (TextView) findViewById(R.id.tv_current);
        thirdTabText = (TextView) findViewById(R.id.tv_next);
        bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);
        imagePager = (ViewPager) findViewById(R.id.date_range);
        dateRangeText = (TextView) findViewById(R.id.week_date);

        recipeListView = (PullToRefreshListView) findViewById(R.id.lv_recipe_show);
        recipeListView.setOnRefreshListener(this);
        recipeListView.setMode(Mode.PULL_FROM_START);

        String title = getIntent().getStringExtra("title");
        ((TextView) findViewById(R.id.tv_nav_title)).setText(TextUtils
                .isEmpty(title) ? getString(R.string.title_pregnancy_recipe)
                : title);
    }

    /**
     * Highlights the tab for clicked with color_first and greys the other two with color_three.
     * Any value other than -1 or 1 highlights the current-week tab.
     */
    private void updateTabColors(int clicked) {
        switch (clicked) {
            case -1:
                this.firstTabText.setTextColor(getResources().getColor(
                        R.color.color_first));
                this.secondTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                this.thirdTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                break;
            case 1:
                this.firstTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                this.secondTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                this.thirdTabText.setTextColor(getResources().getColor(
                        R.color.color_first));
                break;
            default:
                this.firstTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                this.secondTabText.setTextColor(getResources().getColor(
                        R.color.color_first));
                this.thirdTabText.setTextColor(getResources().getColor(
                        R.color.color_three));
                break;
        }
    }

    /**
     * Posted to the UI thread because the handler updates views.
     */
    private void onDataLoaded(Object _data) {
        runOnUiThread(new RecipeDataUpdater(this, _data));
    }

    /**
     * 显示主食图展示
     */
    private void showImageRange(String startTime, String endTime, String imageUrl) {
        // Both times are needed for the range text; if either is empty, the placeholder string is
        // shown instead.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            dateRangeText.setText(R.string.str_imagerange_null);
        } else {
            dateRangeText.setText(getString(R.string.str_time) + "： " + startTime
                    + " ~ " + endTime);
        }

        // The pager always gets a one-element list, even when imageUrl is null.
        ArrayList<String> pictureList = new ArrayList<String>();
        pictureList.add(imageUrl);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, pictureList, SCREEN_WIDTH, 15.0F);
        imagePager.setAdapter(adapter);
    }

    /**
     * Always requests the current week, regardless of startDate, after showing a cancelable
     * loading dialog.
     */
    private void refreshData() {
        loadingHelper.showCancelable(this, true);
        loader.loadRecipe();
    }

    @Override
    protected void customFinishActivity(Intent _intent) {
        finish();
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_recipe_manage);
        mBackClose = false;
        startDate = getIntent().getStringExtra("mStartdate");
        this.initViews();

        loader = new ApiClient();
        loader.setListener(this);
        initialized = true;

        // A start date from the intent goes through the refresh path so that RefreshLoader loads
        // by date; otherwise the current week loads directly.
        if (!TextUtils.isEmpty(startDate)) {
            needsDateSync = true;
            this.recipeListView.setRefreshing();
        } else {
            this.refreshData();
        }
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.tv_pre).setOnClickListener(this);
        findViewById(R.id.tv_current).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        findViewById(R.id.tv_retry).setOnClickListener(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> _listView) {
        // The 1000 ms delay defers the request. RefreshLoader reads startDate only when it runs,
        // which is why the tab handlers set startDate before starting a refresh.
        this.recipeListView.postDelayed(new RefreshLoader(this), 1000L);
    }

    @Override
    protected void onActivityResult(int _requestCode, int _resultCode,
                                    Intent _data) {
        switch (_requestCode) {
            // 1014 is the request code used when opening RecipeEditActivity; a null result intent
            // changes nothing.
            case 1014:
                if (_data != null) {
                    isEditMode = _data.getBooleanExtra("isimage", isEditMode);
                    boolean isShouldRefresh = _data.getBooleanExtra("ismodify", true);
                    // A modified result in list mode reloads the week currently shown. Otherwise
                    // (image mode, or nothing modified) the screen resets to the current week and
                    // reloads.
                    if (isShouldRefresh && !isEditMode) {
                        loadingHelper.showCancelable(this, true);
                        this.recipeListView.setRefreshing();
                    } else {
                        previousTab = selectedTab;
                        selectedTab = 0;
                        startDate = "";
                        refreshData();
                    }
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // App visibility is cleared before leaving, as the img_back handler also does.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View _vclick) {
        try {
            switch (_vclick.getId()) {
                case R.id.img_back:
                    KBBApplication.getInstance().setAppVisible(false);
                    this.finish();
                    break;
                // Opens the editor with the current state: the image fields in image mode,
                // otherwise the adapter's recipes, the week date and the copy flag.
                case R.id.img_add: {
                    Intent intent = new Intent(this, RecipeEditActivity.class);
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    intent.putExtra("isimage", isEditMode);
                    // These casts assume the keys exist; a missing key throws, the exception is
                    // caught below, and the editor does not open.
                    intent.putExtra("version", (Integer) recipeData.getData().get("version"));
                    if (isEditMode) {
                        intent.putExtra("imageurl", (String) recipeData.getData().get("imageurl"));
                        intent.putExtra("startime", (String) recipeData.getData().get("startime"));
                        intent.putExtra("endtime", (String) recipeData.getData().get("endtime"));
                    } else {
                        intent.putParcelableArrayListExtra("textinfolist",
                                recipeAdapter.getRecipes());
                        intent.putExtra("startdate",
                                recipeAdapter.getCurrentWeekDate());
                        intent.putExtra("today", (String) recipeData.getData().get("currentdate"));
                        intent.putExtra("curweek", selectedTab == 0);
                        // A cancopy value of 1 enables copying; any other value disables it.
                        if (1 == ((Integer) recipeData.getData().get("cancopy"))) {
                            intent.putExtra("iscopy", true);
                        } else {
                            intent.putExtra("iscopy", false);
                        }
                    }
                    startActivityForResult(intent,
                            1014);
                }
                break;
                case R.id.tv_retry:
                    this.refreshData();
                    break;
                // Each week tab acts only when it is not already selected. It remembers the old
                // tab, sets the new tab and its startDate, then starts a refresh.
                case R.id.tv_pre:
                    if (-1 != selectedTab) {
                        previousTab = selectedTab;
                        selectedTab = -1;
                        // The previous and next tabs take their dates from the adapter; the
                        // current tab clears startDate so that RefreshLoader uses the plain
                        // current-week request.
                        startDate = recipeAdapter.getPreviousWeekDate();
                        this.recipeListView.setRefreshing();
                    }
                    break;
                case R.id.tv_current:
                    if (selectedTab != 0) {
                        previousTab = selectedTab;
                        selectedTab = 0;
                        startDate = "";
                        this.recipeListView.setRefreshing();
                    }
                    break;
                case R.id.tv_next:
                    if (1 != selectedTab) {
                        previousTab = selectedTab;
                        selectedTab = 1;
                        startDate = recipeAdapter.getNextWeekDate();
                        this.recipeListView.setRefreshing();
                    }
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDateSelected(String _selected) {
        // An empty selection shows the share dialog. Otherwise the comma-separated paths open in
        // the picture viewer starting at index 0; for example, "a.jpg,b.jpg" gives a two-image
        // list.
        if (TextUtils.isEmpty(_selected)) {
            showShareDialog();
        } else {
            try {
                ArrayList<String> toShare = new ArrayList<String>();
                String[] image = _selected.split(",");
                for (String path : image) {
                    toShare.add(path);
                }
                KBBApplication.getInstance().setAppVisible(false);
                Intent returnIntent = new Intent(this,
                        NewPictureScanActivity.class);
                returnIntent.putExtra("picture_index", 0);
                returnIntent.putExtra("close_share", true);
                returnIntent.putStringArrayListExtra("picture_list",
                        toShare);
                startActivity(returnIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResponse(int _requestId, final String _resultCode,
                           Object _object) {
        try {
            // Only result code -30000 with category 10000 counts as success. Anything else, or an
            // exception such as a failed cast, shows the load error.
            if ("-30000".equals(_resultCode)) {
                if ("10000".equals(((BaseEntity) _object).getCategory())) {
                    // handled results do not reach super.onResponse
                    switch (_requestId) {
                        // 1190 replaces the recipe data and 1191 merges into it; any other
                        // successful id is ignored.
                        case 1190:
                            onDataLoaded(_object);
                            return;
                        case 1191:
                            onEmptyDataLoaded(_object);
                            return;
                        default:
                            return;
                    }
                } else {
                    showLoadError();
                }
            } else {
                showLoadError();
            }

        } catch (Exception ex) {
            showLoadError();
            ex.printStackTrace();
        }
        // Reached only after an error path.
        super.onResponse(_requestId, _resultCode, _object);
    }

    private void onEmptyDataLoaded(Object _data) {
        runOnUiThread(new RecipeDataMerger(this, _data));
    }

    final void refreshUi() {
        // A canedit value of 1 shows the edit button and wires its click; any other value hides
        // the button.
        if (1 == ((Integer) recipeData.getData().get("canedit"))) {
            editButton.setVisibility(View.VISIBLE);
            editButton.setImageResource(R.drawable.vector_drawable_recipe);
            editButton.setOnClickListener(this);
        } else {
            editButton.setVisibility(View.GONE);
        }
        // Image mode and list mode show complementary views, so exactly one of ll_info and the
        // bottom bar is visible.
        findViewById(R.id.ll_info).setVisibility(isEditMode ? View.GONE : View.VISIBLE);
        bottomBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        if (isEditMode) {
            showImageRange((String) recipeData.getData().get("startime"), (String) recipeData.getData().get("endtime"), (String) recipeData.getData().get("imageurl"));
        } else {
            bindRecipeList();
        }
    }

    /**
     * 绑定主食数据
     */
    private void bindRecipeList() {
        String start_date = null;
        ArrayList dataList = new ArrayList();
        // With no data loaded yet, the adapter gets a null date and an empty list.
        if (null != recipeData) {
            dataList.clear();
            dataList.addAll((ArrayList) recipeData.getData().get("recipelist"));
            start_date = (String) recipeData.getData().get("currentdate");
            // Runs once after an intent start date: a date in the same week as the server's
            // current date selects tab 0, and any other week selects tab 1.
            if (needsDateSync) {
                needsDateSync = false;
                selectedTab = DateUtil.isSameWeek(start_date, startDate) ? 0 : 1;
            }
        }
        // The adapter is built once and then updated in place, so the list keeps the same adapter
        // across loads.
        if (null != recipeAdapter) {
            recipeAdapter.setData(start_date, selectedTab, dataList);

        } else {
            recipeAdapter = new RecipeWeekAdapter(this, R.layout.list_inmain_item_day, dataList, start_date, selectedTab);
            recipeListView.setAdapter(recipeAdapter);
        }

        if (selectedTab == 0) {
            ((ListView) recipeListView.getRefreshableView()).setSelection(recipeAdapter.getFirstDayOffset());
        }
        updateTabColors(selectedTab);
    }

    /**
     * Posts the error UI update through RecipeManageRefreshTask on the UI thread.
     */
    private void showLoadError() {
        runOnUiThread(new RecipeManageRefreshTask(this));
    }

    private void showShareDialog() {
        // A dialog that is already showing is left alone, so repeated taps do not stack dialogs;
        // otherwise a new dialog is built each time.
        if (null == shareDialog || !shareDialog.isShowing()) {
            View shareView = getLayoutInflater().inflate(
                    R.layout.activity_message_create_main, null);

            MyShareImageView shareImageView = (MyShareImageView) shareView
                    .findViewById(R.id.share_image_view);
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            shareImageView.setImageResource(R.drawable.share_recipe);
            // A touch on the share image closes the dialog through ShareDialogDismissListener.
            shareImageView
                    .setCustomTouchListener(new ShareDialogDismissListener(this));

            shareDialog = new Dialog(this, R.style.KbbDialog);
            shareDialog.setContentView(shareView);
            shareDialog.getWindow().setWindowAnimations(R.style.shareAnim);
            // The dialog is sized to the activity's content view as measured at show time.
            View content = getWindow().findViewById(android.R.id.content);
            shareDialog.getWindow().setLayout(content.getWidth(),
                    content.getHeight());
            shareDialog.show();
        }
    }
}
