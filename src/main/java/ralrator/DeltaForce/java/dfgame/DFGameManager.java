/*
 * Keeps each player's health and stamina in shared static concurrent maps keyed by player name.
 * Setters clamp values to 0–100 and round them to two decimals. A player with no stored value
 * reads as 100.
 */
package ralrator.DeltaForce.java.dfgame;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DFGameManager {
    private static final Map<String, Double> playerHealth = new ConcurrentHashMap<>();
    private static final Map<String, Double> playerStamina = new ConcurrentHashMap<>();
    
    public static final double MAX_HEALTH = 100.0;

    public static double getHealth(String playerName) {
        return playerHealth.getOrDefault(playerName, MAX_HEALTH);
    }

    public static void setHealth(String playerName, double health) {
        if(health < 0) health = 0.0;
        if(health > MAX_HEALTH) health = MAX_HEALTH;
        // Rounding happens after clamping, so 42.456 becomes Math.round(4245.6) = 4246 and is
        // stored as 42.46.
        health = Math.round(health * 100.0) / 100.0;
        playerHealth.put(playerName, health);
    }
    
    public static double getStamina(String playerName) {
        return playerStamina.getOrDefault(playerName, 100.0); // Default stamina
    }
    
    public static void setStamina(String playerName, double stamina) {
        if(stamina < 0) stamina = 0.0;
        if(stamina > 100.0) stamina = 100.0;
        stamina = Math.round(stamina * 100.0) / 100.0;
        playerStamina.put(playerName, stamina);
    }

    /**
     * Removing the entries, rather than setting them to zero, means later reads return the default
     * of 100 for both stats.
     */
    public static void clearPlayerData(String playerName) {
        playerHealth.remove(playerName);
        playerStamina.remove(playerName);
    }
}
