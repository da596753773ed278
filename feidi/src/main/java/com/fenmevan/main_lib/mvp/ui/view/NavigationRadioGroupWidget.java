package com.fenmevan.main_lib.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import java.util.List;

/**
 * The tab row: a radio group whose buttons share the screen's width, at most the given number
 * across. A tab that gets checked is reported by its tag (the fragment it shows); a tap on any tab,
 * checked before or not, is reported as a click.
 */
public class NavigationRadioGroupWidget extends RadioGroup {

    public interface NavGroupListener {
        void onGroupSelected(View view, String title);

        void onGroupClicked(View view);
    }

    private NavGroupListener delegate;
    private int maxCountInScreen = 1;

    public NavigationRadioGroupWidget(Context context) {
        this(context, null);
    }

    public NavigationRadioGroupWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = findViewById(checkedId);
                if (button != null && ((RadioButton) button).isChecked() && delegate != null) {
                    delegate.onGroupSelected(button, String.valueOf(button.getTag()));
                }
            }
        });
    }

    public void setNavGroupDelegate(NavGroupListener delegate) {
        this.delegate = delegate;
    }

    public void setShowMaxCountInScreen(int count) {
        maxCountInScreen = Math.max(1, count);
    }

    public void addButtons(List<View> buttons) {
        int width = getResources().getDisplayMetrics().widthPixels / maxCountInScreen;
        for (final View button : buttons) {
            if (button.getId() == View.NO_ID) {
                button.setId(View.generateViewId());
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) delegate.onGroupClicked(v);
                }
            });
            addView(button, new LayoutParams(width, LayoutParams.MATCH_PARENT));
        }
    }
}
