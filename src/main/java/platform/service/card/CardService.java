package platform.service.card;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;
import com.mojang.commons.system.ObjectHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.deck.DeckEntity;

/**
 * Services for easing Card management & queries. 
 */
public class CardService {
	private final Dao<Card, Long> cardDao;

	public CardService(final Dao<Card, Long> cardDao) {
		this.cardDao = cardDao;
	}

	public Card getById(final Long cardId) {
		ObjectHelper.verifyNotNull("Card id", cardId);
		return this.cardDao.findById(cardId);
	}

	/** Update in db */
	public void changeOwner(final Card card, final int newOwnerId) {
		ObjectHelper.verifyNotNull("Card", card);
		card.setOwner(newOwnerId);
		card.tradable = true;
		this.cardDao.save(card);
	}

	/** Check if removing <code>toRemove</code> breaches any deck's card requirements. */
	public static List<CardDependency> checkCardDependencies(final Profile profile, final Collection<Card> toRemove, final Collection<Card> alreadyRemoved) {
		// check if this would breach any deck
		final List<Card> allToRemove = Lists.newArrayList(toRemove);
		allToRemove.addAll(alreadyRemoved);
		final List<CardDependency> dependencies = checkDependencies(profile, allToRemove);
		
		//  only return dependencies of this removal
		final Multiset<Short> toRemoveTypes = getTypeHistogram(toRemove);
		final Iterator<CardDependency> it = dependencies.iterator();
		while(it.hasNext()) {
			final CardDependency dep = it.next();
			if(!toRemoveTypes.contains(dep.cardTypeId))
				it.remove();
		}
		return dependencies;
	}
	
	/** Check if removing <code>toRemove</code> breaches any deck's card requirements. */
	public static List<CardDependency> checkDependencies(final Profile profile, final List<Card> toRemove) {
		// remove specified cards
		final List<Card> cardsLeft = Card.findByOwner(profile);
		cardsLeft.removeAll(toRemove);
		
		// compute remaining cards's histogram of card types
		final Multiset<Short> typesLeft = getTypeHistogram(cardsLeft);
		
		// for each deck, count types (must not exceed remaining)
		final List<DeckEntity> allDecks = DeckEntity.findFor(profile);
		// A set multimap, so a deck is listed once per type even with several entries for it.
		final Multimap<Short, String> breaches = HashMultimap.create();
		for(final DeckEntity deck : allDecks) {
			final Multiset<Short> typesRequired = getTypeHistogram(deck.getCards());
			for(final Multiset.Entry<Short> typeRequired : typesRequired.entrySet()) {
				if(typesLeft.count(typeRequired.getElement()) < typeRequired.getCount()) {
					// the deck has more cards of this type than the profile has left
					// this can be due to removals, or due to a deck with duplicate cards
					breaches.put(typeRequired.getElement(), deck.name());
				}
			}
		}
		
		final List<CardDependency> dependencies = new ArrayList<CardDependency>();
		for(final Short breachTypeId : breaches.keySet()) {
			dependencies.add(new CardDependency(breachTypeId, breaches.get(breachTypeId)));
		}
		
		return dependencies;
	}

	private static Multiset<Short> getTypeHistogram(final Collection<Card> cards) {
		final Multiset<Short> cardTypes = HashMultiset.create();
		for(final Card c : cards)
			cardTypes.add(c.type.id());
		return cardTypes;
	}
}
