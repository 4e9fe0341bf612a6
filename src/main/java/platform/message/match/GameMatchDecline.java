/*
 * Handled by passing the sender's decline to MatchService, then replying with the result of ok().
 */
package platform.message.match;

import platform.message.Message;
import platform.service.matching.MatchService;

public class GameMatchDecline extends GameMatchMessage {

    @Override
    public Message handle() {
        MatchService.declineMatch(sender);
        return ok();
    }
}
