/*
 * Shows one order together with a map, and offers actions that depend on the order's state.
 * onCreate takes the order from the intent or from CacheManager, then initViews injects views,
 * sets up the map and location client, plans a route and starts driver-location loading.
 * refreshOrderView redraws the buttons and title bar from the order's state whenever that state
 * changes. Almost every method reads the shared order field, so it must be set before initViews
 * and registerReceivers run. Local broadcast receivers feed order changes, payment results and
 * countdown events back into the activity, and onDestroy unregisters them and releases the map
 * objects.
 */
package com.evrenix.evrenix.ui;

import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviPara;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult.ERRORNO;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.baidu.navisdk.util.common.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.bean.Order.STATE;
import com.evrenix.evrenix.pay.PayMainActivity;
import com.evrenix.evrenix.service.CacheManager;
import com.evrenix.evrenix.service.OrderManager;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;
import com.evrenix.evrenix.view.RatingDialog;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener, OnGetRoutePlanResultListener{

    private TitleBar titleBar;
    @ViewInject(R.id.ll_ordre_action)
    public View actionBar;
    /**
     * Injected separately against the same activity, then bound to the order together with an
     * optional call listener.
     */
    private OrderInfoHolder orderInfoHolder;
    @ViewInject(R.id.btn_follow)
    CheckBox followCheckBox;
    @ViewInject(R.id.btn_primary)
    public TextView primaryButton;
    @ViewInject(R.id.btn_secondary)
    public TextView secondaryButton;
    @ViewInject(R.id.btn_go_and_ride)
    private View naviButton;
    @ViewInject(R.id.tv_current)
    TextView currentOrderTag;
    @ViewInject(R.id.tv_cancel_hint)
    TextView cancelHint;
    @ViewInject(R.id.bottom_bar)
    private View bottomBar;

    MapView mapView;
    BaiduMap baiduMap;
    private LocationClient locationClient;
    /**
     * Constructed here but only attached to the location client in initMap.
     */
    private LocationListener locationListener = new LocationListener(this);
    /**
     * Stays null until planRoute runs; onDestroy destroys it and sets it back to null.
     */
    private RoutePlanSearch routeSearch = null;

    /**
     * Null until onCreate assigns it; view refresh, routing and receiver registration all
     * dereference it.
     */
    Order order = null;

    private BroadcastReceiver orderChangeReceiver = new OrderChangeReceiver(this);

    private BroadcastReceiver payOkReceiver = new PayOkReceiver(this);
    
    /**
     * Registered only for some orders, which is why its unregistration in onDestroy is wrapped in
     * a try block.
     */
    private BroadcastReceiver countdownReceiver = new OrderCountdownReceiver(this);

    /**
     * Makes showRatingDialog build its dialog at most once for each activity instance.
     */
    boolean ratingShown = false;
    /**
     * Set to true each time a driver-location load is started.
     */
    boolean requesting = false;
    /**
     * Adds the destination marker on the first call and only moves it on later calls, so this
     * method keeps a single marker. destIcon is a field initializer, so it is ready before
     * onCreate.
     */
    private void updateMarker(LatLng point) {
		if (destMarker == null) {
		    MarkerOptions option = new MarkerOptions().position(point).icon(destIcon);
	        destMarker = (Marker) baiduMap.addOverlay(option);
		} else {
			destMarker.setPosition(point);
		}
	}
	Marker startMarker;
	private Marker destMarker;
	BitmapDescriptor startIcon = BitmapDescriptorFactory.fromResource(R.drawable.amap_start);
    /**
     * 获取订单详情
     */
    final void refreshOrderDetail(boolean showDialog) {  
    	// The loading dialog is always shown here; the showDialog flag is only passed on to
    	// OrderDetailHandler together with the dialog.
    	final LoadingDialog dialog = DialogFactory.showLoadingDialog(activity);
        AsyncLoader.load(new OrderDetailTask(this), new OrderDetailHandler(this, dialog, showDialog));
    }
    Handler handler = new Handler();

    boolean isMapReady = false;
    private void registerReceivers() {
    	IntentFilter intentFilter = new IntentFilter("order_change");
        LocalBroadcastManager.getInstance(activity).registerReceiver(orderChangeReceiver, intentFilter);
        LocalBroadcastManager.getInstance(activity).registerReceiver(payOkReceiver, new IntentFilter("action_pay_ok"));
        // The countdown receiver is added only for order type 1 while the order is still
        // unhandled; a single filter carries both the countdown action and the publish-fail
        // action.
        if (order.getOrder_type()==1 && order.getState() == Order.STATE.UN_HANDLE) {
        	intentFilter = new IntentFilter("order_core_time_count");
        	intentFilter.addAction("order_core_publish_fail");
        	LocalBroadcastManager.getInstance(activity).registerReceiver(countdownReceiver, intentFilter);
        }
    }

    final void refreshOrderView() {
    	// The driver call listener exists only when the order has left UN_HANDLE and a phone
    	// number is present; otherwise the holder is bound with null.
    	final String TcerPhone = order.getTcer_mobile();
    	CallTcerListener listener = null;
    	if(order.getState() != STATE.UN_HANDLE&& !StringUtils.isEmpty(TcerPhone)){
    		listener = new CallTcerListener(OrderDetailActivity.this, TcerPhone);
    	}
        orderInfoHolder.bind(order, listener);
        refreshCurrentTag();
        // The bottom bar is hidden while the order is still unhandled.
        bottomBar.setVisibility(order.getState()==STATE.UN_HANDLE?View.GONE:View.VISIBLE);
        if(order.getEnd_lat()!=0&&order.getEnd_lng()!=0){
        	naviButton.setVisibility(View.GONE);
        }else{
        	naviButton.setVisibility(View.GONE);
        }
        orderInfoHolder.refresh(order);
        refreshTitleBar();

        
        // Each state sets the cancel hint, the action bar and the button texts and listeners.
        // setOnClickListener replaces the previous listener, so repeated refreshes never stack
        // handlers. For example, WAIT_PAY shows both buttons: "pay" opens PayMainActivity and the
        // secondary button reloads the order. States with no case here leave the views as they
        // were.
        switch (order.getState()) { 
        case UN_HANDLE:
        	cancelHint.setVisibility(View.GONE);
            primaryButton.setText("取消订单");  
            actionBar.setVisibility(View.VISIBLE);  
            primaryButton.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    confirmCancel();   
                }  
            });  
            secondaryButton.setVisibility(View.GONE); 
            break; 
        // Unlike UN_HANDLE, a going order also shows the cancel hint.
        case GOING:
        	cancelHint.setVisibility(View.VISIBLE);
            primaryButton.setText("取消订单");  
            actionBar.setVisibility(View.VISIBLE);  
            primaryButton.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    confirmCancel();   
                }  
            });  
            secondaryButton.setVisibility(View.GONE); 
            break;
        case TRANSPORTING:
        	cancelHint.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);  
            break;
        case WAIT_PAY:
        	cancelHint.setVisibility(View.GONE);
            primaryButton.setText("支付");  
            actionBar.setVisibility(View.VISIBLE);  
            primaryButton.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    goToPay();
                }  
            });  
            secondaryButton.setText("完成");  
            secondaryButton.setVisibility(View.VISIBLE);  
            secondaryButton.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                	reloadOrder();
                }  
            }); 
            break; 
        case COMPLETE: 
        	cancelHint.setVisibility(View.GONE);
            primaryButton.setText("评价");  
            actionBar.setVisibility(View.VISIBLE);  
            primaryButton.setOnClickListener(new OnClickListener() {  
                @Override  
                public void onClick(View v) {  
                    showRatingDialog();   
                }  
            });  
            secondaryButton.setVisibility(View.GONE); 
            break;
        case EVALUATED:
        	cancelHint.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);  
            break; 
        case CANCEL_BY_TAXI:
        case CANCEL_TIMEOUT:
        case CANCEL_UNHANDLE:
        case CANCEL_HANDLED:
        	cancelHint.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);  
            break; 
        } 

    }
    
    private void refreshTitleBar(){
    	// The phone icon is offered only when this order is not the current order.
    	if(isCurrentOrder()){
			titleBar.setActionIcon(null, null);
		}else{
			int res = R.drawable.ic_phone;
			Drawable phone = getResources().getDrawable(res);
			titleBar.setActionIcon(phone, new TitleIconClickListener(this));
		}
		switch(order.getState()){
		case UN_HANDLE:
		case GOING:
		case TRANSPORTING:
		case WAIT_PAY:
			titleBar.setActionText("取消订单", new OnClickListener() {
				@Override
				public void onClick(View view) {
					confirmCancel();
				}
			});
			break;
		case COMPLETE:
		case EVALUATED:
	       titleBar.setActionText("支付明细", new PayDetailClickListener(this));
	       break;
		 // Any other state clears the title action text and its listener, so a previous cancel or
		 // payment-detail action does not stay visible.
		 default:
			 titleBar.setActionText("", null);
			 break;
		}
    }

    private void refreshCurrentTag() {
        // The "current" tag is visible only when OrderManager's current order has the same id as
        // this one.
        Order o = OrderManager.getInstance().getCurrentOrder();
        if (o != null && o.getId() == order.getId()) {
            currentOrderTag.setVisibility(View.VISIBLE);
        } else {
            currentOrderTag.setVisibility(View.GONE);
        }
    }

   final void reloadOrder() {
    	// Shows a loading dialog and hands it to OrderReloadHandler together with the reload task.
    	final LoadingDialog dialog = DialogFactory.showLoadingDialog(activity);
    	AsyncLoader.load(new OrderReloadTask(this), new OrderReloadHandler(this, dialog));
    }

    /**
     * Order matters here. Views are injected before any listener is set; the map is built before
     * the follow box is checked, because onCheckedChanged uses baiduMap; and refreshOrderView runs
     * last, once every injected view exists.
     */
    private void initViews() {
    	titleBar = new TitleBar();
		titleBar.init(activity, "订单详情");
		
        orderInfoHolder = new OrderInfoHolder();
        ViewUtils.inject(orderInfoHolder, activity);

        ViewUtils.inject(this, activity);
        followCheckBox.setOnCheckedChangeListener(this);
        // This click listener only logs an analytics event; changes to the checked state go
        // through onCheckedChanged.
        followCheckBox.setOnClickListener(new OnClickListener() {
            
            @Override
            public void onClick(View view) {
                Analytics.onEvent(3);
            }
        });

        naviButton.setOnClickListener(this);

        initMap();
        loadDriverLocation();
        
        followCheckBox.setChecked(true);
        
        refreshOrderView();
    }

    final boolean isGoing() {
        // Returns false once the activity is finishing, so driver-location loading stops with the
        // screen.
        return !isFinishing() && order.getState()==Order.STATE.GOING;
    }
    final void loadDriverLocation() {
        if (!isGoing()) {
            return;
        }
        requesting = true;
        // Returns at once unless the order is GOING, so unhandled or finished orders never request
        // the driver position.
        AsyncLoader.loadQuietly(new DriverLocationTask(this), new DriverLocationHandler(this));
    }

    private void initMap() {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.showZoomControls(false);
        baiduMap = mapView.getMap();
        // Starts at zoom level 19 with the my-location layer in following mode.
        baiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19f));
        baiduMap.setMyLocationEnabled(true);
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
                LocationMode.FOLLOWING, true, locationIcon));

        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        // Asks for bd09ll latitude/longitude with a fix every 1000 ms; fixes go to
        // locationListener.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        locationClient.setLocOption(option);

        baiduMap = mapView.getMap();
        locationClient.start();
        
        // Route planning needs the map and the order, so it runs last.
        planRoute();
    }
    
    private void planRoute(){
    	routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(this);
		// Order coordinates are stored scaled by 1E6; for example a stored 39915000 becomes 39.915
		// degrees.
		LatLng startPoint = new LatLng(order.getStart_lat()/1E6, order.getStart_lng()/1E6);
		PlanNode start = PlanNode.withLocation(startPoint);
		
		// A zero end latitude or longitude means there is no destination, so only a marker is
		// placed at the start point. Otherwise a driving search starts, and its result arrives
		// later in onGetDrivingRouteResult.
		if(order.getEnd_lat()!=0&&order.getEnd_lng()!=0){
			LatLng endPoint = new LatLng(order.getEnd_lat()/1E6, order.getEnd_lng()/1E6);
			PlanNode end = PlanNode.withLocation(endPoint);
			routeSearch.drivingSearch((new DrivingRoutePlanOption())
		              .from(start).to(end));
		}else{
			updateMarker(startPoint);
		}
    }
    
    private void startNavigation() {
		// Uses the map's last known location as the start point; if there is no fix yet, a toast
		// is shown instead of navigating.
		MyLocationData myLocation = baiduMap.getLocationData();
		if( myLocation == null){
			Toast.makeText(activity, "定位失败", Toast.LENGTH_SHORT).show();
		} else {
			LatLng startPoint = new LatLng(myLocation.latitude, myLocation.longitude);
			LatLng endPoint = new LatLng(order.getEnd_lat()/1E6, order.getEnd_lng()/1E6);
			
		    //构建 导航参数 
		    NaviPara para = new NaviPara();
		    para.startPoint = startPoint;
		    para.startName = "从这里开始";
		    para.endPoint = endPoint;
		    para.endName = "到这里结束";
		    try {
				BaiduMapNavigation.openBaiduMapNavi(para, this);
			} catch (BaiduMapAppNotSupportNaviException e) {
				e.printStackTrace();
				DialogFactory.showConfirmDialog(activity, "您尚未安装百度地图app或app版本过低，点击确认安装？", new InstallBaiduMapListener(this));
			}
		}
	}

    final boolean isCurrentOrder(){
    	Order o = OrderManager.getInstance().getCurrentOrder();
        return o != null && o.getId() == order.getId();
    }
    protected void confirmCancel() {
    	// Cancellation runs only after the user confirms; CancelConfirmListener takes over from
    	// there.
    	DialogFactory.showConfirmDialog(activity, "确定取消订单？", new CancelConfirmListener(this));
    }

    /**
     * 取消订单
     */
    protected void cancelOrderRequest(final Long orderId, final int reason, final String extraReason) {
    	// The loading dialog, reason and extra reason all go to CancelOrderHandler, which deals
    	// with the result.
    	final LoadingDialog dialog = DialogFactory.showLoadingDialog(activity);
		AsyncLoader.load(new CancelOrderTask(this, orderId, reason, extraReason), new CancelOrderHandler(this, dialog, reason, extraReason));
	}

    protected void onOrderUpdated(boolean updateSuperJson) {
        // Redraws the order and then closes the screen; the rating dialog's dismiss listener calls
        // this.
        refreshOrderView();
        finish();
    }

    protected void goToPay() {
    	// Passes the order id, the two party ids and the name to the payment screen.
    	Intent i = PayMainActivity.buildIntent(activity, order.getId(), order.getTcer_id(), order.getYcer_id(), order.getName());
    	startActivity(i);
    }

    protected void showRatingDialog() {
        if(!ratingShown){
	    	View rateView = LayoutInflater.from(activity).inflate(R.layout.view_rate, null);
			final ViewGroup root = (ViewGroup) rateView.findViewById(R.id.ll);
			// Every child of the ll container is cast to ImageButton, so the layout must hold only
			// ImageButtons there. Each star gets its own index so its listener knows which star
			// was tapped.
			for(int i=0; i<root.getChildCount();i++){
				((ImageButton) root.getChildAt(i)).setOnClickListener(new RatingStarClickListener(this, root, i));
			}
			final RatingDialog dialog = DialogFactory.createDialog(activity, "给司机评价", getString(R.string.msg_rating_hint), new RatingSubmitListener(this, root), null, null, true);
			
			// Dismissing the dialog, whether it was submitted or not, goes through onOrderUpdated
			// and so finishes the activity.
			dialog.getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface dialog) {
					onOrderUpdated(true);
				}
			});
			dialog.setContentView(rateView);
			dialog.show();
			// Set after showing, so later taps on "rate" do nothing for this instance.
			ratingShown = true;
        }
    }
	
	@Override
	public void onBackPressed() {
	    // Back is blocked while this is the current order; a toast is shown instead.
	    if (isCurrentOrder()) {
	        DisplayUtil.showToast(activity, "正在调度司机...", Toast.LENGTH_SHORT);
	    } else {
	        super.onBackPressed();
	    }
	}


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        
        // Checked means the map follows the location; unchecked returns to normal mode. When
        // follow is turned on, the map also recenters on the last fix if one exists.
        baiduMap.setMyLocationConfigeration(new MyLocationConfiguration(isChecked?LocationMode.FOLLOWING:LocationMode.NORMAL, false, locationIcon));
        if(isChecked){
        	MyLocationData locationData = baiduMap.getLocationData();
        	if(locationData != null){
        		MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(new LatLng(locationData.latitude, locationData.longitude));
        		baiduMap.animateMapStatus(update);
        	}
        }
    }

    @Override
    public void onClick(View v) {
        // The analytics event is logged for every click routed here, before checking which view it
        // was.
        Analytics.onEvent(3);
        if (v == naviButton) {
            startNavigation();
        } 
    }
	
	BitmapDescriptor locationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
	private BitmapDescriptor destIcon = BitmapDescriptorFactory.fromResource(R.drawable.maker_alppha);
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);

        // Orders opened straight after publishing arrive as a serialized extra; any other intent
        // looks up "order_id" in the cache.
        if ("to_detail_from_publish".equals(getIntent().getAction())) {
            order = (Order) getIntent().getSerializableExtra("order");
        } else {
            long orderId = getIntent().getLongExtra("order_id", 0);
            order = (Order) CacheManager.getInstance().get("order", orderId);
            // If no order is found (a missing id defaults to 0), the activity finishes and returns
            // before initViews and registerReceivers run.
            if (order == null) {
                Toast.makeText(activity, "找不到该订单", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
        }

        initViews();
        registerReceivers();
        
        // Keeps the screen on, and turns it on, while this window is shown.
        getWindow().addFlags(LayoutParams.FLAG_TURN_SCREEN_ON
        		| LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each resource is checked for null because an early finish in onCreate skips the map
        // setup.
        if (locationClient != null) {
            locationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
        }
        if (mapView != null) {
            mapView.onDestroy();
            // Setting mapView to null makes the onResume and onPause guards skip it after
            // destruction.
            mapView = null;
        }
        if (routeSearch != null) {
            routeSearch.destroy();
            routeSearch = null;
        }
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(orderChangeReceiver);
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(payOkReceiver);
        try {
        	LocalBroadcastManager.getInstance(activity).unregisterReceiver(countdownReceiver);
        } catch (Exception e) {
        	e.printStackTrace();
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle to the map view only while it exists.
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
		try{
			// Any error shows a route-failure toast. An ambiguous address stops there, and a
			// success draws the first route line through RouteOverlay. Exceptions are printed and
			// swallowed.
			if (result == null || result.error != ERRORNO.NO_ERROR) {
			    Toast.makeText(activity, "路径规划失败", Toast.LENGTH_SHORT).show();
			}
			if (result.error == ERRORNO.AMBIGUOUS_ROURE_ADDR) {
			    return;
			}
			if (result.error == ERRORNO.NO_ERROR) {
			    DrivingRouteOverlay overlay = new RouteOverlay(this, baiduMap);
			    overlay.setData(result.getRouteLines().get(0));// 设置一条驾车路线方案
			    overlay.addToMap();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * planRoute only issues driving searches, so the transit and walking callbacks are left empty.
	 */
	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {}
}
