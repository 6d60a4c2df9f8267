// Stand-in for Firebase Installations: a random installation id kept in memory.
package com.google.firebase.installations;

import java.util.UUID;

public class FirebaseInstallations {
    private String id;

    // Registers this installation, or renews its id when forced.
    public synchronized void b(boolean forceRefresh) {
        if (id == null || forceRefresh)
            id = UUID.randomUUID().toString();
    }
}
