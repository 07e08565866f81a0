/*
 * Shows a customer-service button that is visible only while a chat window exists and opens that
 * chat as its panel. Each incoming value makes the icon blink until the panel is requested, which
 * stops the blink and restores full opacity.
 */
package com.weltania.android.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.weltania.android.R;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.core.SdkManager;
import com.weltania.android.core.SdkRuntime;
import com.weltania.android.data.BRMessage;
import com.weltania.android.event.BRValueListener;
import com.weltania.android.utils.BRUtils;
import com.weltania.android.widget.BRFloating;

public class BRUISocket extends FloatingView implements BRValueListener {

    private static BRUISocket instance = new BRUISocket();

    private BRUIChat chatWindow;
    /**
     * Field initializers run after the superclass constructor returns, so getIconView() is called
     * once the base view is built.
     */
    private final ObjectAnimator animator = createAnimator();

    public static BRUISocket getInstance() {
        return instance;
    }

    public BRUISocket(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSnapToEdge(false);
        setEdgeMargin(0);
        setIdleAlpha(1f);
    }

    private BRUISocket() {
        this(SdkRuntime.getContext());
    }

    public BRUISocket(Context context) {
        this(context, null);
    }

    public BRUISocket(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onValue(Object value) {
        // The cast is unchecked, so a value that is not a BRMessage throws; the message content is
        // not used.
        startAlert((BRMessage) value);
    }

    private ObjectAnimator createAnimator() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getIconView(), "alpha", 0f, 1f);
        // Fades between 0 and 1 without end, 500 ms each way.
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setDuration(500);
        return animator;
    }

    @Override
    public synchronized void setShown(boolean shown) {
        super.setShown(shown && BRUtils.isNotEmpty(chatWindow));
    }

    @Override
    protected BRFloating createFloating(Context context) {
        BRFloating floating = super.createFloating(context);
        floating.setIcon(context.getDrawable(R.drawable.weltania_customer_service));
        floating.setContentDescription(context.getString(R.string.weltania_customer_service));
        floating.setAutoHide(false);
        return floating;
    }

    @Override
    protected int[] getDefaultPosition() {
        // x is the screen width minus 48dp, e.g. 1080 - 144 = 936 at 3 px per dp; y is the full
        // screen height.
        return new int[] {
                BRUtils.getScreenWidth() - BRUtils.dpToPx(48.0F), BRUtils.getScreenHeight()
        };
    }

    @Override
    protected FloatingPanel getPanel() {
        animator.cancel();
        getIconView().setAlpha(1f);
        return chatWindow;
    }

    public void closeChat() {
        if (BRUtils.isNotEmpty(chatWindow)) {
            chatWindow.release();
            chatWindow.dismiss();
            chatWindow = null;
        }
    }

    public void openChat(WeltaNiaRole role) {
        if (BRUtils.isNetworkConnected()) {
            if (SdkManager.getUserInfo().isServiceEnabled()) {
                // A new window is built only with network, service enabled, no existing window and
                // a non-null role; otherwise nothing happens.
                if (BRUtils.isEmpty(this.chatWindow) && BRUtils.isNotEmpty(role)) {
                    this.chatWindow = new BRUIChat(role, this);
                }
            }
        }
    }

    public void startAlert(BRMessage chatMessage) {
        animator.start();
    }
}
