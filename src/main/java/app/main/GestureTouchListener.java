/*
 * Feeds touches on a player view to a GestureDetector. When the detector does not consume an event
 * that ends a gesture, it asks the PlayerFragment to reset its overlays. It always returns true,
 * so the view keeps receiving every event of the gesture.
 */
package app.main;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public final class GestureTouchListener implements View.OnTouchListener {
    public final int type;
    public final PlayerFragment fragment;
    public final GestureDetector detector;

    // Primary constructor
    public GestureTouchListener(PlayerFragment fragment, GestureDetector detector, int type) {
        this.type = type;
        this.fragment = fragment;
        this.detector = detector;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (type == 0) {
            // Reset the overlays when a gesture ends without being consumed
            if (!detector.onTouchEvent(event)) {
                // Masking with ACTION_MASK strips the pointer-index bits, so the switch compares
                // only the action code.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        fragment.resetOverlays();
                        break;
                    default:
                        break;
                }
            }
            return true;
        } else {
            // Other type values take the same steps as type 0.
            if (!detector.onTouchEvent(event)) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_OUTSIDE:
                        fragment.resetOverlays();
                    default:
                        break;
                }
            }
            return true;
        }
    }
}
