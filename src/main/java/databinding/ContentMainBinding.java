/*
 * Keeps references to the home content's views, which the caller has already found.
 * MainActivityBinding holds one as contentMain.
 */
package databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

/**
 * Binding of content_main: the home screen's ad row, slider, trending channels and categories.
 */
public final class ContentMainBinding {
    public final NestedScrollView root;
    public final LinearLayout adLayout;
    /**
     * recyclerCategories and recyclerChannels are two separate lists, each with its own adapter
     * and items.
     */
    public final RecyclerView recyclerCategories;
    public final RecyclerView recyclerChannels;
    public final TextView titleCat;
    public final TextView titleTop;
    /**
     * A ViewPager, so whatever it shows comes from a PagerAdapter set on it.
     */
    public final ViewPager viewPagerHome;

    /**
     * Does no lookups or null checks; each argument is stored as passed.
     */
    public ContentMainBinding(NestedScrollView root, LinearLayout adLayout, RecyclerView recyclerCategories,
                              RecyclerView recyclerChannels, TextView titleCat, TextView titleTop, ViewPager viewPagerHome) {
        this.root = root;
        this.adLayout = adLayout;
        this.recyclerCategories = recyclerCategories;
        this.recyclerChannels = recyclerChannels;
        this.titleCat = titleCat;
        this.titleTop = titleTop;
        this.viewPagerHome = viewPagerHome;
    }
}
