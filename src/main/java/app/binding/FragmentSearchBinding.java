/*
 * Holds the views of the search screen: the coordinator root, the app bar with its toolbar and
 * search view, the results list, a progress bar and an error text. Every reference is final and
 * set once in the constructor, so a binding always describes a single inflated layout.
 */
package app.binding;

import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Views of fragment_search, the search screen.
 */
public final class FragmentSearchBinding {
    public final CoordinatorLayout root;
    public final TextView errorTxt;
    public final ProgressBar pbSearch;
    public final SearchView search;
    public final AppBarLayout searchAppbarLayout;
    public final RecyclerView searchFragRecycler;
    public final Toolbar searchToolbar;

    /**
     * The arguments are stored in the order given, so callers must pass the matching views for
     * each position.
     */
    public FragmentSearchBinding(CoordinatorLayout root, TextView errorTxt, ProgressBar pbSearch, SearchView search,
                                 AppBarLayout searchAppbarLayout, RecyclerView searchFragRecycler, Toolbar searchToolbar) {
        this.root = root;
        this.errorTxt = errorTxt;
        this.pbSearch = pbSearch;
        this.search = search;
        this.searchAppbarLayout = searchAppbarLayout;
        this.searchFragRecycler = searchFragRecycler;
        this.searchToolbar = searchToolbar;
    }
}
