/*
 * Lists, for one player's profile, which sacrifice types are allowed and why the others are
 * disabled. Each added type maps either to the shared SuccessIdentity sentinel or to an error
 * text, and isAllowed and getDisabledMessage compare stored values against that sentinel by
 * reference.
 */
package battle.effect;

import battle.Player;
import battle.Resources;

import com.google.common.collect.Maps;

import java.util.Map;

public class SacrificeUpdate extends Effect implements Effect.ICensorable {

    private static final transient String SuccessIdentity = "";

    /**
     * Insertion order is kept; re-adding a type replaces its text but keeps its first position.
     */
    private Map<Resources.SacrificeType, String> set = Maps.newLinkedHashMap();
    private final int profileId;

    public SacrificeUpdate(Player player) {
        this.profileId = player.profile.id();
    }

    public boolean isEmpty() {
        return set.isEmpty();
    }

    public void add(Resources.ResourceType s, String errorIfDisabled) {
        this.add(s.toSacrifice(), errorIfDisabled);
    }
    
    public void add(Resources.SacrificeType s, String errorIfDisabled) {
        boolean isDisabled = errorIfDisabled != null;
        // A null error stores the sentinel, marking the type allowed; any non-null text marks it
        // disabled with that message.
        set.put(s, isDisabled ? errorIfDisabled : SuccessIdentity);
    }

    public boolean isAllowed(Resources.SacrificeType s) {
        // Reference comparison; a type never added yields null and counts as not allowed.
        return SuccessIdentity == set.get(s);
    }

    public String getDisabledMessage(Resources.SacrificeType s) {
        String msg = set.get(s);
        if (msg == null) {
            return "Resource not included.";
        }
        // Allowed types return a fixed notice rather than an error text.
        if (msg == SuccessIdentity) {
            return "No Error (keeping this temporarily for debug purposes).";
        }

        return msg;
    }

    @Override
    public boolean allowFor(int profileId) {
        return this.profileId == profileId;
    }
}
