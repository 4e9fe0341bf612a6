/*
 * Registers DeckRepairer in the PicoContainer with the CACHE characteristic, so the container
 * hands out one cached instance, which DeckRepairer.get() then retrieves.
 */
package platform.service.deck.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;

import org.picocontainer.Characteristics;
import org.picocontainer.MutablePicoContainer;

import platform.service.deck.DeckRepairer;

public class DefaultDeckBootstrapper implements Bootstrapper {

    @Override
    public void registerDependencies(MutablePicoContainer container) {
        container.as(Characteristics.CACHE).addComponent(DeckRepairer.class);
    }

}
