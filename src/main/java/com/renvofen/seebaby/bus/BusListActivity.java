/*
 * Shows the school buses as a pull-to-refresh list and asks for one bus's details when a row is
 * tapped. The list first comes from the "busInfos" intent extra. A pull-down reloads it through
 * ApiClient, and onResponse collects pages of 50 into busList until a short page arrives. The
 * finished list is handed to BusMapActivity.setBusList and redrawn on the UI thread by
 * UpdateBusListRunnable. Failed loads only end the refresh animation through StopRefreshRunnable,
 * and responses with code 1205 go to BusListResponseTask on the UI thread.
 */
package com.renvofen.seebaby.bus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Category2;
import com.elraro.entity.dto.ItemList2;
import com.elraro.util.KBBApplication;
import com.ui.adapter.DetailAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class BusListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ResponseListener,OnRefreshListener<ListView> {
    private ApiClient busRequest;
    ArrayList<Category2> busList;
    PullToRefreshListView listView;
    private DetailAdapter adapter;

    Category2 selectedBus = null;
    LoadingDialog progressHelper = new LoadingDialog();

    /**
     * Counts list pages received since the last pull-down; onRefresh resets it to 0 so the next
     * first page replaces busList instead of being appended to it.
     */
    private int pageIndex = 0;
    /**
     * Guards showBusList so the header row is added once, although a new adapter is bound after
     * every refresh.
     */
    private boolean headerAdded = false;

    /**
     * Ends the list's refresh and shows a loading error toast when run.
     */
    protected Runnable refreshErrorTask = new RefreshErrorRunnable(this);

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_common_list);
        findViewById(R.id.common_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title)).setText(R.string.title_activity_bus_list);
        busRequest = new ApiClient();
        busRequest.setListener(this);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        try{
            // Any exception here is swallowed so the screen still opens; a pull-down loads the
            // list again.
            ArrayList<Category2> infos =
                    (ArrayList<Category2>) getIntent().getSerializableExtra("busInfos");
            showBusList(infos);
        }catch (Exception e)
        {
        }
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.common_back:
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions 0 and 1 come before the adapter entries and are ignored; position 2 maps to
        // adapter entry 0, and position 5 to entry 3.
        int index = position - 2;
        if (index >=0) {
            try{
                progressHelper.show(this);
                selectedBus = adapter.getEntry(index);
                busRequest.getBusInfo("",
                        selectedBus.getLevel());
            }catch (Exception e){
                // Closes the loading dialog opened above when the lookup or the request throws, so
                // it does not stay on screen.
                progressHelper.dismiss();
            }
        }
    }

    @Override
    public void onResponse(int requestCode, String responseCode, Object response) {
        try {
            if(requestCode == 1197)
            {
                if("-30000".equals(responseCode)) {
                    ItemList2 itemList = (ItemList2) response;
                    if("10000".equals(itemList.getCategory()))
                    {
                        // Example with 120 buses: pages of 50, 50 and 20 arrive and pageIndex goes
                        // 1, 2, 3. The first page replaces busList, the next two are appended, and
                        // the page of 20 ends the loop.
                        pageIndex++;
                        if(pageIndex == 1)
                        {
                                busList = itemList.getItems();
                        }else
                        {
                            if(itemList.getItems()!=null&&!itemList.getItems().isEmpty())
                                busList.addAll(itemList.getItems());
                        }
                        // A full page of 50 means more may follow, so the next page is requested.
                        // Both early returns in this branch also skip the super.onResponse call at
                        // the end.
                        if(itemList.getItems()!=null&&itemList.getItems().size() >= 50){
                            busRequest.getBusList("",
                                    pageIndex + 1, 50);
                            return;
                        }else
                        {
                            // Only a short or empty page finishes paging. The collected list is
                            // pushed to the map screen and then shown here.
                            BusMapActivity.setBusList(busList);
                            runOnUiThread(new UpdateBusListRunnable(this));
                            return;
                        }
                    }else
                    {
                        runOnUiThread(new StopRefreshRunnable(this));
                    }
                }else
                {
                    runOnUiThread(new StopRefreshRunnable(this));
                }
            }else if (requestCode == 1205)
            {
                Runnable task = new BusListResponseTask(this, responseCode, response);
                runOnUiThread(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResponse(requestCode, responseCode, response);
    }

    /**
     * Ends the pull-to-refresh animation, adds the header once, and binds a new DetailAdapter over
     * the given list. It is called from initLayout and, through UpdateBusListRunnable, on the UI
     * thread after paging.
     */
    void showBusList(ArrayList<Category2> busList) {
        listView.onRefreshComplete();

        if(!headerAdded)
        {
            headerAdded = true;
            View headerView = getLayoutInflater().inflate(R.layout.list_info_item, null);
            ((ListView) listView.getRefreshableView()).addHeaderView(headerView);
        }
        adapter = new DetailAdapter(this, R.layout.bus_item, busList);
        listView.setAdapter(adapter);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        pageIndex = 0;
        // Requests page 1 with a page size of 50; onResponse requests the later pages.
        busRequest.getBusList("",1,50);
    }
}
