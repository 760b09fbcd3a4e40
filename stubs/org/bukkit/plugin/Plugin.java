// Stand-in for the server API (see README): only the members in use.
package org.bukkit.plugin;

public interface Plugin {
}
