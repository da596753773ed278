/*
 * Takes a card number and submits it through AsyncLoader as a SubmitCouponTask, with a loading
 * dialog handed to SubmitCouponCallback; an empty number only shows a toast.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.util.DisplayUtil;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

public class CouponGetActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.card_edittext)
    private TextView cardInput;
    @ViewInject(R.id.submit_button)
    TextView submitView;

    private void initViews() {
        new TitleBar().setup(activity, "兑换");
        // Injection must come before submitView and cardInput are used below, since both are null
        // until then.
        ViewUtils.inject(activity);
        submitView.setOnClickListener(this);
        cardInput.setOnEditorActionListener(new CardEditorActionListener(this));
    }
    
    @Override
    public void onClick(View v) {
        CharSequence card = cardInput.getText();
        // TextUtils.isEmpty covers both null and zero-length text, so neither reaches the task.
        if (TextUtils.isEmpty(card)) {
            DisplayUtil.showToast(activity, "卡号不能为空", Toast.LENGTH_SHORT);
        } else {
            LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(activity);
            // The CharSequence is passed as typed, without trimming, so " 123 " keeps its spaces.
            AsyncLoader.execute(
                    new SubmitCouponTask(this, card),
                    new SubmitCouponCallback(this, loadingDialog));
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange);
        initViews();
    }
}
