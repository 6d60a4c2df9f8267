/*
 * Builds the final stream URL from a token reply. The placeholders in the channel's url1 template
 * are filled in and the result becomes the channel URL. Content is shown whether or not parsing
 * succeeds.
 */
package app.main;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.StreamClient;

public class TokenCallback implements StreamClient.StreamCallback { 

    public final PlayerFragment owner;
    public final String baseUrl;

    public TokenCallback(PlayerFragment playerFragment, String baseUrl) {
        this.owner = playerFragment;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onSuccess(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // void becomes baseUrl with all slashes removed, token-val becomes the URL-encoded
            // token, and sig-val becomes the raw sig. For example, a baseUrl of a/b yields ab.
            // Every occurrence of each placeholder is replaced.
            String url = owner.channel.getUrl1().replace("void", baseUrl.replace("/", ""))
                    .replace("token-val",
                            URLEncoder.encode(jsonObject.getString("token"), "UTF-8"))
                    .replace("sig-val", jsonObject.getString("sig"));
            owner.channel.setUrl(url);
            owner.showContent();
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
            owner.showContent();
        }
    }

    @Override
    public void onFailure(int error) {
        owner.showContent();
    }
}
