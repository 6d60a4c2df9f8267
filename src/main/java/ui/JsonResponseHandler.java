/*
 * Takes the home screen JSON, fills the activity's slides and the app-wide channel and category
 * lists from it, then builds the slider and both lists. Failures route to screen states, with one
 * silent retry for codes 1 and 2.
 */
package ui;

import com.eldatec.streamz.Activates.MainActivity;
import com.eldatec.streamz.App;
import com.eldatec.streamz.Models.CatModel;
import com.eldatec.streamz.Models.ChannelsModel;
import com.eldatec.streamz.Models.SlideModel;
import com.google.gson.reflect.TypeToken;

import app.api.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonResponseHandler implements ApiClient.ApiCallback {
    public final MainActivity activity;

    public JsonResponseHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String jsonString) {
        try {
            JSONObject root = new JSONObject(jsonString);

            // TypeToken subclasses keep the list element types, which Gson needs to build typed
            // lists instead of lists of raw maps.
            Type slideType = new TypeToken<ArrayList<SlideModel>>() {}.getType();
            Type channelsType = new TypeToken<ArrayList<ChannelsModel>>() {}.getType();
            Type catType = new TypeToken<ArrayList<CatModel>>() {}.getType();

            // Parsing
            activity.slides = activity.gson.fromJson(root.getJSONArray("slider").toString(), slideType);
            App.getInstance().channels = activity.gson.fromJson(
                    root.getJSONArray("trending").toString(),
                    channelsType
            );
            App.getInstance().categories = activity.gson.fromJson(
                    root.getJSONArray("cats").toString(),
                    catType
            );

            // UI updates
            MainActivity.setupSlider(activity);
            MainActivity.setupCategoryList(activity);
            MainActivity.setupTopList(activity);

        } catch (JSONException e) {
            // A missing key or malformed JSON lands here; lists assigned before the failing key
            // keep their new values, e.g. a missing cats array leaves slides and channels already
            // replaced.
            e.printStackTrace();
            activity.screenRouter.showState(2);
        }
    }

    @Override
    public void onError(int code) {
        // debugMode flips on each such failure: if true, it is cleared and the current request is
        // fetched again; if false, it is set back to true and the error state is shown, so a retry
        // happens on every other failure.
        if (code == 1 || code == 2) {
            ApiClient request = activity.homeRequest;
            if (request.debugMode) {
                request.debugMode = false;
                request.fetchCurrent();
            } else {
                request.debugMode = true;
                activity.screenRouter.showState(code);
            }
        } else {
            // stuff to do on other errors
            activity.screenRouter.showState(code);
        }
    }
}
