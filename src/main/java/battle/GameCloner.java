/*
 * Deep-copies a Game with two DeepCloner instances set up in the static initializer: one for plain
 * copies and one for AI simulation. The simulation cloner also leaves change-detection and
 * attack-done rules as shared references. Both run the same setup, which adds hand-written cloners
 * for linked hash maps, linked list multimaps, enum maps and idols. That setup also marks cards,
 * decks, positions, profiles, robots and similar types to be shared rather than copied. Game.clone
 * and Game.cloneForAi reach the package-private entry points here.
 */
package battle;

import battle.ai.profile.AiRobot;
import battle.ai.profile.SimulationRobot;
import battle.rule.ChangeDetector;
import battle.rule.attack.AttackDone;
import battle.rule.modifier.attributes.SelectableAttr;
import battle.setup.function.avatar.DefaultAvatarSetup;

import com.google.common.collect.LinkedListMultimap;
import com.rits.cloning.ICloner;
import com.rits.cloning.IFastCloner;

import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import platform.model.entity.Profile;
import platform.model.entity.card.BorrowedCard;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckEntity;
import platform.util.cloner.DeepCloner;
import platform.util.function.Function;

/**
 * Helper class for the deep cloning of the Game.
 * The clone methods are package private; use the clone methods of {@link Game}.
 */
public class GameCloner {

  private static final DeepCloner aiCloner = new DeepCloner();
  private static final DeepCloner cloner;

  static {
    // Shared setup runs first, so both cloners start from the same registrations before the
    // AI-only ignores are added.
    setup(aiCloner);
    // The AI cloner additionally leaves these rules uncloned.
    aiCloner.addIgnore(ChangeDetector.class);
    aiCloner.addIgnore(AttackDone.class);
    cloner = new DeepCloner();
    setup(cloner);

  }

  private static void setup(DeepCloner cloner) {
    cloner.addFastCloner(LinkedHashMap.class, new FastClonerLinkedHashMap());
    cloner.addFastCloner(LinkedListMultimap.class, new FastClonerLinkedListMultimap());
    cloner.addFastCloner(EnumMap.class, new FastClonerEnumMap());
    cloner.addFastCloner(Idol.class, new FastClonerIdol());

    // Instances of the ignored classes are shared between the game and its clones.
    cloner.addIgnore(Deck.class);
    cloner.addIgnore(Position.class);
    cloner.addIgnore(PositionColor.class);
    cloner.addIgnore(SelectableAttr.class);
    cloner.addIgnore(DefaultAvatarSetup.class);
    cloner.addIgnore(TimerFactory.WrappedTimeout.class);
    // Collections.emptyList() returns one shared instance; ignoring its class keeps that instance
    // shared instead of copied.
    cloner.addIgnore(Collections.emptyList().getClass());
    cloner.addIgnore(Function.class);

    cloner.addIgnore(Card.class);
    cloner.addIgnore(BorrowedCard.class);
    cloner.addIgnore(TokenCard.class);
    cloner.addIgnore(CardType.class);

    cloner.addIgnore(DeckEntity.class);
    cloner.addIgnore(Profile.class);

    cloner.addIgnore(AiRobot.class);
    cloner.addIgnore(SimulationRobot.class);
  }

  /**
   * Cloning the Game for the simulation.
   */
  static Game cloneForAi(Game game) {
    Game clone = aiCloner().deepClone(game);
    // Only the first copy of a real game gets new SimulationRobot profiles bound to the clone.
    // Game.cloneForAi sets the simulation flag after this returns, so copying a simulation skips
    // this branch and keeps its robots.
    if (!clone.isSimulation()) {
      // Both players of a fresh simulation are driven by simulation robots.
      clone.whitePlayer().profile = new SimulationRobot(clone);
      clone.blackPlayer().profile = new SimulationRobot(clone);
    }
    return clone;
  }

  /**
   * Clone the game without any modifications.
   */
  static Game clone(Game game) {
    return cloner().deepClone(game);
  }

  private static DeepCloner aiCloner() {
    return aiCloner;
  }

  private static DeepCloner cloner() {
    return cloner;
  }

  public static class FastClonerLinkedHashMap implements IFastCloner {

    @Override
    public Object clone(final Object t, final ICloner cloner,
        final Map<Object, Object> clones) throws IllegalAccessException {
      LinkedHashMap m = (LinkedHashMap) t;
      // Entries go in following the source's iteration order, so the copy keeps that order. Keys
      // and values pass through cloneInternal with the shared clones map, so objects already
      // copied in this pass are reused, not duplicated.
      LinkedHashMap result = new LinkedHashMap(m.size());
      for (Object entry : m.entrySet()) {
        Map.Entry e = (Map.Entry) entry;
        Object key = cloner.cloneInternal(e.getKey(), clones);
        Object value = cloner.cloneInternal(e.getValue(), clones);
        result.put(key, value);
      }
      return result;
    }
  }

  public static class FastClonerLinkedListMultimap implements IFastCloner {

    @Override
    public Object clone(final Object t, final ICloner cloner,
        final Map<Object, Object> clones) throws IllegalAccessException {
      LinkedListMultimap m = (LinkedListMultimap) t;
      // m.size() counts key-value pairs, not keys, and only sets the starting capacity. Walking
      // entries() visits every pair in insertion order, so the copy keeps duplicate keys and their
      // order.
      LinkedListMultimap result = LinkedListMultimap.create(m.size());
      for (Object entry : m.entries()) {
        Map.Entry e = (Map.Entry) entry;
        Object key = cloner.cloneInternal(e.getKey(), clones);
        Object value = cloner.cloneInternal(e.getValue(), clones);
        result.put(key, value);
      }
      return result;
    }
  }

  public static class FastClonerEnumMap implements IFastCloner {

    @Override
    public Object clone(final Object t, final ICloner cloner,
        final Map<Object, Object> clones) throws IllegalAccessException {
      EnumMap em = (EnumMap) t;
      // The copy constructor keeps the key type, so an empty map can still be cloned.
      EnumMap clone = new EnumMap(em);
      for (Object entry : em.entrySet()) {
        Map.Entry e = (Map.Entry) entry;
        // Keys are enum constants and go back unchanged; only values are deep-copied, and each put
        // replaces the shallow value the copy constructor placed.
        Object value = cloner.cloneInternal(e.getValue(), clones);
        clone.put((Enum) e.getKey(), value);
      }
      return clone;
    }
  }

  public static class FastClonerIdol implements IFastCloner {

    @Override
    public Object clone(final Object t, final ICloner cloner,
        final Map<Object, Object> clones) throws IllegalAccessException {
      Idol i = (Idol) t;
      // Idol makes its own copy, so none of its fields pass through the deep cloner or the clones
      // map.
      Idol clone = (Idol) i.clone();
      return clone;
    }
  }
}
