/*
 * Static lookups from a Game to a player's profile, board or hand, chosen by color, by active or
 * passive turn, or by profile. It also resolves the opponent of a profile, a player or a unit.
 * Lookups that match neither player throw SystemException instead of returning null; robot is the
 * only lookup that can return null.
 */
package battle;

import battle.ai.profile.Robot;

import platform.model.entity.Profile;
import platform.util.SystemException;

public abstract class GameUtil {

    public static Profile whiteProfile(Game g) {
        return g.whitePlayer().profile;
    }

    public static Profile blackProfile(Game g) {
        return g.blackPlayer().profile;
    }

    public static Board whiteBoard(Game g) {
        return g.whitePlayer().board;
    }

    public static Board blackBoard(Game g) {
        return g.blackPlayer().board;
    }

    public static Board activeBoard(Game g) {
        return g.activePlayer().board;
    }

    public static Board passiveBoard(Game g) {
        return g.passivePlayer().board;
    }

    public static Hand whiteHand(Game g) {
        return g.whitePlayer().hand;
    }

    public static Hand blackHand(Game g) {
        return g.blackPlayer().hand;
    }

    public static Hand handFor(Game g, Profile u) {
        return playerFor(g, u).hand;
    }

    public static Player playerFor(Game g, Profile u) {
        return playerFor(g, u.id());
    }

    /**
     * Compares ids with Integer.equals and checks white first, so white wins if both players share
     * an id.
     */
    public static Player playerFor(Game g, Integer profileId) {
        if (profileId.equals(g.whitePlayer().profile.id()))
            return g.whitePlayer();
        if (profileId.equals(g.blackPlayer().profile.id()))
            return g.blackPlayer();
        throw new SystemException("Profile didn't match any player (on int id)!");
    }

    /**
     * True only when b belongs to the opposite player of a's owner; two units of the same player
     * give false.
     */
    public static boolean isOpponent(Unit a, Unit b) {
        return b.player() == opponentFor(a);
    }

    /**
     * Any color other than WHITE resolves to the black board.
     */
    public static Tile tileFor(Game game, PositionColor pc) {
        if (pc.color == Color.WHITE)
            return whiteBoard(game).tileFor(pc.position);
        else
            return blackBoard(game).tileFor(pc.position);
    }

    /**
     * Unlike playerFor, this matches by Profile.equals and not by id.
     */
    public static Player opponentFor(Game g, Profile u) {
        if (u.equals(g.whitePlayer().profile))
            return g.blackPlayer();
        if (u.equals(g.blackPlayer().profile))
            return g.whitePlayer();
        throw new SystemException("Profile didn't match any player!");
    }

    /**
     * Compares p with equals against the two players of its own game; a player matching neither
     * throws.
     */
    public static Player opponentFor(Player p) {
        Game g = p.game();
        if (p.equals(g.whitePlayer()))
            return g.blackPlayer();
        if (p.equals(g.blackPlayer()))
            return g.whitePlayer();
        throw new SystemException("Player didn't match any player!");
    }

    public static Player opponentFor(Unit unit) {
        return opponentFor(unit.player());
    }

    /**
     * White is checked first, so if both are robots the white one is returned; null when neither
     * is.
     */
    public static Robot robot(Game game) {
        if (game.whitePlayer().isRobot())
            return (Robot) game.whitePlayer().profile;
        if (game.blackPlayer().isRobot())
            return (Robot) game.blackPlayer().profile;
        return null;
    }
}
