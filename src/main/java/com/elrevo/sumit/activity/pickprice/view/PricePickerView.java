package com.elrevo.sumit.activity.pickprice.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elrevo.sumit.R;

import rx.Observable;
import rx.Subscriber;

import timber.log.Timber;

/**
 * Price grid. Columns 0–19 are whole dollars added to a window that starts at 5 × priceCount
 * dollars. Rows 20 (bottom) up to 0 (top) are cents in 5-cent steps. Holding on the rightmost or
 * leftmost column shifts the window up or down by $5.
 */
public class PricePickerView extends View {
    private static final String TAG = "PricePickerView";

    /**
     * 19 gaps give 20 column positions (0 to 19), and 20 gaps give 21 row positions (0 to 20).
     * That is why each axis array has one more entry than its size.
     */
    private static final int GRID_X_SIZE = 19;
    private static final int GRID_Y_SIZE = 20;

    private float[] gridXAxis = new float[GRID_X_SIZE + 1];
    private float[] gridYAxis = new float[GRID_Y_SIZE + 1];
    private int[] yAxisValues = new int[4];
    private int priceScale = 0;
    private int leftMarginPadding;
    private int rightMarginPadding;
    private int vertMarginPadding;

    private int indicatorGridX;
    private int indicatorGridY;
    private int indicatorRadius;
    private Rect gridRect;
    private Paint gridPaint;
    private Paint gridXAxisPaint;
    private Paint gridYAxisPaint;
    private Paint activeAxisPaint;
    private Paint coloredActiveAxisPaint;
    private Drawable indicatorDrawable;
    private double currentPrice = 0;
    /**
     * The number of $5 steps the dollar window is shifted. Touch handling keeps it between 0 and
     * 196.
     */
    private int priceCount = 0;
    private boolean hasPrice = false;

    private Observable<Double> priceObservable;
    /**
     * Only the most recent subscriber is kept, so a second subscription replaces the first.
     */
    private Subscriber<? super Double> observer;


    public PricePickerView(Context context) {
        super(context);
        init();
    }

    public PricePickerView(Context context, double price) {
        super(context);
        hasPrice = true;
        int dollars = (int) price;
        int cents = (int) ((price - dollars) * 100);

        // Splits dollars into a column (dollars mod 20) and a window count. For $23.45: priceCount
        // 4 and column 3, giving 3 + 20 = 23. For $37: 7 − 3 = 4 and column 17, giving 17 + 20 =
        // 37.
        priceCount = (dollars / 5);
        indicatorGridX = dollars % 20;

        // Cents ending in 4 or 9 are bumped to the next multiple of 5 (29 → 30). This also covers
        // values like 2.30, whose fraction truncates to 29. Other cents round down to their 5-cent
        // step (27 → 25).
        if (cents % 5 == 4) {
            cents++;
        }
        priceCount -= (indicatorGridX / 5);
        if (priceCount < 0) {
            priceCount = 0;
        }
        Timber.e("pricecount : " + priceCount);
        // Row from cents: 45 gives row 11. 99 becomes 100 and gives row 0, which reads back as
        // .99.
        indicatorGridY = GRID_Y_SIZE - (cents / 5);

        // currentPrice is set directly. Nothing is emitted here, and no subscriber can exist yet.
        currentPrice = price;
        init();
    }

    public PricePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PricePickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Moves the indicator to the given price, placed as the price constructor places it, and
     * emits the grid's price there.
     */
    public void changePrice(double price) {
        hasPrice = true;
        int dollars = (int) price;
        int cents = (int) ((price - dollars) * 100);
        priceCount = (dollars / 5);
        indicatorGridX = dollars % 20;
        if (cents % 5 == 4) {
            cents++;
        }
        priceCount -= (indicatorGridX / 5);
        if (priceCount < 0) {
            priceCount = 0;
        }
        indicatorGridY = GRID_Y_SIZE - (cents / 5);
        float scrubberXOnScreen = gridXAxis[indicatorGridX];
        float scrubberYOnScreen = gridYAxis[indicatorGridY];
        indicatorDrawable.setBounds((int) scrubberXOnScreen - indicatorRadius,
                (int) scrubberYOnScreen - indicatorRadius,
                (int) scrubberXOnScreen + indicatorRadius,
                (int) scrubberYOnScreen + indicatorRadius);
        onPriceChanged();
        invalidate();
    }

