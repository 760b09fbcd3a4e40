// Stand-in for the server API (see README): only the members the plug-in calls.
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
