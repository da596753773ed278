/*
 * Pages through GalleryBean entries in a ViewPager, one inflated page per entry showing a car
 * image, a type and a detail text that can be expanded or collapsed. instantiateItem binds the
 * page through ViewHolder and sets its starting state from the bean's showDetail flag. It also
 * installs a toggle button that slides the detail area with ViewAnimUtils and writes the new state
 * back into the bean. Because that state lives in the bean, a page rebuilt after being destroyed
 * opens the way the user left it. setPrimaryItem keeps the currently shown page in currentView.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.model.entity.GalleryBean;

import java.util.List;

import unnamed.ViewAnimUtils;

public class GalleryPriceAdapter extends PagerAdapter {

    private Context context;
    /**
     * Set on every setPrimaryItem call and null before the first one.
     */
    private View currentView;
    private List<GalleryBean> galleries;

    public GalleryPriceAdapter(Context context, List<GalleryBean> galleries) {
        this.context = context;
        this.galleries = galleries;
    }

    @Override
    public int getCount() {
        return galleries.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        currentView = (View) object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        final View p = LayoutInflater.from(this.context).inflate(R
                .layout.item_gallery_price_deatil, null);
        final ViewHolder holder = new ViewHolder(p);
        final GalleryBean gallery = this.galleries.get(position);
        holder.txtCardetail.setText(gallery.getCarName());
        holder.carType.setText(gallery.getCarTypeDes());
        holder.carImg.setBackgroundResource(gallery.getRes());
        if (gallery.isShowDetail()) {
            holder.showdeatil.setImageResource(R.drawable.main_ic_up);
            holder.txtCardetail.setVisibility(View.VISIBLE);
        } else {
            holder.showdeatil.setImageResource(R.drawable.main_ic_down);
            // Measuring with UNSPECIFIED specs gives the detail text its natural height before the
            // page is laid out, so the collapse offset can be computed right away.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            holder.txtCardetail.measure(widthSpec, heightSpec);
            // A collapsed page starts with the detail area slid to the negated text height, for
            // example -60 for a 60 px text, using 0 where the click handler passes 100.
            ViewAnimUtils.slide(holder.llCardetail, 0, -holder.txtCardetail.getMeasuredHeight(), true);
        }
        holder.showdeatil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The direction comes from the bean's flag, not from the icon, so the toggle stays
            // correct on pages rebuilt from the same bean.
            if (gallery.isShowDetail()) {
            ViewAnimUtils.slide(holder.llCardetail, 100, -holder.txtCardetail.getMeasuredHeight(), true);
            gallery.setShowDetail(false);
            holder.showdeatil.setImageResource(R.drawable.main_ic_down);
            } else {
            // The text is made visible before the area slides back to offset 0, so it is shown
            // while the area expands.
            holder.txtCardetail.setVisibility(View.VISIBLE);
            ViewAnimUtils.slide(holder.llCardetail, 100, 0, false);
            gallery.setShowDetail(true);
            holder.showdeatil.setImageResource(R.drawable.main_ic_up);
            }
            }
            });
            container.addView(p);
            return p;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only the view is removed; the bean keeps its showDetail state for the next
            // instantiateItem.
            container.removeView((View) object);
            }

            /**
             * Binds itself in its constructor and is not stored anywhere, so each instantiated
             * page gets a new holder.
             */
            class ViewHolder {
            @BindView(R2.id.car_img)
            ImageView carImg;
            @BindView(R2.id.car_type)
            TextView carType;
            @BindView(R2.id.ll_cardetail)
            LinearLayout llCardetail;
            @BindView(R2.id.txt_cardetail)
            TextView txtCardetail;
            @BindView(R2.id.showdeatil)
            ImageButton showdeatil;

            ViewHolder(View view) {
            ButterKnife.bind(this, view);
            }
            }
            }
