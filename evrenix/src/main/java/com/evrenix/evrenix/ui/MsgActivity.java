/*
 * Shows a pull-to-refresh list of Msg items. initViews binds a MsgAdapter to the shared messages
 * list, and every reload goes through refreshMessages, which hands a MsgLoadTask and a
 * MsgLoadHandler to AsyncLoader. Reloads start in three ways: from onCreate, from a pull-down
 * gesture, and from a local "msg.onchange" broadcast, which postRefresh defers onto the
 * main-thread handler. Tapping an item whose URL is non-empty opens WebActivity. The broadcast
 * receiver is registered at the end of onCreate and unregistered in onDestroy.
 */
package com.evrenix.evrenix.ui;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.DbUtils;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.MsgAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MsgActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView>{

	RefreshListView refreshList;
	DbUtils msgDao;
	MsgAdapter adapter;
	/**
	 * Backing list for the adapter, which holds this same instance, so assigning a new list to
	 * this field would not reach the adapter.
	 */
	List<Msg> messages;
	
	private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
             postRefresh();
        }
        
    };
    /**
     * Created when the activity object is built on the main thread, so runnables posted here run
     * on the main looper.
     */
    private Handler handler = new Handler();
    
    private void registerMsgReceiver() {
    	IntentFilter intentFilter = new IntentFilter("msg.onchange");
        LocalBroadcastManager.getInstance(activity).registerReceiver(msgReceiver, intentFilter);
	}
    
    final void refreshMessages() {
    	// Only the pull-from-start gesture is enabled; onPullUpToRefresh does nothing.
    	refreshList.listView.setMode(Mode.PULL_FROM_START);
    	AsyncLoader.load(new MsgLoadTask(this), new MsgLoadHandler(this));
    }
    
	private void initViews() {
		TitleBar titleBar = new TitleBar();
		titleBar.init(activity, "消息");

        refreshList = RefreshListView.from(activity);

        messages = new ArrayList<Msg>();
        adapter = new MsgAdapter(activity, messages);
        refreshList.listView.setAdapter(adapter);
        refreshList.listView.setOnRefreshListener(this);
        refreshList.listView.setOnItemClickListener(this);
	}
	private void unregisterMsgReceiver() {
        try {
        	LocalBroadcastManager.getInstance(activity).unregisterReceiver(msgReceiver);
        }catch (Exception e) {
			e.printStackTrace();
		}
	}
    
   
    
    protected void postRefresh() {
        // Posting moves the reload to a later turn of the main looper instead of running it inside
        // onReceive.
        handler.post(new Runnable() {
            @Override
            public void run() {
            	refreshMessages();
            }
        });
    }
    
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshMessages();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try{
			NotificationManager notificationManager =
			        (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			// Clears the notification tagged "msg" with id 1; any failure is printed and ignored
			// so the screen still opens.
			notificationManager.cancel("msg", 1);
		}catch(Exception e){
			e.printStackTrace();
		}
		msgDao = DbUtils.create(Msg.getDaoConfig());
		msgDao.configDebug(true);
		
		// The layout is set before initViews, which builds the title bar and the list from the
		// activity.
		setContentView(R.layout.activity_msg);
		initViews();
		
		// Shows the refreshing indicator, then starts the first load directly through the same
		// path a pull-down uses.
		refreshList.listView.setRefreshing();
		onPullDownToRefresh(refreshList.listView);
		
		registerMsgReceiver();;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterMsgReceiver();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Items come from the adapter, so each one is a Msg; a null or empty URL makes the tap do
		// nothing.
		Msg msg = (Msg)parent.getItemAtPosition(position);
		String url = msg.getUrl();
		if(!TextUtils.isEmpty(url)){
			Intent i = new Intent(activity, WebActivity.class);
			i.putExtra("title", getResources().getString(R.string.msg_center));
			i.putExtra("url", msg.getUrl());
			startActivity(i);
		}
	}
	
}
