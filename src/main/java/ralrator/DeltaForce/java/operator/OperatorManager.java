/*
 * Registers the fixed set of operators, grouped by type, and stores each player's chosen operator
 * id in a per-player JSON file under a directory set at runtime. Every per-player lookup reads
 * that file again, so no selection is cached in memory. Until setPlayerDataDir is called, saves
 * are skipped and loads return null. The overloads without a player name resolve the client's
 * local player, and when there is none they return a no_operator message, null or false.
 */
package ralrator.DeltaForce.java.operator;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.mojang.logging.LogUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import ralrator.DeltaForce.java.operator.assault.DWolf;
import ralrator.DeltaForce.java.operator.assault.Gale;
import ralrator.DeltaForce.java.operator.assault.Nameless;
import ralrator.DeltaForce.java.operator.assault.Vyron;
import ralrator.DeltaForce.java.operator.engineer.Bit;
import ralrator.DeltaForce.java.operator.engineer.DeepBlue;
import ralrator.DeltaForce.java.operator.engineer.NTWO;
import ralrator.DeltaForce.java.operator.engineer.Shepherd;
import ralrator.DeltaForce.java.operator.engineer.Uluru;
import ralrator.DeltaForce.java.operator.recon.Echo;
import ralrator.DeltaForce.java.operator.recon.HackClaw;
import ralrator.DeltaForce.java.operator.recon.Luna;
import ralrator.DeltaForce.java.operator.recon.SilverWing;
import ralrator.DeltaForce.java.operator.support.Disc;
import ralrator.DeltaForce.java.operator.support.Gu;
import ralrator.DeltaForce.java.operator.support.Stinger;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

import org.slf4j.Logger;

public final class OperatorManager {

    // 预定义干员列表（按类型分组）
    private static final List<Operator> ASSAULT = List.of(
            new DWolf(),
            new Vyron(),
            new Nameless(),
            new Gale());

    private static final List<Operator> SUPPORT = List.of(
            new Stinger(),
            new Gu(),
            new Disc());

    private static final List<Operator> ENGINEER = List.of(
            new Shepherd(),
            new Uluru(),
            new DeepBlue(),
            new Bit(),
            new NTWO());

    private static final List<Operator> RECON = List.of(
            new Luna(),
            new HackClaw(),
            new SilverWing(),
            new Echo());

    /**
     * Joins the groups in assault, support, engineer, recon order. getOperator returns the first
     * match in this order, so a duplicated id would resolve to the earlier entry.
     */
    private static final List<Operator> ALL_OPERATORS = Stream.of(
            ASSAULT, SUPPORT, ENGINEER, RECON)
            .flatMap(List::stream)
            .toList();

    // 玩家数据存储目录
    private static Path playerDataDir;

    private static final Logger LOGGER = LogUtils.getLogger();
    /**
     * initPlayerData writes this id without checking it against the registry, so if it matched no
     * operator, loads for a new player would return null.
     */
    private static final String DEFAULT_OPERATOR_ID = "stinger";

    private OperatorManager() {
    }

    // ==================== 干员查询 ====================
    // 根据类型获取干员列表
    public static List<Operator> getOperators(OperatorType type) {
        // The switch covers every enum constant, so no default is needed; a null type throws
        // NullPointerException.
        return switch (type) {
            case ASSAULT -> ASSAULT;
            case SUPPORT -> SUPPORT;
            case ENGINEER -> ENGINEER;
            case RECON -> RECON;
        };
    }

    public static List<Operator> getAllOperators() {
        return ALL_OPERATORS;
    }

    // 根据ID获取干员
    public static Operator getOperator(String id) {
        // Linear scan that returns null when nothing matches, which setOperator relies on to
        // reject unknown ids.
        for (Operator op : ALL_OPERATORS) {
            if (op.getId().equals(id)) {
                return op;
            }
        }
        return null;
    }

    // ==================== 玩家数据 ====================
    public static void setPlayerDataDir(Path dir) {
        playerDataDir = dir;
    }

    public static void initPlayerData(String playerName) {
        // Creates a file only for a player who has none yet, so an existing choice is never
        // overwritten.
        if (playerDataDir == null || hasOperatorData(playerName)) {
            return;
        }
        saveOperatorData(playerName, DEFAULT_OPERATOR_ID);
    }

