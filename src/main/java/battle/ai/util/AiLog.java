/*
 * Static logging entry point for the AI, writing to the "ai" logger. Every output method first
 * checks Vars.loggingEnabled() and then its own public flag, so both must be on. Text sent through
 * fine gets a prefix from the indent and name set by setIndent and setName. Those two are plain
 * statics shared by all threads. Timing calls go to a PerformanceTimer held per thread, so start
 * and stop must pair up on the same thread, and dumpPerformance reports only the calling thread's
 * timer.
 */
package battle.ai.util;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.model.entity.card.Card;
import platform.model.entity.vars.Vars;

public class AiLog {
    private static final Logger logger = LoggerFactory.getLogger("ai");

    private static int indent = 0;
    private static String name = "";
    private static final ThreadLocal<PerformanceTimer> timers = new ThreadLocal<>();

    public static boolean logPerformanceEnabled = false;
    public static boolean logDebugEnabled = false;
    public static boolean logFineEnabled = true;

    public static void resetPerf() {
    }

    public static void start(String name) {
        if (Vars.loggingEnabled() && logPerformanceEnabled) {
            getTimer().start(name);
        }
    }

    public static void stop() {
        if (Vars.loggingEnabled() && logPerformanceEnabled) {
            getTimer().stop();
        }
    }

    public static void dumpPerformance() {
        if (Vars.loggingEnabled() && logPerformanceEnabled) {
            fine("\n" + getTimer().toString());
        }
    }

    public static void debug(String s) {
        if (Vars.loggingEnabled() && logDebugEnabled) {
            logger.debug(s);
        }
    }

    /**
     * Creates the calling thread's timer on first use and returns that same one afterwards.
     */
    public static PerformanceTimer getTimer() {
        PerformanceTimer pt = timers.get();
        if (pt == null) {
            pt = new PerformanceTimer();
            timers.set(pt);
        }
        return pt;
    }

    public static void setIndent(int i) {
        indent = i;
    }

    public static void setName(String name) {
        AiLog.name = name;
    }

    public static void fine(String s) {
        if (Vars.loggingEnabled() && logFineEnabled) {
            logger.info(format(s));
        }
    }

    /**
     * The built text goes through fine, so it also gets the indent and name prefix. Every card,
     * including the last, is followed by a comma.
     */
    public static void fineCards(String info, List<Card> cards) {
        if (Vars.loggingEnabled() && logFineEnabled) {
            fine(format(info, cards));
        }
    }

    private static String format(String info, List<Card> cards) {
        StringBuilder sb = new StringBuilder();
        sb.append(info);
        for (Card c : cards) {
            sb.append(c.toString());
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * For indent 2, name "bot" and text "x", this gives "2: " followed by four spaces and "bot:
     * x": the level number, then two spaces per level.
     */
    private static String format(String s) {
        StringBuilder sb = new StringBuilder();
        sb.append(indent);
        sb.append(": ");
        for (int i = 0; i < indent * 2; i++) {
            sb.append(" ");
        }
        sb.append(name);
        sb.append(": ");
        sb.append(s);
        return sb.toString();
    }
}
