/*
 * Keeps string and boolean values in one private SharedPreferences file named "check_util", opened
 * from the SdkState context on first use and cached in a static field. Each put writes
 * synchronously with commit and returns whether the write succeeded.
 */
package com.obvadex.union.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvadex.union.inner.SdkState;

public class PrefsStore {

    private static SharedPreferences prefs;
    
    private static SharedPreferences getPrefs() {
    	if (prefs == null) {
            prefs = SdkState.getContext().getSharedPreferences("check_util", Context.MODE_PRIVATE);    		
    	}
    	return prefs;
    }
    
    public static String getString(String key, String defValue) {
    	return getPrefs().getString(key, defValue);
    }
    
    public static boolean getBoolean(String key, boolean defValue) {
    	return getPrefs().getBoolean(key, defValue);
    }
    
    public static boolean putString(String key, String value) {
    	return getPrefs().edit().putString(key, value).commit();
    }
    
    public static boolean putBoolean(String key, boolean value) {
    	return getPrefs().edit().putBoolean(key,value).commit();
    }
}
