/*
 * Reads a JSON status reply. On Success, it base64-decodes the link field, makes it the channel
 * URL and shows content. Failed, invalid JSON and request errors show content without changing the
 * URL.
 */
package app.main;

import com.eldatec.streamz.App;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiClient;

public class StatusCallback implements ApiClient.ApiCallback { 

    public final PlayerFragment owner;

    public StatusCallback(PlayerFragment playerFragment) {
        this.owner = playerFragment;
    }

    @Override
    public void onResult(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            String result = jsonObject.getString("status");
            if (result.equals("Success")) {
                String link = jsonObject.getString("link");
                owner.channel.setUrl(App.getInstance().decodeBase64(link));
                owner.showContent();
            } else if (result.equals("Failed")) {
                owner.showContent();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            owner.showContent();
        }
    }

    @Override
    public void onError(int error) {
        owner.showContent();
    }
}
