/*
 * Runs battles in-process through GameFactory.createDebugGame and checks the rules by the state
 * the games leave behind. One test lets two medium AI robots with starter decks play a whole
 * seeded game. The others use humanGame, which builds a game of two unittest profiles and places
 * units by setup code, then drive it with act, which hands each BattleAction its game and sender
 * and calls handle directly. Each of those games ends through surrender. profile loads each player
 * profile in its own committed and closed entity-manager session before any game is made.
 */
package battle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import battle.ai.factory.AiDifficulty;
import battle.ai.factory.DefaultAiFactory;
import battle.ai.profile.AiRobot;
import battle.util.RandomUtil;

import java.util.Collections;

import org.junit.Test;

import platform.message.battle.action.BattleAction;
import platform.message.battle.action.EndPhase;
import platform.message.battle.action.PlayCard;
import platform.message.battle.action.SacrificeCard;
import platform.message.battle.action.Surrender;
import platform.model.entity.Dao;
import platform.model.entity.Profile;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckEntity;
import platform.util.DeckUtil;
import platform.util.ProfileUtil;

import test.BaseTest;

/**
 * Games made by GameFactory.createDebugGame, as the simulations make them: two AI players play to
 * the end, and the rules the games rest on (payment, damage, death, armor, spikes, idols) hold.
 */
public class AiGameTest extends BaseTest {

    @Test
    public void twoAiPlayersPlayToTheEndAndAWinnerIsDeclared() {
        // Fixing the seed makes the draws taken through RandomUtil repeat from run to run, so a
        // failing game can be replayed.
        RandomUtil.setSeed(7);
        Profile p1 = profile(5), p2 = profile(6);
        Profile templates = ProfileUtil.findDeckTemplateProfile();
        Deck d1 = DeckUtil.createBorrowedDeck(DeckEntity.findFor(templates, "Growth Starter"), p1);
        Deck d2 = DeckUtil.createBorrowedDeck(DeckEntity.findFor(templates, "Decay Starter"), p2);
        AiRobot ai1 = new AiRobot(p1, AiDifficulty.MEDIUM, new DefaultAiFactory().create(AiDifficulty.MEDIUM));
        AiRobot ai2 = new AiRobot(p2, AiDifficulty.MEDIUM, new DefaultAiFactory().create(AiDifficulty.MEDIUM));
        Dao.closeEntityManager();

        // The whole game is played inside this call, since the very next assertion already finds
        // it over.
        Game game = GameFactory.createDebugGame(ai1, ai2, d1, d2, 3, null);

        assertTrue(game.isGameOver());
        assertFalse(game.isSurrender());
        assertTrue(game.winner().profile == ai1 || game.winner().profile == ai2);
        assertNotSame(game.winner(), game.loser());
        // The outcome rests on destroyed idols: the loser has at least three and the winner fewer
        // than three.
        assertTrue(game.loser().board.countDestroyedIdols() >= 3);
        assertTrue(game.winner().board.countDestroyedIdols() < 3);
    }

    @Test
    public void aCardIsRefusedUntilPaidForThenItsCostIsTakenAndItsDamageKills() {
        Game game = humanGame("unit(P2,Growth Recruit,4,1)");
        Player white = game.whitePlayer();
        Tile recruit = game.blackPlayer().board.tileFor(4, 1);
        Card spark = white.hand.getCards().get(0);

        // With no resources yet the play is refused, so a fail message comes back, the hand keeps
        // all 5 cards and the Recruit keeps 2 hp.
        assertNotNull(act(game, white, new PlayCard(spark, recruit, null)));
        assertEquals(5, white.hand.size());
        assertEquals(2, recruit.unit().hp());

        // Sacrificing the second card for Growth raises both the available and the output Growth
        // from 0 to 1.
        assertNull(act(game, white, SacrificeCard.forResource(white.hand.getCards().get(1), Resources.ResourceType.GROWTH)));
        assertEquals(1, white.resourcesAvailable.get(Resources.ResourceType.GROWTH));
        assertEquals(1, white.resourcesOutput.get(Resources.ResourceType.GROWTH));

        // The same Spark is now paid for: available Growth drops back to 0, the Recruit dies, the
        // Spark leaves the hand and the graveyard holds 2 cards.
        assertNull(act(game, white, new PlayCard(spark, recruit, null)));
        assertEquals(0, white.resourcesAvailable.get(Resources.ResourceType.GROWTH));
        assertNull(recruit.unit());
        assertFalse(white.hand.contains(spark));
        assertEquals(2, white.graveyard.size());
        surrender(game);
    }

