/*
 * Renders a game's setup as player-facing text from one side's viewpoint, calling the perspective
 * side "You" and the other side "Your opponent". describe first gathers game-wide lines and brief
 * deck notes for both sides, then adds one paragraph per side. Each helper scans the
 * GameSetupPipe's setup lists and returns an empty string when nothing departs from its default.
 * StringBuilderParagrapher joins these pieces and places a delimiter only before non-empty
 * paragraphs that follow a newParagraph call.
 */
package battle.setup;

import battle.Deck;
import battle.Game;
import battle.Unit;
import battle.ai.factory.AiDifficulty;
import battle.rule.enchantment.EnchantmentRule;
import battle.setup.function.Target;
import battle.setup.function.condition.DefaultEndCondition;
import battle.setup.function.condition.EndCondition;
import battle.setup.function.customsetting.CustomSetting;
import battle.setup.function.deck.DeckSetup;
import battle.setup.function.deck.DeckSetups;
import battle.setup.function.deck.RandomCardsSetup;
import battle.setup.function.end.BetSetup;
import battle.setup.function.init.IdolSetup;
import battle.setup.function.init.IdolsSetup;
import battle.setup.function.init.InitSetup;
import battle.setup.function.init.ResourcesSetup;
import battle.setup.function.precondition.CustomGamePrecondition;
import battle.setup.function.precondition.MustCompleteGamePrecondition;
import battle.setup.function.timer.RoundTimerSetup;
import battle.setup.function.timer.TimerSetup;
import battle.setup.function.turn.MainBeginSetup;
import battle.setup.function.turn.SpellAtMainBeginSetup;
import battle.setup.function.unit.BuffUnitCreatedSetup;
import battle.setup.function.unit.UnitSetup;

import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Multiset;

import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;

public class GameSetupPipeDescriber {

	/**
	 * The side addressed as "you" in every generated line.
	 */
	private final Target perspective;

	public GameSetupPipeDescriber(Target perspective) {
		this.perspective = perspective;
	}

	/**
	 * Custom games leave out the bet and timer lines. The output has the game-wide lines, then the
	 * perspective side's paragraph, then the other side's. Any of these that renders empty is
	 * dropped.
	 */
	public String describe(Game game) {
		StringBuilderParagrapher sb = new StringBuilderParagrapher();
		boolean custom = game.setupPipe().getCustomGameId() != null;
		if (!custom) {
			sb.append(describeBet(game.setupPipe()));
		}
		sb.append(describeStart(game.setupPipe()));
		if (!custom) {
			sb.append(describeTime(game.setupPipe()));
		}
		sb.append(describeAiDifficulty(game));
		sb.append(describePreconditions(game.setupPipe()));

		sb.append(describeCustomSettings(game.setupPipe()));

		sb.append(describeDeckBriefly(game.setupPipe(), perspective));
		sb.append(describeDeckBriefly(game.setupPipe(), perspective.other()));
		// Lines already end in '\n' and the paragraph delimiter is another '\n', so non-empty
		// paragraphs end up separated by a blank line.
		sb.newParagraph();
		sb.append(describe(game, perspective));
		sb.newParagraph();
		sb.append(describe(game, perspective.other()));
		return sb.toString();
	}

	private String describeAiDifficulty(Game game) {
		// A chosen difficulty overrides any stored one. A null difficulty gives no line, and NONE
		// is reported as an AI that does not act.
		if (game.setupPipe().getSetupMap().chooseDifficulty()) {
			return "- Ai difficulty is chosen.\n";
		}
		AiDifficulty diff = game.setupPipe().getSetupMap().getDifficulty();
		if (diff == null) {
			return "";
		}
		if (diff == AiDifficulty.NONE) {
			return "- Ai does not take actions.\n";
		}
		// Prints the difficulty's toString in lower case.
		return "- Ai difficulty: " + diff.toString().toLowerCase() + ".\n";
	}

	/**
	 * Only a MustCompleteGamePrecondition is described. Any other kind gives "", and so does null,
	 * because instanceof is false for null.
	 */
	private String describePreconditions(GameSetupPipe setupPipe) {
		CustomGamePrecondition pre = setupPipe.getSetupMap().getCustomGamePrecondition();
		if (!(pre instanceof MustCompleteGamePrecondition)) {
			return "";
		}
		MustCompleteGamePrecondition mustComplete = (MustCompleteGamePrecondition) pre;
		return  "- Level '" + mustComplete.level + "' by " + mustComplete.author+ " needs to be completed.\n";
	}

