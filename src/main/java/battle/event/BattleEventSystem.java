package battle.event;

import com.google.common.collect.Lists;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Mutable event system for a game. Keeps the consumers registered per event type and dispatches
 * posted events to the consumers registered for the event's exact class.
 */
public class BattleEventSystem {

    /**
     * Keys are exact event classes, so a consumer registered for a superclass never receives
     * subclass events.
     */
    private Map<Class<? extends BattleEvent>, List<BattleEventConsumer>> listeners = new HashMap<>();

    /**
     * Registering the same consumer twice makes it run twice per event.
     */
    public void register (Class<? extends BattleEvent> eventType, BattleEventConsumer consumer) {
        List<BattleEventConsumer> consumers = listeners.get(eventType);
        if (consumers == null) {
            consumers = Lists.newArrayList();
            listeners.put(eventType, consumers);
        }
        consumers.add(consumer);
    }

    /**
     * Removes one registration only; an emptied list stays in the map.
     */
    public void unregister (Class<? extends BattleEvent> eventType, BattleEventConsumer consumer) {
        List<BattleEventConsumer> consumers = listeners.get(eventType);
        if (consumers != null) {
            consumers.remove(consumer);
        }
    }

    /**
     * Consumers must not register or unregister during dispatch, since the list is iterated
     * directly.
     */
    public void post (BattleEvent event) {
        List<BattleEventConsumer> consumers = listeners.get(event.getClass());
        if (consumers == null) {
            return;
        }
        for (BattleEventConsumer c : consumers) {
            c.onEvent(event);
        }
    }

}
