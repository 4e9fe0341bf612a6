/*
 * Checks a setup script and, if it passes, builds a throwaway game from it. compile parses the
 * script, caps it at 50 functions and checks each name against the list for the game type. It asks
 * the shared SetupFactory to build each function and gathers every failure as a ValidationError.
 * Only an error-free script reaches createDebugGame, whose game is then checked against the
 * difficulty rules; any exception becomes one more error.
 */
package battle.setup;

import battle.Deck;
import battle.Game;
import battle.Game.GameType;
import battle.phase.GamePhase;
import battle.setup.function.SetupFactory;
import battle.setup.function.Target;
import battle.setup.function.deck.CustomDeckSetup;
import battle.setup.function.profile.AiProfileSetup;

import com.google.common.collect.Lists;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.service.spectate.SpectatePermission;
import platform.util.DeckUtil.ValidationError;
import platform.util.ProfileUtil;
import platform.util.function.Function;
import platform.util.function.FunctionParserUtil;

public class SetupPipeCompiler {

	private static final SetupFactory factory = new SetupFactory();

	/**
	 * Names allowed in both game types. A name outside the chosen list is reported as unknown
	 * before the factory sees it, even if the factory could build it.
	 */
	private static final List<String> whitelist = Arrays.asList("starts", "idol", "idols", "resources", "spell", "playCard",
			"unit", "boss", "buffUnitCreated", "buffUnit", "limitlessWild", "flavor", "deck", "chooseDeck", 
			"randomCards", "ecClearAll", "ecKillUnit", "ecTurns", "ecSurvive", "ecDestroyIdols", "hide", "background");

	/**
	 * Arrays.asList gives a fixed-size list, so each per-type list is a copy that takes the extra
	 * names without changing the shared base.
	 */
	private static final List<String> whitelistMp = Lists.newArrayList(whitelist);
	
	static {
		whitelistMp.add("bet");
		whitelistMp.add("timer");
		whitelistMp.add("noTimer");
		whitelistMp.add("gameTimer");
		whitelistMp.add("accumulationTimer");
		whitelistMp.add("bronsteinTimer");
		whitelistMp.add("byoyomiTimer");
		whitelistMp.add("hourglassTimer");
	}
	
	private static final List<String> whitelistSp = Lists.newArrayList(whitelist);
	
	static {
		whitelistSp.add("difficulty");
		whitelistSp.add("mustComplete");
		whitelistSp.add("nextGame");
		whitelistSp.add("chooseDifficulty");
	}
	
	/**
	 * Result of compile: errors is empty on success, and game stays null unless every function
	 * passed on its own. game may still be set when the later difficulty checks add errors.
	 */
	public static class CompileInfo {
		public List<ValidationError> errors = Lists.newArrayList();
		public Game game;
	}
	
	public static CompileInfo compile(String setupCode, GameType gameType) {
		CompileInfo compileInfo = new CompileInfo();
		if (setupCode == null) {
			return compileInfo;
		}
		
		List<String> whitelist = gameType.isMultiplayer() ? whitelistMp : whitelistSp;
		
		try {
			List<Function> functions = FunctionParserUtil.parse(setupCode != null ? setupCode : "");
			// The limit is checked before any name, so a 51-function script reports only this
			// error.
			if (functions.size() > 50) {
				compileInfo.errors.add(new ValidationError("Too many functions. The maximum number is 50."));
				return compileInfo;
			}

			for (Function f : functions) {
				if (!whitelist.contains(f.name)) {
					compileInfo.errors.add(new ValidationError("Unknown function '" + f.name + "'."));
					continue;
				}
				try {
					// The built Setup is discarded; the call only tests the arguments, and its
					// exception message becomes the error text.
					factory.create(f);
				}
				catch (Exception e) {
					compileInfo.errors.add(new ValidationError(e.getMessage()));
				}
			}
			
			if (compileInfo.errors.isEmpty()) {
				Game game = createDebugGame(setupCode);
				compileInfo.game = game;
				
				// In singleplayer the second player must be an AI. difficulty() yields an
				// AiProfileSetup for it, while chooseDifficulty builds no setup object and is
				// detected through the setup map instead.
				if(gameType.isSingleplayer() && 
						!(game.setupPipe().getSetupMap().getProfileSetup(Target.P2) instanceof AiProfileSetup) &&
						!game.setupPipe().getSetupMap().chooseDifficulty()) {
					compileInfo.errors.add(new ValidationError("AI matches need a 'difficulty' or 'chooseDifficulty' function."));
				}
				
				if(game.setupPipe().getSetupMap().chooseDifficulty() && game.setupPipe().getSetupMap().has("difficulty")) {
					compileInfo.errors.add(new ValidationError("Can't have both chooseDifficulty() and difficulty()"));
				}
			}

			return compileInfo;
		}
		catch (Exception e) {
			compileInfo.errors.add(new ValidationError(e.getMessage()));
			return compileInfo;
		}
	}

	private static Game createDebugGame(String setupCode) {
		Profile p1 = ProfileUtil.findRobotProfile();
		Profile p2 = ProfileUtil.findRobotAdventureProfile();

		ProfileData.findOrCreate(p1).setGold(10000000);
		ProfileData.findOrCreate(p2).setGold(10000000);

		GameSetupPipe setupPipe = new GameSetupPipe(p1, p2, new Deck(Collections.emptyList(), 0L), new Deck(Collections.emptyList(), 0L),
				setupCode);
		
		// Each side whose deck setup is CustomDeckSetup has its deck built once and the result
		// dropped. Any exception thrown there reaches compile's catch as an error.
		if (setupPipe.getSetupMap().getDeckSetup(Target.P1) instanceof CustomDeckSetup) {
			setupPipe.getSetupMap().getDeckSetup(Target.P1).getDeck(p1, "");
		}
		if (setupPipe.getSetupMap().getDeckSetup(Target.P2) instanceof CustomDeckSetup) {
			setupPipe.getSetupMap().getDeckSetup(Target.P2).getDeck(p2, "");
		}

		Game game = new Game(setupPipe, GameType.OTHER, 0L, SpectatePermission.DISALLOW);
		setupPipe.setGame(game);
		game.changeStateHandler(GamePhase.newGame(game));
		game.rulesEngine().evalInit();

		return game;
	}
}
