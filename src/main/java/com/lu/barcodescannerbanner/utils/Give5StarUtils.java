/*
 * Counts calls in the "pref" SharedPreferences key "startCount" and shows a non-cancelable review
 * prompt when the stored count is 2, 5, 8 and so on. Its yes handler, MyOnClickListener, stores
 * -2, which stops both counting and prompting.
 */
package com.lu.barcodescannerbanner.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lu.barcodescannerbanner.R;

/**
 * 每3次使用询问评价应用
 */
public class Give5StarUtils {
	public static void showGive5Dialog(Context context) {
		SharedPreferences sp = context.getSharedPreferences("pref", Context.MODE_PRIVATE);
		int startCount = sp.getInt("startCount", 0);
		// Java's % keeps the sign, so for the stored -2 this computes -1 % 3 = -1 and the dialog
		// never appears again; for a stored 2 it computes 3 % 3 = 0 and the dialog shows.
		if ((startCount + 1) % 3 == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setMessage(R.string.review);
			builder.setCancelable(false); 
			MyOnClickListener myOnClickListener = new MyOnClickListener(context);
			builder.setPositiveButton(context.getString(R.string.yes), myOnClickListener);
			builder.setNegativeButton(context.getString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		// -2 表示已评价，不再累计
		SharedPreferences.Editor edit = sp.edit();
		edit.putInt("startCount", startCount != -2 ? (startCount + 1) : startCount);
		edit.commit();
	}

}
