/*
 * Keeps at most one marker per player UUID in a ConcurrentHashMap shared by all the static
 * methods. Markers leave the map only through removeMarker, clearAll or the age check in tick.
 */
package ralrator.DeltaForce.java.network;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class MarkerManager {

    private static final Map<UUID, Marker> MARKERS = new ConcurrentHashMap<>();
    private static final long MARKER_LIFETIME = 30000L; // 30秒

    public static void addMarker(UUID player, Marker marker) {
        MARKERS.put(player, marker);
    }

    public static void removeMarker(UUID player) {
        MARKERS.remove(player);
    }

    public static Collection<Marker> getAllMarkers() {
        return MARKERS.values();
    }

    public static boolean tick() {
        long now = System.currentTimeMillis();
        // Returns true if any entry was removed. For example, a marker with createTime 1000 is
        // kept at now 31000 (age exactly 30000) and removed at 31001.
        return MARKERS.entrySet().removeIf(entry ->
                now - entry.getValue().createTime() > MARKER_LIFETIME);
    }

    public static void clearAll() {
        MARKERS.clear();
    }
}
