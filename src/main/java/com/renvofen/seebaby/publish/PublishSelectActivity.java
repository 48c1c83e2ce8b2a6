/*
 * Screen for choosing who a post goes to, either whole classes or single babies. initLayout reads
 * any earlier selection from the intent, binds views and requests the class list. The reply passes
 * through onResponse and ResponseTask to onDataLoaded, which fills classList and calls switchTab
 * with the intent's select_type. switchTab shows the class fragment for 0 and the baby fragment
 * for 1, or for 2 with single pick. The selection is kept in selectedClasses and selectedBabies,
 * which fragments and listeners change directly, while the chips and the confirm count mirror it;
 * confirmSelection broadcasts the result and finishes.
 */
package com.renvofen.seebaby.publish;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;
import com.elraro.entity.dto.ModuleList;
import com.elraro.util.DensityUtil2;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.ui.adapter.CollectionSelectListener;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import com.renvofen.seebaby.R;

public class PublishSelectActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * Shown by showEmptyView when the class list request fails, and hidden by ResponseTask on any
     * successful reply.
     */
    View errorView;
    private TextView titleView;
    private ImageView typeIcon;
    private View dropdownView;
    private View selectedBar;
    private Button confirmButton;
    private ApiClient apiClient;

    PublishSelectFragment classFragment;
    BabySelectFragment babyFragment;
    LinearLayout selectedContainer;

    protected ArrayList<Banner2> selectedClasses;
    /**
     * Keyed by baby title. The LinkedHashMap keeps insertion order, which sets the order in which
     * showSelectedBabies adds chips and the order of the list sent by confirmSelection.
     */
    protected Map<String, Lesson> selectedBabies;
    /**
     * BabySelectFragment keeps a reference to this same list, so onDataLoaded refills it in place
     * instead of replacing it.
     */
    protected ArrayList<Banner2> classList;

    /**
     * True while the baby fragment is shown; it decides whether counts and chip taps use
     * selectedBabies or selectedClasses.
     */
    boolean isClassMode;
    /**
     * Set by select_type 2 and never reset in this class; it makes SelectListener confirm after a
     * single pick.
     */
    boolean isSingleMode;

    LoadingDialog loadingDialog;
    /**
     * AddSelectedViewTask uses it for entries with iconRes 0.
     */
    Drawable iconDrawable;
    public CollectionSelectListener listener;

    public PublishSelectActivity() {
        selectedBabies = new LinkedHashMap<String, Lesson>();
        selectedClasses = new ArrayList<Banner2>();
        classList = new ArrayList<Banner2>();
        loadingDialog = new LoadingDialog();
        listener = new SelectListener(this);
    }

    private void updateTitle(int type) {
        switch (type) {
        case 0:
            this.titleView.setText(R.string.publish_select_title_photo);
            break;
        case 1:
        case 2:
            this.titleView.setText(R.string.publish_select_title_video);
            break;
        default:
            break;
        }
    }

    /**
     * Runs for each successful class list reply, including after a reload; switchTab reuses any
     * fragment that already exists.
     */
    void onDataLoaded(Object response) {
        ModuleList result = (ModuleList) response;
        classList.clear();
        classList.addAll(result.getClasses());
        switchTab(getIntent().getIntExtra("select_type", 0));
    }

    private void switchTab(int type) {
        updateTitle(type);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        switch (type) {
        case 0:
            isClassMode = false;
            if (classFragment == null) {
                classFragment = new PublishSelectFragment();
                transaction.add(R.id.content, classFragment);
            }
            transaction.show(classFragment);
            if (babyFragment != null) {
                transaction.hide(babyFragment);
            }
            // Clearing the field after hiding means a later switch to baby mode creates a new
            // fragment, which requests its babies again.
            babyFragment = null;
            break;
        case 2:
            isSingleMode = true;
            typeIcon.setVisibility(View.GONE);
            // single mode goes on to show the baby list as well
        case 1:
            isClassMode = true;
            if (babyFragment == null) {
                babyFragment = new BabySelectFragment();
                // In single mode the new fragment hides its select-all bar.
                babyFragment.setSelectAll(isSingleMode);
                transaction.add(R.id.content, babyFragment);
            }
            transaction.show(babyFragment);
            if (classFragment != null) {
                transaction.hide(classFragment);
            }
            break;
        default:
            break;
        }
        transaction.commit();
    }

    private void toggleDropdown(boolean show) {
        try {
            // 0 and 8 are View.VISIBLE and View.GONE, so nothing happens when the dropdown is
            // already in the wanted state. Otherwise it animates over 400 ms and the arrow icon
            // follows.
            if (dropdownView.getVisibility() != (show ? 0 : 8)) {
                Animation anim = AnimationUtils.loadAnimation(this,
                        show ? R.anim.push_top_in : R.anim.slide_out_to_top);
                anim.setDuration(400L);
                dropdownView.setAnimation(anim);
                dropdownView.setVisibility(show ? View.VISIBLE : View.GONE);
                ImageAnimator.animateIcon(this,
                        (ImageView) findViewById(R.id.iv_arrow), show);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void loadIntentData() {
        try {
            // Babies are keyed by title, so of two babies with the same title only the last is
            // kept. An extra of the wrong type throws and is printed; a failure on the babies
            // extra skips reading the classes.
            ArrayList<Lesson> babies = (ArrayList<Lesson>) getIntent()
                    .getSerializableExtra("babyInfos");
            if (babies != null) {
                for (Lesson baby : babies) {
                    selectedBabies.put(baby.getTitle(), baby);
                }
            }
            ArrayList<Banner2> classes = (ArrayList<Banner2>) getIntent()
                    .getSerializableExtra("classInfos");
            if (classes != null) {
                selectedClasses.addAll(classes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.topbarTv);
        typeIcon = (ImageView) findViewById(R.id.iv_arrow);
        typeIcon.setImageResource(R.drawable.arrow_down_white);
        dropdownView = findViewById(R.id.view_select_type);
        errorView = findViewById(R.id.view_fail);
        selectedBar = findViewById(R.id.view_bottom);
        confirmButton = (Button) findViewById(R.id.btn_submit);
        selectedContainer = (LinearLayout) findViewById(R.id.view_selected);
        // setCompoundDrawables draws only with bounds set, so the shared class icon is sized once
        // here to 46 dp.
        iconDrawable = getResources().getDrawable(R.drawable.default_class);
        int size = DensityUtil2.dip2px(this, 46.0f);
        iconDrawable.setBounds(0, 0, size, size);
    }

    /**
     * Counts babies in class mode and classes otherwise. Zero hides the bottom bar, and a count of
     * 3 shows the confirm text followed by "(3)".
     */
    final void updateCount() {
        int count = 0;
        try {
            if (isClassMode) {
                if (!selectedBabies.isEmpty()) {
                    count = selectedBabies.size();
                }
            } else if (!selectedClasses.isEmpty()) {
                count = selectedClasses.size();
            }
            if (count < 1) {
                selectedBar.setVisibility(View.GONE);
            } else {
                selectedBar.setVisibility(View.VISIBLE);
                confirmButton.setText(getString(R.string.publish_select_confirm) + "(" + count + ")");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void showEmptyView() {
        if (errorView.getVisibility() != View.VISIBLE) {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the application-wide selecting flag before finishing; both the back button and
     * confirmSelection exit through here.
     */
    private void exitActivity() {
        KBBApplication.getInstance().setSelecting(false);
        finish();
    }

    /**
     * Each chip is inserted at index 0, so the strip shows the babies in reverse insertion order.
     */
    public void showSelectedBabies() {
        selectedContainer.removeAllViews();
        for (Lesson baby : selectedBabies.values()) {
            addSelectedView(baby.getSummary(), baby.getTitle(), R.drawable.default_baby_chat_img,
                    baby.getCover());
        }
    }

    /**
     * The count is refreshed only when a chip with that tag exists; the selection collections are
     * not touched here, so callers remove the entry themselves.
     */
    public void removeSelectedView(String tag) {
        try {
            View view = selectedContainer.findViewWithTag(tag);
            if (view != null) {
                selectedContainer.removeView(view);
                updateCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void addSelectedView(String text, String tag, int iconRes,
            String imageUrl) {
        // runOnUiThread runs the task at once on the UI thread and posts it from any other thread,
        // so a chip added from a background thread appears later.
        runOnUiThread(new AddSelectedViewTask(this, tag, text, iconRes, imageUrl));
    }

    /**
     * In class mode the list argument is ignored and chips are rebuilt from selectedBabies;
     * otherwise the given class list is shown. An empty selection in either mode hides the bottom
     * bar, and errors such as a null list outside class mode are printed.
     */
    public void updateSelectionState(ArrayList<Banner2> list) {
        try {
            boolean hasSelection = true;
            if (isClassMode) {
                if (!selectedBabies.isEmpty()) {
                    showSelectedBabies();
                } else {
                    hasSelection = false;
                }
            } else if (!list.isEmpty()) {
                showSelectedClasses(list);
            } else {
                hasSelection = false;
            }
            selectedBar.setVisibility(hasSelection ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void confirmSelection(boolean selectAll) {
        // select_type is 2 in single mode, otherwise 1 in class mode and 0 outside it, the same
        // values switchTab reads. The map values are copied into an ArrayList because the extra
        // needs a Serializable list.
        Intent intent = new Intent("seebaby.yd.new.publish.select.target");
        intent.putExtra("selectedAll", selectAll);
        intent.putExtra("select_type", isSingleMode ? 2 : isClassMode ? 1 : 0);
        ArrayList<Lesson> babies = new ArrayList<Lesson>();
        for (Lesson baby : selectedBabies.values()) {
            babies.add(baby);
        }
        intent.putExtra("babyInfos", babies);
        intent.putExtra("classInfos", selectedClasses);
        sendBroadcast(intent);
        exitActivity();
    }

    /**
     * Hides the bar directly rather than through updateCount.
     */
    public void clearSelection() {
        try {
            selectedBabies.clear();
            selectedClasses.clear();
            selectedContainer.removeAllViews();
            selectedBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Class chips use the class's image URL as tag and its link URL as text, and pass iconRes 0 so
     * the shared class icon is shown.
     */
    public void showSelectedClasses(ArrayList<Banner2> list) {
        selectedContainer.removeAllViews();
        for (Banner2 item : list) {
            addSelectedView(item.getLinkUrl(), item.getImageUrl(), 0, null);
        }
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_publish_select);
        mBackClose = false;

        // The earlier selection is in place before the class list is requested, and so before
        // either fragment is created.
        loadIntentData();
        initViews();

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.btn_reload).setOnClickListener(this);
        findViewById(R.id.ll_select).setOnClickListener(this);
        findViewById(R.id.tv_baby).setOnClickListener(this);
        findViewById(R.id.tv_class).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        apiClient = new ApiClient();
        apiClient.setListener(this);
        // The dialog stays open until ResponseTask dismisses it on a reply.
        loadingDialog.show(this);

        apiClient.loadClassList();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
            case R.id.iv_back:
                exitActivity();
                break;
            case R.id.btn_reload:
                loadingDialog.show(this);
                apiClient.loadClassList();
                break;
            case R.id.ll_select:
                // The type dropdown does nothing in single mode or while no classes have loaded.
                if (2 != getIntent().getIntExtra("select_type", 0)) {
                    if (!classList.isEmpty()) {
                        toggleDropdown(dropdownView.getVisibility() != View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_baby:
                toggleDropdown(false);
                // Switching mode drops the whole current selection and its chips.
                if (!isClassMode) {
                    classFragment.refresh();
                    clearSelection();
                    switchTab(1);
                }
                break;
            case R.id.tv_class:
                toggleDropdown(false);
                if (isClassMode) {
                    clearSelection();
                    switchTab(0);
                }
                break;
            case R.id.btn_submit:
                confirmSelection(false);
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResponse(int requestCode, String errorCode, Object response) {
        // Handling runs on the UI thread, and the base class also receives the response.
        runOnUiThread(new ResponseTask(this, errorCode, response, requestCode));
        super.onResponse(requestCode, errorCode, response);
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    protected void userTickoff() {
    }
}
