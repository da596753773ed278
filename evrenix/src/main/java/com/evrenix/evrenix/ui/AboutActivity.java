/*
 * Shows the about screen: a title bar, the app's version read from the package manager, and a call
 * button that logs an event and shows a toast instead of dialing.
 */
package com.evrenix.evrenix.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DisplayUtil;

public class AboutActivity extends BaseActivity implements View.OnClickListener {

    private void showVersion() {
        TextView versionView = (TextView) findViewById(R.id.version_text);
        try {
            // Builds text such as "v1.2(12)" from versionName and versionCode; on
            // NameNotFoundException the view keeps its layout text.
            String version = "v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName
                    + "(" + getPackageManager().getPackageInfo(getPackageName(), 0).versionCode + ")";
            versionView.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    
    private void initViews() {
        new TitleBar().setup(activity, "关于");
        findViewById(R.id.call_button).setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {
        Analytics.logEvent(3);
        DisplayUtil.showToast(activity, getString(R.string.tip_need_service_phone));
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews and showVersion, since both look up views in it.
        setContentView(R.layout.activity_about);
        initViews();
        showVersion();
    }
}
