package app.selector;

/** Hands the value chosen for a stream to a TaskListener. */
public interface StreamSelector {
    interface TaskListener {
        void onSelected(Object value);
    }
}
