/*
 * Runs a background job that keeps at least one unused generated trial stored for each difficulty.
 * Each attempt builds a level from a fresh random seed, then checks and tunes it by playing
 * AI-versus-AI games and counting P1 wins. A level is saved only when the win count lands inside
 * the difficulty's range within the allowed tuning rounds.
 */
package platform.service.tower;

import battle.Game;
import battle.ai.factory.AiDifficulty;
import battle.setup.function.Target;
import battle.util.RandomUtil;

import platform.model.entity.Dao;
import platform.model.entity.challanges.TowerDailyEntity;
import platform.model.entity.challanges.TowerLevelEntity;
import platform.service.server.JobThread;
import platform.util.LogUtil;

public class TowerGeneratorService {

    /**
     * Allows three tuning rounds per level.
     */
    private static final double MaxIterations = 3;

    private static final int GenerateUnused = 1;

    public static void init() {
        (new TowerGeneratorServiceThread()).start();
    }

    private static class TowerGeneratorServiceThread extends JobThread {

        public TowerGeneratorServiceThread() {
            super("tower_generation");
        }

        @Override
        public int execute(int currentState) {
            // Each level is judged over 16 games; P1 must win 12 to 14 on easy, 6 to 12 on medium
            // and 1 to 3 on hard.
            generateFor(TowerLevelEntity.Difficulty.EASY, AiDifficulty.EASY, 16, 12, 14);
            generateFor(TowerLevelEntity.Difficulty.MEDIUM, AiDifficulty.MEDIUM, 16, 6, 12);
            generateFor(TowerLevelEntity.Difficulty.HARD, AiDifficulty.HARD, 16, 1, 3);
            return 0;
        }

        private void generateFor(TowerLevelEntity.Difficulty difficulty, AiDifficulty aiDifficulty,
                int iterations, int minWins, int maxWins) {
            try {
                // Keeps generating until the stored count is reached; failed attempts just retry
                // with a new seed.
                while (TowerDailyEntity.countUnused(difficulty) < GenerateUnused) {
                    generate(difficulty, aiDifficulty, iterations, minWins, maxWins);
                }
            } catch (Exception e) {
                LogUtil.game.info("Error when generating tower level during generation. " + e.getMessage());
            }
        }

        private void generate(TowerLevelEntity.Difficulty difficulty, AiDifficulty aiDifficulty,
                int iterations, int minWins, int maxWins) {
            int seed = RandomUtil.random().nextInt();
            TowerGenerator tg = new TowerGenerator(seed, aiDifficulty);
            if (refine(tg, iterations, minWins, maxWins)) {
                new TowerDailyEntity(difficulty, tg.getCode(), tg.getDescription()).save();
                Dao.safeCloseEntityManager();
            }
        }
    }

    // strengthens the losing side until the win count of P1 falls within [minWins, maxWins]
    private static boolean refine(TowerGenerator tg, int iterations, int minWins, int maxWins) {
        if (!tg.isValid()) {
            return false;
        }
        // Each round first measures; a round that strengthens a side is only measured in the next
        // round, so a change made in the third round is never tested.
        for (int i=0; i<MaxIterations; i++) {
            int wins = winRatio(tg, iterations);
            if (wins >= minWins && wins <= maxWins) {
                return true;
            }
            Game game = tg.createGame(false);
            // Too few P1 wins strengthens P1, too many strengthens P2.
            if (wins < minWins) {
                tg.getGenerator1().strengthen(game);
            } else {
                tg.getGenerator2().strengthen(game);
            }
            // Strengthening can add a Nop for a unit it counted, which fails this check.
            if (!tg.isValid()) {
                return false;
            }
        }
        return false;
    }

    private static int winRatio(TowerGenerator tg, int iterations) {
        try {
            int wins = 0;
            for (int i = 0; i < iterations; i++) {
                Dao.safeCloseEntityManager();
                Game g =  tg.createGame(true);
                Dao.safeCloseEntityManager();
                // Counts a game as a P1 win when its winner equals the P1 player from the setup
                // pipe.
                if (g.winner().equals( g.setupPipe().getPlayer(Target.P1))) {
                    wins ++;
                }
            }
            return wins;
        } finally {
            Dao.safeCloseEntityManager();
        }
    }
}
