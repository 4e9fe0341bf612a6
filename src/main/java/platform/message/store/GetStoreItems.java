package platform.message.store;

import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import platform.message.Message;
import platform.model.entity.store.StoreItemEntity;
import platform.service.store.StoreService;

/** Get a list of all store items available to the player. */
public class GetStoreItems extends StoreMessage {
  /**
   * Filled by handle() and sent back as the reply.
   */
  public List<StoreItem> items = Lists.newArrayList();

  /** Gold amounts for returning particular rarities of cards.
   * Where index i corresponds to cards of rarity i. */
  public int[] cardSellbackGold = StoreService.CARD_SELLBACK_GOLD;

  @Override
  public Message handle() {
    // Make sure this user has all unlockable store items unlocked by now if he meets the
    // requirements.
    StoreService.ensurePersonalStoreItems(sender);

    // Public and personal items are merged, then sorted together by sortValue before they are
    // converted.
    final List<StoreItemEntity> all = Lists.newArrayList();
    all.addAll(StoreItemEntity.findItemsForAll());
    all.addAll(StoreItemEntity.findPersonalItems(sender));
    Collections.sort(all, Sorter);
    items.addAll(StoreService.getStoreItems(all, sender));

    return this;
  }

  /**
   * Sorts ascending by sortValue. Collections.sort is stable, so entries with equal values keep
   * their merged order.
   */
  private static class Sorter implements Comparator<StoreItemEntity> {
    @Override
    public int compare(StoreItemEntity o1, StoreItemEntity o2) {
      if (o1.sortValue() < o2.sortValue())
        return -1;
      if (o1.sortValue() > o2.sortValue())
        return 1;
      return 0;
    }
  }

  /**
   * One shared instance, since the comparator holds no state.
   */
  private static final transient Sorter Sorter = new Sorter();
}
