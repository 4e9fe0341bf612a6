/*
 * Hill-climbs a robot deck. For a named source deck, it creates or reuses an "_evolved" copy owned
 * by the Robot profile and scores it by win rate against eight base decks. Then, over 75
 * iterations, it mutates the deck, rescores it and keeps the mutation only if it beats the best
 * score so far. Scoring runs two EvolveJob threads per base deck, each playing 36 games, and
 * averages their win fractions. The added and removed result lists are shared with DeckMutator:
 * they steer which mutations are tried and feed a periodic swap of the best addition with the best
 * removal. The evolving deck lives in the database, is reloaded every iteration and is saved and
 * committed when it improves.
 */
package simulation.evolve;

import battle.Deck;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Set;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.BorrowedCard;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckEntity;
import platform.util.CardCreationUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

/**
 * The purpose of this test is to tune the AI decks by playing games against a set of base decks
 */
public class EvolveDeckTest extends BaseTest {
	/**
	 * Mutation rounds per evolve call.
	 */
	private static final int Iterations = 75;
	/**
	 * Games played by each scoring job.
	 */
	private static final int MatchesPerIteration = 36;
	
	public static void main(String[] args) {
		EvolveDeckTest test = new EvolveDeckTest();
		test.evolve("reb_ge_gravelocks");
		test.evolve("reb_do_poison");
		test.evolve("order_late_game_evolved");
		test.evolve("reb_go_draw");
		test.evolve("reb_decay_energy_bombard");
		test.evolve("reb_go_joes");
	}

	/**
	 * Field initialisers run in textual order, so the profile and both result lists must stay
	 * declared above dm, which receives them.
	 */
	private final Profile evolveProfile = ProfileUtil.findSystemProfile("Robot");
	
	private final EvolveResults added = new EvolveResults();
	private final EvolveResults removed = new EvolveResults();

	private final DeckMutator dm = new DeckMutator(evolveProfile, added, removed);
	
	public void evolve(String evolveFrom) {
		System.out.println("RUNNING: " + evolveFrom);
		
		List<String> baseDeckNames = Lists.newArrayList(
			"energy_1",
			"energy_sysp_tempo_evolved",
			"reb_mono_order",
			"order_tempo_aggro",
			"growth_blinky",
			"reb_mono_growth",
			"reb_mono_decay",
			"decay_blinky"
		);
		List<Deck> baseDecks = Lists.newArrayList();
		Profile testAgainstProfile = ProfileUtil.findRobotHard();

		for (String s : baseDeckNames) {
            DeckEntity de = DeckEntity.findFor(testAgainstProfile, s);
            // Base decks are borrowed onto the evolve profile's id, so both sides in a scoring
            // game use that profile's cards.
            baseDecks.add(new Deck(BorrowedCard.toBorrowedCards(de.getCards(), evolveProfile.id()), de.id()));
		}
		
		String evolveDeckName = evolveFrom+"_evolved";
		// This runs before imitateDeck, which throws if the Robot profile owns no card of some
		// needed type.
		CardCreationUtil.ensureAllCards(evolveProfile, false);
		DeckEntity evolveDeck = DeckEntity.findFor(evolveProfile, evolveDeckName);
		// A copy of the source deck is created and committed only on the first run; later runs
		// continue from the saved evolved deck.
		if (evolveDeck == null) {
            DeckEntity de = DeckEntity.findFor(testAgainstProfile, evolveFrom);
            imitateDeck(evolveProfile, evolveDeckName, de.getCards());
    		Dao.commit();
	     }
		
		/*
		 * baseScore - the best score we have gotten with some set of cards for this deck
		 * evolveScore - the score of this deck when trying to evolve
		 */

		double baseScore = process(evolveProfile, new Deck(DeckEntity.findFor(evolveProfile, evolveDeckName)), baseDecks);
		
		System.out.println("##############################");
		System.out.println("START BASE SCORE: " + baseScore);
		System.out.println("##############################");
		
		for (int i = 0; i < Iterations; i++) {
			// Every tenth iteration (10, 20, up to 70) re-scores the stored deck, so that a lucky
			// or unlucky earlier estimate does not persist.
			if (i > 0 && i%10==0) {
				// we base our score on many data points so we should update from time to time
                baseScore = process(evolveProfile, new Deck(DeckEntity.findFor(evolveProfile, evolveDeckName)), baseDecks);
				System.out.println("RECALCED BASE SCORE: " + baseScore);
			}
			
			// The deck is reloaded each round so that the mutation starts from the last saved
			// improvement, not from an earlier rejected variant.
			Deck evolveDeck1 = new Deck(DeckEntity.findFor(evolveProfile, evolveDeckName));
			System.out.println("Deck size: " + evolveDeck1.getCards().size());
			
			EvolveInfo eval = dm.mutate(evolveDeck1);
			if (eval != null) {
				baseScore = evolve(evolveProfile, baseDecks, baseScore, eval);

				Dao.safeCloseEntityManager();
				log(evolveDeckName, "replace", baseScore, eval.score, evolveDeck1.getCards().size());
				
				// A swap runs only once both lists hold more than five trials. It pairs the
				// best-ranked removal still in the deck with the best-ranked addition not yet in
				// it.
				if (removed.size() > 5 && added.size() > 5) {
					System.out.println("######## SWAPPING ########");
					
					System.out.println("TRIED TO ADD:");
					for (EvolveInfo ei : added.getElements()) {
						System.out.println(ei.type.name + ": " + ei.score + " delta: " + ei.deltaScore);
					}
					
					System.out.println("TRIED TO REMOVE:");
					for (EvolveInfo ei : removed.getElements()) {
						System.out.println(ei.type.name + ": " + ei.score + " delta: " + ei.deltaScore);
					}
					
					Deck evolveDeck2 = new Deck(DeckEntity.findFor(evolveProfile, evolveDeckName));
					EvolveInfo bestToRemove = removed.popBestIn(evolveDeck2.getCards());
					EvolveInfo bestToAdd = added.popBestNotIn(evolveDeck2.getCards());
					if (bestToAdd != null) {
						dm.add(evolveDeck2, bestToAdd.type);
					}
					if (bestToRemove != null) {
						dm.remove(evolveDeck2, bestToRemove.type);
					}
					
					EvolveInfo eval2 = new EvolveInfo();
					// eval2 has no card type, so it is scored and possibly saved but is never
					// stored in either result list.
					eval2.deck = evolveDeck2;
					
					baseScore = evolve(evolveProfile, baseDecks, baseScore, eval2);

					Dao.safeCloseEntityManager();
					log(evolveDeckName, "swap", baseScore, eval2.score, evolveDeck2.getCards().size());
				}
				
				// Lists over 15 entries are wiped so that old trial results stop filtering or
				// steering later mutations.
				if (removed.size() > 15) {
					System.out.println("CLEARING REMOVED");
					removed.clear();
				}
				
				if (added.size() > 15) {
					System.out.println("CLEARING ADDED");
					added.clear();
				}
				
				System.out.println("ITERATION: " + i);
			}
		}
	}

