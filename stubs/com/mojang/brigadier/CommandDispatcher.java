// Stand-in for Brigadier's CommandDispatcher, which no registry here serves.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** Commands as a tree of literal and argument nodes, one typed word a level, words split on spaces. */
public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        commands.add(command);
    }

    /** Follows the words down the nodes the source may use, stopping at a word none of them takes. */
    public ParseResults<S> parse(String command, S source) {
        Map<String, Object> arguments = new HashMap<>();
        CommandContext<S> context = new CommandContext<>(source, arguments);
        String[] words = command.split(" ", -1);
        List<ArgumentBuilder<S, ?>> options = commands;
        for (int i = 0; ; i++) {
            String word = words[i];
            List<ArgumentBuilder<S, ?>> usable = options.stream().filter(o -> o.getRequirement().test(source)).toList();
            ArgumentBuilder<S, ?> node = usable.stream().filter(o -> o.parse(word, arguments)).findFirst().orElse(null);
            if (i == words.length - 1) return new ParseResults<>(command, context, node, usable);
            if (node == null) return new ParseResults<>(command, context, null, List.of());
            options = node.getArguments();
        }
    }

    public int execute(String command, S source) throws CommandSyntaxException {
        return execute(parse(command, source));
    }

    /** Runs the command of the node that took the last word; unknown, incomplete or forbidden lines throw. */
    public int execute(ParseResults<S> parse) throws CommandSyntaxException {
        if (parse.node() == null || parse.node().getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + parse.input());
        }
        return parse.node().getCommand().run(parse.context());
    }

    /** Completions of the last word, from the nodes that could take it. */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        SuggestionsBuilder builder = new SuggestionsBuilder(parse.input(), parse.input().lastIndexOf(' ') + 1);
        for (ArgumentBuilder<S, ?> option : parse.lastOptions()) option.listSuggestions(parse.context(), builder);
        return builder.buildFuture();
    }
}
