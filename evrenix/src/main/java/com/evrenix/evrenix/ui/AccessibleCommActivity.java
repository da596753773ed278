/*
 * Lets the passenger compose a message, typed or picked from a grid of words filled in the
 * background, and hands it back to the caller. onCreate runs in a fixed order: views first, then
 * the adapter that binds wordsList to the grid, then the async load through a WordsTask and
 * WordsCallback made with this activity. An InputWatcher and a WordClickListener also receive this
 * activity, so they can reach its package-visible fields.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.adapter.WordsAdapter;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.bean.Words;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘客留言输入界面，结果通过 passenger_words 返回
 *
 */
public class AccessibleCommActivity extends BaseActivity implements android.view.View.OnClickListener {

	/*定义控件*/
    private GridView wordsGrid;
    EditText inputEdit;
    TextView countText;
    WordsAdapter wordsAdapter;

    /**
     * The same list object is handed to WordsAdapter, so the adapter works on this list rather
     * than on a separate one.
     */
    List<Words> wordsList = new ArrayList<Words>();

    /* 初始化界面布局，添加控件监听器*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accessible_comm);
		initViews();
		// Must follow initViews, since it binds the adapter to wordsGrid, which is found there.
		initAdapter();
		loadWords();
	}

	
	/* 异步加载留言列表*/
	private void loadWords() {
		AsyncLoader.execute(new WordsTask(this), new WordsCallback(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/* 初始化控件，添加控件监听器，对控件的功能进行定制化*/
    private void initViews() {
		wordsGrid = (GridView) findViewById(R.id.grid_words);
		countText = (TextView) findViewById(R.id.tv_count);
		inputEdit = (EditText) findViewById(R.id.et_input);
		findViewById(R.id.btn_cancel).setOnClickListener(this);
		findViewById(R.id.btn_send).setOnClickListener(this);
		// The counter starts by showing 20 before any text has been typed.
		countText.setText(String.valueOf(20));
		inputEdit.addTextChangedListener(new InputWatcher(this));
	}

    /* 初始化话适配器*/
	private void initAdapter() {
		wordsAdapter = new WordsAdapter(context, wordsList);
		wordsGrid.setAdapter(wordsAdapter);
		wordsGrid.setOnItemClickListener(new WordClickListener(this));
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btn_cancel) {
			finish();
		} else if (v.getId() == R.id.btn_send) {
			String words = inputEdit.getText().toString();
			// Empty input still finishes but sets no result, so the caller gets the default
			// RESULT_CANCELED with no extra.
			if(!TextUtils.isEmpty(words)) {
				Intent intent = new Intent();
				intent.putExtra("passenger_words", words);
				setResult(RESULT_OK, intent);
			}
			
			finish();
		}
	}
	
}
