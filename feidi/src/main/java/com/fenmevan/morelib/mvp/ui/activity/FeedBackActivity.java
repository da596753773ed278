/*
 * Collects feedback text and up to MAX_PICTURES pictures and hands them to the presenter. Each
 * picked image is copied from the content resolver into the cache dir and compressed by the
 * presenter. It is then shown as a thumbnail placed before the add button, and pictures maps that
 * thumbnail to its file. On submit with pictures, every thumbnail is put into pending before each
 * file goes to upLoadFile. getSize removes a given view from pending and returns how many are
 * left.
 */
package com.fenmevan.morelib.mvp.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevan.morelib.R;
import com.fenmevan.morelib.mvp.contract.FeedBackContract;
import com.fenmevan.morelib.mvp.presenter.FeedBackPresenter;
import com.fenmevan.provider.baseActivity.BaseMvpActivity;
import com.fenmevan.provider.viewProvider.HeaderHolder;
import com.fenmevan.provider.viewProvider.LineBreakLayout;
import com.jess.arms.di.component.AppComponent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import unnamed.DensityUtils;
import unnamed.MoreComponent;
import unnamed.MoreModule;

/**
 * Feedback: a text of MIN_LENGTH to MAX_LENGTH characters with up to MAX_PICTURES pictures. On
 * submit each picture is uploaded, and the text (with the pictures' links) is sent once none is
 * left to upload.
 */
public class FeedBackActivity extends BaseMvpActivity<FeedBackPresenter> implements FeedBackContract.View {
    /**
     * Checked against the trimmed text, so surrounding spaces do not count.
     */
    private static final int MIN_LENGTH = 5;
    private static final int MAX_LENGTH = 200;
    /**
     * Once pictures holds this many, showPictureCount hides the add button.
     */
    private static final int MAX_PICTURES = 4;
    private static final int PICK_PICTURE = 1;

    @Inject
    public HeaderHolder headerHolder;
    EditText etContent;
    TextView txtShow;
    TextView txtNum;
    ImageView ivAdd;
    Button btnDelete;
    LineBreakLayout llAddimg;
    ImageButton btnSubmit;
    TextView tvSize;

    /** The pictures added, by their view in ll_addimg. */
    private final Map<View, File> pictures = new LinkedHashMap<>();
    /** The pictures of the current submit not uploaded yet. */
    private final Set<View> pending = new HashSet<>();

    @Override
    public void setupActivityComponent(@NonNull AppComponent appComponent) {
        MoreComponent.builder().appComponent(appComponent).moreModule(new MoreModule(this)).build().inject(this);
    }

    @Override
    public int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        headerHolder.setupHeader(this, "意见反馈");
        // The length filter caps input at MAX_LENGTH, so the counter tops out at "200/200".
        etContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGTH)});
        // Shows the counter for the current text at start, for example "0/200".
        onTextChange(etContent.getText());
        btnDelete.setOnClickListener(v -> {
            // Thumbnails are removed from the layout before the map is cleared, because afterwards
            // there is no way to find them.
            for (View picture : pictures.keySet()) {
                llAddimg.removeView(picture);
            }
            pictures.clear();
            showPictureCount();
        });
        showPictureCount();
    }

    void onTextChange(Editable s) {
        txtNum.setText(s.length() + "/" + MAX_LENGTH);
    }

    void onViewClicked(View view) {
        if (view == ivAdd) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
        } else if (view == btnSubmit) {
            // For example, "  abc " trims to 3 characters, which is below 5, so only the message
            // is shown.
            if (getContent().trim().length() < MIN_LENGTH) {
                showMessage("请至少输入" + MIN_LENGTH + "个字");
            } else if (pictures.isEmpty()) {
                mPresenter.sendContent();
            } else {
                // All views are added to pending before the first upload starts, so the remaining
                // count returned by getSize covers the whole submit.
                pending.addAll(pictures.keySet());
                // Iterates over a snapshot of the entries, so changes to pictures during
                // upLoadFile calls do not disturb this loop.
                for (Map.Entry<View, File> picture : new ArrayList<>(pictures.entrySet())) {
                    mPresenter.upLoadFile(picture.getKey(), picture.getValue());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The timestamp keeps each copied picture in a separate cache file.
        File copy = new File(getCacheDir(), "feedback_" + System.currentTimeMillis());
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            showMessage("图片读取失败");
            return;
        }
        // Both the thumbnail and the file stored for upload come from the compressed result.
        File picture = mPresenter.compressPic(copy);
        ImageView view = new ImageView(this);
        view.setAdjustViewBounds(true);
        view.setMaxWidth(DensityUtils.dp2px(this, 64));
        view.setMaxHeight(DensityUtils.dp2px(this, 64));
        view.setImageBitmap(BitmapFactory.decodeFile(picture.getPath()));
        // Inserting at the add button's index keeps that button after all thumbnails.
        llAddimg.addView(view, llAddimg.indexOfChild(ivAdd));
        pictures.put(view, picture);
        showPictureCount();
    }

    private void showPictureCount() {
        tvSize.setText(pictures.size() + "/" + MAX_PICTURES);
        // For example, with 4 of 4 pictures the counter reads "4/4" and the add button is gone.
        ivAdd.setVisibility(pictures.size() < MAX_PICTURES ? View.VISIBLE : View.GONE);
        btnDelete.setVisibility(pictures.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getSize(View view) {
        // For example, if pending holds 3 views, removing one returns 2; a view not in pending
        // leaves the count unchanged.
        pending.remove(view);
        return pending.size();
    }

    @Override
    public String getContent() {
        return etContent.getText().toString();
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }
}
