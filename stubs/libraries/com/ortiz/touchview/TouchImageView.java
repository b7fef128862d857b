/*
 * Stand-in for TouchImageView, which is not served here: an ImageView whose image a pinch zooms,
 * about the pinch's focus, through its image matrix.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

public class TouchImageView extends AppCompatImageView {

    private final Matrix mMatrix = new Matrix();
    private final ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScaleDetector = new ScaleGestureDetector(context,
                new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                    @Override
                    public boolean onScale(ScaleGestureDetector detector) {
                        if (getScaleType() != ScaleType.MATRIX) {
                            mMatrix.set(getImageMatrix());
                            setScaleType(ScaleType.MATRIX);
                        }
                        // The scale has no limits here; the library's view clamps its zoom and
                        // also pans, flings and zooms on double tap.
                        mMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                                detector.getFocusX(), detector.getFocusY());
                        setImageMatrix(mMatrix);
                        return true;
                    }
                });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        return true;
    }
}
