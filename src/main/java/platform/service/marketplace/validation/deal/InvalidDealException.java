/*
 * Checked exception that carries a failed deal check's message to the caller.
 */
package platform.service.marketplace.validation.deal;

public class InvalidDealException extends Exception {

    public InvalidDealException(String message) {
        super(message);
    }

}
