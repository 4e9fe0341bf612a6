/*
 * Parses a setup code into a list of functions, turns each one into a Setup through a shared
 * factory, and answers questions about the game's configuration from those two lists. Setup
 * queries filter the built setups by class and, for per-player ones, by Target. They return a
 * default object when nothing matches and throw when more than one matches. Value queries look up
 * the first raw function with a given name and read its arguments. When that function is absent
 * they fall back to zero, null, an empty list or a random choice. Both lists are filled in the
 * constructor and not changed by any other method here.
 */
package battle.setup.function;

import battle.ai.factory.AiDifficulty;
import battle.ai.util.AiUtil;
import battle.setup.function.avatar.AvatarSetup;
import battle.setup.function.avatar.DefaultAvatarSetup;
import battle.setup.function.condition.DefaultEndCondition;
import battle.setup.function.condition.EndCondition;
import battle.setup.function.customsetting.CustomSetting;
import battle.setup.function.deck.BorrowDeckSetup;
import battle.setup.function.deck.CustomDeckSetup;
import battle.setup.function.deck.DeckSetup;
import battle.setup.function.deck.DeckSetups;
import battle.setup.function.deck.DefaultDeckSetup;
import battle.setup.function.deck.LimitedDeckSetup;
import battle.setup.function.end.BetSetup;
import battle.setup.function.end.DefaultEndSetup;
import battle.setup.function.end.EndSetup;
import battle.setup.function.idol.DefaultIdolTypeSetup;
import battle.setup.function.idol.IdolTypeSetup;
import battle.setup.function.nextgame.NextGameSetup;
import battle.setup.function.nextgame.NoNextGameSetup;
import battle.setup.function.player.DefaultPlayerSetup;
import battle.setup.function.player.PlayerSetup;
import battle.setup.function.precondition.CustomGamePrecondition;
import battle.setup.function.precondition.DefaultCustomGamePrecondition;
import battle.setup.function.profile.DefaultProfileSetup;
import battle.setup.function.profile.ProfileSetup;
import battle.setup.function.timer.DefaultTimerSetup;
import battle.setup.function.timer.TimerSetup;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import platform.model.entity.card.CardType;
import platform.model.entity.setup.SetupPipeEntity;
import platform.util.function.Function;
import platform.util.function.FunctionParserUtil;

public class SetupMap {
    /**
     * One factory is shared by every SetupMap. A function for which it returns null produces no
     * Setup but stays in functions, so value queries can still read it.
     */
    private static final SetupFactory factory = new SetupFactory();

    /**
     * Holds every parsed function, including those that produced no Setup; the value queries below
     * search this list by name.
     */
    private final List<Function>  functions;
    private final List<Setup>     setups  = Lists.newArrayList();


    public SetupMap(Integer setupPipeId) {
        // Loads the stored pipe entity by id and builds the map from its code string.
        this(SetupPipeEntity.find(setupPipeId).code());
    }

    public SetupMap(String setupCode) {
        // A null code is parsed as an empty string rather than passed to the parser.
        this(FunctionParserUtil.parse(setupCode != null ? setupCode : ""));
    }

    private SetupMap(List<Function> functions) {
        this.functions = functions;
        for (Function f : functions) {
            try {
                Setup setup = factory.create(f);
                if (setup != null)
                    setups.add(setup);
            } catch (Exception e) {
                // Any factory failure stops construction at that function and is rethrown carrying
                // only the original message, not the exception itself as a cause.
                throw new IllegalArgumentException(e.getMessage());
            }
        }
    }

    // Setups

    public ProfileSetup getProfileSetup(Target target) {
        return getOne(ProfileSetup.class, target, new DefaultProfileSetup());
    }

    public DeckSetup getDeckSetup(Target target) {
        List<DeckSetup> deckSetups = get(DeckSetup.class, target);
        // One match is returned as is. Two or more are combined into a DeckSetups instead of being
        // rejected as getOne would do, and none gives a DefaultDeckSetup for the target.
        if (deckSetups.size() == 1)
            return deckSetups.get(0);
        if (deckSetups.size() >= 2)
            return new DeckSetups(deckSetups);
        return new DefaultDeckSetup(target);
    }

