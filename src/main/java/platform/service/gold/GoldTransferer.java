/*
 * Moves gold between two profiles, or into or out of one profile, checking the arguments before
 * any balance changes. Profiles must be non-null, the amount at least 1, the fee between 0 and the
 * amount, and for debits the balance must suffice according to ProfileGoldBalanceValidator. The
 * debited side loses the full amount, while the credited side gains the amount minus the fee.
 */
package platform.service.gold;

import com.mojang.commons.system.ObjectHelper;

import platform.model.entity.Profile;

public class GoldTransferer {

    private final ProfileGoldBalanceValidator balanceValidator;
    private final GoldBalanceModifier balanceModifier;

    public GoldTransferer(ProfileGoldBalanceValidator balanceValidator, GoldBalanceModifier balanceModifier) {
        this.balanceValidator = balanceValidator;
        this.balanceModifier = balanceModifier;
    }

    public void transferAmount(Profile sourceProfile, Profile targetProfile, int amount, int fee) {
        ObjectHelper.verifyNotNull("Source profile", sourceProfile);
        ObjectHelper.verifyNotNull("Target profile", targetProfile);
        verifyAmount(amount);
        verifyFee(fee, amount);
        verifyBalance(sourceProfile, amount);

        // The source is debited before the target is credited. An amount of 100 with a fee of 5
        // takes 100 from the source and gives 95 to the target, so the fee is credited to nobody.
        balanceModifier.subtract(sourceProfile, amount);
        balanceModifier.add(targetProfile, amount - fee);
    }

    public void addAmount(Profile profile, int amount, int fee) {
        ObjectHelper.verifyNotNull("Profile", profile);
        verifyAmount(amount);
        verifyFee(fee, amount);

        // With no source profile, the fee is simply withheld from the credit: an amount of 10 with
        // a fee of 3 adds 7.
        balanceModifier.add(profile, amount - fee);
    }

    public void subtractAmount(Profile profile, int amount) {
        ObjectHelper.verifyNotNull("Profile", profile);
        verifyAmount(amount);
        verifyBalance(profile, amount);

        // No fee applies when gold is only removed.
        balanceModifier.subtract(profile, amount);
    }

    private void verifyBalance(Profile sourceProfile, int amount) {
        if (!balanceValidator.hasAmount(sourceProfile, amount)) {
            throw new IllegalArgumentException("Source profile does not have enough gold.");
        }
    }

    private static void verifyAmount(int amount) {
        if (amount < 1) {
            throw new IllegalArgumentException("Amount needs to be above zero.");
        }
    }

    private static void verifyFee(int fee, int amount) {
        if (fee < 0) {
            throw new IllegalArgumentException("Fee can not to be negative.");
        }
        // A fee equal to the amount is allowed and credits 0.
        if (fee > amount) {
            throw new IllegalArgumentException("Fee can not to be bigger than amount to be transfered.");
        }
    }

}
