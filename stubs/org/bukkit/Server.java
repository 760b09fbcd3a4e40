// Stand-in for the server API (see README): only the members in use.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public interface Server {
    Player getPlayerExact(String name);
    BukkitScheduler getScheduler();
}
