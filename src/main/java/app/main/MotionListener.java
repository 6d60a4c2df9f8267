/*
 * Keeps the player fragment in step with the motion layout that collapses and expands it. While a
 * transition runs, it hides the controller and the spinner and mirrors the progress onto the main
 * activity's motion layout. When the layout settles collapsed, it locks portrait and turns the
 * controller off; when it settles expanded, it frees the orientation, restores the spinner from
 * the buffering flag and turns the controller back on. In both states an error is shown again in
 * the form that suits that state.
 */
package app.main;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.R;
import com.google.android.exoplayer2.ui.PlayerView;

import ui.UiRunnable;

public class MotionListener implements MotionLayout.TransitionListener {

    public final PlayerFragment owner;

    public MotionListener(PlayerFragment playerFragment) {
        this.owner = playerFragment;
    }

    @Override
    public void onTransitionChange(MotionLayout motionLayout, int i, int i2, float f) {
        boolean controlPresent = (owner.controlView != null);
        if (controlPresent && owner.controlView.isVisible()) {
            ((PlayerView) owner.binding.displayView).hideController();
        }
        owner.progressBar.setVisibility(View.GONE);
        // Math.abs keeps the mirrored progress non-negative, so a reported fraction of -0.4 is
        // passed on as 0.4. MainActivity.instance must be set or this line throws
        // NullPointerException.
        MainActivity.instance.motionLayout.setProgress(Math.abs(f));
    }

    @Override
    public void onTransitionStarted(MotionLayout motionLayout, int i, int i2) {
        // Nothing to do here
    }

    @Override
    public void onTransitionTrigger(MotionLayout motionLayout, int i, boolean b, float v) {
        // Nothing to do here
    }

    @Override
    public void onTransitionCompleted(MotionLayout motionLayout, int i) {
        if (motionLayout.getCurrentState() == R.id.collapsed) {
            owner.requireActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // isTablet follows the layout state here: false when collapsed and true when expanded.
            owner.isTablet = false;
            if (MainActivity.instance.motionLayout.getProgress() > 0.0f) {
                MainActivity.instance.motionLayout.setProgress(0);
            }
            if (owner.controlView != null) {
                // Checking getUseController first means the controller is switched only when its
                // state actually changes.
                if (((PlayerView) owner.binding.displayView).getUseController()) {
                    owner.controlView.setEnabled(false);
                    ((PlayerView) owner.binding.displayView).setUseController(false);
                }
            }
            if (owner.hasError) {
                ((ImageView) owner.binding.playPauseButton).setImageResource(R.drawable.ic_retry);
                // When collapsed with an error, the play button shows the retry icon and the full
                // retry layout is hidden.
                owner.retryLayout.setVisibility(View.GONE);
            }
        } else if (motionLayout.getCurrentState() == R.id.expanded) {
            owner.requireActivity().setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            owner.isTablet = true;
            if (owner.buffering) {
                owner.progressBar.setVisibility(View.VISIBLE);
            } else {
                owner.progressBar.setVisibility(View.GONE);
            }
            if (owner.controlView != null) {
                if (!((PlayerView) owner.binding.displayView).getUseController()) {
                    owner.controlView.setEnabled(true);
                    ((PlayerView) owner.binding.displayView).setUseController(true);
                }
            }
            if (owner.hasError) {
                // When expanded with an error, a UiRunnable is posted 100 ms later instead of
                // running at once.
                owner.handler.postDelayed(new UiRunnable(this), 100);
            }
        }
    }
}
