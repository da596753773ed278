/*
 * Shows the "More" menu and sends each item click to its screen: about, questions, feedback, a
 * manual update check, login with a back button, or the passenger agreement opened in WebActivity.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.ApiClient;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.upgrade.Updator;

public class MoreActivity extends BaseActivity implements View.OnClickListener {
	
	@Override
	public void onClick(View v) {
		Analytics.track(3);
		if(v.getId() == R.id.nav_ic_about){
			startActivity(new Intent(activity,AboutActivity.class));
		}else if(v.getId() == R.id.nav_ic_question){
			startActivity(new Intent(activity,QuestionActivity.class));
		}else if(v.getId() == R.id.nav_ic_feedback){
			startActivity(new Intent(activity,FeedBackActivity.class));
		}else if(v.getId() == R.id.nav_ic_update){
			Updator updator = Updator.getInstance(getApplication());
			// Passes true here, while MainActivity's automatic check at startup passes false.
			updator.checkUpdate(true);
		}else if(v.getId() == R.id.nav_ic_login){
			Intent intent = new Intent(activity,LoginActivity.class);
			// With "backable" set, LoginActivity keeps its back button so the user can return
			// here.
			intent.putExtra("backable", true);
			startActivity(intent);
		}else if(v.getId() == R.id.nav_ic_disclaimer){
			Intent intent = new Intent(activity,WebActivity.class);
			// The clicked view is cast to TextView, and its label becomes the web page title.
			TextView textView = (TextView)v;
			intent.putExtra("title", textView.getText());
			
			// The agreement URL is built from ApiClient's base URL, so it follows whatever server
			// the API client points to.
			intent.putExtra("url", ApiClient.baseUrl() + "passenger_agreement.html");
			intent.putExtra("controller", false);
			startActivity(intent);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		new TitleBar().setTitle(activity,"更多");
		
		findViewById(R.id.nav_ic_login).setOnClickListener(this);
		findViewById(R.id.nav_ic_about).setOnClickListener(this);
		findViewById(R.id.nav_ic_question).setOnClickListener(this);
		findViewById(R.id.nav_ic_feedback).setOnClickListener(this);
		findViewById(R.id.nav_ic_update).setOnClickListener(this);
		findViewById(R.id.nav_ic_disclaimer).setOnClickListener(this);
	}

	
}
