/*
 * Shows a checklist screen where each row reports whether one SDK integration step has been
 * recorded, as a "已验证" label in green or a "未验证" label in red or 0xFFE0E000. On its first creation
 * the activity finishes itself and starts a fresh instance, so the lifecycle runs through a finish
 * and a new create. onCreate binds every label from the inflated layout. Each onResume schedules a
 * refresh 500 ms later that reads boolean and string flags from PrefsStore plus the two listeners
 * held by SdkState, and other code must write those flags under the same keys.
 */
package com.obvadex.union.widgets;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvadex.union.base.BaseWorkerActivity;
import com.obvadex.union.inner.SdkState;
import com.obvadex.union.utils.PrefsStore;
import com.obvadex.union.utils.ResourceIds;

import java.util.concurrent.atomic.AtomicBoolean;

public class VerifyActivity extends BaseWorkerActivity {

	/**
	 * Labels stay null until onCreate binds them, and the delayed refresh writes to all of them.
	 * Adding a row needs a field here, a findViewById line and a block in refreshVerifyStatus.
	 */
	private TextView sdkStatusText;
	private TextView createStatusText;
	private TextView startStatusText;
	private TextView resumeStatusText;
	private TextView pauseStatusText;
	private TextView stopStatusText;
	private TextView destroyStatusText;
	private TextView restartStatusText;
	private TextView newIntentStatusText;
	private TextView backPressedStatusText;
	private TextView aResultStatusText;
	private TextView pResultStatusText;
	private TextView loginStatusText;
	private TextView logoutStatusText;
	private TextView listenerStatusText;
	private TextView callbackStatusText;
	private TextView exitStatusText;
	private TextView exitRoleInfoText;
	private TextView roleCreateStatusText;
	private TextView roleEnterStatusText;
	private TextView roleChangeStatusText;
	private TextView roleInfoCreateText;
	private TextView roleInfoEnterText;
	private TextView roleInfoChangeText;
	private TextView payStatusText;
	private TextView payInfoText;

	/**
	 * Being static and public, the flag outlives individual instances in the process and can be
	 * read or reset by other code; compareAndSet makes the check and the set one atomic step.
	 */
	public static AtomicBoolean restarting = new AtomicBoolean(false);

