/*
 * Built-in test-account plugin that answers login, pay and exit with its own dialogs. Login saves
 * the typed name and password in SettingsStore, puts a new UserInfo in SdkState and reports
 * through SdkCallbackDispatcher. Pay shows the product and the price, and reports according to the
 * result of Billing.pay. Exit asks for confirmation and then calls the listener. Cancelling the
 * login or pay dialog reports failure or cancel. The dismiss after a choice does not, because
 * OnCancelListener fires only on a cancel.
 */
package com.obvadex.union.link;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import billing.Billing;
import com.obvadex.union.api.OnExitListener;
import com.obvadex.union.api.PayInfo;
import com.obvadex.union.api.UserInfo;
import com.obvadex.union.inner.SdkCallbackDispatcher;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.save.SettingsStore;
import com.obvadex.union.utils.ResourceIds;
import com.obvadex.union.utils.ToastUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * sdk自带的测试账号插件，eg_sdk.bin没有指定渠道插件时使用
 */
public class MySdkPlugin extends AbsSdkPlugin {

	public MySdkPlugin(Context context) {
		super(context);
	}

	@Override
	public void login(final Activity activity) {
		View layout = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.dialogLogin, null);
		final EditText etUsername = (EditText) layout.findViewById(ResourceIds.ViewIds.etUsername);
		final EditText etPassword = (EditText) layout.findViewById(ResourceIds.ViewIds.etPassword);
		// The fields are prefilled with the name and password saved by the last accepted OK.
		etUsername.setText(SettingsStore.getInstance().getDebugUserName());
		etPassword.setText(SettingsStore.getInstance().getDebugUserPwd());

		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(layout);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				SdkCallbackDispatcher.notifyLoginFailed(activity.getString(ResourceIds.StringIds.loginFailed));
			}
		});
		layout.findViewById(ResourceIds.ViewIds.commonDialogBtnOk).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String name = etUsername.getText().toString();
				String pwd = etPassword.getText().toString();
				// An empty name or password shows a toast and leaves the dialog open, with no
				// callback.
				if (TextUtils.isEmpty(name)) {
					ToastUtil.showShortToast(activity.getString(ResourceIds.StringIds.usernameCannotBeEmpty));
					return;
				}
				if (TextUtils.isEmpty(pwd)) {
					ToastUtil.showShortToast(activity.getString(ResourceIds.StringIds.pwdCannotBeEmpty));
					return;
				}
				SettingsStore.getInstance().setDebugUserName(name);
				SettingsStore.getInstance().setDebugUserPwd(pwd);

				UserInfo userInfo = new UserInfo();
				// The name serves as the user id as well.
				userInfo.setUserId(name);
				userInfo.setUserName(name);
				userInfo.setToken(UUID.randomUUID().toString());
				// Integer division gives seconds; for example, 12345678 ms becomes "12345".
				userInfo.setUnixTime(String.valueOf(System.currentTimeMillis() / 1000));
				// The user is stored in SdkState before the notification, so anything reading
				// SdkState's user, as EgSDK.reportRole does, sees this login.
				SdkState.setUserInfo(userInfo);
				// Dismissing does not fire the cancel listener, so no failed callback follows a
				// success.
				dialog.dismiss();
				SdkCallbackDispatcher.notifyLoginSuccess(userInfo);
			}
		});
		dialog.show();
	}

	@Override
	public void pay(final Activity activity, final PayInfo payInfo) {
		// The intro shows the product name, and the money text is price / 100 to two places with
		// Locale.US, so 600 becomes "6.00" followed by the unit string.
		View layout = activity.getLayoutInflater().inflate(ResourceIds.LayoutIds.dialogPay, null);
		((TextView) layout.findViewById(ResourceIds.ViewIds.tvPayIntro)).setText(payInfo.getProductName());
		((TextView) layout.findViewById(ResourceIds.ViewIds.tvMoney)).setText(String.format(Locale.US, "%.2f",
				payInfo.getPrice() / 100.0) + activity.getString(ResourceIds.StringIds.rmbUnit));

		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(layout);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				SdkCallbackDispatcher.notifyPayCancel();
			}
		});
		layout.findViewById(ResourceIds.ViewIds.btnPay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed first, so no cancel callback can follow; the boolean
				// from Billing.pay alone picks the success or failed notification.
				dialog.dismiss();
				if (Billing.pay(activity, payInfo)) {
					SdkCallbackDispatcher.notifyPaySuccess();
				} else {
					SdkCallbackDispatcher.notifyPayFailed(activity.getString(ResourceIds.StringIds.payFailed));
				}
			}
		});
		dialog.show();
	}

	@Override
	public void exit(Activity activity, final OnExitListener listener) {
		// Only the positive button has a listener; the negative button, or cancelling the dialog,
		// closes it without calling the listener.
		new AlertDialog.Builder(activity)
				.setTitle(ResourceIds.StringIds.exitGame)
				.setMessage(ResourceIds.StringIds.ifSureToExitGame)
				.setPositiveButton(ResourceIds.StringIds.dialogEnsure, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onSdkExit();
					}
				})
				.setNegativeButton(ResourceIds.StringIds.dialogCancel, null)
				.show();
	}
}
