package platform.model.entity.deck;

import java.util.Calendar;

/** Basic information about a deck. */
public class DeckInfo {
    public String name;
    public String resources;
    public Boolean valid;
    public Calendar updated;
    /**
     * Derived from updated.
     */
    public long timestamp;
    public String description;

    /** Construct a new instance without fetching all deck data. */
    public DeckInfo(String name, String resources, Boolean valid, Calendar updated, String description) {
        this.name = name;
        this.resources = resources;
        this.valid = valid;
        this.updated = updated;
        this.timestamp = updated.getTimeInMillis();
        this.description = description;
    }
}
