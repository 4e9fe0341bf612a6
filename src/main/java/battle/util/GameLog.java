/*
 * Appends JSON-encoded game messages to a per-game log file and reads them back, while a
 * background thread deletes old logs. Each public write method funnels into writeMessage.
 * writeMessage first asks shouldLog whether the game qualifies, then encodes the message into an
 * in-memory buffer, then appends it to the file named by getFilename. The static initializer
 * creates the log directory and starts the cleanup thread when the class is first loaded.
 */
package battle.util;

import battle.Game;
import battle.update.EffectsPoster;

import com.google.gson.stream.JsonWriter;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import io.netty.buffer.Unpooled;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Scanner;

import org.apache.commons.io.IOUtils;

import platform.Config;
import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.battle.GameInfo;
import platform.message.battle.GameState;
import platform.message.chat.GameChatMessage;
import platform.util.LogUtil;

public class GameLog {

    /**
     * Retention period in days; the cleanup thread deletes any regular file in the log directory
     * last modified longer ago than this.
     */
    public static final int DaysToKeepLogs = 10;
    /**
     * Production, stage and prod-test modes write to a fixed system log directory, and every other
     * mode writes under the user's home directory. The trailing slash matters because getFilename
     * concatenates directly onto this.
     */
    private static final String path = Config.isProdMode() || Config.isStageMode() || Config.isProdTestMode() ?
            "/var/log/scrollsd/game_log/" : System.getProperty("user.home") + "/game_log/";

    static {
        File dir = new File(path);
        if (!dir.exists()) {
            // mkdirs also creates missing parents; its result is not checked, so a failure
            // surfaces later as a logged write error.
            dir.mkdirs();
        }

        // One cleanup thread per class load; it loops forever, as a daemon so that it keeps no
        // program (tools, simulations) from ending.
        new GameLogCleanup().start();
    }

    /**
     * Parsed into a string version of a list of Messages.
     */
    public static String get(Long gameId) throws IOException {
        // Messages are appended back to back with no separator, and lines are joined here without
        // one, so the result is the raw concatenation of the encoded messages.
        final File file = new File(getFilename(gameId));
        // Scanner throws FileNotFoundException, an IOException, when no log exists for this game
        // id.
        final Scanner scanner = new Scanner (file);

        try {
            final StringBuilder sb = new StringBuilder ();
            // nextLine runs before any hasNextLine check, so an empty file throws
            // NoSuchElementException instead of returning an empty string.
            do {
                sb.append(scanner.nextLine());
            } while (scanner.hasNextLine());

            return sb.toString();
        } finally {
            scanner.close();
        }
    }

    public static void writeGameInfo(final Game game, final GameInfo gameInfo) {
        writeMessage(game, gameInfo);
    }

    public static void writeGameState(final Game game, final GameState gameState) {
        writeMessage(game, gameState);
    }

    public static void writeNewEffects(final Game game, final EffectsPoster.NewEffects newEffects) {
        writeMessage(game, newEffects);
    }

    public static void writeChatMessage(final Game game, final GameChatMessage cm) {
        writeMessage(game, cm);
    }

    private static void writeMessage(final Game game, final Message msg) {
        // Simulations, spectate clones and some game types stop here, so the public write methods
        // need no check of their own.
        if (!shouldLog(game)) {
            return;
        }

        // Encoding goes entirely into an unpooled in-memory buffer; the file is opened only after
        // the writers have been closed successfully.
        final ByteBuf buf = Unpooled.buffer();
        final ByteBufOutputStream os = new ByteBufOutputStream(buf);
        final OutputStreamWriter osw = new OutputStreamWriter(os);
        final JsonWriter jw = new JsonWriter(osw);
        JsonMessageEncoder.encode(msg, jw);

        try {
            // Closing the stream writer flushes its buffered characters into buf, which the copy
            // below reads; if closing fails the message is dropped after logging.
            osw.close();
            jw.close();
        } catch (IOException e) {
            LogUtil.game.error("Could not close a json writer stream: " + e.getMessage());
            return;
        }

        try {
            final String filename = getFilename(game.gameId());
            // Append mode adds to the existing per-game file or creates it; the platform default
            // charset is used here as in the OutputStreamWriter above.
            final PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(filename, true)));
            IOUtils.copy(new ByteBufInputStream(buf), out);
            out.close();
        } catch (IOException e) {
            LogUtil.game.error("Could not write game log.", e);
        }
    }

    private static String getFilename(final Long gameId) {
        return path + "game-" + gameId + ".log";
    }

    /**
     * Returns false for simulations, spectate clones and the OTHER and SP_TUTORIAL game types;
     * every other game is logged.
     */
    public static boolean shouldLog(final Game game) {
        if (game.isSimulation()) {
            return false;
        }

        if (game.isSpectateClone()) {
            return false;
        }

        if (game.gameType() == Game.GameType.OTHER) {
            return false;
        }

        if (game.gameType() == Game.GameType.SP_TUTORIAL) {
            return false;
        }

        return true;
    }

    /**
     * Daemon thread that rescans the log directory every five minutes and never leaves its loop on
     * its own.
     */
    private static class GameLogCleanup extends Thread {

        public GameLogCleanup() {
            super("game-log-cleanup");
            setDaemon(true);
        }

        @Override
        public void run() {
            while (true) {
                try {
                    final File dir = new File(path);
                    final long now = System.currentTimeMillis();
                    // listFiles returns null when the directory is missing or unreadable; the
                    // resulting exception is caught below and the scan is retried after the next
                    // sleep.
                    for (final File file : dir.listFiles()) {
                        if (file.isDirectory()) {
                            continue;
                        }

                        // Computed in int arithmetic: 10 * 24 * 60 * 60 * 1000 = 864,000,000 ms,
                        // which fits; a DaysToKeepLogs above 24 would exceed the int range.
                        if (now - file.lastModified() > DaysToKeepLogs * 24 * 60 * 60 * 1000) {
                            file.delete();
                        }
                    }
                } catch (Exception e) {
                    LogUtil.game.error("Could not clean up old game log files.", e);
                }

                try {
                    // 5 * 60 * 1000 = 300,000 ms between scans; an interrupt only ends this sleep
                    // early and the loop continues.
                    Thread.sleep(5 * 60 * 1000);
                } catch (InterruptedException e) {
                }
            }
        }
    }
}
