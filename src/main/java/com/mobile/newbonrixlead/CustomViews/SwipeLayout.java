/*
 * Handles one touch gesture at a time, held in a few fields. onDown records the start point and
 * clears both flags, and startDragIfHorizontal decides whether the gesture is a sideways drag.
 * onTouchEvent then moves the last child by translationX until the clamp distance is reached.
 * onInterceptTouchEvent leaves taps and vertical moves to the children and takes the event stream
 * only once a drag has begun, so views inside the row still get their clicks.
 */
package com.mobile.newbonrixlead.CustomViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that can be dragged sideways. A horizontal drag moves its top child with the finger; once
 * the child has moved a third of the row's width, onSwipeClampReached reports the direction and
 * the rest of that drag is ignored. Letting go earlier puts the child back; reset() puts it back
 * at any time.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * At most one listener. It may be null, and every call site checks for that.
     */
    private OnSwipeListener onSwipeListener;
    /**
     * Pixels a finger must travel before a move can count as a drag; this is the platform's scaled
     * touch slop for this display.
     */
    private int touchSlop;
    /**
     * Start point of the last ACTION_DOWN, in this layout's coordinates; every drag offset is
     * measured from it.
     */
    private float downX, downY;
    /**
     * True from the move that starts a horizontal drag until the finger lifts, the gesture is
     * cancelled, or reset() runs.
     */
    private boolean dragging;
    // Set when the clamp is reached and cleared only by the next touch down, so one drag reports
    // the clamp once even if the listener resets the row meanwhile.
    private boolean clampReached;

    public SwipeLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSwipeListener(OnSwipeListener onSwipeListener) {
        this.onSwipeListener = onSwipeListener;
    }

    /**
     * Puts the dragged child back in place.
     */
    public void reset() {
        View child = getSwipedChild();
        if (child != null) {
            child.setTranslationX(0);
        }
        // With dragging false, a further move has to pass startDragIfHorizontal again before the
        // child moves.
        dragging = false;
    }

    // The child drawn on top is the one that moves.
    private View getSwipedChild() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // ACTION_DOWN is never intercepted, so a child can take the tap. The start point
                // is still recorded here, because onTouchEvent never sees a down that a child
                // consumed.
                onDown(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Returning true sends ACTION_CANCEL to the child and routes the rest of the
                // gesture to onTouchEvent.
                return dragging || startDragIfHorizontal(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing moves after the clamp, or while a move is still within the slop or more
                // vertical than horizontal; those events are consumed with no other effect.
                if (clampReached || (!dragging && !startDragIfHorizontal(ev))) {
                    return true;
                }
                // Example: a down at x=40 and a move to x=130 give dx=90, so the child sits 90px
                // to the right. A negative dx slides it left.
                float dx = ev.getX() - downX;
                View child = getSwipedChild();
                if (child != null) {
                    child.setTranslationX(dx);
                }
                // On a 300px wide row the clamp is at 100px. The listener gets true for a right
                // drag and false for a left one. The child keeps its last offset until reset() is
                // called.
                if (Math.abs(dx) >= getWidth() / 3f) {
                    clampReached = true;
                    if (onSwipeListener != null) {
                        onSwipeListener.onSwipeClampReached(this, dx > 0);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting before the clamp snaps the child straight back, with no animation.
                if (!clampReached) {
                    reset();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private void onDown(MotionEvent ev) {
        // These coordinates are relative to the layout, not to the moved child, so the child's
        // translation does not shift the origin of the next gesture.
        downX = ev.getX();
        downY = ev.getY();
        dragging = false;
        clampReached = false;
    }

    private boolean startDragIfHorizontal(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Example with a slop of 16: dx=20, dy=5 starts a drag, while dx=20, dy=30 does not and
        // leaves the gesture to the parent. This check is skipped while dragging is true, so
        // onBeginSwipe fires once per drag.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            dragging = true;
            // Keeps the list from taking the gesture over as a scroll.
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (onSwipeListener != null) {
                // The reported direction is the one at the first move past the slop. The clamp
                // call later reports the direction at the moment of the clamp.
                onSwipeListener.onBeginSwipe(this, dx > 0);
            }
            return true;
        }
        return false;
    }

    /**
     * moveToRight tells the direction of the drag. This layout has no sticky edges, so only
     * onBeginSwipe and onSwipeClampReached are called.
     */
    public interface OnSwipeListener {
        void onBeginSwipe(SwipeLayout swipeLayout, boolean moveToRight);

        void onSwipeClampReached(SwipeLayout swipeLayout, boolean moveToRight);

        void onLeftStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);

        void onRightStickyEdge(SwipeLayout swipeLayout, boolean moveToRight);
    }
}
