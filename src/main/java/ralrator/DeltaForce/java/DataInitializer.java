/*
 * Prepares a world's mod data folder and wires the economy and operator managers to it. init
 * resolves the folder under the save path and seeds it from bundled defaults only when the folder
 * is absent. It then loads the economy config, recopying the default if a ".no" marker is present
 * and the config is gone. Finally it points each currency and the operator player data at their
 * subdirectories.
 */
package ralrator.DeltaForce.java;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;

import ralrator.DeltaForce.java.Eeconomy.CurrencyType;
import ralrator.DeltaForce.java.Eeconomy.EeconomyManager;
import ralrator.DeltaForce.java.operator.OperatorManager;

/**
 * 管理 DeltaForce 模组的数据目录初始化。
 * 所有模组存档数据位于存档根目录的 .RALRATOR_ALL_MODDATA/deltaforce/ 文件夹中。
 */
public class DataInitializer {

    /**
     * The leading slash makes getResourceAsStream look the resource up from the classpath root,
     * not from this class's package.
     */
    private static final String MOD_DATA_ROOT = "/.RALRATOR_ALL_MODDATA/deltaforce";
    /**
     * No leading slash here, so resolve keeps the folder inside the save path instead of treating
     * it as absolute.
     */
    private static final String WORLD_DATA_ROOT = ".RALRATOR_ALL_MODDATA/deltaforce";

    private static final List<String> DIRS = List.of(
            "economy",
            "economy/delta_coin",
            "economy/havoc_coin",
            "operator",
            "operator/all_operator",
            "operator/player_data"
    );

    private static final List<String> FILES = List.of(
            "economy/manager.json"
    );

    public static void init(Path worldSavePath) {
        Path dataFolder = worldSavePath.resolve(WORLD_DATA_ROOT);
        // An existing folder is left as it is, even if some of its subdirectories are missing.
        if (Files.notExists(dataFolder)) {
            copyDefaultData(dataFolder);
        }
        loadEeconomyConfig(dataFolder);
    }

    private static void loadEeconomyConfig(Path dataFolder) {
        Path configPath = dataFolder.resolve("economy/manager.json");

        // 先尝试加载已有配置
        EeconomyManager.getInstance().loadConfig(configPath);

        // 检查 .no 文件，如果存在且配置文件不存在则重新复制
        Path noPath = configPath.resolveSibling(configPath.getFileName() + ".no");
        // For example, economy/manager.json gives the marker economy/manager.json.no, and only
        // that marker with no config triggers a fresh copy and reload.
        if (Files.exists(noPath) && Files.notExists(configPath)) {
            copySingleFile("economy/manager.json", dataFolder);
            EeconomyManager.getInstance().loadConfig(configPath);
        }

        // These directories are set after the config has loaded.
        EeconomyManager.getInstance().setCurrencyDir(CurrencyType.HAVOC_COIN, dataFolder.resolve("economy/havoc_coin"));
        EeconomyManager.getInstance().setCurrencyDir(CurrencyType.DELTA_COIN, dataFolder.resolve("economy/delta_coin"));
        OperatorManager.setPlayerDataDir(dataFolder.resolve("operator/player_data"));
    }

    private static void copySingleFile(String relativePath, Path dataFolder) {
        // Backslashes become forward slashes because classpath resource names use '/'.
        String resourcePath = MOD_DATA_ROOT + "/" + relativePath.replace("\\", "/");
        try (InputStream is = DataInitializer.class.getResourceAsStream(resourcePath)) {
            // If the resource is not bundled, nothing is copied and no error is raised.
            if (is != null) {
                Path target = dataFolder.resolve(relativePath);
                Files.createDirectories(target.getParent());
                Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (IOException e) {
            // The IOException is wrapped as unchecked, so init fails.
            throw new RuntimeException("无法复制模组默认文件: " + relativePath, e);
        }
    }

    private static void copyDefaultData(Path dataFolder) {
        try {
            for (String dir : DIRS) {
                Files.createDirectories(dataFolder.resolve(dir));
            }

            for (String file : FILES) {
                String resourcePath = MOD_DATA_ROOT + "/" + file.replace("\\", "/");
                try (InputStream is = DataInitializer.class.getResourceAsStream(resourcePath)) {
                    if (is != null) {
                        Path target = dataFolder.resolve(file);
                        Files.createDirectories(target.getParent());
                        Files.copy(is, target, StandardCopyOption.REPLACE_EXISTING);
                    }
                }
            }
        } catch (IOException e) {
            throw new RuntimeException("无法复制模组默认数据到世界文件夹: " + dataFolder, e);
        }
    }
}
