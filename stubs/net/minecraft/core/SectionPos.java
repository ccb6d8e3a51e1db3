// Stand-in for Minecraft's SectionPos, which no registry here serves.
package net.minecraft.core;

public final class SectionPos {
    private SectionPos() {
    }

    /** The chunk a block coordinate lies in, sixteen blocks a chunk. */
    public static int blockToSectionCoord(int coordinate) {
        return coordinate >> 4;
    }
}
