/*
 * Tests the /callevex command through the server's dispatcher as the console, an operator and a
 * guest: the listing, help, each player's glow choice, set, sneak, reset, reload and tab
 * completion. Before each test the config is reset and saved, so the file holds the defaults, and
 * the operator is opped. Results are read from the command's return value, the messages kept on
 * the source, the saved JSON and the last ChopRules in each player's sent packets.
 */
package com.callevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callevex.felling.FellingConfig;
import com.callevex.felling.PreviewChoice;
import com.callevex.felling.SneakMode;
import com.callevex.net.ChopRules;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CommandTest {
    private final MinecraftServer server = TestHost.SERVER;
    private final CommandSourceStack console = server.createCommandSourceStack();
    /**
     * JUnit builds a new instance for each test, so both players join afresh each time.
     */
    private final ServerPlayer operator = TestHost.join();
    private final ServerPlayer guest = TestHost.join();

    @BeforeEach
    void defaults() {
        FellingConfig.reset();
        // Saving makes the file match the defaults, so saved() starts from them.
        FellingConfig.save();
        server.getPlayerList().op(operator);
    }

    /**
     * Returns what the command returned: 0 when it was refused, otherwise its own result, such as
     * 8 for the console listing.
     */
    private int run(CommandSourceStack source, String line) {
        return server.getCommands().performPrefixedCommand(source, line);
    }

    private JsonObject saved() throws IOException {
        return JsonParser.parseString(Files.readString(FellingConfig.file())).getAsJsonObject();
    }

    /**
     * Parses the partial line as the source and returns the suggestions offered at its end, in the
     * order the dispatcher gives them.
     */
    private List<String> complete(CommandSourceStack source, String line) {
        CommandDispatcher<CommandSourceStack> dispatcher = server.getCommands().getDispatcher();
        return dispatcher.getCompletionSuggestions(dispatcher.parse(line, source)).join().getList();
    }

    /** The sneak mode in the last rules the player was sent. */
    private SneakMode rulesOf(ServerPlayer player) {
        for (int i = player.connection.sent.size() - 1; i >= 0; i--) {
            if (player.connection.sent.get(i) instanceof ChopRules rules) return rules.mode();
        }
        return null;
    }

    @Test
    void theListingNamesEachConsoleSettingWithItsValue() {
        assertEquals(8, run(console, "/callevex"));
        assertTrue(console.messages.contains("  speed  1.0  higher fells faster 2 is half the swings"));
        assertTrue(console.messages.contains("  dropAtCut  true  drops land at the cut, not where they grew"));
        // The console's listing leaves out minLogs and sneakMode.
        assertFalse(console.messages.stream().anyMatch(line -> line.contains("minLogs") || line.contains("sneakMode")));

        CommandSourceStack asGuest = guest.createCommandSourceStack();
        run(asGuest, "callevex");
        // A guest's listing includes the guest's own glow state.
        assertTrue(asGuest.messages.contains("  glow  off  your own felling outline"));
    }

    @Test
    void helpNamesTheCommandsSettingsAndSneakModes() {
        assertEquals(1, run(console, "callevex help"));
        assertTrue(console.messages.contains("  /callevex set <name> [value]  change one; no value puts it back"));
        assertTrue(console.messages.contains("  maxLeaves  most leaves one felling can take"));
        assertTrue(console.messages.contains("  enables  mine normally, sneak to chop"));
    }

    @Test
    void glowIsAPlayersOwnChoiceKeptInItsFile() throws IOException {
        CommandSourceStack asGuest = guest.createCommandSourceStack();
        // glow on records the guest's UUID in the choice file, and bare glow turns it off and
        // takes the UUID out.
        assertEquals(1, run(asGuest, "callevex glow on"));
        assertTrue(PreviewChoice.wants(guest));
        assertTrue(Files.readString(PreviewChoice.file()).contains(guest.getUUID().toString()));
        assertEquals(1, run(asGuest, "callevex glow"));
        assertFalse(Files.readString(PreviewChoice.file()).contains(guest.getUUID().toString()));

        // An unknown value is refused with the list of choices, and the console, having no player,
        // cannot change a glow.
        assertEquals(0, run(asGuest, "callevex glow maybe"));
        assertEquals("The outline can be: on, off", asGuest.messages.get(asGuest.messages.size() - 1));
        assertEquals(0, run(console, "callevex glow"));
        assertFalse(PreviewChoice.wants(guest));
    }

    @Test
    void setChangesOneSettingSavesItAndSendsTheRulesWhileBadValuesAndGuestsAreRefused() throws IOException {
        CommandSourceStack asOperator = operator.createCommandSourceStack();
        // Cleared so that rulesOf finds the rules this set sends.
        guest.connection.sent.clear();
        assertEquals(1, run(asOperator, "callevex set speed 2"));
        assertEquals(2.0f, saved().get("speed").getAsFloat());
        assertTrue(asOperator.messages.contains("speed 1.0 -> 2.0"));
        // The reply also spells out what the new speed means for trees, here 3 swings for a small
        // oak.
        assertTrue(asOperator.messages.contains("  small oak  3 swings"));
        assertEquals(SneakMode.DISABLES, rulesOf(guest));

        // Zero speed, a negative maxLogs, a non-boolean and an unknown name are each refused, as
        // is a guest, and the file keeps speed 2 and maxLogs 180.
        for (String refused : List.of("set speed 0", "set maxLogs -1", "set dropAtCut maybe", "set height 3")) {
            assertEquals(0, run(asOperator, "callevex " + refused), refused);
        }
        assertEquals(0, run(guest.createCommandSourceStack(), "callevex set speed 3"));
        assertEquals(2.0f, saved().get("speed").getAsFloat());
        assertEquals(180, saved().get("maxLogs").getAsInt());

        // The name matches despite its capital, and giving no value puts the default 1.0 back.
        assertEquals(1, run(asOperator, "callevex set Speed"));
        assertEquals(1.0f, saved().get("speed").getAsFloat());
    }

    @Test
    void sneakCyclesOrSetsTheModeForEveryPlayer() throws IOException {
        // Bare sneak moves DISABLES to ENABLES and sends the rules to each player.
        assertEquals(1, run(console, "callevex sneak"));
        assertEquals(SneakMode.ENABLES, FellingConfig.get().sneakMode);
        assertEquals(SneakMode.ENABLES, rulesOf(guest));
        assertEquals(SneakMode.ENABLES, rulesOf(operator));

        assertEquals(1, run(console, "callevex sneak ignored"));
        // A named mode is saved under its enum name.
        assertEquals("IGNORED", saved().get("sneakMode").getAsString());
        assertEquals(SneakMode.IGNORED, rulesOf(guest));
        // An unknown mode and a guest's command are both refused, and the mode stays IGNORED.
        assertEquals(0, run(console, "callevex sneak sideways"));
        assertEquals(0, run(guest.createCommandSourceStack(), "callevex sneak"));
        assertEquals(SneakMode.IGNORED, FellingConfig.get().sneakMode);
    }

    @Test
    void resetPutsEveryDefaultBackAndReloadRereadsTheEditedFile() throws IOException {
        run(console, "callevex set maxLogs 40");
        run(console, "callevex sneak");
        // reset undoes both the set and the sneak, saves maxLogs back at 180 and sends DISABLES
        // out.
        assertEquals(1, run(console, "callevex reset"));
        assertEquals(180, saved().get("maxLogs").getAsInt());
        assertEquals(SneakMode.DISABLES, rulesOf(guest));

        // A hand-edited file with only two fields; after reload the file also holds leafSpread at
        // 6, a field the edit left out.
        Files.writeString(FellingConfig.file(), "{\"maxLogs\": 50, \"sneakMode\": \"ENABLES\"}");
        assertEquals(1, run(console, "callevex reload"));
        assertEquals(50, FellingConfig.get().maxLogs);
        assertEquals(SneakMode.ENABLES, rulesOf(guest));
        assertEquals(6, saved().get("leafSpread").getAsInt());
    }

    @Test
    void completionsOfferNamesValuesAndModesToThoseWhoMayUseThem() {
        // Names complete by prefix, and a value slot offers default first, then the booleans or
        // the number 180.
        assertEquals(List.of("speed"), complete(console, "callevex set sp"));
        assertEquals(List.of("default", "true", "false"), complete(console, "callevex set dropAtCut "));
        assertEquals(List.of("default", "180"), complete(console, "callevex set maxLogs "));
        assertEquals(List.of("disables", "enables", "ignored"), complete(console, "callevex sneak "));
        assertEquals(List.of("on", "off"), complete(console, "callevex glow "));
        // A guest is offered only glow and help.
        assertEquals(List.of("glow", "help"), complete(guest.createCommandSourceStack(), "callevex "));
    }

    @Test
    void aJoiningPlayerIsSentTheRules() {
        FellingConfig.get().sneakMode = SneakMode.IGNORED;
        // The rules go out on join and carry whatever mode is live at that moment.
        assertEquals(SneakMode.IGNORED, rulesOf(TestHost.join()));
    }
}
