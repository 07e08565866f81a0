/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The icon of a floating button. */
public class BRFloating extends ImageView {

    private boolean autoHide = true;

    public BRFloating(Context context) {
        super(context);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }
}
