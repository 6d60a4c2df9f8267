/*
 * Dialog listener that, for choice 0 or 1, asks the live PlayerFragment to reload the channel
 * given at construction; any other choice, or no fragment instance, does nothing.
 */
package ui;

import app.api.ErrorDialog;
import app.main.PlayerFragment;

public final class ChoiceCallback implements ErrorDialog.DialogListener {
    public ChoiceCallback(String categoryName, int catId) {
      this.query = categoryName;
      this.index = catId;
    }

    @Override
    public final void onAction(int which) {
      String str = this.query;
      int i = this.index;

      if (which == 0 || which == 1) {
        PlayerFragment fragment = PlayerFragment.instance;
        if (fragment != null) {
          fragment.reloadChannel(str, i);
        }
      }
    }

    public final String query;

    public final int index;
  }
