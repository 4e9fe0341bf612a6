package battle.ai.util;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.score.ScoreEvaluator;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import platform.model.entity.card.Card;

public class AiUtil {
    /**
     * Get score of this game from a default score evaluator,
     * with the color arg being the color it will use to determine if it's winning
     */
    public static double getDummyScoreForGame(Game game, Color scoreColor) {
        // Score evaluator with default fitness functions; the constructor arguments carry no
        // AI-specific tuning.
        ScoreEvaluator se = new ScoreEvaluator(0, null);
        DefaultAiFactory.addFitnessFunctions(se);
        return se.snapshot(game, scoreColor);
    }

    /**
     * Get score of this game from a default score evaluator,
     * with the color arg being the white player's
     */
    public static double getDummyScoreForGame(Game game) {
        return getDummyScoreForGame(game, game.whitePlayer().board.color);
    }

    /**
     * Get a list of cards in hand that are playable for the player.
     * If there are more than max cards, randomly take max number of cards.
     */
    public static List<Card> getPlayableCards(Player player, int maxHandSize) {
        List<Card> playable = Lists.newArrayList();
        // Keeps hand order unless trimming is needed.
        for (Card card : player.hand.getCards()) {
            if (player.canAfford(card)) {
                playable.add(card);
            }
        }
        if (playable.size() > maxHandSize) {
            // When trimming happens, the kept subset and its order are random; a maxHandSize of 0
            // yields an empty list.
            Collections.shuffle(playable, RandomUtil.random());
            playable = playable.subList(0, maxHandSize);
        }
        return playable;
    }

    /**
     * Round a double to a determined decimal precision
     */
    public static double roundDecimal(double num, int precision) {
        double decimal = Math.pow(10, precision);
        // With precision 2 and num 3.14159, this gives round(314.159)/100 = 3.14.
        return Math.round(decimal * num) / decimal;
    }

    /**
     * Pad the end of report, such that its length is "to"
     */
    public static String spaceTo(String report, int to) {
        // A report already at or over the target length is returned unchanged, never truncated.
        int count = (to - report.length());
        if (count > 0) {
            return report + StringUtils.repeat(' ', count);
        }
        return report;
    }

    public static AiDifficulty getRobotDifficulty(String robotNameOrDifficulty) {
        // Substring match in this fixed order, so a name containing both "easy" and "hard"
        // resolves to EASY; anything unmatched becomes HARD.
        if (robotNameOrDifficulty.toLowerCase().contains("none")) {
            return AiDifficulty.NONE;
        }
        if (robotNameOrDifficulty.toLowerCase().contains("easy")) {
            return AiDifficulty.EASY;
        }
        if (robotNameOrDifficulty.toLowerCase().contains("medium")) {
            return AiDifficulty.MEDIUM;
        }
        if (robotNameOrDifficulty.toLowerCase().contains("hard")) {
            return AiDifficulty.HARD;
        }
        if (robotNameOrDifficulty.toLowerCase().contains("tutorial")) {
            return AiDifficulty.TUTORIAL;
        }
        return AiDifficulty.HARD;
    }

    /**
     * NONE and TUTORIAL have no robot of their own and map to "RobotHard".
     */
    public static String getRobotFromDifficulty(AiDifficulty difficulty) {
        if (difficulty == AiDifficulty.EASY) {
            return "RobotEasy";
        }
        if (difficulty == AiDifficulty.MEDIUM) {
            return "RobotMedium";
        }
        if (difficulty == AiDifficulty.HARD) {
            return "RobotHard";
        }
        return "RobotHard";
    }

    public static double getMovementProbability(AiDifficulty diff) {
        // Probabilities are in [0, 1]; difficulties not listed here get 1.0.
        if (diff == AiDifficulty.TUTORIAL || diff == AiDifficulty.EASY) {
            return 0.2;
        }
        return 1.0;
    }

    public static double getSacrificeProbability(AiDifficulty diff) {
        if (diff == AiDifficulty.TUTORIAL) {
            return 0.35;
        } else if (diff == AiDifficulty.EASY) {
            return 0.5;
        } else if (diff == AiDifficulty.MEDIUM) {
            return 0.75;
        }
        return 1.0;
    }
}
