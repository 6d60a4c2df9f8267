/*
 * Click listener for UpdateFragment with two actions chosen by mode. Mode 0 goes back through the
 * activity's onBackPressed; any other mode fires an ACTION_VIEW intent for the web link in App's
 * data.
 */
package app.main;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.eldatec.streamz.App;

import java.util.Objects;

public final class NavigationClickListener implements View.OnClickListener {
   public final UpdateFragment fragment;
   public final int mode;

   public NavigationClickListener(UpdateFragment fragment, int mode) {
      this.mode = mode;
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
       int ind;
      UpdateFragment fragment = this.fragment;
      // requireActivity throws IllegalStateException if the fragment is not attached when the
      // click arrives.
      switch(mode) {
      default:
         int reason = UpdateFragment.DEFAULT_INDEX;
         Objects.requireNonNull(fragment);
         Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(App.getInstance().getAppData().getWebLink()));
         (fragment.requireActivity()).startActivity(intent);
         break;
      case 0:
         ind = UpdateFragment.DEFAULT_INDEX;
         (fragment.requireActivity()).onBackPressed();
      }

   }
}
