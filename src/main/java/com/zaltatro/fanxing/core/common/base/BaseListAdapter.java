package com.zaltatro.fanxing.core.common.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 列表适配器抽象基类
 * 
 * @param <T>
 *            列表值类型
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	/**
	 * 构造函数
	 */
	public BaseListAdapter() {
		super();
	}

	/**
	 * 构造函数
	 * 
	 * @param itemList
	 *            列表值
	 */
	public BaseListAdapter(List<T> itemList) {
		super();
		// Copies the elements into the adapter's own list; later changes to itemList are not seen.
		this.setItems(itemList);
	}

	/* 列表值 */
	protected ArrayList<T> items = new ArrayList<T>();

	/**
	 * 清空列表值
	 */
	public final void clearItems() {

		// Unlike setItems, this does not notify the view; callers call notifyDataSetChanged.
		items.clear();
	}

	/**
	 * 移除列表值
	 * 
	 * @param index
	 *            索引
	 */
	public final void removeItem(int index) {
		// Out-of-range indexes are ignored. No notification is sent.
		if (index >= 0 && index < items.size()) {
			items.remove(index);
		}
	}

	/**
	 * 在列表头部添加列表值
	 * 
	 * @param index
	 *            索引（未使用）
	 * @param item
	 *            列表值
	 */
	public final void prependItem(int index, T item) {
		// The index argument is unused; the item always goes to the front, and null items are
		// dropped.
		if (items.size() >= 0 && item != null) {
			items.add(0, item);
		}
	}

	/**
	 * 设置列表内容
	 * 
	 * @param itemList
	 *            列表内容
	 */
	public final void setItems(List<T> itemList) {

		items.clear();
		if (itemList != null) {
			items.addAll(itemList);
		}
		notifyDataSetChanged();
	}

	/**
	 * 获得列表内容
	 * 
	 * @return 列表内容
	 */
	public final ArrayList<T> getItems() {
		return items;
	}

	/**
	 * 追加列表
	 * 
	 * @param itemList
	 *            列表值
	 */
	public final void appendItems(List<T> itemList) {

		// Null or empty lists are ignored; no notification is sent.
		if (itemList != null && itemList.size() > 0) {
			items.addAll(itemList);
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {

		// Returns null for positions out of range.
		if (position >= 0 && position < items.size()) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
