/*
 * Tab view that inflates its layout into itself and shows one icon: the URL constructor loads a
 * non-empty URL through ImageLoader and otherwise falls back to the default add icon, while the
 * int constructor shows the given drawable resource.
 */
package com.dorrenor.emoji;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class EmotionTab extends RelativeLayout {
    private ImageView icon;
    private int iconResId;
    private String imageUrl;

    public EmotionTab(Context context, String str) {
        super(context);
        this.iconResId = R.drawable.ic_tab_add;
        this.imageUrl = str;
        initView(context);
    }

    /**
     * Reads iconResId and imageUrl, so both constructors must assign them before calling it; the
     * layout is attached directly to this view.
     */
    private void initView(Context context) {
        ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.emotion_tab, this);
        this.icon = (ImageView) findViewById(R.id.ivIcon);
        if (TextUtils.isEmpty(this.imageUrl)) {
            this.icon.setImageResource(this.iconResId);
        } else {
            ImageLoader.getInstance().displayImage(context, this.imageUrl, this.icon);
        }
    }

    public EmotionTab(Context context, int i10) {
        super(context);
        this.iconResId = R.drawable.ic_tab_add;
        // Overwrites the default set just above; imageUrl stays null, so initView uses this
        // resource.
        this.iconResId = i10;
        initView(context);
    }
}
