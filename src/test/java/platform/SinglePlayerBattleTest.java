package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;
import client.ServerMessage;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.vars.VarEntity;
import platform.model.entity.vars.Vars;

/**
 * Single-player battles against the AI, run as a player runs them: the lobby prepares the game,
 * the client follows the BattleRedirect, joins the battle and plays it.
 */
public class SinglePlayerBattleTest extends ServerTestBase {

    /** One client in a battle, with what the game has told it so far. */
    private static class Battle {
        /**
         * The battle's own connection; the lobby connection stays open beside it.
         */
        final Connection c;
        final ServerMessage info;
        final String color;
        /**
         * Replaced by each HandUpdate, so it matches the hand as last shown.
         */
        final List<Long> hand = new ArrayList<>();
        /**
         * Null until an EndGame effect has been read.
         */
        JsonObject endGame;

        /** Follows the redirect to a new connection, signs in as profile n and joins the battle. */
        Battle(int n, ServerMessage redirect) {
            // The battle runs on the host and port the redirect names, so this is a new connection
            // that must sign in again.
            c = new Connection(redirect.getString("ip"), redirect.data().get("port").getAsInt(), n);
            // Fails come back as messages so tests can check their text, and EndGame does not stop
            // reading.
            c.setThrowOnFail(false);
            c.setThrowGameEnd(false);
            c.connect();
            c.send(ClientMessage.signIn(utName(n), utName(n)));
            c.receive("Ok");
            c.send(ClientMessage.joinBattle());
            info = c.receive("GameInfo");
            color = info.getString("color");
            // Its replies are left to be read by next.
            c.send(ClientMessage.endPhase("Init"));
        }

        /**
         * Every message goes through here so that hand and endGame stay current; reading c
         * directly would miss updates.
         */
        ServerMessage next() {
            ServerMessage m = c.receive();
            if (m.type().equals("NewEffects")) {
                for (JsonElement e : m.data().getAsJsonArray("effects")) {
                    JsonObject o = e.getAsJsonObject();
                    if (o.has("HandUpdate")) {
                        hand.clear();
                        for (JsonElement card : o.getAsJsonObject("HandUpdate").getAsJsonArray("cards")) {
                            hand.add(card.getAsJsonObject().get("id").getAsLong());
                        }
                    }
                    if (o.has("EndGame")) {
                        endGame = o.getAsJsonObject("EndGame");
                    }
                }
            }
            return m;
        }

        /** The next message of one of the types, or a Fail. */
        ServerMessage until(String... types) {
            ServerMessage m;
            do {
                m = next();
            } while (!Arrays.asList(types).contains(m.type()) && !m.type().equals("Fail"));
            return m;
        }

        ServerMessage send(ClientMessage msg, String... reply) {
            c.send(msg);
            return until(reply);
        }

        /** Waits for this player's next turn and ends its PreMain phase; false once the game is over. */
        boolean nextTurn() {
            while (endGame == null) {
                ServerMessage m = next();
                // Matches the raw JSON text, so it relies on "color" being the first key of
                // TurnBegin.
                if (m.toString().contains("{\"TurnBegin\":{\"color\":\"" + color + "\"")) {
                    send(ClientMessage.endPhase("PreMain"), "NewEffects");
                    return true;
                }
            }
            return false;
        }

        /** The selectable tiles of a CardInfo or AbilityInfo, as the client writes positions. */
        static List<String> tiles(ServerMessage info) {
            List<String> tiles = new ArrayList<>();
            JsonArray set = info.data().getAsJsonObject("data").getAsJsonObject("selectableTiles")
                    .getAsJsonArray("tileSets").get(0).getAsJsonArray();
            for (JsonElement t : set) {
                JsonObject o = t.getAsJsonObject();
                // The colour's initial, a comma and the position: "white" at "0,0" gives "W,0,0",
                // as playCard takes it.
                tiles.add(o.get("color").getAsString().substring(0, 1).toUpperCase() + "," + o.get("position").getAsString());
            }
            return tiles;
        }
    }

    private static boolean isFail(ServerMessage m, String text) {
        return m.type().equals("Fail") && m.toString().contains(text);
    }

    /** Sets the minimum game time for the completion reward and returns the one it had. */
    private static int setMinSecondsForCompletion(int seconds) {
        try {
            // Returned so that the caller can restore it in a finally.
            int old = (int) Vars.rewardMinTimeForCompletionSeconds();
            VarEntity.set("reward_min_time_for_completion_seconds", seconds);
            Dao.commit();
            return old;
        } finally {
            Dao.closeEntityManager();
        }
    }

