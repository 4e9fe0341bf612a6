/*
 * Base class for game events. It stores the game, the game's message id at construction and a
 * sequence number. toStatsLog wraps these, together with the class name, the current time and the
 * subclass's getStatsData, into a JSON object under "event".
 */
package event.game;

import battle.Game;

import com.google.gson.JsonObject;

import event.Event;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class GameEvent extends Event {
    public final Game game;
    private final int messageId;

    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * The counter is static, so ids increase across all games; each event takes the next value,
     * starting at 1, when it is constructed.
     */
    private static long s_eventId = 0;

    private final long eventId = ++s_eventId;

    public GameEvent(Game game) {
        this.game = game;
        this.messageId = game.messageId();
    }

    public JsonObject toStatsLog() {
        var jo = new JsonObject();
        jo.addProperty("id", eventId);
        jo.addProperty("gameId", game.gameId());
        jo.addProperty("type", getClass().getSimpleName());
        // The time is taken when toStatsLog runs, not when the event was constructed.
        jo.addProperty("time", getTime());
        jo.addProperty("messageId", messageId);
        jo.add("data", getStatsData());

        var ejo = new JsonObject();
        ejo.add("event", jo);
        return ejo;
    }

    /**
     * Subclasses override this to supply their own fields; the base class returns an empty object.
     */
    protected JsonObject getStatsData() {
        return new JsonObject();
    }

    private String getTime() {
        return dateFormat.format(Calendar.getInstance().getTime());
    }

}
