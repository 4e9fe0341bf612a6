/*
 * Builds one daily tower level from a seed and an AI difficulty and renders it as setup code. Both
 * themes and both theme generators share one Random seeded from the seed, so the construction
 * order fixes which draws each consumer gets. The constructor records the fixed setup functions,
 * fills both begin lists, builds a game from that code and lets both generators place their main
 * content on it. getCode joins all functions in a fixed order; createGame replays that code into a
 * new game, either left unstarted for checks or played out by two AI robots.
 */
package platform.service.tower;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.AiModules;
import battle.ai.factory.DefaultAiFactory;
import battle.setup.GameSetupPipeDescriber;
import battle.setup.function.Target;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Random;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.vars.Vars;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;
import platform.util.function.Function;

public class TowerGenerator {

    /**
     * Describer from P1's side, used for the level description text.
     */
    private static final GameSetupPipeDescriber gameSetupPipeDescriber = new GameSetupPipeDescriber(Target.P1);

    private final int seed;

    private final List<Function> begin = Lists.newArrayList();

    private final Theme theme1;
    private final Theme theme2;

    private final ThemeGenerator generator1;
    private final ThemeGenerator generator2;

    private final Random random;

    public TowerGenerator(int seed, AiDifficulty difficulty) {

        this.seed = seed;
        this.random = new Random(seed);

        this.theme1 = new Theme(Target.P1, random);
        this.theme2 = new Theme(Target.P2, random);

        double strengthP1 = getStrengthP1(difficulty);
        this.generator1 = new ThemeGenerator(theme1, random, strengthP1);
        // Sides get complementary strengths, so P2 is strong when P1 is weak.
        this.generator2 = new ThemeGenerator(theme2, random, 1 - strengthP1);

        String diffStr = difficulty.toString();
        // Names the AI level, for example "Daily Medium" for MEDIUM.
        begin.add(new Function("ai", diffStr, "Daily " + StringUtils.capitalize(diffStr.toLowerCase())));
        begin.add(new Function("starts", Target.P1.toString()));
        begin.add(new Function("gold", this.getGold(difficulty).toString()));
        begin.add(new Function("dailySeed", Integer.toString(seed)));

        generator1.begin();
        generator2.begin();
        // At this point only the begin functions exist, so this game holds the initial setup that
        // the main functions are placed on.
        Game g = createGame(false);
        generator1.main(g);
        generator2.main(g);
    }

    public String describe() {
        return "Seed: " + seed + "\n" + theme1.describe() + "\n" + theme2.describe();
    }

    public Theme getTheme2() {
        return theme2;
    }

    public ThemeGenerator getGenerator1() {
        return generator1;
    }

    public ThemeGenerator getGenerator2() {
        return generator2;
    }

    /**
     * Order is: fixed setup, P1 begin, P2 begin, P1 main, P2 main, then towerEnd; nop entries are
     * left out.
     */
    public String getCode() {
        List<Function> all = Lists.newArrayList();
        all.addAll(begin);
        all.addAll(generator1.getBegin());
        all.addAll(generator2.getBegin());
        all.addAll(generator1.getMain());
        all.addAll(generator2.getMain());
        all.add(new Function("towerEnd"));
        String c = "";
        for (Function f : all) {
            if (f.name.equals("nop")) {
                continue;
            }
            c += f.toCode();
        }
        return c;
    }

    public Game createGame(boolean start) {
        // Closes the current entity manager before the database lookups below.
        Dao.safeCloseEntityManager();
        String code = getCode();
        AiDifficulty diff = AiDifficulty.MEDIUM;
        Profile robotHard = ProfileUtil.findRobotHard();
        // With start true both robots get MEDIUM AI modules and the game is played; otherwise
        // AiModules(false) is used.
        AiModules ai1 = start ? new DefaultAiFactory().create(diff) : new AiModules(false);
        AiModules ai2 = start ? new DefaultAiFactory().create(diff) : new AiModules(false);
        Profile robot = new TowerGeneratorRobot(robotHard, diff, ai1);
        Profile robotTower = new TowerGeneratorRobot(ProfileUtil.findRobotTower(), diff, ai2);
        // Each getDeckName call reads the shared Random, so building a game also moves later
        // draws; the two calls may pick different decks.
        DeckEntity robotDeck = DeckEntity.findFor(robotHard, theme2.getDeckName(robotHard));
        DeckEntity towerDeck = DeckEntity.findFor(robotHard, theme2.getDeckName(robotHard));
        return GameFactory.createDebugGame(robot, robotTower, new Deck(robotDeck), DeckUtil.createBorrowedDeck(towerDeck, robotTower), seed, code);
    }

    /**
     * EASY gives P1 strength 0.8, MEDIUM 0.5 and anything else 0.2.
     */
    private double getStrengthP1(AiDifficulty difficulty) {
        if (difficulty == AiDifficulty.EASY) {
            return 0.8;
        } else if (difficulty == AiDifficulty.MEDIUM) {
            return 0.5;
        }
        return 0.2;
    }

    public Integer getGold(AiDifficulty difficulty) {
        if (difficulty == AiDifficulty.EASY) {
            return Vars.rewardDailyEasy();
        } else if (difficulty == AiDifficulty.MEDIUM) {
            return Vars.rewardDailyMedium();
        }
        return Vars.rewardDailyHard();
    }

    public String getDescription() {
        return gameSetupPipeDescriber.describe(createGame(false));
    }

    /**
     * Valid only when a rebuilt game holds exactly the number of units both generators expect; any
     * exception while building counts as invalid.
     */
    public boolean isValid() {
        try {
            Game g = createGame(false);
            if (g.allUnits().size() == generator1.expectedUnits() + generator2.expectedUnits()) {
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    public static void main(String[] args) {
        // Seed in 0 to 499999, used only for this manual run.
        int seed = (int) (Math.random() * 500000);
        TowerGenerator tg = new TowerGenerator(seed, AiDifficulty.MEDIUM);
        System.out.println(tg.describe() + "\n");
        System.out.println(tg.getCode());
        System.out.println(tg.getDescription());
        System.out.println("Valid: " + tg.isValid());
    }
}
