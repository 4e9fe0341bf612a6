/*
 * Runs the store. buyStoreItem checks visibility, expiry, ownership and gold, gives the contents
 * through unlock, then charges, records the purchase and pushes new profile data to the client.
 * unlock switches on the item type and recurses into bundles, filling one response with cards,
 * decks, outfits, avatar parts and idols. ensurePersonalStoreItems refills a profile's private
 * offers, and getStoreItems turns entities into client items whose purchased flag comes from
 * isPurchased.
 */
package platform.service.store;

import battle.Resources;
import battle.util.RandomUtil;

import com.google.common.collect.Lists;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import platform.message.profile.ProfileDataInfo;
import platform.message.store.AvatarOutfitItem;
import platform.message.store.AvatarPartItem;
import platform.message.store.BundleItem;
import platform.message.store.BuyStoreItemResponse;
import platform.message.store.DeckItem;
import platform.message.store.FaceUpCardItem;
import platform.message.store.IdolItem;
import platform.message.store.RandomCardUtil;
import platform.message.store.StoreItem;
import platform.model.entity.Profile;
import platform.model.entity.ProfileData;
import platform.model.entity.avatar.AvatarOutfitEntity;
import platform.model.entity.avatar.AvatarTypeEntity;
import platform.model.entity.avatar.AvatarUnlockEntity;
import platform.model.entity.card.Card;
import platform.model.entity.card.CardType;
import platform.model.entity.deck.DeckEntity;
import platform.model.entity.deck.DeckInfo;
import platform.model.entity.idol.IdolTypeEntity;
import platform.model.entity.idol.IdolUnlockEntity;
import platform.model.entity.store.BundleEntity;
import platform.model.entity.store.StoreItemEntity;
import platform.model.entity.store.StoreItemEntity.ItemType;
import platform.model.entity.store.StoreItemPurchaseEntity;
import platform.model.entity.vars.Vars;
import platform.service.MessageCenter;
import platform.service.TransactionService;
import platform.service.achievement.Achievements;
import platform.util.CardCreationUtil;
import platform.util.DeckCreationUtil;
import platform.util.IllegalActionException;
import platform.util.Time;

/**
 * Buying and selling in the store. Public items are in the database; personal offers (face up
 * cards, avatar parts, outfits and idols) are created per profile by ensurePersonalStoreItems.
 */
public class StoreService {

    /**
     * Free skips both the gold check and the charge in buyStoreItem.
     */
    public enum PayType { Gold, Free }

    /** Gold paid for selling a card, index i for rarity i. */
    public static final int[] CARD_SELLBACK_GOLD = { 10, 25, 50 };

    /** Price of a personal face up card offer, index i for rarity i. */
    private static final int[] CARD_FACE_UP_GOLD = { 100, 250, 600 };

    /**
     * Every check runs before anything is given, so a refused purchase leaves the profile
     * unchanged.
     */
    public static BuyStoreItemResponse buyStoreItem(Profile profile, Long itemId, PayType payType) {
        StoreItemEntity sie = StoreItemEntity.findItem(itemId);
        // A personal offer of another profile gets the same error as an id that doesn't exist.
        if (sie == null || (!sie.isPublic() && !sie.profileId().equals(profile.id()))) {
            throw new IllegalActionException("No such store item.");
        }
        // Expiry is compared with the database clock, the same one add uses to set it; a null
        // expiry never runs out.
        if (sie.expires() != null && sie.expires().getTimeInMillis() < Time.databaseNow()) {
            throw new IllegalActionException("This offer has expired.");
        }
        if (isPurchased(profile, sie)) {
            throw new IllegalActionException("You already own this item.");
        }
        // This is the only balance check, as TransactionService does none; for example 90 gold
        // against a 100 gold offer is refused here.
        if (payType == PayType.Gold && ProfileData.findOrCreate(profile).gold < sie.costGold()) {
            throw new IllegalActionException("You don't have enough gold.");
        }

        // Contents are given first; if unlocking throws, the gold charge and purchase record below
        // are never reached.
        BuyStoreItemResponse response = unlockStoreItem(profile, sie);
        if (payType == PayType.Gold) {
            TransactionService.subGold(profile, sie.costGold());
        }
        // This record is what isPurchased reads for single buy items in its default case.
        new StoreItemPurchaseEntity(profile, sie.id()).save();
        MessageCenter.post(new ProfileDataInfo(profile), profile);
        return response;
    }

