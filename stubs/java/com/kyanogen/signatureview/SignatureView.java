/*
 * Stand-in for a signature pad view library (none is served): the finger draws strokes onto a
 * bitmap of the view's size; the bitmap can be read, replaced and cleared.
 */
package com.kyanogen.signatureview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SignatureView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Bitmap bitmap;
    private Canvas canvas;
    private boolean empty = true;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0) {
            Bitmap old = bitmap;
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
            if (old != null) canvas.drawBitmap(old, 0f, 0f, null);
        }
    }

    @Override
    protected void onDraw(Canvas c) {
        if (bitmap != null) c.drawBitmap(bitmap, 0f, 0f, null);
        c.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                path.moveTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(event.getX(), event.getY());
                if (canvas != null) canvas.drawPath(path, paint);
                path.reset();
                empty = false;
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    public boolean isBitmapEmpty() {
        return empty;
    }

    public void clearCanvas() {
        if (bitmap != null) bitmap.eraseColor(Color.TRANSPARENT);
        path.reset();
        empty = true;
        invalidate();
    }

    /** Draws [b] in place of what is on the pad; null leaves the pad as it is. */
    public void setBitmap(Bitmap b) {
        if (b == null || canvas == null) return;
        bitmap.eraseColor(Color.TRANSPARENT);
        canvas.drawBitmap(b, 0f, 0f, null);
        empty = false;
        invalidate();
    }

    /** A copy of the pad, white behind the strokes; null before the view has a size. */
    public Bitmap getSignatureBitmap() {
        if (bitmap == null) return null;
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(out);
        c.drawColor(Color.WHITE);
        c.drawBitmap(bitmap, 0f, 0f, null);
        return out;
    }
}
