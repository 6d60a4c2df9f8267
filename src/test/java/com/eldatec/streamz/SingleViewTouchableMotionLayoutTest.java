/*
 * Checks two behaviours of SingleViewTouchableMotionLayout: it accepts a touch only when the
 * gesture starts inside its targetView, tracking that in isTouchingTarget, and every listener
 * passed to setTransitionListener receives transition events. A 400 by 400 layout holds a 100 by
 * 100 target at its top-left corner. For the second part a MotionScene is built in code whose end
 * state shrinks the target to 40 high, and frames are drawn until the transition completes.
 */
package com.eldatec.streamz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.motion.widget.MotionScene;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SingleViewTouchableMotionLayoutTest {

    /**
     * Counts progress callbacks and keeps the last completed state id; -1 means none yet, as ids
     * from generateViewId are positive.
     */
    static class Counting implements MotionLayout.TransitionListener {
        int changes, completedId = -1;
        public void onTransitionStarted(MotionLayout m, int s, int e) {}
        public void onTransitionChange(MotionLayout m, int s, int e, float p) { changes++; }
        public void onTransitionCompleted(MotionLayout m, int id) { completedId = id; }
        public void onTransitionTrigger(MotionLayout m, int id, boolean positive, float p) {}
    }

    @Test
    public void takesOnlyGesturesStartingOnTargetAndTellsEveryListener() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(Activity.class);
        SingleViewTouchableMotionLayout layout = new SingleViewTouchableMotionLayout(activity, null);
        View target = new View(activity);
        target.setId(View.generateViewId());
        layout.addView(target, new ConstraintLayout.LayoutParams(100, 100));
        activity.setContentView(layout);
        layout.targetView = target;
        // Running queued main-thread work first lets the content view settle before it is measured
        // by hand.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int exactly = View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY);
        // Explicit measure and layout give the target its 0 to 100 bounds, which the hit tests
        // below depend on.
        layout.measure(exactly, exactly);
        layout.layout(0, 0, 400, 400);

        // (300, 300) lies outside the target, so the down is refused and the flag stays false.
        assertFalse(layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 300, 300, 0)));
        assertFalse(layout.isTouchingTarget);
        // The up ends the refused gesture before a new one starts.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 300, 300, 0));
        // (50, 50) lies inside the target's box.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 50, 0));
        assertTrue(layout.isTouchingTarget);
        // A cancel clears the flag just as the end of a gesture would.
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 50, 50, 0));
        assertFalse(layout.isTouchingTarget);

        int start = View.generateViewId(), end = View.generateViewId();
        MotionScene scene = new MotionScene(layout);
        ConstraintSet expanded = new ConstraintSet(), collapsed = new ConstraintSet();
        // Both sets copy the current layout; only the collapsed one changes the target's height to
        // 40, which gives the transition something to animate.
        expanded.clone(layout);
        collapsed.clone(layout);
        collapsed.constrainHeight(target.getId(), 40);
        scene.setConstraintSet(start, expanded);
        scene.setConstraintSet(end, collapsed);
        // The transition's own id only has to be unique; it runs from start to end over 100 ms.
        MotionScene.Transition transition = new MotionScene.Transition(View.generateViewId(), scene, start, end);
        transition.setDuration(100);
        scene.addTransition(transition);
        scene.setTransition(transition);
        layout.setScene(scene);
        layout.setTransition(start, end);
        // Measuring again applies the start constraints of the new scene.
        layout.measure(exactly, exactly);
        layout.layout(0, 0, 400, 400);
        Counting first = new Counting(), second = new Counting();
        // A plain MotionLayout keeps just the last listener passed here, so events reaching the
        // first one as well show the subclass keeps both.
        layout.setTransitionListener(first);
        layout.setTransitionListener(second);
        layout.transitionToEnd();
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888));
        // MotionLayout animates by System.nanoTime: draw frames until the real duration has passed
        for (int i = 0; i < 200 && second.completedId != end; i++) {
            // Each round advances the main looper by 16 ms and sleeps 10 ms of real time, so a 100
            // ms transition needs about ten rounds; 200 rounds bound the wait.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            layout.draw(canvas);
            Thread.sleep(10);
        }
        // Both listeners must see progress and the same completed end state.
        assertTrue(first.changes > 0 && second.changes > 0);
        assertEquals(end, first.completedId);
        assertEquals(end, second.completedId);
    }
}
