// Stand-in for Minecraft's VoxelShape, which no registry here serves.
package net.minecraft.world.phys.shapes;

import java.util.List;

/** A shape as the boxes it was built from, each {x0, y0, z0, x1, y1, z1} in blocks. */
public final class VoxelShape {
    final List<double[]> boxes;

    VoxelShape(List<double[]> boxes) {
        this.boxes = boxes;
    }

    public void forAllBoxes(Shapes.DoubleLineConsumer consumer) {
        for (double[] b : boxes) consumer.consume(b[0], b[1], b[2], b[3], b[4], b[5]);
    }
}
