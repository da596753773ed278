/*
 * Lists places searched before by name, in the item_history layout instead of the two-line row the
 * base class builds, so detail is never shown. Each row's delete button removes the matching
 * record from the history database and the place from the shared item list, then refreshes the
 * list.
 */
package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.SearchAddressKey;
import com.evrenix.evrenix.ui.GeoPointLable;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;

/**
 * Places searched before; each row's delete button removes the place from the history.
 */
public class HistoryAdapter extends TwoLineAdapter<GeoPointLable> {

	private final DbUtils historyDb;

	public HistoryAdapter(Context context, ArrayList<GeoPointLable> items, DbUtils historyDb) {
		super(context, items);
		this.historyDb = historyDb;
	}

	@Override
	protected CharSequence title(GeoPointLable place) {
		return place.getName();
	}

	@Override
	protected CharSequence detail(GeoPointLable place) {
		return "";
	}

	/**
	 * A recycled row gets a new click listener on each bind, so its button deletes the place now
	 * shown in that row and not the one the row was first built for.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
		final GeoPointLable item = getItem(position);
		((TextView) row.findViewById(R.id.history_name)).setText(title(item));
		row.findViewById(R.id.history_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					// Records are matched on their KEY column against the place's name, so every
					// stored entry with that name goes. The place leaves the list only after the
					// delete succeeds; on a DbException the row stays and the error is only
					// printed.
					historyDb.delete(SearchAddressKey.class, WhereBuilder.b("KEY", "=", item.getName()));
					items.remove(item);
					notifyDataSetChanged();
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		return row;
	}
}
