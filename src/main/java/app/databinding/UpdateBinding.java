/*
 * Holds ready-found references to the update screen's views so they are reached without lookups.
 * DownloadEventListener uses them through UpdateFragment.binding to show download progress and to
 * relabel the manage button.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Views of fragment_update, the update screen.
 */
public final class UpdateBinding {
    public final RelativeLayout root;
    public final ImageButton closeButton;
    /**
     * Wraps the progress bar and both progress texts; DownloadEventListener hides it with GONE
     * once the download ends or fails.
     */
    public final LinearLayout downloadLayout;
    public final ProgressBar downloadProgress;
    public final TextView progressPercent;
    public final TextView progressText;
    public final TextView size;
    /**
     * Labelled "Install" after a finished download and reset to the update string after a failure.
     */
    public final Button manageButton;
    public final Button webButton;

    /**
     * Assigns the passed views unchecked, so the caller must have found every one; a null shows up
     * only when that field is used.
     */
    public UpdateBinding(RelativeLayout root, ImageButton closeButton, LinearLayout downloadLayout, ProgressBar downloadProgress,
                         TextView progressPercent, TextView progressText, TextView size, Button manageButton, Button webButton) {
        this.root = root;
        this.closeButton = closeButton;
        this.downloadLayout = downloadLayout;
        this.downloadProgress = downloadProgress;
        this.progressPercent = progressPercent;
        this.progressText = progressText;
        this.size = size;
        this.manageButton = manageButton;
        this.webButton = webButton;
    }
}
