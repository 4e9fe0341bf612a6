/*
 * Single-method contract that the consumers implement to receive each event.
 */
package event.consumer;

import event.Event;

public interface EventConsumer {

    void onEvent(Event ev);

}
