/*
 * Serves hints without authentication. An id of 0 asks for a random hint, and any other id asks
 * HintEntity.findNext. The reply carries the hint text and that hint's id.
 */
package platform.message.hint;

import platform.message.AuthenticationNotRequired;
import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.hint.HintEntity;

public class DidYouKnow extends ReceivableMessage implements AuthenticationNotRequired {
	private short id;
	private String hint;
	
	@Override
	public Message handle() {
		HintEntity entity;
		if (this.id == 0) {
			entity = HintEntity.random();
		} else {
			entity = HintEntity.findNext(this.id);
		}
		this.hint = entity.hint;
		this.id = entity.id();
		return this;
	}
}
