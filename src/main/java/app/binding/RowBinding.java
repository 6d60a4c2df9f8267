package app.binding;

import android.view.View;

/**
 * Binding of a list row: its root (a), image (b) and title (c).
 */
public final class RowBinding {
    public final View a;
    public final View b;
    public final View c;

    public RowBinding(View root, View image, View title) {
        this.a = root;
        this.b = image;
        this.c = title;
    }
}
