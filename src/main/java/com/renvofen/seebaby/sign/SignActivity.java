/*
 * Hosts a three-tab sign screen whose fragments are created on first use and switched by hiding
 * the rest. Header clicks check radio buttons, and the radio group callback maps the checked id to
 * showTab. showTab adds the tab's fragment once, shows it through showFragment and recolors the
 * titles. A static instance, set in initLayout and cleared in onDestroy, lets closeSignActivity
 * finish the screen from outside. The leader extra hides the middle header and picks the third
 * tab's fragment.
 */
package com.renvofen.seebaby.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elraro.util.KBBApplication;
import com.ui.base.MyRadioGroup;
import com.ui.base.OnTabCheckedListener;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class SignActivity extends BaseActivity implements View.OnClickListener, OnTabCheckedListener {

    /**
     * Holds the live activity for closeSignActivity; it is null before initLayout and after
     * onDestroy.
     */
    private static SignActivity instance = null;

    private TextView[] tabTitleViews;
    private RadioButton[] tabRadioButtons;

    private Fragment firstFragment;
    private Fragment secondFragment;
    private Fragment thirdFragment;
    /**
     * Every fragment added so far, in creation order; showFragment hides all entries except the
     * target.
     */
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    /**
     * Does nothing when no instance is live; otherwise it marks the app not visible and finishes
     * that instance.
     */
    public static void closeSignActivity() {
        if (instance != null) {
            KBBApplication.getInstance().setAppVisible(false);
            instance.finish();
        }
    }

    /**
     * idx must be 0, 1 or 2, because it also indexes tabTitleViews, which holds three entries.
     */
    private void showTab(int idx) {
        switch (idx) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = new SignCalendarFragment();
                    // The add commit here and the hide/show commit in showFragment are separate
                    // transactions, queued in this order.
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, firstFragment).commit();
                    fragments.add(firstFragment);
                }
                showFragment(firstFragment);
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = new SignTabFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, secondFragment).commit();
                    fragments.add(secondFragment);
                }
                showFragment(secondFragment);
                break;
            case 2:
                if (thirdFragment == null) {
                    // The extra is read only when this fragment is first created, so the choice
                    // holds for this activity instance.
                    boolean admin = getIntent().getBooleanExtra("leader", false);
					thirdFragment = admin ? new SignHistoryFragment() : new MonthAttendanceFragment();
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content, thirdFragment).commit();
                    fragments.add(thirdFragment);
                }
                showFragment(thirdFragment);
                break;
        }

        // Resetting every title first leaves only the selected tab highlighted, whatever was
        // selected before.
        for (TextView textView : tabTitleViews) {
            textView.setTextColor(Color.parseColor("#888888"));
        }
        tabTitleViews[idx].setTextColor(Color.parseColor("#42B8FC"));
    }

    /**
     * Passes the admin flag as the leader extra that initLayout and showTab read.
     */
    public static void startSignActivity(Context context, boolean admin) {
        Intent intent = new Intent(context, SignActivity.class);
        intent.putExtra("leader", admin);
        KBBApplication.getInstance().setAppVisible(false);
        context.startActivity(intent);
    }

    /**
     * A null fragment is ignored. Exceptions while building or committing the transaction are
     * printed and swallowed, so visibility stays as it was.
     */
    private void showFragment(Fragment fragment) {
        if (fragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                for (Fragment item : fragments) {
                    if (item != null) {
                        if (item != fragment) {
                            transaction.hide(item);
                        }
                    }
                }
                transaction.show(fragment);
                transaction.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.sign_activity_layout);
        instance = this;
        // Without the leader extra, the middle tab header is hidden and cannot be clicked.
        if (!getIntent().getBooleanExtra("leader", false))
            findViewById(R.id.rlTab3).setVisibility(View.GONE);

        findViewById(R.id.rlTab1).setOnClickListener(this);
        findViewById(R.id.rlTab3).setOnClickListener(this);
        findViewById(R.id.rlTab5).setOnClickListener(this);

        // Index i in tabTitleViews and tabRadioButtons refers to the same tab, and that tab is
        // opened by showTab(i).
        tabTitleViews = new TextView[3];
        tabTitleViews[0] = (TextView) findViewById(R.id.tvTab1);
        tabTitleViews[1] = (TextView) findViewById(R.id.tvTab3);
        tabTitleViews[2] = (TextView) findViewById(R.id.tvTab5);

        tabTitleViews[0].setText(R.string.txt_sign);
        tabTitleViews[1].setText(R.string.txt_all_records);
        tabTitleViews[2].setText(R.string.txt_notalk_online);

        tabRadioButtons = new RadioButton[3];
        tabRadioButtons[0] = (RadioButton) findViewById(R.id.radio1);
        tabRadioButtons[1] = (RadioButton) findViewById(R.id.radio3);
        tabRadioButtons[2] = (RadioButton) findViewById(R.id.radio5);

        ((MyRadioGroup) findViewById(R.id.rgHomeGroup))
                .setOnCheckedChangeListener(this);
        // Checked only after the listener is set, so the change can reach onTabChecked and
        // open tab 0.
        tabRadioButtons[0].setChecked(true);
    }

    @Override
    protected void initAfterLogin() {
    }

    @Override
    public void onBackPressed() {
        // Back goes through closeSignActivity, so the app-visible flag is set false before
        // finishing.
        closeSignActivity();
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.rlTab1:
                    tabRadioButtons[0].setChecked(true);
                    break;
                case R.id.rlTab3:
                    tabRadioButtons[1].setChecked(true);
                    break;
                case R.id.rlTab5:
                    tabRadioButtons[2].setChecked(true);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared so that closeSignActivity cannot reach a destroyed activity.
        instance = null;
        super.onDestroy();
    }

    @Override
    protected void userTickoff() {
    }

    @Override
    public void onTabChecked(MyRadioGroup ragroup, int checkid) {
        try {
            switch (checkid) {
                case R.id.radio1:
                    showTab(0);
                    return;
                case R.id.radio3:
                    showTab(1);
                    return;
                case R.id.radio5:
                    showTab(2);
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
