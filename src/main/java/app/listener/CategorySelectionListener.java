package app.listener;

/**
 * Told which item of a list was chosen: a category title or a channel slug, and its type.
 */
public interface CategorySelectionListener {
    void openChannelList(String name, int type);
}