    /**
     * Gives the profile what the item holds, without paying. Avatar parts and idols the profile
     * already has are not in the response.
     */
    public static BuyStoreItemResponse unlockStoreItem(Profile profile, StoreItemEntity sie) {
        // Mutable lists so that recursive bundle unlocks can all append to the same response.
        BuyStoreItemResponse r = new BuyStoreItemResponse(Lists.<Card>newArrayList(), Lists.<DeckInfo>newArrayList(),
                Lists.<AvatarOutfitEntity>newArrayList(), Lists.<Integer>newArrayList(), Lists.<Short>newArrayList());
        unlock(profile, sie, r);
        return new BuyStoreItemResponse(r.cards, r.deckInfos, r.avatars, r.avatarParts, r.idols);
    }

    /**
     * Adds what one item grants to r; BUNDLE calls back into this for each part, so nested
     * contents build up in the one response.
     */
    private static void unlock(Profile profile, StoreItemEntity sie, BuyStoreItemResponse r) {
        switch (sie.itemType()) {
            case CARD_FACE_DOWN:
                r.cards.addAll(CardCreationUtil.giveCardsAndSave(1, profile, RandomCardUtil.getRandomCardType(), true, true));
                Achievements.BuyFaceDown.unlock(profile);
                break;
            case CARD_PACK:
                r.cards.addAll(CardCreationUtil.giveCardPack(profile));
                Achievements.BuyScrollPack.unlock(profile);
                break;
            case CARD_PACK_NEW:
                r.cards.addAll(CardCreationUtil.giveCardPackNew(profile));
                Achievements.BuyScrollPack.unlock(profile);
                break;
            case CARD_DECAY:
            case CARD_ORDER:
            case CARD_GROWTH:
            case CARD_ENERGY:
                // The resource comes from the enum name: CARD_GROWTH without the CARD_ prefix is
                // GROWTH, so these item names must match ResourceType names or valueOf throws.
                Resources.ResourceType rt = Resources.ResourceType.valueOf(sie.itemType().name().substring("CARD_".length()));
                r.cards.addAll(CardCreationUtil.giveCardsAndSave(1, profile, RandomCardUtil.getRandomCardType(rt), true, true));
                Achievements.BuyResourceScroll.unlock(profile);
                break;
            case CARD_FACE_UP:
                // For face up offers refId holds the card type id, narrowed to short.
                r.cards.addAll(CardCreationUtil.giveCardsAndSave(1, profile, CardType.find(sie.refId().shortValue()), true));
                Achievements.BuyFaceUp.unlock(profile);
                break;
            case DECK:
                // Gives the profile a copy of the referenced deck; its cards and its deck info
                // both go into the response.
                DeckEntity deck = DeckCreationUtil.giveDeck(profile, DeckEntity.findDeck(sie.refId()), true);
                r.cards.addAll(deck.getCards());
                r.deckInfos.add(DeckEntity.findDeckInfoFor(deck.id()));
                break;
            case AVATAR:
                if (unlockAvatarPart(profile, sie.refId().intValue(), r)) {
                    Achievements.BuyAvatar.unlock(profile);
                }
                break;
            case AVATAR_OUTFIT:
                AvatarOutfitEntity outfit = AvatarOutfitEntity.find(sie.refId().intValue());
                boolean unlocked = false;
                // The |= keeps going through every part instead of stopping after the first new
                // one.
                for (Integer partId : outfit.getAvatarTypeEntityIds()) {
                    unlocked |= unlockAvatarPart(profile, partId, r);
                }
                // The outfit is reported and the achievement given only if at least one part was
                // new.
                if (unlocked) {
                    r.avatars.add(outfit);
                    Achievements.BuyAvatar.unlock(profile);
                }
                break;
            case IDOL:
                IdolTypeEntity idol = IdolTypeEntity.find(sie.refId().shortValue());
                // An idol already owned is left out, so it isn't listed again and doesn't fire the
                // achievement again.
                if (!IdolUnlockEntity.hasUnlocked(profile, idol.id())) {
                    IdolUnlockEntity.unlock(profile, idol);
                    r.idols.add(idol.id());
                    Achievements.BuyIdol.unlock(profile);
                }
                break;
            case BUNDLE:
                for (StoreItemEntity part : BundleEntity.toStoreItems(sie.refId())) {
                    unlock(profile, part, r);
                }
                break;
            default:
                throw new IllegalActionException("This item can't be bought in the store.");
        }
    }

    /**
     * Common parts and parts already owned return false and unlock nothing; only a new part is
     * unlocked and listed.
     */
    private static boolean unlockAvatarPart(Profile profile, Integer avatarTypeId, BuyStoreItemResponse r) {
        AvatarTypeEntity part = AvatarTypeEntity.find(avatarTypeId);
        if (part.type == AvatarTypeEntity.Type.COMMON || AvatarUnlockEntity.hasUnlocked(profile, part)) {
            return false;
        }
        AvatarUnlockEntity.unlock(profile, part);
        r.avatarParts.add(avatarTypeId);
        return true;
    }

