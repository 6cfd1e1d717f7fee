// Stand-in for Mojang's brigadier (not the original): written from the mod's calls.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) {
        this.string = string;
    }

    public String getString() { return string; }
    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }
    public boolean canRead() { return cursor < string.length(); }
    public char peek() { return string.charAt(cursor); }
    public void skip() { cursor++; }
    /** Reads everything up to the next space (or the end). */
    public String readUnquotedString() {
        int start = cursor;
        // Stops only at a space; brigadier stops an unquoted string at any character other than
        // letters, digits and _ - . +.
        while (canRead() && peek() != ' ') {
            cursor++;
        }
        return string.substring(start, cursor);
    }

    public int readInt() throws CommandSyntaxException {
        int start = cursor;
        // 12abc fails here as a whole word; brigadier reads only the number characters and returns
        // 12.
        String word = readUnquotedString();
        if (isNumber(word, false)) {
            try {
                return Integer.parseInt(word);
            } catch (NumberFormatException ignored) {
                // falls through to the error below
            }
        }
        cursor = start;
        throw new CommandSyntaxException(word.isEmpty() ? "Expected integer" : "Expected integer, found '" + word + "'", string, start);
    }

    public double readDouble() throws CommandSyntaxException {
        int start = cursor;
        String word = readUnquotedString();
        if (isNumber(word, true)) {
            try {
                return Double.parseDouble(word);
            } catch (NumberFormatException ignored) {
                // falls through to the error below
            }
        }
        cursor = start;
        throw new CommandSyntaxException(word.isEmpty() ? "Expected double" : "Expected double, found '" + word + "'", string, start);
    }

    private static boolean isNumber(String word, boolean allowDot) {
        if (word.isEmpty()) {
            return false;
        }
        for (int i = 0; i < word.length(); i++) {
            char c = word.charAt(i);
            boolean ok = (c >= '0' && c <= '9') || (c == '-' && i == 0) || (c == '.' && allowDot);
            if (!ok) {
                return false;
            }
        }
        return true;
    }
}
