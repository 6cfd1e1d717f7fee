/*
 * Enumerates the four operator classes, each with a lowercase id for storage and a translation key
 * for display; fromId maps a stored id back to its constant.
 */
package ralrator.DeltaForce.java.operator;

import net.minecraft.network.chat.Component;

public enum OperatorType {

    ASSAULT("assault", "operator.deltaforce.assault"),
    SUPPORT("support", "operator.deltaforce.support"),
    ENGINEER("engineer", "operator.deltaforce.engineer"),
    RECON("recon", "operator.deltaforce.recon");

    private final String id; // 干员类型ID，用于持久化和代码匹配
    private final String localizationKey; // 干员类型名称在语言文件中的键值

    OperatorType(String id, String localizationKey) {
        this.id = id;
        this.localizationKey = localizationKey;
    }

    public String getId() {
        return this.id;
    }

    public String getLocalizationKey() {
        return this.localizationKey;
    }

    // 获取本地化显示名称
    public Component getDisplayName() {
        return Component.translatable(this.localizationKey);
    }

    // 根据ID获取干员类型
    public static OperatorType fromId(String id) {
        // Linear scan over values(); an unknown or null id returns null instead of throwing as
        // valueOf would.
        for (OperatorType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null; // 未找到匹配的干员类型
    }
}
