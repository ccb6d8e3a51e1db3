/*
 * Builds a table of outline shapes once, when the class loads, for every chopped stage and pull.
 * The bundled JSON maps "centred", "diagonal" and "cardinal" to one list per stage. Each of those
 * lists holds boxes given in sixteenths of a block. The other six pulls are built by turning the
 * diagonal or cardinal shape by quarter turns. After that, of() is a plain array lookup.
 */
package com.callevex.block;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The outline of every chopped stage and pull, read from the bundled shapes file.
 *
 * Only the centred, north-east and north shapes are stored; the other pulls are
 * quarter turns of those.
 */
public final class ChoppedShapes {
    private static final String SHAPES = "/callevex/shapes.json";

    /** [stage][pull] */
    private static final VoxelShape[][] BY_STAGE = load();

    private ChoppedShapes() {}

    public static VoxelShape of(int stage, Pull pull) {
        // There is no range check: a stage outside 0 to 7 throws ArrayIndexOutOfBoundsException,
        // and the pull ordinal selects the column.
        return BY_STAGE[stage][pull.ordinal()];
    }

    private static VoxelShape[][] load() {
        Map<String, List<List<List<Integer>>>> source = read();
        // The fixed count of 8 rows matches the STAGE range, so each of the three source lists
        // needs at least 8 entries, or get(stage) throws.
        VoxelShape[][] all = new VoxelShape[8][Pull.values().length];

        for (int stage = 0; stage < all.length; stage++) {
            VoxelShape centred = union(source.get("centred").get(stage));
            VoxelShape diagonal = union(source.get("diagonal").get(stage));
            VoxelShape cardinal = union(source.get("cardinal").get(stage));

            for (Pull pull : Pull.values()) {
                // Turning clockwise seen from above walks NE to SE, SW and NW, and N to E, S and
                // W, so one stored shape per family covers four pulls.
                all[stage][pull.ordinal()] = switch (pull) {
                    case NONE -> centred;
                    case NORTH_EAST -> diagonal;
                    case SOUTH_EAST -> rotateQuarter(diagonal, 1);
                    case SOUTH_WEST -> rotateQuarter(diagonal, 2);
                    case NORTH_WEST -> rotateQuarter(diagonal, 3);
                    case NORTH -> cardinal;
                    case EAST -> rotateQuarter(cardinal, 1);
                    case SOUTH -> rotateQuarter(cardinal, 2);
                    case WEST -> rotateQuarter(cardinal, 3);
                };
            }
        }
        return all;
    }

    private static VoxelShape union(List<List<Integer>> boxes) {
        VoxelShape shape = Shapes.empty();
        for (List<Integer> box : boxes) {
            // Each box is x0, y0, z0, x1, y1, z1 in sixteenths; for example, [6, 0, 6, 10, 16, 10]
            // becomes a full-height post from 0.375 to 0.625 across.
            shape = Shapes.or(shape, Shapes.box(box.get(0) / 16.0, box.get(1) / 16.0, box.get(2) / 16.0,
                    box.get(3) / 16.0, box.get(4) / 16.0, box.get(5) / 16.0));
        }
        return shape;
    }

    // Each quarter turn about Y maps (x, z) to (1 - z, x).
    private static VoxelShape rotateQuarter(VoxelShape shape, int quarters) {
        // With quarters at 0, the input is returned unchanged.
        VoxelShape out = shape;
        for (int i = 0; i < quarters; i++) {
            // A one-element array lets the lambda replace the running union, since a captured
            // local cannot be reassigned.
            VoxelShape[] next = {Shapes.empty()};
            out.forAllBoxes((x0, y0, z0, x1, y1, z1) -> next[0] = Shapes.or(next[0],
                    Shapes.box(1 - z1, y0, x0, 1 - z0, y1, x1)));
            out = next[0];
        }
        return out;
    }

    private static Map<String, List<List<List<Integer>>>> read() {
        Type type = new TypeToken<Map<String, List<List<List<Integer>>>>>() {}.getType();
        try (InputStream in = ChoppedShapes.class.getResourceAsStream(SHAPES)) {
            if (in == null) throw new IllegalStateException(SHAPES + " is missing from the jar");
            try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(reader, type);
            }
        } catch (Exception e) {
            // Any failure, including a missing resource, surfaces as an IllegalStateException.
            // Because it is thrown during static initialisation of BY_STAGE, the first use of the
            // class fails with ExceptionInInitializerError.
            throw new IllegalStateException("Could not read " + SHAPES + ". Run tools/generate_chopped_assets.py", e);
        }
    }
}
