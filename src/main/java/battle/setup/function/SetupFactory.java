/*
 * Turns one parsed script function into the Setup object it stands for, dispatching on the
 * function's name and reading positional arguments through Function's typed accessors. Names are
 * tested in turn and the first match returns. A recognised name may also return null, meaning it
 * is accepted but builds no setup object. An unmatched name or unusable arguments end in an
 * exception, whose message the compiler reports as a validation error. The class holds no fields,
 * so one shared instance is enough.
 */
package battle.setup.function;

import battle.Resources;
import battle.ai.factory.AiDifficulty;
import battle.ai.util.AiUtil;
import battle.setup.function.avatar.CodedAvatarSetup;
import battle.setup.function.condition.ClearAllEndCondition;
import battle.setup.function.condition.DestroyIdolsEndCondition;
import battle.setup.function.condition.DestroyUnitEndCondition;
import battle.setup.function.condition.SurviveToRoundCondition;
import battle.setup.function.condition.TurnEndCondition;
import battle.setup.function.customsetting.CustomSetting;
import battle.setup.function.customsetting.LimitlessWild;
import battle.setup.function.deck.BorrowDeckSetup;
import battle.setup.function.deck.BorrowLabDeckSetup;
import battle.setup.function.deck.CustomDeckSetup;
import battle.setup.function.deck.DefaultDeckSetup;
import battle.setup.function.deck.LimitedDeckSetup;
import battle.setup.function.deck.RandomCardsSetup;
import battle.setup.function.end.AdventureEndSetup;
import battle.setup.function.end.BetSetup;
import battle.setup.function.end.LabEndSetup;
import battle.setup.function.end.LimitedEndSetup;
import battle.setup.function.end.TowerEndSetup;
import battle.setup.function.idol.CodedIdolTypeSetup;
import battle.setup.function.init.AddModUnitSetup;
import battle.setup.function.init.AddUnitSetup;
import battle.setup.function.init.BossSetup;
import battle.setup.function.init.BuffUnitSetup;
import battle.setup.function.init.IdolSetup;
import battle.setup.function.init.IdolsSetup;
import battle.setup.function.init.PlayCardSetup;
import battle.setup.function.init.ResourcesSetup;
import battle.setup.function.nextgame.AuthorLevelNextGameSetup;
import battle.setup.function.player.TutorialPlayerSetup;
import battle.setup.function.player.WildPlayerSetup;
import battle.setup.function.precondition.MustCompleteGamePrecondition;
import battle.setup.function.profile.AiProfileSetup;
import battle.setup.function.timer.BronsteinTimerSetup;
import battle.setup.function.timer.ByoYomiTimerSetup;
import battle.setup.function.timer.FischerTimerSetup;
import battle.setup.function.timer.GameTimerSetup;
import battle.setup.function.timer.HourglassTimerSetup;
import battle.setup.function.timer.RoundTimerSetup;
import battle.setup.function.turn.SpellAtMainBeginSetup;
import battle.setup.function.unit.AddMoveSetup;
import battle.setup.function.unit.ArmorSetup;
import battle.setup.function.unit.BuffUnitCreatedSetup;
import battle.setup.function.unit.CurseSetup;
import battle.setup.function.unit.HasteSetup;
import battle.setup.function.unit.ModBaseCdSetup;
import battle.setup.function.unit.ModCdSetup;
import battle.setup.function.unit.NonCombatArmorSetup;
import battle.setup.function.unit.PiercingSetup;
import battle.setup.function.unit.PoisonImmunitySetup;
import battle.setup.function.unit.RelentlessSetup;
import battle.setup.function.unit.SlayerSetup;
import battle.setup.function.unit.SpikySetup;

import org.apache.commons.lang3.StringUtils;

import platform.service.chat.ChatService;
import platform.util.function.Function;

public class SetupFactory {

