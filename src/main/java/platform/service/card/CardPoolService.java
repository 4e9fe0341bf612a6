package platform.service.card;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.HashMultiset;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multiset;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.util.CardCreationUtil;
import platform.util.LogUtil;
import platform.util.ProfileUtil;

/**
 * <b>Global Pool of Cards.</b><br>
 * This decouples the decks of users from the cards used by games.
 * <p>It holds cards of all existent card types, and creates new cards for it when necessary. */
public class CardPoolService {
	
	/**
	 * Both maps are filled only through register, which is synchronized; reads are not
	 * synchronized.
	 */
	private static final Multimap<Short, Card> typeToCards;
	private static final Map<Long, Card> cardIdToCard;
	
	static {
		typeToCards = HashMultimap.create();
		cardIdToCard = Maps.newHashMap();
		
		// All pool cards are owned by this one profile, and loading them at class init means the
		// first use of the service runs this creation and load.
		final Profile p = ProfileUtil.findLimited();
		// make sure it holds (at least) all cards
		CardCreationUtil.ensureAllCards(p, true, 20);
		
		for(final Card c : Card.findByOwner(p))
			register(c);
	}
	
	private synchronized static void register(final Card card) {
		typeToCards.put(card.type.id(), card);
		cardIdToCard.put(card.id(), card);
	}
	
	// ===============================================================================
	
	/** Creates and adds a card of the given type to the pool. */
	public synchronized static Card createCard(final Short cardTypeId) {
		final Profile p = ProfileUtil.findLimited();
		final CardType ct = CardType.find(cardTypeId);
		
		// Committed before registering, so the pool never holds a card with no stored row.
		final Card card = CardCreationUtil.giveCardsAndSave(1, p, ct, true).get(0);
		Dao.commit();
		
		register(card);
		return card;
	}

	/** @return All cards of the given type. */
	public static Collection<Card> getCardsForType(final Short typeId) {
		return typeToCards.get(typeId);
	}

	/** @return Pool cards matching the input types, as many per type as the type occurs in the input. */
	public static List<Card> getCardsForTypes(final List<Short> cardTypeIds) {
		// multiset allows other card types counts
		final Multiset<Short> types = HashMultiset.create(cardTypeIds);
		final List<Card> cards = Lists.newArrayList();
		// but we extract from pool
		for(final Multiset.Entry<Short> entry : types.entrySet()) {
			final Collection<Card> tc = typeToCards.get(entry.getElement());
			final Iterator<Card> it = tc.iterator();
			for(int i=0; i<entry.getCount(); ++i)
				cards.add(it.next());
		}
		return cards;
	}

	/** @return All existing cards with ids in the input. */
	public static List<Card> getCards(final List<Long> poolCardIds) {
		final List<Card> cards = Lists.newArrayList();
		for(final Long cardId : poolCardIds) {
			final Card card = cardIdToCard.get(cardId);
			if(card == null) {
				LogUtil.game.warn("A custom deck has a non existing card (something went non public?): "+cardId);
				continue;
			}
			
			cards.add(card);
		}
		return cards;
	}
	
	public static Card getCard(final long cardId) {
		return cardIdToCard.get(cardId);
	}
	
	/** Extracts the card types from the input ids, and @return ids of pool cards of those types. */
	public static List<Long> convertToPoolCardIds(final List<Long> profileCardIds) {
		final List<Short> types = Card.findCardTypes(profileCardIds);
		final List<Card> cards = getCardsForTypes(types);
		
		final List<Long> cardIds = Lists.newArrayList();
		for(final Card card : cards) cardIds.add(card.id());
		return cardIds;
	}

	/** @return card type ids for these pool cards. */
	public static List<Short> getCardTypeIds(final List<Long> poolCardIds) {
		final List<Short> typeIds = Lists.newArrayList();
		for(final Long cardId : poolCardIds) {
			final Card c = cardIdToCard.get(cardId);
			if(c == null)
				throw new IllegalStateException("Trying to check card type id of a non pool card id.");
			
			typeIds.add(c.type.id());
		}
		return typeIds;
	}
}
