/*
 * Static helpers shared across activities. They set view backgrounds across API levels and persist
 * settings and counters in the default SharedPreferences: rate and game counts, win totals, the
 * sound flag, the currency and the saved game. They also derive currency-dependent step sizes and
 * labels, manage one shared MediaPlayer, load and show interstitial ads with a fallback network,
 * and detach drawables from a view tree. State lives in static fields, so LoadAdvert must run
 * before ShowAdvert has anything to show.
 */
package com.garbevan.tenmillions;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.media.MediaPlayer;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class Constant {

	public static MediaPlayer mpBack;

	/**
	 * Holds the player last made by getMp, which releases it before creating the next one, so only
	 * one such player is alive at a time.
	 */
	private static MediaPlayer mp;
	
	public static ArrayList<String> packages;
	/**
	 * Rebuilds the list from scratch each call, keeping package names of installed packages and
	 * skipping any whose versionName is null; flag 0 requests no extra package details.
	 */
	public static void uploadPackages(Context context){
		packages = new ArrayList<String>();
		List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
		for(int i=0; i < packs.size(); i++) {
		    PackageInfo p = packs.get(i);
		    if ((p.versionName == null)) {
		        continue ;
		    }
		    packages.add(p.packageName);
		}
	}	
	
	/**
	 * Chooses the API by SDK level: below 16 it uses setBackgroundDrawable because setBackground
	 * does not exist there, above 21 it uses ContextCompat.getDrawable, and 16 to 21 use
	 * Resources.getDrawable. A null resource id clears the background.
	 */
	public static void setBack(Context context, View v, Integer bckgr) {
		if (Build.VERSION.SDK_INT < 16) {
			if (bckgr == null)
				v.setBackgroundDrawable(null);
			else
				v.setBackgroundDrawable(context.getResources().getDrawable(
						bckgr));
		} else if (Build.VERSION.SDK_INT > 21) {
			if (bckgr == null)
				v.setBackground(null);
			else
				v.setBackground(ContextCompat.getDrawable(context, bckgr));
		} else {
			if (bckgr == null)
				v.setBackground(null);
			else
				v.setBackground(context.getResources().getDrawable(bckgr));
		}
	}
	
	public static Integer GetRateCount(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getInt("rate_count", 0);
	}

	/**
	 * Read, add and commit, e.g. stored 2 plus 1 becomes 3; commit writes synchronously before
	 * returning.
	 */
	public static void AddRateCount(Context context,
			Integer rate_count_add) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Integer rate_count = settings
				.getInt("rate_count", 0);
		rate_count = rate_count + rate_count_add;
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("rate_count", rate_count);
		ed.commit();
	}

	public static void SetSoundPreference(Context context, Boolean isSound) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = settings.edit();
		ed.putBoolean("isSounded", isSound);
		ed.commit();
	}

	/**
	 * Sound is on until the user turns it off.
	 */
	public static Boolean GetSounded(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getBoolean("isSounded", true);
	}

	/**
	 * When no currency is stored or the stored name matches no constant, toMoneyType falls back to
	 * Rub.
	 */
	public static MoneyType GetCurrency(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		String cur = settings.getString("currencyType",  "");
		return MoneyType.toMoneyType(cur);
	}

	public static void SetCurrency(Context context, MoneyType moneyType) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = settings.edit();
		ed.putString("currencyType", moneyType.toString());
		ed.commit();
	}

	/**
	 * Step per currency: Rub and any unmatched value keep 250000, Kz 1000000, BRub 2500000, Ua
	 * 50000.
	 */
	public static int getStepSize(Context context) {
		MoneyType currency = GetCurrency(context);
		int stepSize = 250000;
		switch (currency) {
		case Rub:
			break;
		case Kz:
			stepSize = 1000000;
			break;
		case BRub:
			stepSize = 2500000;
			break;
		case Ua:
			stepSize = 50000;
			break;
		default:
			break;
		}
		return stepSize;
	}

	public static String getCurrencyName(Context context) {
		MoneyType currency = GetCurrency(context);
		// The Rub label doubles as the fallback for any unmatched currency.
		String moneyText = " руб";
		switch (currency) {
		case Rub:
			moneyText = " руб";
			break;
		case Kz:
			moneyText = " тг";
			break;
		case BRub:
			moneyText = " Br";
			break;
		case Ua:
			moneyText = " грн";
			break;
		default:
			break;
		}
		return moneyText;
	}

	public static String getCurrencyNameFull(Context context) {
		MoneyType currency = GetCurrency(context);
		// Full plural currency name. It starts from the short Rub label, but every constant is
		// matched below, so a valid MoneyType always gets its full name.
		String moneyText = " руб";
		switch (currency) {
		case Rub:
			moneyText = " рублей";
			break;
		case Kz:
			moneyText = " тенге";
			break;
		case BRub:
			moneyText = " бел. рублей";
			break;
		case Ua:
			moneyText = " гривен";
			break;
		default:
			break;
		}
		return moneyText;
	}

	public static Integer GetGameCount(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		return settings.getInt("game_count", 0);
	}

	public static void AddGameCount(Context context, Integer cnt_add) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Integer cnt = settings.getInt("game_count", 0);
		cnt = cnt + cnt_add;
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("game_count", cnt);
		ed.commit();
	}

	/**
	 * The stored value counts units of 250000, e.g. stored 4 returns 1000000.
	 */
	public static int GetMaxWin(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		int win = settings.getInt("max_win", 0);
		return win * 250000;
	}

	/**
	 * Keeps the larger of the stored and given unit counts, e.g. stored 5 and given 3 leaves 5;
	 * callers pass units, not money.
	 */
	public static void SetMaxWin(Context context, int maxWin) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Integer win = settings.getInt("max_win", 0);
		if (win < maxWin)
			win = maxWin;
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("max_win", win);
		ed.commit();
	}

	public static long GetWin(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		int win = settings.getInt("win", 0);
		// Multiplying by a long literal keeps the total in long arithmetic; e.g. 10000 units gives
		// 2500000000, which is beyond the int range.
		return win * 250000L;
	}

	/**
	 * Accumulates units into the running total rather than replacing it.
	 */
	public static void SetWin(Context context, int cntWin) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Integer win = settings.getInt("win", 0);
		win = win + cntWin;
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("win", win);
		ed.commit();
	}

	/**
	 * With change false, showed is ignored and the stored flag (false if never set) is returned;
	 * with change true, showed is committed and returned.
	 */
	public static Boolean AdShowed(Context context, Boolean change,
			boolean showed) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		Boolean isShowed = settings.getBoolean("show_advert", false);
		if (change) {
			SharedPreferences.Editor ed = settings.edit();
			ed.putBoolean("show_advert", showed);
			ed.commit();
			isShowed = showed;
		}
		return isShowed;
	}

	private static InterstitialAd interstitial = null;
	private static StartAppAd startAppAd = null;

	/**
	 * Returns whatever MediaPlayer.create gives, which is null if the resource cannot be played.
	 */
	public static MediaPlayer getMp(Context context, int idRes) {
		if (mp != null) {
			mp.release();
			mp = null;
		}
		mp = MediaPlayer.create(context, idRes);
		return mp;
	}

	/**
	 * Creates both ad objects and starts loading them; any exception is swallowed, so an ad
	 * failure never propagates to the caller.
	 */
	public static void LoadAdvert(Context context) {
		try{
		startAppAd = new StartAppAd(context);
		if (startAppAd != null)
			startAppAd.loadAd();
		interstitial = new InterstitialAd(context);
		if (interstitial != null) {
			interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
			AdRequest adRequest = new AdRequest.Builder().build();
			if (adRequest != null)
				interstitial.loadAd(adRequest);
		}
		}catch(Exception ex){
			
		}
	}

	/**
	 * Prefers the AdMob interstitial only once it has finished loading, otherwise falls back to
	 * StartApp; shows nothing if LoadAdvert never ran.
	 */
	public static void ShowAdvert(Context context) {
		if (interstitial != null && interstitial.isLoaded())
			interstitial.show();
		else {
			if (startAppAd != null)
				startAppAd.showAd();
		}
	}

	public static StartOrRatingActivity.adverts Advert;

	/**
	 * The first child of the content frame is the root of the layout set by setContentView; a
	 * missing content view is caught and ignored.
	 */
	public static void onDestroy(Activity activity) {
		View view = null;
		try {
			view = ((ViewGroup) activity.findViewById(android.R.id.content))
					.getChildAt(0);
		} catch (Exception e) {
		}
		if (view != null)
			unbindDrawables(view);
	}

	/**
	 * Depth-first: children are visited before their parent removes them. Clearing each background
	 * callback stops drawables from holding references to the views.
	 */
	public static void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			try {
				// AdapterView is skipped because its removeAllViews throws
				// UnsupportedOperationException.
				if (view instanceof AdapterView<?>)
					;
				else
					((ViewGroup) view).removeAllViews();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Fields mirror the preference keys written by SaveGame and read back by GetSavedGame.
	 */
	public static class SavedGame {
		public int id1;
		public int id2;
		public int saved_category;
		public int saved_money;
	}

	/**
	 * All four values go into one editor and one commit, so they are stored together.
	 */
	public static void SaveGame(Context context, int id1, int id2, int category,
			int money) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		SharedPreferences.Editor ed = settings.edit();
		ed.putInt("id1", id1);
		ed.putInt("id2", id2);
		ed.putInt("category", category);
		ed.putInt("money_saved", money);
		ed.commit();
	}

	public static SavedGame GetSavedGame(Context context) {
		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(context);
		// A value of -1 for the ids or category means no game has been saved; money defaults to 0.
		int id1 = settings.getInt("id1", -1);
		int id2 = settings.getInt("id2", -1);
		int category = settings.getInt("category", -1);
		int money = settings.getInt("money_saved", 0);
		SavedGame game = new SavedGame();
		game.id1 = id1;
		game.id2 = id2;
		game.saved_category = category;
		game.saved_money = money;
		return game;
	}

	public enum DbType {
		Game, Rating
	}

	public enum MoneyType {
		Rub, Kz, BRub, Ua;

		/**
		 * valueOf needs the exact, case-sensitive constant name; null or unknown input throws and
		 * is mapped to Rub.
		 */
		public static MoneyType toMoneyType(String myEnumString) {
			try {
				return valueOf(myEnumString);
			} catch (Exception ex) {
				// For error cases
				return Rub;
			}
		}
	}

	public enum Socials {
		VK, Facebook, Twitter, Google_Plus
	}
}
