/*
 * Writes game events as JSON to the "events" log on a background daemon thread. onEvent only
 * queues game events. Once the thread is started, run takes the events in order and logs each one
 * while logging is enabled, so callers never wait on log output. The unbounded queue is the only
 * state shared between the calling threads and this one.
 */
package event.consumer;

import com.google.gson.JsonObject;

import event.Event;
import event.game.GameEvent;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import platform.model.entity.vars.Vars;
import platform.util.LogUtil;

public class StatsLogConsumer extends Thread implements EventConsumer {
    private BlockingQueue<Event> eventQueue = new LinkedBlockingQueue<>();

    private static final Logger log = LoggerFactory.getLogger("events");

    public StatsLogConsumer() {
        super("stats:StatsLog");
        // As a daemon, the thread does not keep the JVM alive while run waits on the queue.
        setDaemon(true);
    }

    @Override
    public void onEvent(Event ev) {
        if ( !(ev instanceof GameEvent) ) {
            return;
        }
        try {
            eventQueue.put(ev);
        } catch (InterruptedException e) {
            // If the put is interrupted, the event is dropped and only an error is logged.
            LogUtil.game.error("Put interrupted in StatsLog", e);
        }
    }

    @Override
    public void run() {
        while(true) {
            try {
                // take blocks until an event is available, and onEvent only queues GameEvent
                // instances, so the cast holds.
                var ge = (GameEvent) eventQueue.take();
                log(ge);
            } catch (InterruptedException e) {
                // ignore
            }
        }
    }

    private void log(GameEvent ge) {
        // The flag is read for each event, so a change applies from the next event taken.
        if (!Vars.loggingEnabled()) {
            return;
        }
        try {
        var jo = ge.toStatsLog();
        log.info(jo.toString()+"\n");
        } catch (Exception e) {
            LogUtil.game.warn("Could not write log stat. "+e.getMessage());
        }
    }

}
