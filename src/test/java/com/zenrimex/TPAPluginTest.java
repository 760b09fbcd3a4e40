package com.zenrimex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.StandInServer;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.zenrimex.commands.TPACommands;

/** Each job as a user runs it: the stand-in server loads plugin.yml and players type at its console. */
class TPAPluginTest {

    @TempDir
    Path dir;

    private String run(String... lines) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StandInServer server = new StandInServer(dir.toFile(), new PrintStream(out, true, UTF_8));
        for (String line : lines) {
            server.console(line);
        }
        return out.toString(UTF_8);
    }

    private static void assertInOrder(String out, String... parts) {
        int at = 0;
        for (String part : parts) {
            at = out.indexOf(part, at);
            assertTrue(at >= 0, "\"" + part + "\" not shown in order in:\n" + out);
        }
    }

    @Test
    void helpIsShown() throws Exception {
        assertInOrder(run("alice /tphelp"), "[alice]         TPA Commands", "[alice]   /tpa <player>", "[alice]   /tphelp");
    }

    @Test
    void tpaMovesTheRequesterAfterTheCountdown() throws Exception {
        String out = run("alice at 0 64 0", "bob at 100 64 100", "alice /tpa bob", "bob /tpaccept", "wait 6");
        assertInOrder(out, "[bob]   alice wants to teleport to you.", "[alice]   Request sent to bob.",
                "[alice]   ✔ bob accepted.", "[alice action bar] ✦ Teleporting in 5s", "in 4s", "in 3s", "in 2s",
                "in 1s", "* alice teleported to 100 64 100", "[alice]   ✔ Teleported to bob!");
    }

    @Test
    void tpahereMovesTheTarget() throws Exception {
        String out = run("alice at 0 64 0", "bob at 100 64 100", "alice /tpahere bob", "bob /tpaccept", "wait 6");
        assertInOrder(out, "[bob]   alice wants to teleport you to them.", "[alice]   Request sent to bob.",
                "[bob action bar] ✦ Teleporting in 5s", "* bob teleported to 0 64 0", "[bob]   ✔ Teleported to alice!");
    }

    @Test
    void eachOfTwoTargetsAnswersForThemself() throws Exception {
        String out = run("alice at 0 64 0", "bob at 100 64 100", "carol at -50 64 20", "bob /tpahere alice & carol",
                "alice /tpaccept", "carol /tpdecline", "wait 6");
        assertInOrder(out, "[alice]   and carol to them.", "[carol]   and alice to them.",
                "[bob]   Request sent to alice and carol.", "[bob]   ✔ alice accepted.", "[bob]   ✘ carol declined.",
                "* alice teleported to 100 64 100");
        assertFalse(out.contains("* carol"));
    }

    @Test
    void movingDuringTheCountdownFails() throws Exception {
        String out = run("alice at 0 64 0", "bob at 100 64 100", "alice /tpa bob", "bob /tpaccept", "wait 2",
                "alice at 5 64 0", "wait 4");
        assertTrue(out.contains("[alice]   ✘ Teleport Failed! You moved during the countdown."));
        assertFalse(out.contains("teleported"));
    }

    @Test
    void anAnswerTakesTheNewestRequestOnce() throws Exception {
        String out = run("dave /tpaccept", "bob at 1 1 1", "alice /tpa bob", "carol /tpa bob", "bob /tpaccept", "bob /tpdecline", "wait 6");
        assertInOrder(out, "[dave]   You have no pending teleport request.", "[carol]   ✔ bob accepted.",
                "[bob]   You have no pending teleport request.", "* carol teleported");
        assertFalse(out.contains("alice teleported") || out.contains("[alice]   ✔ bob accepted."));
    }

    @Test
    void toggleOffIsKeptAcrossARestart() throws Exception {
        String out = run("bob /tptoggle", "carol at 1 1 1", "alice /tpa bob", "alice /tpahere carol & bob");
        assertInOrder(out, "[bob]   ✘ TPA Disabled", "[alice]   bob has disabled TPA requests.",
                "[alice]   bob has disabled TPA requests.");
        assertFalse(out.contains("Teleport Request"));
        out = run("bob at 1 1 1", "alice /tpa bob", "bob /tptoggle", "alice /tpa bob");
        assertInOrder(out, "[alice]   bob has disabled TPA requests.", "[bob]   ✔ TPA Enabled",
                "[bob]   alice wants to teleport to you.");
    }

    @Test
    void mistakesMakeNoRequest() throws Exception {
        String out = run("bob at 1 1 1", "carol at 1 1 1", "alice /tpa", "alice /tpa nobody", "alice /tpahere bob carol");
        assertInOrder(out, "[alice]   Usage: /tpa <player>", "[alice]   nobody is not online.",
                "[alice]   Usage: /tpahere <player> [& <player>]");
        assertFalse(out.contains("Teleport Request"));

        List<String> shown = new ArrayList<>();
        CommandSender console = new CommandSender() {
            public void sendMessage(String message) { shown.add(message); }
            public String getName() { return "CONSOLE"; }
        };
        new TPACommands(null, null).onCommand(console, new PluginCommand("tpa"), "tpa", new String[] {"bob"});
        assertTrue(shown.equals(List.of("Only players can use this command.")));
    }
}
