/*
 * Lets a logged-in user compose a short note of at most MAX_COUNT characters, by typing or by
 * tapping preset phrases in a grid that the presenter loads. The StringBuffer sb mirrors the edit
 * field. A tap appends the phrase and a comma to sb and writes sb into the field. The text watcher
 * then rebuilds sb from the field after every change, so typing, deleting and the length filter
 * all stay in sync. Submit returns the text to the caller as the "passenger_words" extra with
 * RESULT_OK, or finishes with no result when the text is empty.
 */
package com.fenmevan.main_lib.mvp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jess.arms.di.component.AppComponent;
import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.contract.AccessibleCommContract;
import com.fenmevan.main_lib.mvp.presenter.AccessibleCommPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.RightIconOperationEditText;

import unnamed.AccessibleCommComponent;
import unnamed.PassengerWordAdapter;
import unnamed.UserSession;

public class AccessibleCommActivity extends BaseMvpActivity<AccessibleCommPresenter> implements AccessibleCommContract.View {

    @BindView(R2.id.tv_left_btn)
    ImageButton tvLeftBtn;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.edit_community)
    RightIconOperationEditText editCommunity;
    @BindView(R2.id.tv_remain_nu)
    TextView tvRemainNu;
    @BindView(R2.id.gridView)
    GridView gridView;
    private PassengerWordAdapter commitAdapter;
    /**
     * Empty until getPassengerWordsSuccess arrives. The grid gets its adapter only then, so click
     * positions always index the array the adapter was built from.
     */
    private String[] txt = new String[]{};
    /**
     * Shared between the tap handler, the text watcher and submit; it must always equal the
     * field's current text.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * A single limit drives both the input length filter and the remaining-characters counter.
     */
    private int MAX_COUNT = 20;

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        AccessibleCommComponent.builder()
                               .appComponent(appComponent)
                               .view(this)
                               .build()
                               .inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_accessible_comm;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Without a login, the screen closes before any listener is set or the phrase request is
        // made.
        if (!UserSession.getInstance().isLogin()) {
            showMessage("请先登录");
            finish();
            return;
        }
        tvRemainNu.setText(String.format("%d", MAX_COUNT));
        // setText also passes through this filter. If sb holds 18 characters and a 4-character
        // phrase plus comma is tapped, the 23 characters are cut to 20. The watcher then resets sb
        // to those 20, so setSelection(sb.length()) stays within the text.
        editCommunity.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                sb.append(txt[i] + ",");
                // setText fires afterTextChanged synchronously, which rebuilds sb from the
                // possibly truncated field before the next line reads its length.
                editCommunity.setText(sb.toString());
                editCommunity.setSelection(sb.length());
            }
        });
        // The phrase list arrives later through getPassengerWordsSuccess; taps before then find no
        // items because the grid has no adapter.
        mPresenter.getPassengerWords();

        editCommunity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Rebuilding rather than appending keeps sb equal to the field after manual edits,
                // deletions and filter truncation.
                sb.delete(0,sb.length());
                sb.append(editCommunity.getText().toString());
                // The counter shows the characters left: with 7 characters typed it reads "13".
                tvRemainNu.setText(String.format("%d", MAX_COUNT - editCommunity.getText().toString().length()));
            }
        });

    }

    @OnClick(R2.id.tv_left_btn)
    public void finishActivity() {
        finish();
    }


    @OnClick(R2.id.tv_submit)
    public void submit() {
        // With empty text no result is set, so the caller receives Android's default
        // RESULT_CANCELED and no extra.
        if (!TextUtils.isEmpty(sb.toString())) {
            Intent intent = new Intent();
            // Drops the last character when it is the trailing comma left by a tapped phrase.
            if (sb.charAt(sb.length() - 1) == ',') {
                sb.deleteCharAt(sb.length() - 1);
            }
            // trim drops surrounding whitespace; the comma step above runs first, so a trailing
            // space after a comma keeps the comma.
            intent.putExtra("passenger_words", sb.toString().trim());
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    @Override
    public Context getContext() {
        return self;
    }

    @Override
    public void getPassengerWordsSuccess(String[] data) {
        // Kept so the click handler can map a grid position back to its phrase text.
        txt = data;
        commitAdapter = new PassengerWordAdapter(self, txt);
        gridView.setAdapter(commitAdapter);
    }
}
