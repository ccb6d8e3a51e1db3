package com.callevex.client;

import com.callevex.felling.SneakMode;
import com.callevex.net.ChopRules;

/**
 * What the server has last said about single chopping, for this client to read
 * back. Starts at {@link SneakMode#DISABLES} until the server sends its rules.
 */
public final class ClientChopRules {

    /**
     * This is the value the client predicts with before any rules packet has been received.
     */
    private static SneakMode sneakMode = SneakMode.DISABLES;

    private ClientChopRules() {
    }

    /** Adopts the rules the server sent. */
    public static void accept(ChopRules fromServer) {
        // Each packet replaces the mode outright. Nothing is merged, so the latest packet wins.
        sneakMode = fromServer.mode();
    }

    /** How the server weighs it against sneaking, to predict against. */
    public static SneakMode sneakMode() {
        return sneakMode;
    }
}
