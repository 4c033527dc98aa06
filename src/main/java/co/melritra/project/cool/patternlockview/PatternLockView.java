/*
 * Draws a grid of dotCount by dotCount dots, turns touches into an ordered list of dots and
 * reports each step to its listeners: onStarted on the first dot, onProgress after every dot,
 * onComplete when the finger lifts and onCleared when the pattern is wiped. pattern keeps the
 * order, while selectTimes marks which dots are taken and when, and that time drives both the
 * growing dot and the line reaching it in onDraw. Every change of state calls invalidate, and
 * onDraw keeps requesting frames through progress until both animations finish.
 */
package co.melritra.project.cool.patternlockview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import co.melritra.project.cool.patternlockview.listener.PatternLockViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A square grid of dots the user connects by touch: down starts the pattern, moving over a dot adds
 * it, lifting the finger completes it. The drawn pattern stays shown, in the colour of the view mode,
 * until the next touch or clearPattern().
 */
public class PatternLockView extends View {

    /** View modes: 0 = correct, 2 = wrong. */
    private static final int WRONG = 2;

    /**
     * Dot has no equals, so two Dots for one position are different objects; the view tells taken
     * dots apart through selectTimes, not by comparing Dots.
     */
    public static class Dot {
        private final int row;
        private final int column;

        private Dot(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Dot of(int row, int column) {
            return new Dot(row, column);
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(Row = " + row + ", Col = " + column + ")";
        }
    }

    private final ArrayList<PatternLockViewListener> listeners = new ArrayList<>();
    private final ArrayList<Dot> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** When each dot was added to the pattern, by row and column; 0 for a dot not in it. */
    private long[][] selectTimes = new long[3][3];
    private int dotCount = 3;
    /**
     * onDraw only tests for WRONG, so any other value is drawn in the correct colour.
     */
    private int viewMode;
    /**
     * Hides the path and the selected dots, but a wrong pattern is still shown.
     */
    private boolean inStealthMode;
    private boolean tactileFeedbackEnabled;
    private boolean inputEnabled = true;
    private boolean aspectRatioEnabled;
    /**
     * Only 0 is acted on: with aspectRatioEnabled it makes onMeasure square the view, while other
     * values keep the spec sizes.
     */
    private int aspectRatio;
    private int dotNormalSize;
    private int dotSelectedSize;
    private int normalStateColor;
    private int correctStateColor;
    private int wrongStateColor;
    private int dotAnimationDuration;
    private int pathEndAnimationDuration;
    /**
     * True from ACTION_DOWN to ACTION_UP; while false, moves add no dots and no line follows the
     * finger.
     */
    private boolean drawing;
    private float touchX;
    private float touchY;

    public PatternLockView(Context context) {
        super(context);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setViewMode(int mode) {
        viewMode = mode;
        invalidate();
    }

    public void setInStealthMode(boolean value) {
        inStealthMode = value;
        invalidate();
    }

    public void setTactileFeedbackEnabled(boolean value) {
        tactileFeedbackEnabled = value;
    }

    public void setInputEnabled(boolean value) {
        inputEnabled = value;
    }

    public void setDotCount(int count) {
        dotCount = count;
        // Rebuilds selectTimes at the new size so row and column indexes stay in range; unlike
        // clearPattern it notifies no listener.
        resetPattern();
        requestLayout();
    }

    public int getDotCount() {
        return dotCount;
    }

    public void setDotNormalSize(int size) {
        dotNormalSize = size;
        invalidate();
    }

    public void setDotSelectedSize(int size) {
        dotSelectedSize = size;
        invalidate();
    }

    public void setPathWidth(int width) {
        pathPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setAspectRatioEnabled(boolean value) {
        aspectRatioEnabled = value;
        requestLayout();
    }

    /** 0 = square. */
    public void setAspectRatio(int value) {
        aspectRatio = value;
        requestLayout();
    }

    public void setNormalStateColor(int color) {
        normalStateColor = color;
        invalidate();
    }

    public void setCorrectStateColor(int color) {
        correctStateColor = color;
        invalidate();
    }

    public void setWrongStateColor(int color) {
        wrongStateColor = color;
        invalidate();
    }

    public void setDotAnimationDuration(int duration) {
        dotAnimationDuration = duration;
    }

    public void setPathEndAnimationDuration(int duration) {
        pathEndAnimationDuration = duration;
    }

    public void addPatternLockListener(PatternLockViewListener listener) {
        listeners.add(listener);
    }

    public void clearPattern() {
        resetPattern();
        for (PatternLockViewListener listener : listeners) {
            listener.onCleared();
        }
    }

    private void resetPattern() {
        pattern.clear();
        // A fresh zeroed array frees every dot for the next pattern.
        selectTimes = new long[dotCount][dotCount];
        drawing = false;
        // Back to mode 0 so a new attempt is drawn in the correct colour, not in the last
        // result's.
        viewMode = 0;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Only the spec sizes are used, not their modes: 900 by 1200 becomes 900 by 900.
        if (aspectRatioEnabled && aspectRatio == 0) {
            width = height = Math.min(width, height);
        }
        setMeasuredDimension(width, height);
    }

    private float cellWidth() {
        // With width 900, 30 px padding on each side and 3 dots, each cell is 280 px, so
        // centerX(1) is 30 + 1.5 × 280 = 450.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) dotCount;
    }

    private float cellHeight() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) dotCount;
    }

