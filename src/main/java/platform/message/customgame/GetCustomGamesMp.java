/*
 * Fills three multiplayer custom-game lists, each filtered by the client's search text: popular,
 * recent and the sender's own. It then returns itself, so the filled fields form the reply.
 */
package platform.message.customgame;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.customgame.CustomGameEntity;

/**
 * Get lists of custom multiplayer games
 */
public class GetCustomGamesMp extends ReceivableMessage {

    private String search;
    private List<CustomGameEntity> popular, recent, mine;

    public GetCustomGamesMp() {
    }

    @Override
    public Message handle() {
        // The false argument selects multiplayer games; GetCustomGamesSp makes the same calls with
        // true.
        popular = CustomGameEntity.popular(false, search);
        recent = CustomGameEntity.recent(false, search);
        mine = CustomGameEntity.mine(sender, false, search);
        return this;
    }
}
