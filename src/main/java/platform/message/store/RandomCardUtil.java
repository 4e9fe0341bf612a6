package platform.message.store;

import battle.Resources;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.Random;

import platform.model.entity.card.CardType;
import platform.util.Mth;

/** Generate a new, somewhat random card from the pool of available card types. */
public class RandomCardUtil {

  /**
   * Declared before the map so it is set first. It is computed separately from
   * CardType.allPublic() and is 0 when there are none.
   */
  private static final int MaxRarity = getMaxRarity();

  /** Map from rarity to card types of that rarity. No card types of rarity higher that MaxRarity. */
  private static final Map<Integer, List<CardType>> rarityToCardTypes = Maps.newHashMap();

  static {
    // Filled once at class load and not changed afterwards.
    for(CardType ct : CardType.allPublic()) {
      List<CardType> cts = rarityToCardTypes.get(ct.rarity);
      if (cts == null) {
        cts = Lists.newArrayList();
        rarityToCardTypes.put(ct.rarity, cts);
      }
      cts.add(ct);
    }
  }

  public static CardType getRandomCardType() {
    return getRandomCardType(RandomUtil.random());
  }

  /** Return a random card of specific rarity with equal weight */
  public static CardType getRandomCardType(int rarity, Random rnd) {
    // Out-of-range rarities are clamped: 7 with MaxRarity 4 gives 4. Every rarity from 0 to
    // MaxRarity needs at least one public card type, or cts is null.
    final List<CardType> cts = rarityToCardTypes.get(Mth.clamp(rarity, 0, MaxRarity));
    return cts.get(rnd.nextInt(cts.size()));
  }
  
  /** Return a random card of specific rarity weighted by limited weight */
  public static CardType getRandomCardTypeWeighted(int rarity, Random rnd) {
    final List<CardType> cts = rarityToCardTypes.get(Mth.clamp(rarity, 0, MaxRarity));
    
    double weightSum = 0.;
    for (int i = 0; i < cts.size(); i++) {
        weightSum += cts.get(i).limitedWeight;
    }
     
    // Example: weights 1 and 3 sum to 4. A draw of 2.5 passes the first card (cumulative 1) and
    // picks the second (cumulative 4).
    double randomNumber = rnd.nextDouble() * weightSum;
    double cumulativeWeight = 0.;
    for (int i = 0; i < cts.size(); i++) {
        cumulativeWeight += cts.get(i).limitedWeight;
        if (cumulativeWeight > randomNumber)
            return cts.get(i);
    }
    
   // Reached when all weights are zero, or when rounding leaves the draw at or above the final
   // cumulative sum.
   throw new platform.util.IllegalStateException("Tried to generate weighted card but reached end of list"); 
  }

  public static CardType getRandomCardType(Random rnd) {
    return getRandomCardType(getRandomRarity(rnd), rnd);
  }

  public static CardType getRandomCardType(Resources.ResourceType rt) {
    return getRandomCardType(rt, RandomUtil.random());
  }

  public static CardType getRandomCardType(Resources.ResourceType rt, Random rnd) {
    final int rarity = getRandomRarity(rnd);
    List<CardType> candidates = Lists.newArrayList();
    // At every drawn rarity there must be a card of colour rt; with no candidates, nextInt(0)
    // throws IllegalArgumentException.
    for(CardType ct : rarityToCardTypes.get(rarity)) {
      if(ct.color() == rt) {
        candidates.add(ct);
      }
    }
    return candidates.get(rnd.nextInt(candidates.size()));
  }

  private static int getRandomRarity(Random rnd) {
    // Example: p = 0.98 is above 0.975 but not above 0.99, so it gives rarity 3.
    final double p = rnd.nextDouble();
    // rarity 0 happens 70% of the time
    int rarity = 0;
    if(p > 0.99) {
      // rarity 4 happens 1% of the time
      rarity = 4;
    } else if(p > 0.975) {
      // rarity 3 happens 1.5% of the time
      rarity = 3;
    } else if(p > 0.9) {
      // rarity 2 happens 7.5% of the time
      rarity = 2;
    } else if(p > 0.7) {
      // rarity 1 happens 20% of the time
      rarity = 1;
    }
    // Caps the result when fewer rarities exist. With MaxRarity 2, rarities 3 and 4 fold into 2,
    // which then comes up 10% of the time.
    return Math.min(rarity, MaxRarity);
  }

  private static int getMaxRarity() {
    int maxRarity = 0;
    for(CardType ct : CardType.allPublic()) {
      maxRarity = Math.max(maxRarity, ct.rarity);
    }
    return maxRarity;
  }
}
