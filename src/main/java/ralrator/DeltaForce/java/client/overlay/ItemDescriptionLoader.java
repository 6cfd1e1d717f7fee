/*
 * Loads per-item description text from deltaforce:descriptions/<item path>.txt through the client
 * resource manager and caches it by item id string. An optional first line of the form
 * .tag(...df_age_N...) supplies an age tier, which is stored in a separate map. The remaining
 * lines are unescaped and joined with newlines. getTagAge depends on getDescription to fill both
 * caches, and clearCache empties both so that files are read again.
 */
package ralrator.DeltaForce.java.client.overlay;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.ItemStack;

public class ItemDescriptionLoader {

    /**
     * Maps item id to description. A null value is stored on purpose so a missing file is not read
     * again, which is why lookups use containsKey rather than a null check.
     */
    private static final Map<String, String> descriptionCache = new HashMap<>();
    /**
     * Holds an entry only for items whose file started with a parsable tag line.
     */
    private static final Map<String, Integer> tagCache = new HashMap<>(); 

    /**
     * 从资源包中读取物品描述（仅支持 .txt）
     */
    public static String getDescription(ItemStack itemStack) {
        if (itemStack.isEmpty()) {
            return null;
        }

        // The key is Item.toString(), and the file name is later derived from this same string.
        String itemId = itemStack.getItem().toString();

        if (descriptionCache.containsKey(itemId)) {
            return descriptionCache.get(itemId);
        }

        FileContent content = loadDescriptionFromFile(itemId);
        if (content != null) {
            descriptionCache.put(itemId, content.description);
            if (content.tagAge != null) {
                tagCache.put(itemId, content.tagAge);
            }
            return content.description;
        }

        // Missing or unreadable files are cached as null, so the resource lookup happens only once
        // per item until clearCache is called.
        descriptionCache.put(itemId, null);
        return null;
    }

    /**
     * 获取物品 .tag() 中的年龄标签
     */
    public static Integer getTagAge(ItemStack itemStack) {
        if (itemStack.isEmpty()) return null;
        String itemId = itemStack.getItem().toString();

        // Loading goes through getDescription so that both maps are filled together. Once an id is
        // in descriptionCache, its tagCache entry is final.
        if (!descriptionCache.containsKey(itemId)) {
            getDescription(itemStack);
        }

        return tagCache.get(itemId);
    }

    /**
     * 从 .txt 文件读取描述和 .tag
     */
    private static FileContent loadDescriptionFromFile(String itemId) {
        try {
            Minecraft mc = Minecraft.getInstance();
            // Example: "minecraft:stone" becomes "stone", giving
            // deltaforce:descriptions/stone.txt. The namespace is dropped, so ids from any
            // namespace resolve inside deltaforce.
            String itemName = itemId.contains(":") ? itemId.split(":")[1] : itemId;
            String resourcePath = "descriptions/" + itemName + ".txt";

            ResourceManager resourceManager = mc.getResourceManager();
            Optional<Resource> resourceOpt = resourceManager.getResource(
                    ResourceLocation.fromNamespaceAndPath("deltaforce", resourcePath)
            );

            if (resourceOpt.isPresent()) {
                Resource resource = resourceOpt.get();
                try (BufferedReader reader = new BufferedReader(
                        new InputStreamReader(resource.open(), StandardCharsets.UTF_8))) {

                    StringBuilder contentBuilder = new StringBuilder();
                    String line;
                    boolean firstLine = true;
                    Integer tagAge = null;

                    while ((line = reader.readLine()) != null) {
                        // Only the very first line is checked for a tag; a .tag( line anywhere
                        // else is kept as ordinary text.
                        if (firstLine) {
                            firstLine = false;
                            if (line.startsWith(".tag(")) {
                                tagAge = parseTagAge(line);
                                continue;
                            }
                        }

                        // Newlines are placed between lines, never after the last one.
                        if (contentBuilder.length() > 0) {
                            contentBuilder.append("\n");
                        }
                        // An escaped \n inside a single file line becomes a real newline, and the
                        // overlay's split on "\n" then counts it as a separate display line.
                        contentBuilder.append(processEscapeCharacters(line));
                    }

                    String result = contentBuilder.toString();
                    // Empty text with no tag counts as no file. A file with only a tag yields a
                    // null description but still caches its tier.
                    return result.isEmpty() && tagAge == null ? null : new FileContent(result.isEmpty() ? null : result, tagAge);
                }
            }
        } catch (Exception e) {
            // On any exception the method returns null, which getDescription caches as a missing
            // file.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * 解析 .tag(value)
     */
    private static Integer parseTagAge(String tagLine) {
        try {
            int startIndex = tagLine.indexOf("df_age_");
            if (startIndex == -1) return null;

            // Skips the 7 characters of "df_age_".
            startIndex += 7;
            // The number ends at a quote or, failing that, at a closing paren; for example
            // .tag("deltaforce:df_age_3") gives "3" and .tag(df_age_5) gives "5".
            int endIndex = tagLine.indexOf('\"', startIndex);
            if (endIndex == -1) endIndex = tagLine.indexOf(')', startIndex);
            if (endIndex == -1) return null;

            String ageStr = tagLine.substring(startIndex, endIndex).trim();
            // Non-numeric text throws NumberFormatException, which the catch turns into null.
            return Integer.parseInt(ageStr);
        } catch (Exception e) {
            System.err.println("Failed to parse tag age from: " + tagLine);
        }
        return null;
    }

    /**
     * 处理转义字符
     */
    private static String processEscapeCharacters(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }

        StringBuilder result = new StringBuilder();
        boolean escaped = false;

        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            if (escaped) {
                switch (c) {
                    case 'n': result.append('\n'); break;
                    case 't': result.append('\t'); break;
                    case '\\': result.append('\\'); break;
                    case '"': result.append('"'); break;
                    // Unknown escapes keep their backslash, so \q stays \q. A lone backslash at
                    // the end of a line is dropped, because the escaped flag is never consumed.
                    default: result.append('\\').append(c); break;
                }
                escaped = false;
            } else if (c == '\\') {
                escaped = true;
            } else {
                result.append(c);
            }
        }

        return result.toString();
    }

    public static void clearCache() {
        // Both maps are cleared together; because getTagAge checks descriptionCache first,
        // clearing only that one would leave stale tiers in use.
        descriptionCache.clear();
        tagCache.clear();
    }

    /**
     * Carries both results of one file read, so getDescription can fill both caches from a single
     * load.
     */
    private static class FileContent {
        String description;
        Integer tagAge;

        FileContent(String description, Integer tagAge) {
            this.description = description;
            this.tagAge = tagAge;
        }
    }
}
