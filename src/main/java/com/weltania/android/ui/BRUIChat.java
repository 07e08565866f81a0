/*
 * Chat panel for one role: its title is the role's name, and it holds the given listener until
 * release drops the reference.
 */
package com.weltania.android.ui;

import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.event.BRValueListener;

/**
 * 角色的客服聊天面板，新消息通知给listener
 */
public class BRUIChat extends FloatingPanel {

    private BRValueListener listener;

    public BRUIChat(WeltaNiaRole role, BRValueListener listener) {
        this.listener = listener;
        setTitle(role.getRoleName());
    }

    public void release() {
        listener = null;
    }
}