    /**
     * Real moves: sacrifices, looks at the hand and graveyard, puts the first scroll it can play on
     * a tile it may not go to, then on an allowed one, and moves it. False if it could play none.
     */
    private static boolean playTurn(Battle b) {
        assertEquals(b.color, b.send(msg("GameState"), "GameState").getString("activeColor"));
        assertEquals("Normal", b.send(msg("HandView"), "HandView").getString("type"));
        // The hand must not be empty here.
        long sacrificed = b.hand.get(0);
        b.send(ClientMessage.sacrificeForResource("" + sacrificed), "NewEffects");
        assertTrue(b.send(msg("GraveyardView", "color", b.color), "GraveyardView").toString().contains("\"id\":" + sacrificed));
        // A copy, since next clears and refills hand during the loop.
        for (Long card : new ArrayList<>(b.hand)) {
            ServerMessage info = b.send(ClientMessage.playCardInfo("" + card), "CardInfo");
            List<String> tiles = Battle.tiles(info);
            // The same position on the other side, e.g. "W,0,0" gives "B,0,0"; a card whose list
            // holds that mirror is skipped, so the refused play is certain.
            String other = tiles.isEmpty() ? "" : (tiles.get(0).startsWith("W") ? "B" : "W") + tiles.get(0).substring(1);
            if (info.getBoolean("hasEnoughResources") && !tiles.isEmpty() && !tiles.contains(other)) {
                assertTrue(isFail(b.send(ClientMessage.playCard("" + card, other), "NewEffects"), "not among the allowed tiles"));
                // A refused play leaves the card in hand.
                assertTrue(b.hand.contains(card));
                assertTrue(b.send(ClientMessage.playCard("" + card, tiles.get(0)), "NewEffects").toString().contains("CardPlayed"));
                // Structures (and spells) have no Move ability.
                info = b.send(msg("ActivateAbilityInfo", "abilityId", "Move", "unitPosition", tiles.get(0)), "AbilityInfo");
                // until also returns a Fail, so the type is checked before isPlayable is read.
                if (info.type().equals("AbilityInfo") && info.getBoolean("isPlayable") && !Battle.tiles(info).isEmpty()) {
                    assertTrue(b.send(msg("ActivateAbility", "abilityId", "Move", "unitPosition", tiles.get(0), "data",
                            Map.of("positions", List.of(Battle.tiles(info).get(0)))), "NewEffects").toString().contains("UnitActivateAbility"));
                }
                return true;
            }
        }
        return false;
    }

    @Test
    public void playsAQuickMatchAgainstTheRobotToItsEndAndIsPaid() {
        Connection lobby = signedIn(60);
        int gold = getGold(60);
        // A short game's only fixed reward is the one for completing it, which needs a minimum game
        // time: that is lifted for this game. It ends without surrender and the robot wins it, as
        // the one scroll played takes at most one of the three idols needed.
        int minSeconds = setMinSecondsForCompletion(0);
        Battle b;
        try {
            lobby.send(ClientMessage.playSinglePlayerQuickMatch("RobotEasy"));
            b = new Battle(60, lobby.receive("BattleRedirect"));
            assertEquals("SP_QUICKMATCH", b.info.getString("gameType"));
            assertTrue(b.info.toString().contains("\"RobotEasy\""));
            boolean played = false;
            // Counts only this player's turns; the game runs until nextTurn sees EndGame.
            for (int turn = 1; b.nextTurn(); turn++) {
                if (turn == 1) {
                    assertTrue(b.send(msg("Mulligan"), "NewEffects").toString().contains("MulliganDisabled"));
                    // A second mulligan is no longer the first action.
                    assertTrue(isFail(b.send(msg("Mulligan"), "NewEffects"), "only allowed as the first action"));
                    assertEquals("hello", b.send(msg("GameChatMessage", "text", "hello"), "GameChatMessage").getString("text"));
                    String robot = b.color.equals("white") ? "black" : "white";
                    assertEquals(robot, b.send(msg("GraveyardView", "color", robot), "GraveyardView").getString("color"));
                }
                // Once a scroll is played, || skips playTurn, so the game sees only that one
                // scroll.
                played = played || playTurn(b);
                // Sent without waiting; nextTurn reads the replies.
                b.c.send(ClientMessage.endPhase("Main"));
            }
            assertTrue(played);
        } finally {
            // Restored even if the game fails.
            setMinSecondsForCompletion(minSeconds);
        }
        assertEquals(b.color.equals("white") ? "black" : "white", b.endGame.get("winner").getAsString());
        JsonObject r = b.endGame.getAsJsonObject(b.color + "GoldReward");
        assertEquals(10, r.get("matchCompletionReward").getAsInt());
        // 10 is the completion reward checked above; the gold gained is the sum of the four parts.
        int reward = r.get("matchReward").getAsInt() + r.get("tierMatchReward").getAsInt() + 10 + r.get("idolsDestroyedReward").getAsInt();
        // The reward is saved when the server has handled the message that ended the game.
        for (int i = 0; i < 50 && getGold(60) != gold + reward; i++) {
            sleep(100);
        }
        assertEquals(gold + reward, getGold(60));

        b.c.send(msg("LeaveGame"));
        assertEquals("Ok", b.send(ClientMessage.matchEnjoyment(4), "Ok").type());
        ServerMessage stats = b.send(ClientMessage.gameStats(b.info.data().get("gameId").getAsLong()), "GameStats");
        assertTrue(stats.toString().contains("\"whiteStats\"") && stats.toString().contains("\"blackStats\""));
    }

