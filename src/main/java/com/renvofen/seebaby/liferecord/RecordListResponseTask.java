/*
 * Runnable that handles list responses for LifeRecordFragment2 and acts only for what 1202 or
 * 1212. On code "-30000" with category "10000", it collects the keys of the record map and counts
 * all records. It then either clears the static cache and sets page to 1 after a pull-down, or
 * increments page, and merges each key's list into recordCache. Next it sets reachedEnd and calls
 * renderRecords. In all cases it then forwards the response to the activity's own onResponse.
 */
package com.renvofen.seebaby.liferecord;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.elraro.entity.SessionInfo;
import com.elraro.entity.dto.ReportInfo;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;
import java.util.Map;

class RecordListResponseTask implements Runnable {
    final BaseActivity activity;
    final int what;
    final String code;
    final Object data;
    final LifeRecordFragment2 fragment;

    RecordListResponseTask(LifeRecordFragment2 fragment, BaseActivity activity,
            int what, String code, Object data) {
        this.fragment = fragment;
        this.activity = activity;
        this.what = what;
        this.code = code;
        this.data = data;
    }

    /**
     * Passes the same what, code and data on to the hosting BaseActivity.
     */
    public void deliver() {
        activity.onResponse(what, code, data);
    }

    @Override
    public void run() {

        try {
            if (what == 1202 || what == 1212) {
                fragment.listView.onRefreshComplete();
                if ("-30000".equals(code)) {
                    fragment.loaded = true;
                    ArrayList<Object> keys = new ArrayList<Object>();
                    ReportInfo info = (ReportInfo) data;
                    if ("10000".equals(info.getCategory())) {
                        // Keys are copied into a list so the loops below can address them by
                        // position.
                        for (Map.Entry<String, ArrayList<SessionInfo>> s : info.getRecordsByKey().entrySet()) {
                            keys.add(s.getKey());
                        }
                        int count = 0;
                        for (int i = 0; i < keys.size(); i++) {
                            // Total records over all keys in this response, e.g. groups of 20 and
                            // 5 give 25.
                            count += info.getRecordsByKey().get(keys.get(i)).size();
                        }
                        if (info.getRecordsByKey() != null) {
                            if (fragment.refreshing) {
                                fragment.recordCache.clear();
                                fragment.page = 1;
                            } else
                                fragment.page = fragment.page + 1;
                            // A key already in the cache has the new list appended with addAll, so
                            // a group split across pages shows as one; a new key stores the
                            // response's own list.
                            for (int i = 0; i < info.getRecordsByKey().size(); i++) {
                                if (fragment.recordCache.get(keys.get(i).toString()) == null) {
                                    fragment.recordCache.put(keys.get(i).toString(), info.getRecordsByKey()
                                            .get(keys.get(i)));
                                } else {
                                    fragment.recordCache.get(keys.get(i).toString()).addAll(info.getRecordsByKey().get(keys.get(i)));
                                }

                            }
                            // For example, 25 records against a PAGE_SIZE of 30 marks the end, so
                            // later pull-ups stop without a request.
                            fragment.reachedEnd = count < fragment.PAGE_SIZE;
                            fragment.renderRecords(info);
                        }
                    } else if (!TextUtils.isEmpty(info.getSubtitle())) {
                        Toast.makeText(fragment.getActivity(), info.getSubtitle(), Toast.LENGTH_SHORT).show();
                    }
                }

                // If no "-30000" response has arrived yet, this response shows the no_net view as
                // the empty view; setting loaded keeps that from happening again.
                if (!fragment.loaded) {
                    fragment.loaded = true;
                    fragment.listView.setEmptyView(fragment.getView().findViewById(R.id.no_net));
                }
                // Runs for every 1202 or 1212 response that reaches this point, whatever its code.
                deliver();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("1237", "e.getMessage():" + e.getMessage());

        }
    }

}
