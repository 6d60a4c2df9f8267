// Stand-in for Firebase Cloud Messaging: topic subscriptions are kept on this device only.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final Set<String> topics = new HashSet<>();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null)
            instance = new FirebaseMessaging();
        return instance;
    }

    // Subscribes to a topic.
    public synchronized Task<Void> i(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
