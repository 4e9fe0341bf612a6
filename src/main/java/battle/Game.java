package battle;

import battle.ai.profile.Robot;
import battle.event.BattleEventSystem;
import battle.phase.GamePhase;
import battle.phase.GamePhaseType;
import battle.rule.DelayedUnitCreation;
import battle.rule.IRules;
import battle.rule.RulesEngine;
import battle.rule.modifier.ModifierRule;
import battle.rule.modifier.ModifierType;
import battle.rule.phase.PhaseRule;
import battle.rule.sift.SiftRule;
import battle.setup.GameSetupPipe;
import battle.update.NewPhase;
import battle.util.TileSet;
import battle.util.UnitFilter;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import platform.message.Message;
import platform.message.battle.HandView;
import platform.message.battle.action.Surrender;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.service.MessageCenter;
import platform.service.spectate.SpectatePermission;
import platform.service.spectate.SpectateService;
import platform.util.Bisect;

/**
 * The game context provides access to most information of current (running) game.
 */
public class Game implements Cloneable {
  private final Player whitePlayer;
  private final Player blackPlayer;
  public final GameType type;

  /** Every instant the game has to be in a specific game state */
  private GamePhase handler;
  private PhaseRule.Phase currentPhase = PhaseRule.Phase.NONE;
  private final long gameId;

  /** The timestamp in millis of the last state change */
  private long lastStateChange;

  // For requests
  private int messageId;

  private final Map<ModifierType, List<ModifierRule>> modifierRules = Maps
      .newEnumMap(ModifierType.class);
  // The game setup object inserted while constructing the game.
  private GameSetupPipe setupPipe;

  /** Whether this game object is a clone used for AI simulation. */
  private boolean isSimulation = false;

  /** Whether this game is a clone that is sent to spectators. */
  private boolean isSpectateClone = false;
  /** A counter for the current turn. */
  private int turn;

  /**
   * Contains all tiles and extra rules for units having half turn delay.
   */
  private final DelayedUnitCreation delayUnitCreation = new DelayedUnitCreation();

  private final SpectatePermission spectatePermission;

  /**
   * Random object seeded from the game id, used to calculate random numbers.
   */
  private final Random random;
  /**
   * Random object used by simulation/game objects to actually generate
   * the random numbers set by the game system.
   * Its seed is derived from the game id and the turn to assure deterministic behavior.
   */
  private final Random simulationRandom = new Random();

  private final List<SiftRule> siftRules = Lists.newArrayList();

  private final Set<Profile> joined = new HashSet<>();

  private final BattleEventSystem eventSystem = new BattleEventSystem();

  public Game(GameSetupPipe setupPipe, GameType type, long gameId,
      SpectatePermission spectatePermission) {
    this.whitePlayer = setupPipe.getWhitePlayer();
    this.blackPlayer = setupPipe.getBlackPlayer();
    this.type = type;
    this.gameId = gameId;
    this.setupPipe = setupPipe;
    this.spectatePermission = spectatePermission;

    // Same game id always gives the same sequence, so games replay deterministically.
    long seed = 1297003941L * gameId + 3759671127L;
    random = new Random(seed);
    resetSimulationSeed();
    whitePlayer.setGame(this);
    blackPlayer.setGame(this);
    if (whitePlayer.profile instanceof Robot) {
      ((Robot) whitePlayer.profile).setGame(this);
    }
    if (blackPlayer.profile instanceof Robot) {
      ((Robot) blackPlayer.profile).setGame(this);
    }

    // Every modifier type gets a list up front, so the get calls below never return null.
    for (ModifierType modifierType : ModifierType.values()) {
      modifierRules.put(modifierType, new ArrayList<ModifierRule>(8));
    }
  }

  public Player[] players() {
    return new Player [] { whitePlayer, blackPlayer };
  }

  public Profile[] profiles() {
    return new Profile [] { whitePlayer.profile, blackPlayer.profile };
  }

  public Player playerFor(Color color) {
    return color == Color.WHITE ? whitePlayer() : blackPlayer();
  }

  public Player activePlayer() {
    // Before any phase starts, white counts as active and black as passive.
    return handler == null ? whitePlayer : handler.active();
  }

