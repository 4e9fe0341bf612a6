/*
 * Turns a Theme into the setup functions for one side: a begin list (borrowed deck, resources,
 * idol HP, unit-created buffs) and a main list (units, bosses, spells). The constructor draws the
 * counts of buffs, units, bosses and spells from fixed cumulative distributions and sets resources
 * and idol HP from the side's strength. begin() fills the first list and main(game) the second,
 * placing units on the given game so later placements see earlier ones; strengthen adds more
 * later. Skipped steps are recorded as the shared Nop function.
 */
package platform.service.tower;

import battle.Game;
import battle.Unit;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.Profile;
import platform.model.entity.card.CardType;
import platform.util.ProfileUtil;
import platform.util.function.Function;

public class ThemeGenerator {

    /**
     * nextInt bound for the boss attack bonus; together with the scaling in boss it yields 2 to
     * 11.
     */
    private static final int MaxBossApMod = 11;
    private static final int MaxBossHpMod = 13;
    /**
     * Shared placeholder for steps that produce nothing; TowerGenerator.getCode drops functions
     * named "nop".
     */
    private static final Function Nop = new Function("nop");

    private final List<Function> begin = Lists.newArrayList();
    private final List<Function> main = Lists.newArrayList();

    /**
     * Keeps each enchantment and spell from being picked twice for the same side.
     */
    private final Set<CardType> usedBuffs = new HashSet<>();
    private final Set<CardType> usedSpells = new HashSet<>();

    private final Theme theme;
    private final Random random;

    private int startBuffs;
    private int startUnits;
    private int startBosses;
    private int startSpells;
    private final int startIdolHp;
    private final int startResources;

    /**
     * Cumulative thresholds read by randomInt: buffs are 0 with chance 0.6, 1 with 0.35 and 2 with
     * 0.05.
     */
    private static final double[] BuffDist = {0.6, 0.95, 1.0};
    /**
     * The 0 threshold can never be beaten, so counts are 0 (0.8), 2 (0.17) or 3 (0.03).
     */
    private static final double[] UnitsDist  = {0.8, 0, 0.97, 1.0}; // use 0 to exclude 1 unit
    /**
     * Bosses: 0 (0.9), 1 (0.07), 2 (0.02) or 3 (0.01); spells: 0 (0.9), 1 (0.05) or 2 (0.05).
     */
    private static final double[] BossDist  = {0.9, 0.97, 0.99, 1.0};
    private static final double[] SpellDist = {0.9, 0.95, 1.0};

    public ThemeGenerator(Theme theme, Random random, double strength) {
        this.theme = theme;
        this.random = random;

        // Redraws all four counts until at least one is non-zero, so no side is left empty.
        while (startBuffs + startUnits + startBosses + startSpells == 0) {
            startBuffs = randomInt(BuffDist);
            startUnits = randomInt(UnitsDist);
            startBosses = randomInt(BossDist);
            startSpells = randomInt(SpellDist);
        }

        // A weaker side is more likely to get reduced idols: at strength 0.2 the chance is 0.24
        // and HP is 3 to 7, otherwise 10, the value idols() skips.
        startIdolHp = random.nextDouble() < 0.3 * (1 - strength) ? 3 + random.nextInt(5) : 10;
        // A stronger side is more likely to get extra resources: at strength 0.8 the chance is
        // 0.24 for 1 to 5, otherwise 0, which resources() skips.
        startResources = random.nextDouble() < 0.3 * strength ? 1 + random.nextInt(5): 0;
    }

    /**
     * Adds one unit (chance 0.8) or one boss and raises the matching count, so expectedUnits still
     * matches what TowerGenerator.isValid counts.
     */
    public void strengthen(Game game) {
        double p = random.nextDouble();
        if (p < 0.8) {
            main.add(unit(game));
            // The unit was just played into this game, so a count of 1 means the side had none
            // before; a second unit is added then.
            if (game.setupPipe().getPlayer(theme.getTarget()).units().size() == 1) {
                main.add(unit(game));
                startUnits ++;
            }
            startUnits ++;
        } else {
            main.add(boss(game));
            startBosses ++;
        }
    }

