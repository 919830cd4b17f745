package com.melrinix.iwatermarkpluslib.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melrinix.iwatermarkpluslib.R;

public class PDialog {

	/**
	 * Shows an alert with an OK button that calls aListener; a null listener just closes it.
	 */
	public static void AlertMe(Context context, String aTitle, String aAlert, DialogInterface.OnClickListener aListener) {
		AlertDialog.Builder ab = new AlertDialog.Builder(context);
		ab.setTitle(aTitle);
		ab.setMessage(aAlert);
		ab.setNegativeButton(context.getString(R.string.ok), aListener);

		ab.show();
	}
}
