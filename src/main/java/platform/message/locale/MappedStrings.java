/*
 * The field initializer loads all mapped strings when an instance is created, so handle only
 * returns this message as the reply.
 */
package platform.message.locale;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.MappedStringEntity;

public class MappedStrings extends ReceivableMessage {

    List<MappedStringEntity> strings = MappedStringEntity.all();

	@Override
	public Message handle() {
        return this;
	}    
}
