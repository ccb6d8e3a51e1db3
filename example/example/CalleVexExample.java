/*
 * Runs a scripted felling from start to finish. start runs every mod entrypoint and then builds
 * the server. main grows two oaks, joins a player holding an iron axe to both client and server,
 * and turns the felling outline on with the mod's command. It then swings at the oak's base until
 * no log is left there, printing after each swing the swings-left count from the player's sent
 * payloads, the glowing block displays, the axe's wear and what the HUD draws. Finally it tallies
 * the drops at the cut, checks the second tree, and runs three console commands, printing the
 * client's sneak mode after each.
 */
package example;

import com.callevex.client.ClientChopRules;
import com.callevex.net.ChopCountPayload;

import java.util.Map;
import java.util.TreeMap;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Does the host's part: loads the mod through fabric.mod.json's entrypoints, starts a stand-in
 * server, and has a player chop an oak down while the stand-in client watches.
 */
public final class CalleVexExample {
    /**
     * Holds only static methods, so it is never instantiated.
     */
    private CalleVexExample() {
    }

    public static void main(String[] args) {
        // start comes first so that every entrypoint has run before any tree is grown or command
        // run.
        MinecraftServer server = start();
        ServerLevel level = server.overworld();
        server.tickServer();

        BlockPos oak = new BlockPos(0, 64, 0);
        // An eight-log oak whose top log, and so the middle of its crown, is at y 71.
        grow(level, oak, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 8);
        // Six blocks east: this crown spans x 4 to 8 and the first spans x -2 to 2, so the two
        // never touch, and this tree shows that a felling leaves a separate tree standing.
        BlockPos other = new BlockPos(6, 64, 0);
        grow(level, other, Blocks.OAK_LOG, Blocks.OAK_LEAVES, 5);

        ServerPlayer alex = new ServerPlayer(server, level, "Alex");
        alex.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(Items.IRON_AXE));
        // The client is connected before the server places the player, so it is listening for
        // whatever the join sends.
        Minecraft.getInstance().connect(alex);
        server.getPlayerList().placeNewPlayer(alex);
        // The outline is turned on through the command, as a player would do it, so glowing
        // displays can appear once the swinging starts.
        run(server, alex.createCommandSourceStack(), "/callevex glow on");

        // Each pass is one swing at the base; the loop ends once the block there no longer carries
        // the logs tag.
        while (level.getBlockState(oak).is(BlockTags.LOGS)) {
            alex.gameMode.destroyBlock(oak);
            // Counts every block display in the level that has the glowing flag, which here means
            // the felling outline.
            long outlines = level.getEntities().stream().filter(e -> e instanceof Display.BlockDisplay d && d.hasGlowingTag()).count();
            // swingsLeft reads what the server sent and hud renders the client's HUD, so each line
            // shows both sides after the swing.
            System.out.printf("Swing: %d left, struck log now %s, %d logs outlined, axe worn %d, HUD %s%n",
                    swingsLeft(alex), level.getBlockState(oak), outlines,
                    alex.getMainHandItem().getDamageValue(), hud());
            server.tickServer();
        }
        // Extra ticks give the felling time to finish clearing the tree; a six-log oak in
        // ChoppingTest is gone after eleven.
        for (int tick = 0; tick < 20; tick++) server.tickServer();

        // Sums stack counts by item name over the item entities standing in the cut's block; the
        // TreeMap prints them in name order.
        Map<String, Integer> drops = new TreeMap<>();
        for (Entity entity : level.getEntities()) {
            if (entity instanceof ItemEntity item && item.blockPosition().equals(oak)) {
                drops.merge(item.getItem().getItem().toString(), item.getItem().getCount(), Integer::sum);
            }
        }
        // oak.offset(0, 7, 0) is the top log of the eight-log trunk.
        System.out.println("Oak felled; at the cut lie " + drops + "; the oak's top is now " + level.getBlockState(oak.offset(0, 7, 0)));
        // other.offset(0, 4, 0) is the top log of the five-log second tree.
        System.out.println("The second tree still stands: " + level.getBlockState(other.offset(0, 4, 0)));

