/*
 * Stand-in for Firebase Cloud Messaging's client (com.google.firebase.messaging). Google's hosted
 * service: its client cannot start without the maker's project configuration. Topic
 * subscriptions are kept in memory.
 */
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {

    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> subscribedTopics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /** Returns true when the topic was not subscribed before. */
    public synchronized boolean subscribeToTopic(String topic) {
        return subscribedTopics.add(topic);
    }

    /** The topics subscribed so far, in order. */
    public synchronized Set<String> getSubscribedTopics() {
        return new LinkedHashSet<>(subscribedTopics);
    }
}
