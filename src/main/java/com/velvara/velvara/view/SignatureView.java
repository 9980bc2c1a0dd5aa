/*
 * Captures a handwritten signature: touch samples become smoothed curves added to one Path, drawn
 * over an optional cached bitmap stretched to fill the view. onTouchEvent appends segments and
 * invalidates only the area they cover, clear() drops both path and bitmap, and setCachedBitmap()
 * installs a saved image. isSignatureNull and isChanged track whether anything is drawn and
 * whether the content differs from what was loaded.
 */
package com.velvara.velvara.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.velvara.velvara.R;

public class SignatureView extends View {
    /**
     * Minimum distance in pixels, on both axes, that a move sample must travel from the last used
     * point before it is drawn.
     */
    private static final float MIN_SAMPLE_INTERVAL = 3F;
    private Paint paint = new Paint();
    private Path path = new Path();
    private Path tempPath = new Path();
    private RectF tempPathRect = new RectF();
    private Bitmap cachedBitmap;

    /**
     * x1,y1 is the last point used and x2,y2 the one before it; each new segment bends at x1,y1.
     */
    private float x1;
    private float y1;
    private float x2;
    private float y2;
    private float halfStrokeWidth;
    private boolean moved;
    boolean isSignatureNull = true;
	boolean isChanged;

    public boolean isChanged() {
		return isChanged;
	}

	public void setChanged(boolean isChanged) {
		this.isChanged = isChanged;
	}

    private Rect cachedBitmapRect = new Rect();

	public boolean isSignatureNull() {
		return isSignatureNull;
	}
    public Bitmap getCachedBitmap() {
		return cachedBitmap;
	}
	public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint.setAntiAlias(true);
        paint.setColor(getResources().getColor(R.color.black));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float signatureStokeWidth = getResources().getDimension(R.dimen.signature_stoke_width);
        halfStrokeWidth = signatureStokeWidth / 2.0f;
        paint.setStrokeWidth(signatureStokeWidth);
    }

    public void clear() {
        path.reset();
        invalidate();
        isSignatureNull = true;
	    // isChanged reports whether a cached bitmap was present; it is then dropped from the view.
	    isChanged = cachedBitmap != null ;
	    cachedBitmap = null;
    }

    /**
     * A null bitmap marks the signature empty; a non-null one counts as a signature even with no
     * strokes.
     */
    public void setCachedBitmap(Bitmap cachedBitmap) {
        isSignatureNull = cachedBitmap == null;
        this.cachedBitmap = cachedBitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The bitmap is scaled into the whole canvas, so one saved at another size is stretched to
        // fit; the live path is drawn on top.
        if(cachedBitmap != null){
	        cachedBitmapRect.left = 0;
	        cachedBitmapRect.top = 0;
	        cachedBitmapRect.bottom = canvas.getHeight();
	        cachedBitmapRect.right = canvas.getWidth();
	        canvas.drawBitmap(cachedBitmap, null, cachedBitmapRect, paint);
        }

        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float xCoor = event.getX();
        float yCoor = event.getY();

        switch (event.getActionMasked()) {
            // Both last points start at the touch point so the first segment begins there;
            // returning true keeps the rest of the gesture coming to this view.
            case MotionEvent.ACTION_DOWN:
                moved = false;
                x2 = x1 = xCoor;
                y2 = y1 = yCoor;
                return true;

            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:

                if (x1 != xCoor || y1 != yCoor) {
                    isSignatureNull = false;
		            isChanged = true;
                    moved = true;
                }
                // Loops over the batched historical samples and then, at i == historySize, the
                // current position, so fast strokes keep their detail.
                int historySize = event.getHistorySize();
                for (int i = 0; i <= historySize; i++) {
                    float historicalX, historicalY;

                    if (i < historySize) {
                        historicalX = event.getHistoricalX(i);
                        historicalY = event.getHistoricalY(i);
                    } else {
                        historicalX = xCoor;
                        historicalY = yCoor;
                    }

                    // Close samples are dropped only while moving; on ACTION_UP every sample is
                    // drawn so the stroke ends at the lift point.
                    if (Math.abs(historicalX - x1) < MIN_SAMPLE_INTERVAL && Math.abs(historicalY - y1) < MIN_SAMPLE_INTERVAL
                            && event.getAction() == MotionEvent.ACTION_MOVE)
                        continue;

                    // Each segment runs from the midpoint of the previous segment to the midpoint
                    // of the new one, with x1,y1 as control; e.g. x2 = 0, x1 = 10 and a new x of
                    // 20 give a curve from 5 to 15 bending at 10, so pieces join without corners.
                    float xMiddle = x1 + (historicalX - x1) / 2;
                    float yMiddle = y1 + (historicalY - y1) / 2;
                    float previousXMiddle = x2 + (x1 - x2) / 2;
                    float previousYMiddle = y2 + (y1 - y2) / 2;
                    tempPath.moveTo(previousXMiddle, previousYMiddle);
                    tempPath.cubicTo(previousXMiddle, previousYMiddle, x1, y1, xMiddle, yMiddle);
                    // This segment's bounds become the dirty rectangle for the redraw below.
                    tempPath.computeBounds(tempPathRect, true);

                    path.addPath(tempPath);

                    tempPath.rewind();

                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A tap that never moved draws a dot one stroke wide and sets the dirty
                        // rectangle to its box; a moved stroke gets a straight end from the last
                        // point to the lift point.
                        if (!moved) {
                            path.addCircle(x1, y1, halfStrokeWidth, Path.Direction.CW);
                            tempPathRect.top = y1 - halfStrokeWidth;
                            tempPathRect.left = x1 - halfStrokeWidth;
                            tempPathRect.bottom = y1 + halfStrokeWidth;
                            tempPathRect.right = x1 + halfStrokeWidth;
                        } else {
                            path.moveTo(x1, y1);
                            path.lineTo(historicalX, historicalY);
                            expandRect(tempPathRect, historicalX, historicalY);
                        }
                    }

                    x2 = x1;
                    y2 = y1;
                    x1 = historicalX;
                    y1 = historicalY;

                    // Widened by half the stroke width on each side so the stroke's outer edge is
                    // redrawn too.
                    invalidate((int) (tempPathRect.left - halfStrokeWidth), (int) (tempPathRect.top - halfStrokeWidth), (int) (tempPathRect.right + halfStrokeWidth), (int) (tempPathRect.bottom + halfStrokeWidth));
                }
                return true;

            default:
                // Other actions, such as a cancel or a second pointer, are logged and not
                // consumed.
                Log.d("default", "Ignored touch event: " + event.toString());
                return false;
        }
    }

    private void expandRectWithCircle(RectF rect, float x, float y, float r) {
        if (x - r < rect.left) {
            rect.left = x - r;
        } else if (x + r > rect.right) {
            rect.right = x + r;
        }

        if (y - r < rect.top) {
            rect.top = y - r;
        } else if (y + r > rect.bottom) {
            rect.bottom = y + r;
        }
    }

    /**
     * Grows rect to include the point; the else branches rely on left <= right and top <= bottom,
     * since a point can then pass only one side per axis.
     */
    private void expandRect(RectF rect, float newX, float newY) {
        if (newX < rect.left) {
            rect.left = newX;
        } else if (newX > rect.right) {
            rect.right = newX;
        }
        if (newY < rect.top) {
            rect.top = newY;
        } else if (newY > rect.bottom) {
            rect.bottom = newY;
        }
    }
}
