/*
 * Shows a map with the user's own position and the chosen school bus, and lets the user switch
 * buses, jump to either position or call the number stored on the bus. onCreate requests the bus
 * list in pages of 50. onResponse gathers the pages into busList, and selectBusById then picks the
 * bus saved in preferences for the current user and school, or else the first one, and requests
 * its info; that response goes to ResponseRunnable on the UI thread. The static instance lets
 * BusListActivity push a fresh list through setBusList, and lets selectBus change the choice from
 * outside. Location fixes are taken in a(AMapLocation) only between a(r) and a(), and adjustCamera
 * frames the view once both positions are known.
 */
package com.renvofen.seebaby.bus;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.p;
import com.amap.api.maps2d.q;
import com.amap.api.maps2d.r;
import com.api.request.ApiClient;
import com.api.request.ResponseListener;
import com.elraro.entity.Category2;
import com.elraro.entity.dto.ItemList2;
import com.elraro.util.KBBApplication;
import com.elraro.util.PrefsHelper;
import com.elraro.util.ToastUtils;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class BusMapActivity extends BaseActivity implements View.OnClickListener,
        com.amap.api.location.e, q, ResponseListener {
    ApiClient request;

    private MapView mapView;
    /**
     * Obtained from mapView once in initMap; the other map calls in this class use it after that.
     */
    private com.amap.api.maps2d.a_2 aMap;
    private com.amap.api.location.f locationManager;
    private r locationListener;

    /**
     * Holds the bus marker, which is created on the first updateBusMarker call and moved on later
     * calls.
     */
    private com.amap.api.maps2d.model.c locationMarker;

    private double myLat;
    private double myLng;
    private double busLat;
    private double busLng;

    /**
     * Set by selectBus from its type argument.
     */
    int busType = 10000;
    /**
     * Set once a bus has been chosen through selectBus; onResume then queues message -999 on the
     * handler.
     */
    boolean hasBus = false;
    /**
     * 是否在前台
     */
    boolean isResumed = false;

    /**
     * Set when a location fix is accepted in a(AMapLocation); it is never cleared.
     */
    private boolean located = false;
    /**
     * Set by updateBusMarker and cleared by selectBus, so a new bus counts as placed only after
     * its first position arrives.
     */
    private boolean busPositioned = false;
    /**
     * Set once adjustCamera has framed both positions; selectBus clears it so a newly chosen bus
     * gets framed again.
     */
    private boolean cameraAdjusted = false;

    /**
     * 班车列表
     */
    private ArrayList<Category2> busList = new ArrayList<Category2>();
    /**
     * Counts bus list pages received; the next page request asks for pageIndex + 1.
     */
    private int pageIndex = 0;
    /**
     * 当前选中的班车
     */
    Category2 selectedBus = null;

    /**
     * Loading dialog shown in onCreate while the bus list loads.
     */
    LoadingDialog progressHelper = new LoadingDialog();
    /**
     * Message -999 on this handler is queued in onResume when hasBus is set, and removed in
     * onPause.
     */
    Handler handler = new BusMapMessageHandler(this);
    TextView infoText;
    Dialog dialog;

    /**
     * Runs only while the activity is in the foreground. It stores the bus position, creates or
     * moves the marker, then lets adjustCamera frame it.
     */
    void updateBusMarker(double lat, double lng) {
        if (isResumed) {
            busLat = lat;
            busLng = lng;

            busPositioned = true;
            if (locationMarker == null) {
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.a(new LatLng(lat, lng));
                markerOption.a(false);
                try {
                    markerOption.a(com.amap.api.maps2d.model.a_2
                            .a(getLayoutInflater().inflate(R.layout.map_bus, null)));
                } catch (Exception e) {
                }
                // Anchors the marker image at its centre, half its width and half its height.
                markerOption.a(0.5f, 0.5f);
                locationMarker = aMap.a(markerOption);
            } else {
                locationMarker.a(new LatLng(lat, lng));
                locationMarker.a(true);

                aMap.c();
            }

            adjustCamera();
        }
    }

    /**
     * Hands the work to BusInfoUpdateTask on the UI thread, so callers need not be on that thread.
     */
    private void showBusOnMap(final Category2 category) {
        runOnUiThread(new BusInfoUpdateTask(this, category));
    }

    /**
     * The live map screen, set in onCreate and cleared in onDestroy; while it is null, the static
     * methods below do not change any screen.
     */
    static BusMapActivity instance = null;

    /**
     * Stores under the key userId + "myself_userid" + school id, both read from preferences. For
     * example, user "u1" and school "s9" give the key "u1myself_userids9". Nothing is saved when
     * either value is empty, and failures are ignored.
     */
    public static void saveBusId(int busId) {
        try {
            PrefsHelper prefsHelper = new PrefsHelper(null);
            String babyId = prefsHelper.getString(
                    "Schoolid");
            String userId = prefsHelper.getString(
                    "myself_userid");
            if (!TextUtils.isEmpty(babyId) && !TextUtils.isEmpty(userId)) {
                prefsHelper.putInt(userId
                        + "myself_userid"
                        + babyId, busId);
            }
        } catch (Exception e) {

        }

    }

    /**
     * Always saves the id. Only when a map screen is live does it switch the selection, hide the
     * info text and the old marker, and reset busPositioned and cameraAdjusted so the next bus
     * position is framed again.
     */
    public static void selectBus(Category2 category, int type) {
        if (category != null) {
            try {
                saveBusId(category.getLevel());

                if (instance != null) {
                    instance.selectedBus = category;

                    instance.infoText.setVisibility(View.GONE);
                    instance.showBusOnMap(category);
                    instance.busType = type;
                    instance.hasBus = true;
                    instance.cameraAdjusted = false;
                    instance.busPositioned = false;
                    if (instance.locationMarker != null) {
                        instance.locationMarker.a(false);
                    }
                    try {
                        // Drops any entry with the same id before the bus is put first, so the
                        // list holds it once. The loop breaks right after the removal, before the
                        // iterator moves on.
                        for (Category2 bus : instance.busList) {
                            if (bus.getLevel() == category.getLevel()) {
                                instance.busList.remove(bus);
                                break;
                            }
                        }
                    } catch (Exception e) {

                    }

                    instance.busList.add(0, category);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Shows at most one dialog: a call is ignored while the previous one is still showing. Its
     * width is 90% of the screen, e.g. 972 px on a display 1080 px wide.
     */
    private void showMessageDialog(final String number) {
        try {
            if (dialog == null || !dialog.isShowing()) {
                View oConvertView = getLayoutInflater().inflate(
                        R.layout.custom_alert_dialog, null);
                ((TextView) oConvertView.findViewById(R.id.textView2))
                        .setText(number);
                ((TextView) oConvertView.findViewById(R.id.genderMaleButton))
                        .setText(R.string.call);
                // One listener serves both the cancel and the call buttons and is given the number
                // to dial.
                BusCallClickListener oLoginDialogClickListener =
                        new BusCallClickListener(this, number);

                oConvertView.findViewById(R.id.genderCancelButton)
                        .setOnClickListener(oLoginDialogClickListener);
                oConvertView.findViewById(R.id.genderMaleButton)
                        .setOnClickListener(oLoginDialogClickListener);
                dialog = new Dialog(this, R.style.StandardDialog);
                dialog.setContentView(oConvertView);
                dialog.getWindow().setWindowAnimations(
                        R.style.PopMenuAnimation);

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay()
                        .getMetrics(dm);

                dialog.getWindow().setLayout(
                        (int) (0.9 * dm.widthPixels),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the bus with the saved id to the front of the given list and installs the list on the
     * map screen. When no map screen exists the list is dropped, and the current selection is
     * never changed here.
     */
    public static void setBusList(ArrayList<Category2> busList) {
        try {
            if (instance != null) {
                int busId = getSavedBusId();
                for (Category2 bus : busList) {
                    if (busId == bus.getLevel()) {
                        busList.remove(bus);
                        busList.add(0, bus);
                        break;
                    }
                }
                instance.busList = busList;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the id under the same key that saveBusId writes; it returns -1 when nothing is stored
     * or the read throws.
     */
    public static int getSavedBusId() {
        int busId = -1;
        try {
            PrefsHelper prefsHelper = new PrefsHelper(null);
            String babyId = prefsHelper.getString("Schoolid");
            String userId = prefsHelper.getString("myself_userid");
            busId = prefsHelper.getIntOrDefault(userId
                    + "myself_userid"
                    + babyId, -1);
            Log.d("333","get bus id:"+busId);
            Log.d("333","get bus babyId:"+babyId);
            Log.d("333","get bus userId:"+userId);
        } catch (Exception e) {
            busId = -1;
        }
        return busId;
    }

    @Override
    protected void customFinishActivity(Intent intent) {
        finish();
    }

    @Override
    protected void initAfterLogin() {

    }

    void showInfoText(int hintId) {
        infoText.setText(hintId);
        infoText.setVisibility(View.VISIBLE);
    }

    void showInfoText(String text) {
        infoText.setText(text);
        infoText.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initLayout() {

    }

    /**
     * Fetches the map and styles it only on the first call.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            setupLocationStyle();
        }
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        try {
            myLocationStyle.a(com.amap.api.maps2d.model.a_2
                    .a(getLayoutInflater().inflate(R.layout.map_location, null)));
        } catch (Exception e) {
        }
        myLocationStyle.a(1.0f);
        myLocationStyle.b(0);
        // Fill colour with alpha 50 out of 255, so it is mostly transparent.
        myLocationStyle.a(Color.argb(50, 66, 184, 252));
        aMap.a(myLocationStyle);

        aMap.a(this);
        //显示默认的定位按钮
        aMap.a().a(true);
        //可触发定位并显示当前位置
        aMap.a(true);
    }

    /**
     * Frames the camera only until cameraAdjusted is set. When only one position is known, it
     * zooms to 15 on that position without setting the flag, so a later call can still frame both.
     */
    private void adjustCamera() {
        try {
            if (!cameraAdjusted && located && busPositioned) {
                cameraAdjusted = true;
                // 按自己与班车之间的距离选择缩放级别
                double diff = Math.max(Math.abs(busLat - myLat), Math.abs(busLng - myLng)) * 1000;
                double zoom = 16;
                if (diff < 2) zoom = 18;
                else if (diff < 4) zoom = 17;
                else if (diff < 6) zoom = 16;
                else if (diff < 16) zoom = 15;
                else if (diff < 25) zoom = 14;
                else if (diff < 50) zoom = 13;
                else if (diff < 120) zoom = 12;
                else if (diff < 250) zoom = 11;
                else if (diff < 400) zoom = 10;
                else if (diff < 800) zoom = 9;
                else zoom = 8;
                // Every band picks a zoom from 9 to 18, except the fallback of 8 when diff is 800
                // or more; that case centres on the user at zoom 8 instead of the midpoint.
                if (zoom > 8 && zoom < 19)
                    aMap.a(p.a(new LatLng((busLat + myLat) / 2, (busLng + myLng) / 2), (float) zoom), 1000, null);
                else
                    aMap.a(p.a(new LatLng(myLat, myLng), 8f), 1000, null);

            } else if (!cameraAdjusted && located) {
                // No target is given, so only the zoom changes.
                aMap.a(p.a(15f), 1000, null);
            } else if (!cameraAdjusted && busPositioned) {
                aMap.a(p.a(new LatLng(busLat, busLng), 15f), 1000, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoBusInfo() {
        runOnUiThread(new BusMapHideTask(this));
    }

    /**
     * Falls back to the first bus, and saves its id, when no id is saved or the saved bus is not
     * in the list. The saved bus, when found, is moved to the front; the chosen bus is then drawn
     * and its info is requested.
     */
    private void selectBusById() {
        try {
            if (busList == null || busList.isEmpty()) {
                showNoBusInfo();
            } else {
                int busId = getSavedBusId();
                if (busId >= 0) {
                    for (Category2 in : busList) {
                        // getLevel() serves as the bus id in all comparisons and saves.
                        if (busId == in.getLevel()) {
                            selectedBus = in;
                            busList.remove(in);
                            busList.add(0, in);
                            break;
                        }
                    }
                } else {
                    selectedBus = busList.get(0);
                    saveBusId(selectedBus.getLevel());
                }
                if (selectedBus == null) {
                    selectedBus = busList.get(0);
                    saveBusId(selectedBus.getLevel());
                }
                showBusOnMap(selectedBus);
                request.getBusInfo("", selectedBus.getLevel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void userTickoff() {

    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.common_back:
                    KBBApplication.getInstance().setAppVisible(false);
                    finish();
                    break;
                case R.id.common_title_right:
                    KBBApplication.getInstance().setAppVisible(false);
                    // Passes the current list as the "busInfos" extra that BusListActivity reads
                    // in initLayout.
                    startActivity(new Intent(this, BusListActivity.class)
                            .putExtra("busInfos", busList));
                    break;
                case R.id.myHead:
                    if (located) {
                        // Pans to the user without changing the zoom; this works only after a fix
                        // has been accepted.
                        aMap.a(p.a(new LatLng(myLat, myLng)), 1000, null);
                    } else {
                        ToastUtils.showToast(this, R.string.location_not_ready);
                    }
                    break;
                case R.id.bus:
                    if (busPositioned) {
                        aMap.a(p.a(new LatLng(busLat, busLng)), 1000, null);
                    } else {
                        // Until the bus has a position, this repeats the info text as a toast, but
                        // only if that text is showing.
                        if (infoText.getVisibility() == View.VISIBLE) {
                            ToastUtils.showToast(this, infoText.getText().toString());
                        }
                    }
                    break;
                case R.id.call_leader:
                    if (selectedBus == null) {
                        ToastUtils.showToast(this, R.string.no_bus_selected);
                    } else {
                        // The bus's icon field holds the number to call; if it is empty, a toast
                        // is shown instead.
                        if (TextUtils.isEmpty(selectedBus.getIcon())) {
                            ToastUtils.showToast(this, R.string.no_bus_number);
                        } else {
                            showMessageDialog(selectedBus.getIcon());
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_map);
        // Published first, so that setBusList and selectBus can reach this screen.
        instance = this;
        findViewById(R.id.common_back).setOnClickListener(this);
        findViewById(R.id.call_leader).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_title)).setText(
                getIntent().getStringExtra("title"));

        TextView right = (TextView) findViewById(R.id.common_title_right);
        right.setOnClickListener(this);
        right.setText(R.string.title_activity_bus_list);

        findViewById(R.id.common_img_back).setVisibility(View.GONE);
        infoText = (TextView) findViewById(R.id.textView2);
        request = new ApiClient();
        request.setListener(this);

        mapView = (MapView) findViewById(R.id.map);
        mapView.a(savedInstanceState);
        initMap();
        // Requests page 1 with 50 buses per page; onResponse asks for the later pages.
        request.getBusList("", 1, 50);
        progressHelper.show(this);
    }

    @Override
    protected void onDestroy() {
        // Clears instance only when it still points here, so a newer screen stays reachable.
        if (this == instance) {
            instance = null;
        }
        super.onDestroy();
        mapView.c();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }


    @Override
    protected void onPause() {
        // Cleared first, so updateBusMarker ignores positions while the screen is paused.
        isResumed = false;
        handler.removeMessages(-999);
        super.onPause();
        mapView.b();
        // Clears the location listener, so a(AMapLocation) drops later fixes until a(r) sets it
        // again.
        a();
    }

    @Override
    public void onResponse(int requestCode, String responseCode, Object response) {
        try {
            if (requestCode == 1197) {
                if ("-30000".equals(responseCode)) {
                    ItemList2 itemList = (ItemList2) response;
                    if ("10000".equals(itemList.getCategory())) {
                        // Example: with 70 buses, page 1 holds 50, so page 2 is requested; page 2
                        // holds 20, so selection runs. An empty page also ends paging, which
                        // covers a total that is a multiple of 50.
                        if (itemList.getItems() == null || itemList.getItems().isEmpty()) {
                            selectBusById();
                        } else {
                            pageIndex++;
                            busList.addAll(itemList.getItems());
                            if (itemList.getItems().size() >= 50) {
                                request.getBusList("",
                                        pageIndex + 1, 50);
                            } else {
                                selectBusById();
                            }
                        }
                    } else {
                        // Any other category or response code runs BusMapHideTask on the UI
                        // thread.
                        showNoBusInfo();
                    }
                } else {
                    showNoBusInfo();
                }
            } else {
                // Every other request code, such as the bus info request, is handled on the UI
                // thread by ResponseRunnable.
                Runnable task = new ResponseRunnable(this, requestCode, responseCode, response);
                runOnUiThread(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResponse(requestCode, responseCode, response);
    }

    @Override
    protected void onResume() {
        isResumed = true;
        if (hasBus) {
            // Queues message -999 one second after resuming, but only once a bus has been chosen.
            handler.sendMessageDelayed(handler.obtainMessage(-999), 1000);
        }
        super.onResume();
        mapView.a();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.b(outState);
    }

    @Override
    public void a(AMapLocation amapLocation) {
        //如果停止了定位，则不进行响应
        Log.d("444","定位成功");
        // Fixes are dropped while no listener is stored, that is, after a() has run and before
        // a(r) runs again.
        if (null != locationListener) {
            if (amapLocation != null) {
                if (amapLocation != null
                        && amapLocation.a().a() == 0) {
                    located = true;
                    locationListener.a(amapLocation);
                    myLat = amapLocation.getLatitude();
                    myLng = amapLocation.getLongitude();
                    adjustCamera();
                } else {
                    ToastUtils.showToast(this, R.string.location_error);
                    Log.e("AmapErr", "Location ERR:" + amapLocation.a().a());
                }
            }
        }


    }

    @Override
    public void a(r onLocationChangedListener) {
        //激活设备定位
        Log.d("444","激活定位");
        // Stores the listener that a(AMapLocation) forwards fixes to. The manager is created only
        // once, and both branches then make the same b call with this activity as the callback.
        locationListener = onLocationChangedListener;
        if (locationManager == null) {
            locationManager = com.amap.api.location.f.a((Activity) this);
            locationManager.b("lbs", -1, 10, this);
        } else {
            locationManager.b("lbs", -1, 10, this);
        }
    }


    @Override
    public void a() {
        Log.d("444","停止定位");
        // Cleared first so a(AMapLocation) drops fixes; the manager is then released and is
        // recreated by the next a(r).
        locationListener = null;
        if (locationManager != null) {
            locationManager.a((com.amap.api.location.e) this);
            locationManager.b();
        }
        locationManager = null;
    }

}
