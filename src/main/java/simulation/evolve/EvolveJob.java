/*
 * A thread that plays a fixed number of medium-AI games between a base deck and the evolving deck
 * and stores the evolving side's win fraction. The caller starts it, joins it and then reads
 * getScore, which returns 0 until run has finished. Game i uses seed i, so every job with the same
 * iteration count plays seeds 0 to iterations-1.
 */
package simulation.evolve;

import battle.Deck;
import battle.Game;
import battle.GameFactory;
import battle.Resources;
import battle.ai.factory.AiDifficulty;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.util.ProfileUtil;

public class EvolveJob extends Thread {
	private final Profile evolveProfile;
	private final Deck evolveDeck;
	private final Deck baseDeck;
	private double score = 0;
	private final int iterations;
	private final Resources.ResourceType baselineType;
	
	public EvolveJob(Profile evolveProfile, Deck evolveDeck, Deck baselineDeck, int iterations) {
		this.evolveProfile = evolveProfile;
		this.evolveDeck = evolveDeck;
		this.baseDeck = baselineDeck;
		this.iterations = iterations;
		// The first base card's colour is kept only for the log line, so the base deck must not be
		// empty.
		this.baselineType = baselineDeck.getCards().get(0).type.color();
	}
	
	@Override
	public void run() {
		double games = iterations;
		double wins = 0;
		for (int i = 0; i < games; i++) {
			boolean win = play(i);
			if (win) {
				wins++;
			}
		}
		// For example, 20 wins in 36 games gives a score of about 0.556.
		score = wins/games;
		System.out.println("Score: " + score + "  (vs " + baselineType + ")");
	}
	
	public double getScore() {
		return score;
	}
	
	private boolean play(long seed) {
		Profile opponent = ProfileUtil.findSystemProfile("unittest-2");

		AiDifficulty diff = AiDifficulty.MEDIUM;
		AiDifficulty diff2 = AiDifficulty.MEDIUM;
		AiRobot user1 = new AiRobot(evolveProfile, diff, new DefaultAiFactory().create(diff));
		AiRobot user2 = new AiRobot(opponent, diff2, new DefaultAiFactory().create(diff2));
		
		Dao.safeCloseEntityManager();
		
		// The evolve profile plays the base deck and the unittest-2 profile plays the evolving
		// deck, so the sides are swapped relative to the profile names.
		Game g = GameFactory.createDebugGame(user1, user2, baseDeck, evolveDeck, seed, null);

		Dao.safeCloseEntityManager();

		// Because of that swap, a win for the evolving deck is a game won by the unittest-2
		// opponent.
		return g.winner().profile.name.equals(opponent.name);
	}
}