  public Player passivePlayer() {
    return handler == null ? blackPlayer : handler.passive();
  }

  public Player whitePlayer() {
    return whitePlayer;
  }

  public Player blackPlayer() {
    return blackPlayer;
  }

  public List<Unit> allUnits() {
    List<Unit> units = Lists.newArrayList();
    // Passive player's units come first, then the active player's; callers relying on order see
    // this.
    units.addAll(passivePlayer().board.units());
    units.addAll(activePlayer().board.units());
    return units;
  }

  public List<IRules> allRules() {
    List<IRules> rules = Lists.newArrayList();
    rules.addAll(passivePlayer().allRules());
    rules.addAll(activePlayer().allRules());
    return rules;
  }

  public TileSet occupied() {
    TileSet tiles = new TileSet();
    tiles.addAll(passivePlayer().occupied());
    tiles.addAll(activePlayer().occupied());
    return tiles;
  }

  public TileSet allTiles() {
    TileSet allTiles = new TileSet();
    allTiles.addAll(passivePlayer().board.tiles());
    allTiles.addAll(activePlayer().board.tiles());
    return allTiles;
  }

  public TileSet bothRows(int row) {
    TileSet cols = new TileSet();
    cols.addAll(passivePlayer().board.tilesForRow(row));
    cols.addAll(activePlayer().board.tilesForRow(row));
    return cols;
  }

  public UnitFilter unitFilter() {
    return new UnitFilter(allUnits());
  }

  public GamePhase stateHandler() {
    return handler;
  }

  public RulesEngine rulesEngine() {
    return handler.rulesEngine();
  }

  public final synchronized void changeStateHandler(GamePhase newHandler) {
    // Simulations always re-enter the phase even if it is unchanged.
    if (handler != null && !isSimulation && handler.phase().equals(newHandler.phase())) {
      return; // Same state handler as before? Do nothing
    }

    if (handler != null) {
      handler.onEnd();
    }

    // Simulations keep the real game's timestamp.
    if (!isSimulation()) {
      lastStateChange = System.currentTimeMillis();
    }

    // Checked before handler is replaced: leaving the Init phase is what triggers spectate
    // creation, exactly once, after the new phase has begun so that the copy holds its turn.
    boolean createSpectate = handler != null
        && handler.phase() == GamePhaseType.Init;
    handler = newHandler;
    // onBegin runs after handler is set, so code it calls sees the new phase via stateHandler.
    newHandler.onBegin();
    if (createSpectate) {
      SpectateService.create(this);
    }

    // Notify both players about the new phase.
    if (!isSpectateClone()) {
      // Spectate clones post nothing, so players are not notified twice.
      MessageCenter.post(new NewPhase(activePlayer().board.color, newHandler
          .phase()), profiles());
    }
  }

  public void checkGameOver() {
    setupPipe.endCondition().checkGameOver();
  }

  public boolean isGameOver() {
    return setupPipe.endCondition().isGameOver();
  }

  public boolean isSurrender() {
    if (!isGameOver()) {
      return false;
    }

    // Only meaningful after the game has ended.
    return loser().getSurrenderState() != Surrender.SurrenderState.NO_SURRENDER;
  }

  public Player winner() {
    return setupPipe.endCondition().winner();
  }

  public Player loser() {
    return setupPipe.endCondition().loser();
  }

  public long gameId() {
    return gameId;
  }

  public GameType gameType() {
    return type;
  }

  public boolean isSimulation() {
    return isSimulation;
  }

  public boolean isSpectateClone() {
    return isSpectateClone;
  }

  public void setSpectateClone() {
    isSpectateClone = true;
  }

  public List<SiftRule> siftRules() {
    return siftRules;
  }

  @Override
  public Game clone() {
    return GameCloner.clone(this);
  }

  public Game cloneForAi() {
    Game clone = GameCloner.cloneForAi(this);
    // Set after cloning, so cloneForAi on a simulation sees the flag already true and keeps its
    // robots.
    clone.isSimulation = true;
    return clone;
  }

  public long lastStateChange() {
    return lastStateChange;
  }

  public void incMessageId() {
    messageId++;
  }

