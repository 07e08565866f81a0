/*
 * Resolves the SDK's layout, view, drawable, style and string resource ids by name at runtime,
 * looking each one up in the package of the context stored through setContext. Each nested class
 * fills all of its static fields at once, the first time that class is touched, so setContext must
 * run before the first access to any of them. A later setContext does not refresh a class that is
 * already loaded. A name with no matching resource resolves to 0 rather than throwing, so a
 * missing resource only shows once that 0 is later used as an id.
 */
package com.obvadex.union.utils;

import android.content.Context;

public final class ResourceIds {

	/**
	 * Read only while the nested classes run their static initialization; the outer class computes
	 * nothing from it itself.
	 */
	private static Context appContext;

	/**
	 * Stores the context used by every later first load of a nested class. Each nested class loads
	 * on its own, so a context changed between two first accesses would leave those classes
	 * resolved against different packages.
	 */
	public static void setContext(Context context) {
		appContext = context;
	}

	/**
	 * Layout ids of type "layout"; for example activityRecharge holds the id of the layout named
	 * eg_activity_recharge in the context's package, or 0 if that package has no such layout.
	 */
	public final static class LayoutIds {

		public static int activityRecharge = getResourceId("eg_activity_recharge", "layout", appContext);

		public static int activityVerify = getResourceId("eg_activity_verify", "layout", appContext);

		public static int dialogCommon = getResourceId("eg_dialog_common", "layout", appContext);

		public static int dialogCommonBottom = getResourceId("eg_dialog_common_bottom", "layout", appContext);

		public static int dialogCommonText = getResourceId("eg_dialog_common_text", "layout", appContext);

		public static int dialogCommonTitlebar = getResourceId("eg_dialog_common_titlebar", "layout", appContext);

		public static int dialogLogin = getResourceId("eg_dialog_login", "layout", appContext);

		public static int dialogPay = getResourceId("eg_dialog_pay", "layout", appContext);

		public static int dialogRegister = getResourceId("eg_dialog_register", "layout", appContext);

	}

	/**
	 * View ids of type "id", as declared with android:id in layouts or in an ids resource. The
	 * whole set, including the status fields below, is resolved together on the first access to
	 * any one field.
	 */
	public final static class ViewIds {

		/**
		 * Ids of type "id" are not tied to one layout, so this same int works with findViewById in
		 * any layout that declares eg_btn_pay.
		 */
		public static int btnPay = getResourceId("eg_btn_pay", "id", appContext);

		public static int commonDialogBottomBar = getResourceId("eg_common_dialog_bottom_bar", "id", appContext);

		public static int commonDialogBtnCancel = getResourceId("eg_common_dialog_btn_cancel", "id", appContext);

		public static int commonDialogBtnDivider = getResourceId("eg_common_dialog_btn_divider", "id", appContext);

		public static int commonDialogBtnOk = getResourceId("eg_common_dialog_btn_ok", "id", appContext);

		public static int commonDialogCloseImg = getResourceId("eg_common_dialog_close_img", "id", appContext);

		public static int commonDialogContent = getResourceId("eg_common_dialog_content", "id", appContext);

		public static int commonDialogTitleText = getResourceId("eg_common_dialog_title_text", "id", appContext);

		/**
		 * The name is looked up exactly as spelled here, so a resource must be declared as
		 * eg_common_diaog_title_bar with the same letters, or this field is 0.
		 */
		public static int commonDiaogTitleBar = getResourceId("eg_common_diaog_title_bar", "id", appContext);

		public static int commonLayout = getResourceId("eg_common_layout", "id", appContext);

		public static int commonTitleBar = getResourceId("eg_common_title_bar", "id", appContext);

		public static int dialogBtnDiver = getResourceId("eg_dialog_btn_diver", "id", appContext);

		public static int etPassword = getResourceId("eg_et_password", "id", appContext);

		public static int etUsername = getResourceId("eg_et_username", "id", appContext);

		public static int layerBackImage = getResourceId("eg_layer_back_image", "id", appContext);

