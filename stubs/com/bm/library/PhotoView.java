// Stand-in for com.bm.library.PhotoView (a zoomable image view no registry serves): an ImageView
// that, once enable() is called, shows its image fitted to the view and lets two fingers zoom it
// (1x to 4x) and one finger move a zoomed image, through its image matrix.
package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;

    private boolean mZoomEnabled;
    private ScaleGestureDetector mScaleDetector;
    /** Zoom and pan on top of the fitted image, in view coordinates. */
    private final Matrix mZoomMatrix = new Matrix();
    private float mScale = 1f;
    private float mLastX;
    private float mLastY;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        mZoomEnabled = true;
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(getContext(),
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        float scale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                        float factor = scale / mScale;
                        mScale = scale;
                        mZoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                        updateImageMatrix();
                        return true;
                    }
                });
        updateImageMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Before enable() a plain ImageView; the super constructor may call this too, before the fields are set.
        if (mZoomEnabled) {
            mZoomMatrix.reset();
            mScale = 1f;
            updateImageMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mZoomEnabled) {
            updateImageMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mZoomEnabled) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 1 && !mScaleDetector.isInProgress() && mScale > 1f) {
                    mZoomMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    updateImageMatrix();
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
                // After a finger lifts, the next move is measured from the finger that stays.
                int remaining = event.getActionIndex() == 0 && event.getPointerCount() > 1 ? 1 : 0;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
        }
        // A zoomed image keeps the touch from a paging parent.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(mScale > 1f || event.getPointerCount() > 1);
        }
        return true;
    }

    /** Fits the image in the view (centred), applies the zoom, and keeps the image over the view. */
    private void updateImageMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || getWidth() == 0 || getHeight() == 0
                || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        RectF imageRect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix();
        matrix.setRectToRect(imageRect, viewRect, Matrix.ScaleToFit.CENTER);
        matrix.postConcat(mZoomMatrix);

        matrix.mapRect(imageRect);
        float dx = imageRect.width() <= viewRect.width()
                ? viewRect.centerX() - imageRect.centerX()
                : Math.min(0, -imageRect.left) + Math.max(0, viewRect.right - imageRect.right);
        float dy = imageRect.height() <= viewRect.height()
                ? viewRect.centerY() - imageRect.centerY()
                : Math.min(0, -imageRect.top) + Math.max(0, viewRect.bottom - imageRect.bottom);
        mZoomMatrix.postTranslate(dx, dy);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
