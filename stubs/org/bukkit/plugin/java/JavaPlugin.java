// Stand-in for the server API (see README): only the members in use.
package org.bukkit.plugin.java;

import java.io.File;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    // Set by the server that loads the plug-in, before onEnable.
    Server server;
    File dataFolder;
    Map<String, PluginCommand> commands;

    public void onEnable() {}

    public Server getServer() { return server; }
    public File getDataFolder() { return dataFolder; }
    public PluginCommand getCommand(String name) { return commands.get(name); }
}