    /**
     * Sells tradable cards of the profile for CARD_SELLBACK_GOLD each.
     */
    public static void sellCards(Profile profile, List<Long> cardIds) {
        // Finds only those listed cards the profile owns, so a size mismatch means some id isn't
        // the profile's card.
        List<Card> cards = Card.findCardsByOwner(cardIds, profile);
        if (cards.size() != cardIds.size()) {
            throw new IllegalActionException("You don't own all of these cards.");
        }
        int gold = 0;
        // Every card is checked and priced before any is deleted, so one untradable card stops the
        // whole sale.
        for (Card card : cards) {
            if (!card.tradable) {
                throw new IllegalActionException("Card " + card.type.name + " can't be sold.");
            }
            // Rarities past the end of the table use its last entry: rarity 2 gives 50, and rarity
            // 5 also gives 50.
            gold += CARD_SELLBACK_GOLD[Math.min(card.type.rarity, CARD_SELLBACK_GOLD.length - 1)];
        }
        for (Card card : cards) {
            Card.delete(card);
        }
        TransactionService.addGold(profile, gold);
        MessageCenter.post(new ProfileDataInfo(profile), profile);
    }

    /**
     * Drops expired personal offers and creates new ones: a face up card of each rarity, an avatar
     * part and an outfit, each for some days, and every store idol.
     */
    public static void ensurePersonalStoreItems(Profile profile) {
        // Deletes expired personal offers while scanning, so they no longer count as present and
        // get refilled below.
        boolean hasFaceUp = false, hasAvatar = false, hasOutfit = false;
        List<Long> idols = Lists.newArrayList();
        for (StoreItemEntity sie : StoreItemEntity.findPersonalItems(profile)) {
            if (sie.expires() != null && sie.expires().getTimeInMillis() < Time.databaseNow()) {
                sie.delete();
                continue;
            }
            hasFaceUp |= sie.itemType() == ItemType.CARD_FACE_UP;
            hasAvatar |= sie.itemType() == ItemType.AVATAR;
            hasOutfit |= sie.itemType() == ItemType.AVATAR_OUTFIT;
            // Idols that already have an offer are remembered by ref id, so none is offered twice.
            if (sie.itemType() == ItemType.IDOL) {
                idols.add(sie.refId());
            }
        }

        // Face up offers come as a set: any live one holds back all three, so a new set is made
        // only when none remain.
        if (!hasFaceUp) {
            for (int rarity = 0; rarity < CARD_FACE_UP_GOLD.length; rarity++) {
                // Vars decides whether the card is drawn from the latest set or from all types; a
                // null type skips that rarity, and for example rarity 1 is priced 250.
                CardType ct = Vars.cardFaceUpFromLatestSet()
                        ? CardCreationUtil.randomForRarityAndSet(rarity, Vars.latestSet())
                        : CardCreationUtil.randomForRarity(rarity);
                if (ct != null) {
                    add(profile, ItemType.CARD_FACE_UP, ct.id(), CARD_FACE_UP_GOLD[rarity], Vars.cardFaceUpRefreshDays());
                }
            }
        }
        if (!hasAvatar) {
            List<AvatarTypeEntity> parts = Lists.newArrayList();
            for (AvatarTypeEntity part : AvatarTypeEntity.all()) {
                // Only store parts the profile hasn't unlocked are candidates; with none, no
                // avatar offer is made.
                if (part.type == AvatarTypeEntity.Type.STORE && !AvatarUnlockEntity.hasUnlocked(profile, part)) {
                    parts.add(part);
                }
            }
            if (!parts.isEmpty()) {
                // Picks one candidate with RandomUtil; the price is the base store price times the
                // part's multiplier, cut to int, so 200 times 1.5 gives 300.
                AvatarTypeEntity part = parts.get(RandomUtil.rnd(parts.size()));
                add(profile, ItemType.AVATAR, part.id(), (int) (Vars.storeAvatarPartPriceGold() * part.costMultiplier),
                        Vars.storeAvatarPartRefreshDays());
            }
        }
        if (!hasOutfit) {
            List<AvatarOutfitEntity> outfits = Lists.newArrayList();
            for (AvatarOutfitEntity outfit : AvatarOutfitEntity.all()) {
                // An outfit counts as unlocked only when all its non common parts are, so a partly
                // owned outfit can still be offered.
                if (outfit.type == AvatarOutfitEntity.Type.STORE && !outfitUnlocked(profile, outfit)) {
                    outfits.add(outfit);
                }
            }
            if (!outfits.isEmpty()) {
                AvatarOutfitEntity outfit = outfits.get(RandomUtil.rnd(outfits.size()));
                add(profile, ItemType.AVATAR_OUTFIT, outfit.id(), (int) (Vars.storeOutfitPriceGold() * outfit.costMultiplier),
                        Vars.storeOutfitRefreshDays());
            }
        }
        // Idol offers get 0 days, so they never expire, and one is added for each store idol that
        // has no offer yet.
        for (IdolTypeEntity idol : IdolTypeEntity.allStoreIdols()) {
            if (!idols.contains(idol.id().longValue())) {
                add(profile, ItemType.IDOL, idol.id(), (int) (Vars.storeIdolPriceGold() * idol.costMultiplier), 0);
            }
        }
    }

