/*
 * Builds the /callevex Brigadier command tree and runs each branch against the live settings from
 * FellingConfig.get(). Settings are found by reflection through dials(), so any public
 * FellingSettings field whose Explain annotation has console set to true is listed, completed,
 * explained and settable without further wiring here. Every path that changes server settings
 * (set, sneak, reset, reload) ends in apply, which saves the file and then sends the rules to all
 * connected clients. The glow branch only changes the calling player's own PreviewChoice and does
 * neither.
 */
package com.callevex.command;

import com.callevex.felling.ChopCurve;
import com.callevex.felling.Explain;
import com.callevex.felling.FellPreview;
import com.callevex.felling.FellingConfig;
import com.callevex.felling.FellingSettings;
import com.callevex.felling.PreviewChoice;
import com.callevex.felling.SneakMode;
import com.callevex.net.ChopRules;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/**
 * /callevex. Listing, help and the felling outline are open to everyone; changing
 * settings, the sneak mode, resetting and reloading are for operators.
 */
public final class CalleVexCommand {

    /** Sample tree sizes in blocks, used to show what a speed means in swings. */
    private static final String[][] EXAMPLES = {
            {"small oak", "6"},
            {"large spruce", "40"},
            {"jungle giant", "124"},
    };

    /** Word every setting accepts to put itself back where it came from. */
    private static final String DEFAULT = "default";
    /**
     * Matched case-insensitively in glow and reused as the displayed word, so "ON" is accepted but
     * always shown back as "on".
     */
    private static final String ON = "on";
    private static final String OFF = "off";

    /**
     * Rebuilt from dials() on every request, so the completions always match the fields that set
     * can find.
     */
    private static final SuggestionProvider<CommandSourceStack> SETTING_NAMES =
            (context, builder) -> SharedSuggestionProvider.suggest(dials().stream().map(Field::getName).toList(), builder);

    /** Booleans complete to true/false, numbers to their current value; both also offer "default". */
    private static final SuggestionProvider<CommandSourceStack> SETTING_VALUES = (context, builder) -> {
        // Reads the setting word the player has already typed; find matches it case-insensitively,
        // and an unknown name yields no suggestions instead of an error.
        Field field = find(StringArgumentType.getString(context, "setting"));
        if (field == null) {
            return builder.buildFuture();
        }
        List<String> options = new ArrayList<>(List.of(DEFAULT));
        // A boolean offers default, true and false; any other type offers default plus its current
        // value, so a number field holding 3 suggests "default" and "3".
        if (field.getType() == boolean.class) {
            options.addAll(List.of("true", "false"));
        } else {
            options.add(read(field));
        }
        return SharedSuggestionProvider.suggest(options, builder);
    };

    private static final SuggestionProvider<CommandSourceStack> GLOW_STATES =
            (context, builder) -> SharedSuggestionProvider.suggest(List.of(ON, OFF), builder);

    /**
     * Offers each mode's modeName, which is the same name SneakMode.byName is given in setSneak.
     */
    private static final SuggestionProvider<CommandSourceStack> SNEAK_MODES =
            (context, builder) -> SharedSuggestionProvider.suggest(
                    Arrays.stream(SneakMode.values()).map(SneakMode::modeName).toList(), builder);

