/*
 * Keeps references to the category channels screen's views as the caller passes them: the
 * coordinator root, the app bar and toolbar, the channel list and a progress bar.
 */
package databinding;

import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of fragment_channels, the category channels screen.
 */
public final class FragmentChannelsBinding {
   public final CoordinatorLayout root;
   public final RecyclerView recyclerChannels;
   public final AppBarLayout appBarChannels;
   public final ProgressBar pbChannels;
   public final Toolbar toolbarChannels;

   /**
    * Stores each view unchecked; the caller must find them all, or a null will only show when that
    * field is used.
    */
   public FragmentChannelsBinding(CoordinatorLayout root, RecyclerView recyclerChannels, AppBarLayout appBarChannels, ProgressBar pbChannels, Toolbar toolbarChannels) {
      this.root = root;
      this.recyclerChannels = recyclerChannels;
      this.appBarChannels = appBarChannels;
      this.pbChannels = pbChannels;
      this.toolbarChannels = toolbarChannels;
   }
}
