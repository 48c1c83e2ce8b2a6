/*
 * Shows a pull-to-refresh list of notices, first filled from DynamicCache slot 2 and then reloaded
 * page by page through ApiClient.getNoticeList. Every response goes to NewsListLoadRunnable on the
 * UI thread. A broadcast receiver does two jobs: it drops deleted items and updates the
 * pending-upload badge. The DynamicUploadManager callback is held only between onResume and
 * onPause, and onTasksChanged reloads the first page. Item taps open DynamicDetailActivity with a
 * URL built from intent extras and mark the row as read locally. markItemRead remembers an id it
 * cannot find in pendingUnreadId.
 */
package com.renvofen.seebaby;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.elraro.database.DynamicCache;
import com.elraro.entity.Product2;
import com.elraro.util.DynamicUploadManager;
import com.elraro.util.KBBApplication;
import com.elraro.util.TasksChangedCallback;
import com.ui.adapter.NoticeListAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.Mode;
import com.renvofen.seebaby.liferecord.OutboxActivity;
import com.renvofen.seebaby.publish.PublishNoticeActivity;

import java.util.ArrayList;

public class NewsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, TasksChangedCallback, OnRefreshListener2<ListView>
{

    /**
     * Built in initLayout with this activity as its listener, so every result comes back through
     * onResponse.
     */
    ApiClient requester;

    PullToRefreshListView listView;
    NoticeListAdapter adapter;

    /**
     * Backs the adapter directly, so every change to it must be followed by
     * adapter.notifyDataSetChanged().
     */
    ArrayList<Product2> items = new ArrayList<Product2>();

    /**
     * isPullDown is true for a first-page reload and false for a next-page request. Once
     * onTasksChanged sets requestInFlight, pull-up sends no request.
     */
    boolean requestInFlight = false, isPullDown = false;
    /**
     * Paging cursor for the next pull-up, with -1 and 1 meaning "start". initViews restores both
     * from the cache when cached rows exist. For example, pageNo 3 makes the next pull-up ask for
     * page 4 with the stored lastId.
     */
    int lastId = -1, pageNo = 1;
    private View unreadLayout;
    private TextView unreadText;
    /**
     * Integer.MIN_VALUE means no id is waiting. markItemRead stores an id here when the item is
     * not in items yet.
     */
    int pendingUnreadId = Integer.MIN_VALUE;

    Handler handler = new Handler();

    @Override
    protected void initLayout()
    {
        setContentView(R.layout.activity_news);
        requester = new ApiClient();
        requester.setListener(this);
        // Must run before the receivers are registered and before openDetailFromTransfer. Both the
        // receiver and markItemRead use items and adapter, which initViews sets up.
        initViews();
        // One receiver is registered under two filters. The single unregisterReceiver in onDestroy
        // removes both registrations.
        this.registerReceiver(this.updateReceiver, new IntentFilter(
                "seebaby.yd.dynamic.delete"));
        this.registerReceiver(this.updateReceiver, new IntentFilter(
                "com.seebaby.yd.outbox.updte.news"));
        openDetailFromTransfer();
        // Puts the list into its refreshing state as the screen opens, on top of any cached rows.
        listView.setRefreshing();
    }
    
    
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
           
            String action = intent.getAction();
            // The outbox action only updates the badge. Every other action is handled as a
            // deletion by id.
            if("com.seebaby.yd.outbox.updte.news".equals(action)){
                
                refreshUnreadBadge();
                return ;
            }
            
            // A missing extra gives -1. Unless some item has id -1, nothing is removed.
            int id = intent.getIntExtra("id", -1);
            int index = -1;

            for (int i = 0; i < items.size(); i++)
            {
                if (items.get(i).getId() == id)
                {
                    index = i;
                    break;
                }
            }

