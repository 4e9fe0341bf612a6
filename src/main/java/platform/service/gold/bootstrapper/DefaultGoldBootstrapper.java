package platform.service.gold.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;

import platform.service.gold.GoldBalanceModifier;
import platform.service.gold.GoldTransferFeeCalculator;
import platform.service.gold.GoldTransferer;
import platform.service.gold.ProfileGoldBalanceValidator;

public class DefaultGoldBootstrapper implements Bootstrapper {

    @Override
    public void registerDependencies(MutablePicoContainer container) {
        container.as(Characteristics.CACHE).addComponent(ProfileGoldBalanceValidator.class);
        container.as(Characteristics.CACHE).addComponent(GoldBalanceModifier.class);
        container.as(Characteristics.CACHE).addComponent(GoldTransferFeeCalculator.class);
        container.as(Characteristics.CACHE).addComponent(GoldTransferer.class);
    }
}
