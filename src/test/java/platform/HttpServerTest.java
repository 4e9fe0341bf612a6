/*
 * Calls the HTTP server on port 8082 and checks its answers. These cover the seeded card images
 * and animations, the JSON API routes, the performance page, card and deck lookups, a game started
 * through the internal route, the 404 and 405 refusals, and several requests on one kept-alive
 * socket. Each helper call opens its own HttpURLConnection. get asserts status 200 and reads the
 * whole body as UTF-8, and assertAnswer checks that the body contains a fragment. The game test
 * then joins on the lobby port 8081 that the redirect names.
 */
package platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import client.ClientMessage;
import client.Connection;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

import platform.model.entity.Dao;
import platform.model.entity.card.Card;

public class HttpServerTest extends MultiplayerTestBase {

    /**
     * Only opens the connection and sets the method; nothing is sent until a status, header or
     * body is read.
     */
    private static HttpURLConnection request(String method, String path) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:8082" + path).openConnection();
        c.setRequestMethod(method);
        return c;
    }

    /**
     * Fails on any status but 200, naming the path, so refused paths are checked through request
     * instead.
     */
    private static String get(String path) throws Exception {
        HttpURLConnection c = request("GET", path);
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static void assertAnswer(String path, String part) throws Exception {
        String body = get(path);
        assertTrue(path + ": " + body, body.contains(part));
    }

    /** The seeded graphics of the public card type 1, every mounted API route and the timings. */
    @Test
    public void servesImagesAnimationsApiAndPerformance() throws Exception {
        HttpURLConnection img = request("GET", "/img/1");
        assertEquals("image/png", img.getContentType());
        assertEquals(67, img.getInputStream().readAllBytes().length);

        HttpURLConnection anim = request("GET", "/anim/1");
        assertEquals("application/zip", anim.getContentType());
        assertEquals("attachment; filename=1.zip", anim.getHeaderField("Content-Disposition"));
        assertEquals(22, anim.getInputStream().readAllBytes().length);

        // A name that is also a path prefix stays a name.
        assertEquals("\"img\"", get("/api/player/img/info"));
        assertAnswer("/api/server/stats", "\"activeUsers\"");
        assertAnswer("/api/server/uptime", "{\"uptime\":");
        assertAnswer("/api/server/database", "\"numConnections\"");
        assertAnswer("/api/server/scrollstats", "\"growth\":{\"Rarity 0\"");
        assertAnswer("/api/server/scrollstatsall", "\"decay\":{\"Rarity 0\"");
        assertAnswer("/performance/messages", "<pre>");
    }

    @Test
    public void answersACardsInfo() throws Exception {
        Card card;
        try {
            // Takes the first card owned by unittest profile 93, closing the entity manager even
            // when the lookup fails.
            card = Card.findByOwner(unittestProfile(93)).get(0);
        } finally {
            Dao.closeEntityManager();
        }
        // The card's JSON lists its id, type id, flags and level in exactly this order and
        // spacing.
        assertEquals("{\"id\":" + card.id() + ",\"typeId\":" + card.getType().id() + ",\"tradable\":true,\"isToken\":false,\"level\":0}",
                get("/api/card/" + card.id()));
    }

    @Test
    public void answersAPlayersDecks() throws Exception {
        assertAnswer("/api/player/DeckTemplate/decks", "{\"name\":\"Growth Starter\",\"resources\":\"GROWTH\",\"valid\":true,");
    }

    /** The two players get to the started game as they do for any match. */
    @Test
    public void startsAGameBetweenTwoProfiles() throws Exception {
        Connection a = client(94), b = client(95);
        // The internal route starts a game between the two profile ids and answers with the lobby
        // address and a BattleRedirect, which the clients then follow.
        String redirect = get("/api/internal/" + id(94) + "/" + id(95));
        assertEquals("{\"ip\":\"127.0.0.1\",\"port\":8081,\"msg\":\"BattleRedirect\"}", redirect);
        assertEquals("MP_UNRANKED", joinAndStart(a, b).getString("gameType"));
        b.send(ClientMessage.surrender());
        endGame(a);
    }

    /** Unknown paths, routes, cards, players and images of cards that are not public give 404; a POST gives 405. */
    @Test
    public void refusesUnknownPathsAndOtherMethods() throws Exception {
        // Each path covers one refusal: an unknown file, an unknown API route, the image of a card
        // type that is not public, an unknown performance page, card id 0, an unknown player and
        // profile ids 0.
        for (String path : new String[] {"/index.html", "/api/no/such/route", "/img/2", "/performance/other",
                "/api/card/0", "/api/player/no-such-player/decks", "/api/internal/0/0"}) {
            assertEquals(path, 404, request("GET", path).getResponseCode());
        }
        // Only GET is served; a POST on a known route gives 405.
        assertEquals(405, request("POST", "/api/server/uptime").getResponseCode());
    }

    /** Responses on a kept-alive connection follow each other whole, error bodies included. */
    @Test
    public void answersEachRequestOfAKeptAliveConnection() throws Exception {
        try (Socket s = new Socket("localhost", 8082)) {
            OutputStream out = s.getOutputStream();
            String uptime = "GET /api/server/uptime HTTP/1.1\r\nHost: localhost\r\n\r\n";
            // Writes three requests at once: two for uptime and one for an unknown path.
            out.write((uptime + uptime + "GET /nothing HTTP/1.1\r\nHost: localhost\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.flush();
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            // transferTo reads until end of stream, so this returns only once the server closes
            // the connection.
            s.getInputStream().transferTo(all);
            String text = all.toString(StandardCharsets.US_ASCII);
            // Splitting on the status line gives three parts exactly when it occurs twice, once
            // per uptime request.
            assertEquals(text, 3, text.split("HTTP/1.1 200 OK").length);
            // The 404 comes last and its body ends the stream, so every response was written
            // whole.
            assertTrue(text, text.contains("HTTP/1.1 404") && text.endsWith("\r\n\r\nFailure: 404 Not Found\r\n"));
        }
    }
}
