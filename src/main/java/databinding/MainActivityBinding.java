/*
 * Gathers the main activity's views in one object, including two nested bindings: contentMain for
 * the home content and errorLayout for the error screen. Code reaches the included layouts' views
 * through these rather than looking them up.
 */
package databinding;

import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

/**
 * Binding of activity_main: the drawer, the toolbar, the containers and the included screens.
 */
public final class MainActivityBinding {
    /**
     * root and drawer are both DrawerLayout fields, and the constructor sets each from its own
     * argument.
     */
    public final DrawerLayout root;
    /**
     * containerMain and container are separate FrameLayouts, each stored from its own argument.
     */
    public final FrameLayout containerMain;
    public final FrameLayout container;
    public final ContentMainBinding contentMain;
    public final DrawerLayout drawer;
    /**
     * ErrorLayoutBinding's constructor is private, so this value came from bind, which has already
     * checked that both of its views exist.
     */
    public final ErrorLayoutBinding errorLayout;
    public final FrameLayout loadingLayout;
    public final MotionLayout motionLayout;
    public final NavigationView navigationView;
    public final Toolbar toolbar;

    /**
     * Only assigns; it neither inflates nor finds views.
     */
    public MainActivityBinding(DrawerLayout root, FrameLayout containerMain, FrameLayout container,
                               ContentMainBinding contentMain, DrawerLayout drawer, ErrorLayoutBinding errorLayout,
                               FrameLayout loadingLayout, MotionLayout motionLayout, NavigationView navigationView,
                               Toolbar toolbar) {
        this.root = root;
        this.containerMain = containerMain;
        this.container = container;
        this.contentMain = contentMain;
        this.drawer = drawer;
        this.errorLayout = errorLayout;
        this.loadingLayout = loadingLayout;
        this.motionLayout = motionLayout;
        this.navigationView = navigationView;
        this.toolbar = toolbar;
    }
}
