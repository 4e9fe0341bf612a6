/*
 * Loads the card types of the sender's last lab entry into types and replies with this message.
 * Demo senders and senders with no entry get a fail.
 */
package platform.message.lab;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.lab.LabEntryEntity;
import platform.service.lab.LabService;

public class LoadLabDeck extends ReceivableMessage {
	private List<Short> types;
	@Override
	public Message handle() {
		if (sender.isDemo()) return demoFail();
		LabEntryEntity entry = LabEntryEntity.findLast(sender);
		if (entry==null) return fail("Found no AI deck entry.");
		types = LabService.getDeckCardTypes(entry);
		return this;
		
	}
}
