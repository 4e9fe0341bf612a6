/*
 * Saves a named lab deck. The given card ids are converted to pool card ids and the resulting
 * cards are validated. Only a deck with no errors is passed to LabService.
 */
package platform.message.lab;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.card.CardPoolService;
import platform.service.lab.LabService;
import platform.util.DeckUtil;

public class SaveLabDeck extends ReceivableMessage {
	public String name;
	public List<Long> cards;
	
	@Override
	public Message handle() {
		if (sender.isDemo()) return demoFail();
		
		List<Long> poolCardIds = CardPoolService.convertToPoolCardIds(cards);
		List<DeckUtil.ValidationError> errors = DeckUtil.validate(CardPoolService.getCards(poolCardIds));
		// When several validation errors occur, only the first one's message is reported.
		if (!errors.isEmpty()) return fail(errors.get(0).msg);
		
		LabService.saveDeck(sender, name, poolCardIds);
		return null;
	}
}
