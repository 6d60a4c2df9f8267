package com.eldatec.streamz.Models;

import com.eldatec.streamz.App;

/**
 * The blocked apps from app.php (pkg and names line up index for index). An instance is the
 * device's identity that PlayerFragment sends, as JSON, to a channel's source.
 */
public class Json {
    public static String[] pkg = new String[0];
    public static String[] names = new String[0];

    public final String passcode = App.getInstance().passcode;
}
