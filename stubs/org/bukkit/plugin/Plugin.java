// Stand-in for the server API (see README): only the members the plug-in calls.
package org.bukkit.plugin;

public interface Plugin {
}
