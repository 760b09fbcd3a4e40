package com.zenrimex.models;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class TPARequest {

    public enum Type {
        TO_REQUESTER,
        TO_ISSUER
    }

    private final Type type;
    private final Player requester;
    private final List<Player> targets;
    private final Set<UUID> accepted = new HashSet<>();
    private final Set<UUID> declined = new HashSet<>();
    private final long createdAt;
    private final Map<UUID, Location> countdownStartLoc = new HashMap<>();

    public TPARequest(Type type, Player requester, List<Player> targets) {
        this.type = type;
        this.requester = requester;
        // Copies into an unmodifiable list, so later edits to the caller's list never change the
        // targets and getTargets cannot alter them. A null element throws here.
        this.targets = List.copyOf(targets);
        this.createdAt = System.currentTimeMillis();
    }

    public Type getType() { return type; }
    public Player getRequester() { return requester; }
    public List<Player> getTargets() { return targets; }

    public boolean isTarget(Player player) {
        return targets.stream().anyMatch(t -> t.getUniqueId().equals(player.getUniqueId()));
    }

    /**
     * Accepting clears any earlier decline, and declining clears any earlier accept. A player is
     * therefore in at most one set, and the latest answer wins.
     */
    public void markAccepted(Player player) {
        accepted.add(player.getUniqueId());
        declined.remove(player.getUniqueId());
    }

    public void markDeclined(Player player) {
        declined.add(player.getUniqueId());
        accepted.remove(player.getUniqueId());
    }

    public boolean hasAccepted(Player player) {
        return accepted.contains(player.getUniqueId());
    }

    public boolean hasDeclined(Player player) {
        return declined.contains(player.getUniqueId());
    }

    /** Returns true if the player hasn't responded yet */
    public boolean hasPendingResponse(Player player) {
        UUID id = player.getUniqueId();
        return !accepted.contains(id) && !declined.contains(id);
    }

    public void setCountdownStart(Player player, Location loc) {
        // Stores a copy, so later changes to the passed Location don't move the recorded start
        // point.
        countdownStartLoc.put(player.getUniqueId(), loc.clone());
    }

    public Location getCountdownStart(Player player) {
        return countdownStartLoc.get(player.getUniqueId());
    }

    /**
     * This is checked only when called. At exactly 60,000 ms the request still counts as live.
     */
    public boolean isExpired() {
        // Expire after 60 seconds
        return System.currentTimeMillis() - createdAt > 60_000L;
    }
}