  public int messageId() {
    return messageId;
  }

  public void addModifierRule(ModifierRule<?> mr) {
    for (ModifierType type : mr.types()) {
      List<ModifierRule> rules = modifierRules.get(type);
      // Inserting right of equal rules keeps insertion order among rules that compare equal.
      int i = Bisect.bisectRight(rules, mr, ModifierRule.Comparator);

      // Insert at the bisected index to keep the list sorted.
      rules.add(i, mr);
    }
  }

  public void addModifierRules(Collection<ModifierRule> mrs) {
    for (ModifierRule r : mrs) {
      addModifierRule(r);
    }
  }

  public void removeModifierRules(Collection<ModifierRule> mrs) {
    for (ModifierRule<?> mr : mrs) {
      for (ModifierType type : mr.types()) {
      // Uses equals to find the rule; removes only its first occurrence in each type's list.
      modifierRules.get(type).remove(mr);
      }
    }
  }

  public Iterable<ModifierRule> sortedModifierRules(ModifierType type) {
    return modifierRules.get(type);
  }

  public boolean hasModifierRules(ModifierType type) {
    return !modifierRules.get(type).isEmpty();
  }

  public GameSetupPipe setupPipe() {
    return setupPipe;
  }

  public void incTurn() {
    turn++;
  }

  public int getTurn() {
    return turn;
  }

  public DelayedUnitCreation delayedUnitCreation() {
    return delayUnitCreation;
  }

  public SpectatePermission spectatePermission() {
    return spectatePermission;
  }

  public Random random() {
    return random;
  }

  /**
   * Resets the simulation seed to a (deterministic) value.
   */
  public void resetSimulationSeed() {
    // Example: gameId 10, turn 2 gives (31*17+10)*31+2 = 16649.
    long simulationSeed = 31L;
    simulationSeed = simulationSeed * 17L + gameId();
    simulationSeed = simulationSeed * 31L + getTurn();
    simulationRandom.setSeed(simulationSeed);
  }

  public Random simulationRandom() {
    return simulationRandom;
  }

  public void setPhase(PhaseRule.Phase phase) {
    currentPhase = phase;
  }

  public PhaseRule.Phase phase() {
    return currentPhase;
  }

  /**
   * @param player    The player in question
   * @return true if and only if the active sift rule belongs to player.
   */
  private boolean hasActiveSiftRuleFor(Player player) {
    // Only the first sift rule in the list is active.
    return !siftRules.isEmpty() && siftRules.get(0).player() == player;
  }

  public List<Message> getHandViews(Player player) {
    List<Message> handViews = Lists.newArrayList();
    handViews.add(new HandView(player));

    if (hasActiveSiftRuleFor(player)) {
      handViews.add(new HandView(siftRules.get(0)));
    }
    return handViews;
  }

  /**
   * @param player    The player in question
   * @return Either an empty list, if the player does not have to sift, or
   *         the cards of the active sift rule of the player.
   */
  List<Card> siftCards(Player player) {
    if (hasActiveSiftRuleFor(player)) {
      return siftRules().get(0).getCards();
    } else {
      return Collections.emptyList();
    }
  }

  public void join(Profile profile) {
    joined.add(profile);
  }

  public Set<Profile> joined() {
    return joined;
  }

  public BattleEventSystem eventSystem() {
    return eventSystem;
  }

  public static enum GameType {
    SP_TUTORIAL,
    SP_QUICKMATCH,
    SP_ADVENTUREMATCH,
    SP_LABMATCH,
    SP_TOWERMATCH,
    MP_QUICKMATCH,
    MP_UNRANKED,
    MP_RANKED,
    MP_LIMITED,
    OTHER;

    public boolean isSingleplayer() {
      return !isMultiplayer();
    }

    public boolean isMultiplayer() {
      // Relies on the enum naming convention: only MP_ prefixed constants are multiplayer.
      return name().startsWith("MP_");
    }

    public boolean isTestingGrounds() {
      return this.equals(MP_QUICKMATCH);
    }

    public boolean isTowerLike() {
      return this.equals(SP_TOWERMATCH) || this.equals(SP_TUTORIAL);
    }
  }
}
