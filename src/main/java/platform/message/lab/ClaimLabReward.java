/*
 * Rejects demo senders, then claims the reward for the given lab entry id through LabService and
 * returns null.
 */
package platform.message.lab;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.service.lab.LabService;

public class ClaimLabReward extends ReceivableMessage {
	private Long labEntryId;

	@Override
	public Message handle() {
		if (sender.isDemo()) return demoFail();
		LabService.claimReward(sender, labEntryId);
		return null;
	}
}
