/*
 * Handles the reply to a stream request that should return JSON with a link field. On success it
 * points the owner fragment's channel at that link. Every path ends by showing content, except a
 * failure with code 3 while the main activity exists, which hands the request back to the
 * activity's openPlayer.
 */
package app.main;

import com.eldatec.streamz.Activates.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.StreamClient;

public class LinkCallback implements StreamClient.StreamCallback { 

    public final PlayerFragment owner;

    public LinkCallback(PlayerFragment playerFragment) {
        this.owner = playerFragment;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String link = jsonObject.getString("link");
            owner.channel.setUrl(link);
            owner.showContent();
        } catch (JSONException e) {
            e.printStackTrace();
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int error) {
        if (error == 3) {
            if (MainActivity.instance != null) {
                MainActivity.instance.openPlayer(owner.slug, error, owner.sourceType);
            } else {
                owner.showContent();
            }
        } else {
            owner.showContent();
        }
    }
}
