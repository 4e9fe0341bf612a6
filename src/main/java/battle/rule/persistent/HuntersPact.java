/*
 * Gives this player's units +2 AP while the creatures of the modified unit's owner span more than
 * one faction. The Modifier pairs a Side target with the AP-only type and a custom action that
 * reruns the faction check on every modify call.
 */
package battle.rule.persistent;

import battle.Resources;
import battle.Unit;
import battle.effect.Effect;
import battle.rule.modifier.Modifier;
import battle.rule.modifier.ModifierAttributes;
import battle.rule.modifier.ModifierType;
import battle.rule.modifier.actions.ModifierAction;
import battle.rule.modifier.targets.atoms.Side;

import java.util.Collections;
import java.util.List;

import platform.util.DataMap;

public class HuntersPact extends PersistentRule {
    public HuntersPact(int rounds) {
        super(rounds);
    }

    @Override
    protected List<Effect> eval(DataMap data) {
        ruleContainer.add(new Modifier(
                new Side().init(player()),
                ModifierType.OnlyAp,
                new HuntersPactModifier()
        ));
        return Collections.emptyList();
    }

    private static class HuntersPactModifier extends ModifierAction {
        @Override
        public int modify(Unit other, ModifierType type, ModifierAttributes attr, int val) {
            // Checks the creatures currently held by the unit's owner, so the bonus follows the
            // board as creatures come and go.
            if (isMultipleFactions(other.player().unitFilter().creatures().units())) {
                return val + 2;
            }
            return val;
        }

        private static boolean isMultipleFactions(List<Unit> units) {
            // Zero or one creature cannot span two factions.
            if (units.size() <= 1) {
                return false;
            }

            // Compares each creature's colour with the first one's. For example, two creatures of
            // one faction and one of another returns true when the third is reached, while all the
            // same returns false.
            Resources.ResourceType firstFaction = units.get(0).card.color();
            for (Unit unit : units) {
                if (firstFaction != unit.card.color()) {
                    return true;
                }
            }
            return false;
        }
    }
}
