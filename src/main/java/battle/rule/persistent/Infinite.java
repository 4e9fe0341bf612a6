/*
 * Six constants covering capitalised and lower-case forms of inf, infinite and infinity.
 */
package battle.rule.persistent;

public enum Infinite {
    Inf, Infinite, Infinity,
    inf, infinite, infinity
}
