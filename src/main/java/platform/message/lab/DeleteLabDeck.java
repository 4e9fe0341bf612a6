/*
 * Retires one of the sender's lab entries. The request fails for demo senders, for unknown ids,
 * for entries owned by someone else and for entries already USED.
 */
package platform.message.lab;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.lab.LabEntryEntity;
import platform.service.lab.LabService;

public class DeleteLabDeck extends ReceivableMessage {
	public Long labEntryId;
	
	@Override
	public Message handle() {
		if (sender.isDemo()) return demoFail();
		LabEntryEntity lab = LabEntryEntity.find(labEntryId);
		if (lab == null) return fail("Could not find lab entry.");
		// An entry owned by another profile gets the same message as a missing one, so the reply
		// does not show that the id exists.
		if (!lab.profileId.equals(sender.id())) return fail("Could not find lab entry.");
		if (lab.state==LabEntryEntity.State.USED) return fail("The entry has already ended.");
		LabService.retireEntry(sender,lab);
		return null;
	}
}
