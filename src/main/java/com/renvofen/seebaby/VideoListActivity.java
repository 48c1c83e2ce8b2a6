/*
 * Shows video articles grouped under bulletins in a pull-to-refresh expandable list. initLayout
 * builds the views and an ApiClient that reports back to this activity. Each pull calls
 * requestList, and each reply reaches onResponse, which hands the work to a VideoListLoadTask on
 * the UI thread. filterAndSort drops articles with zero views and sorts the nested lists in place.
 * setupListView then builds a new adapter and expands every group. The title toggle flips the
 * expanded flag and rebuilds the list from the groups field. updateBackgroundImages announces the
 * background image locations by broadcast, or starts downloading them.
 */
package com.renvofen.seebaby;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Article2;
import com.elraro.entity.Attribute;
import com.elraro.entity.Bulletin;
import com.elraro.entity.ItemGroup;
import com.elraro.entity.SelectItem2;
import com.elraro.util.FileUtils;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.VideoBackgroundFiles;
import com.elraro.worker.ThumbnailListener;
import com.elraro.worker.ThumbnailLoader;
import com.ui.adapter.GroupedListAdapter2;
import com.ui.adapter.OnEntitySelectListener;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoListActivity extends BaseActivity implements View.OnClickListener,
        ResponseListener, OnRefreshListener<ExpandableListView> {

    PullToRefreshExpandableListView listView;
    ArrayList<Bulletin> groups;

    GroupedListAdapter2 adapter;

    private ApiClient dataLoader;

    private ThumbnailLoader imageDownloader;

    private ImageView toggleButton;

    /**
     * Passed to every new adapter together with the groups, and reused when the toggle rebuilds
     * the list.
     */
    SelectItem2 backgroundInfo = new SelectItem2();
    boolean loaded = false;
    /**
     * Read only when setupListView builds the adapter, so a change shows up only after a rebuild.
     */
    private boolean expanded = false;
    public boolean hasBackground = false;

    /**
     * Both listeners receive this activity, so they can reach its fields and methods.
     */
    private ThumbnailListener downloadListener = new VideoDownloadListener(this);

    private OnEntitySelectListener adapterListener = new VideoItemClickListener(
            this);

    /**
     * Returns the index of the first name that ends with the argument. For example, "周三" or "三"
     * gives 2. An empty string gives 0, since every string ends with it. With no match the loop
     * runs out and returns 6, the same as "周日".
     */
    int getWeekdayIndex(String weekdayName) {
        String[] weekdayNames = new String[]{"周一", "周二", "周三", "周四",
                "周五", "周六", "周日"};

        int index = -1;
        for (String weekday : weekdayNames) {
            index++;
            if (weekday.endsWith(weekdayName)) {
                break;
            }
        }

        return index;
    }

    private Comparator<ItemGroup> itemComparator = new VideoIndexComparator(
            this);

    private Comparator<Attribute> childComparator = new VideoTitleComparator(
            this);

    /**
     * Mutates the lists it receives and returns the same object, or null for null input.
     */
    ArrayList<Bulletin> filterAndSort(ArrayList<Bulletin> groups) {
        if (groups == null) {
            return null;
        }

        //删除播放次数为0的文章
        for (int articleIdx = 0; articleIdx < groups.size(); articleIdx++) {
            for (int attIdx = 0; attIdx < groups.get(articleIdx)
                    .getArticles().size(); attIdx++) {
                if (groups.get(articleIdx).getArticles().get(attIdx)
                        .getViews() == 0) {
                    groups.get(articleIdx).getArticles().remove(attIdx);
                    // Stepping back after a remove keeps the element that shifted into this slot
                    // from being skipped. For example, views [0,0,5] shrink to [0,5] and then [5],
                    // and the 5 is kept.
                    attIdx--;
                }
            }
        }

        // The loop names are misleading: diary is a Bulletin and attachment is an Article2.
        // Article attachments are sorted first, then the items inside each attachment.
        for (Bulletin diary : groups) {
            for (Article2 attachment : diary.getArticles()) {
                Collections.sort(attachment.getAttachments(), itemComparator);
                for (ItemGroup attachmentItem : attachment.getAttachments()) {
                    Collections.sort(attachmentItem.getItems(), childComparator);
                }
            }
        }

        return groups;
    }

    private void initViews() {
        toggleButton = (ImageView) findViewById(R.id.title_button2);
        toggleButton.setImageResource(R.drawable.mail_move);
        toggleButton.setOnClickListener(this);

        findViewById(R.id.top_left_button).setOnClickListener(this);
        // Any exception from finding or setting the title is printed, and the rest of the setup
        // continues.
        try {
            TextView tv = (TextView) findViewById(R.id.top_title);
            tv.setText(getIntent().getStringExtra("title"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(R.id.yd_error_btn).setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(R.id.title_icon);

        imageView.setImageResource(R.drawable.menu_narrowbaby_pre);
    }

    // 本地已有背景图时直接广播，否则开始下载
    void updateBackgroundImages(SelectItem2 info) {
        try {
            // The empty case needs both URLs empty; if only one is empty, checking falls through
            // to the later branches. Receivers get isEmpty as the String "true" or "false", not a
            // boolean.
            if (TextUtils.isEmpty(info.getImageUrl1()) && TextUtils.isEmpty(info.getImageUrl2())) {
                Intent intent = new Intent();
                intent.setAction("renvofen.empty.video.background.img");
                intent.putExtra("isEmpty", "true");
                sendBroadcast(intent);
            } else if (FileUtils.exists(VideoBackgroundFiles.getLocalPath(info.getImageUrl1()))
                    && FileUtils.exists(VideoBackgroundFiles.getLocalPath(info.getImageUrl2()))) {
                Log.d("1237", "图片存在");
                hasBackground = true;
                Intent intent = new Intent();
                intent.setAction("renvofen.update.video.background.img");
                intent.putExtra("img1", FileUtils.getFileUrl(VideoBackgroundFiles.getLocalPath(info.getImageUrl1())));
                intent.putExtra("isEmpty", "false");
                intent.putExtra("img2", FileUtils.getFileUrl(VideoBackgroundFiles.getLocalPath(info.getImageUrl2())));
                sendBroadcast(intent);
            } else if (new PrefsHelper(this).getString("imgVideo1") != null
                    && new PrefsHelper(this).getString("imgVideo2") != null) {
                String img1 = new PrefsHelper(this).getString("imgVideo1");
                String img2 = new PrefsHelper(this).getString("imgVideo2");
                hasBackground = true;
                Intent intent = new Intent();
                intent.setAction("renvofen.update.video.background.img");
                intent.putExtra("img1", img1);
                intent.putExtra("img2", img2);
                sendBroadcast(intent);
                Log.d("1237", "图片地址更换");
                imageDownloader = new ThumbnailLoader();
                imageDownloader.setListener(downloadListener);
                imageDownloader.setUrls(info.getImageUrl1(), info.getImageUrl2());
            } else {
                Log.d("1237", "图片不存在 开始下载");
                imageDownloader = new ThumbnailLoader();
                imageDownloader.setListener(downloadListener);
                imageDownloader.setUrls(info.getImageUrl1(), info.getImageUrl2());
            }
        } catch (Exception e) {
        }
    }

    final void setupListView(ArrayList<Bulletin> groups,
                             SelectItem2 backgroundInfo) {
        // Looks up the view again and creates a new adapter on every call, so expanded state and
        // data come only from the arguments and fields.
        listView = (PullToRefreshExpandableListView) findViewById(R.id.list_items_view);

        adapter = new GroupedListAdapter2(this, groups, backgroundInfo,
                expanded);
        adapter.setOnChildClickListener(adapterListener);
        listView.setExpandableListAdapter(adapter);
        listView.setOnRefreshListener(this);
        // Ends the pull and load indicators once the data is in place.
        listView.onRefreshComplete();
        listView.onLoadComplete();
        listView.setEmptyView(findViewById(R.id.empty_info_panel));

        // Expands every group, so the list opens fully expanded on each rebuild.
        for (int pos = 0; pos < adapter.getGroupCount(); pos++) {
            listView.getRefreshableView().expandGroup(pos);
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ExpandableListView> sender) {
        // Every pull sends a new list request. The reply arrives through onResponse.
        dataLoader.requestList();
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_selecteditemlist);

        initViews();

        dataLoader = new ApiClient();
        dataLoader.setListener(this);

        listView = (PullToRefreshExpandableListView) findViewById(R.id.list_items_view);
        listView.setOnRefreshListener(this);
        // Puts the list into its refreshing state on entry. The retry button on the network error
        // panel makes the same call after hiding that panel.
        listView.setRefreshing();
    }

    @Override
    public void onBackPressed() {
        // Clears the application's visible flag before leaving. The top-left button does the same.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View target) {
        switch (target.getId()) {
            case R.id.top_left_button:
                KBBApplication.getInstance().setAppVisible(false);
                this.finish();
                break;
            case R.id.title_button2:
                if (expanded) {
                    expanded = false;
                    toggleButton.setImageResource(R.drawable.mail_move);
                } else {
                    expanded = true;
                    toggleButton.setImageResource(R.drawable.mail_move_filled);
                }
                // If groups is still null, filterAndSort returns null and that null goes to the
                // adapter.
                setupListView(filterAndSort(groups), backgroundInfo);
                break;

            case R.id.yd_error_btn:
                findViewById(R.id.network_err_panel).setVisibility(View.GONE);
                listView.setRefreshing();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Empties the application-wide contact list whenever this screen is destroyed.
        KBBApplication.getInstance().getContactList().clear();
        super.onDestroy();
    }

    @Override
    public void onResponse(int requestCode, final String resultCode,
                           final Object response) {
        // runOnUiThread runs the task at once when already on the UI thread, before the base
        // handler. Otherwise it queues the task, and the base handler may run first.
        runOnUiThread(new VideoListLoadTask(this, requestCode, resultCode,
                response));
        super.onResponse(requestCode, resultCode, response);
    }

    @Override
    protected void onResume() {
        // Skipped until the first setupListView call has created an adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    protected void userTickoff() {

    }

}