    private float centerX(int column) {
        return getPaddingLeft() + (column + 0.5f) * cellWidth();
    }

    private float centerY(int row) {
        return getPaddingTop() + (row + 0.5f) * cellHeight();
    }

    /** The dot within a third of a cell from the point, if it is not in the pattern yet. */
    private Dot hitDot(float x, float y) {
        float radius = Math.min(cellWidth(), cellHeight()) / 3f;
        // Truncation maps any x just left of the padding to column 0, which is why x and y are
        // checked against the padding below.
        int column = (int) ((x - getPaddingLeft()) / cellWidth());
        int row = (int) ((y - getPaddingTop()) / cellHeight());
        // Range checks come before the selectTimes lookup, so the short-circuit never indexes
        // outside the array. With 280 px cells the radius is about 93; a touch at (500, 460) lands
        // in row 1, column 1, about 51 px from its centre (450, 450), and hits.
        if (x < getPaddingLeft() || y < getPaddingTop() || column >= dotCount || row >= dotCount || selectTimes[row][column] != 0
                || Math.hypot(x - centerX(column), y - centerY(row)) > radius) {
            return null;
        }
        return Dot.of(row, column);
    }

    private void addDot(Dot dot) {
        // onStarted fires only for the first dot of a pattern.
        if (pattern.isEmpty()) {
            for (PatternLockViewListener listener : listeners) {
                listener.onStarted();
            }
        }
        // A non-zero time marks the dot as taken and starts its grow and line animations.
        selectTimes[dot.getRow()][dot.getColumn()] = SystemClock.uptimeMillis();
        pattern.add(dot);
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        // Listeners get a copy, so later dots do not change the list they were given.
        List<Dot> progress = new ArrayList<>(pattern);
        for (PatternLockViewListener listener : listeners) {
            listener.onProgress(progress);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to other views while input is off.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch discards the shown pattern and its result colour.
                resetPattern();
                drawing = true;
                // falls through: the dot under the finger starts the pattern
            case MotionEvent.ACTION_MOVE:
                // Walks the batched historical samples and then the current point (when i equals
                // the history size), so a fast swipe does not skip a dot it passed between events.
                for (int i = 0; i <= event.getHistorySize(); i++) {
                    touchX = i < event.getHistorySize() ? event.getHistoricalX(i) : event.getX();
                    touchY = i < event.getHistorySize() ? event.getHistoricalY(i) : event.getY();
                    Dot dot = drawing ? hitDot(touchX, touchY) : null;
                    if (dot != null) {
                        addDot(dot);
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // An up with no matching down, such as after a cancel, reports nothing.
                if (!drawing) {
                    return true;
                }
                drawing = false;
                invalidate();
                // An empty pattern, from a touch that never hit a dot, sends no onComplete.
                if (!pattern.isEmpty()) {
                    List<Dot> complete = new ArrayList<>(pattern);
                    for (PatternLockViewListener listener : listeners) {
                        listener.onComplete(complete);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture wipes the pattern and notifies onCleared.
                clearPattern();
                return true;
        }
        return false;
    }

    /** How far the animation begun at the given time has run, from 0 to 1. */
    private float progress(long start, int duration) {
        // A duration of 0 or less finishes at once and avoids dividing by zero. With 200 ms and 50
        // ms elapsed the value is 0.25.
        float value = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - start) / (float) duration);
        if (value < 1f) {
            postInvalidateOnAnimation();
        }
        return value;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        boolean showPath = !inStealthMode || viewMode == WRONG;
        int stateColor = viewMode == WRONG ? wrongStateColor : correctStateColor;
        if (showPath) {
            pathPaint.setColor(stateColor);
            for (int i = 1; i < pattern.size(); i++) {
                Dot from = pattern.get(i - 1);
                Dot to = pattern.get(i);
                // Each segment grows toward the dot it leads to, timed from when that dot was
                // added; at p = 0.5 it reaches halfway.
                float p = progress(selectTimes[to.getRow()][to.getColumn()], pathEndAnimationDuration);
                float fromX = centerX(from.getColumn());
                float fromY = centerY(from.getRow());
                canvas.drawLine(fromX, fromY, fromX + (centerX(to.getColumn()) - fromX) * p, fromY + (centerY(to.getRow()) - fromY) * p, pathPaint);
            }
            if (drawing && !pattern.isEmpty()) {
                Dot last = pattern.get(pattern.size() - 1);
                canvas.drawLine(centerX(last.getColumn()), centerY(last.getRow()), touchX, touchY, pathPaint);
            }
        }
        for (int row = 0; row < dotCount; row++) {
            for (int column = 0; column < dotCount; column++) {
                float size = dotNormalSize;
                dotPaint.setColor(normalStateColor);
                // In stealth mode, unless the result is wrong, selected dots look like the rest.
                if (showPath && selectTimes[row][column] != 0) {
                    float p = progress(selectTimes[row][column], dotAnimationDuration);
                    // With normal size 10 and selected size 20, p = 0.5 gives 15, so the circle's
                    // radius is 7.5.
                    size = dotNormalSize + (dotSelectedSize - dotNormalSize) * p;
                    dotPaint.setColor(stateColor);
                }
                canvas.drawCircle(centerX(column), centerY(row), size / 2f, dotPaint);
            }
        }
    }
}
