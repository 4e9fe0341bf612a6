package platform.message.store;

import java.util.List;

import platform.message.Message;
import platform.service.store.StoreService;

/** Sell cards belonging to the profile to the store. */
public class SellCards extends StoreMessage {

  List<Long> cardIds;

  @Override
  public Message handle() {
    // An empty list passes this check and still reaches sellCards.
    if (cardIds == null) {
      return fail("You must specify a card id to sell");
    }
    // The reply is a plain ok, with no card or gold details.
    StoreService.sellCards(sender, cardIds);
    return ok();
  }
}
