/*
 * Dialog base that attaches to whatever ActivityStack reports as the top activity when the panel
 * is constructed.
 */
package com.weltania.android.ui;

import android.app.Dialog;

import com.weltania.android.core.ActivityStack;

/**
 * 悬浮按钮打开的面板，显示在最上层的Activity上
 */
public class FloatingPanel extends Dialog {

    public FloatingPanel() {
        super(ActivityStack.getTopActivity());
    }
}
