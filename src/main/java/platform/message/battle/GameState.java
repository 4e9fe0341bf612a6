/*
 * Snapshot of a running game for the client: the state of each player, the active color, the phase
 * and the turn. handle builds a new snapshot from the sender's game. Sacrifice status and seconds
 * left are read only when the current phase is a MainGamePhase; in any other phase they keep their
 * defaults of false and -1.
 */
package platform.message.battle;

import battle.Color;
import battle.Game;
import battle.Player;
import battle.phase.GamePhase;
import battle.phase.GamePhaseType;
import battle.phase.MainGamePhase;

import platform.message.Message;
import platform.message.types.PlayerGameState;

public class GameState extends GameMessage {
    private PlayerGameState whiteGameState;
    private PlayerGameState blackGameState;
    private Color activeColor;
    private GamePhaseType phase;
    private int turn;
    private boolean hasSacrificed = false;
    private int secondsLeft = -1;

    /**
     * Empty instance; handle answers with a new, filled one.
     */
    public GameState() {
    }

    public GameState(Game game) {
        Player white = game.whitePlayer();
        Player black = game.blackPlayer();

        whiteGameState = new PlayerGameState(white);
        blackGameState = new PlayerGameState(black);
        activeColor = game.activePlayer().board.color;
        phase = game.stateHandler().phase();
        turn = game.getTurn();

        // The phase object is fetched again here so it can be tested and cast for the main-phase
        // fields.
        GamePhase stateHandler = game.stateHandler();
        if (stateHandler instanceof MainGamePhase) {
            MainGamePhase main = (MainGamePhase) stateHandler;
            hasSacrificed = main.hasSacrificed();
            secondsLeft = main.secondsLeft();
        }
    }

    @Override
    public Message handle() {
        return new GameState(game);
    }
}
