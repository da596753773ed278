/*
 * Adapts a list of Msg objects to list rows, each showing content, time and an optional title.
 * getView sends view type 0 to getTextItemView and any other type to getImgItemView, which also
 * loads the message image. As written, getItemViewType returns 0 for every position. Both row
 * builders inflate a row or recycle one, store a ButterKnife-bound holder as its tag, and fill it
 * from the message at that position.
 */
package com.fenmevan.main_lib.mvp.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenmevan.main_lib.R;
import com.fenmevan.main_lib.R2;
import com.fenmevan.main_lib.mvp.model.entity.Msg;

import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ImageLoaderUtils;

public class MsgAdapter extends ArrayAdapter {
    List<Msg> messages;
    Context context;
    LayoutInflater inflater;
    /**
     * getCount and getItem are overridden to read messages, so the ArrayAdapter's own item list
     * plays no part in the count or the items.
     */
    int textLayoutId = R.layout.item_msg;
    int imgLayoutId = R.layout.item_msg_img;

    public MsgAdapter(Context context, List<Msg> messages) {
        super(context, R.layout.item_msg, R.id.text);
        this.context = context;
        this.messages = messages;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getViewTypeCount() {
        // This must stay in step with getItemViewType, because the list recycles rows by type. If
        // image rows ever return type 1, this must return 2, or a text row's ViewHolder tag could
        // reach getImgItemView and its cast would fail.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return getMsg(position);
    }

    public Msg getMsg(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            return getTextItemView(position, convertView, parent);
        }
        return getImgItemView(position, convertView, parent);
    }

    private View getImgItemView(int position, View convertView, ViewGroup parent) {

        View view = null;
        ViewHolder1 holder;
        if (convertView == null) {
            view = this.inflater.inflate(imgLayoutId, parent, false);
            holder = new ViewHolder1();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            // The cast relies on the list handing back only rows of the same view type.
            holder = (ViewHolder1) view.getTag();
        }

        Msg msg = getMsg(position);
        holder.tvContent.setText(msg.getContent());
        holder.tvTime.setText(DateUtils.format(msg.getCreateTime()));
        // An empty or null title hides the title view; otherwise the title is set and shown again,
        // which a recycled row that had hidden it needs.
        if (TextUtils.isEmpty(msg.getTitle())) {
            holder.tvTitle.setVisibility(View.GONE);

        } else {
            holder.tvTitle.setText(msg.getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
        }

        // Image loading is handed to ImageLoaderUtils with the message's image URL.
        ImageLoaderUtils.load(this.context, holder.ivContent, msg.getImg_url());

        return view;
    }

    @NonNull
    private View getTextItemView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder;
        if (convertView == null) {
            view = this.inflater.inflate(this.textLayoutId, parent, false);
            holder = new ViewHolder();
            ButterKnife.bind(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        Msg msg = getMsg(position);

        holder.tvContent.setText(msg.getContent());
        // new Date takes createTime as milliseconds since the epoch before DateUtils formats it.
        holder.tvTime.setText(DateUtils.format(new Date(msg.getCreateTime())));
        // A title is shown only when non-empty, and it is made visible again explicitly because a
        // recycled row may have hidden it.
        if (!TextUtils.isEmpty(msg.getTitle())) {
            holder.tvTitle.setText(msg.getTitle());
            holder.tvTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvTitle.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holder for text rows, filled by ButterKnife.bind in getTextItemView.
     */
    static class ViewHolder {
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_content)
        TextView tvContent;
    }

    /**
     * Holder for image rows, which adds the image view and its container to the text fields.
     */
    class ViewHolder1 {
        @BindView(R2.id.tv_time)
        TextView tvTime;
        @BindView(R2.id.iv_content)
        ImageView ivContent;
        @BindView(R2.id.tv_title)
        TextView tvTitle;
        @BindView(R2.id.tv_content)
        TextView tvContent;
        @BindView(R2.id.ll_msg_img)
        LinearLayout llMsgImg;
    }

}
