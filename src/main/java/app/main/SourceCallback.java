/*
 * Routes the body of a source request according to the channel's settings. For type 1 the swift
 * flag, and for type 2 the hallow flag, chooses between sendToServer (0) and fetchStreamUrl (1);
 * any other type always uses fetchStreamUrl. A failure with code 1 reopens the player through the
 * main activity with code 3 when the activity exists; every other failure shows content.
 */
package app.main;

import android.util.Log;

import com.eldatec.streamz.Activates.MainActivity;

import app.api.StreamClient;

public class SourceCallback implements StreamClient.StreamCallback {

    public final PlayerFragment owner;

    public SourceCallback(PlayerFragment playerFragment) {
        this.owner = playerFragment;
    }

    @Override
    public void onSuccess(String data) {
        Log.d("sheda", "onSuccess: " + data);
        // With type 1 or 2 and a flag other than 0 or 1, neither call is made and content is not
        // shown here.
        if (owner.channel.getType() == 1) {
            if (owner.channel.getSwift() == 0) {
                PlayerFragment.sendToServer(owner, data);
            } else if (owner.channel.getSwift() == 1) {
                PlayerFragment.fetchStreamUrl(owner, data);
            }
        } else if (owner.channel.getType() == 2) {
            if (owner.channel.getHallow() == 0) {
                PlayerFragment.sendToServer(owner, data);
            } else if (owner.channel.getHallow() == 1) {
                PlayerFragment.fetchStreamUrl(owner, data);
            }
        } else {
            PlayerFragment.fetchStreamUrl(owner, data);
        }
    }

    @Override
    public void onFailure(int error) {
        if (error == 1) {
            if (MainActivity.instance != null) {
                MainActivity.instance.openPlayer(owner.slug, 3, owner.sourceType);
            } else {
                owner.showContent();
            }
        } else {
            owner.showContent();
        }
    }
}
