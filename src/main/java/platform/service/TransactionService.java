package platform.service;

import platform.bootstrapper.ServerContainer;
import platform.model.entity.Profile;
import platform.service.gold.GoldBalanceModifier;

/**
 * Gives and takes gold of a profile; no balance check is done here.
 */
public class TransactionService {

    public static void addGold(Profile profile, int amount) {
        modifier().add(profile, amount);
    }

    /**
     * Takes the amount even when the balance is smaller, so callers check first, as buyStoreItem
     * does.
     */
    public static void subGold(Profile profile, int amount) {
        modifier().subtract(profile, amount);
    }

    /**
     * Looked up from the server container on every call.
     */
    private static GoldBalanceModifier modifier() {
        return ServerContainer.getContainer().getComponent(GoldBalanceModifier.class);
    }
}
