/*
 * Delivers messages to other servers in the background. The post methods put RelayEvent entries on
 * a bounded queue, and a single daemon thread takes them in order. For each event the thread wraps
 * the message, encodes it as JSON and sends it over a fresh socket. init must be called for the
 * thread to run; until then events only wait in the queue.
 */
package platform.service.relay;

import com.google.common.collect.Queues;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import platform.message.JsonMessageEncoder;
import platform.message.Message;
import platform.message.server.RelayToProfileWrapperMessage;
import platform.message.server.RelayWrapperMessage;
import platform.model.entity.Server;
import platform.service.ServersService;
import platform.util.LogUtil;

public class RelayService {

    private static final Relay relay = new Relay();

    public static synchronized void init() {
        if (!relay.isAlive()) {
            relay.start();
        }
    }

    public static void postToGameAndLobbies(Message message) {
        for (Server server : ServersService.servers()) {
            // A server with both roles is still posted to only once.
            if (server.roles().contains(Server.ServerRole.GAME) || server.roles().contains(Server.ServerRole.LOBBY)) {
                post(server, message);
            }
        }
    }

    public static void postToLobbies(Message message) {
        for (Server lobby : ServersService.servers(Server.ServerRole.LOBBY)) {
            post(lobby, message);
        }
    }

    public static void post(Server server, Message message, Integer toProfileId) {
        // A non-null profile id makes the relay wrap the message for that one profile.
        relay.add(new RelayEvent(server.ip(), server.port, message, toProfileId));
    }

    public static void post(Server server, Message message) {
        relay.add(new RelayEvent(server.ip(), server.port, message, null));
    }

    private static class Relay extends Thread {

        /**
         * Holds at most 100 pending events.
         */
        private final BlockingQueue<RelayEvent> queue = Queues.newLinkedBlockingQueue(100);

        public Relay() {
            super("relay-service-thread");
            setDaemon(true);
        }

        public void add(RelayEvent relayEvent) {
            try {
                // Waits up to one second for space. If the queue is still full, or the wait is
                // interrupted, the event is dropped and the caller is not told.
                queue.offer(relayEvent, 1, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) { }
        }

        public void run() {
            while (true) {
                try {
                    while (true) {
                        RelayEvent re = queue.take();
                        relay(re);
                    }
                } catch (Exception e) {
                    LogUtil.game.error("Something went wrong in the relay.", e);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ignored) {
                    }
                }
            }
        }

        private void relay(RelayEvent relayEvent) throws IOException {
            String encoded;
            RelayWrapperMessage relayMessage;
            if (relayEvent.toProfileId != null) {
                relayMessage = new RelayToProfileWrapperMessage(relayEvent.message, relayEvent.toProfileId);
            } else {
                relayMessage = new RelayWrapperMessage(relayEvent.message);
            }
            encoded = JsonMessageEncoder.encode(relayMessage);

            RelayConnection rc = null;
            try {
                rc = new RelayConnection(relayEvent.ip, relayEvent.port);
                rc.send(encoded);
                rc.flush();
            } finally {
                if (rc != null) {
                    rc.close();
                }
            }
        }

    }

}
