/*
 * Handles UpdateFragment's download/install button. Each click rereads the downloaded flag from
 * the "PREFERENCE" store, then moves to installation or toggles the download.
 */
package app.main;

import android.view.View;

import java.io.File;

public final class DownloadClickListener implements View.OnClickListener {
   public final UpdateFragment fragment;
   public final File file;

   public DownloadClickListener(UpdateFragment fragment, File file) {
      this.fragment = fragment;
      this.file = file;
   }

   @Override
   public final void onClick(View view) {
      UpdateFragment fragment = this.fragment;
      File file = this.file;
      int index = UpdateFragment.DEFAULT_INDEX;
      fragment.isDownloaded = fragment.requireActivity().getSharedPreferences("PREFERENCE", 0).getBoolean("ïsDownloaded", false);
      boolean downloaded = fragment.isDownloaded;
      // Both conditions are needed: if the flag is set but the file is gone, the click goes back
      // to downloading.
      if (downloaded && file.exists()) {
         fragment.binding.manageButton.setText("Install");
         fragment.checkInstallPermission();
      } else {
         fragment.toggleDownload();
      }

   }
}
