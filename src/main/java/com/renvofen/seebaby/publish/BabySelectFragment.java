/*
 * Fragment for picking babies one class at a time. When its activity is created it binds its views
 * and picks a class: the class of the first already selected baby, or else the first class. It
 * then shows the class list and requests that class's babies; the reply comes back through
 * onResponse. The selection itself lives in the activity's selectedBabies map, keyed by baby title
 * and also changed by SelectListener. refreshBabyState rebuilds each baby's finished flag from
 * that map before updating the grouped list and the select-all label.
 */
package com.renvofen.seebaby.publish;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;
import com.elraro.entity.dto.LabeledSections;
import com.elraro.util.ImageAnimator;
import com.elraro.util.ToastUtils;
import com.ui.adapter.EntryClickListener;
import com.ui.adapter.GroupedAdapter;
import com.ui.adapter.SelectionAdapter;
import com.ui.base.util.LoadingDialog;
import com.widget.SlideBar;

import java.util.ArrayList;
import java.util.Iterator;
import com.renvofen.seebaby.R;

public class BabySelectFragment extends Fragment implements View.OnClickListener,
        ResponseListener {
    /**
     * Assigned in loadClassBabies, so any method that uses it needs onActivityCreated to have run
     * first.
     */
    PublishSelectActivity activity;

    private View rootView;
    private TextView selectAllText;
    private TextView classTitle;
    private SlideBar slideBar;

    View selectAllBar;
    /**
     * Holds the class adapter and is the panel that toggleList slides in and out; the babies
     * themselves are shown in classListView.
     */
    ListView babyList;
    ListView classListView;
    public GroupedAdapter babyAdapter;
    SelectionAdapter classAdapter;
    ApiClient apiClient;
    LoadingDialog loadingDialog;
    private ArrayList<Lesson> babies;
    private ArrayList<Banner2> classes;
    Banner2 selectedClass;
    /**
     * BabyItemClickListener ignores class taps while this is true.
     */
    boolean busy;
    /**
     * Set through setSelectAll before the views are bound; when true, bindViews hides the
     * select-all bar.
     */
    boolean isSelectAll;

    public BabySelectFragment() {
        busy = false;
        babies = new ArrayList<Lesson>();
        loadingDialog = new LoadingDialog();
        itemClickListener = new BabyItemClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_baby, container, false);
    }

    private void bindViews(View view) {
        rootView = view.findViewById(R.id.ll_selectclass);
        classTitle = (TextView) view.findViewById(R.id.tv_classname);
        selectAllBar = view.findViewById(R.id.view_allselect);
        selectAllText = (TextView) view.findViewById(R.id.tv_allselect);
        babyList = (ListView) view.findViewById(R.id.list_class);
        selectAllBar.setVisibility(isSelectAll ? View.GONE : View.VISIBLE);

        classListView = (ListView) view.findViewById(R.id.list);
        slideBar = (SlideBar) view.findViewById(R.id.slideBar);
        // A letter picked on the slide bar jumps the baby list to the matching group.
        slideBar.setOnTouchLetterChangeListenner(new SlideBarListener(this));
    }

    private void loadClassBabies() {
        activity = (PublishSelectActivity) getActivity();
        classes = activity.classList;

        // The preselected class is the one whose image URL equals the key of the first selected
        // baby; the map is a LinkedHashMap, so "first" means the first one inserted.
        if (!activity.selectedBabies.isEmpty()) {
            String key = "";
            Iterator<Lesson> it = activity.selectedBabies.values().iterator();
            if (it.hasNext()) {
                Lesson lesson = it.next();
                key = lesson.getKey();
            }
            for (Banner2 item : classes) {
                if (key.equals(item.getImageUrl())) {
                    selectedClass = item;
                    break;
                }
            }
        }
        // This fallback expects classList to hold at least one class.
        if (selectedClass == null) {
            selectedClass = classes.get(0);
        }
        classAdapter = new SelectionAdapter(activity,
                R.layout.item_classlist, classes);
        classAdapter.setListener(itemClickListener);
        babyList.setAdapter(classAdapter);

        // The fragment uses its own ApiClient and listens to it, separate from the activity's
        // client.
        apiClient = new ApiClient();
        apiClient.setListener(this);
        loadingDialog.show(activity);
        apiClient.getClassBabies("", selectedClass.getImageUrl());
    }

    /**
     * Selecting adds only babies missing from the map, each with a chip, and deselecting removes
     * only babies that are present, so repeated calls create no duplicate chips.
     */
    private void selectAllBabies(boolean check) {
        for (Lesson baby : babies) {
            baby.setFinished(check);
            if (check) {
                if (!activity.selectedBabies.containsKey(baby.getTitle())) {
                    activity.selectedBabies.put(baby.getTitle(), baby);
                    activity.addSelectedView(baby.getSummary(),
                            baby.getTitle(), R.drawable.default_baby_chat_img,
                            baby.getCover());
                }
            } else if (activity.selectedBabies.containsKey(baby.getTitle())) {
                activity.selectedBabies.remove(baby.getTitle());
                activity.removeSelectedView(baby.getTitle());
            }
        }
        refreshBabyState();
    }

    /**
     * The current visibility picks the direction: a visible list slides out to the top and a
     * hidden one pushes in, over 400 ms. PanelAnimationListener receives the same flag, and the
     * arrow icon is animated with its negation.
     */
    final void toggleList() {
        boolean flag = babyList.getVisibility() == View.VISIBLE;
        int resId = flag ? R.anim.slide_out_to_top : R.anim.push_top_in;
        Animation anim = AnimationUtils.loadAnimation(activity, resId);
        anim.setDuration(400L);
        anim.setAnimationListener(new PanelAnimationListener(this, flag));
        babyList.startAnimation(anim);
        ImageAnimator.fadeIn(activity,
                (ImageView) getView().findViewById(R.id.iv_arrow_new),
                !flag);
    }

    private void updateSelectAllText(boolean check) {
        selectAllText.setText(check ? R.string.deselect_all
                : R.string.select_all);
    }

    /**
     * Counts the babies found in the selection map. The label reads deselect-all only when that
     * count equals the list size, for example 3 of 3, and also for an empty list since 0 equals 0.
     * The adapter is created once and afterwards only given the new list.
     */
    public void refreshBabyState() {
        if (babies != null) {
            int i = 0;
            for (Lesson baby : babies) {
                baby.setFinished(activity.selectedBabies.containsKey(baby
                        .getTitle()));
                if (baby.isFinished())
                    i++;
            }
            updateSelectAllText(i == babies.size());
        }
        if (babyAdapter == null) {
            babyAdapter = new GroupedAdapter(getActivity(), babies);
            classListView.setAdapter(babyAdapter);
        } else {
            babyAdapter.setBabies(babies);
        }
    }

    /**
     * A reply whose label is not the selected class's image URL shows its subtitle as a toast and
     * leaves the list unchanged, so replies for a class no longer selected are dropped.
     */
    protected void onBabiesLoaded(Object response) {
        LabeledSections sections = (LabeledSections) response;
        if (sections.getLabel().equals(selectedClass.getImageUrl())) {
            classTitle.setText(selectedClass.getLinkUrl());
            // In this mode the activity's selectedClasses always holds just the current class.
            activity.selectedClasses.clear();
            activity.selectedClasses.add(selectedClass);

            babies = sections.getSections();
            // Each baby is tagged with its class's image URL, which loadClassBabies later uses to
            // find the class again, and its flags are reset; refreshBabyState then restores
            // finished from the selection map.
            for (int i = 0; i < babies.size(); i++) {
                babies.get(i).setKey(selectedClass.getImageUrl());
                babies.get(i).setScore(0);
                babies.get(i).setSortOrder(0);
                babies.get(i).setFinished(false);
                babies.get(i).setLocked(false);
            }
            refreshBabyState();
        } else {
            ToastUtils.showToastText(sections.getSubtitle());
        }
    }

    public void setSelectAll(boolean isSelectAll) {
        this.isSelectAll = isSelectAll;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews(getView());

        rootView.setOnClickListener(this);
        selectAllBar.setOnClickListener(this);

        loadClassBabies();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ll_selectclass:
            toggleList();
            break;
        case R.id.view_allselect:
            // The label shows select_all unless every baby is selected, so a match means select
            // all and any other text means deselect all.
            selectAllBabies(getString(R.string.select_all).equals(selectAllText.getText().toString()));
            break;
        }
    }

    @Override
    public void onResponse(int requestCode, String errorCode, Object response) {
        // The fragment's handling runs on the UI thread, and the same response is also passed to
        // the activity, whose own handler dismisses the activity's loading dialog.
        activity.runOnUiThread(new ApiResultRunnable(this, errorCode,
                response, requestCode));
        activity.onResponse(requestCode, errorCode, response);
    }

    @Override
    public void onResume() {
        // The list argument of updateSelectionState is read only outside class mode, so null is
        // passed here.
        if (this.activity.selectedBabies != null
                && !this.activity.selectedBabies.isEmpty()) {
            activity.updateSelectionState((ArrayList<Banner2>) null);
        }
        super.onResume();
    }

    /**
     * Created in the constructor and handed to the class adapter in loadClassBabies.
     */
    EntryClickListener itemClickListener;
}
