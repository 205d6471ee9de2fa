package de.zaltatia.plushie;

import static org.junit.jupiter.api.Assertions.assertFalse;

import de.zaltatia.plushie.block.PlushieBlockEntity;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Game;
import net.minecraft.core.BlockPos;

import standin.web.WebStandIn;

/**
 * The game stand-in as a player starts it (README), once per test JVM (surefire forks one per test class),
 * with the web stand-in serving the skins and flags of run-web/.
 */
public final class TestGame {
    private static Game game;
    private static WebStandIn web;
    private static Path dir;

    private TestGame() {
    }

    /**
     * Starts the game once and hands every later caller the same one. Synchronized so callers on
     * different threads cannot start two games.
     */
    public static synchronized Game get() {
        if (game == null) {
            try {
                dir = Files.createTempDirectory("plushie-game");
                // The web server is started before the game, so the game starts with the settings
                // it applied.
                web = WebStandIn.start(Path.of("..", "run-web")).applySettings();
                game = Game.start(dir);
            } catch (IOException e) {
                // Nothing has been assigned to game yet, so a later call tries the whole start
                // again.
                throw new UncheckedIOException(e);
            }
        }
        return game;
    }

    public static Path dir() {
        get();
        return dir;
    }

    public static WebStandIn web() {
        get();
        return web;
    }

    /** Plays the input lines like the start command does; a line answered with an error fails the test. */
    public static String play(String... lines) {
        StringBuilder out = new StringBuilder();
        for (String line : lines) {
            String answer = get().run(line);
            // The failure message pairs the input line with its answer, so the failing step shows
            // in the report.
            assertFalse(answer.contains("error:"), line + " -> " + answer);
            // Each answer ends with a newline, so one play of three lines yields three lines of
            // output.
            out.append(answer).append('\n');
        }
        return out.toString();
    }

    public static PlushieBlockEntity server(int x, int y, int z) {
        // Null when no block entity stands at the position. Any other kind of block entity makes
        // the cast throw.
        return (PlushieBlockEntity) get().server().m_129783_().m_7702_(new BlockPos(x, y, z));
    }

    public static PlushieBlockEntity client(int x, int y, int z) {
        get();
        return (PlushieBlockEntity) Minecraft.m_91087_().f_91073_.m_7702_(new BlockPos(x, y, z));
    }
}
