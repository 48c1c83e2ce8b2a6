/*
 * Shows a paged grid in two tabs, whose string ids name them unread and read, for the message
 * whose msgId comes in the Intent, filtered by a category chosen from a drop-down list. initLayout
 * requests the category data. Each response is handed to ReadCountLoadTask on the UI thread. Each
 * tab holds a ReadCountTab with its own adapter, load flags and paging values. Pulling down or
 * reaching the grid's end sends a list request through ApiClient.
 */
package com.renvofen.seebaby.count;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.ConversationOption;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.ui.adapter.SectionedAdapter;
import com.ui.adapter.SectionedListener;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.OnPullRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshGridView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class ReadCountActivity extends BaseActivity implements View.OnClickListener, OnPullRefreshListener<GridView> {
    private ApiClient presenter;
    /**
     * Two entries, left tab at 0 and right tab at 1; tabIndex picks the one in use.
     */
    ReadCountTab[] tabStates;
    LoadingDialog entityLoader = new LoadingDialog();
    PullToRefreshGridView gridView;
    ListView listView;
    boolean hasLoaded = false;
    ConversationOption defaultEntry = null;
    ArrayList<ConversationOption> items;
    SectionedAdapter adapter;
    /**
     * Supplies resolveCategory() and getCategory() to every list request. If it is still null,
     * those requests throw and their catch blocks stop the pull indicator.
     */
    ConversationOption selectedEntry;
    int tabIndex = 0;

    /**
     * 刷新线程
     */
    private Runnable refreshRunnable = new ReadCountRefreshTask(this);

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_count_read);
        // The array is filled before views and requests exist, since showCurrentTab and the pull
        // callbacks index into it.
        tabStates = new ReadCountTab[2];
        for (int i = 0; i < tabStates.length; i++) {
            tabStates[i] = new ReadCountTab(this);
        }
        initViews();
        presenter = new ApiClient();
        presenter.setListener(this);
        // The loading dialog appears before the category request so it spans the first load.
        entityLoader.show(this);
        presenter.loadTabData("", 0);
    }

    private void initViews() {
        findViewById(R.id.lblTitle).setVisibility(View.GONE);
        findViewById(R.id.layoutPhotoHeader).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTabLeft)).setText(R.string.read_tab_unread);
        ((TextView) findViewById(R.id.tvTabRight)).setText(R.string.read_tab_read);
        findViewById(R.id.btnBack).setOnClickListener(this);
        findViewById(R.id.tvTabLeft).setOnClickListener(this);
        findViewById(R.id.tvTabRight).setOnClickListener(this);
        findViewById(R.id.btnReload).setOnClickListener(this);
        gridView = (PullToRefreshGridView) findViewById(R.id.grdPhotoPager);
        gridView.setOnRefreshListener(this);
        gridView.setOnItemClickListener(itemClickListener);
        // BOTH allows pulling the grid from either end, driving refresh and paging.
        gridView.setMode(Mode.BOTH);
        listView = (ListView) findViewById(R.id.listPhoto);
        findViewById(R.id.btnDropdown).setOnClickListener(this);
    }

    /**
     * 显示统计信息
     */
    final void showStatistics(int unread, int amount) {
        TextView viewStatistic = (TextView) findViewById(R.id.lblStatistic);
        // The statistic string takes two format arguments, for example unread 3 of amount 10.
        viewStatistic.setText(getString(R.string.read_count_statistic, unread, amount));
    }

    private AdapterView.OnItemClickListener itemClickListener = new ReadCountItemClickListener(this);

    private SectionedListener adapterCallback = new ReadCountClickListener(this);

    /**
     * Builds a new category adapter from items and marks selectedEntry's category as selected if
     * one is chosen. It then moves the list to the selected row; failures are only logged.
     */
    void setItems(ArrayList<ConversationOption> items) {
        try {
            adapter = new SectionedAdapter(this, R.layout.item_classlist, items);
            adapter.setOnItemClickListener(adapterCallback);
            if (selectedEntry != null) {
                adapter.setSelectedId(selectedEntry.getCategory());
            }
            listView.setAdapter(adapter);
            listView.setSelection(adapter.getSelectedPosition());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 点击上部两个tab按钮的监听函数
     */
    private void switchTab(boolean isLeft) {
        try {
            // Clicking the tab already active is ignored, for example tabIndex 1 with isLeft
            // false.
            if (tabIndex != (isLeft ? 0 : 1)) {
                tabIndex = isLeft ? 0 : 1;
                // An open category list is animated closed before the tab changes.
                if (listView.getVisibility() == View.VISIBLE) {
                    toggleList();
                }
                TextView tvTabLeft = (TextView) findViewById(R.id.tvTabLeft);
                TextView tvTabRight = (TextView) findViewById(R.id.tvTabRight);
                // The tabs exchange text colours and their _p and _n backgrounds to mark the
                // chosen one.
                tvTabLeft.setTextColor(isLeft?Color.parseColor("#42b8fc"):Color.parseColor("#ffffff"));
                tvTabLeft.setBackgroundResource(isLeft?R.drawable.signin_radio_left_p:R.drawable.signin_radio_left_n);
                tvTabRight.setTextColor(isLeft?Color.parseColor("#ffffff"):Color.parseColor("#42b8fc"));
                tvTabRight.setBackgroundResource(isLeft?R.drawable.signout_radio_right_n:R.drawable.signout_radio_right_p);
                // With no categories loaded, the category data is requested again. Otherwise the
                // grid swaps to the chosen tab's adapter.
                if (items == null || items.isEmpty()) {
                    entityLoader.show(this);
                    presenter.loadTabData("", 0);
                } else {
                    showCurrentTab();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 判断给定的tab序号是否为当前tab
     */
    boolean isCurrentTab(String namespace) {
        // Parses namespace as a tab index and reports whether it equals tabIndex. For example,
        // tabIndex 1 with "1" gives true. A null or non-numeric value is logged and gives false.
        boolean result = false;
        try {
            result = tabIndex == Integer.parseInt(namespace);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    /**
     * 显示当前的页卡
     */
    final void showCurrentTab() {
        // Stops any pull indicator and drops a refreshRunnable still pending from
        // onLastItemVisible before the adapter is swapped.
        gridView.onRefreshComplete();
        gridView.removeCallbacks(refreshRunnable);
        gridView.setAdapter(tabStates[tabIndex].adapter);
        // An unloaded tab is put straight into the pull-from-start refreshing state.
        if (!tabStates[tabIndex].loaded) {
            gridView.setCurrentMode(Mode.PULL_FROM_START);
            gridView.setRefreshing();
        }
    }

    /**
     * 切换列表显示状态
     */
    final void toggleList() {
        try {
            // Visibility decides the animation. A shown list slides out to the top and a hidden
            // one pushes in from the top, each lasting 400 ms.
            boolean isVisible = listView.getVisibility() == View.VISIBLE;
            Animation anim = AnimationUtils.loadAnimation(this, isVisible ? R.anim.slide_out_to_top : R.anim.push_top_in);
            anim.setDuration(400L);
            // ReadCountAnimationListener gets isVisible, the list's state before the animation
            // starts.
            anim.setAnimationListener(new ReadCountAnimationListener(this, isVisible));
            listView.startAnimation(anim);
            ImageView imgDropDown = (ImageView) findViewById(R.id.imgDropDown);
            // The arrow gets !isVisible, the state the list is heading to.
            ImageAnimator.fadeIn(this, imgDropDown, !isVisible);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnReload:
                // Reload repeats the first category request with the loading dialog shown.
                entityLoader.show(this);
                presenter.loadTabData("", 0);
                break;
            case R.id.btnBack:
                // Both this button and the hardware back key clear the application's visible flag
                // before finishing.
                KBBApplication.getInstance().setAppVisible(false);
                finish();
                break;
            case R.id.tvTabLeft:
                switchTab(true);
                break;
            case R.id.tvTabRight:
                switchTab(false);
                break;
            case R.id.btnDropdown:
                toggleList();
			default:
				break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        try {
            // A pull-down flags the tab as refreshing and asks for the first page. tabIndex itself
            // is the fifth argument, followed by page size 30, -1 for total pages and page 1.
            tabStates[tabIndex].refreshing = true;
            presenter.getReadCountList("", selectedEntry.resolveCategory(), selectedEntry.getCategory(),
                    getIntent().getIntExtra("msgId", 0), tabIndex, 30, -1, 1);
        } catch (Exception ex) {
            // Any failure stops the indicator so the grid is not left refreshing.
            gridView.onRefreshComplete();
            ex.printStackTrace();
        }
    }

    @Override
    public void onLastItemVisible(PullToRefreshBase<GridView> refreshView) {
        try {
            // With noMore set, the refresh task runs after one second. Otherwise a request goes
            // out with the tab's stored total pages and page index.
            if (tabStates[tabIndex].noMore) {
                gridView.postDelayed(refreshRunnable, 1000);
            } else {
                // Resets the refreshing flag set by onRefresh and requests the tab's stored page
                // with page size 30.
                tabStates[tabIndex].refreshing = false;
                presenter.getReadCountList("", selectedEntry.resolveCategory(), selectedEntry.getCategory(),
                        getIntent().getIntExtra("msgId", 0), tabIndex, 30, tabStates[tabIndex].totalPages, tabStates[tabIndex].pageIndex);
            }
        } catch (Exception ex) {
            gridView.onRefreshComplete();
            ex.printStackTrace();
        }
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onResponse(int code, String message, Object data) {
        // Each response is posted to ReadCountLoadTask on the UI thread. Code 1100 skips the base
        // class handler, while every other code also reaches it.
        runOnUiThread(new ReadCountLoadTask(this, code, message, data));
        if (code != 1100) {
            super.onResponse(code, message, data);
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }
}
