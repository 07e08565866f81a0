/*
 * Single callback, which MySdkPlugin.exit calls when the player confirms exit.
 */
package com.obvadex.union.api;

public interface OnExitListener {

	void onSdkExit();
}