	/**
	 * Callers must allow a null result. Argument count picks the overload for unit, resources and
	 * playCard; elsewhere bad input is left to the Function accessors and the constructors.
	 */
	public Setup create(Function function) {
		String name = function.name;
		// These names, down to background, are accepted but build nothing and return null.
		if (name.equals("gold")) {
			return null;
		}
		if (name.equals("cardReward")) {
			return null;
		}
		if (name.equals("starts")) {
			return null;
		}
		if (name.equals("chooseDifficulty")) {
			return null;
		}
		if (name.equals("towerLevel")) {
			return null;
		}
		if (name.equals("labEntry")) {
			return null;
		}
		if (name.equals("dailySeed")) {
			return null;
		}
		if (name.equals("title")) {
			return null;
		}
		if (name.equals("customGameId")) {
			return null;
		}
		if (name.equals("flavor")) {
			return null;
		}
		if (name.equals("background")) {
			return null;
		}
		if (name.equals("ai")) {
			// The robot name is optional. A missing second argument, or one the chat filter
			// censors, leaves it null.
			String robotName = function.argAsString(1, null);
			if (robotName != null && ChatService.isCensored(robotName)) {
				robotName = null;
			}
			// The first argument is converted to an AiDifficulty by AiUtil and paired with the
			// possibly null robot name.
			return new AiProfileSetup(AiUtil.getRobotDifficulty(function.argAsString(0)), robotName);
		}
		if (name.equals("difficulty")) {
			AiDifficulty aiDifficulty = AiUtil.getRobotDifficulty(function.argAsString(0));
		    // NONE gets a fixed name. Otherwise the constant's name is lower-cased, " AI" is
		    // appended and only the first letter is raised. If the name were HARD, this gives
		    // "hard AI", then "Hard AI", then "Custom Hard AI".
		    String robotName = aiDifficulty == AiDifficulty.NONE ? "Passive AI" : "Custom " + StringUtils.capitalize(aiDifficulty.name().toLowerCase() + " AI");

			return new AiProfileSetup(aiDifficulty, robotName);
		}
		if (name.equals("tutorialPlayer")) {
			// The first argument is an int, and every argument from index 1 on is gathered as a
			// string list.
			return new TutorialPlayerSetup(function.argAsInt(0),  function.restAsStringList(1));
		}
		if (name.equals("wildPlayer")) {
			return new WildPlayerSetup(function.argAsTarget(0));
		}
		if (name.equals("avatar")) {
			return new CodedAvatarSetup(function.argAsTarget(0),  function.argAsInt(1),  function.argAsInt(2), function.argAsInt(3),  function.argAsInt(4), function.argAsInt(5));
		}
		if (name.equals("idolType")) {
			// One short from the second argument fills all five idol slots; idolTypes below reads
			// the five separately.
			short idolType = function.argAsShort(1);
			return new CodedIdolTypeSetup(function.argAsTarget(0),  idolType, idolType, idolType, idolType, idolType);
		}
		if (name.equals("idolTypes")) {
			return new CodedIdolTypeSetup(function.argAsTarget(0),  function.argAsShort(1), function.argAsShort(2),  function.argAsShort(3), function.argAsShort(4), function.argAsShort(5));
		}
		if (name.equals("deck")) {
			// The card list is every argument after the target, read as shorts.
			return new CustomDeckSetup(function.argAsTarget(0), function.restAsShortList(1));
		}
		if (name.equals("randomCards")) {
			return new RandomCardsSetup(function.argAsTarget(0), function.argAsInt(1));
		}
		if (name.equals("chooseDeck")) {
			return new DefaultDeckSetup(function.argAsTarget(0));
		}
		if (name.equals("borrowDeck")) {
			return new BorrowDeckSetup(function.argAsTarget(0), function.argAsString(1), function.argAsString(2));
		}
		if (name.equals("borrowLabDeck")) {
			return new BorrowLabDeckSetup(function.argAsTarget(0));
		}
		if (name.equals("limitedDeck")) {
			return new LimitedDeckSetup(function.argAsTarget(0));
		}
		if (name.equals("ecClearAll")) {
			return new ClearAllEndCondition(function.argAsTarget(0));
		}
		if (name.equals("ecKillUnit")) {
			// ecKillUnit reads a target and two ints; the other end conditions read a target and
			// at most one int.
			return new DestroyUnitEndCondition(function.argAsTarget(0), function.argAsInt(1), function.argAsInt(2));
		}
		if (name.equals("ecTurns")) {
			return new TurnEndCondition(function.argAsTarget(0), function.argAsInt(1));
		}
		if (name.equals("ecSurvive")) {
			return new SurviveToRoundCondition(function.argAsTarget(0), function.argAsInt(1));
		}
		if (name.equals("ecDestroyIdols")) {
			return new DestroyIdolsEndCondition(function.argAsTarget(0), function.argAsInt(1));
		}
		if (name.equals("timer")) {
			return new RoundTimerSetup(function.argAsInt(0));
		}
		if (name.equals("noTimer")) {
			// No limit is expressed as a round timer of Integer.MAX_VALUE rather than as a
			// separate setup type.
			return new RoundTimerSetup(Integer.MAX_VALUE);
		}
		if (name.equals("gameTimer")) {
			return new GameTimerSetup(function.argAsInt(0));
		}
		if (name.equals("accumulationTimer")) {
			// accumulationTimer is built as a FischerTimerSetup from two int arguments in order.
			return new FischerTimerSetup(function.argAsInt(0), function.argAsInt(1));
		}
		if (name.equals("bronsteinTimer")) {
			return new BronsteinTimerSetup(function.argAsInt(0), function.argAsInt(1));
		}
		if (name.equals("byoyomiTimer")) {
			return new ByoYomiTimerSetup(function.argAsInt(0), function.argAsInt(1));
		}
		if (name.equals("hourglassTimer")) {
			return new HourglassTimerSetup(function.argAsInt(0));
		}
		if (name.equals("ruleSetting")) {
			// Only the setting's key comes from the script; the second value is fixed.
			return new CustomSetting(function.argAsString(0), "");
		}
		if (name.equals("limitlessWild")) {
			return new LimitlessWild();
		}
		if (name.equals("mustComplete")) {
			return new MustCompleteGamePrecondition(function.argAsString(0), function.argAsString(1));
		}
		if (name.equals("nextGame")) {
			return new AuthorLevelNextGameSetup(function.argAsString(0), function.argAsString(1));
		}
		if (name.equals("bet")) {
			return new BetSetup(function.argAsInt(0));
		}
		if (name.equals("hide")) {
			// hide reads no arguments and yields a fixed custom setting under the key isHidden
			// with a fixed description line.
			return new CustomSetting("isHidden", "- This custom game is hidden!\n");
		}
		if (name.equals("unit")) {
			// Argument count picks the form: 4 gives a plain unit and 7 a unit with five more
			// ints. For example, unit(t, name, 1, 2) becomes AddUnitSetup, while 5 or 6 arguments
			// reach the throw below.
			if (function.args.size() == 4) {
				return new AddUnitSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3));
			}
			if (function.args.size() == 7) {
				return new AddModUnitSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3), function.argAsInt(4), function.argAsInt(5), function.argAsInt(6));
			}
			throw new IllegalStateException("Function '" + name + "': Wrong number of arguments (4 or 7 expected)");
		}
		if (name.equals("boss")) {
			// boss reads seven arguments, the last as a boolean.
			return new BossSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3), function.argAsInt(4), function.argAsInt(5), function.argAsBool(6));
		}
		if (name.equals("idol")) {
			return new IdolSetup(function.argAsTarget(0), function.argAsInt(1), function.argAsInt(2));
		}
		if (name.equals("idols")) {
			return new IdolsSetup(function.argAsTarget(0), function.argAsInt(1));
		}
		if (name.equals("resources")) {
			// With 2 arguments there is no resource type. Any other count reads a type name from
			// index 1 and an amount from index 2.
			if (function.args.size() == 2) {
				return new ResourcesSetup(function.argAsTarget(0), function.argAsInt(1));
			}
			// The name is upper-cased before Enum.valueOf, so its case doesn't matter. A name with
			// no matching constant throws IllegalArgumentException, which becomes the reported
			// error.
			return new ResourcesSetup(function.argAsTarget(0), Resources.ResourceType.valueOf(function.argAsString(1).toUpperCase()), function.argAsInt(2));
		}
		if (name.equals("adventureEnd")) {
			// The four end setups read no arguments, so any given are ignored.
			return new AdventureEndSetup();
		}
		if (name.equals("limitedEnd")) {
			return new LimitedEndSetup();
		}
		if (name.equals("towerEnd")) {
			return new TowerEndSetup();
		}
		if (name.equals("labEnd")) {
			return new LabEndSetup();
		}
		if (name.equals("armor")) {
			// This and the unit-keyword setups below pass only the target's unitFilter, not the
			// target itself.
			return new ArmorSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("spell")) {
			return new SpellAtMainBeginSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2));
		}
		if (name.equals("buffUnitCreated")) {
			return new BuffUnitCreatedSetup(function.argAsTarget(0), function.argAsString(1));
		}
		if (name.equals("buffUnit")) {
			return new BuffUnitSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3));
		}
		if (name.equals("playCard")) {
			// Four arguments leave out the optional fifth target. Any other count reads a target
			// from index 4.
			if (function.args.size() == 4) {
				return new PlayCardSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3));
			}
			return new PlayCardSetup(function.argAsTarget(0), function.argAsString(1), function.argAsInt(2), function.argAsInt(3), function.argAsTarget(4));
		}
		if (name.equals("curse")) {
			return new CurseSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("haste")) {
			return new HasteSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("modBaseCd")) {
			return new ModBaseCdSetup(function.argAsTarget(0).unitFilter(), function.argAsInt(1));
		}
		if (name.equals("modCd")) {
			return new ModCdSetup(function.argAsTarget(0).unitFilter(), function.argAsInt(1));
		}
		if (name.equals("addMove")) {
			return new AddMoveSetup(function.argAsTarget(0).unitFilter(), function.argAsInt(1));
		}
		if (name.equals("nonCombatArmor")) {
			return new NonCombatArmorSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("piercing")) {
			return new PiercingSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("poisonImmunity")) {
			return new PoisonImmunitySetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("relentless")) {
			return new RelentlessSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("slayer")) {
			return new SlayerSetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("spiky")) {
			return new SpikySetup(function.argAsTarget(0).unitFilter());
		}
		if (name.equals("nop")) {
			// nop is accepted and builds nothing.
			return null;
		}
		// Reached only when no name above matched. The message names the function, so the
		// compiler's error says which one failed.
		throw new IllegalStateException("Function '" + name + "': The setup couldn't be created.");
	}
}
