// Stand-in for the maker's pager tab strip (its pager tab library, which no package serves): one tab
// per tab of a ViewPager whose adapter is a d; the tab of the current page is in the target size and
// colour, a tap on a tab tells the b and turns the pager to that tab's first page. a()/b(): target and
// normal text size, c()/d(): normal and target colour, e(): no tab selected, f(): the current page's
// tab selected again.
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PagerSlidingTabStrip extends LinearLayout {

	private final int textSize;
	private final int targetTextSize;
	private ViewPager pager;
	private d tabs;
	private b listener;
	private boolean selecting = true;
	private final List<Integer> tabIds = new ArrayList<Integer>();

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
		targetTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 17, getResources().getDisplayMetrics());
	}

	public void a(b listener) {
		this.listener = listener;
	}

	public void a(ViewPager pager) {
		this.pager = pager;
		tabs = (d) pager.getAdapter();
		pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				build();
			}
		});
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				select();
			}
		});
		build();
	}

	public int a() {
		return targetTextSize;
	}

	public int b() {
		return textSize;
	}

	public int c() {
		return 0xff999999;
	}

	public int d() {
		return 0xffff4f7d;
	}

	public void e() {
		selecting = false;
		select();
	}

	public void f() {
		selecting = true;
		select();
	}

	private void build() {
		removeAllViews();
		tabIds.clear();
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			if (!tabIds.contains(tabs.b(page))) {
				tabIds.add(tabs.b(page));
			}
		}
		for (int i = 0; i < tabs.a(); i++) {
			final int tab = i;
			TextView text = new TextView(getContext());
			text.setText(tabs.a(i));
			text.setGravity(Gravity.CENTER);
			text.setPadding(textSize, 0, textSize, 0);
			text.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.a();
					}
					if (tab < tabIds.size()) {
						pager.setCurrentItem(tabs.c(tabIds.get(tab)));
					}
				}
			});
			addView(text, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		select();
	}

	private void select() {
		int current = pager.getAdapter().getCount() == 0 ? -1 : tabIds.indexOf(tabs.b(pager.getCurrentItem()));
		for (int i = 0; i < getChildCount(); i++) {
			boolean on = selecting && i == current;
			TextView text = (TextView) getChildAt(i);
			text.setSelected(on);
			text.setTextColor(on ? d() : c());
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX, on ? a() : b());
		}
	}
}