	// Relaunches this activity once per process, the first time it is created.
	private void restartActivity() {
		// Worked case: the first onCreate sees false, sets true, finishes and schedules a new
		// instance. That instance's onCreate sees true and skips this block, so it stays on
		// screen.
		if (restarting.compareAndSet(false, true)) {
			// finish only marks the activity to close, so onCreate still continues after this call
			// and binds the labels of the closing instance.
			this.finish();
			// The no-argument Handler binds to the calling thread's Looper, here the main thread,
			// so the relaunch runs there 100 ms later, using this finishing instance as the
			// context.
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(new Intent(VerifyActivity.this, VerifyActivity.class));
				}
			}, 100);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		restartActivity();

		LayoutInflater inflate = getLayoutInflater();
		// With a null parent the inflater does not apply the root element's layout parameters;
		// setContentView then attaches the view, and every findViewById below searches it.
		View layout = inflate.inflate(ResourceIds.LayoutIds.activityVerify, null);
		this.setContentView(layout);
		sdkStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvAppStatus);
		createStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvCreateStatus);
		startStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvStartStatus);
		resumeStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvResumeStatus);
		pauseStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvPauseStatus);
		stopStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvStopStatus);
		destroyStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvDestroyStatus);
		restartStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRestartStatus);
		newIntentStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvNewIntentStatus);
		backPressedStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvBackPressedStatus);
		aResultStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvAResultStatus);
		pResultStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvPResultStatus);
		loginStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvLoginStatus);
		logoutStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvLogoutStatus);
		listenerStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvLogoutListenerStatus);
		callbackStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvSwitchListenerStatus);
		exitStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvExitStatus);
		exitRoleInfoText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvExitRoleInfo);
		roleCreateStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleCreateResultStatus);
		roleEnterStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleEnterResultStatus);
		roleChangeStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleChangeResultStatus);
		roleInfoCreateText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleInfoCreate);
		roleInfoEnterText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleInfoEnter);
		roleInfoChangeText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvRoleInfoChange);
		payStatusText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvPayResultStatus);
		payInfoText = (TextView) layout.findViewById(ResourceIds.ViewIds.tvPayInfo);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, not only the first, so returning from another screen re-reads the
		// latest flags.
		refreshVerifyStatus();
	}

	/**
	 * Reads happen 500 ms after the call on the main thread's queue, so values written within that
	 * window are shown. Each call posts its own runnable, so quick repeated resumes queue several
	 * refreshes that each redraw every row.
	 */
	private void refreshVerifyStatus() {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// Initialization comes live from SdkState rather than PrefsStore and is checked
				// twice, once for the text and once for the color.
				sdkStatusText.setText(SdkState.isInitialized() ? "已验证" : "未验证");
				sdkStatusText.setTextColor(SdkState.isInitialized() ? Color.GREEN : Color.RED);
				// Each flag defaults to false, so a key that was never written shows as not
				// verified. The same pattern repeats for each row with its own key.
				boolean createStatus = PrefsStore.getBoolean("create_status", false);
				createStatusText.setText(createStatus ? "已验证" : "未验证");
				createStatusText.setTextColor(createStatus ? Color.GREEN : Color.RED);
				boolean startStatus = PrefsStore.getBoolean("start_status", false);
				startStatusText.setText(startStatus ? "已验证" : "未验证");
				// The start, restart, new-intent, back-pressed, p_result and logout rows use
				// 0xFFE0E000 rather than red when unset; the other rows use red.
				startStatusText.setTextColor(startStatus ? Color.GREEN : 0xFFE0E000);
				boolean resumeStatus = PrefsStore.getBoolean("resume_status", false);
				resumeStatusText.setText(resumeStatus ? "已验证" : "未验证");
				resumeStatusText.setTextColor(resumeStatus ? Color.GREEN : Color.RED);
				boolean pauseStatus = PrefsStore.getBoolean("pause_status", false);
				pauseStatusText.setText(pauseStatus ? "已验证" : "未验证");
				pauseStatusText.setTextColor(pauseStatus ? Color.GREEN : Color.RED);
				boolean stopStatus = PrefsStore.getBoolean("stop_status", false);
				stopStatusText.setText(stopStatus ? "已验证" : "未验证");
				stopStatusText.setTextColor(stopStatus ? Color.GREEN : Color.RED);
				boolean destroyStatus = PrefsStore.getBoolean("destroy_status", false);
				destroyStatusText.setText(destroyStatus ? "已验证" : "未验证");
				destroyStatusText.setTextColor(destroyStatus ? Color.GREEN : Color.RED);
				boolean restartStatus = PrefsStore.getBoolean("restart_status", false);
				restartStatusText.setText(restartStatus ? "已验证" : "未验证");
				restartStatusText.setTextColor(restartStatus ? Color.GREEN : 0xFFE0E000);
				boolean newIntentStatus = PrefsStore.getBoolean("new_intent_status", false);
				newIntentStatusText.setText(newIntentStatus ? "已验证" : "未验证");
				newIntentStatusText.setTextColor(newIntentStatus ? Color.GREEN : 0xFFE0E000);
				boolean backPressedStatus = PrefsStore.getBoolean("back_pressed_status", false);
				backPressedStatusText.setText(backPressedStatus ? "已验证" : "未验证");
				backPressedStatusText.setTextColor(backPressedStatus ? Color.GREEN : 0xFFE0E000);
				boolean aResultStatus = PrefsStore.getBoolean("a_result_status", false);
				aResultStatusText.setText(aResultStatus ? "已验证" : "未验证");
				aResultStatusText.setTextColor(aResultStatus ? Color.GREEN : Color.RED);
				boolean pResultStatus = PrefsStore.getBoolean("p_result_status", false);
				pResultStatusText.setText(pResultStatus ? "已验证" : "未验证");
				pResultStatusText.setTextColor(pResultStatus ? Color.GREEN : 0xFFE0E000);
				boolean loginStatus = PrefsStore.getBoolean("login_status", false);
				loginStatusText.setText(loginStatus ? "已验证" : "未验证");
				loginStatusText.setTextColor(loginStatus ? Color.GREEN : Color.RED);
				boolean logoutStatus = PrefsStore.getBoolean("logout_status", false);
				logoutStatusText.setText(logoutStatus ? "已验证" : "未验证");
				logoutStatusText.setTextColor(logoutStatus ? Color.GREEN : 0xFFE0E000);
				// These two rows check only that a listener object is registered in SdkState, not
				// that it was ever called.
				boolean listenerStatus = SdkState.getLogoutListener() != null;
				listenerStatusText.setText(listenerStatus ? "已验证" : "未验证");
				listenerStatusText.setTextColor(listenerStatus ? Color.GREEN : Color.RED);
				boolean callbackStatus = SdkState.getSwitchAccountListener() != null;
				callbackStatusText.setText(callbackStatus ? "已验证" : "未验证");
				callbackStatusText.setTextColor(callbackStatus ? Color.GREEN : Color.RED);
				boolean exitStatus = PrefsStore.getBoolean("exit_status", false);
				exitStatusText.setText(exitStatus ? "已验证" : "未验证");
				exitStatusText.setTextColor(exitStatus ? Color.GREEN : Color.RED);
				String exitRoleInfo = PrefsStore.getString("exit_role_info", null);
				// A null string hides the row with GONE, so it takes no space; a stored value is
				// shown after its prefix.
				exitRoleInfoText.setVisibility(exitRoleInfo != null ? View.VISIBLE : View.GONE);
				exitRoleInfoText.setText("角色信息：" + exitRoleInfo);
				boolean roleCreateStatus = PrefsStore.getBoolean("role_create_status", false);
				roleCreateStatusText.setText(roleCreateStatus ? "已验证" : "未验证");
				roleCreateStatusText.setTextColor(roleCreateStatus ? Color.GREEN : Color.RED);
				boolean roleEnterStatus = PrefsStore.getBoolean("role_enter_status", false);
				roleEnterStatusText.setText(roleEnterStatus ? "已验证" : "未验证");
				roleEnterStatusText.setTextColor(roleEnterStatus ? Color.GREEN : Color.RED);
				boolean roleChangeStatus = PrefsStore.getBoolean("role_change_status", false);
				roleChangeStatusText.setText(roleChangeStatus ? "已验证" : "未验证");
				roleChangeStatusText.setTextColor(roleChangeStatus ? Color.GREEN : Color.RED);
				String roleInfoCreate = PrefsStore.getString("role_info_create", null);
				roleInfoCreateText.setVisibility(roleInfoCreate != null ? View.VISIBLE : View.GONE);
				roleInfoCreateText.setText("创建角色：" + roleInfoCreate);
				String roleInfoEnter = PrefsStore.getString("role_info_enter", null);
				roleInfoEnterText.setVisibility(roleInfoEnter != null ? View.VISIBLE : View.GONE);
				roleInfoEnterText.setText("进入游戏：" + roleInfoEnter);
				String roleInfoChange = PrefsStore.getString("role_info_change", null);
				roleInfoChangeText.setVisibility(roleInfoChange != null ? View.VISIBLE : View.GONE);
				roleInfoChangeText.setText("角色变化：" + roleInfoChange);
				// The status flag and the payment detail string are read from separate keys, so
				// either can be set without the other.
				boolean payStatus = PrefsStore.getBoolean("pay_status", false);
				payStatusText.setText(payStatus ? "已验证" : "未验证");
				payStatusText.setTextColor(payStatus ? Color.GREEN : Color.RED);
				String payInfo = PrefsStore.getString("pay_info", null);
				payInfoText.setVisibility(payInfo != null ? View.VISIBLE : View.GONE);
				payInfoText.setText("支付信息：" + payInfo);
			}
		}, 500);
	}

}
