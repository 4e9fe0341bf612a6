/*
 * Deletes the stored statistics rows for a single card.
 */
package platform.service.card;

import java.util.HashSet;
import java.util.Set;

import platform.model.entity.card.Card;
import platform.model.entity.card.CardStatEntity;

/**
 * Services for card statistics management.
 */
public class CardStatisticsService {

	public void clearStats(final Card card) {
		// Wraps the one card id in a set so it can go through the bulk deleteAll call.
		final Set<Long> cardIds = new HashSet<Long>();
		cardIds.add(card.id());
		CardStatEntity.deleteAll(cardIds);
	}
}
