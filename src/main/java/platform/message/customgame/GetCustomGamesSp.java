/*
 * Single-player counterpart of GetCustomGamesMp. It fills the popular, recent and own lists with
 * the single-player flag set to true, and adds the ids the sender has completed from
 * CustomGamesWonEntity. It returns itself, so all four filled fields travel back as the reply.
 */
package platform.message.customgame;

import java.util.List;

import platform.message.Message;
import platform.message.ReceivableMessage;
import platform.model.entity.customgame.CustomGameEntity;
import platform.model.entity.customgame.CustomGamesWonEntity;

/**
 * Get lists of custom single player games
 */
public class GetCustomGamesSp extends ReceivableMessage {

    private String search;
    private List<CustomGameEntity> popular, recent, mine;
    private List<Integer> completed;

    public GetCustomGamesSp() {
    }

    @Override
    public Message handle() {

        popular = CustomGameEntity.popular(true, search);
        recent = CustomGameEntity.recent(true, search);
        mine = CustomGameEntity.mine(sender, true, search);
        // completed is a separate list of integer ids, not entities, so the client matches it
        // against the three game lists itself.
        completed = CustomGamesWonEntity.findCompleted(sender);

        return this;
    }
}