    public PlayerSetup getPlayerSetup(Target target) {
        return getOne(PlayerSetup.class, target, new DefaultPlayerSetup());
    }

    public AvatarSetup getAvatar(Target target) {
        return getOne(AvatarSetup.class, target, new DefaultAvatarSetup());
    }

    public IdolTypeSetup getIdols(Target target) {
        return getOne(IdolTypeSetup.class, target, new DefaultIdolTypeSetup());
    }

    public BetSetup getBet() {
        // Without a bet function the bet is a BetSetup built with 0.
        return getOne(BetSetup.class, new BetSetup(0));
    }

    public TimerSetup getTimerSetup() {
        return getOne(TimerSetup.class, new DefaultTimerSetup());
    }

    public EndSetup getEndSetup() {
        return getOne(EndSetup.class, new DefaultEndSetup());
    }

    public NextGameSetup getNextGameSetup() {
        return getOne(NextGameSetup.class, new NoNextGameSetup());
    }

    public CustomGamePrecondition getCustomGamePrecondition() {
        return getOne(CustomGamePrecondition.class, new DefaultCustomGamePrecondition());
    }

    // Val setups

    public boolean randomProfileStarts() {
        // True exactly when profile1Starts takes its random branch.
        return getOneFunction("starts") == null;
    }

    public AiDifficulty getDifficulty() {
        Function f = getOneFunction("difficulty");
        if (f == null)
            return null;
        String d = f.argAsString(0);
        return AiUtil.getRobotDifficulty(d);
    }

    public boolean profile1Starts() {
        Function f = getOneFunction("starts");
        // With no "starts" function, P1 starts when RandomUtil.rnd() is below 0.5; this is
        // evaluated anew on every call.
        if (f == null)
            return RandomUtil.rnd() < 0.5;
        // Otherwise P1 starts only if the first argument names P1; P2 or any other value gives
        // false.
        return f.argAsTarget(0) == Target.P1;
    }

    public int getGoldReward() {
        Function f = getOneFunction("gold");
        if (f == null)
            return 0;
        return f.argAsInt(0);
    }

    public List<CardType> getCardReward() {
        Function f = getOneFunction("cardReward");
        if (f == null)
            return Collections.emptyList();
        List<CardType> cardTypes = Lists.newArrayList();
        // Each argument is looked up by card name, so the result has one entry per argument, in
        // argument order.
        for (int i = 0; i < f.args.size(); i++)
            cardTypes.add(CardType.findByName(f.argAsString(i)));
        return cardTypes;
    }

    public String getTitle() {
        Function f = getOneFunction("title");
        if (f == null)
            return null;
        return f.argAsString(0);
    }

    public boolean isDaily() {
        return getOneFunction("dailySeed") != null;
    }

    public int getDailySeed() {
        // Requires a "dailySeed" function; without one, getOneFunction returns null and this
        // throws NullPointerException, so check isDaily first.
        return getOneFunction("dailySeed").argAsInt(0);
    }

    public List<EndCondition> getEndConditions() {
        // get builds a fresh list, so appending defaults below does not alter the stored setups.
        List<EndCondition> ecs = get(EndCondition.class);
        // A default condition is added only for a player lacking a final one. For example, with
        // just a final condition for P1, one DefaultEndCondition(P2) is appended, giving two.
        if (!hasFinalConditionFor(ecs, Target.P1))
            ecs.add(new DefaultEndCondition(Target.P1));
        if (!hasFinalConditionFor(ecs, Target.P2))
            ecs.add(new DefaultEndCondition(Target.P2));
        if (ecs.size() < 2)
            throw new platform.util.IllegalStateException("Could not find two end conditions.");
        return ecs;
    }

    private static boolean hasFinalConditionFor(List<EndCondition> endConditions, Target target) {
        // Only conditions that are both for this target and final count; non-final ones for the
        // target are ignored.
        for (EndCondition ec : endConditions)
            if (ec.getTarget() == target && ec.isFinal())
                return true;
        return false;
    }