	private void log(String evolveDeckName, String evolvementType, double baseScore, double evolveScore, int deckSize) {		
	}
	
	/**
	 * Scores the candidate, records its score and gain on eval, and saves it only on a strict
	 * improvement. It returns the better of the two scores. For example, with base 0.52 and
	 * candidate 0.55, the delta is 0.03, the deck is saved and 0.55 is returned; a candidate at
	 * 0.50 gives -0.02 and 0.52 is kept.
	 */
	private double evolve(Profile evolveProfile, List<Deck> baselineDecks, double baseScore, EvolveInfo eval) {
		double avg = process(evolveProfile, eval.deck, baselineDecks);
		eval.score = avg;
		eval.deltaScore = avg - baseScore;
		
		System.out.println("basescore: " + baseScore + " evolved score: " + avg);
		
		if (avg > baseScore) {
			// we gained from replacing the cards so keep them			
			System.out.println("^^^^ KEEPING ^^^^");
						
            // save the evolved deck
            DeckEntity.findDeck(eval.deck.id()).saveWithCards(Sets.newHashSet(eval.deck.getCards()));
    		Dao.commit();

            // After keeping a deck, addition trials for types now in it and removal trials for
            // types no longer in it no longer apply, so they are dropped.
            added.removeAllIn(eval.deck.getCards());
			removed.removeAllNotIn(eval.deck.getCards());
		}

		
		System.out.println("##############################");
	
		return Math.max(avg, baseScore);
	}
	
	/**
	 * Starts 16 threads for eight base decks, all running at once, and then waits for each in
	 * turn. Each thread's win fraction counts equally, so the result is the mean win rate over all
	 * 576 games.
	 */
	private double process(Profile evolveProfile, Deck mutatedDeck, List<Deck> baselineDecks) {
		Dao.safeCloseEntityManager();

		List<EvolveJob> jobs = Lists.newArrayList();
		for (Deck baseDeck : baselineDecks) {
			// Create two jobs for every "base deck"
			for (int i = 0; i < 2; ++i) {
				EvolveJob ej = new EvolveJob(evolveProfile, mutatedDeck, baseDeck, MatchesPerIteration);
				ej.start();
				
				jobs.add(ej);
			}
		}

		double score = 0;
		for (EvolveJob ej : jobs) {
			try {
				// An interrupted join is ignored, and that job's current score is added anyway.
				ej.join();
			} catch (InterruptedException e) {
			}
			score += ej.getScore();
		}
		
		double avg = score / jobs.size();
		return avg;
	}
	
	/**
	 * Builds a deck for the evolve profile with the same card types as the source. Each matched
	 * owned card is taken out of the pool, so a type appearing three times maps to three distinct
	 * owned cards. It throws if a type runs out.
	 */
	private static DeckEntity imitateDeck(Profile evolveProfile, String evolveDeckName, Set<Card> cards) {
		List<Card> myCards = Card.findByOwner(evolveProfile);
		Set<Card> myLib = Sets.newHashSet();
		for (Card card : cards) {
			Card myCard = findCard(card, myCards);
			if (myCard == null) {
				throw new platform.util.IllegalStateException("Could not imitate deck since a card is missing.");
			}
			myLib.add(myCard);
			myCards.remove(myCard);
		}
        DeckEntity de = new DeckEntity(evolveDeckName, evolveProfile);
        de.create();
        de.saveWithCards(myLib);
		
		return de;
	}
	
	/**
	 * Returns the first card in list order with the same type, or null when there is none.
	 */
	private static Card findCard(Card card, List<Card> cards) {
		for (Card c : cards) {
			if (card.type.equals(c.type)) {				
				return c;
			}
		}
		
		return null;
	}
}
