/*
 * Checked exception that carries a failed offer check's message to the seller's caller.
 */
package platform.service.marketplace.validation.offer;

public class InvalidOfferException extends Exception {

    public InvalidOfferException(String message) {
        super(message);
    }

}
