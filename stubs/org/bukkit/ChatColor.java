// Stand-in for the server API (see README): only the members in use.
package org.bukkit;

public enum ChatColor {
    GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), WHITE('f'), GOLD('6'), GRAY('7'), DARK_GRAY('8'),
    BOLD('l'), STRIKETHROUGH('m'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00a7" + code; }
}
