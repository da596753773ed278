/*
 * Supplies a ViewPager with one inflated card page per CarType, showing its title and image and
 * tagged with "renttype" plus its rent type. Every page shares one click listener that forwards to
 * the OnItemClickListener set through setClickListener. setPrimaryItem records the page the pager
 * currently shows, so getPrimaryView can return it. Returning POSITION_NONE makes the pager
 * rebuild all pages after each data change.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenmevan.main_lib.R;
import com.fenmevan.provider.entityProvider.CarType;

import java.util.ArrayList;
import java.util.List;

public class CarTypeViewPagerAdapter extends PagerAdapter {
    /**
     * One listener is shared by every page. It reads clickListener at click time, so a listener
     * set after the pages are built still gets clicks, and clicks are dropped while none is set.
     */
    View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (clickListener!=null){
                clickListener.onItemClick(v);
            }
        }
    };
    private View primaryView;
    private OnItemClickListener clickListener;
    private ArrayList<View> views = new ArrayList<>();
    private List<CarType> carTypes;
    private Context context;

    public CarTypeViewPagerAdapter(List<CarType> carTypes, Context context) {
        this.carTypes = carTypes;
        this.context = context;
    }

    @Override
    public int getCount() {
        return carTypes.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).
                inflate(R.layout.item_cartype_cardview, null);
        TextView title = (TextView) view.findViewById(R.id.tv_title);
        ImageView contentImg = (ImageView) view.findViewById(R.id.iv_content);
        title.setText(carTypes.get(position).getTitle());
        contentImg.setBackgroundResource(carTypes.get(position).getResourceId());
        // The tag carries the rent type, for example rent type 2 gives "renttype2". A click
        // handler that receives only the View can use it to tell which car type was tapped.
        view.setTag("renttype"+carTypes.get(position).getRentType());
        container.addView(view);
        view.setOnClickListener(itemClickListener);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
        // The bound check keeps set from throwing when views holds fewer entries than the position
        // being destroyed.
        if (position <= (views.size() - 1)) {
            views.set(position, null);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this as pages settle, so primaryView is null until the first call.
        primaryView = (View) object;
    }

    public View getPrimaryView(){
        return primaryView;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-instantiate all
        // pages, so changes to carTypes show up.
        return POSITION_NONE;
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public void setClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }
}
