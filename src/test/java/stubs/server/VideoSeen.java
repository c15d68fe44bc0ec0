/*
 * Read-only test helpers over the video backend's recorded state: each takes the backend from
 * StubServer.video() and reads its events list or reports map while holding the backend's lock.
 */
package stubs.server;

import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/** For tests: what the video API's replacement has received (its state is kept package-private). */
public final class VideoSeen {
    private VideoSeen() {
    }

    /** The newest event report of that name ("play", "snsshare", "slide/view"...) with that field value, or null. */
    public static JSONObject event(String name, String field, String value) {
        VideoBackend b = StubServer.video();
        synchronized (b) {
            // Scans from the end, so the newest matching event is returned.
            for (int i = b.events.size() - 1; i >= 0; i--) {
                JSONObject e = b.events.get(i);
                if (name.equals(e.optString("event")) && value.equals(e.optString(field))) {
                    return e;
                }
            }
        }
        return null;
    }

    /** Who reported the video. */
    public static Set<String> reports(String videoId) {
        VideoBackend b = StubServer.video();
        synchronized (b) {
            Set<String> r = b.reports.get(videoId);
            // Returns a copy, or an empty set for an unknown video, so callers never see later
            // changes.
            return r == null ? new HashSet<>() : new HashSet<>(r);
        }
    }
}
