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
    
    public static String getString3(String key, String defValue) {
    	return getPrefs().getString(key, defValue);
    }
    
    public static boolean getBoolean3(String key, boolean defValue) {
    	return getPrefs().getBoolean(key, defValue);
    }
    
    public static boolean putString3(String key, String value) {
    	return getPrefs().edit().putString(key, value).commit();
    }
    
    public static boolean putBoolean3(String key, boolean value) {
    	return getPrefs().edit().putBoolean(key,value).commit();
    }
}
