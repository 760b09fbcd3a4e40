package com.zenrimex.commands;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import com.zenrimex.managers.RequestManager;
import com.zenrimex.models.TPARequest;
import com.zenrimex.utils.ChatUI;

/**
 * Runs all six commands: checks what was typed and hands it to the request manager.
 */
public class TPACommands implements CommandExecutor {

    private final Server server;
    private final RequestManager requests;

    public TPACommands(Server server, RequestManager requests) {
        this.server = server;
        this.requests = requests;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage("Only players can use this command.");
            return true;
        }
        switch (command.getName()) {
            case "tpa" -> request(player, command, args, TPARequest.Type.TO_ISSUER);
            case "tpahere" -> request(player, command, args, TPARequest.Type.TO_REQUESTER);
            case "tpaccept" -> requests.answer(player, true);
            case "tpdecline" -> requests.answer(player, false);
            case "tptoggle" -> requests.toggle(player);
            default -> ChatUI.sendHelp(player);
        }
        return true;
    }

    private void request(Player player, Command command, String[] args, TPARequest.Type type) {
        // /tpa takes one name; /tpahere takes one, or two joined by "&".
        boolean two = type == TPARequest.Type.TO_REQUESTER && args.length == 3 && args[1].equals("&");
        if (args.length != 1 && !two) {
            ChatUI.sendError(player, "Usage: " + command.getUsage());
            return;
        }
        List<Player> targets = new ArrayList<>();
        for (String name : two ? List.of(args[0], args[2]) : List.of(args[0])) {
            Player target = server.getPlayerExact(name);
            if (target == null) {
                ChatUI.sendError(player, name + " is not online.");
                return;
            }
            targets.add(target);
        }
        requests.send(type, player, targets);
    }
}
