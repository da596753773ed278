/*
 * Holds the views of a shared title bar and binds them to an Activity with ButterKnife.
 * setupHeader, or initHeader, must run before any other method: it binds the fields, sets the
 * title and gives the left button a default action that finishes the Activity. The other methods
 * change the left button, the right text button, the title and the bottom line. unbind releases
 * the bound views.
 */
package com.fenmevan.provider.viewProvider;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fenmevan.provider.R2;

public class HeaderHolder {

    @BindView(R2.id.header_layout)
    public View root;
    @BindView(R2.id.title)
    public TextView titleTv;
    @BindView(R2.id.left_btn)
    public ImageButton leftBtn;
    @BindView(R2.id.left_btn_pao)
    public View leftBtnPao;
    @BindView(R2.id.right_btn_1)
    public ImageButton rightBtn1;
    @BindView(R2.id.right_btn_2)
    public ImageButton rightBtn2;
    @BindView(R2.id.right_btn_2_pao)
    public View rightBtn2Pao;
    @BindView(R2.id.right_text_btn)
    public Button rightTextBtn;
    @BindView(R2.id.bottom_line)
    ImageView bottom_line;
    /**
     * Set by setupHeader; cleared by unbind, so a later unbind does nothing.
     */
    private Unbinder unbinder;

    /**
     * Binding looks views up in the Activity's content, so its layout must already be set and must
     * contain every bound id.
     */
    public void setupHeader(final Activity activity, String title) {
        unbinder = ButterKnife.bind(this, activity);
        this.titleTv.setText(title);
        leftBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * Same as setupHeader.
     */
    public void initHeader(Activity activity, String title) {
        setupHeader(activity, title);
    }

    /**
     * Clearing first makes the ImageView refresh even when the same drawable is passed again,
     * since setting an identical drawable is skipped.
     */
    public void setLeftIcon(Drawable drawable) {
        leftBtn.setImageDrawable(null);
        leftBtn.setImageDrawable(drawable);
    }

    /**
     * A null listener is ignored, so the current action, by default finishing the Activity, stays
     * in place.
     */
    public void setLeftClick(View.OnClickListener listener) {
        if (listener != null) {
            leftBtn.setOnClickListener(listener);
        }
    }

    /**
     * A null listener hides the button and clears its image and listener; otherwise the button is
     * shown with both.
     */
    public void setLeftButton(Drawable drawable, View.OnClickListener l) {
        if (l != null) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageDrawable(drawable);
            leftBtn.setOnClickListener(l);
        } else {
            leftBtn.setVisibility(View.GONE);
            leftBtn.setImageDrawable(null);
            leftBtn.setOnClickListener(null);
        }
    }

    /**
     * Same effect as setLeftClick.
     */
    public void setUpLeftBtn1(View.OnClickListener listener) {
        if (null != listener) {
            leftBtn.setOnClickListener(listener);
        }
    }

    /**
     * A null listener hides the button and clears its text; otherwise the button is shown with the
     * text and listener.
     */
    public void setRightText(CharSequence text, View.OnClickListener l) {
        if (l != null) {
            rightTextBtn.setVisibility(View.VISIBLE);
            rightTextBtn.setText(text);
            rightTextBtn.setOnClickListener(l);
        } else {
            rightTextBtn.setVisibility(View.GONE);
            rightTextBtn.setText("");
            rightTextBtn.setOnClickListener(null);
        }
    }

    /**
     * size is in sp, the default unit of setTextSize(float). color must be a string
     * Color.parseColor accepts, such as "#FF0000", or it throws IllegalArgumentException. Color
     * and size apply only when the listener is non-null.
     */
    public void setRightTextStyled(CharSequence text, int size, String color, View.OnClickListener l) {
        if (l != null) {
            rightTextBtn.setVisibility(View.VISIBLE);
            rightTextBtn.setTextColor(Color.parseColor(color));
            rightTextBtn.setTextSize(size);
            rightTextBtn.setText(text);
            rightTextBtn.setOnClickListener(l);
        } else {
            rightTextBtn.setVisibility(View.GONE);
            rightTextBtn.setText("");
            rightTextBtn.setOnClickListener(null);
        }

    }

    public void hideBottomLine() {
        bottom_line.setVisibility(View.GONE);
    }

    public void setTitleListener(View.OnClickListener listener) {
        this.titleTv.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        this.titleTv.setText(title);
    }

    /**
     * Stays 0 until the header has been laid out.
     */
    public int getRootHeight() {
        return root.getHeight();
    }

    /**
     * Takes a color resource id and resolves it through the button's Resources.
     */
    public void setRightTextColor(@ColorRes int color) {
        rightTextBtn.setTextColor(rightTextBtn.getResources().getColor(color));
    }

    /**
     * Once unbound, the view fields are null, so the setters above throw NullPointerException
     * until setupHeader runs again.
     */
    public void unbind() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
