/*
 * Holds the views of the notifications screen: the coordinator root, its app bar and toolbar, and
 * the list. All four are final and set once in the constructor.
 */
package app.binding;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of fragment_notification, the notifications screen.
 */
public final class NotificationBinding {
    public final CoordinatorLayout root;
    public final AppBarLayout appbarLayout;
    public final RecyclerView recycler;
    public final Toolbar toolbar;

    public NotificationBinding(CoordinatorLayout root, AppBarLayout appbarLayout, RecyclerView recycler, Toolbar toolbar) {
        this.root = root;
        this.appbarLayout = appbarLayout;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }
}
