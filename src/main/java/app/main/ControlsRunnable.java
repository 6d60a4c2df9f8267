/*
 * Runnable that the web view client posts to the UI thread so the owning player fragment shows its
 * content once a page finishes loading or fails.
 */
package app.main;

public final class ControlsRunnable implements Runnable {
    public final int kind;
    public final StreamWebViewClient client;

    public ControlsRunnable(StreamWebViewClient streamWebViewClient, int i) {
        this.kind = i;
        this.client = streamWebViewClient;
    }

    @Override
    public final void run() {
        // Kind 0 comes from a finished page and kind 1 from a load error, and both branches make
        // the same showContent call.
        int i = this.kind;
        if (i == 0) {
            PlayerFragment playerFragment = this.client.owner;
            PlayerFragment playerFragment2 = PlayerFragment.instance;
            playerFragment.showContent();
        } else {
            PlayerFragment playerFragment3 = this.client.owner;
            PlayerFragment playerFragment4 = PlayerFragment.instance;
            playerFragment3.showContent();
        }
    }
}
