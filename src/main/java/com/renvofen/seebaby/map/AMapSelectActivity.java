/*
 * Lets the user pick a place. The map centres on a passed-in address, the device location, or a
 * tapped point, and a nearby POI search around that point fills a pull-up list, with more pages
 * loaded by further pulls. Typed text filters the loaded POIs by name, pinyin initials or full
 * pinyin. poiItems holds every loaded result, while shownItems points at the list the adapter
 * currently shows, so row taps index the right list. Tapping a row broadcasts the choice and
 * finishes.
 */
package com.renvofen.seebaby.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.e;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.f;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.maps2d.p;
import com.amap.api.maps2d.q;
import com.amap.api.maps2d.r;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.g;
import com.elraro.util.KBBApplication;
import com.elraro.util.PinyinUtils;
import com.elraro.util.ToastUtils;
import com.ui.adapter.PoiAdapter;
import com.widget.pulltorefresh.PullToRefreshBase;
import com.widget.pulltorefresh.PullToRefreshListView;
import com.widget.pulltorefresh.Mode;
import com.widget.pulltorefresh.n;
import com.renvofen.seebaby.BaseActivity;
import com.renvofen.seebaby.R;

import java.util.ArrayList;

public class AMapSelectActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, e, f, q, com.amap.api.services.poisearch.e, n<ListView> {

	private com.amap.api.maps2d.a_2 map;
	private MapView mapView;
	
	private com.amap.api.location.f locationClient;
	
	/**
	 * The latest search reply, kept for its page count in b.
	 */
	private com.amap.api.services.poisearch.b_2 poiResult;
	/**
	 * Current query. Replies are compared against it, so those for an older query are ignored.
	 */
	private com.amap.api.services.poisearch.f poiQuery;
	private com.amap.api.services.poisearch.c poiSearch;
	
	private com.amap.api.maps2d.model.c centerMarker;
	
	private EditText searchInput;
	
	PullToRefreshListView poiListView; 
	private PoiAdapter poiAdapter;
	
	private String selectedAddressName;
	private double selectedLongitude;
	private double selectedLatitude;
			
	/**
	 * Page of the current query, reset to 0 by each new search.
	 */
	private int pageIndex=0;	
	private ArrayList<PoiItem> poiItems=new ArrayList<PoiItem>();	
	/**
	 * Starts as the same list as poiItems and is replaced by showPoiList with a filtered list.
	 */
	private ArrayList<PoiItem> shownItems=poiItems;
	/**
	 * False when the intent's "empty" extra is true. It is set in setupMap, so onCreate must run
	 * initMapView before building the adapter.
	 */
	private boolean hasSelected=true;
	/**
	 * 更新当前中心标注
	 */
	private void updateCenterMarker(double latitude, double longitude){
		if (centerMarker == null) {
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
            centerMarker = map.a(markerOption);
        }else{
        	centerMarker.a(new LatLng(latitude,longitude));
        	map.c();        	
        }
	}
	/**
	 * Builds a new non-selectable adapter without setLocation, so the preset address row
	 * configured in onCreate is not carried over.
	 */
	private void showPoiList(ArrayList<PoiItem> data){
		try{
			poiAdapter=new PoiAdapter(this, R.layout.item_address,	null);
			poiAdapter.setItems(data);
			shownItems=data;
			poiAdapter.setSelectable(false);
			poiListView .setAdapter(poiAdapter);
		}catch(Exception err){
			err.printStackTrace();
		}
	}
	
	private void initMapView() {
		if (map == null) {
			map = mapView.getMap();
			setupMap();
		}
	}
	
	/**
	 * Starts a fresh search at page 0 around the point, with the category string and b(50) set on
	 * the query. Replacing poiQuery makes any pending reply to the previous search fail the equals
	 * check in the result handler.
	 */
	private void searchNearbyPoi(double latitude, double longitude){
		pageIndex=0;
		poiQuery = new com.amap.api.services.poisearch.f("","街道|地址|建筑|餐饮|购物|娱乐|公司","");
		poiQuery.b(50);
		poiQuery.a(pageIndex);
		poiSearch = new com.amap.api.services.poisearch.c(this, poiQuery);
		poiSearch.a(new g(new LatLonPoint(latitude, longitude), 2000,true));
		poiSearch.a(this);
		poiSearch.b();
	}
	
