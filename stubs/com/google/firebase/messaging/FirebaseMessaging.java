// Stand-in for the push service's messaging: keeps the topics subscribed to.
package com.google.firebase.messaging;

import c.c.b.b.g.i;

import java.util.HashSet;
import java.util.Set;

public class FirebaseMessaging {
    static final FirebaseMessaging instance = new FirebaseMessaging();
    public final Set<String> topics = new HashSet<>();

    public static FirebaseMessaging b() {
        return instance;
    }

    public i<Void> a(String topic) {
        topics.add(topic);
        return new i<Void>(null, null);
    }
}
