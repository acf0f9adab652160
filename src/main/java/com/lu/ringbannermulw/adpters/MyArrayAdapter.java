/*
 * Keeps a private copy of the entries in objects and shows the filtered subset in shown, so
 * nothing appears until the filter has run once. add and clear change objects under its lock,
 * while the Filter reads it on a worker thread and hands the result to publishResults on the UI
 * thread.
 */
package com.lu.ringbannermulw.adpters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lu.barcodescannerbanner.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for the search field: the stored entries (newest first) that contain the typed text,
 * at most maxCount of them, followed by a row that clears the history.
 */
public class MyArrayAdapter<T> extends BaseAdapter implements Filterable {
	private Context context;
	private int resource;
	private int textViewResourceId;
	private List<T> objects;
	private List<Object> shown = new ArrayList<Object>();
	private int maxCount;

	public MyArrayAdapter(Context context, int resource, int textViewResourceId, List<T> objects, int maxCount) {
		this.context = context;
		this.resource = resource;
		this.textViewResourceId = textViewResourceId;
		// Copied, so add and clear never touch the caller's list.
		this.objects = new ArrayList<T>(objects);
		this.maxCount = maxCount;
	}

	public void add(T object) {
		synchronized (objects) {
			// Inserted at index 0 so that newer entries are matched first; shown does not change
			// until the next filter pass.
			objects.add(0, object);
		}
		notifyDataSetChanged();
	}

	public void clear() {
		synchronized (objects) {
			objects.clear();
		}
		// Emptied as well, so the clear-history row disappears at once.
		shown.clear();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public Object getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(resource, parent, false);
		}
		((TextView) convertView.findViewById(textViewResourceId)).setText(shown.get(position).toString());
		return convertView;
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				List<Object> list = new ArrayList<Object>();
				// A null constraint becomes "", which every entry contains. Example: entries
				// [Rock, pop rock, Jazz] with maxCount 2 and typed "ROCK" give Rock, pop rock and
				// the clear row.
				String typed = constraint == null ? "" : constraint.toString().toLowerCase();
				synchronized (objects) {
					for (T object : objects) {
						if (list.size() < maxCount && object.toString().toLowerCase().contains(typed)) {
							list.add(object);
						}
					}
				}
				// The clear row is added only when at least one entry matched, and it is a String,
				// not a T, so callers must tell it apart from the entries.
				if (list.size() > 0) {
					list.add(context.getString(R.string.clear_search_history));
				}
				FilterResults results = new FilterResults();
				results.values = list;
				results.count = list.size();
				return results;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results) {
				shown = (List<Object>) results.values;
				notifyDataSetChanged();
			}
		};
	}
}
