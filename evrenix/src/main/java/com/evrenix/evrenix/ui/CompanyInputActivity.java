/*
 * Lets the user search companies by keyword and returns the tapped one to the caller as the "data"
 * extra with RESULT_OK. The search button calls searchCompanies, which runs an AsyncLoader task
 * for a non-empty keyword and passes results to SearchCompaniesCallback. The list uses the
 * pull-to-refresh view with pulling turned off.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.CompanyAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Company;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.DisplayUtils;
import com.evrenix.evrenix.view.RefreshListView;

import java.util.ArrayList;

public class CompanyInputActivity extends BaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    RefreshListView listHolder;
    ArrayList<Company> companies;
    CompanyAdapter adapter;
    
    @ViewInject(R.id.search_input_content)
    private EditText searchInput = null;
    
    private void returnCompany(Company company) {
        Intent intent = new Intent();
        // Company goes in as an extra object; CompletePersonalActivity reads it back with
        // getSerializableExtra("data").
        intent.putExtra("data", company);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void initViews() {
        // Must run first: searchInput is null until injection, and the text watcher is attached to
        // it below.
        ViewUtils.inject(activity);

        findViewById(R.id.back_button).setOnClickListener(
                new CompanyBackListener(this));
        findViewById(R.id.search_input_button).setOnClickListener(this);
        
        listHolder = RefreshListView.create(activity);
        // Pulling is disabled; the view is used as a plain list.
        listHolder.pullToRefresh.setMode(Mode.DISABLED);
        ListView lv = (ListView) listHolder.pullToRefresh.getRefreshableView();
        // Sets a 1 dp divider, converted to pixels for the screen density.
        lv.setDividerHeight(DisplayUtils.dpToPx(activity, 1));
        
        companies = new ArrayList<Company>();
        adapter = new CompanyAdapter(activity, companies);
        listHolder.pullToRefresh.setAdapter(adapter);
        listHolder.pullToRefresh.setOnItemClickListener(this);
        
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }
    
    public void searchCompanies() {
        String keyword = searchInput.getText().toString();
        // An empty keyword starts no request and keeps the current list.
        if (!keyword.isEmpty()) {
            AsyncLoader.execute(
                    new SearchCompaniesTask(this, keyword),
                    new SearchCompaniesCallback(this));
        }
    }
    
    @Override
    public void onClick(View view) {
        Analytics.logEvent(3);
        searchCompanies();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_search);
        initViews();
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Analytics.logEvent(3);
        // The tapped row's Company is returned directly, which finishes this screen.
        Company company = (Company) parent.getItemAtPosition(position);
        returnCompany(company);
    }
}