    private CalleVexCommand() {
    }

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // The bare command runs list; "set <name>" with no value passes DEFAULT to set, which puts
        // that one setting back to its default.
        dispatcher.register(Commands.literal("callevex")
                .executes(context -> list(context.getSource()))
                // Open to everyone.
                .then(Commands.literal("glow")
                        .executes(context -> glow(context.getSource(), null))
                        .then(Commands.argument("state", StringArgumentType.word())
                                .suggests(GLOW_STATES)
                                .executes(context -> glow(context.getSource(),
                                        StringArgumentType.getString(context, "state")))))
                .then(Commands.literal("help").executes(context -> help(context.getSource())))
                // Changes to the server's settings are for operators.
                .then(operatorsOnly(Commands.literal("set"))
                        .then(Commands.argument("setting", StringArgumentType.word())
                                .suggests(SETTING_NAMES)
                                .executes(context -> set(context, DEFAULT))
                                .then(Commands.argument("value", StringArgumentType.word())
                                        .suggests(SETTING_VALUES)
                                        .executes(context -> set(context,
                                                StringArgumentType.getString(context, "value"))))))
                .then(operatorsOnly(Commands.literal("sneak"))
                        .executes(context -> cycleSneak(context.getSource()))
                        .then(Commands.argument("mode", StringArgumentType.word())
                                .suggests(SNEAK_MODES)
                                .executes(CalleVexCommand::setSneak)))
                .then(operatorsOnly(Commands.literal("reset"))
                        .executes(context -> resetAll(context.getSource())))
                .then(operatorsOnly(Commands.literal("reload"))
                        .executes(context -> reload(context.getSource()))));
    }

    /** Limits a branch to operators. One line, kept here so none are forgotten. */
    private static LiteralArgumentBuilder<CommandSourceStack> operatorsOnly(
            LiteralArgumentBuilder<CommandSourceStack> branch) {
        // Brigadier checks requires both to show and to run a node, so sources below gamemaster
        // level neither see nor can use the branch or anything under it.
        return branch.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS));
    }

    /**
     * Turns the felling outline on or off for the player who asked, or flips it when
     * no state is given.
     */
    private static int glow(CommandSourceStack source, String state) {
        // getPlayer gives null for a source that is not a player, such as the server console.
        ServerPlayer player = source.getPlayer();
        if (player == null) {
            source.sendFailure(Component.literal("The outline belongs to a player, so this needs to be run as one."));
            return 0;
        }
        boolean wanted;
        if (state == null) {
            // With no word given, the stored choice is inverted, so on becomes off and off becomes
            // on.
            wanted = !PreviewChoice.wants(player);
        } else if (state.equalsIgnoreCase(ON)) {
            wanted = true;
        } else if (state.equalsIgnoreCase(OFF)) {
            wanted = false;
        } else {
            // Any word other than on or off is refused before anything is stored.
            source.sendFailure(Component.literal("The outline can be: " + ON + ", " + OFF));
            return 0;
        }
        // The choice is stored before hiding, and hide runs only when turning off, so an outline
        // already shown does not remain after the player opts out.
        PreviewChoice.set(player, wanted);
        if (!wanted) {
            FellPreview.hide(player);
        }
        // False for broadcast, because this personal choice is not relayed to other operators,
        // unlike the setting changes below, which pass true.
        source.sendSuccess(() -> Component.literal("Felling outline ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(wanted ? ON : OFF).withStyle(ChatFormatting.AQUA))
                .append(Component.literal(wanted ? " - the tree lights up while you chop it"
                                : " - no outline while you chop")
                        .withStyle(ChatFormatting.GRAY)), false);
        return 1;
    }

    /** Every console setting next to what it is set to right now. */
    private static int list(CommandSourceStack source) {
        heading(source, "CalleVex");
        for (Field field : dials()) {
            setting(source, field);
        }
        // Players also see their own outline choice.
        if (source.getPlayer() != null) {
            source.sendSuccess(() -> Component.literal("  glow").withStyle(ChatFormatting.WHITE)
                    .append(Component.literal("  " + (PreviewChoice.wants(source.getPlayer()) ? ON : OFF))
                            .withStyle(ChatFormatting.AQUA))
                    .append(Component.literal("  your own felling outline").withStyle(ChatFormatting.GRAY)), false);
        }
        note(source, "/callevex help  for what these do");
        // The command result is the number of console settings listed.
        return dials().size();
    }

    /** The full explanation: the mod in one line, the commands, every setting and sneak mode. */
    private static int help(CommandSourceStack source) {
        heading(source, "CalleVex");
        note(source, "Trees are chopped down, not mined.");

        heading(source, "Commands");
        usage(source, "/callevex", "what everything is set to");
        usage(source, "/callevex glow [" + ON + "|" + OFF + "]",
                "your own outline; no word flips it");
        heading(source, "Operators only");
        usage(source, "/callevex set <name> [value]", "change one; no value puts it back");
        usage(source, "/callevex sneak [mode]", "what sneaking does; no mode cycles");
        usage(source, "/callevex reset", "everything back to default");
        usage(source, "/callevex reload", "reread the file after editing it");

        heading(source, "Settings");
        for (Field field : dials()) {
            Explain explain = field.getAnnotation(Explain.class);
            usage(source, field.getName(), explain != null ? explain.value() : "");
        }

        heading(source, "Sneaking");
        for (SneakMode mode : SneakMode.values()) {
            usage(source, mode.modeName(), mode.explanation());
        }

        // Points to the config file for the settings that have no console flag.
        note(source, "Limits live in " + FellingConfig.file() + " and are best left alone.");
        return 1;
    }

    private static int set(CommandContext<CommandSourceStack> context, String value) {
        CommandSourceStack source = context.getSource();
        String name = StringArgumentType.getString(context, "setting");
        Field field = find(name);
        if (field == null) {
            source.sendFailure(Component.literal("No setting called " + name + ". /callevex help lists them."));
            return 0;
        }
        // Captured before writing so the change message can show both the old and the new value.
        String previous = read(field);
        // A rejected value leaves the field as it was, and nothing is saved or sent to clients.
        if (!write(field, value)) {
            source.sendFailure(Component.literal("'" + value + "' is not a valid "
                    + field.getType().getSimpleName() + " for " + name));
            return 0;
        }
        // Runs only after a successful write, so the file and the clients get the new value
        // together.
        apply(source);
        changed(source, name, previous, read(field));

        // For speed, show what the new value means for a few tree sizes.
        if (field.getName().equals("speed")) {
            for (String[] example : EXAMPLES) {
                int blocks = Integer.parseInt(example[1]);
                // Uses the value just stored: each sample block count goes through
                // ChopCurve.chopsFor with the current speed to give the swings figure.
                usage(source, example[0], ChopCurve.chopsFor(blocks, FellingConfig.get().speed) + " swings");
            }
        }
        return 1;
    }

    private static int cycleSneak(CommandSourceStack source) {
        // Moves the live setting to whatever next() returns after the current mode.
        return applySneak(source, FellingConfig.get().sneakMode.next());
    }

    private static int setSneak(CommandContext<CommandSourceStack> context) {
        CommandSourceStack source = context.getSource();
        // byName gives null for a word it does not know, which is refused with the three mode
        // names.
        SneakMode mode = SneakMode.byName(StringArgumentType.getString(context, "mode"));
        if (mode == null) {
            source.sendFailure(Component.literal("Sneaking can be: disables, enables, ignored"));
            return 0;
        }
        return applySneak(source, mode);
    }

    private static int applySneak(CommandSourceStack source, SneakMode mode) {
        // Written straight onto the live settings, then saved and broadcast like any other change.
        FellingConfig.get().sneakMode = mode;
        apply(source);
        source.sendSuccess(() -> Component.literal("Sneaking ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(mode.modeName()).withStyle(ChatFormatting.AQUA))
                .append(Component.literal(" - " + mode.explanation()).withStyle(ChatFormatting.GRAY)), true);
        return 1;
    }

    private static int resetAll(CommandSourceStack source) {
        // The defaults are saved to the file and sent to clients just as an edited value would be.
        FellingConfig.reset();
        apply(source);
        source.sendSuccess(() -> Component.literal("Everything back to default").withStyle(ChatFormatting.GRAY), true);
        return 1;
    }

    private static int reload(CommandSourceStack source) {
        // After rereading, apply saves the loaded values back to the file and sends them to every
        // client, so the clients' sneak mode matches the file.
        FellingConfig.load();
        apply(source);
        source.sendSuccess(() -> Component.literal("Reread " + FellingConfig.file()).withStyle(ChatFormatting.GRAY), true);
        return 1;
    }

    /** Saves the config and sends the rules to every connected client. */
    private static void apply(CommandSourceStack source) {
        // Saving comes first, so the file already holds the values that are about to be sent. On
        // clients, ClientChopRules.accept takes the mode from these rules and ChopPrediction then
        // predicts with it.
        FellingConfig.save();
        ChopRules.sendToAll(source.getServer());
    }

    private static void heading(CommandSourceStack source, String text) {
        source.sendSuccess(() -> Component.literal(text).withStyle(ChatFormatting.GOLD), false);
    }

    private static void note(CommandSourceStack source, String text) {
        source.sendSuccess(() -> Component.literal(text).withStyle(ChatFormatting.DARK_GRAY), false);
    }

    /** A name on the left, what it means on the right. */
    private static void usage(CommandSourceStack source, String command, String what) {
        // Two leading spaces indent each entry beneath the gold heading above it.
        source.sendSuccess(() -> Component.literal("  " + command).withStyle(ChatFormatting.WHITE)
                .append(Component.literal("  " + what).withStyle(ChatFormatting.GRAY)), false);
    }

    private static void setting(CommandSourceStack source, Field field) {
        Explain explain = field.getAnnotation(Explain.class);
        String what = explain != null ? explain.value() : "";
        source.sendSuccess(() -> Component.literal("  " + field.getName()).withStyle(ChatFormatting.WHITE)
                .append(Component.literal("  " + read(field)).withStyle(ChatFormatting.AQUA))
                .append(Component.literal("  " + what).withStyle(ChatFormatting.GRAY)), false);
    }

    private static void changed(CommandSourceStack source, String name, String from, String to) {
        // True for broadcast, so other operators are told about the change and who made it.
        source.sendSuccess(() -> Component.literal(name + " ").withStyle(ChatFormatting.GRAY)
                .append(Component.literal(from).withStyle(ChatFormatting.DARK_GRAY))
                .append(Component.literal(" -> ").withStyle(ChatFormatting.GRAY))
                .append(Component.literal(to).withStyle(ChatFormatting.AQUA)), true);
    }

    /** The settings marked for the console, except the sneak mode, which has its own command. */
    private static List<Field> dials() {
        // getFields returns only public fields, including inherited ones; fields without Explain,
        // or with console false, are left out, as is the SneakMode field, which the sneak branch
        // handles.
        List<Field> dials = new ArrayList<>();
        for (Field field : FellingSettings.class.getFields()) {
            Explain explain = field.getAnnotation(Explain.class);
            if (explain != null && explain.console() && field.getType() != SneakMode.class) {
                dials.add(field);
            }
        }
        return dials;
    }

    /**
     * A linear scan that returns the first field whose name matches ignoring case, or null when
     * none does.
     */
    private static Field find(String name) {
        for (Field field : dials()) {
            if (field.getName().equalsIgnoreCase(name)) {
                return field;
            }
        }
        return null;
    }

    private static String read(Field field) {
        try {
            // Reads from the live settings object; String.valueOf makes a boolean "true" or
            // "false" and a float such as "1.5".
            return String.valueOf(field.get(FellingConfig.get()));
        } catch (IllegalAccessException unreachable) {
            return "?";
        }
    }

    /** Parses and assigns one value, returning false for anything the field cannot hold. */
    private static boolean write(Field field, String value) {
        // Writes go to the live settings object only; saving and sending are left to apply.
        try {
            // "default" copies the value from a fresh set of settings.
            if (DEFAULT.equalsIgnoreCase(value)) {
                // Takes the value from a newly built FellingSettings, so "default" means whatever
                // that constructor and the field initialisers produce.
                field.set(FellingConfig.get(), field.get(new FellingSettings()));
                return true;
            }
            Class<?> type = field.getType();
            if (type == boolean.class) {
                // Boolean.parseBoolean turns any other word into false, so anything but true or
                // false (ignoring case) is refused here first.
                if (!value.equalsIgnoreCase("true") && !value.equalsIgnoreCase("false")) {
                    return false;
                }
                field.setBoolean(FellingConfig.get(), Boolean.parseBoolean(value));
                return true;
            }
            if (type == int.class) {
                // Text that is not a whole number, such as "2.5", throws NumberFormatException and
                // is caught below as false; negatives are refused and zero is allowed.
                int parsed = Integer.parseInt(value);
                if (parsed < 0) {
                    return false;
                }
                field.setInt(FellingConfig.get(), parsed);
                return true;
            }
            if (type == float.class) {
                float parsed = Float.parseFloat(value);
                // Zero, negatives, NaN and infinity are refused; "NaN" parses and slips past the
                // first test, since NaN compares false, so isFinite catches it. Forms such as
                // "1e3" pass as 1000.
                if (parsed <= 0 || !Float.isFinite(parsed)) {
                    return false;
                }
                field.setFloat(FellingConfig.get(), parsed);
                return true;
            }
            // Only boolean, int and float fields can be set here; any other type is refused.
            return false;
        } catch (IllegalAccessException | NumberFormatException rejected) {
            return false;
        }
    }
}
