package platform.message.adventure;

import platform.message.Message;
import platform.service.AdventureService;

/**
 * Always answers ok, whether or not the sender had an adventure.
 */
public class AdventureDelete extends AdventureMessage {

    @Override
    public Message handle() {
        AdventureService.deleteAdventure(sender);
        return ok();
    }

}
