package com.zenrimex.managers;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.zenrimex.models.TPARequest;
import com.zenrimex.utils.ChatUI;

/**
 * Keeps each player's incoming request and who turned TPA off, and runs the countdowns.
 */
public class RequestManager {

    private final JavaPlugin plugin;
    private final Path disabledFile;
    private final Set<UUID> disabled = new HashSet<>();
    // Keyed by target, so a newer request to a player takes the older one's place.
    private final Map<UUID, TPARequest> incoming = new HashMap<>();

    public RequestManager(JavaPlugin plugin) {
        this.plugin = plugin;
        this.disabledFile = plugin.getDataFolder().toPath().resolve("disabled.txt");
        try {
            if (Files.exists(disabledFile)) {
                Files.readAllLines(disabledFile).forEach(line -> disabled.add(UUID.fromString(line)));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void send(TPARequest.Type type, Player requester, List<Player> targets) {
        // Nobody is asked when any target has TPA off.
        for (Player target : targets) {
            if (disabled.contains(target.getUniqueId())) {
                ChatUI.sendTPADisabledForTarget(requester, target.getName());
                return;
            }
        }
        TPARequest request = new TPARequest(type, requester, targets);
        for (Player target : targets) {
            incoming.put(target.getUniqueId(), request);
            if (type == TPARequest.Type.TO_ISSUER) {
                ChatUI.sendTpaIncomingRequest(target, requester);
            } else {
                ChatUI.sendTpaHereIncomingRequest(target, requester, targets);
            }
        }
        ChatUI.sendRequestSent(requester, targets);
    }

    /** Each target answers for themself, so only their own entry is dropped. */
    public void answer(Player player, boolean accept) {
        TPARequest request = incoming.remove(player.getUniqueId());
        if (request == null) {
            ChatUI.sendNoPending(player);
            return;
        }
        if (request.isExpired()) {
            ChatUI.sendExpired(player);
            return;
        }
        Player requester = request.getRequester();
        if (!accept) {
            request.markDeclined(player);
            ChatUI.sendRequesterNotified(requester, player.getName(), false);
            return;
        }
        request.markAccepted(player);
        ChatUI.sendRequesterNotified(requester, player.getName(), true);
        // /tpa moves the requester to the target, /tpahere the target to the requester.
        boolean moveRequester = request.getType() == TPARequest.Type.TO_ISSUER;
        countdown(request, moveRequester ? requester : player, moveRequester ? player : requester);
    }

    private void countdown(TPARequest request, Player moved, Player destination) {
        request.setCountdownStart(moved, moved.getLocation());
        int[] secondsLeft = {5};
        plugin.getServer().getScheduler().runTaskTimer(plugin, task -> {
            // Only the position counts: turning the head is not moving.
            Location start = request.getCountdownStart(moved);
            Location now = moved.getLocation();
            if (now.getX() != start.getX() || now.getY() != start.getY() || now.getZ() != start.getZ()) {
                ChatUI.sendTeleportFailed(moved);
                task.cancel();
            } else if (secondsLeft[0] == 0) {
                moved.teleport(destination.getLocation());
                ChatUI.sendTeleportSuccess(moved, destination.getName());
                task.cancel();
            } else {
                ChatUI.sendCountdownTick(moved, secondsLeft[0]--);
            }
        }, 0, 20);
    }

    public void toggle(Player player) {
        boolean enabled = disabled.remove(player.getUniqueId());
        if (!enabled) {
            disabled.add(player.getUniqueId());
        }
        try {
            Files.createDirectories(disabledFile.getParent());
            Files.write(disabledFile, disabled.stream().map(UUID::toString).toList());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ChatUI.sendToggleStatus(player, enabled);
    }
}
