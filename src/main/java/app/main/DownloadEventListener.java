/*
 * Reacts to the update download on behalf of UpdateFragment. The progress callback turns byte
 * counts into a percentage and size texts. The completion callback records that the file is
 * downloaded, shows the install button and checks the install permission. The failure callback
 * hides progress and restores the update button. Each callback leaves the views alone when the
 * fragment is not added.
 */
package app.main;

import android.view.View;

import app.databinding.UpdateBinding;
import com.eldatec.streamz.App;
import com.eldatec.streamz.R;
import j2.OnDownloadListener;
import j2.OnProgressListener;

/**
 * The update download's listeners: kind 0 shows progress, kind 1 handles completion and failure.
 */
public final class DownloadEventListener implements OnProgressListener, OnDownloadListener {
    public final UpdateFragment fragment;
    public final int kind;

    public DownloadEventListener(UpdateFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void a(long current, long total) {
        UpdateBinding binding = fragment.binding;
        if (!fragment.isAdded()) {
            return;
        }
        // Multiplies before dividing so long arithmetic keeps precision: 512 of 2048 bytes gives
        // 25. A total of 0 gives 0 instead of dividing by zero.
        int percent = total > 0 ? (int) (current * 100 / total) : 0;
        // Switches off the indeterminate style so the bar shows the computed percentage.
        binding.downloadProgress.setIndeterminate(false);
        binding.downloadProgress.setProgress(percent);
        binding.progressPercent.setText(percent + "%");
        binding.progressText.setText(UpdateFragment.SizeFormatter.formatSize(current) + " / "
                + UpdateFragment.SizeFormatter.formatSize(total));
    }

    @Override
    public void a() {
        // Saved before the isAdded check, so a finished download is remembered even when the
        // screen has gone.
        App.appContext.getSharedPreferences("PREFERENCE", 0).edit().putBoolean("ïsDownloaded", true).apply();
        fragment.isDownloaded = true;
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.downloadLayout.setVisibility(View.GONE);
        fragment.binding.manageButton.setText("Install");
        fragment.checkInstallPermission();
    }

    @Override
    public void b(Exception error) {
        if (!fragment.isAdded()) {
            return;
        }
        fragment.binding.downloadLayout.setVisibility(View.GONE);
        fragment.binding.manageButton.setText(R.string.update);
    }
}