    @Test
    public void attacksDamageAndKillThroughArmorAndSpikesAndHitTheIdolOfAnEmptyRow() {
        String warrior = "unit(P1,Growth Warrior,%d,1,0,-2,0);";
        // Four white warriors fill rows 0 to 3, while black has units only in rows 0 to 2, so row
        // 3 is the empty row.
        Game game = humanGame(String.format(warrior + warrior + warrior + warrior, 0, 1, 2, 3)
                + "unit(P2,Growth Recruit,0,1);unit(P2,Growth Guard,1,1);unit(P2,Growth Thornback,2,1)");
        Board white = game.whitePlayer().board, black = game.blackPlayer().board;

        // Ending white's main phase runs the attacks and then passes the turn to black, as the
        // last assertion shows.
        assertNull(act(game, game.whitePlayer(), EndPhase.newMain()));

        // Row 0's Recruit dies, the Guard and the Thornback survive with reduced hp, white's
        // warrior in row 2 ends at 2 hp after attacking the Thornback, and row 3's warrior hits
        // black's idol of that row, leaving it at 8 hp.
        assertNull(black.getUnit(Position.get(0, 1)));
        assertEquals(4, black.getUnit(Position.get(1, 1)).hp());
        assertEquals(2, black.getUnit(Position.get(2, 1)).hp());
        assertEquals(2, white.getUnit(Position.get(2, 1)).hp());
        assertEquals(8, black.idols()[3].hp());
        assertEquals(2, white.getUnit(Position.get(3, 1)).ac());
        assertEquals(game.blackPlayer(), game.activePlayer());
        surrender(game);
    }

    @Test
    public void aUnitThatDiesOnDealingDamageLivesWhenArmorAbsorbsItsHit() {
        // DieOnDealDamage goes on P1's units. The Recruit in row 1 faces the Guard, and the
        // Warrior in row 2 faces black's Recruit.
        Game game = humanGame("buffUnitCreated(P1,DieOnDealDamage);unit(P1,Growth Recruit,1,1,0,-1,0);"
                + "unit(P1,Growth Warrior,2,1,0,-2,0);unit(P2,Growth Guard,1,1);unit(P2,Growth Recruit,2,1)");
        Board white = game.whitePlayer().board;

        assertNull(act(game, game.whitePlayer(), EndPhase.newMain()));

        // The unit that struck the Guard survives, while the Warrior that struck the Recruit dies.
        assertNotNull(white.getUnit(Position.get(1, 1)));
        assertNull(white.getUnit(Position.get(2, 1)));
        surrender(game);
    }

    /**
     * A game between unittest profiles 3 and 4 with decks of Growth Sparks, in the main phase of
     * white's (P1's) first turn, after the setup code placed its units.
     */
    private static Game humanGame(String setupCode) {
        Profile p1 = profile(3), p2 = profile(4);
        short spark = CardType.findByName("Growth Spark").id();
        Deck d1 = DeckUtil.createBorrowedDeck(Collections.nCopies(10, spark), p1);
        Deck d2 = DeckUtil.createBorrowedDeck(Collections.nCopies(10, spark), p2);
        Dao.closeEntityManager();
        // starts(P1) comes ahead of the setup code, so white (P1) takes the first turn.
        Game game = GameFactory.createDebugGame(p1, p2, d1, d2, 1L, "starts(P1);" + setupCode);
        // Both players end their init phase, then white ends its pre-main phase, which leaves
        // white in its main phase.
        act(game, game.whitePlayer(), EndPhase.newInit());
        act(game, game.blackPlayer(), EndPhase.newInit());
        act(game, game.whitePlayer(), EndPhase.newPreMain());
        return game;
    }

    /** Handles the action as sent by the player; null when accepted, else the fail message. */
    private static Object act(Game game, Player player, BattleAction action) {
        // Setting game and sender makes handle treat the action as sent by this player in this
        // game.
        action.game = game;
        action.sender = player.profile;
        return action.handle();
    }

    /** Ends the game, so its turn timers stop. */
    private static void surrender(Game game) {
        // Black surrenders, which ends the game whichever side is active.
        act(game, game.blackPlayer(), new Surrender(game, game.blackPlayer().profile, Surrender.SurrenderState.USER));
        assertTrue(game.isGameOver());
    }

    /**
     * The profile is committed and the entity manager closed even if loading throws, so no session
     * stays open on this thread when the game code runs.
     */
    private static Profile profile(int n) {
        try {
            Profile p = getProfileFor(n);
            Dao.commit();
            return p;
        } finally {
            Dao.closeEntityManager();
        }
    }
}
