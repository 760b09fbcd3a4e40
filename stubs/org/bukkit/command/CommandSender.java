// Stand-in for the server API (see README): only the members in use.
package org.bukkit.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSender extends Audience {
    void sendMessage(String message);
    String getName();
}
