package in.myinnos.androidscratchcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Replacement for a scratch card view whose library is not served: it draws its scratch drawable
 * over what lies beneath, clears it where it is touched and dragged, and after each move tells
 * its listener the part uncovered, from 0 to 1, counted on a grid of GRID x GRID cells.
 */
public class ScratchCard extends View {

    public interface OnScratchListener {
        void onScratch(ScratchCard scratchCard, float visiblePercent);
    }

    private static final int GRID = 20;

    private final Paint eraser = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[][] cleared = new boolean[GRID][GRID];
    private final float brushRadius;
    private Drawable scratchDrawable;
    private Bitmap cover;
    private Canvas coverCanvas;
    private OnScratchListener listener;
    private float lastX, lastY;

    public ScratchCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        brushRadius = 16 * getResources().getDisplayMetrics().density;
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setStrokeWidth(2 * brushRadius);
        eraser.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnScratchListener(OnScratchListener listener) {
        this.listener = listener;
    }

    /** Covers the whole card again with this drawable. */
    public void setScratchDrawable(Drawable drawable) {
        scratchDrawable = drawable;
        for (boolean[] row : cleared) {
            Arrays.fill(row, false);
        }
        cover = null;
        coverCanvas = null;
        invalidate();
    }

    /** The canvas of the cover, drawn from the scratch drawable once the card has a size; or null. */
    private Canvas coverCanvas() {
        if (cover == null && scratchDrawable != null && getWidth() > 0 && getHeight() > 0) {
            cover = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            coverCanvas = new Canvas(cover);
            scratchDrawable.setBounds(0, 0, getWidth(), getHeight());
            scratchDrawable.draw(coverCanvas);
        }
        return coverCanvas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (coverCanvas() != null) {
            canvas.drawBitmap(cover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = x;
            lastY = y;
        }
        if (event.getAction() != MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (coverCanvas() != null) {
            coverCanvas.drawLine(lastX, lastY, x, y, eraser);
        }
        clearAlong(lastX, lastY, x, y);
        lastX = x;
        lastY = y;
        invalidate();
        if (event.getAction() == MotionEvent.ACTION_MOVE && listener != null) {
            listener.onScratch(this, visiblePercent());
        }
        return true;
    }

    /** Marks the cells whose centre lies within the brush of the segment from (x0, y0) to (x1, y1). */
    private void clearAlong(float x0, float y0, float x1, float y1) {
        float cellWidth = getWidth() / (float) GRID, cellHeight = getHeight() / (float) GRID;
        float dx = x1 - x0, dy = y1 - y0, length2 = dx * dx + dy * dy;
        for (int row = 0; row < GRID; row++) {
            for (int column = 0; column < GRID; column++) {
                float cx = (column + 0.5f) * cellWidth, cy = (row + 0.5f) * cellHeight;
                float t = length2 == 0 ? 0 : Math.max(0, Math.min(1, ((cx - x0) * dx + (cy - y0) * dy) / length2));
                float px = x0 + t * dx - cx, py = y0 + t * dy - cy;
                if (px * px + py * py <= brushRadius * brushRadius) {
                    cleared[row][column] = true;
                }
            }
        }
    }

    private float visiblePercent() {
        int count = 0;
        for (boolean[] row : cleared) {
            for (boolean cell : row) {
                if (cell) {
                    count++;
                }
            }
        }
        return count / (float) (GRID * GRID);
    }
}
