/*
 * Runs a manual sign-in screen with two modes, teacher sign and self sign, switched by isFirstTab.
 * Students appear in a pull-to-refresh grid backed by SelectableItemAdapter. The user picks items
 * one by one or all at once, then confirms them in a dialog. initLayout wires the views and
 * adapters, then requests sign records and sign data from ApiClient. Replies reach onResponse and
 * are passed to ManuallySignResultRunnable on the main thread. Helper listeners and runnables get
 * this activity and work on its package-private fields, so those fields are shared state between
 * this class and its helpers.
 */
package com.renvofen.seebaby;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.api.request.ApiClient;
import com.elraro.entity.Banner2;
import com.elraro.entity.Lesson;
import com.elraro.util.ImageAnimator;
import com.elraro.util.KBBApplication;
import com.ui.adapter.EntryClickListener;
import com.ui.adapter.SelectableItemAdapter;
import com.ui.adapter.SelectableItemListener;
import com.ui.adapter.SelectionAdapter;
import com.ui.adapter.SelectionCounts;
import com.ui.base.util.LoadingDialog;
import com.widget.pullgridview.GvRefreshGridView;
import com.widget.pullgridview.OnRefreshListener;

import java.util.ArrayList;

public class ManuallySignActivity extends BaseActivity implements
        OnClickListener, SelectableItemListener, OnRefreshListener {// 手动签到

    /**
     * Drives the adapter's edit mode, the tab texts, the dialog templates, and which of
     * teacherSignCount and selfSignCount gets reset or added on select-all.
     */
    boolean isFirstTab = true;// "老师签到"启用与否的标志
    boolean hasPendingSelection = false;
    /**
     * A single Dialog field holds both the single and batch dialogs, so one isShowing check stops
     * either from opening over the other.
     */
    Dialog dialog;// 显示确认对话框
    int screenWidth;
    /**
     * Stays null until a class is chosen. While it is null, onRefresh does not load students, and
     * it is passed to the history screen as an extra.
     */
    Banner2 selectedClass = null;// 选中的班级
    LoadingDialog loadingDialog = new LoadingDialog();
    /**
     * "老师签到"中全选时额外计入选中数目的条目个数
     */
    int teacherSignCount;
    /**
     * "自助签到"中全选时额外计入选中数目的条目个数
     */
    int selfSignCount;
    /**
     * 是否处于全选状态
     */
    private boolean allSelected;
    private GestureDetector gestureDetector;
    GvRefreshGridView refreshGridView;
    private GridView gridView;
    SelectableItemAdapter signAdapter;
    ArrayList<Lesson> signedStudents;
    ApiClient apiClient;
    private ImageView selectAllIcon;
    private TextView firstTab;
    private TextView secondTab;
    private Button submitButton;
    ListView classListView;
    SelectionAdapter classListAdapter;
    ArrayList<Banner2> classInfos;
    /**
     * 处理手势滑屏类
     */
    GestureDetector.SimpleOnGestureListener gestureListener = new SwipeGestureListener(this);
    /**
     * 班级选择监听类
     */
    EntryClickListener classSelectListener = new ManuallySignItemClickListener(this);


    @Override
    protected void initLayout() {
        // Tabs, submit button and select-all row are wired before the adapter, because
        // updateTabContent and updateSignCount read submitButton and selectAllIcon.
        setContentView(R.layout.activity_self_sign0);

        classListView = (ListView) findViewById(R.id.lv_class_names);

        selectAllIcon = (ImageView) findViewById(R.id.iv_select_all);
        firstTab = (TextView) findViewById(R.id.tv_teacher_sign);
        secondTab = (TextView) findViewById(R.id.tv_self_sign);

        firstTab.setText(R.string.teacher_sign);
        secondTab.setText(R.string.self_sign);

        submitButton = (Button) findViewById(R.id.btn_submit);

        findViewById(R.id.iv_titlebar_left).setOnClickListener(this);

        firstTab.setOnClickListener(this);
        secondTab.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Submit stays disabled until updateSignCount receives a positive count.
        submitButton.setEnabled(false);
        submitButton.setText(R.string.teacher_sign);// 默认为"老师签到"

        ((ImageView) findViewById(R.id.iv_titlebar_right))
                .setImageResource(R.drawable.btn_teacher_sign_edit_class_expand);
        findViewById(R.id.iv_titlebar_right).setOnClickListener(this);
        findViewById(R.id.tv_class_name).setOnClickListener(this);
        findViewById(R.id.btn_teacher_sign_refresh).setOnClickListener(this);
        findViewById(R.id.ll_select_all).setOnClickListener(this);

        refreshGridView = (GvRefreshGridView) findViewById(R.id.gtv_sign_state);
        gridView = (GridView) refreshGridView.getRefreshableView();
        signedStudents = new ArrayList<Lesson>();
        signAdapter = new SelectableItemAdapter(this, this.signedStudents);
        signAdapter.setListener(this);
        // Starts in edit mode because isFirstTab is true at first; both tab switches reset the
        // mode.
        signAdapter.setEditMode(isFirstTab);
        gridView.setAdapter(signAdapter);
        refreshGridView.setOnRefreshListener(this);

        // Fills the status texts from the adapter's still-empty list before any data is loaded.
        updateTabContent();

        apiClient = new ApiClient();
        apiClient.setListener(this);
        apiClient.loadSignRecords("", 15);

        // The loading dialog is shown just before refreshSignData, and the refresh button repeats
        // the same pair.
        loadingDialog.show(this);
        apiClient.refreshSignData();

        screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Created last; dispatchTouchEvent passes every single-finger event to it.
        gestureDetector = new GestureDetector(this, gestureListener);
    }

    @Override
    protected void initAfterLogin() {

    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Multi-touch events skip the swipe detector so pinch and similar gestures reach the views
        // unchanged.
        if (ev.getPointerCount() > 1) {// 多指操作直接交给父类处理
            return super.dispatchTouchEvent(ev);
        }
        // When SwipeGestureListener consumes the event, it is not dispatched to child views.
        if (gestureDetector.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    final void toggleClassList() {// 显示或隐藏“班级列表”
        // The animation is chosen from the visibility before the change. A visible list rolls out,
        // a hidden one rolls in. SlideAnimationListener gets that same starting state.
        boolean isVisible = classListView.getVisibility() == View.VISIBLE;
        Animation animation = null;
        if (isVisible) {
            animation = AnimationUtils.loadAnimation(this, R.anim.roll_out_from_top);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.roll_in_from_top);
        }
        // A fixed 400 ms duration overrides whatever the animation resource sets.
        animation.setDuration(400);
        SlideAnimationListener listener = new SlideAnimationListener(this, isVisible);
        animation.setAnimationListener(listener);
        classListView.startAnimation(animation);
        ImageView expandIcon = (ImageView) findViewById(R.id.iv_classname_expand);
        // Fades the expand icon in only when the list was hidden, meaning it is about to open.
        ImageAnimator.fadeIn(this, expandIcon, !isVisible);// 展开按钮的动画
    }

    final void updateTabContent() {// 更新模块一、模块二的文本内容

        // Returns early when the adapter does not exist yet or countSelections returns null,
        // leaving the texts unchanged.
        if (signAdapter == null) {
            return;
        }

        SelectionCounts counts = signAdapter.countSelections();
        if (counts == null) {
            return;
        }

        TextView resultText1 = (TextView) findViewById(R.id.tv_state_01);
        TextView resultText2 = (TextView) findViewById(R.id.tv_state_02);
        TextView resultText3 = (TextView) findViewById(R.id.tv_state_03);
        if (isFirstTab) {// "老师签到"
            ((TextView) findViewById(R.id.tv_module_title)).setText(R.string.showed);
            submitButton.setText(R.string.teacher_sign);

            resultText1.setText("");
            // Templates are filled by replacing "%d" with the number. With 5 checked items, a
            // template holding "%d" shows 5 in its place.
            resultText2.setText(getString(R.string.checked_records).replace("%d",
                    counts.checkedCount + ""));
            resultText3.setText("");

        } else {// "自助签到"
            ((TextView) findViewById(R.id.tv_module_title)).setText(R.string.sign_state);
            submitButton.setText(R.string.self_sign);
            // Self-sign mode fills all three lines with the adapter's checked, partial and
            // unchecked counts.
            resultText1.setText(getString(R.string.sign_success_records).replace("%d",
                    counts.checkedCount + ""));
            resultText2.setText(getString(R.string.sign_part_succeed_records).replace("%d",
                    counts.partialCount + ""));
            resultText3.setText(getString(R.string.sign_failure_records).replace("%d",
                    counts.uncheckedCount + ""));
        }
    }

    final void selectFirstTab() {// 显示“老师签到”

        // Tab switches are ignored until rl_module_01 is visible, and also when this tab is
        // already active.
        boolean isLayoutReady = findViewById(R.id.rl_module_01).getVisibility() == View.VISIBLE;

        if (!isLayoutReady || isFirstTab) {
            return;
        }
        // isFirstTab is set before updateSignCount, so an empty selection resets teacherSignCount,
        // the counter of the tab being entered.
        isFirstTab = true;

        firstTab.setTextColor(Color.parseColor("#42b8fc"));
        firstTab.setBackgroundResource(R.drawable.btn_teacher_sign_blue_left);

        secondTab.setTextColor(Color.parseColor("#ffffff"));
        secondTab.setBackgroundResource(R.drawable.btn_teacher_sign_white_right);

        if (signAdapter != null) {
            signAdapter.setEditMode(isFirstTab);
            // The adapter's current selection size drives the button. With nothing selected, the
            // tab counter is cleared and the select-all icon is reset.
            updateSignCount(signAdapter.getSelectedItems().size());
            signAdapter.notifyDataSetChanged();
        }

        updateTabContent();
    }

    final void selectSecondTab() {// 显示“自助签到”

        boolean isLayoutReady = findViewById(R.id.rl_module_01).getVisibility() == View.VISIBLE;

        // isFirstTab is flipped before updateSignCount here too, so an empty selection clears
        // selfSignCount.
        if (isLayoutReady && isFirstTab) {// 仅当存在UI元素且当前是“老师签到”状态时才能切换
            isFirstTab = false;

            secondTab.setTextColor(Color.parseColor("#42b8fc"));
            secondTab.setBackgroundResource(R.drawable.btn_teacher_sign_blue_right);

            firstTab.setTextColor(Color.parseColor("#ffffff"));
            firstTab.setBackgroundResource(R.drawable.btn_teacher_sign_white_left);

            if (signAdapter != null) {
                signAdapter.setEditMode(isFirstTab);
                updateSignCount(signAdapter.getSelectedItems().size());
                signAdapter.notifyDataSetChanged();
            }

            updateTabContent();
        }
    }

    void updateSignCount(int count) {// 更新提交按钮的条目数量以及全选图标
        // -1 means no change. It is passed when onItemSelected opens a confirmation dialog instead
        // of toggling an item, and when the select-all branch is skipped.
        if (count == -1) {// do nothing
        } else if (count > 0) {
            // A positive count only enables submit and shows the number; the select-all icon keeps
            // its current look.
            submitButton.setEnabled(true);
            ((TextView) findViewById(R.id.tv_teach_sign_total)).setText(count + "");

        } else {
            // Zero or a negative count clears only the counter of the current tab, then disables
            // submit and shows the plain checkbox.
            if (isFirstTab) {
                teacherSignCount = 0;
            } else {
                selfSignCount = 0;
            }
            submitButton.setEnabled(false);
            ((TextView) findViewById(R.id.tv_teach_sign_total)).setText("0");
            selectAllIcon.setBackgroundResource(R.drawable.checkbox_normal);
        }
    }

    void setupClassList(ArrayList<Banner2> banners) {
        // Builds a new adapter on each call. Row clicks go to classSelectListener.
        classListAdapter = new SelectionAdapter(this, R.layout.classlist_item_child, banners);
        classListAdapter.setListener(classSelectListener);
        classListView.setAdapter(classListAdapter);
    }

    private void showSingleSignDialog(Lesson lesson) {// 点对点签到对话框
        if (dialog != null && dialog.isShowing()) {// 对话框已显示时不再弹出
            return;
        }
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_teacher_sign, null);

        TextView nameText = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        String wholeText;
        if (isFirstTab) {
            wholeText = getString(R.string.confirm_teacher_sign_template);
        } else {
            wholeText = getString(R.string.confirm_self_sign_template);
        }
        // The "%s" placeholder is replaced by the lesson summary. indexOf then finds the first
        // place that summary appears, and that range is colored blue.
        wholeText = wholeText.replace("%s", lesson.getSummary());
        int start = wholeText.indexOf(lesson.getSummary());
        int end = start + lesson.getSummary().length();
        SpannableStringBuilder style = new SpannableStringBuilder(wholeText);
        style.setSpan(new ForegroundColorSpan(Color.parseColor("#42b8fc")), start, end,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        nameText.setText(style);

        View cancelButton = dialogLayout.findViewById(R.id.btn_cancel);
        View confirmButton = dialogLayout.findViewById(R.id.btn_confirm);
        OnClickListener dialogListener = new ManuallySignChooseItemClickListener(this, lesson);
        cancelButton.setOnClickListener(new ManuallySignDismissClickListener(this));
        confirmButton.setOnClickListener(dialogListener);

        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogLayout);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Width is 85% of the screen, computed with whole numbers and multiplied first. For
        // example, 1080 * 85 / 100 = 918 pixels.
        dialog.getWindow().setLayout(metrics.widthPixels * 85 / 100, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private void showBatchDialog(ArrayList<Lesson> lessonList) {// 批量签到弹框
        if (dialog != null && dialog.isShowing()) {// 对话框已显示时不再弹出
            return;
        }
        View dialogLayout = getLayoutInflater().inflate(R.layout.dialog_teacher_sign_batch, null);
        TextView numberText = (TextView) dialogLayout.findViewById(R.id.tv_title);

        if (isFirstTab) {
            numberText
                    .setText(getString(R.string.confirm_teacher_sign_batch_title).replace("%d",
                            lessonList.size() + ""));
        } else {
            numberText.setText(getString(R.string.confirm_self_sign_batch_title).replace("%d",
                    lessonList.size() + ""));
        }

        TextView nameText = (TextView) dialogLayout.findViewById(R.id.tv_dialog_message);
        // The names line scrolls inside its TextView, so a long batch stays within the dialog
        // height.
        nameText.setMovementMethod(ScrollingMovementMethod.getInstance());
        String childrenNames = "";
        // Joins summaries with commas, leaving none after the last one. [A, B, C] gives "A,B,C",
        // and a single item gives just its summary.
        for (int i = 0; i < lessonList.size(); i++) {
            childrenNames += lessonList.get(i).getSummary();
            if (i < lessonList.size() - 1) {
                childrenNames += ",";
            }
        }
        nameText.setText(childrenNames);

        View cancelButton = dialogLayout.findViewById(R.id.btn_cancel);
        View confirmButton = dialogLayout.findViewById(R.id.btn_confirm);
        // The confirm listener gets the same list object the adapter returned, not a copy made
        // here.
        OnClickListener dialogListener = new ManuallySignConfirmClickListener(this, lessonList);
        cancelButton.setOnClickListener(new ManuallySignCancelClickListener(this));
        confirmButton.setOnClickListener(dialogListener);

        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogLayout);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        dialog.getWindow().setLayout(metrics.widthPixels * 85 / 100, LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_class_name:// 显示或隐藏班级列表
                toggleClassList();
                break;
            case R.id.tv_teacher_sign:// 显示"老师签到"
                selectFirstTab();
                break;
            case R.id.tv_self_sign:// 显示"自助签到"
                selectSecondTab();
                break;
            case R.id.btn_teacher_sign_refresh:// 刷新列表
                loadingDialog.show(this);
                apiClient.refreshSignData();
                break;
            case R.id.ll_select_all:// 全选
                if (signAdapter == null) {
                    break;
                }
                // Stays -1 only when neither branch sets it; both branches below replace it.
                int selectionCount = -1;
                if (!allSelected) {
                    allSelected = true;
                    selectAllIcon.setBackgroundResource(R.drawable.checkbox_all_select);
                    selectionCount = signAdapter.selectAll();
                    if (isFirstTab) {// 使“已签到”的条目也记入选中数目
                        // Adds the tab's extra counter to the count from selectAll. If selectAll
                        // returns 4 and teacherSignCount is 2, the button shows 6.
                        selectionCount += teacherSignCount;
                    } else {
                        selectionCount += selfSignCount;
                    }
                } else {
                    allSelected = false;
                    selectAllIcon.setBackgroundResource(R.drawable.checkbox_normal);// 恢复默认图
                    // Whatever clearSelection returns goes to updateSignCount. A value of 0 also
                    // resets the current tab's counter and the icon.
                    selectionCount = signAdapter.clearSelection();
                }
                updateSignCount(selectionCount);
                signAdapter.notifyDataSetChanged();// 更新选择状态
                break;
            case R.id.btn_submit:// 批量签到进行中
                if (signAdapter != null) {
                    ArrayList<Lesson> selectedItems = signAdapter.getSelectedItems();
                    // The batch dialog opens only for a non-empty selection, so submit with
                    // nothing selected does nothing.
                    if (selectedItems != null && selectedItems.size() > 0) {
                        showBatchDialog(selectedItems);
                    }
                }
                break;
            case R.id.iv_titlebar_left:
                KBBApplication.getInstance().setAppVisible(false);
                this.finish();
                break;
            case R.id.iv_titlebar_right:// 跳转到历史记录界面
                Intent intent_history = new Intent(ManuallySignActivity.this,
                        RollCallHistoryActivity.class);
                // classInfos and selectedClass are passed as extras even when still null.
                intent_history.putExtra("classInfos", classInfos);
                intent_history.putExtra("selectedClass", selectedClass);
                KBBApplication.getInstance().setAppVisible(false);
                startActivity(intent_history);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemSelected(Lesson item) {// 单项签到
        if (item == null || signAdapter == null) {
            return;
        }
        int selectionCount = -1;
        if (isFirstTab) {// "老师签到"模式
            // Teacher mode: a finished item is always toggled, and teacherSignCount drops by one
            // when its score is 1. An unfinished item with score 1 opens the single confirmation
            // dialog instead. Any other unfinished item is toggled.
            if (item.isFinished()) {
                if (item.getScore() == 1) {
                    teacherSignCount--;
                }
                selectionCount = signAdapter.toggleItem(item);
            } else {
                if (item.getScore() != 1) {
                    selectionCount = signAdapter.toggleItem(item);
                } else {
                    showSingleSignDialog(item);
                }
            }
        } else {// “自助签到”模式
            // Self mode mirrors teacher mode, using isLocked and getSortOrder. An unlocked item
            // with sort order 1 opens the dialog. A locked item is toggled, and selfSignCount
            // drops by one when its sort order is 1.
            if (!item.isLocked()) {
                if (item.getSortOrder() != 1) {
                    selectionCount = signAdapter.toggleItem(item);
                } else {
                    showSingleSignDialog(item);
                }
            } else {// 已锁定
                if (item.getSortOrder() == 1) {
                    selfSignCount--;
                }
                selectionCount = signAdapter.toggleItem(item);
            }
        }
        // After a dialog opens, selectionCount is still -1, so the counts stay as they were until
        // the dialog is handled.
        updateSignCount(selectionCount);
        signAdapter.notifyDataSetChanged();
    }

    @Override
    protected void userTickoff() {

    }

    @Override
    public void onResponse(int requestCode, String errorCode, Object data) {
        // runOnUiThread runs the runnable at once when called on the main thread, otherwise it
        // queues it. From another thread, super.onResponse may therefore run before the runnable.
        runOnUiThread(new ManuallySignResultRunnable(this, requestCode, errorCode, data));
        super.onResponse(requestCode, errorCode, data);
    }

    @Override
    public void onBackPressed() {
        KBBApplication.getInstance().setAppVisible(false);
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {// 班级项目列表下拉
        // Loads students of the selected class by its summary. Without a class or client,
        // ManuallySignRefreshRunnable is posted after 500 ms through the title-bar view's message
        // queue.
        if (apiClient != null && selectedClass != null) {
            apiClient.loadClassStudents("", selectedClass.getSummary());
        } else {
            View contentView = findViewById(R.id.iv_titlebar_left);
            contentView.postDelayed(new ManuallySignRefreshRunnable(this), 500);
        }
    }

}
