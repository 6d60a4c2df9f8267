/*
 * Picks a stream link from a JSON list of entries. On a non-empty reply, it takes the first entry
 * whose name contains the channel title and sets the channel URL to that entry's link. Content is
 * shown in every outcome, including failure.
 */
package app.main;

import com.eldatec.streamz.Models.Red;
import com.google.gson.Gson;

import java.util.ArrayList;

import app.api.StreamClient;

public class RedListCallback implements StreamClient.StreamCallback {

    public final PlayerFragment owner;

    public RedListCallback(PlayerFragment playerFragment) {
        this.owner = playerFragment;
    }

    @Override
    public void onSuccess(String data) {
        if (!data.isEmpty()) {
            ArrayList<Red> redList = new Gson().fromJson(data,
                    new RedListTypeToken(owner).getType());
            for (Red r : redList) {
                // Matching is a case-sensitive substring test, so a title of News matches an entry
                // named News HD but not one named news hd.
                if (r.getName().contains(owner.channel.getTitle())) {
                    owner.channel.setUrl(r.getLink());
                    owner.showContent();
                    return;
                }
            }
            owner.showContent();
        } else {
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int error) {
        owner.showContent();
    }
}
