/*
 * Handled by passing the sender's acceptance to MatchService; handle returns null instead of a
 * reply message.
 */
package platform.message.match;

import platform.message.Message;
import platform.service.matching.MatchService;

public class GameMatchAccept extends GameMatchMessage {

    @Override
    public Message handle() {
        MatchService.acceptMatch(sender);
        return null;
    }

}
