package com.zenrimex.utils;

import java.util.List;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.kyori.adventure.text.format.TextDecoration;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

/**
 * Handles all styled chat messages and interactive components.
 */
public class ChatUI {

    /**
     * The empty string forces string concatenation, since two ChatColor values can't be added
     * together. Struck-through spaces draw a solid rule, and RESET keeps the strikethrough off
     * anything appended after it.
     */
    private static final String LINE =
        ChatColor.DARK_GRAY + "" + ChatColor.STRIKETHROUGH + "                                                  " + ChatColor.RESET;
    /**
     * Box-drawing characters give a thinner divider than the struck-through spaces of LINE.
     */
    private static final String THIN_LINE =
        ChatColor.DARK_GRAY + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";

    /**
     * For /tpa the requester is the one moved, so the stillness rule is stated about them.
     */
    public static void sendTpaIncomingRequest(Player target, Player requester) {
        target.sendMessage("");
        target.sendMessage(LINE);
        target.sendMessage("  " + ChatColor.GOLD + "" + ChatColor.BOLD + "Teleport Request");
        target.sendMessage("");
        target.sendMessage("  " + ChatColor.GRAY + ChatColor.YELLOW + requester.getName() + " " +
                ChatColor.GRAY + "wants to teleport to you.");
        // The 5s here, in the /tpahere text and in the help menu is plain text. It must be kept in
        // step with the real countdown length by hand.
        target.sendMessage("  " + ChatColor.GRAY + "They must stay still for " + ChatColor.AQUA + "5s " +
                ChatColor.GRAY + "after you accept.");
        target.sendMessage("");
        sendAcceptDeclineButtons(target, requester.getName());
        target.sendMessage(LINE);
        target.sendMessage("");
    }

    /**
     * For /tpahere the recipient is the one moved, so the stillness rule is addressed to them.
     */
    public static void sendTpaHereIncomingRequest(Player target, Player requester, List<Player> allTargets) {
        // Picks the first target other than the recipient. With two targets, that is the other
        // player. With one, it is null and the single-player wording below is used. A third target
        // is never named.
        String others = allTargets.stream()
                .filter(p -> !p.equals(target))
                .map(Player::getName)
                .findFirst()
                .orElse(null);

        target.sendMessage("");
        target.sendMessage(LINE);
        target.sendMessage("  " + ChatColor.GOLD + "" + ChatColor.BOLD + "Teleport Request");
        target.sendMessage("");

        if (others != null) {
            target.sendMessage("  " + ChatColor.YELLOW + requester.getName() + " " + ChatColor.GRAY +
                    "wants to teleport you");
            target.sendMessage("  " + ChatColor.GRAY + "and " + ChatColor.YELLOW + others + " " +
                    ChatColor.GRAY + "to them.");
        } else {
            target.sendMessage("  " + ChatColor.YELLOW + requester.getName() + " " + ChatColor.GRAY +
                    "wants to teleport you to them.");
        }

        target.sendMessage("  " + ChatColor.GRAY + "You must stay still for " + ChatColor.AQUA + "5s " +
                ChatColor.GRAY + "after accepting.");
        target.sendMessage("");
        sendAcceptDeclineButtons(target, requester.getName());
        target.sendMessage(LINE);
        target.sendMessage("");
    }

    /**
     * The buttons run the bare command as if the player had typed it, with no requester name
     * attached.
     */
    private static void sendAcceptDeclineButtons(Player player, String requesterName) {
        Component accept = Component.text()
                .append(Component.text("  "))
                .append(Component.text(" ✔ ACCEPT ")
                        .color(NamedTextColor.GREEN)
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/tpaccept"))
                        .hoverEvent(HoverEvent.showText(
                                Component.text("Click to accept the teleport request")
                                        .color(NamedTextColor.GREEN))))
                .build();

        Component decline = Component.text()
                .append(Component.text("   "))
                .append(Component.text(" ✘ DECLINE ")
                        .color(NamedTextColor.RED)
                        .decorate(TextDecoration.BOLD)
                        .clickEvent(ClickEvent.runCommand("/tpdecline"))
                        .hoverEvent(HoverEvent.showText(
                                Component.text("Click to decline the teleport request")
                                        .color(NamedTextColor.RED)))
                )
                .build();

        // Both buttons go in one component so they sit on the same chat line. The plain line after
        // it gives the typed alternative.
        player.sendMessage(Component.text()
                .append(accept)
                .append(decline)
                .build());

        player.sendMessage("  " + ChatColor.DARK_GRAY + "(or type " + ChatColor.WHITE + "/tpaccept "
                + ChatColor.DARK_GRAY + "/ " + ChatColor.WHITE + "/tpdecline" + ChatColor.DARK_GRAY + ")");
    }

    public static void sendCountdownTick(Player player, int secondsLeft) {
        Component msg = Component.text()
                .append(Component.text("✦ Teleporting in ").color(NamedTextColor.GRAY))
                .append(Component.text(secondsLeft + "s")
                        .color(NamedTextColor.AQUA)
                        .decorate(TextDecoration.BOLD))
                .append(Component.text("  — don't move!").color(NamedTextColor.GRAY))
                .build();
        // The action bar holds one message at a time, so each tick replaces the last one instead
        // of filling chat.
        player.sendActionBar(msg);
    }

    public static void sendTeleportFailed(Player player) {
        player.sendMessage("");
        player.sendMessage("  " + ChatColor.RED + "" + ChatColor.BOLD + "✘ Teleport Failed! " +
                ChatColor.RED + "You moved during the countdown.");
        player.sendMessage("");
    }

