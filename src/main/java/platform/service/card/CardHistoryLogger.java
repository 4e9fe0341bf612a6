package platform.service.card;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardHistoryEntity;

/**
 * Service for record a card owner change in the cards history
 */
public class CardHistoryLogger {

	/**
	 * Both arguments are checked before the history entity is touched, so a null never reaches the
	 * update.
	 */
	public void logToOwnerHistory(final Card card, final Profile newOwner) {
		ObjectHelper.verifyNotNull("Card", card);
		ObjectHelper.verifyNotNull("New owner", newOwner);
		CardHistoryEntity.update(newOwner, card);
	}
}
