/*
 * Login result callback, kept in SdkState by EgSDK.invokeLogin before the plugin's login starts.
 */
package com.obvadex.union.api;

import android.os.Bundle;

public interface OnLoginListener {

	void onLoginSuccess(Bundle bundle);
	void onLoginFailed(String errorMsg);
}
