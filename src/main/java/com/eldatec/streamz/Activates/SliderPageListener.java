/*
 * Replaces MainActivity's slide timer on every scroll callback from the pager, so the next
 * automatic slide is always timed from the latest scroll; page selection and scroll-state changes
 * are ignored.
 */
package com.eldatec.streamz.Activates;

import androidx.viewpager.widget.ViewPager;

import java.util.Timer;

public class SliderPageListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public SliderPageListener(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Restart the slide timer whenever the pager scrolls
        activity.slideTimer.cancel();
        activity.slideTimer = new Timer();
        // A cancelled Timer cannot be scheduled again, so a new one is needed; the first slide
        // task runs after 4 s, then every 6 s.
        activity.slideTimer.scheduleAtFixedRate(activity.new SlideTimerTask(), 4000, 6000);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
