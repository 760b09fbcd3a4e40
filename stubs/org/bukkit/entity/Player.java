// Stand-in for the server API (see README): only the members in use.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    UUID getUniqueId();
    Location getLocation();
    boolean teleport(Location location);
}
