/* Stand-in for the weltania SDK (not part of this project; only the floating views in com.weltania.android.ui are). */
package com.weltania.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** The icon of a floating button; its content description is written over the plain stand-in art. */
public class BRFloating extends ImageView {

    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean autoHide = true;

    public BRFloating(Context context) {
        super(context);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIcon(Drawable icon) {
        setImageDrawable(icon);
    }

    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getContentDescription() != null) {
            labelPaint.setTextSize(getHeight() / 3f);
            float baseline = (getHeight() - labelPaint.ascent() - labelPaint.descent()) / 2f;
            canvas.drawText(getContentDescription().toString(), getWidth() / 2f, baseline, labelPaint);
        }
    }
}