    @Test
    public void startsTheTutorialWithItsScriptedScrolls() {
        Connection lobby = signedIn(61);
        lobby.setThrowOnFail(false);
        lobby.send(msg("GetTutorialInfo"));
        assertTrue(lobby.receive("GetTutorialInfo").toString().contains("{\"id\":21,\"name\":\"Tutorial 1\""));
        lobby.send(msg("PlaySinglePlayerTutorial", "levelId", 999));
        assertTrue(isFail(lobby.receive("Fail"), "Could not find tutorial level"));

        lobby.send(msg("PlaySinglePlayerTutorial", "levelId", 21));
        Battle b = new Battle(61, lobby.receive("BattleRedirect"));
        assertEquals("SP_TUTORIAL", b.info.getString("gameType"));
        assertEquals("white", b.color);
        // The opening hand is the script's first three scrolls: Recruit, Warrior, Scout.
        List<Integer> types = new ArrayList<>();
        // The first effect of the first NewEffects is the opening HandUpdate; until records it in
        // hand as well.
        for (JsonElement card : b.until("NewEffects").data().getAsJsonArray("effects").get(0).getAsJsonObject()
                .getAsJsonObject("HandUpdate").getAsJsonArray("cards")) {
            types.add(card.getAsJsonObject().get("typeId").getAsInt());
        }
        assertEquals(Arrays.asList(1, 3, 2), types);
        assertTrue(b.nextTurn());
        assertTrue(isFail(b.send(msg("Mulligan"), "NewEffects"), "not allowed in tutorial games"));
        assertTrue(b.send(msg("HandView"), "HandView").toString().contains("\"typeId\":14"));
        b.c.send(ClientMessage.surrender());
        // Reads on until EndGame, whatever turns begin first.
        while (b.nextTurn()) {
        }
        assertEquals("black", b.endGame.get("winner").getAsString());
    }

    @Test
    public void startsASinglePlayerCustomGameAgainstTheChosenRobot() {
        Connection lobby = signedIn(62);
        lobby.setThrowOnFail(false);
        lobby.send(msg("PlaySinglePlayerCustomQuickmatch", "deck", "Growth Starter"));
        assertTrue(isFail(lobby.receive("Fail"), "Missing the custom game code id"));

        // Without customGameId the same request was refused above.
        lobby.send(msg("PlaySinglePlayerCustomQuickmatch", "customGameId", 21, "deck", "Growth Starter", "difficulty", "EASY"));
        Battle b = new Battle(62, lobby.receive("BattleRedirect"));
        assertTrue(b.info.toString().contains("\"Custom Easy AI\""));
        assertTrue(b.nextTurn());
        b.c.send(ClientMessage.surrender());
        while (b.nextTurn()) {
        }
        // Losing a custom game offers it again.
        assertEquals(21, b.endGame.getAsJsonObject("lossGame").get("id").getAsInt());
    }

    @Test
    public void refusesWhatTheRulesForbid() {
        Connection lobby = signedIn(63);
        lobby.setThrowOnFail(false);
        lobby.send(msg("PlaySinglePlayerQuickMatch", "deck", "No Such Deck", "robotName", "RobotEasy"));
        assertTrue(isFail(lobby.receive("Fail"), "Deck not found"));

        lobby.send(ClientMessage.playSinglePlayerQuickMatch("RobotEasy"));
        Battle b = new Battle(63, lobby.receive("BattleRedirect"));
        assertTrue(b.nextTurn());
        // nextTurn has already ended PreMain, so ending it again is out of phase.
        assertTrue(isFail(b.send(ClientMessage.endPhase("PreMain"), "NewEffects"), "Phase name doesn't match"));
        assertTrue(isFail(b.send(ClientMessage.playCard("1", "W,0,0"), "NewEffects"), "Card not in hand"));
        b.send(ClientMessage.sacrificeForResource("" + b.hand.get(0)), "NewEffects");
        // After a sacrifice for resources, a sacrifice for cards in the same round is refused.
        assertTrue(isFail(b.send(ClientMessage.sacrificeForCards("" + b.hand.get(0)), "NewEffects"), "Can not sacrifice more this round"));
        b.c.send(ClientMessage.surrender());
        while (b.nextTurn()) {
        }
        // Once the game is over every game action fails.
        assertTrue(isFail(b.send(ClientMessage.endPhase("Main"), "NewEffects"), "Game over!"));
        // 9 is outside 0 to 5; the 4 sent in the first test is accepted.
        assertTrue(isFail(b.send(ClientMessage.matchEnjoyment(9), "Ok"), "Rating has to be 0-5"));
    }
}
