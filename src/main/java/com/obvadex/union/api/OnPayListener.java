/*
 * Pay result callback with success, failure and cancel paths, stored in SdkState by
 * EgSDK.invokePay.
 */
package com.obvadex.union.api;

import android.os.Bundle;

public interface OnPayListener {

	void onPaySuccess(Bundle bundle);
	void onPayFailed(String errorMsg);
	void onPayCancel();
}
