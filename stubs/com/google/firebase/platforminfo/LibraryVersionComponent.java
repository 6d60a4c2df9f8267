// Stand-in for Firebase's platforminfo LibraryVersionComponent (its VersionExtractor type).
package com.google.firebase.platforminfo;

public class LibraryVersionComponent {
    public interface VersionExtractor {
        // The version text read from the source (a Context).
        String e(Object source);
    }
}
