// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    private static final int CONTEXT = 10;

    private final String message;
    private final String input;
    private final int cursor;

    public CommandSyntaxException(String message) {
        this(message, null, -1);
    }

    public CommandSyntaxException(String message, String input, int cursor) {
        // Records a stack trace, while brigadier's exception by default records none.
        super(message);
        this.message = message;
        this.input = input;
        this.cursor = cursor;
    }

    @Override
    public String getMessage() {
        if (input == null || cursor < 0) {
            return message;
        }
        int at = Math.min(cursor, input.length());
        int from = Math.max(0, at - CONTEXT);
        String context = (from > 0 ? "..." : "") + input.substring(from, at);
        return message + " at position " + at + ": " + context + "<--[HERE]";
    }
}