		public static int layerRightImage = getResourceId("eg_layer_right_image", "id", appContext);

		public static int layerTitleText = getResourceId("eg_layer_title_text", "id", appContext);

		public static int tvDialogMessage = getResourceId("eg_tv_dialog_message", "id", appContext);

		public static int tvMoney = getResourceId("eg_tv_money", "id", appContext);

		public static int tvPayIntro = getResourceId("eg_tv_pay_intro", "id", appContext);

		public static int tvTitle = getResourceId("eg_tv_title", "id", appContext);

		// 运行状态
		public static int tvAppStatus = getResourceId("eg_tv_app_status", "id", appContext);
		/**
		 * Each status field below is a separate lookup, so one view id missing from the package
		 * leaves only that field at 0 and does not affect its neighbours.
		 */
		public static int tvCreateStatus = getResourceId("eg_tv_create_status", "id", appContext);
		public static int tvStartStatus = getResourceId("eg_tv_start_status", "id", appContext);
		public static int tvResumeStatus = getResourceId("eg_tv_resume_status", "id", appContext);
		public static int tvPauseStatus = getResourceId("eg_tv_pause_status", "id", appContext);
		public static int tvStopStatus = getResourceId("eg_tv_stop_status", "id", appContext);
		public static int tvDestroyStatus = getResourceId("eg_tv_destroy_status", "id", appContext);
		public static int tvRestartStatus = getResourceId("eg_tv_restart_status", "id", appContext);
		public static int tvNewIntentStatus = getResourceId("eg_tv_new_intent_status", "id", appContext);
		public static int tvBackPressedStatus = getResourceId("eg_tv_back_pressed_status", "id", appContext);
		public static int tvAResultStatus = getResourceId("eg_tv_a_result_status", "id", appContext);
		public static int tvPResultStatus = getResourceId("eg_tv_p_result_status", "id", appContext);
		// sdk回调状态
		public static int tvLoginStatus = getResourceId("eg_tv_login_status", "id", appContext);
		/**
		 * tvLogoutStatus and tvLogoutListenerStatus are distinct names and so distinct lookups; a
		 * layout that declares only one of them leaves the other at 0.
		 */
		public static int tvLogoutStatus = getResourceId("eg_tv_logout_status", "id", appContext);
		public static int tvLogoutListenerStatus = getResourceId("eg_tv_logout_listener_status", "id", appContext);
		public static int tvSwitchListenerStatus = getResourceId("eg_tv_switch_listener_status", "id", appContext);
		public static int tvExitStatus = getResourceId("eg_tv_exit_status", "id", appContext);
		public static int tvExitRoleInfo = getResourceId("eg_tv_exit_role_info", "id", appContext);
		public static int tvRoleCreateResultStatus = getResourceId("eg_tv_role_create_result_status", "id", appContext);
		public static int tvRoleEnterResultStatus = getResourceId("eg_tv_role_enter_result_status", "id", appContext);
		public static int tvRoleChangeResultStatus = getResourceId("eg_tv_role_change_result_status", "id", appContext);
		public static int tvRoleInfoCreate = getResourceId("eg_tv_role_info_create", "id", appContext);
		public static int tvRoleInfoEnter = getResourceId("eg_tv_role_info_enter", "id", appContext);
		public static int tvRoleInfoChange = getResourceId("eg_tv_role_info_change", "id", appContext);
		
		/**
		 * Resolved in the same pass as every other ViewIds field, so touching tvPayInfo alone
		 * still performs all of this class's lookups.
		 */
		public static int tvPayResultStatus = getResourceId("eg_tv_pay_result_status", "id", appContext);
		public static int tvPayInfo = getResourceId("eg_tv_pay_info", "id", appContext);
	}

	/**
	 * Drawable ids of type "drawable". Passing one to View.setBackgroundResource works as
	 * expected, but a 0 there removes the background rather than failing.
	 */
	public final static class DrawableIds {

		public static int closeNormal = getResourceId("eg_close_normal", "drawable", appContext);

		public static int closePressed = getResourceId("eg_close_pressed", "drawable", appContext);

