/*
 * Shows the school's classes as an expandable grid, each row filled first from CourseCache and
 * again when SyncManager reports that class synced. onActivityCreated sends request 1062 through
 * ApiClient. onResponse accepts only result code -30000 with category 10000, then posts
 * showClasses to the Handler so the adapter is built on that Handler's thread. The static instance
 * lets refreshActive redraw unread counts from outside. Choosing a baby opens ChatActivity only
 * when ChatManager reports a login.
 */
package com.renvofen.seebaby.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.api.request.SyncManager;
import com.api.request.SyncListener;
import com.elraro.database.CourseCache;
import com.elraro.entity.ArticleInfo;
import com.elraro.entity.Banner2;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.ChatManager;
import com.elraro.util.KBBApplication;
import com.ui.adapter.ExpandableGridAdapter;
import com.ui.adapter.OnChildSelectedListener;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

/**
 * Second tab of ChatMainActivity: the classes of the school (request 1062), each with its babies
 * from CourseCache, synced by SyncManager. A tap on a baby opens the family group chat.
 */
public class GardenChatFragment extends Fragment implements ResponseListener, SyncListener, OnChildSelectedListener {

    /**
     * The live tab, set when its view is built and cleared when it is destroyed.
     */
    public static GardenChatFragment instance = null;

    /**
     * Created in onActivityCreated. This fragment is its only listener, so every answer arrives in
     * onResponse.
     */
    ApiClient apiClient;
    /**
     * Null until showClasses runs, and replaced on each later call. The posted runnables check it
     * because they can run before the first showClasses.
     */
    ExpandableGridAdapter adapter;
    ExpandableListView listView;
    /**
     * Bound to the looper of the thread that builds the fragment. Every adapter change is posted
     * here.
     */
    Handler handler = new Handler();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contact_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before the request goes out, so refreshActive can reach this tab while the classes
        // are still loading.
        instance = this;
        listView = (ExpandableListView) getView().findViewById(R.id.list);
        // The empty view stays visible until an adapter with rows is set.
        listView.setEmptyView(getView().findViewById(R.id.empty));
        apiClient = new ApiClient();
        apiClient.setListener(this);
        // The result comes back through onResponse with request id 1062.
        apiClient.startClassListTask();
    }

    @Override
    public void onDestroyView() {
        // Clears the reference only if it still points here. Otherwise an older tab's teardown
        // would clear a newer tab that has already set instance.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

    /**
     * Redraws the live tab, e.g. after unread counts changed.
     */
    public static void refreshActive() {
        if (instance != null) {
            instance.refreshUnreadBadge(null);
        }
    }

    /**
     * The unread count of the group code changed: the grid is drawn again on the UI thread.
     */
    public void refreshUnreadBadge(String code) {
        // The code argument is not read, and the whole grid is redrawn. Before showClasses has run
        // there is no adapter, so the post does nothing.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onResponse(int requestId, String resultCode, Object data) {
        // Any other request id or result code is ignored, and the list stays empty.
        if (requestId == 1062 && "-30000".equals(resultCode)) {
            final ModuleList list = (ModuleList) data;
            // A list of another category, or one without groups, is dropped as well.
            if ("10000".equals(list.getCategory()) && list.getGroups() != null) {
                // Posted so that the adapter is touched only on the Handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showClasses(list.getGroups());
                    }
                });
            }
        }
    }

    final void showClasses(ArrayList<Banner2> classes) {
        // The fragment can be detached between the post and this call. Without an activity the
        // adapter cannot be built.
        if (getActivity() == null) {
            return;
        }
        // The adapter is set before its children are filled. The same adapter receives the sync
        // results later.
        adapter = new ExpandableGridAdapter(getActivity(), classes);
        adapter.setListener(this);
        listView.setAdapter(adapter);
        // Each class's getImageUrl is the CourseCache key for its babies, so cached babies show at
        // once, before the sync below finishes. For example, three classes give three setChildren
        // calls from the cache.
        for (Banner2 item : classes) {
            adapter.setChildren(item.getImageUrl(), CourseCache.getList(item.getImageUrl()));
        }
        // Started only after the adapter exists, so each onSuccess has a row to refresh.
        SyncManager.getInstance().syncListWithCheck(classes, true, this);
    }

    /**
     * A class's babies were synced: its row shows them.
     */
    @Override
    public void onSuccess(final String classId) {
        // Posted like the other adapter changes. If no adapter exists yet the result is skipped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.setChildren(classId, CourseCache.getList(classId));
                }
            }
        });
    }

    /**
     * A failed sync leaves the row with what showClasses took from CourseCache.
     */
    @Override
    public void onFailure(String classId) {
    }

    /**
     * The baby's family group (its link url) opens as a group chat, as from the conversation
     * list.
     */
    @Override
    public void onChildSelected(ArticleInfo child) {
        // Without a login only the toast shows and no chat opens.
        if (!ChatManager.getInstance().isLogined2()) {
            Toast.makeText(getActivity(), R.string.im_offline_login, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), ChatActivity.class);
        // chatType 2 with groupId set to the link url. babyId takes getTitle and babyName takes
        // getImageUrl.
        intent.putExtra("chatType", 2);
        intent.putExtra("groupId", child.getLinkUrl());
        intent.putExtra("babyId", child.getTitle());
        intent.putExtra("babyName", child.getImageUrl());
        KBBApplication.getInstance().setAppVisible(false);
        startActivity(intent);
        // Cleared after the chat is started, using the same link url that was passed as groupId.
        CourseCache.clearCount(child.getLinkUrl());
    }
}
