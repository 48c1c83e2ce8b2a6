/*
 * Shows a map that is either centred on coordinates passed in the intent or on the device's own
 * location, marked with a multi-image marker. Without passed coordinates, the activity registers
 * itself with the map as a location source. a(r) then starts a location manager whose fixes arrive
 * in a(AMapLocation), and a() stops it; onPause also calls a(). Once a location is known,
 * txtAction returns latitude, longitude and address as the activity result. MapView's lifecycle
 * calls are forwarded from the activity's own.
 */
package com.renvofen.seebaby.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.e;
import com.amap.api.location.f;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.p;
import com.amap.api.maps2d.q;
import com.amap.api.maps2d.r;
import com.elraro.util.KBBApplication;
import com.elraro.util.ToastUtils;
import com.ui.base.util.LoadingDialog;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class AMapChatActivity extends BaseActivity implements View.OnClickListener, e, q{

	private com.amap.api.maps2d.a_2 aMap;
	private MapView mapView;
	private r locationChangedListener;
	private f locationManager;
	private com.amap.api.maps2d.model.c locationMarker;
	private double latitude,longitude;
	/**
	 * Set only from a location fix, so it stays null when coordinates come from the intent.
	 */
	private String address;
	/**
	 * True once coordinates come from the intent or a successful fix. txtAction returns a result
	 * only while this is set.
	 */
	private boolean hasLocation=false;
	
	private LoadingDialog loadingDialog=new LoadingDialog();
	
	/**
	 * 更新当前中心标注
	 */
	private void updateMarker(double latitude, double longitude){
		if (locationMarker == null) {
            ArrayList<BitmapDescriptor> giflist = new ArrayList<BitmapDescriptor>();
            giflist.add(com.amap.api.maps2d.model.a_2.a(180.0F));
            giflist.add(com.amap.api.maps2d.model.a_2.a(0.0F));
            giflist.add(com.amap.api.maps2d.model.a_2.a(120.0F));
            giflist.add(com.amap.api.maps2d.model.a_2.a(60.0F));
            MarkerOptions markerOption = new MarkerOptions();          
            markerOption.a(new LatLng(latitude,longitude));
            markerOption.a(true);
            markerOption.a(giflist);
            markerOption.a(5);
            locationMarker = aMap.a(markerOption);
        }else{
        	locationMarker.a(new LatLng(latitude,longitude));
        	aMap.c();        	
        }
	}
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_amap_chat);
		
		((TextView)findViewById(R.id.txtTitle)).setText(R.string.location);
		
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		mapView = (MapView) findViewById(R.id.map);
		// Saved state is forwarded to the MapView before initMap reads the map from it.
		mapView.a(bundle);		
		initMap();
		// Only false when the intent had no "latitude" extra. Only then does txtAction get a
		// listener, and the loading dialog stays until a fix arrives or a() dismisses it. With
		// passed coordinates the screen is view-only.
		if(!hasLocation){
			TextView txtSend=(TextView)findViewById(R.id.txtAction);
			txtSend.setText(R.string.action_use);
			txtSend.setOnClickListener(this);
			loadingDialog.show(this);
		}
	}
	
	private void initMap() {
		// The aMap null check makes the map set up only once.
		if (aMap == null) {
			aMap = mapView.getMap();
			// A missing "latitude" extra means "use my location". Otherwise both coordinates are
			// read, each defaulting to 0 if absent.
			if(getIntent().getExtras()==null||!getIntent().getExtras().containsKey("latitude")){
				enableMyLocation();
			}else{
				hasLocation=true;
				latitude=getIntent().getDoubleExtra("latitude", 0);
				longitude=getIntent().getDoubleExtra("longitude", 0);
				moveToLocation();
			}
		}
	}	
	
	/**
	 * Registers this activity as the map's location source and then enables it, which leads to
	 * a(r).
	 */
	private void enableMyLocation(){
        aMap.a(this);
        aMap.a().a(false);
        aMap.a(true);    
	}
	private void moveToLocation(){
		// Passes the point and 15.0F through p.a to the map, then places or moves the marker
		// there.
		aMap.a(p.a(new LatLng(latitude, longitude), 15.0F));
		updateMarker(latitude,longitude);
	}
	
	@Override
	public void a() {
		locationChangedListener = null;
        if (locationManager != null) {
        	locationManager.a((e) this);
        	locationManager.b();
        }
        locationManager = null;
        loadingDialog.dismiss();
	}
	
	@Override
	public void a(AMapLocation amapLocation) {
		if (locationChangedListener != null && amapLocation != null) {
			if (amapLocation != null&& amapLocation.a().a() == 0) {
				latitude=amapLocation.getLatitude();
				longitude=amapLocation.getLongitude();
				address=amapLocation.g();
				hasLocation=true;
				moveToLocation();
			} else {
				ToastUtils.showToast(this, R.string.lbs_failed);
				Log.e("AmapErr","Location ERR:" + amapLocation.a().a());
			}
		}
		loadingDialog.dismiss();
	}
	
	@Override
	public void a(r listener) {
		locationChangedListener = listener;
		if (locationManager == null) {			
			locationManager = f.a((Activity)this);			
			locationManager.b("lbs", 60000L, 10.0F, this);
		}
	}
	
	@Override
	protected void customFinishActivity(Intent intent) {
		finish();
	}
	@Override
	protected void initAfterLogin() {

	}
	@Override
	protected void initLayout() {

	}
	@Override
	public void onBackPressed() {
		KBBApplication.getInstance().setAppVisible(false);
		super.onBackPressed();
	}
		
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.btnBack:{
				KBBApplication.getInstance().setAppVisible(false);
				finish();
				break;
			}
			case R.id.txtAction:{
				//choose
				if(hasLocation){
					// The incoming intent is reused as the result, with the coordinates and
					// address added.
					Intent intent=getIntent();
					intent.putExtra("latitude", latitude);
					intent.putExtra("longitude", longitude);
					intent.putExtra("address", address);
					setResult(RESULT_OK,intent);
					KBBApplication.getInstance().setAppVisible(false);
					finish();
				}
			}
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.c();
	}
	@Override
	public void onLocationChanged(Location location) {
		
	}

	/**
	 * Location updates stop on every pause through a().
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.b();
		a();
	}

	@Override
	public void onProviderDisabled(String provider) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.a();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		mapView.b(bundle);
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	protected void userTickoff() {
		
	}

}
