/*
 * Holds the views of one row in the notifications list: the date, description, title and type
 * texts, and a read indicator view. All six are final and set once in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of notification_items, one row of the notifications list.
 */
public final class NotificationItemsBinding {
    public final LinearLayout root;
    public final TextView date;
    public final TextView description;
    public final TextView title;
    public final TextView type;
    /**
     * A plain View rather than a TextView, so callers can change only its generic properties, such
     * as visibility or background, without casting it.
     */
    public final View readIndicator;

    public NotificationItemsBinding(LinearLayout root, TextView date, TextView description, TextView title, TextView type, View readIndicator) {
        this.root = root;
        this.date = date;
        this.description = description;
        this.title = title;
        this.type = type;
        this.readIndicator = readIndicator;
    }
}
