/*
 * Shows a grid of ten categories and opens a category screen when one is tapped. After the view is
 * inflated, a progress bar is shown, and 200 ms later it is hidden and the grid is filled. That
 * only happens if the list layout and the network-info layout are both still hidden. The adapter
 * reads names straight from its list by position. It sizes each picture to a third of the display
 * width and picks its image by adding the position to a base resource id. A tap passes the
 * category name and a one-based id to CategoryActivity.
 */
package com.lu.ringbannermulw.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lu.barcodescannerbanner.R;
import com.lu.ringbannermulw.activites.CategoryActivity;
import com.lu.ringbannermulw.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class CategoriesFragment extends Fragment {
	/**
	 * Root of the inflated page; showProgressBar and createListView look up their views through
	 * it, so both need onCreateView to have run first.
	 */
	View viewTemp;
	GridView gridView;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		viewTemp = inflater.inflate(R.layout.categories_page, container, false);
		gridView = (GridView) viewTemp.findViewById(R.id.gridView);
		// Called after viewTemp is assigned, because showProgressBar looks its views up through
		// it.
		showProgressBar();
		return viewTemp;
	}
	
	public View getViewTemp() {
		return viewTemp;
	}
	
	public void showProgressBar() {
		viewTemp.findViewById(com.lu.news.R.id.netProgressBar).setVisibility(View.VISIBLE);
		// The delayed load is only scheduled while neither the list nor the network-info layout is
		// showing; otherwise the progress bar is made visible and left as is.
		if (viewTemp.findViewById(com.lu.news.R.id.listLinearLayout).getVisibility() == View.GONE &&
				viewTemp.findViewById(com.lu.browser.R.id.netInfoLayout).getVisibility() == View.GONE) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// If the fragment was detached during the 200 ms delay, getString and
					// getActivity in createListView would fail, so the load is skipped.
					if (getActivity() == null) {
						return;
					}
					viewTemp.findViewById(com.lu.news.R.id.netProgressBar).setVisibility(View.GONE);
					createListView();
				}
			}, 200);
		}
	}
	
	public void createListView() {
		viewTemp.findViewById(com.lu.news.R.id.listLinearLayout).setVisibility(View.VISIBLE);
		// Order in this list fixes grid position, image offset and the categoryId sent on click,
		// so all three move together if an entry is inserted or reordered.
		List<String> templist = new ArrayList<String>();
		templist.add(getString(R.string.category_01));//1
		templist.add(getString(R.string.category_02));//2
		templist.add(getString(R.string.category_03));//3
		templist.add(getString(R.string.category_04));//4
		templist.add(getString(R.string.category_05));//5
		templist.add(getString(R.string.category_06));//6
		templist.add(getString(R.string.category_07));//7
		templist.add(getString(R.string.category_08));//8
		templist.add(getString(R.string.category_09));//9
		templist.add(getString(R.string.category_10));//10
		
		MyCategoryAdpter adpter = new MyCategoryAdpter(getActivity(), templist);
		gridView.setAdapter(adpter);
	}
	
	/**
	 * Caches the three child views of a grid cell on the cell through setTag, so a recycled cell
	 * skips the findViewById lookups.
	 */
	private class Holder {
		public FrameLayout categoryLayout;
		public ImageView categoryPic;
		public TextView categoryName;
	}
	
	private class MyCategoryAdpter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context context;
		private List<String> list;
		
		public MyCategoryAdpter(Context context, List<String> newslist) {
			this.context = context;
			this.mInflater = LayoutInflater.from(this.context);
			this.list = newslist;
		}
		
		@Override
		public int getCount() {
			return list.size();
		}

		/**
		 * getView reads list by position directly, so these two methods do not feed the grid's
		 * content.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = mInflater.inflate(R.layout.category_gridview_element,null);
				holder.categoryLayout = (FrameLayout) convertView.findViewById(R.id.categoryLayout);
				holder.categoryPic = (ImageView) convertView.findViewById(R.id.categoryPic);
				holder.categoryName = (TextView) convertView.findViewById(R.id.categoryName);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Height is set on every bind, not only on first inflate, so recycled cells keep the
			// same size; for a display 1080 pixels wide each picture is 360 pixels tall.
			ViewGroup.LayoutParams para = holder.categoryPic.getLayoutParams();
			para.height = getActivity().getWindowManager().getDefaultDisplay().getWidth() / 3;
			holder.categoryPic.setLayoutParams(para);
			holder.categoryName.setText(list.get(position));
			holder.categoryName.setTypeface(FontUtils.listViewFont);
			// category images are consecutive drawable resources starting at this id
			holder.categoryPic.setImageResource(2130837564 + position);
			
			// The listener is replaced on each bind so a recycled cell opens the category of its
			// current position, not the one it was first built for.
			holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(), CategoryActivity.class);
					intent.putExtra("categoryName", list.get(position));
					// The id is one-based: position 0 sends categoryId 1, matching the numbered
					// entries in createListView.
					intent.putExtra("categoryId", position + 1);
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
}
