/*
 * Click handler whose action is picked by the kind that each constructor sets, with target holding
 * the object the click acts on, cast back at click time. Kind 0 dismisses a dialog. Kind 1 opens
 * the tapped channel through its adapter's listener. The fragment kinds trigger a back press on
 * the hosting activity.
 */
package ui;

import android.app.Dialog;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.main.ChannelsFragment;
import app.main.NotificationFragment;
import app.main.SearchFragment;
import app.ui.ChannelAdapter;

public final class ActionClickListener implements View.OnClickListener {

    public ActionClickListener(Dialog dialog) {
      this.kind = 0;
      this.target = dialog;
    }

    public ActionClickListener(NotificationFragment fragment) {
      this.kind = 3;
      this.target = fragment;
    }

    public ActionClickListener(ChannelsFragment fragment) {
      this.kind = 2;
      this.target = fragment;
    }

    public ActionClickListener(ChannelAdapter.ChannelViewHolder holder) {
      this.kind = 1;
      this.target = holder;
    }

    public ActionClickListener(SearchFragment fragment) {
      this.kind = 4;
      this.target = fragment;
    }

    @Override
    public final void onClick(View v) {
      switch (this.kind) {
      case 0: {
          Dialog dialog = (Dialog) this.target;
          dialog.dismiss();
        break;
      }
      // Reads the channel at the holder's current adapter position, logs its type, then hands its
      // slug and type to the adapter's listener.
      case 1: {
          ChannelAdapter.ChannelViewHolder holder = (ChannelAdapter.ChannelViewHolder) this.target;
          Log.d("ContentValues", "ChannelsHolder: " + holder.adapter.channels.get(holder.getAdapterPosition()).getChannelType());
          ChannelAdapter channelAdapter = holder.adapter;
          channelAdapter.listener.openChannelList(channelAdapter.channels.get(holder.getAdapterPosition()).getSlug(), holder.adapter.channels.get(holder.getAdapterPosition()).getChannelType());
        break;
      }
      case 2: {
          Fragment fragment = (ChannelsFragment) this.target;
          fragment.requireActivity().onBackPressed();
        break;
      }
      case 3: {
          Fragment fragment = (NotificationFragment) this.target;
          fragment.requireActivity().onBackPressed();
        break;
      }
        // Reached by kind 4 from the SearchFragment constructor, and no constructor sets any other
        // kind, so this cast holds.
        default: {
          Fragment fragment = (SearchFragment) this.target;
          fragment.requireActivity().onBackPressed();
          break;
        }
      }
    }

    public final Object target;
    public final int kind;
  }
