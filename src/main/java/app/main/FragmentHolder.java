/*
 * Holds an UpdateFragment reference; the flags argument is not stored.
 */
package app.main;

public final class FragmentHolder {
    public final UpdateFragment fragment;

    public FragmentHolder(UpdateFragment fragment, int flags) {
        this.fragment = fragment;
    }
}
