package com.apps.gamingwallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.support.MaskLayoutListener;

/**
 * A frame whose children show only where its mask drawable is opaque. The mask is drawn at the
 * frame's size on the first layout pass after it is set.
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable mask;
    public Bitmap maskBitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps what the children drew only where the mask is opaque, scaled by the mask's
        // alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setMask(Drawable mask) {
        this.mask = mask;
        // Each call adds its own listener, because createMask needs the size that layout gives.
        getViewTreeObserver().addOnGlobalLayoutListener(new MaskLayoutListener(this, getViewTreeObserver()));
    }

    /**
     * The drawable drawn at this view's size, or null without a drawable or a size.
     */
    public Bitmap createMask(Drawable drawable) {
        // A view not yet laid out has no size, so this is null and the mask has to wait for
        // layout.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        // ARGB_8888 keeps the alpha that DST_IN reads.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void applyMask(Bitmap bitmap) {
        maskBitmap = bitmap;
        // A null bitmap makes dispatchDraw draw the children unmasked.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer makes DST_IN act on the children alone; without it the mask would also cut
        // away whatever lies beneath this view.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, paint);
        canvas.restoreToCount(layer);
    }
}
