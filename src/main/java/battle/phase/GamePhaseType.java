/*
 * Phase names that each phase reports through its phase() method.
 */
package battle.phase;

public enum GamePhaseType {
    Init,
    PreMain,
    Main,
    End,
}
