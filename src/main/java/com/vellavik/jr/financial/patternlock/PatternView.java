/*
 * Draws a three-by-three grid of dots and turns a single-finger drag into an ordered list of cells
 * with no repeats. Touch events fill the shared pattern list through addCellAt and cellAt, which
 * hit-test circles around each dot center. onDraw reads the same list, the display mode and the
 * last touch point to paint the dots and the connecting line. The listener gets onPatternStart on
 * finger down, a copy of the list after each new cell, and the whole copy on finger up.
 * clearPattern, or a cancelled gesture, empties the list and reports onPatternCleared.
 */
package com.vellavik.jr.financial.patternlock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A 3x3 grid of dots; a drag across the dots draws the pattern, which is reported to the
 * OnPatternListener cell by cell and whole when the finger lifts.
 */
public class PatternView extends View {

    public enum DisplayMode {
        Correct, Animate, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<PatternCell> pattern);

        void onPatternDetected(List<PatternCell> pattern);
    }

    /** One cell of the grid; of() gives the same instance for the same row and column. */
    public static final class PatternCell {
        /**
         * Filled once in the static block, so each row and column pair maps to exactly one shared
         * instance. Because of that, identity and the default equals agree, which lets
         * pattern.contains and List.equals compare cells without an equals override.
         */
        private static final PatternCell[][] CELLS = new PatternCell[3][3];

        static {
            for (int row = 0; row < 3; row++) {
                for (int column = 0; column < 3; column++) {
                    CELLS[row][column] = new PatternCell(row, column);
                }
            }
        }

        private final int row;
        private final int column;

        private PatternCell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static PatternCell of(int row, int column) {
            if (row < 0 || row > 2 || column < 0 || column > 2) {
                throw new IllegalArgumentException("cell " + row + "," + column + " is outside the 3x3 grid");
            }
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * Cells in the order they were entered, each at most once. onDraw reads this list, and it is
     * copied before any listener sees it.
     */
    private final List<PatternCell> pattern = new ArrayList<>();
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    /**
     * When true, dots and line stay hidden unless the mode is Wrong.
     */
    private boolean inStealthMode;
    /**
     * Last touch point, used as the free end of the line while drawing is true.
     */
    private float touchX;
    private float touchY;
    private boolean drawing;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        // Converts an 8 dp line width to pixels, e.g. 16 px at density 2.
        linePaint.setStrokeWidth(8 * getResources().getDisplayMetrics().density);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    /** In stealth mode the drawn path is not shown. */
    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    public void setDisplayMode(DisplayMode displayMode) {
        this.displayMode = displayMode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        drawing = false;
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Uses the smaller of the two default sizes for both sides, so a 400 by 600 slot gives a
        // 400 by 400 view and the cells stay square.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        setMeasuredDimension(size, size);
    }

    private float cellSize() {
        // Side of one grid cell: the smaller inner dimension split in three. With 300 px and no
        // padding that is 100 px.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        // With 100 px cells and no padding, the columns center at 50, 150 and 250 px; centerY
        // works the same way for rows.
        return getPaddingLeft() + cellSize() * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize() * (row + 0.5f);
    }

    /** The cell whose dot the point touches, or null. */
    private PatternCell cellAt(float x, float y) {
        // The hit circle is a third of a cell. With 100 px cells the radius is about 33 px, so a
        // touch at (60, 140) is about 14 px from the center of row 1, column 0 and hits that cell.
        // Touches in the gaps between circles hit nothing.
        float radius = cellSize() / 3;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                if (Math.hypot(x - centerX(column), y - centerY(row)) <= radius) {
                    return PatternCell.of(row, column);
                }
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the event go on to other views; nothing is recorded or redrawn.
        if (!isEnabled()) {
            return false;
        }
        // Stored before the switch so that onDraw's trailing line follows the finger.
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts from an empty pattern. Only onPatternStart is reported
                // here, not onPatternCleared.
                pattern.clear();
                displayMode = DisplayMode.Correct;
                drawing = true;
                if (listener != null) {
                    listener.onPatternStart();
                }
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_MOVE:
                // Batched intermediate points are checked in order, so a fast drag that passes
                // over a dot between two events still adds it.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    addCellAt(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                addCellAt(touchX, touchY);
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A gesture that touched no dot reports nothing on finger up.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(Collections.unmodifiableList(new ArrayList<>(pattern)));
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // clearPattern also resets the mode and tells the listener the pattern was
                // cleared.
                clearPattern();
                break;
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private void addCellAt(float x, float y) {
        PatternCell cell = cellAt(x, y);
        // The contains check keeps each cell once; going back over a dot does nothing.
        if (cell != null && !pattern.contains(cell)) {
            pattern.add(cell);
            if (listener != null) {
                // The listener gets a copy, so it can keep the list after this view clears its
                // own.
                listener.onPatternCellAdded(Collections.unmodifiableList(new ArrayList<>(pattern)));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == DisplayMode.Wrong ? Color.rgb(0xC6, 0x28, 0x28) : Color.rgb(0xFF, 0x66, 0x33);
        // In stealth mode the path is hidden while drawing but still shown once the mode is Wrong.
        boolean showPath = !inStealthMode || displayMode == DisplayMode.Wrong;
        // Dot radius is an eighth of a cell and 1.5 times that for dots in the pattern, e.g. 12.5
        // px and 18.75 px with 100 px cells.
        float radius = cellSize() / 8;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = showPath && pattern.contains(PatternCell.of(row, column));
                dotPaint.setColor(on ? color : Color.rgb(0xBD, 0xBD, 0xBD));
                canvas.drawCircle(centerX(column), centerY(row), on ? radius * 1.5f : radius, dotPaint);
            }
        }
        if (showPath && !pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                float x = centerX(pattern.get(i).getColumn());
                float y = centerY(pattern.get(i).getRow());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            // While the finger is still down, the line runs on from the last cell to the finger.
            if (drawing) {
                path.lineTo(touchX, touchY);
            }
            linePaint.setColor(color);
            canvas.drawPath(path, linePaint);
        }
    }
}
