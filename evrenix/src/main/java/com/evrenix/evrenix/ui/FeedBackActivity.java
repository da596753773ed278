/*
 * Collects feedback text and submits it through AsyncLoader with a loading dialog handed to
 * SubmitFeedbackCallback; text shorter than 10 characters is refused with a toast.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.async.AsyncLoader;
import com.evrenix.evrenix.util.Analytics;
import com.evrenix.evrenix.util.LoadingDialog;
import com.evrenix.evrenix.view.DialogFactory;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    private void initViews() {
        new TitleBar().setup(activity, "意见反馈");
        findViewById(R.id.submit_button).setOnClickListener(this);
    }
    
    private void submitFeedback(String feedback) {
        // A new dialog is created for each submission and goes to the callback.
        LoadingDialog loadingDialog = DialogFactory.createLoadingDialog(activity);
        AsyncLoader.execute(
                new SubmitFeedbackTask(this, feedback),
                new SubmitFeedbackCallback(this, loadingDialog));
    }
    
    @Override
    public void onClick(View v) {
        Analytics.logEvent(3);
        // The text is read fresh from the field on each tap rather than kept in a field.
        String feedback = ((TextView)findViewById(R.id.feedback_textedit)).getText().toString();
        // Counts UTF-16 chars, so 10 Chinese characters pass while 9 do not; whitespace counts
        // too, as nothing is trimmed.
        if (feedback.length() >= 10) {
            submitFeedback(feedback);
        } else {
            Toast.makeText(activity, "亲，反馈内容至少需要10个字哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        initViews();
    }
}
