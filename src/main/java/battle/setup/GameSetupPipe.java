/*
 * Builds both players and all per-game setup hooks from a setup code parsed into a SetupMap, then
 * hands them to the running game. The constructors resolve profiles and decks, or take them
 * ready-made, and then the private setup method fills every field once. Most getters only return
 * those cached values or forward to the SetupMap. The game drives the hook lists through onInit,
 * onUnitCreated and onMainBegin, each of which concatenates the effects its hooks return, while
 * setGame passes the game on to the end conditions.
 */
package battle.setup;

import battle.Color;
import battle.Deck;
import battle.Game;
import battle.Player;
import battle.Unit;
import battle.ai.factory.AiDifficulty;
import battle.effect.Effect;
import battle.setup.function.SetupMap;
import battle.setup.function.Target;
import battle.setup.function.avatar.AvatarSetup;
import battle.setup.function.condition.EndConditions;
import battle.setup.function.condition.TurnEndCondition;
import battle.setup.function.customsetting.CustomSetting;
import battle.setup.function.end.BetSetup;
import battle.setup.function.end.EndSetup;
import battle.setup.function.idol.IdolTypeSetup;
import battle.setup.function.init.InitSetup;
import battle.setup.function.timer.TimerSetup;
import battle.setup.function.timer.TurnTimer;
import battle.setup.function.turn.MainBeginSetup;
import battle.setup.function.unit.UnitSetup;

import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.ServerGame;
import platform.model.entity.avatar.AvatarEntity;
import platform.model.entity.card.CardType;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.idol.IdolSetupEntity;
import platform.model.entity.setup.SetupPipeEntity;

public class GameSetupPipe {
	private final SetupMap setupMap;
	/**
	 * Stays -1 unless the ServerGame constructor finds a stored pipe id.
	 */
	private int setupPipeId = -1;
	/**
	 * Fields ending in 1 belong to Target.P1 and those ending in 2 to Target.P2.
	 */
	private Player player1, player2;
	private AvatarSetup avatarSetup1, avatarSetup2;
	private IdolTypeSetup idolSetup1, idolSetup2;

	private EndConditions endConditions;
	private List<InitSetup> initSetups;
	private List<UnitSetup> unitSetups;
	private List<MainBeginSetup> mainBeginSetups;

	private int goldReward;
	private List<CardType> cardReward;

	private EndSetup endSetup;

	private BetSetup betSetup;

	/**
	 * Each player has its own timer, made by a separate create() call on the same TimerSetup.
	 */
	private TurnTimer timer1;
	private TurnTimer timer2;
	private TimerSetup timerSetup;

	private String title;

	/**
	 * getCode merges the stored pipe's code with the game's additional code. The pipe id can only
	 * be recorded after this(...), because the delegating call must come first.
	 */
	public GameSetupPipe(ServerGame serverGame) {
		this(serverGame.profile1, serverGame.profile2, serverGame.deck1, serverGame.deck2,
				getCode(serverGame));
		if (serverGame.setupPipeId != null) {
			setupPipeId = serverGame.setupPipeId;
		}
	}

	/**
	 * Profiles are resolved through the map's per-target profile setups before the decks, because
	 * each deck lookup takes the resolved profile.
	 */
	public GameSetupPipe(Integer profileId1, Integer profileId2, String deckName1,
			String deckName2, String setupCode) {
		setupMap = new SetupMap(setupCode);
		Profile profile1 = setupMap.getProfileSetup(Target.P1).getProfile(profileId1);
		Profile profile2 = setupMap.getProfileSetup(Target.P2).getProfile(profileId2);

		Deck deck1 = setupMap.getDeckSetup(Target.P1).getDeck(profile1, deckName1);
		Deck deck2 = setupMap.getDeckSetup(Target.P2).getDeck(profile2, deckName2);

		setup(setupMap, profile1, profile2, deck1, deck2);
	}

