/*
 * A vertical bar holding a horizontally scrolling radio group of navigation buttons with an
 * animated underline. setNavItems refills the group, checks the starting button and builds a new
 * UnderlineAnimator. When the group reports a selection, the underline moves to the checked
 * button's index and the delegate is told. An empty item list hides the bar and reports
 * TaxiFragment as the selection.
 */
package com.fenmevan.main_lib.mvp.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.ui.fragment.TaxiFragment;

import java.util.List;

import unnamed.UnderlineAnimator;

public class MyNavBarWidget extends LinearLayout {
    @BindView(R2.id.hsv_navigation)
    HorizontalScrollView hsvNavigation;
    @BindView(R2.id.img_underline)
    ImageView imgUnderline;
    @BindView(R2.id.ll_navigation)
    LinearLayout llNavigation;
    @BindView(R2.id.rg_navigation)
    NavigationRadioGroupWidget rgNavigation;

    /**
     * Rebuilt on each non-empty setNavItems and null until then, so selections made before the
     * first fill skip the underline.
     */
    private UnderlineAnimator underline;
    private MyNavBarDelegate delegate;

    private NavigationRadioGroupWidget.NavGroupListener navGroupListener = new NavigationRadioGroupWidget.NavGroupListener() {
        @Override
        public void onGroupSelected(View view, String title) {
            if (underline != null) {
                // -1 means nothing is checked; otherwise the checked button's child index in the
                // group is where the underline moves.
                int checkedId = rgNavigation.getCheckedRadioButtonId();
                if (checkedId != -1) {
                    View button = rgNavigation.findViewById(checkedId);
                    int position = rgNavigation.indexOfChild(button);
                    if (position != -1) {
                        underline.moveTo(position);
                    }
                }
            }
            if (delegate != null) {
                delegate.onItemSelected(view, title);
            }
        }
        @Override
        public void onGroupClicked(View view) {
            if(delegate!=null){
                // Clicks are forwarded with fromRecreate false, unlike the single-button check in
                // showUnderline, which passes true.
                delegate.onItemChecked(view,false);
            }
        }
    };

    public MyNavBarWidget(Context context) {
        super(context);
        initView();
    }

    public MyNavBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MyNavBarWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(VERTICAL);
        // Inflating with this as root attaches the layout's children to the bar. Binding must
        // finish before rgNavigation gets its listener.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_nav_bar, this);
        ButterKnife.bind(this,view);
        rgNavigation.setNavGroupDelegate(navGroupListener);
    }

    public void setMyNavBarDelegate(MyNavBarDelegate delegate) {
        this.delegate = delegate;
    }

    public void setNavItems(List<View> buttons, int checkIndex) {
        if (rgNavigation != null) {
            // Both branches clear the check and remove all buttons first, so old buttons and their
            // checked state do not carry over.
            if (buttons.size() == 0) {
                rgNavigation.clearCheck();
                rgNavigation.removeAllViews();
                hsvNavigation.setVisibility(GONE);
                rgNavigation.setVisibility(GONE);
                //当nav size 为0，清除选中效果
                hideUnderline();
            } else {
                rgNavigation.clearCheck();
                rgNavigation.removeAllViews();
                hsvNavigation.setVisibility(VISIBLE);
                rgNavigation.setVisibility(VISIBLE);
                rgNavigation.setShowMaxCountInScreen(buttons.size());
                rgNavigation.addButtons(buttons);
                showUnderline(buttons, checkIndex);
            }

        }
    }

    private void hideUnderline() {
        imgUnderline.setVisibility(GONE);
        if (delegate != null) {
            delegate.onItemSelected(null, TaxiFragment.class.getSimpleName());
        }
    }

    /**
     * Example with 3 buttons: checkIndex 1 checks button 1 and puts the underline at 1; -1 checks
     * button 0 with the underline at 0; 5 checks nothing and passes 5 to the animator.
     */
    private void showUnderline(List<View> buttons, int checkIndex) {
        imgUnderline.setVisibility(VISIBLE);
        int count = buttons.size();
        int underlineIndex = 0;
        if (checkIndex <= count - 1) {
            View checkItem;
            if (checkIndex == -1) {
                checkItem = buttons.get(0);
            } else {
                checkItem = buttons.get(checkIndex);
                underlineIndex = checkIndex;
            }
            if (checkItem instanceof RadioButton) {
                RadioButton radioButton = (RadioButton) checkItem;
                radioButton.setChecked(true);
            } else {
                // A view that is not a RadioButton is marked only when it is the sole button and a
                // delegate is set. It turns blue97fc if it is a Button, and the delegate gets
                // onItemChecked with fromRecreate true.
                if (delegate != null && buttons.size() == 1) {
                    if (checkItem instanceof Button) {
                        Button button = (Button) checkItem;
                        button.setTextColor(getContext().getResources().getColor(R.color.blue97fc));
                    }
                    delegate.onItemChecked(checkItem, true);
                }
            }
        } else {
            underlineIndex = checkIndex;
        }
        underline = new UnderlineAnimator(getContext(), imgUnderline, count, 40, underlineIndex);
    }

    /**
     * Receives selection and check events from the bar; onItemSelected gets a null view when the
     * item list is empty.
     */
    public interface MyNavBarDelegate {
        void onItemClicked(View view);
        void onItemSelected(View view, String title);
        void onItemChecked(View view,boolean fromRecreate);
    }
}
