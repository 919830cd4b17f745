/*
 * Asks the PackageManager which activities can handle an intent built from an action string,
 * either only to learn whether any exists or to pick the first one whose package name contains a
 * keyword.
 */
package com.melrinix.iwatermarkpluslib.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

//=========================================================
// Utility helps to find if a particular activity is avaialable
//=========================================================
public class ActivityFinder {

	/**
	 * Returns true when at least one activity resolves the intent action with MATCH_DEFAULT_ONLY.
	 */
	public static boolean isActivityAvailable(Context c, String action) {

	    final PackageManager mgr = c.getPackageManager();

	    Intent intent = new Intent(action);


	    // MATCH_DEFAULT_ONLY keeps only activities that accept CATEGORY_DEFAULT, the ones an
	    // implicit startActivity can reach.
	    List<ResolveInfo> list =
	            mgr.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

	    return list.size() > 0;
	}

	/**
	 * Walks the matches in resolver order and returns the first whose package name contains the
	 * keyword. The type is set as the intent's MIME type. info is reset to null on each miss, so
	 * an empty list or no match gives null.
	 */
	public static ResolveInfo getActivityInfo(Context c, String action, String type, String activityKeyWord){
		ResolveInfo info=null;

		PackageManager pm = c.getPackageManager();
		Intent sendIntent = new Intent(action);
		sendIntent.setType(type);
		List<ResolveInfo> resInfo = pm.queryIntentActivities(sendIntent, 0);
		if(!resInfo.isEmpty()){
		    for (int i = 0; i< resInfo.size(); i++)
		    {
		        info = resInfo.get(i);

			    String packageName = info.activityInfo.packageName;

			    if(packageName.contains(activityKeyWord))
			    {
			    	break;
			    }else info=null;
		     }
		}
		return info;
	}
}
