// Stand-in for Firebase Remote Config's ConfigGetParameterHandler (its pattern e).
package com.google.firebase.remoteconfig.internal;

import java.util.regex.Pattern;

public class ConfigGetParameterHandler {
    // Config strings that read as boolean true.
    public static final Pattern e = Pattern.compile("true|1", Pattern.CASE_INSENSITIVE);
}
