/*
 * Stands in for a log while it is being chopped. Its state holds a stage from 0 to 7 and a lean
 * direction, and the outline is looked up from ChoppedShapes using that pair. Each instance keeps
 * the identifier of the log it replaces and resolves the real Block only when first asked.
 */
package com.callevex.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * A chopped log, whose outline is chosen by its stage and the way it is pulled.
 */
public class ChoppedLogBlock extends Block {
    /**
     * The range 0 to 7 must match the eight stage rows that ChoppedShapes builds, or getShape
     * would index past the table.
     */
    public static final IntegerProperty STAGE = IntegerProperty.create("stage", 0, 7);
    public static final EnumProperty<Pull> PULL = EnumProperty.create("pull", Pull.class);

    private final Identifier originalId;
    /**
     * Stays null until original() is first called.
     */
    private Block original;

    public ChoppedLogBlock(Properties properties, Identifier original) {
        super(properties);
        this.originalId = original;
        // Stage 0 with no pull gives the centred outline; both properties can only be set here
        // because createBlockStateDefinition added them.
        registerDefaultState(stateDefinition.any().setValue(STAGE, 0).setValue(PULL, Pull.NONE));
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(STAGE, PULL);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return ChoppedShapes.of(state.getValue(STAGE), state.getValue(PULL));
    }

    /** The log this block was made from, looked up in the registry on first use. */
    public Block original() {
        // Resolved on first use rather than in the constructor, and cached, so later calls skip
        // the registry.
        if (original == null) original = BuiltInRegistries.BLOCK.getValue(originalId);
        return original;
    }
}