		public static int editInput = getResourceId("eg_edit_input", "drawable", appContext);

		public static int selectorBtnTitle = getResourceId("eg_selector_btn_title", "drawable", appContext);

		public static int selectorCloseBtn = getResourceId("eg_selector_close_btn", "drawable", appContext);

		public static int selectorDialogBtn = getResourceId("eg_selector_dialog_btn", "drawable", appContext);

		public static int selectorDialogBtnBottom = getResourceId("eg_selector_dialog_btn_bottom", "drawable", appContext);

		public static int shapeDialogRoundCorner = getResourceId(
				"eg_shape_dialog_round_corner", "drawable", appContext);

		public static int shapeDialogTitleBg = getResourceId(
				"eg_shape_dialog_title_bg", "drawable", appContext);

		public static int titleBack = getResourceId("eg_title_back",
				"drawable", appContext);
		
		/**
		 * Like every field in these classes, floatButtonLogo is a public non-final static int, so
		 * other code can overwrite it after loading, and nothing here resets it.
		 */
		public static int floatButtonLogo = getResourceId("eg_float_button_logo", "drawable", appContext);
		
		public static int floatActionButtonBg = getResourceId("eg_float_action_button_bg", "drawable", appContext);
		
		public static int titleMenu = getResourceId("eg_title_menu", "drawable", appContext);
	}

	/**
	 * Style ids of type "style". Names are passed with their dots as written, such as
	 * EgSDK.Divider.Horizontal, and a name the package does not define yields 0.
	 */
	public final static class StyleIds {

		public static int egSdk = getResourceId("EgSDK", "style", appContext);

		public static int egSdkDivider = getResourceId("EgSDK.Divider",
				"style", appContext);

		public static int egSdkDividerHorizontal = getResourceId(
				"EgSDK.Divider.Horizontal", "style", appContext);

		public static int egSdkDividerVertical = getResourceId(
				"EgSDK.Divider.Vertical", "style", appContext);

		public static int egSdkDialog = getResourceId("EgSdkDialog", "style",
				appContext);

	}

	/**
	 * String ids of type "string". Each field holds only the id, so the text is fetched later
	 * through Context.getString or Resources.getString and follows the locale in effect at that
	 * time.
	 */
	public final static class StringIds {

		public static int changeAccountSuccessAndReadyToRestart = getResourceId(
				"eg_change_account_success_and_ready_to_restart", "string",
				appContext);

		public static int checkYourNetwork = getResourceId(
				"eg_check_your_network", "string", appContext);

		public static int comfirmDialogTitle = getResourceId(
				"eg_comfirm_dialog_title", "string", appContext);

		public static int connectingServerAndWait = getResourceId(
				"eg_connecting_server_and_wait", "string", appContext);

		public static int dialogCancel = getResourceId("eg_dialog_cancel",
				"string", appContext);

		public static int dialogEnsure = getResourceId("eg_dialog_ensure",
				"string", appContext);

		public static int exitGame = getResourceId("eg_exit_game", "string",
				appContext);

		public static int gotoLogin = getResourceId("eg_goto_login", "string",
				appContext);

		public static int gotoRegister = getResourceId("eg_goto_register",
				"string", appContext);

		public static int hasUsedHighGradeTestAccount = getResourceId(
				"eg_has_used_high_grade_test_account", "string", appContext);

		public static int iWantToDownload = getResourceId(
				"eg_i_want_to_download", "string", appContext);

		public static int ifSureToExitGame = getResourceId(
				"eg_if_sure_to_exit_game", "string", appContext);

		public static int inputPassword = getResourceId("eg_input_password",
				"string", appContext);

		public static int inputPasswordRegister = getResourceId(
				"eg_input_password_register", "string", appContext);

		public static int inputUsername = getResourceId("eg_input_username",
				"string", appContext);

		public static int inputUsernameRegister = getResourceId(
				"eg_input_username_register", "string", appContext);

		public static int knowed = getResourceId("eg_knowed", "string",
				appContext);