	/**
	 * Each setting's desc is concatenated as is, with no separator added between them.
	 */
	private String describeCustomSettings(GameSetupPipe setupPipe) {
		String s = "";
		for (CustomSetting rs : setupPipe.getCustomSettings()) {
			s += rs.desc;
		}
		return s;
	}

	/**
	 * Builds one side's lines in a fixed order. The full deck listing is added only for custom
	 * games.
	 */
	private String describe(Game game, Target target) {
		GameSetupPipe setupPipe = game.setupPipe();
		String s = "";

		s += describeUnits(game, target);
		s += describeBuffs(setupPipe, target);
		s += describeSpells(setupPipe, target);
		s += describeIdols(setupPipe, target);
		s += describeResources(setupPipe, target);
		s += describeEndCondition(setupPipe, target);
		if (setupPipe.getCustomGameId() != null) {
			s += describeDeck(setupPipe, target);
		}
		return s;
	}

	public String describeBet(GameSetupPipe setupPipe) {
		BetSetup bet = setupPipe.getBet();
		// A zero bet produces no line at all.
		if (bet.getAmount() == 0) {
			return "";
		}
		return "- By playing this challenge, you are betting " + bet.getAmount() + " gold.\n";
	}

	public String describeBetBriefly(GameSetupPipe setupPipe) {
		BetSetup bet = setupPipe.getBet();
		if (bet.getAmount() == 0) {
			return "";
		}
		return bet.getAmount() + " gold";
	}

	public String describeStart(GameSetupPipe setupPipe) {
		// A random starter gives no line. Otherwise the player goes first when perspective is P1
		// and profile1Starts is true, or when perspective is P2 and profile1Starts is false.
		if (setupPipe.getSetupMap().randomProfileStarts()) {
			return "";
		}
		if ((perspective == Target.P1) == setupPipe.getSetupMap().profile1Starts()) {
			return "- You take the first turn.\n";
		}
		return "- Your opponent takes the first turn.\n";
	}

	public String describeTime(GameSetupPipe setupPipe) {
		TimerSetup timerSetup = setupPipe.getTimerSetup();
		// A 90-second RoundTimerSetup is treated as the default and is not mentioned. Any other
		// timer setup supplies its own description.
		if (timerSetup instanceof RoundTimerSetup && ((RoundTimerSetup) timerSetup).seconds() == 90) {
			return "";
		}
		return timerSetup.describe();
	}

	/**
	 * Lists the units the side's player currently has, grouped by describeWithCounts, so the
	 * descriptions "a, a, b" become "2x a, b".
	 */
	private String describeUnits(Game game, Target target) {
		GameSetupPipe setupPipe = game.setupPipe();
		List<String> units = Lists.newArrayList();
		for (Unit u : setupPipe.getPlayer(target).units()) {
			units.add(describeUnit(u));
		}
		if (units.isEmpty()) {
			return "";
		}
		return (target == perspective ? "- You start with " : "- Your opponent starts with ") + 
				describeWithCounts(units, ", ") + '\n';
	}

	/**
	 * STARTBUFF enchantments are left out of the bracketed list, and boss units get a "boss "
	 * prefix. For example, a boss with two equal non-startbuff enchantments "e" reads "boss <name>
	 * [2x e]".
	 */
	private String describeUnit(Unit unit) {
		String desc;
		if (unit.isBoss()) {
			desc = "boss " + unit.card.type.name;
		} else {
			desc = unit.card.type.name;
		}
		List<EnchantmentRule> ers = unit.enchantmentRules();
		List<String> descs = Lists.newArrayList();
		for (EnchantmentRule er : ers) {
			if (er.enchantmentType() == EnchantmentRule.EnchantmentType.STARTBUFF) {
				continue;
			}
			descs.add(er.enchantmentInfo().name);
		}
		if (descs.isEmpty()) {
			return desc;
		}
		return desc + " [" + describeWithCounts(descs, ", ") + ']';
	}

