/*
 * Keeps a list of mutation trials sorted by EvolveInfo order, highest gain first. Because the pop
 * methods scan from the front, they return the best-ranked entry that matches. The other methods
 * look entries up by card type or prune them by whether their type appears in a card list.
 */
package simulation.evolve;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;

public class EvolveResults {
	private final List<EvolveInfo> elements = Lists.newArrayList();

	public List<EvolveInfo> getElements() {
		return elements;
	}
	
	public void add(EvolveInfo ei) {
		elements.add(ei);
		// The list is re-sorted on every insert, using each entry's deltaScore at that moment.
		Collections.sort(elements);
	}
	
	public void clear() {
		elements.clear();
	}
	
	public EvolveInfo find(CardType ct) {
		for (EvolveInfo e : elements) {
			if (e.type.equals(ct) || e.type.equals(ct)) {
				return e;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns and removes the first-ranked entry whose type is in the cards. It returns right
	 * after removing, so the iteration never continues over the changed list.
	 */
	public EvolveInfo popBestIn(List<Card> cards) {
		for (EvolveInfo ei : elements) {
			for (Card c : cards) {
				if (ei.type.equals(c.type)) {
					elements.remove(ei);
					return ei;
				}
			}
		}
		
		return null;
	}

	/**
	 * Same as popBestIn, but it picks the first-ranked entry whose type appears in none of the
	 * cards.
	 */
	public EvolveInfo popBestNotIn(List<Card> cards) {
		for (EvolveInfo ei : elements) {
			boolean found = false;
			for (Card c : cards) {
				if (ei.type.equals(c.type)) {
					found = true;
					break;
				}
			}
			
			if (!found) {
				elements.remove(ei);
				return ei;
			}
		}
		
		return null;
	}
	
	public int size() {
		return elements.size();				
	}
	
	/**
	 * Removing through the iterator allows deletion while looping over every entry of the type.
	 */
	public void removeAllOf(CardType ct) {
		for (Iterator<EvolveInfo> it = elements.iterator(); it.hasNext();) {
			EvolveInfo ei = it.next();
			if (ei.type.equals(ct)) {
				it.remove();
			}
		}
	}

	public void removeAllIn(List<Card> cards) {
		for (Card c : cards) {
			removeAllOf(c.type);
		}
	}

	/**
	 * Entries are collected first and removed afterwards, because removing inside the for-each
	 * loop would break its iteration.
	 */
	public void removeAllNotIn(List<Card> cards) {
		List<EvolveInfo> remove = Lists.newArrayList();
		for (EvolveInfo ei : elements) {
			boolean found = false;
			for (Card c : cards) {
				if (c.type.equals(ei.type)) {
					found = true;
					break;
				}
			}
			if (!found) {
				remove.add(ei);
			}
		}
		
		elements.removeAll(remove);
	}
}
