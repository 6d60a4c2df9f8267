/*
 * Runs when a dialog closes. It clears qualityDialogShown so that dialog can be shown again and,
 * in fullscreen, reapplies the fixed system UI visibility flags to the activity's decor view.
 */
package app.main;

import android.content.DialogInterface;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {

    public final PlayerFragment fragment;

    public PlayerDismissListener(PlayerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fragment.qualityDialogShown = false;
        if (fragment.isFullscreen) {
            fragment.requireActivity().getWindow().getDecorView()
                    .setSystemUiVisibility(5895);
        }
    }
}