    public Observable<Double> getPriceObservable() {
        return priceObservable;
    }

    //    initialize all the objects needed to draw the grid and indicator.
    private void init() {
//        use the density to convert the margins (in DP) to pixels
        leftMarginPadding = (int) (30 * getResources().getDisplayMetrics().density);
        rightMarginPadding = (int) (20 * getResources().getDisplayMetrics().density);
        vertMarginPadding = (int) (30 * getResources().getDisplayMetrics().density);

//        set a line paint for each of the lines in the grid, the text for the grid and the text for the axis labels.
        gridPaint = new Paint();
        gridPaint.setColor(getResources().getColor(R.color.sumit_light_grey));
        gridPaint.setStyle(Paint.Style.STROKE);
        gridPaint.setStrokeWidth(1 * getResources().getDisplayMetrics().density);

        gridXAxisPaint = new Paint();
        gridXAxisPaint.setColor(getResources().getColor(R.color.sumit_dark_grey));
        gridXAxisPaint.setStyle(Paint.Style.STROKE);
        gridXAxisPaint.setTextSize(12 * getResources().getDisplayMetrics().density);
        gridXAxisPaint.setTextAlign(Paint.Align.CENTER);

        gridYAxisPaint = new Paint();
        gridYAxisPaint.setColor(getResources().getColor(R.color.sumit_dark_grey));
        gridYAxisPaint.setStyle(Paint.Style.STROKE);
        gridYAxisPaint.setTextSize(16 * getResources().getDisplayMetrics().density);
        gridYAxisPaint.setTextAlign(Paint.Align.CENTER);

        yAxisValues = new int[]{0, 5, 10, 15};

        activeAxisPaint = new Paint();
        activeAxisPaint.setColor(getResources().getColor(R.color.sumit_dark_grey));
        activeAxisPaint.setStyle(Paint.Style.STROKE);
        activeAxisPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);

        coloredActiveAxisPaint = new Paint();
        coloredActiveAxisPaint.setColor(getResources().getColor(R.color.sumit_red));
        coloredActiveAxisPaint.setStyle(Paint.Style.STROKE);
        coloredActiveAxisPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);

//        indicatorRadius is reassigned in the onLayout method, once we know how big the grid is.
        indicatorRadius = (int) (24 * getResources().getDisplayMetrics().density);
//        set the indicator drawable.
        indicatorDrawable = getResources().getDrawable(R.drawable.scrubber);

        // Subscribing only stores the subscriber; prices reach it from onPriceChanged until it
        // unsubscribes. Changes made before subscription are not replayed.
        priceObservable = Observable.create(new Observable.OnSubscribe<Double>() {
            @Override
            public void call(Subscriber<? super Double> observer) {
                PricePickerView.this.observer = observer;
            }
        });
    }

    //    called after the measure completes.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

//        get the size of the grid, taking into account the margin padding
        // left, top, right and bottom are in the parent's coordinates, while drawing and touches
        // use the view's own, so the grid is placed from the view's width and height.
        int gridMinX = leftMarginPadding;
        int gridMaxX = right - left - rightMarginPadding;

//        add the resizable grid rectangle and split the space into even pieces by the grid size.
        gridRect = new Rect();
        gridRect.left = gridMinX;
        gridRect.right = gridMaxX;
        for (int i = 0; i < GRID_X_SIZE; i++) {
            // Integer division leaves the remainder to the last column. For width 400: 400 / 19 =
            // 21, so columns sit at 0, 21 … 378, and the last one sits at 400.
            gridXAxis[i] = gridRect.left + (gridRect.width() / GRID_X_SIZE) * i;
        }
        gridXAxis[GRID_X_SIZE] = gridRect.left + gridRect.width();

//        get the size of the grid, taking into account the margin padding
        int gridMinY = vertMarginPadding;
        int gridMaxY = bottom - top - vertMarginPadding;
        gridRect.top = gridMinY;
        gridRect.bottom = gridMaxY;
        for (int i = 0; i < GRID_Y_SIZE; i++) {
            gridYAxis[i] = gridRect.top + (gridRect.height() / GRID_Y_SIZE) * i;
        }
        gridYAxis[GRID_Y_SIZE] = gridRect.top + gridRect.height();
