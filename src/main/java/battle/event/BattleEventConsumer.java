/*
 * Callback that BattleEventSystem invokes with each event posted for its registered type.
 */
package battle.event;

public interface BattleEventConsumer {
    void onEvent(BattleEvent event);
}
