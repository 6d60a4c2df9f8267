// Stand-in for Firebase's FirebaseCommonRegistrar (its value cleaner a).
package com.google.firebase;

public class FirebaseCommonRegistrar {
    // Makes a value safe to report as a library version: spaces and slashes become underscores.
    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
