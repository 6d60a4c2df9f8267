/*
 * Runnable whose work is picked by the kind that each constructor sets, with target holding the
 * object acted on. The possible jobs are advancing the home slider, revealing a retry layout,
 * scheduling work contexts, starting a media codec, or calling b(false) on a FirebaseInstallations
 * instance.
 */
package ui;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;

import androidx.viewpager.widget.ViewPager;

import app.main.MotionListener;

import com.eldatec.streamz.Activates.MainActivity;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.Player;
import com.google.firebase.installations.FirebaseInstallations;

public final class UiRunnable implements Runnable {

    public UiRunnable(FirebaseInstallations installations) {
      this.kind = 7;
      this.target = installations;
    }

    public UiRunnable(WorkInitializer initializer) {
      this.kind = 2;
      this.target = initializer;
    }

    public UiRunnable(MainActivity.SlideTimerTask timerTask) {
      this.kind = 0;
      this.target = timerTask;
    }

    public UiRunnable(MediaCodec code) {
      this.kind = 3;
      this.target = code;
    }

    public UiRunnable(MotionListener m) {
      this.kind = 1;
      this.target = m;
    }

    @Override
    public final void run() {
      switch (this.kind) {
        case 0: {
          // advance the slider, wrapping around after the last slide
          MainActivity.SlideTimerTask task = (MainActivity.SlideTimerTask) this.target;
          // Steps forward until the last slide, then goes back to 0; with 3 slides the pages go 0,
          // 1, 2, 0. An empty list gives size - 1 = -1, so it also sets 0.
          if (((ViewPager) task.activity.contentBinding.viewPagerHome).getCurrentItem() < task.activity.slides.size() - 1) {
            ViewPager slider = (ViewPager) task.activity.contentBinding.viewPagerHome;
            slider.setCurrentItem(slider.getCurrentItem() + 1);
          } else {
            ((ViewPager) task.activity.contentBinding.viewPagerHome).setCurrentItem(0);
          }
          break;
        }
        case 1:
          ((MotionListener) this.target).owner.retryLayout.setVisibility(0);
          break;
        case 2: {
          WorkInitializer initializer = (WorkInitializer) this.target;
          initializer.ensureContextsScheduled();
          break;
        }
        case 3:
          ((MediaCodec) this.target).start();
          break;
        // Only the FirebaseInstallations constructor, with kind 7, reaches here, so the cast
        // holds.
        default:
          ((FirebaseInstallations) this.target).b(false);
          break;
      }
    }

    /**
     * Cast in run to the type matching kind, so both must come from the same constructor.
     */
    public final Object target;

    public final int kind;
  }
