/*
 * A MotionLayout that only accepts a touch gesture starting inside targetView, and that lets
 * several transition listeners receive events. The constructor registers one dispatcher with the
 * superclass, which forwards every transition callback to the transitionListeners list.
 * setTransitionListener appends to that list instead of replacing the listener. isTouchingTarget
 * is set on the first event inside the target and cleared when a gesture ends or a transition
 * completes.
 */
package com.eldatec.streamz;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

public class SingleViewTouchableMotionLayout extends MotionLayout implements MotionLayout.TransitionListener {

    /**
     * Receives each transition event in insertion order. The first entry is the built-in one that
     * clears isTouchingTarget.
     */
    public ArrayList<TransitionListener> transitionListeners;
    public View targetView;
    /**
     * Reused for every hit test, so no Rect is allocated per touch event.
     */
    public Rect hitRect = new Rect();
    /**
     * True from the first event inside targetView until the gesture ends or a transition
     * completes.
     */
    public boolean isTouchingTarget = false;

    public SingleViewTouchableMotionLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.transitionListeners = new ArrayList<>();

        //Add base listeners first
        this.transitionListeners.add(new TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {}

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {}

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {}

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {isTouchingTarget = false;}
        });

        //Override original listener to keep listeners functionality
        super.setTransitionListener(new TransitionListener() {
            @Override
            public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {
                for(TransitionListener listener : transitionListeners) listener.onTransitionChange(motionLayout, startId, endId, progress);
            }

            @Override
            public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {
                for(TransitionListener listener : transitionListeners) listener.onTransitionStarted(motionLayout, startId, endId);
            }

            @Override
            public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {
                for(TransitionListener listener : transitionListeners) listener.onTransitionTrigger(motionLayout, triggerId, positive, progress);
            }

            @Override
            public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
                for(TransitionListener listener : transitionListeners) listener.onTransitionCompleted(motionLayout, currentId);
            }
        });
    }

    //Only handle a gesture while it started inside the target view
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Up and cancel always reach the superclass so a running drag can finish, and they reset
        // the flag for the next gesture.
        if(event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            isTouchingTarget = false;
            return super.onTouchEvent(event);
        }

        if(!isTouchingTarget && targetView != null) {
            // getHitRect gives the target's bounds in this layout's coordinates, which match
            // event.getX and getY when targetView is a direct child. With bounds 0,0 to 200,100, a
            // touch at 50,40 sets the flag and one at 250,40 does not.
            targetView.getHitRect(hitRect);
            isTouchingTarget = hitRect.contains((int) event.getX(), (int) event.getY());
        }

        // Returning false for a down event outside the target means the rest of that gesture is
        // not delivered here, so no drag starts from outside. With no targetView set, nothing is
        // accepted.
        if(!isTouchingTarget) return false;
        return super.onTouchEvent(event);
    }

    /**
     * Clears the flag when this view itself is used as a listener.
     */
    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int currentId) {
        isTouchingTarget = false;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int startId, int endId, float progress) {}

    //Override original listener functionality so other classes can still attach their listeners
    @Override
    public void setTransitionListener(TransitionListener listener) {
        transitionListeners.add(listener);
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int startId, int endId) {}

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int triggerId, boolean positive, float progress) {}
}
