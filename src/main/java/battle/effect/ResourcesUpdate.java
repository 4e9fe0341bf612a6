/*
 * Snapshots both players' assets by building a PlayerAssets for the white and the black player
 * when constructed.
 */
package battle.effect;

import battle.Game;

import platform.message.types.PlayerAssets;

public class ResourcesUpdate extends Effect {

    private final PlayerAssets whiteAssets;
    private final PlayerAssets blackAssets;

    public ResourcesUpdate(Game g) {
        this.whiteAssets = new PlayerAssets(g.whitePlayer());
        this.blackAssets = new PlayerAssets(g.blackPlayer());
    }

}