	/**
	 * The "empty" path asks the map for the device location. Otherwise it reads the preset address
	 * extras (coordinates default to 0), centres and marks the map, and searches around that
	 * point. In both cases the activity registers as f, whose a(LatLng) handles taps.
	 */
	private void setupMap() {		
		MyLocationStyle myLocationStyle = new MyLocationStyle();
		myLocationStyle.b(0);
		myLocationStyle.a(0);
		myLocationStyle.a(0.0F);
		
		map.a((q) this);
		map.a().a(true);
		
		if(getIntent().getBooleanExtra("empty", false)){
			hasSelected=false;
			map.a(true);
		}else{
			selectedAddressName=getIntent().getStringExtra("address_name");
			selectedLatitude=getIntent().getDoubleExtra("address_latitude", 0);
			selectedLongitude=getIntent().getDoubleExtra("address_longitude", 0);
			
			Log.d("home","已选："+selectedLongitude+","+selectedLatitude);
			
			map.a(p.a(new LatLng(selectedLatitude, selectedLongitude), 15.0F));
			updateCenterMarker(selectedLatitude,selectedLongitude);
			searchNearbyPoi(selectedLatitude, selectedLongitude);
		}
		
        map.a((f) this);
	}	
	@Override
	public void a() {
		if (locationClient != null) {
			locationClient.a((e) this);
			locationClient.a();
		}
		locationClient = null;
	}
	
	@Override
	public void a(AMapLocation aMapLocation) {
		if (aMapLocation != null) {
			map.a(p.a(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 15.0F));
			updateCenterMarker(aMapLocation.getLatitude(),aMapLocation.getLongitude());
			Log.d("home","定位成功");
			a();
			searchNearbyPoi(aMapLocation.getLatitude(), aMapLocation.getLongitude()	);			
		}
	}
	@Override
	public void a(LatLng latlng) {
		Log.d("home","onMapClick");
		updateCenterMarker(latlng.b,latlng.c);
		searchNearbyPoi(latlng.b, latlng.c);
	}
	@Override
	public void a(r listener) {
		
		if (locationClient == null) {
			locationClient = com.amap.api.location.f.a((Activity) this);
			locationClient.a("lbs", 2000L, 10.0F, this);
		}		
	}
	@Override
	public void a(PoiItemDetail detail, int rCode) {
		
	}
	@Override
	public void a(com.amap.api.services.poisearch.b_2 result, int rCode) {
		poiListView.onRefreshComplete();
		Log.d("home","rCode:"+rCode);
		if (rCode == 0) {
			if (result != null&& result.b() != null ) {
				// A reply to an older query is dropped without any toast.
				if ( result.b().equals(poiQuery)) {
					poiResult = result;
					ArrayList<PoiItem> items = poiResult.c();
					
					Log.d("home","PoiSearched Size:"+ (items==null?0:items.size())+",PageCount:"+poiResult.a());
										
					if(items!=null&&items.size()>0){
						if(pageIndex==0){
							poiItems.clear();
						}
						poiItems.addAll(items);
						poiAdapter.setItems(poiItems);
						shownItems=poiItems;
						
						if(pageIndex==0){
							((ListView)poiListView.getRefreshableView()).setSelection(0);	
						}						
						
					}else{
						ToastUtils.showToast(this, R.string.kbb_no_result);
					}										
				}
			}else{
				ToastUtils.showToast(this, R.string.kbb_no_result);
			}
		} else if (rCode == 27) {
			ToastUtils.showToast(this, R.string.kbb_error_network);
		} else {
			ToastUtils.showToast(this, R.string.kbb_error_not_found);
		}
		
	}
	@Override
	public void a(PullToRefreshBase<ListView> poiListView) {
	}
	/**
	 * Filters only the pages already loaded. A POI is kept when its name, its pinyin initials, or
	 * its full pinyin contains term, checked in that order. An empty term restores the full list.
	 * Any exception is shown as a toast with its message.
	 */
	protected void filterPois(String term){
		//过滤当前列表
		try{
		if(term.length()==0){
			showPoiList(poiItems);			
		}else{
			ArrayList<PoiItem> items=new ArrayList<PoiItem>();
			char[] termChars=term.toCharArray();						
			for(PoiItem poi:poiItems){
				String name=poi.b();
				if(name.contains(term)){
					//加入
					char[] chars=name.toCharArray();
					
					for(char c:chars){
						// term is non-empty here and the name contains it, so its first character
						// occurs in the name and this loop always adds the POI.
						if(String.valueOf(c).contains(String.valueOf(termChars[0]))){
							items.add(poi);
							break;
						}
					}					
				}else{
					String txt=PinyinUtils.toPinyinAbbreviation(name);
					if(txt.contains(term)){
						char[] chars=txt.toCharArray();
						int length=txt.length();
						for(int i=0;i<length;i++){
							// The initials contain term, so this match always succeeds and adds
							// the POI.
							if(String.valueOf(chars[i]).contains(String.valueOf(termChars[0]))){
								items.add(poi);
								break;
							}
						}						
					}else{
						txt=PinyinUtils.toPinyin(name);
						if(txt.contains(term)){
							char[] chars=name.toCharArray();
							int start;
							int length=name.length();
							boolean found=false;
							// Try every substring of the name, shortest first
							for(int i=1;i<=length;i++){
								start=0;
								while(true){
									// Example for a 3-character name: width 1 tries starts 0, 1
									// and 2, width 2 tries 0 and 1, width 3 tries 0. The first hit
									// adds the POI and ends both loops.
									if((start+i)<=length){
										txt=PinyinUtils.toPinyin(new String(chars,start,i));
										if(txt.contains(term)){
											found=true;
											items.add(poi);
											break;
										}else{
											start++;
										}										
									}else{
										break;
									}
								}
								if(found){
									break;
								}
								
							}
						}
					}					
				}
			}
			
			showPoiList(items);
		}
		}catch(Exception err){
			ToastUtils.showToast(this.getApplicationContext(), err.getMessage());
		}
		
	}
	@Override
	public void b(PullToRefreshBase<ListView> refreshView) {
		//追加不重置
		Log.d("home","上拉加载更多地理位置");
		if(poiQuery==null||poiSearch==null||poiResult==null){
			poiListView.postDelayed(new NoResultTask(this), 500);
		}else if(poiResult.a()-1>pageIndex){
			//load more
			pageIndex++;
			poiQuery.a(pageIndex);
			poiSearch.b();
		}else{
			//no more data
			poiListView.postDelayed(new NoMoreDataTask(this), 500);									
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
		}
		
	}
	
	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		
		setContentView(R.layout.activity_amap_select);
		
