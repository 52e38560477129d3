/*
 * Lays out a PricePickerView at 430 × 460 px without an activity, collects every price its
 * observable emits, and sends single ACTION_DOWN events at chosen points. Columns give whole
 * dollars within a 20-column window and rows give cents, 5 × (20 - row), with the top row reading
 * .99, so column 3 row 11 in the first window is $3.45. A touch on the price already shown emits
 * nothing, which lets the tests count emissions.
 */
package com.elrevo.sumit.activity.pickprice.view;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * At density 1 and 430 x 460 px, columns 0-19 lie at x = 30 + 20 * column and rows 0-20 at
 * y = 30 + 20 * row.
 */
@RunWith(RobolectricTestRunner.class)
public class PricePickerViewTest {

    private final List<Double> prices = new ArrayList<>();

    private PricePickerView grid(PricePickerView view) {
        // This size fixes the grid geometry given above, which every touch position here relies
        // on.
        view.layout(0, 0, 430, 460);
        // Emitted prices are appended in order, so lastPrice and whole-list checks see each
        // emission once.
        view.getPriceObservable().subscribe(prices::add);
        return view;
    }

    private static void touch(PricePickerView view, float x, float y) {
        long time = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    private static void touchIntersection(PricePickerView view, int column, int row, int times) {
        for (int i = 0; i < times; i++) {
            // Lands exactly on the intersection, e.g. column 19 row 20 at (410, 430).
            touch(view, 30 + 20 * column, 30 + 20 * row);
        }
    }

    private double lastPrice() {
        return prices.get(prices.size() - 1);
    }

    @Test
    public void aTouchMovesToTheNearestIntersectionAndEmitsItsPrice() {
        PricePickerView view = grid(new PricePickerView(RuntimeEnvironment.getApplication()));
        // 4 px right of column 3 and 3 px above row 11
        touch(view, 94, 247);
        assertEquals(3.45, lastPrice(), 1e-9);
        // 12 px right of column 3 is nearer column 4; the top row reads .99
        touch(view, 102, 31);
        assertEquals(4.99, lastPrice(), 1e-9);
    }

    @Test
    public void holdingAnEdgeColumnMovesTheWindowBy5WithinItsBounds() {
        PricePickerView view = grid(new PricePickerView(RuntimeEnvironment.getApplication()));
        touchIntersection(view, 19, 20, 1);
        assertEquals(19.0, lastPrice(), 1e-9);
        // Six more touches on the same price emit nothing; the eighth touch in a row moves the
        // window up by 5, so column 19 reads $24.
        touchIntersection(view, 19, 20, 6);
        assertEquals(1, prices.size());
        touchIntersection(view, 19, 20, 1);
        assertEquals(24.0, lastPrice(), 1e-9);

        // On column 0 the first touch reads $5 in the moved window and the eighth moves it back to
        // start at 0; the window stops there, and of seven more touches just one emits $0 again.
        touchIntersection(view, 0, 20, 8);
        assertEquals(0.0, lastPrice(), 1e-9);
        touchIntersection(view, 0, 20, 7);
        assertEquals(Arrays.asList(19.0, 24.0, 5.0, 0.0, 0.0), prices);

        prices.clear();
        // Starting at $999.99, column 19 row 2 reads $999.90, and eight touches on row 1 give
        // $999.95 only once, as the window does not move past $999.
        PricePickerView top = grid(new PricePickerView(RuntimeEnvironment.getApplication(), 999.99));
        touchIntersection(top, 19, 2, 1);
        touchIntersection(top, 19, 1, 8);
        assertEquals(Arrays.asList(999.90, 999.95), prices);
    }

    @Test
    public void aStartingPricePlacesTheIndicator() {
        PricePickerView view = grid(new PricePickerView(RuntimeEnvironment.getApplication(), 23.45));
        // already on $23.45: no new price
        touchIntersection(view, 3, 11, 1);
        touchIntersection(view, 3, 10, 1);
        assertEquals(Arrays.asList(23.50), prices);

        prices.clear();
        // With $37 the window puts $37 in column 17, and row 19 reads $37.05.
        view = grid(new PricePickerView(RuntimeEnvironment.getApplication(), 37));
        touchIntersection(view, 17, 20, 1);
        touchIntersection(view, 17, 19, 1);
        assertEquals(Arrays.asList(37.05), prices);
    }

    @Test
    public void changePriceMovesTheIndicatorToThatPrice() {
        PricePickerView view = grid(new PricePickerView(RuntimeEnvironment.getApplication()));
        // changePrice emits the new price itself and moves the indicator there.
        view.changePrice(23.45);
        assertEquals(23.45, lastPrice(), 1e-9);
        // already on $23.45: no new price
        touchIntersection(view, 3, 11, 1);
        assertEquals(1, prices.size());
    }

    @Test
    public void touchesMapToTheGridWhereverTheViewSits() {
        PricePickerView view = new PricePickerView(RuntimeEnvironment.getApplication());
        // The view sits at (50, 100) in its parent, yet the same touch as in the first test still
        // reads $3.45, so the view's position does not shift the grid.
        view.layout(50, 100, 480, 560);
        view.getPriceObservable().subscribe(prices::add);
        // 4 px right of column 3 and 3 px above row 11, in the view's own coordinates
        touch(view, 94, 247);
        assertEquals(3.45, lastPrice(), 1e-9);
    }
}
