// Stand-in for Firebase Remote Config's ConfigFetchHandler (its FetchResponse type and table k).
package com.google.firebase.remoteconfig.internal;

public class ConfigFetchHandler {
    // A table the fetch keeps; callers only read it. Nothing is fetched here, so it is empty.
    public static final int[] k = new int[0];

    public static class FetchResponse {
    }
}
