// Stand-in for the server API (see README): only the members in use.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
