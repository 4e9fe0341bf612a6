/*
 * Supplies deck setup description text, worded for the viewing player or for their opponent.
 */
package battle.setup.function.deck;

public interface UntypedDeckDescription
{
	public String untypedDescription(boolean fromYourPerspective);
}
