package com.callevex.felling;

/**
 * What an axe does once it lands somewhere in a tree, and how much damage it
 * takes to do it. Each setting is described by its {@link Explain}.
 */
public final class FellingSettings {
    // Core mechanics

    /**
     * Divides the swing count from ChopCurve for the whole trunk, then rounds, never below one
     * swing. A 20-log trunk costs 12 swings at 1.0, 6 at 2.0 and 24 at 0.5. A single log is one
     * swing at any speed of 1 or more. Values at or below 0.05 count as 0.05, so 0 or a negative
     * number makes a trunk cost twenty times its table count rather than nothing.
     */
    @Explain("higher fells faster 2 is half the swings")
    public float speed = 1.0f;

    @Explain("what sneaking does - change with /callevex sneak")
    public SneakMode sneakMode = SneakMode.DISABLES;

    /** Axe damage taken per swing. */
    @Explain("axe damage per swing, 0 for free")
    public int durabilityPerChop = 1;

    /** Most logs a single felling will take. */
    @Explain("most logs one felling can take")
    public int maxLogs = 180;

    /** Most leaves a single felling will take. */
    @Explain("most leaves one felling can take")
    public int maxLeaves = 900;

    /** Branches hanging in the canopy come down with the tree. */
    @Explain("branches hanging in the canopy come down too")
    public boolean takeStrandedBranches = true;

    /** Only fell logs whose wood matches the one that was struck. */
    @Explain("only wood of the kind you cut comes down")
    public boolean sameWoodOnly = true;

    /** Where the felled drops land. {@code true} piles them at the cut, {@code false} leaves them where the wood stood. */
    @Explain("drops land at the cut, not where they grew")
    public boolean dropAtCut = true;

    /** The vanilla crack overlay on a trunk while it is being chopped. */
    @Explain("vanilla cracks as well, for spotting bugs")
    public boolean showCrackOverlay = false;

    // Tuning

    @Explain(value = "fewer logs than this is a build, not a tree", console = false)
    public int minLogs = 3;

    /** Anything with fewer leaves is a build rather than a tree. */
    @Explain(value = "fewer leaves than this is a build, not a tree", console = false)
    public int minLeaves = 5;

    /** How far sideways from the cut a search may reach, in blocks. */
    @Explain(value = "how far out from the cut the search reaches", console = false)
    public int maxHorizontalRadius = 24;

    /** How far a leaf may sit from its wood. */
    @Explain(value = "how far a leaf may sit from its wood", console = false)
    public int leafSpread = 6;

    /** How far into the canopy a stray branch is looked for. */
    @Explain(value = "how deep into the leaves a stray branch is looked for", console = false)
    public int strandedReach = 3;

    // What the felling looks like as it happens.

    /** How fast the tree comes apart, in blocks a tick. */
    @Explain(value = "how fast the tree comes apart", console = false)
    public int crumbleBlocksPerTick = 8;

    /** How long a half-chopped trunk is remembered before it heals. */
    @Explain(value = "ticks before a half-chopped trunk heals", console = false)
    public int chopExpiryTicks = 20 * 120;

}