    public static void sendTeleportSuccess(Player player, String destination) {
        player.sendMessage("  " + ChatColor.GREEN + "" + ChatColor.BOLD + "✔ Teleported " +
                ChatColor.GREEN + "to " + ChatColor.YELLOW + destination + ChatColor.GREEN + "!");
    }

    public static void sendRequestSent(Player requester, List<Player> targets) {
        // An empty target list throws here. Only the first two names are ever shown, which matches
        // the one-or-two-player /tpahere form.
        String names = targets.size() == 1
                ? ChatColor.YELLOW + targets.get(0).getName()
                : ChatColor.YELLOW + targets.get(0).getName() + " " + ChatColor.GRAY + "and " +
                  ChatColor.YELLOW + targets.get(1).getName();
        requester.sendMessage("  " + ChatColor.GRAY + "Request sent to " + names + ChatColor.GRAY + ".");
        // This text is hard-coded to match the 60,000 ms limit in TPARequest.isExpired, so change
        // both together.
        requester.sendMessage("  " + ChatColor.GRAY + "Expires in " + ChatColor.AQUA + "60s" +
                ChatColor.GRAY + " if not answered.");
    }

    public static void sendRequesterNotified(Player requester, String targetName, boolean accepted) {
        if (accepted) {
            requester.sendMessage("  " + ChatColor.GREEN + "✔ " + ChatColor.YELLOW + targetName + " " +
                    ChatColor.GREEN + "accepted. Countdown started...");
        } else {
            requester.sendMessage("  " + ChatColor.RED + "✘ " + ChatColor.YELLOW + targetName + " " +
                    ChatColor.RED + "declined.");
        }
    }

    public static void sendExpired(Player player) {
        player.sendMessage("  " + ChatColor.DARK_GRAY + "[" + ChatColor.GOLD + "TPA" +
                ChatColor.DARK_GRAY + "] " + ChatColor.GRAY + "The teleport request expired.");
    }

    public static void sendNoPending(Player player) {
        player.sendMessage("  " + ChatColor.RED + "You have no pending teleport request.");
    }

    public static void sendTPADisabledForTarget(Player requester, String targetName) {
        requester.sendMessage("  " + ChatColor.RED + ChatColor.YELLOW + targetName + " " +
                ChatColor.RED + "has disabled TPA requests.");
    }

    public static void sendToggleStatus(Player player, boolean enabled) {
        player.sendMessage("");
        if (enabled) {
            player.sendMessage("  " + ChatColor.GREEN + "" + ChatColor.BOLD + "✔ " +
                    ChatColor.GREEN + "TPA Enabled " + ChatColor.GRAY + "— others can send you requests.");
        } else {
            player.sendMessage("  " + ChatColor.RED + "" + ChatColor.BOLD + "✘ " +
                    ChatColor.RED + "TPA Disabled " + ChatColor.GRAY + "— no one can send you requests.");
        }
        player.sendMessage("");
    }

    public static void sendHelp(Player player) {
        player.sendMessage("");
        player.sendMessage(LINE);
        player.sendMessage("");
        player.sendMessage("        " + ChatColor.GOLD + ChatColor.BOLD + "TPA Commands");
        player.sendMessage("");
        player.sendMessage(THIN_LINE);
        player.sendMessage("");

        sendHelpEntry(player, "/tpa <player>",
            "Teleport " + ChatColor.WHITE + "yourself " + ChatColor.GRAY + "to a player.",
            "They must accept. " + ChatColor.WHITE + "You " + ChatColor.GRAY + "stay still for 5s.");

        sendHelpEntry(player, "/tpahere <player>",
            "Pull " + ChatColor.WHITE + "one player " + ChatColor.GRAY + "to you.",
            "They must accept. " + ChatColor.WHITE + "They " + ChatColor.GRAY + "stay still for 5s.");

        sendHelpEntry(player, "/tpahere <p1> & <p2>",
            "Pull " + ChatColor.WHITE + "two players " + ChatColor.GRAY + "to you at once.",
            "Both must accept individually.");

        sendHelpEntry(player, "/tpaccept",
            "Accept the incoming teleport request.",
            "Can also click the " + ChatColor.GREEN + "[ACCEPT] " + ChatColor.GRAY + "button.");

        sendHelpEntry(player, "/tpdecline",
            "Decline the incoming teleport request.",
            "Can also click the " + ChatColor.RED + "[DECLINE] " + ChatColor.GRAY + "button.");

        sendHelpEntry(player, "/tptoggle",
            "Toggle TPA requests on or off for you.",
            "Persists between sessions.");

        sendHelpEntry(player, "/tphelp",
            "Show this help menu.", "");

        player.sendMessage("");
        player.sendMessage(LINE);
        player.sendMessage("");
    }

    private static void sendHelpEntry(Player player, String cmd, String desc, String note) {
        player.sendMessage("  " + ChatColor.AQUA + cmd);
        player.sendMessage("    " + ChatColor.GRAY + desc);
        // An empty note skips the dark grey line, as for the /tphelp entry.
        if (!note.isEmpty()) {
            player.sendMessage("    " + ChatColor.DARK_GRAY + note);
        }
        player.sendMessage("");
    }

    public static void sendError(Player player, String msg) {
        player.sendMessage("  " + ChatColor.RED + msg);
    }

    public static void sendInfo(Player player, String msg) {
        player.sendMessage("  " + ChatColor.GRAY + msg);
    }
}