            if (index >= 0)
            {
                items.remove(index);
                adapter.notifyDataSetChanged();
            }
            // Sent for every deletion broadcast, whether or not the id was found in items.
            context.sendBroadcast(new Intent("seebaby.yd.home.refresh"));
        }
    };
    
    private void openDetailFromTransfer(){
        // Runs only for the launch case TransferActivity reports. The application's pending token
        // is cleared before the detail screen opens.
        if (TransferActivity.isM102OrM114WithCode2()) {
            KBBApplication.getInstance().clearPendingToken();
            // Built by plain concatenation, so detailUrl must already end in "?" or "&". For
            // example, "base?" with id 42 gives "base?msgId=42&userId=…&schoolId=…". A missing
            // extra becomes the literal text "null".
            String url = getIntent().getStringExtra(
                    "detailUrl")
                    + "msgId="
                    + TransferActivity.getNumArg()
                    + "&userId="
                    + getIntent().getStringExtra("userId")
                    + "&schoolId=" + getIntent().getStringExtra("schoolId");
            Log.d("home", "Url:"+url);
            // Same argument order as in onItemClick. Here the content, title and subtitle are
            // empty strings, and the flag comes from TransferActivity.getBoolArg() rather than
            // from a Product2.
            DynamicDetailActivity.start(this, url, getIntent()
                    .getStringExtra("title") + getString(R.string.jpbb_fengge), 
                    TransferActivity.getNumArg(), 2,
                    TransferActivity.getBoolArg(), false, getIntent().getStringExtra("qiniu_url"),
                    getIntent().getStringExtra("qiniu_uptoken"),getIntent()
                            .getBooleanExtra("leader", false), false
                            ,"",getIntent().getStringExtra("urlShare")
                            ,"","",4);
            
            // At this point items may hold only cached rows, so the id may be remembered rather
            // than marked.
            markItemRead(TransferActivity.getNumArg());
        }
    }

    private void initViews()
    {
        ((TextView) findViewById(R.id.txv_title)).setText(getIntent()
                .getStringExtra("title"));
        // Without the "release" extra, the publish button is hidden and gets no listener.
        if (getIntent().getBooleanExtra("release", false))
        {
            this.findViewById(R.id.button_release).setOnClickListener(this);
        }
        else
        {
            this.findViewById(R.id.button_release).setVisibility(View.GONE);
        }

        unreadLayout = findViewById(R.id.rl_new);
        unreadText = (TextView) findViewById(R.id.text_tip_number);
        unreadLayout.setOnClickListener(this);
        findViewById(R.id.im_back).setOnClickListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.lv_article);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setMode(Mode.BOTH);
        
        
        // If the cache read fails, the error is only printed and paging keeps its defaults of -1
        // and 1.
        try {
            items.addAll(DynamicCache.get(2));
            if (!items.isEmpty()) {
                // The paging cursor is restored only when the cache actually returned rows.
                lastId = DynamicCache.getCount1(2);
                pageNo = DynamicCache.getCount2(2);

            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new NoticeListAdapter(this,
                R.layout.joined_play_group_list_item, items, "");
        listView.setAdapter(adapter);
    }
    
    /**
     * When uploads are unfinished, shows the task count in the badge. Otherwise hides the badge
     * and leaves the old text as it was. Exceptions are printed and swallowed.
     */
    final void refreshUnreadBadge() {
        try {
            boolean hasUnread = DynamicUploadManager.getInstance()
                    .hasUnfinished();
            if (hasUnread) {
                unreadText.setText("" + DynamicUploadManager.getInstance().taskCount());
            }
            unreadLayout.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void customFinishActivity(Intent intent)
    {
        finish();
    }

    @Override
    protected void initAfterLogin()
    {
    }

    @Override
    protected void userTickoff()
    {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        isPullDown = true;
        // Always asks for the first page (cursor -1, page 1), whatever is stored. It uses the same
        // constant 2 as the cache slot read in initViews.
        this.requester.getNoticeList("", 25, -1, 1, 2);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // No request is sent while requestInFlight is set. delayedRefresh closes the footer
        // spinner after 1000 ms so it does not stay open.
        if (requestInFlight)
        {
            listView.postDelayed(delayedRefresh, 1000);
        }
        else
        {
            this.isPullDown = false;
            // Asks for the page after pageNo. For example, pageNo 1 requests page 2 with the
            // stored lastId.
            this.requester.getNoticeList("", 25, lastId, pageNo + 1, 2);
        }
    }

    private Runnable delayedRefresh = new Runnable()
    {
        @Override
        public void run()
        {
            listView.onRefreshComplete();
        }
    };

    @Override
    public void onResponse(final int requesttID, final String code,
            final Object data)
    {
        // runOnUiThread runs at once on the UI thread but only posts from other threads. In the
        // posted case, super.onResponse may run before NewsListLoadRunnable does.
        runOnUiThread(new NewsListLoadRunnable(this, requesttID, code, data));
        super.onResponse(requesttID, code, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {

        try
        {
            // The code treats list position 0 as the refresh header, so it subtracts one. An index
            // out of range is caught below.
            Product2 product = items.get(position - 1);
            // Keeps only the text before the first comma, and only when that comma is past index
            // 0. For example, "a.jpg,b.jpg" becomes "a.jpg", while ",x" is kept whole.
            String content = "";
            if (!TextUtils.isEmpty(product.getContent())) {
                content = product.getContent();
                if (product.getContent().indexOf(",") > 0) {
                    content = product.getContent().substring(0, product.getContent().indexOf(","));
                }
            }
            String url = getIntent().getStringExtra(
                    "detailUrl")
                    + "msgId="
                    + product.getId()
                    + "&userId="
                    + getIntent().getStringExtra("userId")
                    + "&schoolId=" + getIntent().getStringExtra("schoolId");
            Log.d("home", "Url:"+url);
            DynamicDetailActivity.start(this, url, getIntent()
                    .getStringExtra("title") + getString(R.string.jpbb_fengge), 
                    product.getId(), 2,
                    product.isEnabled(), false, getIntent().getStringExtra("qiniu_url"),
                    getIntent().getStringExtra("qiniu_uptoken"),getIntent()
                            .getBooleanExtra("leader", false), false
                            ,(content),getIntent().getStringExtra("urlShare")
                            ,product.getTitle(),product.getSubtitle(),4);
            
           // Marks the row as read only in memory and redraws it. No server call is made here.
           if (!product.isOnline())
            {
                product.setOnline(1);
                adapter.notifyDataSetChanged();
            }
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    protected void onPause() {
        // Cleared here so task changes made while the screen is hidden do not call this activity.
        // onResume registers it again and refreshes the badge to catch up on changes.
        DynamicUploadManager.getInstance().setCallback(null);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DynamicUploadManager.getInstance().setCallback(this);
        refreshUnreadBadge();
    }
    @Override
    public void onBackPressed() {
        // setAppVisible(false) is called before every exit or navigation: back, the back icon,
        // publish, and outbox.
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.im_back:
                KBBApplication.getInstance().setAppVisible(false);
                this.finish();
                break;
            case R.id.button_release:
                Intent intent = new Intent(this, PublishNoticeActivity.class);
                // Passes on the leader flag and the upload url/token extras, with msgtype 2.
                intent.putExtra("leader", getIntent().getBooleanExtra("leader", false));
                intent.putExtra("qiniu_url", getIntent().getStringExtra("qiniu_url"));
                intent.putExtra("qiniu_uptoken", getIntent().getStringExtra("qiniu_uptoken"));
                intent.putExtra("msgtype", 2);
                KBBApplication.getInstance().setAppVisible(false);
                startActivity(intent);
                
                break;
            case R.id.rl_new:
                KBBApplication.getInstance().setAppVisible(false);
                Intent outboxIntent = new Intent(this,
                        OutboxActivity.class);
                startActivity(outboxIntent);

                break;
            default:
                break;
        }
        
    }

    

    @Override
    protected void onDestroy() {
        try {
            // Wrapped in try so an unregister that fails, for example because initLayout never
            // registered the receiver, is only logged.
            this.unregisterReceiver(this.updateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        super.onDestroy();
    }

    @Override
    public void onTasksChanged() {

        // The callback is moved to the UI thread before it touches requestInFlight and the
        // requester. The flag is set before the first-page reload, so pull-ups wait meanwhile.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {

                requestInFlight = true;
                NewsActivity.this.requester.getNoticeList("",
                        25, -1, 1, 2);
               
            }
        });
    }
    

    // Marks the item as read; if it is not loaded yet, the id is remembered.
    public void markItemRead(int id) {
        try {
            boolean found = false;
            // Only redraws when the read state actually changes, and stops at the first matching
            // id.
            if (!items.isEmpty()) {
                for (Product2 p : items) {
                    if (id == p.getId()) {
                        if (!p.isOnline()) {
                            p.setOnline(1);
                            adapter.notifyDataSetChanged();
                        }
                        found = true;
                        break;
                    }
                }
            }
            // A later miss overwrites an earlier one, so only one pending id is kept.
            if (!found) {
                pendingUnreadId = id;
            }
        } catch (Exception e) {
        }
    }
}
