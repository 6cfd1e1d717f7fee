/*
 * Tracks each player's balance in several currencies, backed by one JSON file per player inside a
 * directory assigned to each currency. Limits come from a config file of starting, maximum and
 * minimum amounts. Balances are read from disk lazily into an in-memory cache on first lookup and
 * written straight back after clamping on every change. A config or player file that cannot be
 * parsed is renamed with a .no suffix and recorded so logins can report it; a damaged player file
 * is replaced by a fresh default. Until setCurrencyDir assigns a directory, that currency reads as
 * its starting amount and saves are skipped.
 */
package ralrator.DeltaForce.java.Eeconomy;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public class EeconomyManager {
    private static final Logger LOGGER = LogUtils.getLogger();

    /** 损坏文件信息（文件名 + 原文件的完整路径） */
    public static class FailedFile {
        public final String fileName;
        public final String filePath;
        public FailedFile(String fileName, String filePath) {
            this.fileName = fileName;
            this.filePath = filePath;
        }
    }

    private static EeconomyManager instance;
    /**
     * Appended to by loadConfig and loadCurrencyData whenever a file is renamed; entries build up
     * for the life of the instance.
     */
    private final List<FailedFile> failedFiles = new ArrayList<>();

    /**
     * Filled by loadConfig; currencies missing here fall back to a starting amount of 0, a minimum
     * of 0 and a maximum of Long.MAX_VALUE through the getters below.
     */
    private final Map<CurrencyType, Long> initialQuantity = new HashMap<>();
    private final Map<CurrencyType, Long> max = new HashMap<>();
    private final Map<CurrencyType, Long> min = new HashMap<>();
    /**
     * Balances cached by player name, then currency; entries appear on first read or write and are
     * dropped only when a currency directory changes.
     */
    private final Map<String, Map<CurrencyType, Long>> playerBalances = new HashMap<>();
    private final Map<CurrencyType, Path> currencyDirs = new HashMap<>();

    private EeconomyManager() {
    }

    public static EeconomyManager getInstance() {
        if (instance == null) {
            instance = new EeconomyManager();
        }
        return instance;
    }

    public void loadConfig(Path configPath) {
        initialQuantity.clear();
        max.clear();
        min.clear();
        // The maps are cleared first, so a missing config leaves every currency on the getter
        // defaults rather than on values from an earlier load.
        if (!Files.exists(configPath)) return;

        try (var reader = Files.newBufferedReader(configPath)) {
            JsonObject root = new JsonParser().parse(reader).getAsJsonObject();
            // The arrays are read in this order, so an error in a later one leaves the earlier
            // maps already filled. A root that is not an object throws IllegalStateException and a
            // non-numeric amount throws NumberFormatException; both lead to the rename below.
            parseArray(root, "initial_quantity", initialQuantity);
            parseArray(root, "max", max);
            parseArray(root, "min", min);
        } catch (IOException | JsonSyntaxException | IllegalStateException | NumberFormatException e) {
            // 重命名为 原名 + .no
            Path noPath = configPath.resolveSibling(configPath.getFileName() + ".no");
            try {
                // REPLACE_EXISTING overwrites an older .no copy; if the move itself fails, the
                // file is still logged and recorded as failed.
                Files.move(configPath, noPath, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {}
            String absPath = configPath.toAbsolutePath().toString();
            LOGGER.error("无法读取经济配置文件，已重命名为: {}.no", absPath);
            failedFiles.add(new FailedFile(configPath.getFileName().toString(), absPath));
        }
    }

    public List<FailedFile> getFailedFiles() {
        return List.copyOf(failedFiles);
    }

    /**
     * Changing a directory clears every cached balance for all currencies, so the next getBalance
     * rereads from disk.
     */
    public synchronized void setCurrencyDir(CurrencyType type, Path dir) {
        currencyDirs.put(type, dir);
        playerBalances.clear();
    }

    public Path getCurrencyDir(CurrencyType type) {
        return currencyDirs.get(type);
    }

    public List<String> getPlayerNamesFromFiles() {
        // Collects names from every configured directory in first-seen order, dropping duplicates;
        // renamed .no files do not end in .json and so are not listed.
        Set<String> names = new LinkedHashSet<>();
        for (CurrencyType type : CurrencyType.values()) {
            Path dir = currencyDirs.get(type);
            if (dir != null && Files.exists(dir)) {
                try (Stream<Path> files = Files.list(dir)) {
                    files.filter(p -> p.getFileName().toString().endsWith(".json"))
                         .map(p -> p.getFileName().toString().replace(".json", ""))
                         .forEach(names::add);
                } catch (IOException ignored) {}
            }
        }
        return List.copyOf(names);
    }

    public void initPlayerData(String playerName) {
        for (CurrencyType type : CurrencyType.values()) {
            Path dir = currencyDirs.get(type);
            if (dir != null) {
                Path file = dir.resolve(playerName + ".json");
                // Only missing files are written, with the starting amount; the cache is not
                // touched and currencies without a directory are skipped.
                if (Files.notExists(file)) {
                    saveCurrencyData(playerName, type, getInitialQuantity(type));
                }
            }
        }
    }

    private void saveCurrencyData(String playerName, CurrencyType type, long amount) {
        Path dir = currencyDirs.get(type);
        // Without a directory the new value lives only in the cache.
        if (dir == null) return;
        try {
            Files.createDirectories(dir);
            Path file = dir.resolve(playerName + ".json");
            JsonObject obj = new JsonObject();
            // The amount is stored as a string, which loadCurrencyData reads back with
            // Long.parseLong.
            obj.addProperty("", String.valueOf(amount));
            // Overwrites any previous file. On IOException the error is only logged and the cached
            // value stays, so memory and disk can differ until a later save succeeds.
            try (var writer = Files.newBufferedWriter(file)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(obj, writer);
            }
        } catch (IOException e) {
            LOGGER.error("无法保存玩家经济数据: {}/{}.json", dir, playerName);
        }
    }

    private long loadCurrencyData(String playerName, CurrencyType type) {
        Path dir = currencyDirs.get(type);
        // With no directory or no file the starting amount is returned and nothing is written.
        if (dir == null) return getInitialQuantity(type);
        Path file = dir.resolve(playerName + ".json");
        if (!Files.exists(file)) return getInitialQuantity(type);
        try (var reader = Files.newBufferedReader(file)) {
            JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
            // A missing property makes get return null, and the resulting NullPointerException is
            // caught and handled as a damaged file.
            String val = obj.get("").getAsString();
            // An empty string skips parsing and falls through to the starting amount without
            // renaming the file.
            if (val != null && !val.isEmpty()) {
                return Long.parseLong(val);
            }
        } catch (IOException | NumberFormatException | JsonSyntaxException | IllegalStateException | NullPointerException e) {
            // 重命名为 原名 + .no
            Path noPath = file.resolveSibling(file.getFileName() + ".no");
            try {
                Files.move(file, noPath, StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException ignored) {}
            String absPath = file.toAbsolutePath().toString();
            LOGGER.error("无法读取玩家经济数据，已重命名为: {}.no", absPath);
            failedFiles.add(new FailedFile(file.getFileName().toString(), absPath));
            // 重命名后创建新的默认文件
            saveCurrencyData(playerName, type, getInitialQuantity(type));
        }
        // Reached on the empty-value path and after recovery, so a damaged file yields the
        // starting amount, for example 0 when the config lists none.
        return getInitialQuantity(type);
    }

    private void parseArray(JsonObject root, String key, Map<CurrencyType, Long> target) {
        JsonArray array = root.getAsJsonArray(key);
        // getAsJsonArray gives null for an absent key, so any of the three arrays may be omitted.
        if (array == null) return;

        // Each element is an object mapping currency ids to amount strings, such as an id paired
        // with "500". Ids that fromId does not recognize are ignored, and a repeated id keeps the
        // last value read.
        for (JsonElement element : array) {
            JsonObject entry = element.getAsJsonObject();
            for (Map.Entry<String, JsonElement> pair : entry.entrySet()) {
                CurrencyType type = CurrencyType.fromId(pair.getKey());
                if (type != null) {
                    target.put(type, Long.parseLong(pair.getValue().getAsString()));
                }
            }
        }
    }

    public long getInitialQuantity(CurrencyType type) {
        return initialQuantity.getOrDefault(type, 0L);
    }

    public long getMax(CurrencyType type) {
        return max.getOrDefault(type, Long.MAX_VALUE);
    }

    public long getMin(CurrencyType type) {
        return min.getOrDefault(type, 0L);
    }

    public synchronized long getBalance(String playerName, CurrencyType type) {
        Map<CurrencyType, Long> balances = playerBalances.get(playerName);
        if (balances == null) {
            balances = new HashMap<>();
            playerBalances.put(playerName, balances);
        }
        // Disk is read only on the first lookup of a currency for a player; later calls return the
        // cached value even if the file changes.
        return balances.computeIfAbsent(type, t -> loadCurrencyData(playerName, t));
    }

    public synchronized void setBalance(String playerName, CurrencyType type, long amount) {
        // With min 0 and max 1000, an amount of 1500 stores 1000 and -20 stores 0. If min exceeds
        // max, min is stored, because the outer Math.max is applied last.
        long clamped = Math.max(getMin(type), Math.min(getMax(type), amount));
        Map<CurrencyType, Long> balances = playerBalances.computeIfAbsent(playerName, k -> new HashMap<>());
        balances.put(type, clamped);
        // Every change is written through to the player's file at once.
        saveCurrencyData(playerName, type, clamped);
    }

    public synchronized long addBalance(String playerName, CurrencyType type, long amount) {
        long current = getBalance(playerName, type);
        // Plain long addition: a sum past Long.MAX_VALUE wraps negative and is then clamped up to
        // the minimum.
        long newBalance = current + amount;
        setBalance(playerName, type, newBalance);
        // Returns the stored, clamped value: current 900 plus 300 with max 1000 returns 1000, not
        // 1200.
        return getBalance(playerName, type);
    }

    public long subtractBalance(String playerName, CurrencyType type, long amount) {
        // Negates the amount and reuses addBalance, so the same clamping holds and the result
        // never drops below getMin.
        return addBalance(playerName, type, -amount);
    }

    public boolean isValidCurrency(String id) {
        for (CurrencyType type : CurrencyType.values()) {
            if (type.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when any currency directory holds a file for the name; getBalance, by contrast, would
     * give an unknown name the starting amount.
     */
    private static boolean hasPlayerData(String playerName) {
        for (CurrencyType type : CurrencyType.values()) {
            Path dir = getInstance().getCurrencyDir(type);
            if (dir != null && Files.exists(dir.resolve(playerName + ".json"))) {
                return true;
            }
        }
        return false;
    }

    public static Component getHavocCoin() {
        // Reads the local client player, which is null when no world is loaded; the balance comes
        // from this process's own manager and files.
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return Component.translatable("deltaforce.economy.invalid_player");
        }
        return Component.literal(String.valueOf(getInstance().getBalance(player.getName().getString(), CurrencyType.HAVOC_COIN)));
    }

    public static Component getHavocCoin(String playerName) {
        // A name with no file in any currency gets the invalid-player text, and no cache entry is
        // created for it.
        if (!hasPlayerData(playerName)) {
            return Component.translatable("deltaforce.economy.invalid_player");
        }
        return Component.literal(String.valueOf(getInstance().getBalance(playerName, CurrencyType.HAVOC_COIN)));
    }

    public static Component getDeltaCoin() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return Component.translatable("deltaforce.economy.invalid_player");
        }
        return Component.literal(String.valueOf(getInstance().getBalance(player.getName().getString(), CurrencyType.DELTA_COIN)));
    }

    public static Component getDeltaCoin(String playerName) {
        if (!hasPlayerData(playerName)) {
            return Component.translatable("deltaforce.economy.invalid_player");
        }
        return Component.literal(String.valueOf(getInstance().getBalance(playerName, CurrencyType.DELTA_COIN)));
    }
}
