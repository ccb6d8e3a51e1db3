// Stand-in for Brigadier's ParseResults, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.List;

/**
 * A typed line followed down the command tree: the node that took its last word (null if
 * none did) and the nodes the source could use there, which is what completion offers.
 */
public record ParseResults<S>(String input, CommandContext<S> context, ArgumentBuilder<S, ?> node,
        List<ArgumentBuilder<S, ?>> lastOptions) {
}