    public long getLabEntryId() {
        Function f = getOneFunction("labEntry");
        if (f == null)
            return 0;
        return f.argAsLong(0);
    }

    public int getTowerLevelId() {
        Function f = getOneFunction("towerLevel");
        if (f == null)
            return 0;
        return f.argAsInt(0);
    }

    public Integer getCustomGameId() {
        Function f = getOneFunction("customGameId");
        if (f == null)
            return null;
        return f.argAsInt(0);
    }

    public boolean isSinglePlayer() {
        return getOneFunction("ai") != null;
    }

    public String getFlavor() {
        Function f = getOneFunction("flavor");
        if (f == null)
            return null;
        return f.argAsString(0);
    }

    // Generic getters for setup classes

    public <T> T getOne(Class cls, T def) {
        // Returns the single setup assignable to cls, returns def when there are none, and throws
        // when there are several.
        List<T> setups = get(cls);
        if (setups.size() == 1)
            return setups.get(0);
        if (setups.size() > 1)
            throw new platform.util.IllegalStateException("More than one " + cls.getSimpleName() + " setup found. Found: " + setups.size() + ".");
        return def;
    }

    public <T> T getOne(Class<? extends TargetSetup> cls, Target target, T def) {
        // Same rule, but only setups whose isFor(target) is true are counted; a setup accepting
        // every target counts for both players.
        List<T> setups = get(cls, target);
        if (setups.size() == 1)
            return setups.get(0);
        if (setups.size() > 1)
            throw new platform.util.IllegalStateException("More than one " + cls.getSimpleName() + " setup for target " + target + " found. Found: " + setups.size() + ".");
        return def;
    }

    public <T> List<T> get(Class<? extends T> cls) {
        List<T> found = Lists.newArrayList();
        for (Setup setup : setups)
            if (cls.isAssignableFrom(setup.getClass()))
                found.add((T) setup);
        return found;
    }

    public <T> List<T> get(Class<? extends TargetSetup> cls, Target target) {
        List<T> found = Lists.newArrayList();
        for (Setup setup : setups)
            if (cls.isAssignableFrom(setup.getClass()) && ((TargetSetup) setup).isFor(target))
                found.add((T) setup);
        return found;
    }

    private Function getOneFunction(String name) {
        // Returns the first function with the name; later duplicates are ignored, unlike the setup
        // getters, which throw on duplicates.
        for (Function f : functions)
            if (f.name.equals(name))
                return f;
        return null;
    }

    public List<CustomSetting> getCustomSettings() {
        return get(CustomSetting.class);
    }

    public boolean isBorrowingCards(Target target) {
        // A borrowed deck setup counts directly; otherwise only a combined DeckSetups is asked
        // whether it borrows cards.
        if (isBorrowingDeck(target))
            return true;

        DeckSetup deckSetup = getDeckSetup(target);

        if (!(deckSetup instanceof DeckSetups))
            return false;

        return ((DeckSetups) deckSetup).isBorrowingCards();
    }

    public boolean isBorrowingDeck(Target target) {
        return isBorrowedDeck(getDeckSetup(target));
    }

    public static boolean isBorrowedDeck(DeckSetup ds) {
        // Both borrow and custom deck setups count as borrowed decks.
        return ds instanceof BorrowDeckSetup || ds instanceof CustomDeckSetup;
    }

    public boolean shouldChooseDeck(Target target) {
        DeckSetup deckSetup = getDeckSetup(target);

        // Default and limited deck setups require the player to choose a deck. A combined set
        // delegates the question, and any other single deck setup does not require a choice.
        if (deckSetup instanceof DefaultDeckSetup || deckSetup instanceof LimitedDeckSetup)
            return true;

        if (!(deckSetup instanceof DeckSetups))
            return false;

        return ((DeckSetups) deckSetup).shouldChooseDeck();
    }

    public boolean chooseDifficulty() {
        return has("chooseDifficulty");
    }

    public boolean has(String name) {
        // Tests presence only; the function's arguments are not read.
        return getOneFunction(name) != null;
    }

    public String getBackground() {
        Function f = getOneFunction("background");
        if (f == null)
            return null;
        return f.argAsString(0);
    }
}
