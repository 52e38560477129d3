package com.elrevo.sumit;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.elrevo.sumit.activity.creation.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app's activities as Android does and stops them after each test, so that no screen
 * of one test stays on the event bus of the next.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private final List<ActivityController<?>> controllers = new ArrayList<>();

    protected <T extends Activity> ActivityController<T> control(Class<T> activityClass, Intent intent) {
        // the launcher's new list measures the screen before any saved list opens
        if (intent.hasExtra("ShoppingList") && MainApplication.getParentHeight() == 0) {
            MainApplication.setParentHeight(400);
        }
        ActivityController<T> controller = Robolectric.buildActivity(activityClass, intent).setup();
        controllers.add(controller);
        idle();
        return controller;
    }

    protected <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        return control(activityClass, intent).get();
    }

    /** MainActivity on the saved list with that id, or on a new list with -1. */
    protected MainActivity startMain(int shoppingListId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (shoppingListId != -1) {
            intent.putExtra("ShoppingList", shoppingListId);
        }
        return start(MainActivity.class, intent);
    }

    @After
    public void stopActivities() {
        for (ActivityController<?> controller : controllers) {
            controller.pause().stop().destroy();
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    protected static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks the entry with that label in the latest dialog's list. */
    protected static void choose(String label) {
        ListView list = latestDialog().getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(adapter.getItem(i).toString())) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("No entry " + label);
    }

    /** A swipe to the right across a row, which opens its actions. */
    protected static void swipeOpen(View row) {
        long time = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 5, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 200, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 200, 10, 0));
    }

    /** The first view of that type under root, depth first. */
    protected static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
