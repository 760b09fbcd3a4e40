package com.zenrimex;

import org.bukkit.plugin.java.JavaPlugin;

import com.zenrimex.commands.TPACommands;
import com.zenrimex.managers.RequestManager;

public class TPAPlugin extends JavaPlugin {

    @Override
    public void onEnable() {
        TPACommands executor = new TPACommands(getServer(), new RequestManager(this));
        for (String name : new String[] {"tpa", "tpahere", "tpaccept", "tpdecline", "tptoggle", "tphelp"}) {
            getCommand(name).setExecutor(executor);
        }
    }
}
