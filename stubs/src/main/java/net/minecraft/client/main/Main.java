// Stand-in for Minecraft 1.20.1 (client Main): not the real game; only what the mod needs.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import standin.web.WebStandIn;

/**
 * Starts the stand-in game: {@code java net.minecraft.client.main.Main [--gameDir DIR] [--web DIR] [inputFile]}.
 * Reads input lines from the file (or stdin), echoes each as "> line" and prints what it did ({@code help} lists them).
 */
public class Main {
    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        Path webDir = null;
        Path input = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> gameDir = Path.of(args[++i]);
                case "--web" -> webDir = Path.of(args[++i]);
                default -> input = Path.of(args[i]);
            }
        }
        if (webDir != null) {
            WebStandIn.start(webDir).applySettings();
        }
        Game game = Game.start(gameDir);
        try (BufferedReader reader = input == null
                ? new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))
                : Files.newBufferedReader(input, StandardCharsets.UTF_8)) {
            String line;
            while (!game.hasQuit() && (line = reader.readLine()) != null) {
                System.out.println("> " + line);
                String out = game.run(line);
                if (!out.isEmpty()) {
                    System.out.println(out);
                }
                System.out.flush();
            }
        }
        game.close();
        System.exit(0);
    }
}
