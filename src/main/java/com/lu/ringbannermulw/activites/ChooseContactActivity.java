/*
 * Reads every contact's id and display name once in onCreate, sorted by name, and lists them with
 * checkboxes. Ticks are kept in checkedIds by contact id, so they survive row recycling. The save
 * button writes the ringtone URI into CUSTOM_RINGTONE for each ticked contact and then closes the
 * screen.
 */
package com.lu.ringbannermulw.activites;

import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lu.barcodescannerbanner.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists the contacts; the ones the user ticks get the ringtone of the extra "uri" as their own
 * ringtone when the save button is pressed.
 */
public class ChooseContactActivity extends Activity {
	/**
	 * contactIds and contactNames are parallel lists: index i of both is the same contact, and the
	 * adapter relies on this.
	 */
	private List<String> contactIds = new ArrayList<String>();
	private List<String> contactNames = new ArrayList<String>();
	/**
	 * A set, so a contact ticked more than once is stored once.
	 */
	private Set<String> checkedIds = new HashSet<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_contacts_main);
		final Uri ringtoneUri = getIntent().getParcelableExtra("uri");

		Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
				new String[] { ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME },
				null, null, ContactsContract.Contacts.DISPLAY_NAME);
		// A null cursor leaves both lists empty, and the screen shows no rows.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				contactIds.add(cursor.getString(0));
				contactNames.add(cursor.getString(1));
			}
			cursor.close();
		}

		ListView listView = (ListView) findViewById(R.id.list_view);
		listView.setAdapter(new ContactAdapter());

		findViewById(R.id.saveRingtoneButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a URI or without any ticked contact nothing is written, but the screen
				// still finishes.
				if (ringtoneUri != null && !checkedIds.isEmpty()) {
					ContentValues cv = new ContentValues();
					cv.put(ContactsContract.Contacts.CUSTOM_RINGTONE, ringtoneUri.toString());
					for (String id : checkedIds) {
						// One update per ticked contact, matched by _ID; the toast below is shown
						// whatever the updates return.
						getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, cv,
								ContactsContract.Contacts._ID + "=?", new String[] { id });
					}
					Toast.makeText(ChooseContactActivity.this, R.string.set_success, Toast.LENGTH_SHORT).show();
				}
				finish();
			}
		});
	}

	private class ContactAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return contactIds.size();
		}

		@Override
		public Object getItem(int position) {
			return contactNames.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseContactActivity.this)
						.inflate(R.layout.choose_contacts_list_item, parent, false);
			}
			((TextView) convertView.findViewById(R.id.name)).setText(contactNames.get(position));
			final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.itemCheckBox);
			// A recycled view may still carry the listener bound to another position. Removing it
			// first stops setChecked from adding or removing that other contact's id.
			checkBox.setOnCheckedChangeListener(null);
			checkBox.setChecked(checkedIds.contains(contactIds.get(position)));
			checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(android.widget.CompoundButton button, boolean isChecked) {
					if (isChecked) {
						checkedIds.add(contactIds.get(position));
					} else {
						checkedIds.remove(contactIds.get(position));
					}
				}
			});
			convertView.findViewById(R.id.itemRelativeLayout).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clicking anywhere on the row toggles the box through performClick, which
					// fires the checked-change listener just as a direct tap does.
					checkBox.performClick();
				}
			});
			return convertView;
		}
	}
}
