/*
 * Lists two currencies, each with a string id. The id also builds the translation key, so
 * HAVOC_COIN shows currency.deltaforce.havoc_coin, and fromId matches ids exactly and
 * case-sensitively.
 */
package ralrator.DeltaForce.java.Eeconomy;

import net.minecraft.network.chat.Component;

public enum CurrencyType {

    HAVOC_COIN("havoc_coin"),
    DELTA_COIN("delta_coin");

    private final String id; // 货币ID，用于持久化和命令

    CurrencyType(String id) {
        this.id = id;
    }

    public String getId() {
        return this.id;
    }

    // 获取本地化显示名称
    public Component getDisplayName() {
        return Component.translatable("currency.deltaforce." + this.id);
    }

    // 根据ID获取货币类型
    public static CurrencyType fromId(String id) {
        for (CurrencyType type : values()) {
            if (type.id.equals(id)) {
                return type;
            }
        }
        return null; // 未找到匹配的货币类型
    }
}
