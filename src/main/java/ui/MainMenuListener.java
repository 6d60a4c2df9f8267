package ui;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.main.ChannelsFragment;
import app.main.NotificationFragment;
import app.main.SearchFragment;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;
import com.eldatec.streamz.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBindings;

import java.util.Objects;

import app.listener.CategorySelectionListener;

public final class MainMenuListener implements CategorySelectionListener,
      NavigationView.OnNavigationItemSelectedListener,
      Toolbar.OnMenuItemClickListener {

    public MainMenuListener(MainActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
    }

    @Override
    public final void openChannelList(String categoryName, int catId) {
      // Kind 2 opens a ChannelsFragment titled with the category name and drops catId; every other
      // kind opens the player with both values.
      switch (kind) {
      case 2: {
          Bundle bundle = new Bundle();
          bundle.putString("title", categoryName);
          Fragment fragment = new ChannelsFragment();
          fragment.setArguments(bundle);
          activity.replaceFragment(fragment, "channelsFrag");
        break;
      }
      default:
        activity.openPlayerFragment(categoryName, catId);
        break;
      }
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.privacy_btn) {
        Dialog dialog = new Dialog(activity);
        View view = activity.getLayoutInflater().inflate(R.layout.privacy_policy, null, false);
        // id reported if a required view is missing
        int missingId = R.id.privacybtn;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.privacybtn);
        if (button != null) {
          missingId = R.id.webView;
          WebView webView = (WebView) ViewBindings.findChildViewById(view, R.id.webView);
          if (webView != null) {
            // Set only after both views are found, so a missing view throws before anything is
            // shown.
            dialog.setContentView((ConstraintLayout) view);
            try {
              webView.loadUrl("file:///android_asset/privacy_policy.html");
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The dialog closes from its own button through ActionClickListener kind 0 and from
            // the back key through BackKeyDismissListener.
            button.setOnClickListener(new ActionClickListener(dialog));
            Window window = dialog.getWindow();
            Objects.requireNonNull(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            dialog.show();
            dialog.setOnKeyListener(BackKeyDismissListener.INSTANCE);
            // Returns here rather than falling through, because the missing-view throw comes next.
            activity.mainBinding.drawer.closeDrawer(8388611);
            return true;
          }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
      }
      if (item.getItemId() == R.id.action_copyright) {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity, 0);
        builder.setTitle(R.string.copyright);
        builder.setMessage(R.string.copyriht_txt);
        // Pressing OK only dismisses the dialog.
        DismissDialogListener okListener = DismissDialogListener.DISMISS_ACTIVITY;
        builder.setPositiveButton("OK", okListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // The button is fetched after show, because an alert dialog's buttons exist only once it
        // is shown.
        alertDialog.getButton(-1).setTextColor(-1);
      } else if (item.getItemId() == R.id.share_btn) {
        App.getInstance().shareApk(activity);
      }
      activity.mainBinding.drawer.closeDrawer(8388611);
      return true;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
      if (item.getItemId() == R.id.action_notifications) {
        activity.replaceFragment(new NotificationFragment(), "notifyFrag");
      } else if (item.getItemId() == R.id.action_search) {
        activity.replaceFragment(new SearchFragment(), "searchFrag");
      }
      // Always false, so the toolbar reports these clicks as unhandled even after a fragment swap.
      return false;
    }

    public final int kind;

    public final MainActivity activity;
  }