		mapView = (MapView) findViewById(R.id.map);
		mapView.a(bundle);
		
		// Must come before the adapter setup below, because setupMap sets hasSelected and the
		// preset address fields.
		initMapView();
		
		((TextView)findViewById(R.id.txtTitle)).setText(R.string.location);
		findViewById(R.id.btnBack).setOnClickListener(this);
		
		searchInput=((EditText)findViewById(R.id.txtSearch));
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		
		poiListView=(PullToRefreshListView)findViewById(R.id.lvFeeds);
		poiListView.setMode(Mode.PULL_FROM_END);
		poiListView.setOnRefreshListener(this);		
		poiListView.setOnItemClickListener(this);
		poiAdapter=new PoiAdapter(this, R.layout.item_address,	null);
		if(hasSelected){
			poiAdapter.setLocation(selectedAddressName, selectedLongitude, selectedLatitude);
		}else{
			poiAdapter.setSelectable(false);
		}
		poiListView.setAdapter(poiAdapter);
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.c();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
		try{
			// Row 1 broadcasts "display" false. Any other row sends the POI's name, with latitude
			// taken from d().b() and longitude from d().a(). Errors are printed and the activity
			// stays open.
			Intent intent=new Intent("com.seebaby.record.location.sect");
			// Position 1 sends "display" false. Items start at position 2, so position 2 maps to
			// `shownItems[0]`.
			if(position==1){
				intent.putExtra("display", false);
				
			}else{
				PoiItem item=this.shownItems.get(position-2);
				Log.d("home","选择："+item.d().a()+","+item.d().b());
				intent.putExtra("address_name", item.b());
				intent.putExtra("address_latitude", item.d().b());
				intent.putExtra("address_longitude", item.d().a());				
			}
			sendBroadcast(intent);
			KBBApplication.getInstance().setAppVisible(false);
			finish();
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
	
	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	protected void onPause() {
		// Location updates stop on every pause through a().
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