	/**
	 * Only SpellAtMainBeginSetup hooks aimed at this side are listed, each on its own line.
	 */
	private String describeSpells(GameSetupPipe setupPipe, Target target) {
		String d = "";
		for (MainBeginSetup beginSetup : setupPipe.getMainBeginSetups()) {
			if (beginSetup.getTarget() != target) {
				continue;
			}
			if (beginSetup instanceof SpellAtMainBeginSetup) {
				d += beginSetup.describe() + "\n";
			}
		}
		return d;
	}

	/**
	 * Collects the descriptions of the BuffUnitCreatedSetup hooks aimed at this side into one
	 * grouped line. Other UnitSetup kinds are ignored.
	 */
	private String describeBuffs(GameSetupPipe setupPipe, Target target) {
		List<String> buffs = Lists.newArrayList();
		for (UnitSetup unitSetup : setupPipe.getUnitSetups()) {
			if (unitSetup instanceof BuffUnitCreatedSetup) {
				BuffUnitCreatedSetup buffSetup = (BuffUnitCreatedSetup) unitSetup;
				if (buffSetup.getTarget() != target) {
					continue;
				}
				buffs.add(buffSetup.describe());
			}
		}
		if (buffs.isEmpty()) {
			return "";
		}
		String d = target == perspective ? 
				"- Your units start with " : "- Your opponent's units start with ";
		return d + describeWithCounts(buffs, ", ") + '\n';
	}

	/**
	 * Equal strings are merged with a count prefix. The countdown s adds the separator only
	 * between entries. HashMultiset does not keep input order, so ["x","y","x"] may render as "2x
	 * x, y" or "y, 2x x".
	 */
	private static String describeWithCounts(Iterable<String> items, String itemSeparator) {
		Multiset<String> m = HashMultiset.create(items);
		StringBuilder sb = new StringBuilder();
		int s = m.entrySet().size();
		for (Multiset.Entry<String> e : m.entrySet()) {
			sb.append((e.getCount() > 1 ? e.getCount() + "x " : "") + e.getElement());
			if (--s > 0) {
				sb.append(itemSeparator);
			}
		}
		return sb.toString();
	}

	/**
	 * Each of the five idols starts at 10 health. An IdolsSetup overwrites all five, while an
	 * IdolSetup overwrites one row, and later setups in list order win. For example, IdolsSetup 5
	 * followed by IdolSetup row 2 with hp 8 gives [5, 5, 8, 5, 5]. The line appears only if some
	 * value differs from 10.
	 */
	private String describeIdols(GameSetupPipe setupPipe, Target target) {
		String d = target == perspective ? "- Your idols start with health " : "- Your opponent's idols start with health ";
		int[] hp = {10, 10, 10, 10, 10};
		for (InitSetup initSetup : setupPipe.getInitSetups()) {
			if (initSetup.getTarget() != target) {
				continue;
			}
			if (initSetup instanceof IdolsSetup) {
				for (int i = 0; i < hp.length; i++) {
					hp[i] = ((IdolsSetup) initSetup).getAmount();
				}
			}
			if (initSetup instanceof IdolSetup) {
				IdolSetup is = (IdolSetup) initSetup;
				hp[is.row()] = is.hp();
			}
		}
		boolean changed = false;
		String idolDesc = d + "[";
		for (int i = 0; i < hp.length; i++) {
			if (hp[i] != 10) {
				changed = true;
			}
			idolDesc += hp[i];
			if (i < hp.length - 1) {
				idolDesc += ", ";
			}
		}
		idolDesc += "]\n";
		return changed ? idolDesc : "";
	}

	/**
	 * Builds the full deck description only to test whether it is empty, then returns a one-line
	 * notice instead.
	 */
	public String describeDeckBriefly(GameSetupPipe setupPipe, Target target) {
		if (describeDeck(setupPipe, target).isEmpty()) {
			return "";
		}
		
		boolean you = target == perspective;
		
		return you ? "- You have custom deck settings.\n" : "- Your opponent has custom deck settings.\n";
	}

