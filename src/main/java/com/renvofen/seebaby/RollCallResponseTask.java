/*
 * Applies presenter responses on the roll-call history screen. Loading runs as a chain. The class
 * list response (0x426) selects the first class and asks for the date range. The date range
 * response (0x442) applies it and starts a pull refresh. The student list response (0x441) fills
 * the list. Success needs resultCode "-30000" and category "10000"; failures show view_fail and
 * any subtitle as a toast. Any exception outside the inner try ends the run silently.
 */
package com.renvofen.seebaby;

import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.elraro.entity.Banner2;
import com.elraro.entity.dto.LabelValue;
import com.elraro.entity.dto.ModuleList;
import com.elraro.entity.dto.TitledLinks;
import com.widget.pulltorefresh.Mode;

import java.util.ArrayList;
import android.view.View;

class RollCallResponseTask implements Runnable {
    final RollCallHistoryActivity activity;
    final int requestCode;
    final String resultCode;
    final Object response;

    RollCallResponseTask(RollCallHistoryActivity activity, int requestCode, String resultCode, Object response) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.response = response;
    }

    @Override
    public void run() {
        try {
            if(0x441 == this.requestCode) {
                if("-30000".equals(this.resultCode)) {
                    TitledLinks studentResult = (TitledLinks)this.response;
                    // Only a response whose request key matches the pending one ends the refresh,
                    // hides the progress helper and replaces the list. A response with any other
                    // key leaves these alone.
                    if(this.activity.matchesPending(studentResult.getRequestKey())) {
                        this.activity.pullRefreshList.onRefreshComplete();
                        this.activity.sessionHelper.dismiss();
                        if("10000".equals(studentResult.getCategory())) {
                            this.activity.showStudentList(studentResult.getStudentList());
                            this.activity.restoreSelection(studentResult.getRequestKey());
                        }
                        else if(!TextUtils.isEmpty(studentResult.getSubtitle())) {
                            Toast.makeText(this.activity, studentResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Category "100012" is checked on every "-30000" response, whatever its key,
                    // and replaces the class adapter's data with the returned class list.
                    if("100012".equals(studentResult.getCategory())) {
                        this.activity.classAdapter.setData(studentResult.getClassList());
                        if(!TextUtils.isEmpty(studentResult.getSubtitle())) {
                            Toast.makeText(this.activity, studentResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else if(this.activity.matchesPending((String)this.response)) {
                    this.activity.pullRefreshList.onRefreshComplete();
                    this.activity.sessionHelper.dismiss();
                }
            }
            else if(0x442 == this.requestCode) {
                this.activity.sessionHelper.dismiss();
                if("-30000".equals(this.resultCode)) {
                    LabelValue rangeResult = (LabelValue)this.response;
                    if("10000".equals(rangeResult.getCategory())) {
                        // Success swaps view_fail for view_success before refreshing from the top.
                        this.activity.applyDateRange(rangeResult.getStartDate(), rangeResult.getEndDate());
                        this.activity.findViewById(R.id.view_fail).setVisibility(View.GONE);
                        this.activity.findViewById(R.id.view_success).setVisibility(View.VISIBLE);
                        this.activity.pullRefreshList.setCurrentMode(Mode.PULL_FROM_START);
                        this.activity.pullRefreshList.setRefreshing();
                    }
                    else {
                        if(!TextUtils.isEmpty(rangeResult.getSubtitle())) {
                            Toast.makeText(this.activity, rangeResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }

                        this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                    }
                }
                else {
                    // Every failed result shows view_fail; the success view is not touched.
                    this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                }
            }

            // This check is a separate if rather than else-if, but the request codes differ, so at
            // most one branch runs per task.
            if(0x426 == this.requestCode) {
                if("-30000".equals(this.resultCode)) {
                    ModuleList classResult = (ModuleList)this.response;
                    if("10000".equals(classResult.getCategory())) {
                        ArrayList<Banner2> classes = classResult.getClasses();
                        // A null or empty class list counts as a failure. Otherwise the first
                        // class becomes selectedClass, its name goes to tv_classname, and
                        // loadDateRange continues the chain.
                        if(classes != null && !classes.isEmpty()) {
                            try {
                                this.activity.findViewById(R.id.view_fail).setVisibility(View.GONE);
                                this.activity.selectedClass = classes.get(0);
                                ((TextView)this.activity.findViewById(R.id.tv_classname)).setText(this.activity.selectedClass.getClassName());
                                this.activity.showClassList(classes);
                                this.activity.rollCallPresenter.loadDateRange();
                            }
                            catch(Exception e) {
                                this.activity.sessionHelper.dismiss();
                                this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                                e.printStackTrace();
                            }
                        }
                        else {
                            this.activity.sessionHelper.dismiss();
                            this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                        }
                    }
                    else {
                        this.activity.sessionHelper.dismiss();
                        this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(classResult.getSubtitle())) {
                            Toast.makeText(this.activity, classResult.getSubtitle(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                else {
                    this.activity.sessionHelper.dismiss();
                    this.activity.findViewById(R.id.view_fail).setVisibility(View.VISIBLE);
                }
            }
        }
        catch(Exception e) {
        }
    }
}
