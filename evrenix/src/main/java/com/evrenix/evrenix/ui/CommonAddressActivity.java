/*
 * Lets the user set a home and a company address and keeps them in preferences. Saved names and
 * addresses fill the rows on start. Tapping a row opens AddressInputActivity at the current
 * location with a mode and request code. The result updates the row, the separate name and address
 * keys, and a Gson JSON copy of the whole point.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.GeoPointLable;
import com.evrenix.evrenix.common.CurrentLocation;
import com.evrenix.evrenix.data.PreferenceHelper;

public class CommonAddressActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.layout_home)
	private View homeView;
	@ViewInject(R.id.tv_home_name)
	private TextView homeNameText;
	@ViewInject(R.id.tv_home_address)
	private TextView homeAddressText;
	@ViewInject(R.id.layout_company)
	private View companyView;
	@ViewInject(R.id.tv_company_name)
	private TextView companyNameText;
	@ViewInject(R.id.tv_company_address)
	private TextView companyAddressText;
	// 标题管理类
	private HintHelper titleBar;
	// 偏好管理
	private PreferenceHelper preferences;
	private Gson gson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_address);

		// Both helpers are created before initViews, because initViews reads the preferences.
		preferences = new PreferenceHelper(context);
		gson = new Gson();

		initViews();
	}

	private void initViews() {
		titleBar = new HintHelper();
		titleBar.init(context, "常用地址");

		ViewUtils.inject(context);

		homeView.setOnClickListener(this);
		companyView.setOnClickListener(this);

		// Only non-empty saved values replace the layout's text, so unset entries keep what the
		// layout shows.
		if (!TextUtils.isEmpty(preferences.getString("home_name", ""))) {
			homeNameText.setText(preferences.getString("home_name", ""));
		}
		if (!TextUtils.isEmpty(preferences.getString("home_address", ""))) {
			homeAddressText.setText(preferences.getString("home_address", ""));
		}
		if (!TextUtils.isEmpty(preferences.getString("company_name", ""))) {
			companyNameText.setText(preferences.getString("company_name", ""));
		}
		if (!TextUtils.isEmpty(preferences.getString("company_address", ""))) {
			companyAddressText.setText(preferences.getString("company_address", ""));
		}
	}

	@Override
	public void onClick(View v) {
		// The picker opens at CurrentLocation's static latitude and longitude, with the label
		// fields left null.
		GeoPointLable geoPointLabel = new GeoPointLable(
				CurrentLocation.latitude, CurrentLocation.longitude,
				null, null, null);
		if (v == homeView) {
			Intent intent = AddressInputActivity.createIntent(context, geoPointLabel, "请输入您家的地址");
			// Home uses mode 2 and request code 1, and onActivityResult uses the code to choose
			// the home branch.
			intent.putExtra("mode", 2);
			startActivityForResult(intent, 1);
		} else if (v == companyView) {
			Intent intent = AddressInputActivity.createIntent(context, geoPointLabel, "请输入公司地址");
			// Company uses mode 3 and request code 2.
			intent.putExtra("mode", 3);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				GeoPointLable geoPoint = (GeoPointLable) data
						.getSerializableExtra("data");
				Log.d("CommonAddressActivity", geoPoint.toString());
				// An empty name or address leaves the old text and stored value in place; each
				// part is checked separately.
				if (!TextUtils.isEmpty(geoPoint.getName())) {
					homeNameText.setText(geoPoint.getName());
					preferences.putString("home_name", geoPoint.getName());
				}
				if (!TextUtils.isEmpty(geoPoint.getDetailAddr())) {
					homeAddressText.setText(geoPoint.getDetailAddr());
					preferences.putString("home_address", geoPoint.getDetailAddr());
				}
				 if (geoPoint != null) {
	                    // The whole point is also stored as JSON under homeInfo, besides the
	                    // separate home_name and home_address keys.
	                    String userJson = gson.toJson(geoPoint);
	                    preferences.putString("homeInfo", userJson);
	                }
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				GeoPointLable geoPoint = (GeoPointLable) data
						.getSerializableExtra("data");

				// Works like the home branch, but with the company_name and company_address keys.
				if (!TextUtils.isEmpty(geoPoint.getName())) {
					companyNameText.setText(geoPoint.getName());
					preferences.putString("company_name", geoPoint.getName());
				}
				if (!TextUtils.isEmpty(geoPoint.getDetailAddr())) {
					companyAddressText.setText(geoPoint.getDetailAddr());
					preferences.putString("company_address", geoPoint.getDetailAddr());
				}
				 if (geoPoint != null) {
	                    // The company point is serialized with the same Gson instance and stored
	                    // under companyInfo.
	                    String userJson = gson.toJson(geoPoint);
	                    preferences.putString("companyInfo", userJson);
	                }
			}
		}
	}
}
