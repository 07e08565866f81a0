/*
 * Draggable overlay button whose window position is moved by editing its own
 * WindowManager.LayoutParams. A touch flows through onTouchEvent: DOWN records the raw pointer and
 * window origin, MOVE becomes a drag once either offset passes the touch slop and repositions the
 * window, and UP either counts as a click that opens getPanel's panel or, after a drag, snaps to
 * the nearer left or right edge. Subclasses supply the panel and may replace the icon, the start
 * position and a touch hook that can block movement.
 */
package com.weltania.android.ui;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.weltania.android.utils.BRUtils;
import com.weltania.android.widget.BRFloating;

/**
 * 悬浮在游戏窗口上的按钮：可拖动，松手后可吸附到较近的左右边缘，点击时打开面板
 */
public abstract class FloatingView extends FrameLayout {

    /**
     * 48dp in pixels, used as both icon width and height; field initialisers of subclasses have
     * not run yet when this constructor calls initView and createFloating.
     */
    protected int iconSize = BRUtils.dpToPx(48.0F);

    private BRFloating floating;
    private boolean snapToEdge = true;
    private int edgeMargin;
    /**
     * Alpha whenever no touch is in progress; a touch raises it to 1 until UP or CANCEL restores
     * this value.
     */
    private float idleAlpha = 0.5f;

    /**
     * Pointer position in screen coordinates and window origin captured at DOWN; moves are applied
     * as offsets from these, not as increments.
     */
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    public FloatingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        floating = createFloating(context);
        // A FrameLayout size for the icon only; the window-level params come from
        // createLayoutParams.
        addView(floating, new LayoutParams(iconSize, iconSize));
        setAlpha(idleAlpha);
    }

    protected BRFloating createFloating(Context context) {
        return new BRFloating(context);
    }

    protected View getIconView() {
        return floating;
    }

    public void setSnapToEdge(boolean snapToEdge) {
        this.snapToEdge = snapToEdge;
    }

    public void setEdgeMargin(int edgeMargin) {
        this.edgeMargin = edgeMargin;
    }

    public void setIdleAlpha(float idleAlpha) {
        this.idleAlpha = idleAlpha;
        setAlpha(idleAlpha);
    }

    public synchronized void setShown(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
    }

    protected int[] getDefaultPosition() {
        return new int[] { 0, 0 };
    }

    protected WindowManager.LayoutParams createLayoutParams() {
        int[] position = getDefaultPosition();
        // Wraps its content and uses FLAG_NOT_FOCUSABLE so key input stays with the window
        // underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // Top-left gravity makes x and y absolute offsets from the screen's top-left corner, which
        // the drag and snap arithmetic assume.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = position[0];
        params.y = position[1];
        return params;
    }

    protected abstract FloatingPanel getPanel();

    /** 每次触摸先询问子类；返回true时不拖动 */
    protected boolean onFloatingTouch(MotionEvent event) {
        return false;
    }

    /** 点击：默认打开面板 */
    protected boolean onFloatingClick(MotionEvent event) {
        FloatingPanel panel = getPanel();
        if (panel == null) {
            return false;
        }
        panel.show();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Asked on every event; true stops moving and snapping, but click detection and alpha
        // changes still run.
        boolean touchHandled = onFloatingTouch(event);
        // Without WindowManager params the view still detects clicks but never moves.
        WindowManager.LayoutParams params = getLayoutParams() instanceof WindowManager.LayoutParams
                ? (WindowManager.LayoutParams) getLayoutParams() : null;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params != null ? params.x : 0;
                startY = params != null ? params.y : 0;
                dragging = false;
                setPressed(true);
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = (int) (event.getRawX() - downX);
                int dy = (int) (event.getRawY() - downY);
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                // Once any move passes the slop, dragging stays true for the rest of the gesture;
                // with slop 8, dx of 5 then 12 starts dragging on the second move, and drifting
                // back later is still a drag.
                dragging = dragging || Math.abs(dx) > slop || Math.abs(dy) > slop;
                if (dragging && !touchHandled && params != null) {
                    // Start 100,200 with dx 30 and dy -10 puts the window at 130,190.
                    moveTo(params, startX + dx, startY + dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The click's result is ignored; with a null panel nothing happens.
                if (!dragging) {
                    onFloatingClick(event);
                } else if (snapToEdge && !touchHandled && params != null) {
                    int screenWidth = BRUtils.getScreenWidth();
                    // Compares the button's centre with the screen's: on a 1080-wide screen a
                    // 144-wide button at x 500 has centre 572, not below 540, so it snaps right to
                    // 1080 - 144 - edgeMargin.
                    boolean left = params.x + getWidth() / 2 < screenWidth / 2;
                    moveTo(params, left ? edgeMargin : screenWidth - getWidth() - edgeMargin, params.y);
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Shared by UP and CANCEL, so pressed state and idle alpha return however the
                // gesture ends.
                setPressed(false);
                setAlpha(idleAlpha);
                break;
        }
        // Returning true for every action keeps this view receiving the rest of each gesture after
        // DOWN.
        return true;
    }

    private void moveTo(WindowManager.LayoutParams params, int x, int y) {
        params.x = x;
        params.y = y;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        // The params object is changed in place, and updateViewLayout applies it to the window at
        // once.
        windowManager.updateViewLayout(this, params);
    }
}