    /** A personal offer that expires after the given days, or never for 0 days. */
    private static void add(Profile profile, ItemType type, Number refId, int costGold, int days) {
        // A null expiry means no end; otherwise it is the database's current time moved on by
        // days, e.g. 3 days later at the same time of day.
        Calendar expires = null;
        if (days > 0) {
            expires = new GregorianCalendar();
            expires.setTimeInMillis(Time.databaseNow());
            expires.add(Calendar.DAY_OF_YEAR, days);
        }
        new StoreItemEntity(type, refId.longValue(), costGold, profile, expires).save();
    }

    /**
     * Unknown types fall back to a plain StoreItem; bundles recurse, so their parts come with
     * their own purchased flags.
     */
    public static List<StoreItem> getStoreItems(List<StoreItemEntity> items, Profile profile) {
        List<StoreItem> result = Lists.newArrayList();
        for (StoreItemEntity sie : items) {
            boolean purchased = isPurchased(profile, sie);
            switch (sie.itemType()) {
                case CARD_FACE_UP:
                    result.add(new FaceUpCardItem(sie, purchased));
                    break;
                case DECK:
                    // A deck offer lists the card type ids of the referenced deck, in the order of
                    // its cards.
                    DeckEntity deck = DeckEntity.findDeck(sie.refId());
                    List<Short> cardTypeIds = Lists.newArrayList();
                    for (Card card : deck.getCards()) {
                        cardTypeIds.add(card.type.id());
                    }
                    result.add(new DeckItem(sie, deck.name(), deck.description, cardTypeIds, purchased));
                    break;
                case AVATAR:
                    result.add(new AvatarPartItem(sie, AvatarTypeEntity.find(sie.refId().intValue()), purchased));
                    break;
                case AVATAR_OUTFIT:
                    result.add(new AvatarOutfitItem(sie, AvatarOutfitEntity.find(sie.refId().intValue()), purchased));
                    break;
                case IDOL:
                    result.add(new IdolItem(sie, purchased));
                    break;
                case BUNDLE:
                    result.add(new BundleItem(sie, getStoreItems(BundleEntity.toStoreItems(sie.refId()), profile), purchased));
                    break;
                default:
                    result.add(new StoreItem(sie));
            }
        }
        return result;
    }

    /**
     * Avatar parts, outfits and idols count as purchased once unlocked; other items that can be
     * bought only once count after their purchase.
     */
    private static boolean isPurchased(Profile profile, StoreItemEntity sie) {
        // Unlock based types ignore purchase records, so getting them any other way also marks the
        // offer as owned.
        switch (sie.itemType()) {
            case AVATAR:
                AvatarTypeEntity part = AvatarTypeEntity.find(sie.refId().intValue());
                // A common part is never reported as owned.
                return part.type != AvatarTypeEntity.Type.COMMON && AvatarUnlockEntity.hasUnlocked(profile, part);
            case AVATAR_OUTFIT:
                return outfitUnlocked(profile, AvatarOutfitEntity.find(sie.refId().intValue()));
            case IDOL:
                return IdolUnlockEntity.hasUnlocked(profile, sie.refId().shortValue());
            default:
                // Items that can be bought repeatedly never count as purchased.
                return !sie.canPurchaseMoreThanOnce() && StoreItemPurchaseEntity.isPurchased(profile, sie.id());
        }
    }

    /**
     * True when every non common part is unlocked, so an outfit with only common parts, or with
     * none, counts as unlocked.
     */
    private static boolean outfitUnlocked(Profile profile, AvatarOutfitEntity outfit) {
        for (Integer partId : outfit.getAvatarTypeEntityIds()) {
            AvatarTypeEntity part = AvatarTypeEntity.find(partId);
            if (part.type != AvatarTypeEntity.Type.COMMON && !AvatarUnlockEntity.hasUnlocked(profile, part)) {
                return false;
            }
        }
        return true;
    }
}
