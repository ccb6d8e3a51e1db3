/*
 * Tests the server side of felling with one shared level. A swing notches a log, sends the swings
 * left and wears the axe; the last swing clears the tree over later ticks; a sideways log, a
 * sparse build and a sneaking swing break as in vanilla. Further tests cover where the drops land,
 * what a felling leaves nearby, how half-cut trunks heal or are forgotten, waxing a cut, the
 * outline's lifetime and the chopped log's shape boxes. Tests change FellingConfig fields
 * directly, so the config is reset before each test.
 */
package com.callevex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.callevex.block.ChoppedLogBlock;
import com.callevex.block.ChoppedLogs;
import com.callevex.block.Pull;
import com.callevex.felling.FellPreview;
import com.callevex.felling.FellingConfig;
import com.callevex.felling.PreviewChoice;

import example.CalleVexExample;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.network.protocol.game.ClientboundSystemChatPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChoppingTest {
    /**
     * JUnit builds a new instance for each test, so each test joins a new player.
     */
    private final ServerLevel level = TestHost.level();
    private final ServerPlayer player = TestHost.join();

    @BeforeEach
    void defaults() {
        // Fields set by one test would otherwise carry over into the next.
        FellingConfig.reset();
    }

    /** An oak of six logs: five above the cut, so four swings fell it. */
    private BlockPos oak() {
        BlockPos base = TestHost.freshSpot();
        // The top log is at base y + 5 and the crown reaches y + 6.
        CalleVexExample.grow(level, base, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 6);
        return base;
    }

    /** An oak two logs wide, the second column east of the first. */
    private BlockPos wideOak() {
        BlockPos base = oak();
        // The new column at x + 1 replaces that column's leaves at y 4 and 5; below them grow had
        // left air.
        for (int y = 0; y < 6; y++) level.setBlock(base.offset(1, y, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        return base;
    }

    private ServerPlayer creative() {
        ServerPlayer builder = TestHost.join();
        builder.setGameMode(GameType.CREATIVE);
        return builder;
    }

    /**
     * Totals item counts by item name among the item entities standing in the given block; the
     * Map.of it is compared with matches in any order.
     */
    private Map<String, Integer> dropsAt(BlockPos pos) {
        Map<String, Integer> drops = new TreeMap<>();
        for (Entity entity : level.getEntities()) {
            if (entity instanceof ItemEntity item && item.blockPosition().equals(pos)) {
                drops.merge(item.getItem().getItem().toString(), item.getItem().getCount(), Integer::sum);
            }
        }
        return drops;
    }

    /**
     * Keeps the displays tagged FellPreview.TAG whose x is within one of the base, which takes in
     * both columns of a two-wide oak, x and x + 1.
     */
    private List<Display.BlockDisplay> outlinesOver(BlockPos base) {
        List<Display.BlockDisplay> outlines = new ArrayList<>();
        for (Entity entity : level.getEntities()) {
            if (entity instanceof Display.BlockDisplay display && display.getTags().contains(FellPreview.TAG)
                    && Math.abs(display.blockPosition().getX() - base.getX()) <= 1) outlines.add(display);
        }
        return outlines;
    }

    @Test
    void aSwingNotchesTheSliceSendsTheSwingsLeftAndWearsTheAxe() {
        BlockPos oak = wideOak();
        // Drops the events from growing the tree, so that index 0 below is the swing's first
        // event.
        level.events.clear();

        // Eleven logs above and beside the cut want eight swings.
        assertFalse(player.gameMode.destroyBlock(oak));

        // The struck log becomes the chopped form at stage 0, pulled east toward the second
        // column, which stays a plain log.
        BlockState cut = level.getBlockState(oak);
        assertSame(ChoppedLogs.forLog(Blocks.OAK_LOG), cut.getBlock());
        assertEquals(0, cut.getValue(ChoppedLogBlock.STAGE));
        assertEquals(Pull.EAST, cut.getValue(ChoppedLogBlock.PULL));
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), level.getBlockState(oak.offset(1, 0, 0)));
        // Eight swings are needed and one has landed, so seven are left.
        assertEquals(7, CalleVexExample.swingsLeft(player));
        assertEquals(1, player.getMainHandItem().getDamageValue());
        // The block particles come before the axe strip sound.
        assertTrue(level.events.get(0).startsWith("particles block of minecraft:oak_log"));
        assertTrue(level.events.get(1).startsWith("sound minecraft:item.axe.strip"));

        // The second swing on the same log, counted on the same slice, cuts deeper.
        assertFalse(player.gameMode.destroyBlock(oak));
        assertEquals(1, level.getBlockState(oak).getValue(ChoppedLogBlock.STAGE));
        assertEquals(6, CalleVexExample.swingsLeft(player));
    }

    @Test
    void theLastSwingFellsTheTreeBottomUpWithItsDropsAtTheCut() {
        BlockPos oak = oak();
        // The first three swings only notch and return false; the fourth returns true because it
        // fells the tree.
        for (int swing = 1; swing < 4; swing++) assertFalse(player.gameMode.destroyBlock(oak));
        assertTrue(player.gameMode.destroyBlock(oak));
        assertEquals(0, CalleVexExample.swingsLeft(player));

        // Eight blocks a tick, lowest first: the trunk's base goes while its top log still stands.
        TestHost.tick(1);
        assertTrue(level.getBlockState(oak.offset(0, 1, 0)).is(Blocks.AIR));
        assertTrue(level.getBlockState(oak.offset(0, 5, 0)).is(Blocks.OAK_LOG));
        // Ten more ticks, eleven in all, clear the crown's top at y + 6 and the corner leaf at (2,
        // 4, 2).
        TestHost.tick(10);
        assertTrue(level.getBlockState(oak.offset(0, 6, 0)).is(Blocks.AIR));
        assertTrue(level.getBlockState(oak.offset(2, 4, 2)).is(Blocks.AIR));
        // The chopped log drops the oak log it was, as do the five above it; leaves drop nothing.
        assertEquals(Map.of("minecraft:oak_log", 6), dropsAt(oak));

        // A creative player fells on the first swing.
        BlockPos second = oak();
        assertTrue(creative().gameMode.destroyBlock(second));
        // The same eleven ticks are enough for the creative felling to reach the top log.
        TestHost.tick(11);
        assertTrue(level.getBlockState(second.offset(0, 5, 0)).is(Blocks.AIR));
    }

    @Test
    void dropsLandWhereTheWoodStoodOrInStrippedFormWhenCutAtAStrippedLog() {
        // With dropAtCut off each block drops where it stood, so one log lies at y + 3 and nothing
        // lies at the cut.
        FellingConfig.get().dropAtCut = false;
        BlockPos oak = oak();
        assertTrue(creative().gameMode.destroyBlock(oak));
        TestHost.tick(11);
        assertEquals(Map.of("minecraft:oak_log", 1), dropsAt(oak.offset(0, 3, 0)));
        assertEquals(Map.of(), dropsAt(oak));

        FellingConfig.get().dropAtCut = true;
        // dropAtCut is back on, and the base is a stripped log when the tree is felled.
        BlockPos stripped = oak();
        level.setBlock(stripped, Blocks.STRIPPED_OAK_LOG.defaultBlockState(), 3);
        assertTrue(creative().gameMode.destroyBlock(stripped));
        TestHost.tick(11);
        // Only stripped oak logs lie at the cut, with no plain oak log among them.
        assertEquals(Map.of("minecraft:stripped_oak_log", 5), dropsAt(stripped));
    }

    @Test
    void aSidewaysLogABuildWithTooFewLeavesAndASneakingSwingBreakNormally() {
        BlockPos lying = TestHost.freshSpot();
        // A log lying along X is not treated as a trunk: the swing breaks it and it drops as in
        // vanilla.
        level.setBlock(lying, Blocks.OAK_LOG.defaultBlockState().setValue(RotatedPillarBlock.AXIS, Direction.Axis.X), 3);
        assertTrue(player.gameMode.destroyBlock(lying));
        assertEquals(Map.of("minecraft:oak_log", 1), dropsAt(lying));

        BlockPos post = TestHost.freshSpot();
        // A five-log post with only four leaves round its top breaks on the first swing, with no
        // felling.
        for (int y = 0; y < 5; y++) level.setBlock(post.offset(0, y, 0), Blocks.OAK_LOG.defaultBlockState(), 3);
        for (Direction side : List.of(Direction.UP, Direction.NORTH, Direction.SOUTH, Direction.EAST)) {
            level.setBlock(post.offset(0, 4, 0).relative(side), Blocks.OAK_LEAVES.defaultBlockState(), 3);
        }
        assertTrue(player.gameMode.destroyBlock(post));

        BlockPos oak = oak();
        // Under the default sneak mode a sneaking swing breaks the base normally, and the log
        // above stays because no felling runs.
        player.setShiftKeyDown(true);
        assertTrue(player.gameMode.destroyBlock(oak));
        TestHost.tick(11);
        assertTrue(level.getBlockState(oak.offset(0, 1, 0)).is(Blocks.OAK_LOG));
    }

    @Test
    void fellingLeavesTheNeighbourOtherWoodAndPlacedLeavesButTakesAStrandedBranch() {
        BlockPos oak = oak();
        // On lower ground, so its trunk reaches below the cut: another tree's, though it touches the crown.
        BlockPos neighbour = oak.offset(2, -1, 0);
        // The neighbour's logs run from y -1 to 5 with its top at y 5, so its crown shares the
        // felled oak's crown layers.
        CalleVexExample.grow(level, neighbour, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 7);
        // A loose oak log just above the crown, a birch log in the top crown layer, and persistent
        // leaves at x - 3, beyond the crown's reach of two.
        BlockPos branch = oak.offset(-1, 7, 0);
        BlockPos birch = oak.offset(0, 7, -2);
        BlockPos placed = oak.offset(-3, 5, 0);
        level.setBlock(branch, Blocks.OAK_LOG.defaultBlockState(), 3);
        level.setBlock(birch, Blocks.BIRCH_LOG.defaultBlockState(), 3);
        level.setBlock(placed, Blocks.OAK_LEAVES.defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);

        assertTrue(creative().gameMode.destroyBlock(oak));
        TestHost.tick(15);

        for (int y = 0; y < 7; y++) assertTrue(level.getBlockState(neighbour.offset(0, y, 0)).is(Blocks.OAK_LOG));
        // neighbour.offset(0, 7, 0) is oak.offset(2, 6, 0), a leaf in both crowns; grow gave it
        // distance 1 from the neighbour's top rather than 3 from the oak's, and it is kept.
        assertTrue(level.getBlockState(neighbour.offset(0, 7, 0)).is(Blocks.OAK_LEAVES));
        assertTrue(level.getBlockState(birch).is(Blocks.BIRCH_LOG));
        assertTrue(level.getBlockState(placed).is(Blocks.OAK_LEAVES));
        // The branch log is taken, and so is the oak's own leaf at x - 2.
        assertTrue(level.getBlockState(branch).is(Blocks.AIR));
        assertTrue(level.getBlockState(oak.offset(-2, 5, 0)).is(Blocks.AIR));
    }

    @Test
    void aHalfCutTrunkHealsAfterItsExpiryWhileOneWhoseCutIsGoneOrUnloadedIsForgotten() {
        // The cracks are recorded so the test can see them, and half-cut trunks expire after 150
        // ticks.
        FellingConfig.get().showCrackOverlay = true;
        FellingConfig.get().chopExpiryTicks = 150;
        BlockPos oak = wideOak();
        BlockPos gone = oak();
        BlockPos unloaded = oak();
        player.gameMode.destroyBlock(oak);
        player.gameMode.destroyBlock(gone);
        player.gameMode.destroyBlock(unloaded);
        // One trunk loses its cut block and the other has its chunk unloaded, both before the
        // expiry.
        level.removeBlock(gone, false);
        level.getChunkSource().unload(SectionPos.blockToSectionCoord(unloaded.getX()), SectionPos.blockToSectionCoord(unloaded.getZ()));
        // Each log of a slice cracks, not only the last one given the overlay.
        assertTrue(cracked(oak) && cracked(oak.offset(1, 0, 0)));
        assertTrue(cracked(gone));

        // At 100 ticks, short of the 150-tick expiry, the trunk with no cut has already lost its
        // crack while the real cut is still chopped.
        TestHost.tick(100);
        assertFalse(cracked(gone));
        assertInstanceOf(ChoppedLogBlock.class, level.getBlockState(oak).getBlock());

        // By 300 ticks the 150-tick expiry has passed, the cut has healed back to a plain oak log
        // and both logs of the slice have lost their cracks.
        TestHost.tick(200);
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), level.getBlockState(oak));
        assertFalse(cracked(oak) || cracked(oak.offset(1, 0, 0)));
        // Out of the loaded world the trunk is forgotten at expiry, its notch left as it was.
        assertFalse(cracked(unloaded));
        assertInstanceOf(ChoppedLogBlock.class, level.getBlockState(unloaded).getBlock());
    }

    /**
     * Looks through every inner map of level.cracks for the position, so a crack counts whatever
     * outer key it is filed under.
     */
    private boolean cracked(BlockPos pos) {
        return level.cracks.values().stream().anyMatch(byPos -> byPos.containsKey(pos));
    }

    @Test
    void sneakUsingAChoppedLogWithAnAxeKeepsTheCut() {
        FellingConfig.get().chopExpiryTicks = 150;
        BlockPos oak = oak();
        player.gameMode.destroyBlock(oak);
        player.setShiftKeyDown(true);
        level.events.clear();

        ItemStack axe = player.getMainHandItem();
        // With a log in hand rather than an axe, using the cut passes and does nothing.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Blocks.OAK_LOG.asItem()));
        assertEquals(InteractionResult.PASS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(oak)));
        player.setItemInHand(InteractionHand.MAIN_HAND, axe);
        assertEquals(InteractionResult.SUCCESS, player.gameMode.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(oak)));

        // The last packet sent is the confirmation; overlay true puts it on the action bar rather
        // than in chat.
        ClientboundSystemChatPacket said = (ClientboundSystemChatPacket) player.connection.sent.get(player.connection.sent.size() - 1);
        assertEquals("This cut will keep", said.content().getString());
        assertTrue(said.overlay());
        assertTrue(level.events.get(0).startsWith("particles wax_on"));
        assertTrue(level.events.get(1).startsWith("sound minecraft:item.honeycomb.wax_on"));

        // 300 ticks is twice the expiry, and the cut still stands.
        TestHost.tick(300);
        assertInstanceOf(ChoppedLogBlock.class, level.getBlockState(oak).getBlock());
    }

    @Test
    void theOutlineGlowsOverTheTreeFollowsEachNotchAndGoesSixtyTicksAfterTheLastSwing() {
        // Only this player asked for the outline, so another player's swing on another oak draws
        // none.
        PreviewChoice.set(player, true);
        BlockPos oak = wideOak();
        BlockPos unasked = wideOak();
        TestHost.join().gameMode.destroyBlock(unasked);
        assertEquals(0, outlinesOver(unasked).size());

        // Struck on the east column, the outline covers every other log.
        player.gameMode.destroyBlock(oak.offset(1, 0, 0));
        List<Display.BlockDisplay> outlines = outlinesOver(oak);
        // Two columns of six make twelve logs; leaving out the struck one gives eleven outlines.
        assertEquals(11, outlines.size());
        assertTrue(outlines.stream().allMatch(Entity::hasGlowingTag));

        // The west log, outlined, is notched by the next swing, and its outline follows.
        player.gameMode.destroyBlock(oak);
        // outlines was gathered before the second swing, so finding the west display in it shows
        // that the same entity now shows the notched block.
        Display.BlockDisplay west = outlines.stream().filter(d -> d.blockPosition().equals(oak)).findFirst().orElseThrow();
        assertEquals(level.getBlockState(oak), west.getBlockState());
        assertInstanceOf(ChoppedLogBlock.class, west.getBlockState().getBlock());

        // The outline lasts through tick 59 after the last swing and is gone at tick 60.
        TestHost.tick(59);
        assertEquals(11, outlinesOver(oak).size());
        TestHost.tick(1);
        assertEquals(0, outlinesOver(oak).size());
    }

    @Test
    void aChoppedLogsShapeFollowsItsStageAndPullAndTurnsWithIt() {
        // A stage-3 chopped oak log pulled north; the other cases below change one property of it.
        BlockState north = ChoppedLogs.forLog(Blocks.OAK_LOG).defaultBlockState()
                .setValue(ChoppedLogBlock.STAGE, 3).setValue(ChoppedLogBlock.PULL, Pull.NORTH);
        BlockPos at = TestHost.freshSpot();
        // shapes.json: stage 3 of the north pull keeps the wood from z 0 to 9 sixteenths in the notch.
        assertEquals(List.of(0.0, 6 / 16.0, 0.0, 1.0, 10 / 16.0, 9 / 16.0), boxes(north, at).get(1));
        // A quarter turn takes it east: the wood kept lies from x 7 sixteenths to the east face.
        assertEquals(List.of(7 / 16.0, 6 / 16.0, 0.0, 1.0, 10 / 16.0, 1.0),
                boxes(north.setValue(ChoppedLogBlock.PULL, Pull.EAST), at).get(1));
        // Stage 0 with no pull gives a box inset one sixteenth on all four sides, 1 to 15
        // sixteenths in x and z.
        assertEquals(List.of(1 / 16.0, 6 / 16.0, 1 / 16.0, 15 / 16.0, 10 / 16.0, 15 / 16.0),
                boxes(north.setValue(ChoppedLogBlock.STAGE, 0).setValue(ChoppedLogBlock.PULL, Pull.NONE), at).get(1));
    }

    /**
     * Collects each box of the shape as x0, y0, z0, x1, y1, z1 in the order forAllBoxes gives
     * them; the tests read the second box, the one spanning y 6 to 10 sixteenths.
     */
    private List<List<Double>> boxes(BlockState state, BlockPos at) {
        List<List<Double>> boxes = new ArrayList<>();
        state.getShape(level, at).forAllBoxes((x0, y0, z0, x1, y1, z1) -> boxes.add(List.of(x0, y0, z0, x1, y1, z1)));
        return boxes;
    }
}
