/*
 * Tests the client side of felling: the HUD swing counter, which goes when the tree falls, when it
 * goes stale or when the client leaves; the client learning the sneak mode the server sends; and
 * the mixin's choice to keep a log standing. Before each test the config is reset, the client
 * connects as the player and the rules are sent; afterwards the client disconnects if it is still
 * connected. The mixin handler is called through reflection with a callback, as Mixin would call
 * it at the head of destroyBlock.
 */
package com.callevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callevex.client.ClientChopRules;
import com.callevex.felling.FellingConfig;
import com.callevex.felling.SneakMode;
import com.callevex.mixin.MultiPlayerGameModeMixin;
import com.callevex.net.ChopRules;

import example.CalleVexExample;

import java.lang.reflect.Method;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RotatedPillarBlock;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

class ClientTest {
    private final ServerLevel level = TestHost.level();
    private final ServerPlayer player = TestHost.join();
    private final Minecraft client = Minecraft.getInstance();

    @BeforeEach
    void connect() {
        FellingConfig.reset();
        client.connect(player);
        // The player joined when the instance was built, before the client connected, so the rules
        // are sent again now.
        ChopRules.sendTo(player);
    }

    @AfterEach
    void leave() {
        // Some tests disconnect and reconnect themselves, so this runs only when a connection is
        // open.
        if (client.getConnection() != null) client.disconnect();
    }

    private BlockPos oak() {
        BlockPos base = TestHost.freshSpot();
        CalleVexExample.grow(level, base, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        return base;
    }

    private List<GuiGraphicsExtractor.Text> hud() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics.drawn();
    }

    @Test
    void aSwingDrawsTheSwingsLeftAtHalfSizeBesideTheCrosshairUntilItGoesStale() throws InterruptedException {
        player.gameMode.destroyBlock(oak());
        // A six-log oak needs four swings, so one leaves 3, drawn at half scale at 166, 110, just
        // off the 160, 120 centre.
        assertEquals(List.of(new GuiGraphicsExtractor.Text("3", 166, 110, 0.5f, 0xFFDCC8A0)), hud());
        // No ticks run while the thread sleeps, so the counter goes stale by wall time.
        Thread.sleep(2600);
        assertEquals(List.of(), hud());
    }

    @Test
    void theCounterGoesWithTheFallAndOnLeaving() {
        BlockPos oak = oak();
        // Three swings leave 1; the fourth fells the tree and the counter goes at once.
        for (int swing = 0; swing < 3; swing++) player.gameMode.destroyBlock(oak);
        assertEquals("1", hud().get(0).text());
        player.gameMode.destroyBlock(oak);
        assertEquals(List.of(), hud());

        // A fresh swing puts a count up, and leaving and rejoining clears it.
        player.gameMode.destroyBlock(oak());
        client.disconnect();
        client.connect(player);
        assertEquals(List.of(), hud());
    }

    @Test
    void theClientPredictsWithTheServersSneakMode() {
        // Bare sneak moves the mode on from the default DISABLES to ENABLES, and the client hears
        // of it.
        TestHost.SERVER.getCommands().performPrefixedCommand(TestHost.SERVER.createCommandSourceStack(), "callevex sneak");
        assertEquals(SneakMode.ENABLES, ClientChopRules.sneakMode());
        // A rules packet sent straight to the player changes the client's mode as well.
        ServerPlayNetworking.send(player, new ChopRules(7));
        assertEquals(SneakMode.DISABLES, ClientChopRules.sneakMode());
    }

    /** Runs the mixin's handler as Mixin would at the head of destroyBlock, and says whether it kept the log. */
    private boolean keptStanding(BlockPos pos) throws ReflectiveOperationException {
        Method handler = MultiPlayerGameModeMixin.class.getDeclaredMethod("callevex$keepChoppedLogStanding",
                BlockPos.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        CallbackInfoReturnable<Boolean> info = new CallbackInfoReturnable<>("destroyBlock", true);
        handler.invoke(new MultiPlayerGameModeMixin(), pos, info);
        // The callback is cancellable, and setReturnValue cancels it, so a kept log shows as
        // cancelled with false.
        return info.isCancelled() && !info.getReturnValue();
    }

    @Test
    void theMixinKeepsAnUprightLogStandingOnlyWhenTheServerWillChopIt() throws ReflectiveOperationException {
        BlockPos oak = oak();
        assertTrue(keptStanding(oak));

        BlockPos lying = TestHost.freshSpot();
        level.setBlock(lying, Blocks.OAK_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.Z), 3);
        // A log lying along Z is not kept, and neither is the grass block under the oak.
        assertFalse(keptStanding(lying));
        assertFalse(keptStanding(oak.offset(0, -1, 0)));

        // A sneaking player under the default mode, or a creative player, breaks the log normally,
        // so it is not kept.
        player.setShiftKeyDown(true);
        assertFalse(keptStanding(oak));
        player.setShiftKeyDown(false);
        player.setGameMode(GameType.CREATIVE);
        assertFalse(keptStanding(oak));
    }
}