	/**
	 * Uses the given profiles and decks directly and skips the map's profile and deck lookups.
	 */
	public GameSetupPipe(Profile profile1, Profile profile2, Deck deck1, Deck deck2, String setupCode) {
		setupMap = new SetupMap(setupCode);
		setup(setupMap, profile1, profile2, deck1, deck2);
	}

	public int getSetupPipeId() {
		return setupPipeId;
	}

	public void setGame(Game game) {
		endConditions.setGame(game);
	}

	public int getGoldReward() {
		return goldReward;
	}

	public List<CardType> getCardReward() {
		return cardReward;
	}

	/**
	 * Any target other than P1 yields player2.
	 */
	public Player getPlayer(Target target) {
		return target == Target.P1 ? player1 : player2;
	}

	/**
	 * setup gives player1 WHITE exactly when profile1Starts() is true, so the white player is the
	 * one who starts.
	 */
	public Player getWhitePlayer() {
		return player1.board.color == Color.WHITE ? player1 : player2;
	}

	public List<InitSetup> getInitSetups() {
		return initSetups;
	}

	public List<UnitSetup> getUnitSetups() {
		return unitSetups;
	}

	public List<MainBeginSetup> getMainBeginSetups() {
		return mainBeginSetups;
	}

	public SetupMap getSetupMap() {
		return setupMap;
	}

	public Player getBlackPlayer() {
		return player1.board.color == Color.WHITE ? player2 : player1;
	}

	/**
	 * The avatar setup is chosen by comparing with player1's profile, so if both players have
	 * equal profiles, player1's avatar setup serves both.
	 */
	public AvatarEntity getAvatar(Player player) {
		return player.profile.equals(player1.profile) ? avatarSetup1.getAvatar(player.profile)
				: avatarSetup2.getAvatar(player.profile);
	}

	public IdolSetupEntity getIdols(Player player) {
		return player.profile.equals(player1.profile) ? idolSetup1.getIdolSetup(player.profile)
				: idolSetup2.getIdolSetup(player.profile);
	}

	public EndConditions endCondition() {
		return endConditions;
	}

	/**
	 * Order is fixed: the bet's onInit runs first and adds no effects, then each InitSetup in list
	 * order contributes effects, and endConditions.onInit runs last.
	 */
	public List<Effect> onInit(Game game) {
		betSetup.onInit(game);
		List<Effect> effects = new ArrayList<>();
		for (InitSetup setup : initSetups) {
			effects.addAll(setup.onInit(game));
		}
		endConditions.onInit();
		return effects;
	}

	/**
	 * Only setups whose canApplyTo accepts the unit add effects. If none match, an empty list is
	 * returned.
	 */
	public List<Effect> onUnitCreated(Unit unit) {
		List<Effect> effects = Lists.newArrayList();
		for (UnitSetup setup : unitSetups) {
			if (setup.canApplyTo(unit)) {
				effects.addAll(setup.onUnitCreated(unit));
			}
		}
		return effects;
	}

	public List<Effect> onMainBegin(Game game) {
		List<Effect> effects = Lists.newArrayList();
		for (MainBeginSetup setup : mainBeginSetups) {
			effects.addAll(setup.onMainBegin(game));
		}
		return effects;
	}

	/**
	 * profile1Starts picks the colours. If it is true, player1 is WHITE and player2 BLACK; if
	 * false, the colours are reversed, so the two players never share a colour.
	 */
	private void setup(SetupMap setupMap, Profile profile1, Profile profile2, Deck deck1, Deck deck2) {
		boolean profile1Starts = setupMap.profile1Starts();
		player1 = setupMap.getPlayerSetup(Target.P1)
				.getPlayer(profile1, deck1, profile1Starts ? Color.WHITE : Color.BLACK);
		player2 = setupMap.getPlayerSetup(Target.P2)
				.getPlayer(profile2, deck2, profile1Starts ? Color.BLACK : Color.WHITE);
		avatarSetup1 = setupMap.getAvatar(Target.P1);
		avatarSetup2 = setupMap.getAvatar(Target.P2);
		idolSetup1 = setupMap.getIdols(Target.P1);
		idolSetup2 = setupMap.getIdols(Target.P2);

		endConditions = new EndConditions(setupMap.getEndConditions());
		initSetups = setupMap.get(InitSetup.class);
		unitSetups = setupMap.get(UnitSetup.class);
		mainBeginSetups = setupMap.get(MainBeginSetup.class);
		goldReward = setupMap.getGoldReward();
		cardReward = setupMap.getCardReward();
		endSetup = setupMap.getEndSetup();
		betSetup = setupMap.getBet();

		timerSetup = setupMap.getTimerSetup();
		timer1 = timerSetup.create();
		timer2 = timerSetup.create();
		// Runs last; it reads custom game and tower ids through setupMap, which the constructor
		// has already assigned.
		title = lookupTitle();
	}