//      assign the indicator radius to be the height of one grid row.
        indicatorRadius = (int) (gridYAxis[1] - gridYAxis[0]);
//        position the indicator in the given x and y positions in the grid.

        if (!hasPrice) {
//        start at the bottom left ($0.00)
            indicatorGridX = 0;
            // With no starting price, the indicator goes to column 0, bottom row ($0.00).
            // Otherwise the constructor's indices are kept.
            indicatorGridY = gridYAxis.length - 1;
        }

        float scrubberXOnScreen = gridXAxis[indicatorGridX];
        float scrubberYOnScreen = gridYAxis[indicatorGridY];
        indicatorDrawable.setBounds((int) scrubberXOnScreen - indicatorRadius,
                (int) scrubberYOnScreen - indicatorRadius,
                (int) scrubberXOnScreen + indicatorRadius,
                (int) scrubberYOnScreen + indicatorRadius);

    }

    //    draws the entire grid of rules, all the text seen in the grid, and the indicator.
    @Override
    public void draw(Canvas canvas) {
        // The call order sets the stacking: grid, then labels, then highlighted lines, with the
        // indicator drawn on top.
        super.draw(canvas);
        drawGrid(canvas);
        drawGridLabels(canvas);
        drawHighlightedGridAxis(canvas);
        indicatorDrawable.draw(canvas);
    }

    //    draw the grid that makes up all of the rules of the graph.
    private void drawGrid(Canvas canvas) {
        // Only the first 19 vertical and 20 horizontal lines are drawn, so the right and bottom
        // edges get no grid line.
        for (int i = 0; i < GRID_X_SIZE; i++) {
            canvas.drawLine(gridXAxis[i], gridRect.top, gridXAxis[i], gridRect.bottom, gridPaint);
        }
        for (int i = 0; i < GRID_Y_SIZE; i++) {
            canvas.drawLine(gridRect.left, gridYAxis[i], gridRect.right, gridYAxis[i], gridPaint);
        }
    }

    //    draws the text into the grid.
    private void drawGridLabels(Canvas canvas) {
//        offsets from the grid lines so the text sits nicely next to them.
        float pivotXDiff = gridXAxisPaint.getTextSize() / 3;
        float pivotYDiff = gridXAxisPaint.getTextSize();
//        begin making the labels and drawing them onto the canvas.
        String label;
//        loop through and draw the cent labels for the even rows (.90, .80, .70 etc.)
        for (int i = 2; i < GRID_X_SIZE; i += 2) {
            // i = 2 gives ".90" on row 2, whose price fraction is (20 − 2) / 20 = 0.90. i = 18
            // gives ".10".
            label = "." + String.valueOf(10 - (i / 2)) + "0";
            canvas.drawText(label, leftMarginPadding / 2, gridYAxis[i] + pivotXDiff, gridXAxisPaint);
        }
//        draw the dollar labels above the grid.
        canvas.drawText("$" + String.valueOf(yAxisValues[0] + (priceCount * 5)), gridXAxis[0], gridRect.top - pivotYDiff, gridYAxisPaint);
        canvas.drawText("$" + String.valueOf(yAxisValues[1] + (priceCount * 5)), gridXAxis[5], gridRect.top - pivotYDiff, gridYAxisPaint);
        canvas.drawText("$" + String.valueOf(yAxisValues[2] + (priceCount * 5)), gridXAxis[10], gridRect.top - pivotYDiff, gridYAxisPaint);
        canvas.drawText("$" + String.valueOf(yAxisValues[3] + (priceCount * 5)), gridXAxis[15], gridRect.top - pivotYDiff, gridYAxisPaint);
    }

    //    draw the highlighted grid lines.
    private void drawHighlightedGridAxis(Canvas canvas) {
//        get the x and y positions of the indicator and draw each of the four segments from that point.
        float gridAxisXLocation = gridXAxis[indicatorGridX];
        float gridAxisYLocation = gridYAxis[indicatorGridY];

        // The segments below and left of the indicator use the red paint. Those above and right
        // use the grey one.
        canvas.drawLine(gridAxisXLocation, gridRect.top, gridAxisXLocation, gridAxisYLocation, activeAxisPaint);
        canvas.drawLine(gridAxisXLocation, gridRect.bottom, gridAxisXLocation, gridAxisYLocation, coloredActiveAxisPaint);
        canvas.drawLine(gridRect.left, gridAxisYLocation, gridAxisXLocation, gridAxisYLocation, coloredActiveAxisPaint);
        canvas.drawLine(gridRect.right, gridAxisYLocation, gridAxisXLocation, gridAxisYLocation, activeAxisPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
//        if the touch is cancelled, we don't want to handle it.
        if (event.getAction() != MotionEvent.ACTION_CANCEL) {
            float touchXLocation = event.getX();
            float touchYLocation = event.getY();
//          move the indicator to an intersection.
            moveIndicatorToGridIntersection(touchXLocation, touchYLocation);
//            update the UI.
            invalidate();
//            tell the caller you handled the touch.
            handled = true;
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    //    move the indicator to the closest grid intersection.
    private void moveIndicatorToGridIntersection(float touchXLocation, float touchYLocation) {
//        get the indices that are closest to the current finger position (whether it be left, right, on or between axis).
        int gridIndexXClosest = getClosestIndex(gridXAxis, touchXLocation);
        int gridIndexYClosest = getClosestIndex(gridYAxis, touchYLocation);

//        using the indices, get the on screen coordinates (and center the positions on the radius) and move the bounds there.
        float scrubberXOnScreen = gridXAxis[gridIndexXClosest];
        float scrubberYOnScreen = gridYAxis[gridIndexYClosest];
        indicatorDrawable.setBounds((int) scrubberXOnScreen - indicatorRadius,
                (int) scrubberYOnScreen - indicatorRadius,
                (int) scrubberXOnScreen + indicatorRadius,
                (int) scrubberYOnScreen + indicatorRadius);
//        if the indicator has not changed its location (still on the same intersection)
        if (gridIndexXClosest == indicatorGridX && gridIndexYClosest == indicatorGridY) {
//            count the number of touch events on the same intersection.
            count++;
//            if it reaches 7 events
            if (count == 7) {
//                    if the x axis closest index is the maximum, just add 5 dollars
                if (gridIndexXClosest == GRID_X_SIZE) {
                    // 196 steps cap the price at 5 × 196 + 19 + 0.99 = 999.99.
                    if (priceCount < 196) {
                        priceCount++;
                        onPriceChanged();
                    }
                } else if (gridIndexXClosest == 0) {
                    priceCount--;
                    if (priceCount < 0) {
                        priceCount = 0;
                    }
                    onPriceChanged();
                }
//                reset the count
                count = 0;
            }
        } else {
//        if the indicator has changed its location on the grid, reset the count and move it to the new location
            indicatorGridX = gridIndexXClosest;
            indicatorGridY = gridIndexYClosest;
            count = 0;
            onPriceChanged();
        }
    }

    /**
     * Static, so the hold counter is shared by every instance of this view.
     */
    private static int count = 0;

    private void onPriceChanged() {
        int dollarPartOfPrice = indicatorGridX + priceScale;
        double centPartOfPrice = (GRID_Y_SIZE - indicatorGridY) / (double) GRID_Y_SIZE;
        // Row 0 would give 1.00 and roll into the next dollar, so it reads as 0.99 instead.
        if (indicatorGridY == 0) {
            centPartOfPrice = 0.99;
        }
        // For example, column 3, priceCount 4 and row 11 give 3 + 20 + 0.45 = 23.45.
        currentPrice = dollarPartOfPrice + (5 * priceCount) + centPartOfPrice;
        if (observer != null && !observer.isUnsubscribed()) {
            observer.onNext(currentPrice);
        }
    }

    //    returns the index that is closest to the point passed in (according to the array given).
    private static int getClosestIndex(float[] indicesArray, float point) {
//        if the point is in between the two indices (inclusive on one side, exclusive on the other, return the closest index).
        for (int i = 0; i < indicesArray.length - 1; i++) {
            if (indicesArray[i] <= point && indicesArray[i + 1] > point) {
                if (point - indicesArray[i] < indicesArray[i + 1] - point) {
                    return i;
                } else {
                    return i + 1;
                }
            }
        }
//        if the point isn't inside the bounds of the contained indices, then return the closest one
        if (point >= indicesArray[indicesArray.length - 1]) {
            return indicesArray.length - 1;
        } else {
            return 0;
        }
    }
}
