// Stand-in for the server that loads the plug-in (see README): reads plugin.yml, enables the
// plug-in, runs its scheduled tasks tick by tick, and takes player lines at its console.
package org.bukkit.plugin.java;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Consumer;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, BukkitScheduler {
    private final PrintStream out;
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, StandInPlayer> players = new HashMap<>();
    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    /** Loads the plug-in named by plugin.yml, with its data folder plugins/<name> under dir. */
    @SuppressWarnings("unchecked")
    public StandInServer(File dir, PrintStream out) throws ReflectiveOperationException {
        this.out = out;
        Map<String, Object> yml = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
        ((Map<String, Map<String, String>>) yml.get("commands")).forEach((name, entry) ->
                commands.put(name, (PluginCommand) new PluginCommand(name).setUsage(entry.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
        plugin.server = this;
        plugin.dataFolder = new File(dir, "plugins/" + yml.get("name"));
        plugin.commands = commands;
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("."), System.out);
        new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)).lines().forEach(server::console);
    }

    /** One console line: "<name> /<command> [args...]", "<name> at <x> <y> <z>" or "wait <seconds>". */
    public void console(String line) {
        String[] words = line.trim().split("\\s+");
        if (words.length < 2) {
            return;
        }
        if (words[0].equals("wait")) {
            for (long end = tick + 20 * Long.parseLong(words[1]); tick < end; tick++) {
                for (Task task : new ArrayList<>(tasks)) {
                    if (task.next == tick) {
                        task.next += task.period;
                        task.body.accept(task);
                    }
                }
            }
            return;
        }
        StandInPlayer player = players.computeIfAbsent(words[0], StandInPlayer::new);
        if (words[1].equals("at") && words.length == 5) {
            player.location = new Location(Double.parseDouble(words[2]), Double.parseDouble(words[3]),
                    Double.parseDouble(words[4]));
            return;
        }
        PluginCommand command = commands.get(words[1].substring(1));
        if (command == null) {
            player.sendMessage("Unknown command.");
        } else {
            command.getExecutor().onCommand(player, command, command.getName(), Arrays.copyOfRange(words, 2, words.length));
        }
    }

    @Override
    public Player getPlayerExact(String name) { return players.get(name); }

    @Override
    public BukkitScheduler getScheduler() { return this; }

    @Override
    public void runTaskTimer(Plugin plugin, Consumer<? super BukkitTask> body, long delay, long period) {
        tasks.add(new Task(body, tick + delay, period));
    }

    private class Task implements BukkitTask {
        final Consumer<? super BukkitTask> body;
        final long period;
        long next;

        Task(Consumer<? super BukkitTask> body, long next, long period) {
            this.body = body;
            this.next = next;
            this.period = period;
        }

        @Override
        public void cancel() { tasks.remove(this); }
    }

    private class StandInPlayer implements Player {
        final String name;
        Location location = new Location(0, 0, 0);

        StandInPlayer(String name) { this.name = name; }

        @Override
        public String getName() { return name; }

        @Override
        public UUID getUniqueId() { return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)); }

        @Override
        public Location getLocation() { return location.clone(); }

        @Override
        public boolean teleport(Location to) {
            location = to.clone();
            out.println("* " + name + " teleported to " + number(to.getX()) + " " + number(to.getY()) + " " + number(to.getZ()));
            return true;
        }

        @Override
        public void sendMessage(String message) { out.println("[" + name + "] " + message.replaceAll("\u00a7.", "")); }

        @Override
        public void sendMessage(Component message) { sendMessage(PlainTextComponentSerializer.plainText().serialize(message)); }

        @Override
        public void sendActionBar(Component message) {
            out.println("[" + name + " action bar] " + PlainTextComponentSerializer.plainText().serialize(message));
        }
    }

    private static String number(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
