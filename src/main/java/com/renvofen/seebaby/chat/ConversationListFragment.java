/*
 * Fragment that lists chat conversations and publishes itself in the static instance, so other
 * screens can push updates through static methods. Loading, deletion and read marking run on their
 * own threads; row changes are made on the fragment's handler, which serialises them with the list
 * view. Group and class details come back through onResponse and are passed into the same handler.
 * The lifecycle order matters: instance and dataManager exist only from onActivityCreated until
 * onDestroyView.
 */
package com.renvofen.seebaby.chat;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.elraro.cache.GroupIdCache;
import com.elraro.entity.ConversationItem;
import com.elraro.entity.dto.ChapterList;
import com.elraro.entity.dto.ModuleList;
import com.ui.adapter.ConversationAdapter;
import com.widget.pulltorefresh.OnRefreshListener;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * First tab of ChatMainActivity: the conversations of the followed groups, newest first. Loading
 * runs on ConversationLoadThread, list changes go through ChatListHandler (codes 0 to 4). Group
 * details missing from the caches are asked for with dataManager: 1175 for the groups, 1062 for
 * the class names.
 */
public class ConversationListFragment extends Fragment implements ResponseListener {

    /**
     * The live list, set when its view is built and cleared when it is destroyed. Static callers
     * do nothing while it is null.
     */
    static ConversationListFragment instance = null;

    /**
     * Null until the first load has built it; the static methods check for that.
     */
    ConversationAdapter adapter;
    /**
     * Built with the fragment, so it is bound to the looper of the thread that creates the
     * fragment.
     */
    Handler handler = new ChatListHandler(this);
    ApiClient dataManager;
    PullToRefreshListView listView;
    /**
     * Used as a set of followed group ids; the values stay null.
     */
    Map<String, String> groupKeys = new HashMap<String, String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_conversation_history, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Published here rather than in onCreateView, because listView and dataManager have to
        // exist before static callers use them.
        instance = this;
        dataManager = new ApiClient();
        // Replies to dataManager's requests come back to onResponse.
        dataManager.setListener(this);
        listView = (PullToRefreshListView) getView().findViewById(R.id.list);
        listView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadConversations();
            }
        });
        loadConversations();
    }

    @Override
    public void onDestroyView() {
        // Cleared only if this fragment is still the published one, so a newer fragment's
        // registration survives.
        if (instance == this) {
            instance = null;
        }
        super.onDestroyView();
    }

    /**
     * Re-reads the followed groups, then reloads every conversation on a background thread.
     */
    final void loadConversations() {
        // The key set is rebuilt from the cache on each load. Empty ids are skipped.
        groupKeys.clear();
        ArrayList<String> ids = GroupIdCache.getGroupIds();
        if (ids != null) {
            for (String id : ids) {
                if (!TextUtils.isEmpty(id)) {
                    groupKeys.put(id, null);
                }
            }
        }
        // Each call starts a new thread. Pull-to-refresh and reloads triggered by messages can
        // therefore run at the same time.
        new ConversationLoadThread(this).start();
    }

    /**
     * A new message arrived for the conversation id: its row is refreshed and moved by time, or
     * the whole list is reloaded when the row is not there yet.
     */
    public static void updateConversation(String id) {
        updateConversation(id, false);
    }

    /**
     * Also called when a chat screen is left (readOnly true, the read state changed). A missing
     * row makes a reload only for new messages.
     */
    public static void updateConversation(final String id, final boolean readOnly) {
        // The instance is captured once, so the posted work uses this fragment even if instance
        // changes in the meantime.
        final ConversationListFragment fragment = instance;
        if (fragment == null || TextUtils.isEmpty(id)) {
            return;
        }
        // Posted to the handler so the adapter's list is read and sorted on the handler's thread.
        fragment.handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    EMConversation conversation = EMChatManager.getInstance().getConversation(id);
                    // An unknown or empty conversation skips the row search and goes straight to
                    // the reload decision.
                    if (fragment.adapter != null && conversation != null && conversation.getAllMessages().size() != 0) {
                        for (ConversationItem item : fragment.adapter.getConversations()) {
                            if (id.equals(item.getUserName())) {
                                item.updateFrom(conversation);
                                // The whole list is re-sorted after each single update, which
                                // moves the row to its place by time.
                                Collections.sort(fragment.adapter.getConversations(), new ConversationTimeComparator());
                                fragment.adapter.notifyDataSetChanged();
                                return;
                            }
                        }
                    }
                    // With readOnly a missing row is ignored; with a new message the whole list is
                    // reloaded.
                    if (!readOnly) {
                        fragment.loadConversations();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Code 3: a single list refresh, however many are asked for at once.
     */
    public static void scheduleRefresh() {
        if (instance != null) {
            instance.handler.sendEmptyMessage(3);
        }
    }

    /**
     * The no-disturb switch of a group changed: its row shows the new state.
     */
    public static void applyConversationChange(String id, boolean checked) {
        // Message 2 is sent only when setChecked reports that a row took the new state.
        if (instance != null && instance.adapter != null && instance.adapter.setChecked(id, checked)) {
            instance.handler.sendEmptyMessage(2);
        }
    }

    /**
     * The rows now listed, or null when no list is shown (MassTargetLoadTask then reads the
     * conversations itself).
     */
    public static ArrayList<ConversationItem> getConversations() {
        if (instance != null && instance.adapter != null) {
            // The adapter's own list, not a copy, so callers should not change it.
            return instance.adapter.getConversations();
        }
        return null;
    }

    /**
     * Menu "set read": every group conversation is marked read.
     */
    final void addFriend() {
        // Each of these menu actions starts its task on a new thread and returns at once.
        new Thread(new GroupMarkReadTask(this)).start();
    }

    /**
     * Menu "clear message list": every listed conversation is deleted.
     */
    final void markAllRead() {
        new Thread(new ConversationDeleteTask(this)).start();
    }

    /**
     * Confirmed "clear chat records": the history of every followed group is cleared.
     */
    final void selectGroup() {
        new Thread(new ConversationReadTask(this)).start();
    }

    @Override
    public void onResponse(int requestId, String resultCode, Object data) {
        try {
            // Only the "-30000" code is handled; any other result is dropped without notice.
            if (!"-30000".equals(resultCode)) {
                return;
            }
            if (requestId == 1062) {
                ModuleList list = (ModuleList) data;
                if ("10000".equals(list.getCategory())) {
                    // The class-name result is applied on the handler's thread by
                    // ChatMessageAddTask.
                    handler.post(new ChatMessageAddTask(this, list));
                }
            } else if (requestId == 1175) {
                ChapterList list = (ChapterList) data;
                if ("10000".equals(list.getCategory()) && list.getChapters() != null) {
                    // Message 1 carries the group list to the handler; a null list is not sent.
                    handler.sendMessage(handler.obtainMessage(1, list.getChapters()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
