/*
 * Stand-in for Firebase Remote Config (com.google.firebase:firebase-config is not served here).
 * It holds the in-app default values that App loads from res/xml and answers getString from them;
 * it fetches nothing from a server.
 */
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Defaults are loaded synchronously into a plain map on the calling thread, unlike the real
 * setDefaultsAsync, which takes no Context and returns a Task.
 */
public class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, String> values = new HashMap<>();

    /**
     * No initialized FirebaseApp is needed here, unlike the real getInstance.
     */
    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Reads a defaults file of {@code <entry><key>k</key><value>v</value></entry>} elements.
     */
    public void setDefaults(Context context, int xmlResId) {
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag) && key != null) {
                    values.put(key, parser.getText().trim());
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read remote config defaults", e);
        }
    }

    /** The value for key, or an empty string when there is none, as the real library answers. */
    public String getString(String key) {
        String value = values.get(key);
        return value != null ? value : "";
    }
}
