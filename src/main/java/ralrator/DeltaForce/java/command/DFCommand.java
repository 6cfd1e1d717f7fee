/*
 * Registers the mod's server commands with Brigadier: a /deltaforce root with economy, test, game
 * and hp branches, plus a /df alias. Each build method returns a literal subtree that register
 * attaches, and every branch is limited to player sources with permission level 1. Balance and
 * health changes go through EeconomyManager and DFGameManager and are announced with sendSuccess
 * broadcast to admins, while help and query replies go only to the sender. Player-name arguments
 * are plain words completed from OperatorManager.getPlayerNamesFromFiles(), so any single word is
 * accepted, not only listed names.
 */
package ralrator.DeltaForce.java.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import com.mojang.brigadier.tree.LiteralCommandNode;

import ralrator.DeltaForce.java.DeltaForce;
import ralrator.DeltaForce.java.Eeconomy.CurrencyType;
import ralrator.DeltaForce.java.Eeconomy.EeconomyManager;
import ralrator.DeltaForce.java.client.screen.StartGameScreen;
import ralrator.DeltaForce.java.dfgame.DFGameManager;
import ralrator.DeltaForce.java.operator.OperatorManager;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public class DFCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The node returned by register is kept so the /df alias can redirect to it.
        LiteralCommandNode<CommandSourceStack> deltaforceNode = dispatcher.register(
                Commands.literal("deltaforce")
                        .executes(ctx -> {
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.deltaforce.help"), false);
                            return 1;
                        })
                        .then(buildEconomy())
                        .then(buildTest())
                        .then(buildGame())
                        .then(buildHp())
        );

        // /df on its own runs its own executor and shows the fuller help text. /df followed by
        // arguments is redirected to the /deltaforce node, so /df economy ... behaves like
        // /deltaforce economy ....
        dispatcher.register(
                Commands.literal("df")
                        .executes(ctx -> {
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.deltaforce.fullhelp"), false);
                            return 1;
                        })
                        .redirect(deltaforceNode)
        );
    }

    /**
     * Builds one subtree per listed currency, keyed by the currency id. The requires check hides
     * the branch from console and command-block sources and rejects players below permission level
     * 1; test, game and hp use the same check.
     */
    private static LiteralArgumentBuilder<CommandSourceStack> buildEconomy() {
        return Commands.literal("economy")
                .requires(src -> src.isPlayer() && src.hasPermission(1))
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.deltaforce.economy.help"), false);
                    return 1;
                })
                .then(buildCurrency(CurrencyType.HAVOC_COIN))
                .then(buildCurrency(CurrencyType.DELTA_COIN));
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildCurrency(CurrencyType currencyType) {
        // An incomplete command (a currency alone, or add or take without arguments) only prints
        // the economy help.
        return Commands.literal(currencyType.getId())
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.deltaforce.economy.help"), false);
                    return 1;
                })
                .then(Commands.literal("add")
                        .executes(ctx -> {
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.deltaforce.economy.help"), false);
                            return 1;
                        })
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests(playerSuggester())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            // The amount argument's minimum of 1 makes Brigadier
                                            // reject zero and negative amounts before this
                                            // executor runs.
                                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                            // The balance is read back after adding, so the
                                            // message shows the resulting total.
                                            EeconomyManager.getInstance().addBalance(player, currencyType, amount);
                                            long newBalance = EeconomyManager.getInstance().getBalance(player, currencyType);
                                            // Passing true also broadcasts the change to other
                                            // admins, not only to the sender.
                                            ctx.getSource().sendSuccess(
                                                    () -> Component.translatable(
                                                            "command.deltaforce.economy.add",
                                                            player, amount, currencyType.getDisplayName(), newBalance
                                                    ), true);
                                            return 1;
                                        })
                                )
                        )
                )
                .then(Commands.literal("take")
                        .executes(ctx -> {
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.deltaforce.economy.help"), false);
                            return 1;
                        })
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests(playerSuggester())
                                .then(Commands.argument("amount", IntegerArgumentType.integer(1))
                                        .executes(ctx -> {
                                            String player = StringArgumentType.getString(ctx, "player");
                                            int amount = IntegerArgumentType.getInteger(ctx, "amount");
                                            // subtractBalance returns the balance after the
                                            // change, so no separate read is needed.
                                            long newBalance = EeconomyManager.getInstance().subtractBalance(player, currencyType, amount);
                                            ctx.getSource().sendSuccess(
                                                    () -> Component.translatable(
                                                            "command.deltaforce.economy.take",
                                                            player, amount, currencyType.getDisplayName(), newBalance
                                                    ), true);
                                            return 1;
                                        })
                                )
                        )
                );
    }

    private static SuggestionProvider<CommandSourceStack> playerSuggester() {
        return (ctx, builder) -> {
            // Names are fetched from OperatorManager again on every suggestion request.
            for (String name : OperatorManager.getPlayerNamesFromFiles()) {
                builder.suggest(name);
            }
            return builder.buildFuture();
        };
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildTest() {
        return Commands.literal("test")
                .requires(src -> src.isPlayer() && src.hasPermission(1))
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(
                            () -> Component.translatable("command.deltaforce.test.help"), false);
                    return 1;
                })
                .then(Commands.argument("variable", StringArgumentType.word())
                        .suggests(variableSuggester())
                        .executes(ctx -> {
                            // With only a variable, the value comes from the no-argument getters;
                            // adding a player argument resolves it for that name instead.
                            String variable = StringArgumentType.getString(ctx, "variable");
                            ctx.getSource().sendSuccess(
                                    () -> Component.translatable("command.deltaforce.test.output", variable, resolveVariable(variable)), false);
                            return 1;
                        })
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests(playerSuggester())
                                .executes(ctx -> {
                                    String variable = StringArgumentType.getString(ctx, "variable");
                                    String player = StringArgumentType.getString(ctx, "player");
                                    ctx.getSource().sendSuccess(
                                            () -> Component.translatable("command.deltaforce.test.output", variable, resolveVariable(variable, player)), false);
                                    return 1;
                                })
                        )
                );
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildGame() {
        return Commands.literal("game")
                .requires(src -> src.isPlayer() && src.hasPermission(1))
                .executes(ctx -> {
                    // Bare /df game reports the current flag from DeltaForce, using literal text
                    // with section-sign colour codes rather than translation keys.
                    ctx.getSource().sendSuccess(
                            () -> Component.literal("§e=== DFGAME 状态 ===\n"
                                    + "§6/df game t (启用) / /df game f (禁用)\n"
                                    + "当前状态: " + (DeltaForce.isDFGameEnabled() ? "§aTrue" : "§cFalse")), false);
                    return 1;
                })
                .then(Commands.literal("t")
                        .executes(ctx -> {
                            // t and f set the flag through DeltaForce.setDFGame and announce the
                            // change to admins.
                            DeltaForce.setDFGame(true);
                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("§aDFGAME 已启用"), true);
                            return 1;
                        })
                )
                .then(Commands.literal("f")
                        .executes(ctx -> {
                            DeltaForce.setDFGame(false);
                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("§cDFGAME 已禁用"), true);
                            return 1;
                        })
                );
    }

    private static LiteralArgumentBuilder<CommandSourceStack> buildHp() {
        return Commands.literal("hp")
                .requires(src -> src.isPlayer() && src.hasPermission(1))
                .executes(ctx -> {
                    ctx.getSource().sendSuccess(
                            () -> Component.literal("§e=== DFGAME 血量 ===\n"
                                    + "§6/df hp <血量> [玩家名]\n"
                                    + "血量范围: 0-100"), false);
                    return 1;
                })
                .then(Commands.argument("health", DoubleArgumentType.doubleArg(0.0, DFGameManager.MAX_HEALTH))
                        .executes(ctx -> {
                            // The argument type bounds health to 0..DFGameManager.MAX_HEALTH, so
                            // out-of-range values fail parsing before setHealth is reached.
                            double health = DoubleArgumentType.getDouble(ctx, "health");
                            // Without a player argument the executing player is the target; if
                            // there is no player, a failure is sent and the command returns 0
                            // instead of 1.
                            ServerPlayer player = ctx.getSource().getPlayer();
                            if (player == null) {
                                ctx.getSource().sendFailure(
                                        Component.literal("§c仅玩家可执行此命令"));
                                return 0;
                            }
                            String playerName = player.getName().getString();

                            DFGameManager.setHealth(playerName, health);

                            // Health is shown to two decimals, so 37.5 appears as 37.50.
                            ctx.getSource().sendSuccess(
                                    () -> Component.literal("§a已将 " + playerName + " 的血量设置为 " + String.format("%.2f", health)), true);
                            return 1;
                        })
                        .then(Commands.argument("player", StringArgumentType.word())
                                .suggests(playerSuggester())
                                .executes(ctx -> {
                                    double health = DoubleArgumentType.getDouble(ctx, "health");
                                    // The typed name goes straight to setHealth without being
                                    // matched against online players.
                                    String playerName = StringArgumentType.getString(ctx, "player");

                                    DFGameManager.setHealth(playerName, health);

                                    ctx.getSource().sendSuccess(
                                            () -> Component.literal("§a已将 " + playerName + " 的血量设置为 " + String.format("%.2f", health)), true);
                                    return 1;
                                })
                        )
                );
    }

    /**
     * Resolves a test variable with the no-argument getters. The name is first normalised by
     * parseVariableName, and an unparsable name and an unknown name both produce the same
     * invalid_variable message, quoting the text as typed.
     */
    private static Component resolveVariable(String variable) {
        String name = parseVariableName(variable);
        if (name == null) {
            return Component.translatable("command.deltaforce.test.invalid_variable", variable);
        }
        return switch (name) {
            case "operatortype" -> OperatorManager.getOperatorType();
            case "operatorname" -> OperatorManager.getOperatorName();
            case "havoc_coin" -> EeconomyManager.getHavocCoin();
            case "delta_coin" -> EeconomyManager.getDeltaCoin();
            case "online_friends" -> getOnlineFriends();
            default -> Component.translatable("command.deltaforce.test.invalid_variable", variable);
        };
    }

    /**
     * Same lookup as the one-argument form but with the per-player getters. online_friends has no
     * per-player form, so it returns the same count either way.
     */
    private static Component resolveVariable(String variable, String playerName) {
        String name = parseVariableName(variable);
        if (name == null) {
            return Component.translatable("command.deltaforce.test.invalid_variable", variable);
        }
        return switch (name) {
            case "operatortype" -> OperatorManager.getOperatorType(playerName);
            case "operatorname" -> OperatorManager.getOperatorName(playerName);
            case "havoc_coin" -> EeconomyManager.getHavocCoin(playerName);
            case "delta_coin" -> EeconomyManager.getDeltaCoin(playerName);
            case "online_friends" -> getOnlineFriends();
            default -> Component.translatable("command.deltaforce.test.invalid_variable", variable);
        };
    }

    // Accepts "name" or "deltaforce:name"; any other namespace or an empty name yields null
    private static String parseVariableName(String variable) {
        int colon = variable.indexOf(':');
        if (colon < 0) return variable;
        // Only the first colon splits, so deltaforce:a:b yields a:b, which no case in
        // resolveVariable matches.
        if (!"deltaforce".equals(variable.substring(0, colon))) return null;
        String name = variable.substring(colon + 1);
        return name.isEmpty() ? null : name;
    }

    /**
     * Reads the count from StartGameScreen and wraps it as literal text.
     */
    public static Component getOnlineFriends() {
        return Component.literal(String.valueOf(StartGameScreen.getOnlineFriendsCount()));
    }

    /**
     * Offers the same five names that resolveVariable accepts; both switches and this list must
     * change together when a variable is added.
     */
    private static SuggestionProvider<CommandSourceStack> variableSuggester() {
        return (ctx, builder) -> {
            builder.suggest("operatortype");
            builder.suggest("operatorname");
            builder.suggest("havoc_coin");
            builder.suggest("delta_coin");
            builder.suggest("online_friends");
            return builder.buildFuture();
        };
    }
}