    public static List<String> getPlayerNamesFromFiles() {
        Set<String> names = new LinkedHashSet<>();
        // A missing directory yields an empty list rather than an error.
        if (playerDataDir == null || !Files.exists(playerDataDir)) {
            return List.copyOf(names);
        }
        // Files.list must be closed, hence try-with-resources. replace strips every ".json"
        // occurrence, so "a.json.json" gives "a". The LinkedHashSet keeps listing order and drops
        // duplicates.
        try (Stream<Path> files = Files.list(playerDataDir)) {
            files.filter(path -> path.getFileName().toString().endsWith(".json"))
                    .map(path -> path.getFileName().toString().replace(".json", ""))
                    .forEach(names::add);
        } catch (IOException e) {
            // 读取失败时返回已收集到的名称
        }
        return List.copyOf(names);
    }

    private static void saveOperatorData(String playerName, String operatorId) {
        if (playerDataDir == null) {
            return;
        }
        try {
            // Creates the directory on first save. The file is rewritten whole with a single
            // operator_id field, and an IOException is only logged, so callers aren't told the
            // write failed.
            Files.createDirectories(playerDataDir);
            Path file = playerDataDir.resolve(playerName + ".json");
            JsonObject obj = new JsonObject();
            obj.addProperty("operator_id", operatorId);
            try (BufferedWriter writer = Files.newBufferedWriter(file)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(obj, writer);
            }
        } catch (IOException e) {
            LOGGER.error("[DF] 无法保存玩家干员数据: {}/{}.json", playerDataDir, playerName);
        }
    }

    private static boolean hasOperatorData(String playerName) {
        return playerDataDir != null && Files.exists(playerDataDir.resolve(playerName + ".json"));
    }

    private static Operator loadOperator(String playerName) {
        if (!hasOperatorData(playerName)) {
            return null;
        }
        Path file = playerDataDir.resolve(playerName + ".json");
        try (Reader reader = Files.newBufferedReader(file)) {
            // getAsJsonObject throws IllegalStateException for a non-object JSON value, which the
            // catch turns into a warning and null; an id not in the registry also ends as null.
            JsonObject obj = JsonParser.parseReader(reader).getAsJsonObject();
            if (obj.has("operator_id")) {
                return getOperator(obj.get("operator_id").getAsString());
            }
        } catch (IOException | JsonSyntaxException | IllegalStateException e) {
            LOGGER.warn("[DF] 读取玩家干员数据失败: {}/{}.json", playerDataDir, playerName);
        }
        return null;
    }

    // ==================== 当前玩家便捷方法 ====================
    public static Component getOperatorType() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            // With no local player, the no_operator message gets an empty name argument.
            return Component.translatable("deltaforce.operator.no_operator", "");
        }
        return getOperatorType(player.getName().getString());
    }

    public static Component getOperatorType(String playerName) {
        Operator op = loadOperator(playerName);
        if (op == null) {
            // A missing file, an unreadable file or an unknown id all land here, with the player
            // name as the message argument.
            return Component.translatable("deltaforce.operator.no_operator", playerName);
        }
        return Component.translatable(op.getType().getLocalizationKey());
    }

    public static Component getOperatorName() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return Component.translatable("deltaforce.operator.no_operator", "");
        }
        return getOperatorName(player.getName().getString());
    }

    public static Component getOperatorName(String playerName) {
        Operator op = loadOperator(playerName);
        if (op == null) {
            return Component.translatable("deltaforce.operator.no_operator", playerName);
        }
        return op.getDisplayName();
    }

    public static String getCurrentOperatorId() {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return null;
        }
        return getOperatorId(player.getName().getString());
    }

    public static String getOperatorId(String playerName) {
        Operator op = loadOperator(playerName);
        return op == null ? null : op.getId();
    }

    public static boolean setCurrentOperator(String operatorId) {
        LocalPlayer player = Minecraft.getInstance().player;
        if (player == null) {
            return false;
        }
        return setOperator(player.getName().getString(), operatorId);
    }

    public static boolean setOperator(String playerName, String operatorId) {
        // Unknown ids are rejected before writing, but a true result doesn't prove the save
        // succeeded, since saveOperatorData swallows IO errors.
        if (getOperator(operatorId) == null) {
            return false;
        }
        saveOperatorData(playerName, operatorId);
        return true;
    }
}
