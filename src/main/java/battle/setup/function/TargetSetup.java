/*
 * Setup that applies per player, reporting through isFor which Target it serves.
 */
package battle.setup.function;

public interface TargetSetup extends Setup {
    boolean isFor(Target target);
}
