package com.melrinix.iwatermarkpluslib;

import android.app.Application;

/**
 * The application class. It holds the cloud token that HttpTask and HttpTaskThread keep from a
 * successful answer.
 */
public class MyApplication extends Application {

	public static String iWMCloudToken = null;

}
