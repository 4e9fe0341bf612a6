/*
 * Loads the public card-type list and a fixed set of named card types once, during static
 * initialization of this class, and serves them for the rest of the run. CardType.allPublic reads
 * through here. The list is wrapped as unmodifiable so callers cannot change the shared copy.
 */
package platform.model.entity.card;

import java.util.Collections;
import java.util.List;

public class CardTypeCache {
    private static final List<CardType> publicCardTypes = Collections.unmodifiableList(CardType.allPublicNoCache());

    /**
     * Each lookup uses CardType.findByName, so a missing name throws IllegalStateException and the
     * whole class fails to initialize.
     */
    public static final CardType BeastRat = CardType.findByName("Beast Rat");
    public static final CardType GunAutomaton = CardType.findByName("Gun Automaton");
    public static final CardType Husk = CardType.findByName("Husk");
    public static final CardType Illtorn = CardType.findByName("Illthorn");
    public static final CardType MangyRat = CardType.findByName("Mangy Rat");
    public static final CardType MireShambler = CardType.findByName("Mire Shambler");
    public static final CardType Monstrosity = CardType.findByName("Monstrosity");
    public static final CardType Owl = CardType.findByName("Owl");
    public static final CardType RaggedWolf = CardType.findByName("Ragged Wolf");
    public static final CardType SisterOfTheOwl = CardType.findByName("Sister of the Owl");

    public static final CardType Bunny = CardType.findByName("Bunny");

    public static final CardType Revenant = CardType.findByName("Revenant");
    public static final CardType Nog = CardType.findByName("Nog");
    public static final CardType LocklingBrood = CardType.findByName("Lockling Brood");
    public static final CardType Echomaton = CardType.findByName("Echomaton");
    public static final CardType ScoutAutomaton = CardType.findByName("Scout Automaton");

    public static List<CardType> allPublic() {
        return publicCardTypes;
    }
}
