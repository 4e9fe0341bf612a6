/*
 * Unchecked exception raised when a deck for battle setup is missing or breaks the deck rules.
 */
package battle.setup.function.deck;

public class InvalidDeckException extends RuntimeException
{
	public InvalidDeckException(String msg)
	{
		super(msg);
	}
}
