/*
 * Shows a pull-to-refresh list of dynamic records that can be pulled in both directions, and opens
 * a detail page for a tapped record. initView seeds the list from DynamicCache group 6, restores
 * its cursor and page, and starts refreshing. A pull-down asks for the first 25 records with
 * cursor -1, and a pull-up asks for the next page from the stored cursor unless noMore is set.
 * Each response goes to DynamicListResponseTask on the UI thread and then to the host
 * DynamicActivity.
 */
package com.renvofen.seebaby.dynamic;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.database.DynamicCache;
import com.elraro.entity.OrderInfo;
import com.ui.adapter.MessageListAdapter;
import com.ui.adapter.MessageActionListener;
import com.ui.base.util.LoadingDialog;
import com.widget.pulltorefresh.OnRefreshListener2;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.DynamicActivity;
import com.renvofen.seebaby.DynamicDetailActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class OtherRecordFragment extends BaseDynamicFragment implements AdapterView.OnItemClickListener,
        ResponseListener,OnRefreshListener2<ListView> {
    LoadingDialog progressHelper = new LoadingDialog();
    /**
     * Backing list for the adapter; it is filled from the cache before the adapter is built.
     */
    ArrayList<OrderInfo> dynamicList = new ArrayList<>();
    MessageListAdapter adapter;
    Dialog deleteDialog;
    /**
     * Handles actions on list items and is set on the adapter in initView.
     */
    private MessageActionListener adapterListener = new DynamicItemActionListener(this);

    /**
     * Opens at most one confirm dialog at a time and ignores a call while it is showing. Both
     * buttons share a ConfirmDialogClickListener that is given the row position, and the width is
     * 90% of the screen.
     */
    void showDeleteDialog(final int position) {
        try {
            if (deleteDialog == null || !deleteDialog.isShowing()) {
                View oConvertView = getActivity().getLayoutInflater().inflate(
                        R.layout.custom_alert_dialog, null);
                ((TextView) oConvertView.findViewById(R.id.textView2))
                        .setText(R.string.delete_message);

                ConfirmDialogClickListener oLoginDialogClickListener = new ConfirmDialogClickListener(
                        this, position);

                oConvertView.findViewById(R.id.genderCancelButton)
                        .setOnClickListener(oLoginDialogClickListener);
                oConvertView.findViewById(R.id.genderMaleButton)
                        .setOnClickListener(oLoginDialogClickListener);
                deleteDialog = new Dialog(getActivity(), R.style.StandardDialog);
                deleteDialog.setContentView(oConvertView);
                deleteDialog.getWindow().setWindowAnimations(
                        R.style.PopMenuAnimation);

                DisplayMetrics dm = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay()
                        .getMetrics(dm);

                deleteDialog.getWindow().setLayout(
                        (int) (0.9 * dm.widthPixels),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                deleteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        // Receives the "seebaby.yd.dynamic.delete" broadcast and is registered on the host
        // activity.
        receiver = new ListDeleteReceiver(this);
        IntentFilter oIntentFilter = new IntentFilter(
                "seebaby.yd.dynamic.delete");
        getActivity().registerReceiver(receiver, oIntentFilter);

        requester = new ApiClient();
        requester.setListener(this);
        listView = (PullToRefreshListView) getView().findViewById(R.id.dynamicListView);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setMode(Mode.BOTH);
        try
        {
            dynamicList.addAll(DynamicCache.getGroup(6));
            // Cursor and page are restored only when the cache held records, so an empty cache
            // keeps the current values.
            if(!dynamicList.isEmpty())
            {
                cursor = DynamicCache.getCursor(6);
                page = DynamicCache.getPage(6);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
        }
        adapter = new MessageListAdapter(
                getActivity(),R.layout.message_list_item,dynamicList);
        adapter.setListener(adapterListener);
        listView.setAdapter(adapter);
        // Enters the refreshing state at once, with the cached records already on screen.
        listView.setRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Marks the pending request as a pull-down and asks for page 1 of 25 with cursor -1; a
        // pull-up clears the flag.
        refreshing = true;
        requester.getDynamicList("",25,-1,1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When noMore is set, no request is made; retryTask is posted one second later instead.
        if(noMore)
        {
            listView.postDelayed( retryTask,1000);
        }else
        {
            refreshing = false;
            // Continues from the stored cursor with the page after the last one loaded, e.g. page
            // 3 after page 2.
            requester.getDynamicList("",25,cursor,page+1);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dynamic, container, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        try
        {
            // Row positions are shifted by one, so position 1 maps to record 0; position 0 gives
            // index -1, and the exception is caught below.
            OrderInfo orderInfo = dynamicList.get(position-1);
            String stringTime = "";
            if(!TextUtils.isEmpty(orderInfo.getTime()))
            {
                stringTime = orderInfo.getTime();
                // Keeps only the text before the first comma, so "a,b" becomes "a"; a comma at
                // index 0 leaves the time whole.
                if(orderInfo.getTime().indexOf(",")>0)
                {
                    stringTime = orderInfo.getTime().substring(0, orderInfo.getTime().indexOf(","));
                }
            }

            String url="";
            int type = 0;
            // Type 1 uses "urlNotify" and detail type 3, type 3 uses "urlAct" and 7, and type 2
            // uses "urlNews" and 4. Any other type keeps an empty base URL and type 0.
            if(orderInfo.getType()==1)
            {
                url = getActivity().getIntent().getStringExtra("urlNotify");
                type = 3;
            }else if(orderInfo.getType()==3)
            {
                url = getActivity().getIntent().getStringExtra("urlAct");
                type =7;
            }else if (orderInfo.getType()==2)
            {
                url = getActivity().getIntent().getStringExtra("urlNews");
                type = 4;
            }
            // Appends msgId, userId and schoolId to the base URL as given, with no separator
            // added; e.g. base "x?" and msgId 5 give "x?msgId=5&userId=...".
            url = url + "msgId=" + orderInfo.getMsgId() + "&userId="
                    + getActivity().getIntent().getStringExtra("userId")+"&schoolId="+
                    getActivity().getIntent().getStringExtra("schoolId");
            Log.d("home","Url:"+url);

            // Passes the URL, a title built from the record type, and the record's id, type, time,
            // title and content, plus upload and share values taken from the host intent.
            DynamicDetailActivity.start(
                    getActivity(),
                    url,
                    getActivityString(orderInfo.getType())+ getString(R.string.brief_intro),
                    orderInfo.getMsgId(), orderInfo.getType(),
                    true,
                    false,
                    getActivity().getIntent().getStringExtra("qiniu_url"),
                    getActivity().getIntent().getStringExtra("qiniu_uptoken"),
                    getActivity().getIntent().getBooleanExtra("leader", false),
                    false,
                    stringTime,
                   getActivity().getIntent().getStringExtra("urlShare"),orderInfo.getTitle(),orderInfo.getContent(),type);

        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int requestCode, String responseCode, Object result) {
        try {
            DynamicActivity homeActivity = (DynamicActivity) getActivity();
            // Nothing is handled once getActivity() returns null.
            if (null != homeActivity) {
                // The list update runs on the UI thread, while the host activity's onResponse is
                // called directly on the current thread.
                Runnable task = new DynamicListResponseTask(this, requestCode, responseCode, result);
                homeActivity.runOnUiThread(task);
                homeActivity.onResponse(requestCode, responseCode, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