	public EndSetup getEndSetup() {
		return endSetup;
	}

	public TimerSetup getTimerSetup() {
		return timerSetup;
	}

	public int getTowerId() {
		return setupMap.getTowerLevelId();
	}

	public Integer getCustomGameId() {
		return setupMap.getCustomGameId();
	}

	public long getLabEntryId() {
		return setupMap.getLabEntryId();
	}

	public boolean isDaily() {
		return setupMap.isDaily();
	}

	public int getDailySeed() {
		return setupMap.getDailySeed();
	}

	public BetSetup getBet() {
		return betSetup;
	}

	/**
	 * Without a stored pipe, the additional code alone is used, and it may be null. Otherwise a
	 * ';' is added before the additional code unless the first ';' of the stored code is its last
	 * character. For example, stored "a=1" and additional "b=2" give "a=1;b=2", while stored
	 * "a=1;" gives the same result with no extra separator.
	 */
	private static String getCode(ServerGame serverGame) {
		if (serverGame.setupPipeId == null) {
			return serverGame.additionalCode;
		}
		String code = SetupPipeEntity.find(serverGame.setupPipeId).code();
		if (serverGame.additionalCode == null) {
			return code;
		}
		if (code.indexOf(";") != code.length() - 1) {
			code = code + ";";
		}
		return code + serverGame.additionalCode;
	}

	public boolean isBorrowingDeck(Target target) {
		return setupMap.isBorrowingDeck(target);
	}

	public boolean isBorrowingCards(Target target) {
		return setupMap.isBorrowingCards(target);
	}

	/**
	 * Any player not equal to player1 gets timer2.
	 */
	public TurnTimer timer(Player player) {
		return player1.equals(player) ? timer1 : timer2;
	}

	/**
	 * Uses an exact, case-sensitive match of rule against each setting's rule, and returns false
	 * when there are no settings.
	 */
	public boolean hasCustomSetting(String rule) {
		for (CustomSetting rs : getCustomSettings()) {
			if (rule.equals(rs.rule)) {
				return true;
			}
		}
		return false;
	}

	public List<CustomSetting> getCustomSettings() {
		return setupMap.getCustomSettings();
	}

	public String getTitle() {
		return title;
	}

	/**
	 * A custom game id takes precedence over a tower id, and a tower id of 0 counts as no tower.
	 * Returns null when neither is set or when the entity lookup finds nothing.
	 */
	private String lookupTitle() {
		if (getCustomGameId() != null) {
			CustomGameEntity cge = CustomGameEntity.find(getCustomGameId());
			if (cge == null) {
				return null;
			}
			return cge.name;
		} else if (getTowerId() != 0) {
			TowerLevelEntity tle = TowerLevelEntity.find(getTowerId());
			if (tle == null) {
				return null;
			}
			return tle.name();
		}
		return null;
	}

	/**
	 * A game counts as a puzzle only when P1 has a TurnEndCondition and the AI difficulty is
	 * exactly NONE. A null difficulty also differs from NONE, so it returns false.
	 */
	public boolean isPuzzle() {
		if (!endCondition().has(Target.P1, TurnEndCondition.class)) {
			return false;
		}
		if (setupMap.getDifficulty() != AiDifficulty.NONE) {
			return false;
		}
		return true;
	}

}