        CommandSourceStack console = server.createCommandSourceStack();
        for (String line : new String[] {"callevex sneak enables", "callevex sneak", "callevex reset"}) {
            run(server, console, line);
            // ClientChopRules holds what the client last learned from the server, so each line
            // shows whether the command's change reached it.
            System.out.println("Client now predicts with sneak mode " + ClientChopRules.sneakMode().modeName());
        }
        server.stopServer();
    }

    /**
     * The host's start: vanilla registries, each mod's main and client entrypoints, then the
     * server, which is when commands are registered.
     */
    public static MinecraftServer start() {
        // Bootstrap comes first because the entrypoints run against the vanilla registries.
        Bootstrap.bootStrap();
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        return new MinecraftServer();
    }

    /**
     * A trunk of the given height on a grass block, under a 5 by 5 crown of leaves three high
     * around its top. Each leaf reads its steps to the nearest log, as grown leaves do.
     */
    public static void grow(ServerLevel level, BlockPos base, Block log, Block leaves, int height) {
        // Flag 3 on every setBlock both updates neighbours and sends the change to clients.
        level.setBlock(base.offset(0, -1, 0), Blocks.GRASS_BLOCK.defaultBlockState(), 3);
        for (int y = 0; y < height; y++) level.setBlock(base.offset(0, y, 0), log.defaultBlockState(), 3);
        // For height 8 at base y 64, top is y 71.
        BlockPos top = base.offset(0, height - 1, 0);
        for (int dx = -2; dx <= 2; dx++) {
            // dy runs from one below the top to one above it, giving three leaf layers with the
            // middle one level with the top log.
            for (int dy = -1; dy <= 1; dy++) {
                for (int dz = -2; dz <= 2; dz++) {
                    BlockPos at = top.offset(dx, dy, dz);
                    BlockState there = level.getBlockState(at);
                    // Only upward steps count, because below the top the trunk is right under the
                    // leaf's layer and the horizontal steps alone reach it; for example dx 2, dy
                    // 1, dz -1 gives 2 + 1 + 1 = 4.
                    int distance = Math.abs(dx) + Math.abs(dz) + Math.max(0, dy);
                    // Only air becomes a leaf, so the trunk and anything else already there is
                    // kept.
                    if (there.is(Blocks.AIR)) {
                        level.setBlock(at, leaves.defaultBlockState().setValue(LeavesBlock.DISTANCE, distance), 3);
                    } else if (there.hasProperty(LeavesBlock.DISTANCE) && distance < there.getValue(LeavesBlock.DISTANCE)) {
                        // A crown grown into another's: the leaf reads whichever log is nearer.
                        level.setBlock(at, there.setValue(LeavesBlock.DISTANCE, distance), 3);
                    }
                }
            }
        }
    }

    /**
     * Echoes the line, runs it through the server's dispatcher as the given source, then empties
     * the source's kept messages so the next command on that source starts clean.
     */
    private static void run(MinecraftServer server, CommandSourceStack source, String line) {
        System.out.println("> " + line);
        server.getCommands().performPrefixedCommand(source, line);
        // The console prints its own replies; a player's are kept.
        if (source.getPlayer() != null) source.messages.forEach(System.out::println);
        source.messages.clear();
    }

    /** The last swings-left count the player was sent, or -1. */
    public static int swingsLeft(ServerPlayer player) {
        // Searches from the newest packet back, so the latest ChopCountPayload wins.
        for (int i = player.connection.sent.size() - 1; i >= 0; i--) {
            if (player.connection.sent.get(i) instanceof ChopCountPayload count) return count.remaining();
        }
        return -1;
    }

    /** What the client's HUD draws on a 320 by 240 screen. */
    private static String hud() {
        // On a 320 by 240 screen the centre is 160, 120, which is where ClientTest expects the
        // count beside the crosshair.
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor(320, 240);
        HudElementRegistry.render(graphics, DeltaTracker.ZERO);
        return graphics.drawn().toString();
    }
}
