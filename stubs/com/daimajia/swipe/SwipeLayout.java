package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the swipe-to-reveal row layout, which no registry serves here. The drag view
 * added with addDrag stays hidden until a horizontal swipe away from its edge opens it; a swipe
 * back or close() hides it again, and the listeners hear the opening and the closing.
 */
public class SwipeLayout extends FrameLayout {

    public enum ShowMode { PullOut }

    public enum DragEdge { Left }

    public interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onStartClose(SwipeLayout layout);

        void onClose(SwipeLayout layout);

        void onUpdate(SwipeLayout layout, int leftOffset, int topOffset);

        void onHandRelease(SwipeLayout layout, float xvel, float yvel);
    }

    private final List<SwipeListener> swipeListeners = new ArrayList<>();
    private final int touchSlop;
    private View dragView;
    private boolean open;
    private float downX;
    private float downY;

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setShowMode(ShowMode showMode) {
    }

    /**
     * The left edge is the only one: a swipe to the right opens the drag view over the row.
     */
    public void addDrag(DragEdge dragEdge, View child) {
        dragView = child;
        dragView.setVisibility(View.GONE);
        dragView.bringToFront();
    }

    public void addSwipeListener(SwipeListener listener) {
        swipeListeners.add(listener);
    }

    public void close() {
        if (open) {
            open = false;
            for (SwipeListener listener : swipeListeners) {
                listener.onStartClose(this);
            }
            dragView.setVisibility(View.GONE);
            for (SwipeListener listener : swipeListeners) {
                listener.onClose(this);
            }
        }
    }

    private void open() {
        if (!open) {
            open = true;
            for (SwipeListener listener : swipeListeners) {
                listener.onStartOpen(this);
            }
            dragView.setVisibility(View.VISIBLE);
            for (SwipeListener listener : swipeListeners) {
                listener.onOpen(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragView != null && isSwipe(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragView == null) {
            return super.onTouchEvent(event);
        }
        isSwipe(event);
        return true;
    }

    /**
     * Opens or closes on a move that is mostly horizontal and longer than the touch slop.
     */
    private boolean isSwipe(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return false;
        }
        float dx = event.getX() - downX;
        if (event.getActionMasked() != MotionEvent.ACTION_MOVE
                || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(event.getY() - downY)) {
            return false;
        }
        getParent().requestDisallowInterceptTouchEvent(true);
        if (dx > 0) {
            open();
        } else {
            close();
        }
        return true;
    }
}
