/*
 * Holds the client's markers in a static concurrent map keyed by owner UUID, so each owner has at
 * most one marker and a newer one replaces it. Markers are added one at a time or as a replacement
 * set, and cleanExpired drops any that are more than 30 seconds old.
 */
package ralrator.DeltaForce.java.network;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class ClientMarkerStorage {

        private static final Map<UUID, Marker> MARKERS = new ConcurrentHashMap<>();
        private static final long MARKER_LIFETIME = 30000L;

        public static void addMarker(Marker marker) { MARKERS.put(marker.owner(), marker); }

        public static void updateMarkers(Collection<Marker> markers) {
            // Clearing first replaces the set instead of merging it, so readers can briefly see an
            // empty or partial map; if the input has duplicate owners, the last one wins.
            MARKERS.clear();
            for (Marker marker : markers) MARKERS.put(marker.owner(), marker);
        }

        public static Collection<Marker> getAllMarkers() { return MARKERS.values(); }

        public static void clearAll() { MARKERS.clear(); }

        public static void cleanExpired() {
            long now = System.currentTimeMillis();
            // Example: createTime 1000 and now 31001 give 30001 > 30000, so the marker is removed;
            // exactly 30000 is kept.
            MARKERS.entrySet().removeIf(entry -> now - entry.getValue().createTime() > MARKER_LIFETIME);
        }
    }
