/*
 * Downloads an update APK into the app's files directory and installs it. onViewCreated binds the
 * buttons; when both the stored flag and the file are present, it goes straight to
 * checkInstallPermission, and otherwise the manage button's DownloadClickListener takes over.
 * toggleDownload starts, stops or resumes the download tracked by downloadId, and installApk falls
 * back to it when the file is missing. checkInstallPermission asks for the install permission on
 * Android O and later, and onActivityResult calls it again once that is granted.
 */
package app.main;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import androidx.viewbinding.ViewBindings;
import app.databinding.UpdateBinding;
import toast.CustomToast;

import com.eldatec.streamz.App;
import com.eldatec.streamz.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class UpdateFragment extends Fragment {

    public static final int DEFAULT_INDEX = 0;
    public UpdateBinding binding;
    /**
     * Starts at 100 and is replaced by the hashed id of each newly created request, so later
     * toggles query the state of that request.
     */
    public int downloadId = 100;
    public boolean isDownloaded = false;

    public static final class SizeFormatter {
        /**
         * Divides the byte count by 1024*1024 and prints two decimals, so 5242880 becomes "5.00
         * MB"; Locale.ENGLISH keeps a dot as the decimal separator.
         */
        public static String formatSize(long size) {
            return String.format(Locale.ENGLISH, "%.2f MB", (double) size / (1024 * 1024));
        }
    }

    public final void toggleDownload() {
        // The value j2.c_2.a returns for downloadId picks the branch: 2 takes the stop path, 3
        // resubmits the stored request, and any other value builds and submits a new request.
        if (2 == j2.c_2.a(downloadId)) {
            // Stop the current download and reset the progress views
            q2.a_2 request = o2.b_2.a().a.get(downloadId);
            // A missing request is skipped, but the views are reset either way.
            if (null != request) {
                request.o = 3;
            }
            binding.manageButton.setText(getResources().getString(R.string.update));
            binding.progressText.setText("0.0 MB / 0.0 MB");
            binding.downloadProgress.setProgress(0);
            binding.progressPercent.setText("0%");
            binding.downloadProgress.setIndeterminate(false);
            binding.downloadLayout.setVisibility(View.GONE);
        } else {
            binding.downloadLayout.setVisibility(View.VISIBLE);
            binding.downloadProgress.setIndeterminate(true);
            // BlendModeColorFilter needs API 29 (Q), so older releases tint through the PorterDuff
            // overload.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding.downloadProgress.getIndeterminateDrawable().setColorFilter(new BlendModeColorFilter(Color.WHITE, BlendMode.SRC_ATOP));
            } else {
                binding.downloadProgress.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            }
            binding.manageButton.setText("Cancel");
            if (3 == j2.c_2.a(downloadId)) {
                // Resume the existing download
                q2.a_2 request = o2.b_2.a().a.get(downloadId);
                if (null != request) {
                    request.o = 1;
                    request.e = ((k2.b_2) k2.a_2.a().a).a.submit(new o2.c_2(request));
                }
                // Returning here skips the configuration and request building below, so a resumed
                // download keeps its id.
                return;
            }

            n2.a_2 httpClient = new n2.a_2();
            // config is the very object held in o2.a_2.f, so these assignments change it for every
            // reader of that field.
            o2.a_2 config = o2.a_2.f;
            config.a = 20000;
            config.b = 20000;
            config.c = "PRDownloader";
            config.d = httpClient;
            config.e = new r1.c_2(5);

            o2.b_2.a();
            String url = App.getInstance().updateUrl;
            String dirPath = requireContext().getApplicationContext().getFilesDir().getAbsolutePath();
            q2.d_2 builder = new q2.d_2(url, dirPath, "Nika_TV.apk");

            q2.a_2 request = new q2.a_2(builder);

            request.m = new DownloadEventListener(this, 0);
            request.k = new DownloadEventListener(this, 1);
            request.l = new j2.b_2() {};

            // The download id is derived from the MD5 of the target path
            String path = new StringBuilder().append(request.a).append(File.separator).append(request.b)
                    .append(File.separator).append(request.c).toString();
            byte[] hash;
            try {
                hash = MessageDigest.getInstance("MD5").digest(path.getBytes("UTF-8"));
            } catch (NoSuchAlgorithmException e) {
                throw new RuntimeException("NoSuchAlgorithmException", e);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException", e);
            }
            // Each hash byte becomes two lowercase hex digits: & 0xff maps it to 0..255, and
            // values below 16 get a leading zero, so 0x0a gives "0a" and -1 gives "ff".
            StringBuilder hex = new StringBuilder(hash.length * 2);
            for (byte value : hash) {
                int unsigned = value & 0xff;
                if (unsigned < 16) {
                    hex.append("0");
                }
                hex.append(Integer.toHexString(unsigned));
            }
            // String.hashCode folds the 32-character hex string into an int, so the same joined
            // path always gives the same id.
            request.n = hex.toString().hashCode();
            o2.b_2 manager = o2.b_2.a();

            // The request goes into manager.a under its id before it is submitted, so a later
            // toggle can find it by downloadId.
            manager.a.put(request.n, request);
            request.o = 1;
            request.d = manager.b.incrementAndGet();
            request.e = ((k2.b_2) k2.a_2.a().a).a.submit(new o2.c_2(request));
            // downloadId changes only after submission; if any step above throws, the old id
            // stays.
            downloadId = request.n;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than 1234, or 1234 without the permission granted, shows the
        // warning toast.
        if (requestCode == 1234 && requireActivity().getPackageManager().canRequestPackageInstalls()) {
            checkInstallPermission();
        } else {
            CustomToast toast = new CustomToast(requireContext(), "Permission required for installing update!", DEFAULT_INDEX, R.style.mytost);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater parent, ViewGroup container, Bundle savedInstanceState) {
        // As in the other fragment, id tracks the view being looked up, so the exception names the
        // first missing one, for example size if only that view is absent.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_update, null, false);
        int id = R.id.close_btn_update;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (closeButton != null) {
            id = R.id.download_layout;
            LinearLayout downloadLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (downloadLayout != null) {
                id = R.id.download_progress;
                ProgressBar downloadProgress = (ProgressBar) ViewBindings.findChildViewById(view, id);
                if (downloadProgress != null) {
                    id = R.id.progress_percent;
                    TextView progressPercent = (TextView) ViewBindings.findChildViewById(view, id);
                    if (progressPercent != null) {
                        id = R.id.progress_txt;
                        TextView progressText = (TextView) ViewBindings.findChildViewById(view, id);
                        if (progressText != null) {
                            id = R.id.size;
                            TextView size = (TextView) ViewBindings.findChildViewById(view, id);
                            if (size != null) {
                                id = R.id.update_manage_btn;
                                Button manageButton = (Button) ViewBindings.findChildViewById(view, id);
                                if (manageButton != null) {
                                    id = R.id.webBtn;
                                    Button webBtn = (Button) ViewBindings.findChildViewById(view, id);
                                    if (webBtn != null) {
                                        RelativeLayout root = (RelativeLayout) view;
                                        binding = new UpdateBinding(root, closeButton, downloadLayout,
                                                downloadProgress, progressPercent, progressText, size, manageButton, webBtn);
                                        return root;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Clears the static k2.a_2.b before the view is torn down.
        if (k2.a_2.b != null) {
            k2.a_2.b = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View views, Bundle savedInstanceState) {

        // The APK path is the files directory plus a fixed file name, the same file that
        // toggleDownload writes and installApk opens.
        File internalFile = new File(requireContext().getApplicationContext().getFilesDir().getAbsolutePath(), "Nika_TV.apk");
        binding.closeButton.setOnClickListener(new NavigationClickListener(this, DEFAULT_INDEX));
        // Installation starts here only when both the stored flag and the file are present, so a
        // stale flag alone does not trigger it.
        isDownloaded = requireActivity().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).getBoolean("ïsDownloaded", false);
        binding.size.setText(App.getInstance().getAppData().getSize());
        if (isDownloaded && internalFile.exists()) {
            binding.manageButton.setText("Install");
            checkInstallPermission();
        }

        binding.manageButton.setOnClickListener(new DownloadClickListener(this, internalFile));

        binding.webButton.setOnClickListener(new NavigationClickListener(this, 1));
    }

    public final void checkInstallPermission() {

        // Below Android O, no per-app install permission exists, so installation starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!requireActivity().getPackageManager().canRequestPackageInstalls()) {

                // Opens this package's install-permission settings page with request code 1234,
                // the code that onActivityResult checks.
                startActivityForResult(
                        new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)
                                .setData(Uri.parse(String.format("package:%s", getContext().getPackageName()))), 1234);
            } else {
                installApk();
            }
        } else {
            installApk();
        }
    }

    public final void installApk() {

        File internalFile = new File(requireContext().getApplicationContext().getFilesDir().getAbsolutePath(), "Nika_TV.apk");
        if (internalFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);

            // FileProvider turns the private file into a content URI under the app's provider
            // authority, and FLAG_GRANT_READ_URI_PERMISSION lets the installer read it.
            Uri uri = FileProvider.getUriForFile(requireContext(), "dvsstreams", internalFile);

            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                requireActivity().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                CustomToast toast = new CustomToast(requireContext(), "Update failed, please download and install it from our website.", DEFAULT_INDEX, R.style.mytost);
                toast.show();
            }
        } else {
            // With no APK on disk, the call falls back to toggleDownload, which starts, stops or
            // resumes depending on the download's state.
            toggleDownload();
        }
    }
}
