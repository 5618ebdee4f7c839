// Stand-in for the ShadowView library (com.loopeer.shadow). Here it is the card on the wallet
// screen: a FrameLayout that draws a soft grey shadow and a white rounded card behind its children.
// Room for the shadow is added to the view's padding, so the children sit on the card.
package com.loopeer.shadow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * FrameLayout with a plain drop shadow behind its content.
 */
public class ShadowView extends FrameLayout {

    private final Paint mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCardRect = new RectF();
    private final float mShadowRadius;
    private final float mShadowDy;
    private final float mCornerRadius;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Shadow size, offset, corner radius and colours are fixed here and any XML attributes are
        // ignored, unlike the library's ShadowView, which reads them from its styleable
        // attributes.
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mShadowRadius = 6 * density;
        mShadowDy = 2 * density;
        mCornerRadius = 4 * density;
        mShadowPaint.setColor(Color.WHITE);
        mShadowPaint.setShadowLayer(mShadowRadius, 0, mShadowDy, Color.argb(0x40, 0, 0, 0));
        setPadding(getPaddingLeft() + (int) mShadowRadius, getPaddingTop() + (int) (mShadowRadius - mShadowDy),
                getPaddingRight() + (int) mShadowRadius, getPaddingBottom() + (int) (mShadowRadius + mShadowDy));
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mCardRect.set((int) mShadowRadius, (int) (mShadowRadius - mShadowDy),
                getWidth() - (int) mShadowRadius, getHeight() - (int) (mShadowRadius + mShadowDy));
        if (mCardRect.width() > 0 && mCardRect.height() > 0) {
            canvas.drawRoundRect(mCardRect, mCornerRadius, mCornerRadius, mShadowPaint);
        }
    }
}
