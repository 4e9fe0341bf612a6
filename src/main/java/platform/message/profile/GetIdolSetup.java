/*
 * Answers a request for the sender's idol setup by filling this message's fields and returning the
 * same object as the reply.
 */
package platform.message.profile;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.idol.IdolSetupEntity;

public class GetIdolSetup extends ReceivableMessage {
    IdolSetupEntity.IdolSetupType setupType;
    List<Short> idolTypes;

    @Override
    public Message handle() {
        // Always asks for the default setup type, creating a record when the sender has none.
        IdolSetupEntity ise = IdolSetupEntity.findOrCreate(sender, IdolSetupEntity.IdolSetupType.DEFAULT);

        setupType = ise.type();
        idolTypes = ise.getIdolTypes();

        return this;
    }
}
