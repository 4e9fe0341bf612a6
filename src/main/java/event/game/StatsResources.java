/*
 * Holds two Resources snapshots and writes them as one JSON object with "available" and "max"
 * entries, each an object mapping resource type names to amounts.
 */
package event.game;

import battle.Resources;

import com.google.gson.JsonObject;

/**
 * Copies of a player's available and maximum (output) resources, taken when the event is built.
 */
public class StatsResources {
    public final Resources available;
    public final Resources max;

    public StatsResources(Resources available, Resources max) {
        this.available = new Resources(available);
        this.max = new Resources(max);
    }

    public JsonObject getStatsData() {
        var jo = new JsonObject();
        jo.add("available", toJson(available));
        jo.add("max", toJson(max));
        return jo;
    }

    public static JsonObject toJson(Resources r) {
        var jo = new JsonObject();
        // One property per entry in the amounts map, keyed by the type's toString; a type missing
        // from the map is simply absent from the JSON.
        for (var e : r.amounts.entrySet()) {
            jo.addProperty(e.getKey().toString(), e.getValue());
        }
        return jo;
    }
}