		public static int login = getResourceId("eg_login", "string", appContext);

		public static int loginFailed = getResourceId("eg_login_failed",
				"string", appContext);

		public static int loginFailedAndTry = getResourceId(
				"eg_login_failed_and_try", "string", appContext);

		public static int loginSuccess = getResourceId("eg_login_success",
				"string", appContext);

		public static int loginUnusual = getResourceId("eg_login_unusual",
				"string", appContext);

		public static int loginingAndWait = getResourceId(
				"eg_logining_and_wait", "string", appContext);

		public static int messagesOfSubmit = getResourceId(
				"eg_messages_of_submit", "string", appContext);

		public static int needLoginFirst = getResourceId("eg_need_login_first",
				"string", appContext);

		public static int orderCannotBeEmpty = getResourceId(
				"eg_order_cannot_be_empty", "string", appContext);

		public static int orderSubmitFailedAndTry = getResourceId(
				"eg_order_submit_failed_and_try", "string", appContext);

		public static int password = getResourceId("eg_password", "string",
				appContext);

		public static int payFailed = getResourceId("eg_pay_failed", "string",
				appContext);

		public static int payNeedLoginFirst = getResourceId(
				"eg_pay_need_login_first", "string", appContext);

		public static int payParamsCannotBeEmpty = getResourceId(
				"eg_pay_params_cannot_be_empty", "string", appContext);

		public static int paySuccess = getResourceId("eg_pay_success",
				"string", appContext);

		public static int payTitle = getResourceId("eg_pay_title", "string",
				appContext);

		public static int payWithCoin = getResourceId("eg_pay_with_coin",
				"string", appContext);

		public static int payingAndWait = getResourceId("eg_paying_and_wait",
				"string", appContext);

		public static int priceMustLagerThenZero = getResourceId(
				"eg_price_must_lager_then_zero", "string", appContext);

		public static int pwdCannotBeEmpty = getResourceId(
				"eg_pwd_cannot_be_empty", "string", appContext);

		public static int readyToAccelerate = getResourceId(
				"eg_ready_to_accelerate", "string", appContext);

		public static int register = getResourceId("eg_register", "string",
				appContext);

		public static int registerSuccess = getResourceId(
				"eg_register_success", "string", appContext);

		public static int registerUnusual = getResourceId(
				"eg_register_unusual", "string", appContext);

		public static int registeringAndWait = getResourceId(
				"eg_registering_and_wait", "string", appContext);

		public static int rmbUnit = getResourceId("eg_rmb_unit", "string",
				appContext);

		/**
		 * Like every StringIds field, this needs setContext to have run before StringIds is first
		 * touched.
		 */
		public static int sdkNotInit = getResourceId("eg_sdk_not_init",
				"string", appContext);

		public static int stopAccelerating = getResourceId(
				"eg_stop_accelerating", "string", appContext);

		public static int submittingOrderAndWaiting = getResourceId(
				"eg_submitting_order_and_waiting", "string", appContext);

		public static int useTestAccount = getResourceId(
				"eg_use_test_account", "string", appContext);

		public static int username = getResourceId("eg_username", "string",
				appContext);

		public static int usernameCannotBeEmpty = getResourceId(
				"eg_username_cannot_be_empty", "string", appContext);

		public static int usingAccelerateMode = getResourceId(
				"eg_using_accelerate_mode", "string", appContext);

		public static int warmHint1 = getResourceId("eg_warm_hint_1", "string",
				appContext);
		
	}

	/**
	 * Calls Resources.getIdentifier with the context's own package name, so only resources of that
	 * package are found. For example, name "eg_dialog_pay" with type "layout" gives the same int
	 * as that package's generated R.layout constant, or 0 when the layout is absent. A null
	 * context throws NullPointerException inside static initialization. That surfaces as
	 * ExceptionInInitializerError on first access and as NoClassDefFoundError on every later
	 * access to that nested class.
	 */
	private static int getResourceId(String name, String defType, Context context) {
		return context.getResources().getIdentifier(name, defType,
				context.getPackageName());
	}
}
