package battle.event;

/**
 * See {@link BattleEventSystem} for more info
 */
public class BattleEvent {

}
