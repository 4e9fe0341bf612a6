/*
 * Produces one-step variants of a deck for the evolution loop: either all copies of one card type
 * are dropped, or three copies of a new type are added. Each attempt is recorded in the added or
 * removed EvolveResults, which are shared with the caller. The caller later fills in the attempt's
 * scores on the same EvolveInfo object. Candidate types are filtered by the deck's colour, the
 * "indev" tag and earlier poor results. add and remove change a given deck in place, for swaps.
 */
package simulation.evolve;

import battle.Deck;
import battle.Resources;
import battle.util.RandomUtil;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import java.util.Iterator;
import java.util.List;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.card.CardTypeCache;

public class DeckMutator {
	private final Profile evolveProfile;
	private final EvolveResults added;
	private final EvolveResults removed;

	public DeckMutator(Profile evolveProfile, EvolveResults added, EvolveResults removed) {
		this.evolveProfile = evolveProfile;
		
		this.added = added;
		this.removed = removed;
	}
	
	public EvolveInfo mutate(Deck deck) {
		List<Card> cards = deck.getCards();

		// Grouping by type lets a whole type be dropped in one removeAll and gives the list of
		// distinct types in the deck.
		Multimap<CardType, Card> typeCard = HashMultimap.create();
        for (Card card : cards) {
        	typeCard.put(card.type, card);
        }

        List<CardType> used = Lists.newArrayList(typeCard.keySet()); 
        
        // find typical color of this deck
        Resources.ResourceType rt = deck.getCards().get(0).type.color();
		
		List<CardType> all = CardTypeCache.allPublic();
		List<CardType> unused = Lists.newArrayList();
		for (CardType ct : all) {
			if (ct.tags.has("indev")) {
				continue;
			}
			
			// Only types whose cost includes some of the deck's resource are offered for adding.
			if (ct.cost().get(rt) == 0) {
				continue;
			}
			
			if (!typeCard.containsKey(ct)) {
				// this card is not in deck
				
				EvolveInfo prev = added.find(ct);
				// A type is skipped when an earlier trial of adding it lowered the score by more
				// than 0.05. For example, a delta of -0.08 excludes it, while -0.03 keeps it.
				if (prev != null && prev.deltaScore < -0.05) {
					// we have previously tested adding this card and it did not give any merit
					System.out.println("Not even considering adding: " + ct.name + " delta: " + prev.deltaScore);
					continue;
				}
				
				unused.add(ct);
			}
		}

		for (Iterator<CardType> it = used.iterator(); it.hasNext();) {
			CardType ct = it.next();
			
			EvolveInfo prev = removed.find(ct);
			if (prev != null && prev.deltaScore < -0.05) {
				// we have previously tested removing this card and it did not give any merit
				System.out.println("Not even considering removing: " + ct.name + " delta: " + prev.deltaScore);
				it.remove();
			}
		}
		
		EvolveInfo eval = new EvolveInfo();

		// Decks below 53 cards always grow, decks above 56 always shrink, and sizes from 53 to 56
		// choose at random with even odds.
		boolean add = Math.random() < 0.5 && cards.size() <= 56 ;
		
		if (cards.size() >= 53 && !add) {
			// remove
			CardType removeType = used.get(RandomUtil.rnd(used.size()));
			typeCard.removeAll(removeType);
			
			eval.type = removeType;
			// The entry is stored now with zero scores; the caller sets score and deltaScore on
			// this same object after playing the new deck.
			removed.add(eval);
			
			System.out.println("Removed: " + removeType.name);
		}
		else {
			// add
			CardType addType = unused.get(RandomUtil.rnd(unused.size()));
	        // Takes the first three cards of that type owned by the evolve profile, so that
	        // profile must own at least three.
	        typeCard.putAll(addType, Card.findByOwnerOfType(evolveProfile, addType.id()).subList(0, 3));
	        
	        eval.type = addType;
	        added.add(eval);
	        
	        System.out.println("Added: " + addType.name);
		}
		
        // Create deck
        eval.deck = new Deck(Lists.newArrayList(typeCard.values()), deck.id());
		
		return eval;
	}
	
	/**
	 * Appends three owned cards of the type straight onto the given deck's card list.
	 */
	public void add(Deck evolveDeck, CardType addType) {
        evolveDeck.getCards().addAll(Card.findByOwnerOfType(evolveProfile, addType.id()).subList(0, 3));
        System.out.println("Added: " + addType.name);
	}
	
	/**
	 * Removes cards of the type in list order but never shrinks the deck below 50. For example, a
	 * 51-card deck with three copies loses only one.
	 */
	public void remove(Deck evolveDeck, CardType removeType) {
		List<Card> cards = evolveDeck.getCards();
		
		Iterator<Card> it = cards.iterator();
		// Stop removing once the deck is down to 50 cards
		while (it.hasNext() && cards.size() != 50) {
			Card c = it.next();
			if (c.type.equals(removeType)) {
				it.remove();
			}
		}
		System.out.println("Removed: " + removeType.name);		
	}
}
