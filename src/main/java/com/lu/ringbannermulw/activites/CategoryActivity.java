/*
 * Shows one category's ringtones. It sets the title from the intent, makes the back area call
 * onBackPressed, and adds a RingtoneListFragment for the category into mainLayout.
 */
package com.lu.ringbannermulw.activites;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lu.barcodescannerbanner.R;
import com.lu.ringbannermulw.fragment.RingtoneListFragment;

/**
 * One category's ringtones: the title from "categoryName", the list of category "categoryId"
 * (1-based) from the ringtone server.
 */
public class CategoryActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_main);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.titleText)).setText(intent.getStringExtra("categoryName"));
		findViewById(R.id.goBackLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// After recreation the fragment manager restores the fragment by itself, so adding it
		// again would stack a second list. A missing categoryId falls back to 1.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.mainLayout, new RingtoneListFragment(4, intent.getIntExtra("categoryId", 1)))
					.commit();
		}
	}
}
