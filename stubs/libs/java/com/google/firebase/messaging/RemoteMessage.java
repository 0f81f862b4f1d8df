/*
 * Stand-in for Firebase Cloud Messaging's message (com.google.firebase.messaging). Google's
 * hosted service cannot deliver messages without the maker's project configuration; the host
 * builds one from a data map and hands it to the service.
 */
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RemoteMessage {

    private final Map<String, String> data;

    public RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new LinkedHashMap<>(data));
    }

    /** The message's data payload. */
    public Map<String, String> getData() {
        return data;
    }
}
