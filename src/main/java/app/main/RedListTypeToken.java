/*
 * Gson type token that describes an ArrayList of Red entries. The fragment argument is never
 * stored.
 */
package app.main;

import com.eldatec.streamz.Models.Red;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class RedListTypeToken extends TypeToken<ArrayList<Red>> {
    public RedListTypeToken(PlayerFragment playerFragment) {
        super();
    }
}
