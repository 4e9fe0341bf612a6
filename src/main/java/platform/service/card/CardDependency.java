package platform.service.card;

import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.List;

public class CardDependency {
	public final Short cardTypeId;
	/** Decks which need this card type in order to have a valid card selection. */
	public final List<String> deckNames;

	/**
	 * The deck names are copied, so later changes to the passed collection do not affect this
	 * dependency.
	 */
	public CardDependency(final Short cardTypeId, final Collection<String> deckNames) {
		this.cardTypeId = cardTypeId;
		this.deckNames = Lists.newArrayList(deckNames);
	}
}
