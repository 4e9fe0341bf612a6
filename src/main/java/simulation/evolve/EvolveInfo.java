/*
 * Holds one mutation trial: its card type, candidate deck, win-rate score and gain over the base.
 * It orders higher gains first.
 */
package simulation.evolve;

import battle.Deck;

import platform.model.entity.card.CardType;

public class EvolveInfo implements Comparable<EvolveInfo> {
	public double score;
	public double deltaScore;
	
	public CardType type;
	public Deck deck;
	
	@Override
	public int compareTo(EvolveInfo e) {
		if (deltaScore > e.deltaScore) {
			return -1;
		}
		else if (deltaScore < e.deltaScore) {
			return 1;
		}
		return 0;
	}
}