    /**
     * For P2, the borrowed deck is chosen by the theme from the hard robot's decks.
     */
    public void begin() {
        Profile robot = ProfileUtil.findRobotHard();
        if (theme.getTarget() == Target.P2) {
            begin.add(new Function("borrowDeck",
                    Target.P2.toString(),
                    robot.userUuid,
                    theme.getDeckName(ProfileUtil.findRobotHard())));
        }
        begin.add(resources());
        begin.add(idols());
        for(int i = 0; i < startBuffs; i ++) {
            buffUnitCreated();
        }
    }

    /**
     * Units are placed before bosses and spells, so their tiles are already taken when the bosses
     * are placed.
     */
    public void main(Game game) {
        for(int i = 0; i < startUnits; i ++) {
            main.add(unit(game));
        }
        for(int i = 0; i < startBosses; i ++) {
            main.add(boss(game));
        }
        for(int i = 0; i < startSpells; i ++) {
            main.add(spell(game));
        }
    }

    public int expectedUnits() {
        return startBosses + startUnits;
    }


    private Function boss(Game game) {
        Unit unit = theme.createUnit(game, true);
        if (unit == null) {
            return Nop;
        }
         // nextInt(11) gives 0 to 10 and the fraction truncates, so 0.5 times 10 gives 2 + 5 = 7;
         // units without an attack rule get 0.
         int incAp = unit.hasAttackRule() ? (int) (2 + random.nextDouble() * random.nextInt(MaxBossApMod)) : 0;
         // HP bonus is 2 to 14.
         int incHp = 2 + (random.nextInt(MaxBossHpMod));
                return new Function("boss",
                theme.getTarget().toString(),
                escape(unit.getName()),
                Integer.toString(unit.tile().position.row),
                Integer.toString(unit.tile().position.column),
                Integer.toString(incAp),
                Integer.toString(incHp),
                "false");
    }


    private Function unit(Game game) {
        // A failed placement yields Nop; the raised unit counts still expect the unit, so isValid
        // then fails.
        Unit unit = theme.createUnit(game, false);
        if (unit == null) {
            return Nop;
        }
        return new Function("unit",
                theme.getTarget().toString(),
                escape(unit.getName()),
                Integer.toString(unit.tile().position.row),
                Integer.toString(unit.tile().position.column));
    }
    private Function resources() {
        if(startResources == 0) {
            return Nop;
        }
        return new Function("resources",
                theme.getTarget().toString(),
                Integer.valueOf(startResources).toString());
    }
    private Function idols() {
        if (startIdolHp == 10) {
            return Nop;
        }
        return  new Function("idols",
                theme.getTarget().toString(),
                Integer.valueOf(startIdolHp).toString());
    }
    private void buffUnitCreated() {
        CardType cardType;
        // draw until an enchantment not used before comes up
        while (! usedBuffs.add((cardType = theme.getAnyEnchantment()))) {
        }
        begin.add(new Function("buffUnitCreated",
                theme.getTarget().toString(),
                escape(cardType.name)));
    }

    private Function spell(Game game) {
        CardType cardType;
        // draw until a spell not used before comes up
        while (! usedSpells.add((cardType = theme.getAnySpell(game)))) {
        }
        return new Function("spell",
                theme.getTarget().toString(),
                escape(cardType.name),
                Integer.toString(1 + random.nextInt(4)));
    }

    public List<Function> getBegin() {
        return begin;
    }
    public List<Function> getMain() {
        return main;
    }

    /**
     * Puts a backslash before each comma, so "A, B" becomes "A\, B".
     */
    private String escape(String s) {
        return StringUtils.replace(s, ",", "\\,");
    }

    /**
     * Returns the first index whose threshold exceeds the draw; with {0.6, 0.95, 1.0}, a draw of
     * 0.7 returns 1.
     */
    private int randomInt(double[] probDist ) {
        double r = random.nextDouble();
        for (int i = 0; i < probDist.length; i ++) {
            if (r < probDist[i]) {
                return i;
            }
        }
        // Reached only when the draw is not below the last threshold; the tables shown end at 1.0,
        // which nextDouble never reaches.
        return probDist.length;
    }
}
