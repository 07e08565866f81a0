/*
 * Shows a developer-tool button in the app window and forwards code and event logs to a
 * BRUIDevtool. Log calls made before attach builds the devtool are queued with their own
 * timestamps, and attach replays them before adding this view to the top activity's window. When
 * the devtool is disabled, the view already has a parent, or attaching throws, the queue is
 * dropped and later calls reach a devtool only if one was built.
 */
package com.weltania.android.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.brplug.devtool.ui.BRUIDevtool;
import com.weltania.android.BRApplication;
import com.weltania.android.R;
import com.weltania.android.core.ActivityStack;
import com.weltania.android.core.SdkManager;
import com.weltania.android.core.SdkRuntime;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.weltania.android.widget.BRFloating;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BRUIDebug extends FloatingView {

    private static final String TYPE_CODE = "code";
    private static final String TYPE_EVENT = "event";

    /**
     * Set by init; getInstance builds it from the application on first use if init was never
     * called.
     */
    private static BRUIDebug instance;
    private WindowManager windowManager;
    private BRUIDevtool devtool;
    /**
     * Set to null when attach does not attach, which stops queuing and makes the auto log methods
     * skip their stack-trace lookups.
     */
    private List<PendingCall> pendingCalls = new ArrayList<>();

    public static void init(Application application) {
        instance = new BRUIDebug(application);
    }

    public static BRUIDebug getInstance() {
        if (BRUtils.isEmpty(instance)) {
            init(BRUtils.getApplication());
        }
        return instance;
    }

    private BRUIDebug() {
        this(SdkRuntime.getContext());
    }

    public BRUIDebug(Context context) {
        this(context, null);
    }

    public BRUIDebug(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BRUIDebug(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSnapToEdge(false);
        setEdgeMargin(0);
        setIdleAlpha(1f);
    }

    @Override
    protected void initView(Context context, AttributeSet attrs) {
        // Set before delegating so the base initialization works with the 32dp size.
        iconSize = BRUtils.dpToPx(32.0F);
        super.initView(context, attrs);
    }

    @Override
    protected FloatingPanel getPanel() {
        // There is no panel; a click opens the devtool through onFloatingClick instead.
        return null;
    }

    public synchronized void attach() {
        if (SdkManager.getInitInfo().isDevtoolEnabled()) {
            if (BRUtils.isEmpty(getParent())) {
                Activity activity = ActivityStack.getTopActivity();
                try {
                    devtool = new BRUIDevtool(activity);
                    // The two empty strings fill the class and method slots that the auto log
                    // methods send after the name, so these entries share that argument layout.
                    logCode("Extend", "", "", activity.getApplication() instanceof BRApplication);
                    logCode("WELTANIA", "", "", "9.6.8");
                    try {
                        // 增加渠道信息
                        Field field = SdkRuntime.getChannel().getClass().getDeclaredField("TAG");
                        // get(null) reads the field as a static one, and any failure is ignored so
                        // that attaching goes on without channel info.
                        field.setAccessible(true);
                        logCode("Channel", "", "",
                                field.get(null), SdkManager.getChannelName());
                    } catch (Throwable ignored) {
                        // 忽略异常
                    }
                    for (PendingCall pendingCall : pendingCalls) {
                        // Queued calls are replayed with their recorded timestamps.
                        devtool.invoke(false, pendingCall.type, pendingCall.name,
                                pendingCall.timestamp, pendingCall.args);
                    }
                    WindowManager.LayoutParams params = createLayoutParams();
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    params.y = 0;
                    params.x = 0;
                    windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                    windowManager.addView(this, params);
                    return;
                } catch (Throwable e) {
                    BRLogger.w(e);
                }
            }
        }
        // Reached when the devtool is disabled, the view is already attached, or attaching failed;
        // a successful attach returns first and keeps the queue.
        pendingCalls = null;
    }

    @Override
    protected BRFloating createFloating(Context context) {
        BRFloating floating = super.createFloating(context);
        floating.setIcon(context.getDrawable(R.drawable.weltania_devtool));
        floating.setContentDescription(context.getString(R.string.weltania_devtool));
        floating.setAutoHide(false);
        return floating;
    }

    @Override
    protected boolean onFloatingTouch(MotionEvent event) {
        return true;
    }

    @Override
    protected boolean onFloatingClick(MotionEvent event) {
        devtool.show();
        return true;
    }

    public void logCode(String class$method, Object... args) {
        dispatch(TYPE_CODE, class$method, args);
    }

    public void logCodeAuto(Object... args) {
        // The name is the method that called logCodeAuto, followed by the class and method one
        // frame further up; the caller's args array is passed as one nested element, not spread.
        dispatch(TYPE_CODE, callerMethodName(0),
                callerClassName(1), callerMethodName(1), args);
    }

    public void logEvent(String event, Object... args) {
        dispatch(TYPE_EVENT, event, args);
    }

    public void logEventAuto(Object... args) {
        dispatch(TYPE_EVENT, callerMethodName(0),
                callerClassName(1), callerMethodName(1), args);
    }

    private void dispatch(String type, String name, Object... args) {
        // With a devtool, calls go straight to it stamped now; otherwise they queue until attach,
        // or are dropped once the queue is null.
        if (BRUtils.isNotEmpty(this.devtool)) {
            devtool.onInvoke(type, name, System.currentTimeMillis(), args);
        } else if (pendingCalls != null) {
            pendingCalls.add(new PendingCall(type, name, args));
        }
    }

    // Skips the frames of the stack trace call, this helper and the logging method
    private String callerMethodName(int callDistance) {
        if (pendingCalls != null) {
            return Thread.currentThread().getStackTrace()[callDistance + 4].getMethodName();
        }
        return "";
    }

    private String callerClassName(int callDistance) {
        if (pendingCalls != null) {
            return Thread.currentThread().getStackTrace()[callDistance + 4].getClassName();
        }
        return "";
    }

    private static class PendingCall {

        String type;
        String name;
        long timestamp;
        Object[] args;

        public PendingCall(String type, String name, Object... args) {
            // The timestamp is taken when the call is queued, so replay keeps the original time
            // instead of the attach time.
            this.timestamp = System.currentTimeMillis();
            this.type = type;
            this.name = name;
            this.args = args;
        }
    }
}
