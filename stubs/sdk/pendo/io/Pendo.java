// Stand-in for sdk.pendo.io:pendoIO (not served by the registry): the calls that
// accessibility.PendoAnalytics makes. Nothing leaves the device: the session and every tracked
// event go to the debug log.
package sdk.pendo.io;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class Pendo {
    private static final String TAG = "Pendo";
    private static boolean isSetUp = false;
    private static String visitorId = null;

    private Pendo() {}

    public static synchronized void setup(Context context) {
        isSetUp = true;
    }

    public static synchronized void startSession(String visitor, String account,
            Map<String, Object> visitorData, Map<String, Object> accountData) {
        if (!isSetUp) return;
        visitorId = visitor;
        Log.d(TAG, "session started for " + visitor + " (" + account + ") " + visitorData);
    }

    public static synchronized void endSession() {
        if (visitorId != null) {
            Log.d(TAG, "session ended for " + visitorId);
        }
        visitorId = null;
    }

    public static synchronized void setVisitorData(Map<String, Object> visitorData) {
        if (visitorId != null) {
            Log.d(TAG, "visitor data " + visitorData);
        }
    }

    public static synchronized void track(String event, Map<String, Object> properties) {
        if (visitorId != null) {
            Log.d(TAG, "event " + event + " " + properties);
        }
    }
}
