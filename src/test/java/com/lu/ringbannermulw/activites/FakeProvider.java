/*
 * Keeps contact rows in a list. insert copies the values and numbers each row, query returns the
 * projected columns of matching rows in insertion order, and update merges new values into
 * matching rows.
 */
package com.lu.ringbannermulw.activites;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the device's contacts provider (the host has none), one table of rows in memory;
 * selections are "column=?" or none.
 */
public class FakeProvider extends ContentProvider {
	/**
	 * Rows in insertion order; a row's _id is its position plus one.
	 */
	final List<ContentValues> rows = new ArrayList<ContentValues>();

	@Override
	public boolean onCreate() {
		return true;
	}

	private boolean matches(ContentValues row, String selection, String[] args) {
		// A selection of the form "column=?" becomes the column name, and the row's value as text
		// must equal args[0]; a missing column reads as "null".
		return selection == null || String.valueOf(row.get(selection.replace("=?", ""))).equals(args[0]);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		// sortOrder is not used, so rows always come back in insertion order.
		for (ContentValues row : rows) {
			if (matches(row, selection, args)) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		ContentValues row = new ContentValues(values);
		// The first insert gets _id 1, and the returned URI ends in /1, because the list size
		// after adding equals the new id.
		row.put("_id", rows.size() + 1);
		rows.add(row);
		return ContentUris.withAppendedId(uri, rows.size());
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		int count = 0;
		// A null selection updates every row; the count is the number of rows changed.
		for (ContentValues row : rows) {
			if (matches(row, selection, args)) {
				row.putAll(values);
				count++;
			}
		}
		return count;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
