/*
 * Abstract base for a playable operator. It holds a fixed id, a translation key, a class type and
 * optional nicknames, and turns the key into a translatable chat component on request. Subclasses
 * only pass constants to the constructor.
 */
package ralrator.DeltaForce.java.operator;

import java.util.List;

import net.minecraft.network.chat.Component;

public abstract class Operator {

    private final String id; // 干员ID，用于持久化和代码匹配
    private final String localizationKey; // 干员名称在语言文件中的键值
    private final OperatorType type; // 干员类型
    private final String[] nicknames;

    protected Operator(String id, String localizationKey, OperatorType type) {
        this(id, localizationKey, type, new String[0]);
    }

    protected Operator(String id, String localizationKey, OperatorType type, String... nicknames) {
        this.id = id;
        this.localizationKey = localizationKey;
        this.type = type;
        this.nicknames = nicknames;
    }

    public String getId() {
        return this.id;
    }

    public String getLocalizationKey() {
        return this.localizationKey;
    }

    public Component getDisplayName() {
        return Component.translatable(this.localizationKey);
    }

    public OperatorType getType() {
        return this.type;
    }

    public List<String> getNicknames() {
        // List.of copies the stored array into an unmodifiable list, so callers can't alter the
        // nicknames through it; it throws if any entry is null.
        return List.of(this.nicknames);
    }

}
