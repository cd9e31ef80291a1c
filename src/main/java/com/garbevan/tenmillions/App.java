/*
 * Application subclass that keeps a static handle to itself, installs multidex before anything
 * else loads, and in onCreate sets up Google Analytics tracking, the VK SDK and a font override.
 * It then wraps the current default uncaught-exception handler in an Analytics ExceptionReporter,
 * so crashes are reported to the tracker and then passed on to the previous handler.
 */
package com.garbevan.tenmillions;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.multidex.MultiDex;
import android.view.View;

import com.google.android.gms.analytics.ExceptionReporter;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.vk.sdk.VKSdk;

public class App extends Application {
	/**
	 * Set only in onCreate, so getInstance and getContext return null until the Application has
	 * been created.
	 */
	private static App instance = null;
	public static GoogleAnalytics analytics;
	public static Tracker tracker;
	public static App getInstance() {
		return instance;
	}
	private BitmapDrawable bg;
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Must run in attachBaseContext, before any class from a secondary dex file is loaded;
		// doing it later in onCreate could be too late.
		MultiDex.install(this);
	}
	public static Context getContext() {
		return instance;
	}
	/**
	 * Clears the view's background by passing a null resource to Constant.setBack.
	 */
	public void unloadBackground(View v) {
		if (v != null)
			Constant.setBack(this, v, null);
	}
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		analytics = GoogleAnalytics.getInstance(this);
		// The period is in seconds, so queued hits are sent every 30 minutes.
		analytics.setLocalDispatchPeriod(1800);
		tracker = analytics.newTracker("UA-XXXXXXXX-X");
		tracker.enableAdvertisingIdCollection(true);
		tracker.enableAutoActivityTracking(true);
		tracker.enableExceptionReporting(true);
		VKSdk.initialize(this);
		TypefaceUtil.overrideFont(getApplicationContext(), "SERIF",
				"RobotoMedium.ttf");
		// The reporter keeps the handler that was the default at this moment and forwards crashes
		// to it, so existing crash handling still runs.
		ExceptionReporter reporter = new ExceptionReporter(tracker,
                Thread.getDefaultUncaughtExceptionHandler(), this);
		reporter.setExceptionParser(new AnalyticsExceptionParser(this, null));
        Thread.setDefaultUncaughtExceptionHandler(reporter);
	}
}
