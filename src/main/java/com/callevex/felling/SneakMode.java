package com.callevex.felling;

import net.minecraft.world.entity.player.Player;

/**
 * What sneaking does to a swing of the axe.
 */
public enum SneakMode {
    DISABLES("disables", "chop normally, sneak for a single block"),
    ENABLES("enables", "mine normally, sneak to chop"),
    IGNORED("ignored", "always chop, sneaking changes nothing");

    /**
     * This is not Enum.name(), which gives DISABLES. It is the lowercase word that byName matches.
     */
    private final String name;

    /** What it means, kept next to the name so the two cannot drift apart. */
    private final String explanation;

    SneakMode(String name, String explanation) {
        this.name = name;
        this.explanation = explanation;
    }

    public String modeName() {
        return name;
    }

    public String explanation() {
        return explanation;
    }

    /** Whether this player's swing chops the tree. */
    public boolean chops(Player player) {
        return switch (this) {
            case DISABLES -> !player.isShiftKeyDown();
            case ENABLES -> player.isShiftKeyDown();
            case IGNORED -> true;
        };
    }

    /** The next mode along, cycling. */
    public SneakMode next() {
        // Declaration order sets the cycle: DISABLES, ENABLES, IGNORED, then back to DISABLES.
        return values()[(ordinal() + 1) % values().length];
    }

    /** Find a mode by what {@link #name} calls it, ignoring case; null if none. */
    public static SneakMode byName(String name) {
        for (SneakMode mode : values()) {
            if (mode.name.equalsIgnoreCase(name)) return mode;
        }
        // Unknown or null names give null, so the caller has to check.
        return null;
    }
}
