/*
 * Main map screen of the app. onCreate starts CoreService, checks for updates, builds the title
 * bar, drawer and map, loads user info, notices and badge counts, and registers for "msg.onchange"
 * broadcasts. onStart starts the location client, whose listener centres the map once and saves
 * the position. Each finished pan or zoom triggers a reverse geocode that fills the address text
 * and attaches a GeoPointLable as its tag, which the instant-order button needs. The pending-order
 * count and the unread-message count both write msgBadge, and their keys in activeBadges drive the
 * title-bar badge. A background thread sends users without a token to LoginActivity and opens an
 * order passed in by id.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMapStatusChangeListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.ApiClient;
import com.evrenix.evrenix.api.AppApi;
import com.evrenix.evrenix.api.BaseApi;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.async.AfterInit;
import com.evrenix.evrenix.async.AsyncException;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.async.AsyncRequest;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.bean.Notice;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.User;
import com.evrenix.evrenix.data.UserSession;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.util.OrderPoller;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.service.OrderManager;
import com.evrenix.evrenix.upgrade.Updator;

import java.util.HashSet;
import java.util.List;

public class MainActivity extends BaseActivity implements
		View.OnClickListener, OnMapClickListener, OnMapStatusChangeListener,
		OnMarkerClickListener, OnGetGeoCoderResultListener {

	View panel;
	DrawerLayout drawerLayout;
	private View instantOrderButton;
	private View publishOrderButton;
	// 定位按钮
	private View locateButton;
	private TextView msgBadge;
	private TextView addressText;
	private View addressLoading;
	// 地图
	MapView mapView;
	BaiduMap baiduMap;

	private GeoCoder geoCoder;
	LocationClient locationClient;
	private View menuButton;
	OrderPoller poller;
	private TitleBar titleBar;
	User user;
	int extraCount;
	private final String logTag = "MainActivity";

	/**
	 * Handles one fix per start: it centres the map at zoom 15, stops the client despite the 1000
	 * ms scan span, saves lat and lng for initMap on the next launch, and creates the location
	 * marker once before moving it on later fixes.
	 */
	class MyLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// mapView is set to null in onDestroy, so a fix that arrives after teardown is
			// ignored.
			if (location == null || mapView == null) {
				return;
			}
			LatLng latlng = new LatLng(location.getLatitude(),
					location.getLongitude());
			moveMapToWithZoom(latlng, 15);
			locationClient.stop();
			MyLocationData.Builder builder = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.direction(100)
					.latitude(location.getLatitude())
					.longitude(location.getLongitude());
			MyLocationData data = builder.build();
			baiduMap.setMyLocationData(data);
			UserSession userSession = new UserSession(activity);
			userSession.putDouble("lat", latlng.latitude);
			userSession.putDouble("lng", latlng.longitude);

			if (locationMarker == null) {
				locationMarker = (Marker) baiduMap.addOverlay(new MarkerOptions().position(latlng).icon(
						markerIcon));
			} else {
				locationMarker.setPosition(latlng);
			}
		}

	}

	private MyLocationListener locationListener = new MyLocationListener();

	private void registerMsgReceiver() {
		IntentFilter filter = new IntentFilter("msg.onchange");
		LocalBroadcastManager.getInstance(activity).registerReceiver(
				msgChangeReceiver, filter);
	}

	BitmapDescriptor markerIcon = BitmapDescriptorFactory
			.fromResource(R.drawable.ic_dot);
	private Marker locationMarker;
	Object lock = new Object();
	/**
	 * Holds "order_count" and/or "msg_count"; the title-bar badge shows while the set is
	 * non-empty.
	 */
	private HashSet<String> activeBadges = new HashSet<String>();

	private BroadcastReceiver msgChangeReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			refreshMsgCount();
		}
	};

	/**
	 * Pans without changing the zoom; a null point is ignored.
	 */
	final void moveMapTo(LatLng latlng) {
		if (latlng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory
					.newLatLng(latlng);
			baiduMap.animateMapStatus(msu);
		}
	}

	private void moveMapToWithZoom(LatLng latlng, int level) {
		if (latlng != null) {
			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latlng,
					level);
			baiduMap.animateMapStatus(msu);
		}
	}

	private void loadUserInfo() {
		TextView text = (TextView) findViewById(R.id.user_name);
		UserSession userSession = new UserSession(activity);
		String name = userSession.getString("name", "");
		String mobile = userSession.getString("mobile", "");
		user = userSession.getUser();

		// Falls back to the mobile number that LoginActivity stored when no name is saved.
		text.setText(TextUtils.isEmpty(name) ? mobile : name);

		AsyncLoader.load(new AsyncRequest<String>() {
			@Override
			protected String load() throws AsyncException {
				// Sends 0 as the user id when none is stored.
				long userId = new UserSession(activity).getLong("user_id",
						0l);
				return AppApi.uploadDeviceIdAndVersion(userId, activity);
			}
		}, new AfterInit<String>() {
			@Override
			public void call(String msg) {
				if(!msg.equals("200")){
					Log.w("device", "上传device_id错误");
				}
			}
		});

		loadNotices();
		loadHomeData();
	}

	private void loadHomeData() {
		// 待评价
		AsyncLoader.load(new AsyncRequest<Integer>() {
			@Override
			protected Integer load() throws AsyncException {
				return OrderApi.countPendingOrders(activity);
			}
		}, new AfterInit<Integer>() {
			@Override
			public void call(Integer pendingCount) {
				System.out.println("::::pendingCount:" + pendingCount);
				
				// Null or zero hides the badge. msgBadge is shared with refreshMsgCount, so
				// whichever callback runs last decides its text and visibility.
				if (pendingCount == null || pendingCount == 0) {
					msgBadge.setVisibility(View.GONE);
					activeBadges.remove("order_count");
				}else {
					msgBadge.setText(new StringBuilder().append(pendingCount)
							.toString());
					msgBadge.setVisibility(View.VISIBLE);
					activeBadges.add("order_count");
				}
				updateBadgeState();
			}
		});
	}

	private void loadNotices() {
		AsyncLoader.load(new AsyncRequest<List<Notice>>() {
			@Override
			protected List<Notice> load() throws AsyncException {
				return AppApi.findNotices();
			}
		}, new AfterInit<List<Notice>>() {
			@Override
			public void call(List<Notice> notices) {
				// Returns early when the call reported an error or there is no notice. Otherwise
				// the title shows the text of the first notice.
				if (!BaseApi.loadWithoutError(activity) || notices.isEmpty()) {
					return;
				}

				// Only the first notice is shown, and it replaces the app name in the title.
				titleBar.getTitleView().setText(notices.get(0).getText());
				System.out.println("::::::::notices:" + notices);
			}
		});
	}

	private void initViews() {
		titleBar = new TitleBar();
		titleBar.setTitle(activity, getString(R.string.app_name));
		titleBar.setBackground(getResources().getDrawable(R.drawable.bj_tb));
		titleBar.setLeftButton(null, null);
		titleBar.setRightButton(getResources().getDrawable(R.drawable.icon_tb),
				new OnClickListener() {
					public void onClick(View v) {
						Analytics.track(3);
						// The drawer is opened from this button; it is locked closed after
						// closing, so swiping does not open it.
						drawerLayout.openDrawer(Gravity.END);
					}
				});
		panel = findViewById(R.id.fab_layout);
		instantOrderButton = findViewById(R.id.main_create_instant_order);
		instantOrderButton.setOnClickListener(this);

		publishOrderButton = findViewById(R.id.main_create_order);
		publishOrderButton.setOnClickListener(this);

		locateButton = findViewById(R.id.action_locate);
		locateButton.setOnClickListener(this);

		addressText = (TextView) findViewById(R.id.address);
		addressLoading = findViewById(R.id.address_loading);
		msgBadge = (TextView) findViewById(R.id.nav_ic_msg_badge);
		menuButton = findViewById(R.id.navigate_ic_menu);
		menuButton.setOnClickListener(this);
		findViewById(R.id.nav_ic_order).setOnClickListener(this);
		findViewById(R.id.pop_code).setOnClickListener(this);
		findViewById(R.id.nav_ic_order_msg).setOnClickListener(this);
		findViewById(R.id.nav_ic_more).setOnClickListener(this);
		findViewById(R.id.nav_ic_coupon).setOnClickListener(this);
		findViewById(R.id.nav_ic_share).setOnClickListener(this);

		initMap();
		initDrawer();

		refreshMsgCount();
	}

	private void updateBadgeState() {
		titleBar.setBadgeVisible(!activeBadges.isEmpty());
	}

	/**
	 * Counts stored Msg rows whose read column is false. On a DbException the stack trace is
	 * printed and the badge and activeBadges stay unchanged.
	 */
	final void refreshMsgCount() {
		try {
			DbUtils db = DbUtils.create(Msg.getDaoConfig());
			long unreadCount = db.count(Selector.from(
					Msg.class).where("read", "=", false));

			if (unreadCount > 0) {
				msgBadge.setVisibility(View.VISIBLE);
				msgBadge.setText(new StringBuilder().append(unreadCount)
						.toString());
				activeBadges.add("msg_count");
			} else {
				msgBadge.setVisibility(View.GONE);
				activeBadges.remove("msg_count");
			}
			
			updateBadgeState();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	private void initMap() {
		mapView = (MapView) findViewById(R.id.map_view);
		mapView.showZoomControls(false);
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(this);
		geoCoder = GeoCoder.newInstance();
		geoCoder.setOnGetGeoCodeResultListener(this);
		baiduMap.setMyLocationEnabled(true);
		baiduMap.setOnMapStatusChangeListener(this);

		UserSession userSession = new UserSession(activity);
		double lat = userSession.getDouble("lat", 0);
		double lng = userSession.getDouble("lng", 0);

		// A stored 0 means no saved position, so the map is not moved; a real coordinate of
		// exactly 0 is skipped as well.
		if (lat != 0 && lng != 0)
			moveMapToWithZoom(new LatLng(lat, lng), 15);

		locationClient = new LocationClient(MainActivity.this);
		locationClient.registerLocationListener(locationListener);
		// Fetches the map again from the same view before applying the location layer
		// configuration.
		baiduMap = mapView.getMap();
		baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false, null));

		startBackgroundTask();
	}

	/**
	 * Requests GPS, bd09ll coordinates, a 1000 ms scan span, addresses and high-accuracy mode. The
	 * listener stops the client after the first fix, so each call yields one position.
	 */
	private void startLocating() {
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		option.setScanSpan(1000);
		option.setIsNeedAddress(true);
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		locationClient.setLocOption(option);
		locationClient.start();
	}

	/**
	 * Runs on a plain thread, not the UI thread. Without a stored token it opens LoginActivity and
	 * finishes this activity, and it skips the order lookup.
	 */
	private void startBackgroundTask() {
		new Thread() {
			public void run() {
				// 1.检查token，没有token进入登录页
				UserSession userSession = new UserSession(activity);
				String token = userSession.getString("token", "");
				if (TextUtils.isEmpty(token)) {
					startActivity(new Intent(activity, LoginActivity.class));
					finish();
					return;
				}
				ApiClient.setAutoAuthorization(token);

				// 2.带有订单id时打开订单详情
				final long order_id = getIntent().getLongExtra("order_id", 0l);
				if (order_id > 0) {
					AsyncLoader.load(new AsyncRequest<Order>() {
						@Override
						protected Order load() throws AsyncException {
							return OrderApi.findOrderById(activity, order_id);
						}
					}, new AfterInit<Order>() {
						@Override
						public void call(Order order) {
							if (order == null) {
								Toast.makeText(activity, "订单不存在", 0).show();
								return;
							} else if (order.getOrder_state() == 3) {
								return;
							}

							Intent intent = new Intent(activity,
									OrderDetailActivity.class);
							intent.putExtra("order_id", order.getId());
							startActivity(intent);
						}
					});
				}
			}
		}.start();
	}

	private void initDrawer() {
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		drawerLayout.setDrawerListener(new DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {
				// newState 0 is DrawerLayout.STATE_IDLE, so the floating panel shows only while
				// the drawer is at rest and hides during drags and animations.
				panel.setVisibility(newState == 0 ? View.VISIBLE : View.INVISIBLE);
			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {

			}

			@Override
			public void onDrawerOpened(View drawerView) {
				// Locking in each end state stops swipes from moving the drawer.
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
			}

			@Override
			public void onDrawerClosed(View drawerView) {
				drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		});
		drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START);
	}

	@Override
	public void onClick(View v) {
		Analytics.track(3);
		if (v == publishOrderButton) {
			Intent intent = new Intent();
			intent.setClass(activity, PublishOrderActivity.class);
			startActivity(intent);
		} else if (v == instantOrderButton) {
			// Only one immediate order may be in dispatch at a time.
			if (OrderManager.getInstance().hasImmediateOrder()) {
				Toast.makeText(activity, "已有正在调度的即时订单", Toast.LENGTH_SHORT)
						.show();
			} else {
				// The tag is set by a successful reverse geocode and cleared when each map move
				// finishes, so it is null while a lookup is pending or after one failed.
				GeoPointLable position = (GeoPointLable) addressText
						.getTag();
				if (position == null) {
					Toast.makeText(activity, "上车地址加载失败", 0).show();
					return;
				}
				startActivity(PublishNowOrderActivity.newIntent(activity,
						position));
			}
		} else if (v.getId() == R.id.nav_ic_order) {
			startActivity(new Intent(activity, ActiveOrderActivity.class));
		} else if (v.getId() == R.id.nav_ic_order_msg) {
			startActivity(new Intent(activity, MsgActivity.class));
		} else if (v == locateButton) {
			startLocating();
		} else if (v.getId() == R.id.nav_ic_coupon) {
			startActivity(new Intent(activity, CouponActivity.class));
		} else if (v.getId() == R.id.nav_ic_more) {
			startActivity(new Intent(activity, MoreActivity.class));
		} else if (v.getId() == R.id.nav_ic_share) {
			String text = "下载示例出行:http://app.example/d，安装后输入我的推广码：";
			// The promotion code is appended only once the session user is known.
			if (user != null) {
				text += user.getPop_code();
			}
			DisplayUtil.shareText(activity, text);
		} else if (v.getId() == R.id.pop_code && user != null) {
			boolean success = DisplayUtil.copyText(user
					.getPop_code());
			DisplayUtil.showToast(activity, new StringBuilder("复制到粘贴板")
					.append(success ? "成功" : "失败").toString(), 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = new Intent(activity, CoreService.class);
		startService(intent);
		setContentView(R.layout.activity_main);

		// Passes false here, while MoreActivity's update entry passes true.
		Updator.getInstance(getApplication()).checkUpdate(false);

		// initViews must come before loadUserInfo, whose callbacks write titleBar and msgBadge.
		initViews();

		loadUserInfo();
		registerMsgReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LocalBroadcastManager
				.getInstance(activity)
				.unregisterReceiver(msgChangeReceiver);

		// Stops location first and nulls mapView after destroying it, so a late location callback
		// returns early.
		locationClient.stop();
		baiduMap.setMyLocationEnabled(false);
		mapView.onDestroy();
		mapView = null;
		geoCoder.destroy();
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {

	}

	private Toast errorToast = null;

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		// A single toast is reused so repeated failures do not stack, and a success cancels it.
		if (errorToast == null) {
			errorToast = Toast.makeText(activity, "网络较差，解析位置信息失败",
					Toast.LENGTH_LONG);
		}
		if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
			errorToast.show();
		} else {
			errorToast.cancel();
			System.out.println(":::::::::::" + result.getAddress() + "\r"
					+ result.getBusinessCircle() + "\r"
					+ result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber + "\r");
			System.out.println("::::::::getData:");
			// The label is street plus street number; for example "Main St" and "12" give "Main
			// St12".
			String text = result.getAddressDetail().street
					+ result.getAddressDetail().streetNumber;
			addressText.setText(text);
			// Stores degrees times 1E6, so a latitude of 39.915 becomes 39915000.0.
			GeoPointLable lable = new GeoPointLable(result
					.getLocation().latitude * 1E6, result.getLocation().longitude * 1E6
					, text);
			addressText.setTag(lable);
			addressText.setVisibility(View.VISIBLE);
			addressLoading.setVisibility(View.GONE);

			baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
		}
	}

	@Override
	public void onMapClick(LatLng latLng) {
		baiduMap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		return false;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
		System.out.println("::::::::onMapStatusChange:" + status.target);

	}

	@Override
	public void onMapStatusChangeFinish(MapStatus mapStatus) {
		System.out.println("::::::::onMapStatusChangeFinish:" + mapStatus.target);
		// Every finished pan or zoom starts a lookup, and the tag is cleared so the instant-order
		// button cannot use the previous address. The returned flag is only logged.
		boolean result = geoCoder
				.reverseGeoCode(new ReverseGeoCodeOption().location(mapStatus.target));
		if(result){
			System.out.println("call:reverseGeoCode:" + result);
		} 
		addressText.setTag(null);
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		System.out.println("::::::::onMapStatusChangeStart:" + status.target);
		// The spinner replaces the address until onGetReverseGeoCodeResult succeeds; after a
		// failure the spinner stays.
		addressText.setVisibility(View.GONE);
		addressLoading.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		final View infoView = LayoutInflater.from(activity).inflate(
				R.layout.info_window_location, null);
		infoView.findViewById(R.id.info_header_loading).setVisibility(
				View.GONE);
		infoView.findViewById(R.id.info_content).setVisibility(View.VISIBLE);
		infoView.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Analytics.track(3);
			}
		});
		LatLng p = marker.getPosition();

		// 初始化高度
		if (infoWindowOffset == 0) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.ic_dot);
			infoWindowOffset = bitmap.getHeight();
			bitmap.recycle();
		}

		InfoWindow infoWindow = new InfoWindow(infoView, p, -infoWindowOffset
				+ 15);
		baiduMap.showInfoWindow(infoWindow);
		moveMapTo(marker.getPosition());

		AsyncLoader.load(new AsyncRequest<Order>() {
			@Override
			protected Order load() throws AsyncException {
				return null;
			}
		}, new AfterInit<Order>() {
			@Override
			public void call(Order order) {
				((TextView) infoView.findViewById(R.id.info_order_time))
						.setText("20:50-21:00");
				((TextView) infoView.findViewById(R.id.info_order_from))
						.setText("孙家墩");
				((TextView) infoView.findViewById(R.id.info_order_to))
						.setText("侯家塘");

			}
		});
		// Returning true consumes the click.
		return true;
	}

	private int infoWindowOffset = 0;

	@Override
	protected void onPause() {
		super.onPause();
		// The map view has to receive the activity's pause and resume calls.
		mapView.onPause();
		if (poller != null) {
			poller.pause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Starts locating each time the activity becomes visible, so the map re-centres on return.
		startLocating();
	}

	@Override
	protected void onStop() {
		super.onStop();

		// Closes an open drawer when the activity is no longer visible.
		if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
			drawerLayout.closeDrawers();
		}
	}

}
