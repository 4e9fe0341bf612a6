/*
 * Rejects demo senders, then stores the sender's lab info from LabService in labInfo and returns
 * this message. It fails when LabService returns null.
 */
package platform.message.lab;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.lab.LabEntryInfo;
import platform.service.lab.LabService;

public class GetLabInfo extends ReceivableMessage {
	private LabEntryInfo labInfo;
	@Override
	public Message handle() {
		if (sender.isDemo()) return demoFail();
		labInfo = LabService.getLabInfo(sender);
		if (labInfo ==null) return fail("Found no lab entry.");
		return this;
	}
}
