/*
 * Registers the gold services as singletons in a PicoContainer. VarsService gets a fixed Dao over
 * VarEntity as its constructor argument. The balance validator, balance modifier, fee calculator
 * and transferer are left for the container to build, with their constructor arguments resolved
 * from other registered components.
 */
package platform.service.gold.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;
import org.picocontainer.parameters.ConstantParameter;

import platform.model.entity.Dao;
import platform.model.entity.vars.VarEntity;
import platform.service.VarsService;
import platform.service.gold.GoldBalanceModifier;
import platform.service.gold.GoldTransferFeeCalculator;
import platform.service.gold.GoldTransferer;
import platform.service.gold.ProfileGoldBalanceValidator;

public class DefaultGoldBootstrapper implements Bootstrapper {

    @Override
    public void registerDependencies(MutablePicoContainer container) {
        // CACHE makes the container keep and reuse the first instance it builds for each key.
        // ConstantParameter fixes VarsService's one constructor argument to this Dao, so the
        // container does not look that argument up.
        container.as(Characteristics.CACHE).addComponent(VarsService.class, VarsService.class, new ConstantParameter(new Dao<>(VarEntity.class)));
        container.as(Characteristics.CACHE).addComponent(ProfileGoldBalanceValidator.class);
        container.as(Characteristics.CACHE).addComponent(GoldBalanceModifier.class);
        container.as(Characteristics.CACHE).addComponent(GoldTransferFeeCalculator.class);
        container.as(Characteristics.CACHE).addComponent(GoldTransferer.class);
    }
}
