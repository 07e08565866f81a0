/*
 * Account-switch callback, stored in SdkState through EgSDK.setOnSwitchAccountListener.
 */
package com.obvadex.union.api;

import android.os.Bundle;

public interface OnSwitchAccountListener {

	void onSwitchAccount(Bundle bundle);
}
