/*
 * A separate type lets the container bind a distinct post-deal implementation.
 */
package platform.service.marketplace.deal;

public interface MarketplaceDealPostProcessor
        extends MarketplaceDealProcessor {
}
