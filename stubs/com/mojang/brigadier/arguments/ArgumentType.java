// Stand-in for Brigadier's ArgumentType, which no registry here serves.
package com.mojang.brigadier.arguments;

public interface ArgumentType<T> {
    T parse(String word);
}
