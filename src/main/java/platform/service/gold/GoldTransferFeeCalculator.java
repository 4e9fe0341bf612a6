/*
 * Computes a transfer fee as the amount times the configured fee rate in BigDecimal. intValue
 * truncates the product, so an amount of 15 at a rate of 0.1 gives 1.
 */
package platform.service.gold;

import java.math.BigDecimal;

import platform.service.VarsService;

public class GoldTransferFeeCalculator {

    private final VarsService varsRepository;

    public GoldTransferFeeCalculator(VarsService varsRepository) {
        this.varsRepository = varsRepository;
    }

    public int calculateFee(int amount) {
        return getFee().multiply(new BigDecimal(amount)).intValue();
    }

    private BigDecimal getFee() {
        return new BigDecimal(String.valueOf(varsRepository.getGoldTransferFee()));
    }

}