	/**
	 * A RandomCardsSetup describes itself. Other setups are described only when the side borrows
	 * cards, so real decks yield "".
	 */
	public String describeDeck(GameSetupPipe setupPipe, Target target) {
		DeckSetup ds =
				setupPipe.getSetupMap().getDeckSetup(target);
		boolean you = target == perspective;
		
		if (ds instanceof RandomCardsSetup) {
			return ((RandomCardsSetup) ds).untypedDescription(you);
		}

		if (!setupPipe.isBorrowingCards(target)) { // real decks are not described
			return "";
		}

		Profile p = setupPipe.getPlayer(target).profile;
		Multiset<String> cardNames = HashMultiset.create();
		// Requests the deck with an empty name. DeckSetups goes through getBorrowedDeck, and other
		// setups use the plain getDeck.
		Deck deck = ds instanceof DeckSetups ?
				((DeckSetups) ds).getBorrowedDeck(p, "") : ds.getDeck(p, "");
		for (Card c : deck.getCards()) {
			cardNames.add(c.type.name);
		}
		
		StringBuilder sb = new StringBuilder();
		
		if (ds instanceof DeckSetups) {
			sb.append(((DeckSetups) ds).untypedDescription(you));
		}
		
		// Writes one indented line per distinct card name, such as "    3x name". The countdown
		// leaves the last entry without '\n' until the append after the loop.
		if (!cardNames.isEmpty()) {
			sb.append("- Always in deck:\n");
	
			int s = cardNames.entrySet().size();
			for (Multiset.Entry<String> e : cardNames.entrySet()) {
				sb.append("    ");
				sb.append(e.getCount());
				sb.append("x ");
				sb.append(e.getElement());
				if (--s > 0) {
					sb.append('\n');
				}
			}
			sb.append('\n');
		}
		return sb.toString();
	}

	/**
	 * Only the first ResourcesSetup aimed at this side is described. A null type gives the generic
	 * wording "N resources".
	 */
	private String describeResources(GameSetupPipe setupPipe, Target target) {
		String d = target == perspective ? "- You start with " : "- Your opponent starts with ";
		for (InitSetup initSetup : setupPipe.getInitSetups()) {
			if (initSetup.getTarget() != target) {
				continue;
			}
			if (initSetup instanceof ResourcesSetup) {
				ResourcesSetup rs = (ResourcesSetup) initSetup;
				if (rs.getType() == null) {
					return d + rs.getAmount() + " resources\n";
				}
				return d + rs.getAmount() + " " + rs.getType().toString().toLowerCase() + " resources\n";
			}
		}
		return "";
	}

	/**
	 * The default end condition gives no line. Any other end condition describes itself, told
	 * whether the target is the viewer.
	 */
	private String describeEndCondition(GameSetupPipe setupPipe, Target target) {
		EndCondition ec = setupPipe.endCondition().get(target);
		if (ec instanceof DefaultEndCondition) {
			return "";
		}
		return ec.describe(target == perspective) + "\n";
	}

	/**
	 * Collects text into the current paragraph and moves it to the output only on newParagraph or
	 * toString, so empty paragraphs never add a delimiter.
	 */
	private class StringBuilderParagrapher {
		private final StringBuilder sb;
		private final StringBuilder paragraph = new StringBuilder();
		private final String paragraphDelimiter;
		/**
		 * Becomes true at the first newParagraph and is never reset. From then on, every non-empty
		 * paragraph that is pushed gets the delimiter before it.
		 */
		private boolean pendingNewParagraph;

		public StringBuilderParagrapher() {
			this(new StringBuilder(), "\n");
		}

		public StringBuilderParagrapher(StringBuilder buffer, String paragraphDelimiter) {
			sb = buffer;
			this.paragraphDelimiter = paragraphDelimiter;
		}

		public void newParagraph() {
			pushCurrentParagraph();
			pendingNewParagraph = true;
		}

		private void pushCurrentParagraph() {
			if (paragraph.length() == 0) {
				return;
			}
			if (pendingNewParagraph) {
				sb.append(paragraphDelimiter);
			}
			sb.append(paragraph);
			paragraph.setLength(0);
		}

		public StringBuilderParagrapher append(String s) {
			paragraph.append(s);
			return this;
		}

		public StringBuilderParagrapher append(char ch) {
			paragraph.append(ch);
			return this;
		}

		@Override
		public String toString() {
			// Flushes the pending paragraph first, so repeated calls return the same text.
			pushCurrentParagraph();
			return sb.toString();
		}
	}
}
