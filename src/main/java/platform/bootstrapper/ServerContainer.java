/*
 * Lazily builds one PicoContainer for the whole server and hands that same instance to every
 * caller. Building runs two passes over five module bootstrappers. In the first, all of them
 * register their components. In the second, those that also implement PostRegistrationBootstrapper
 * get their postRegistration call.
 */
package platform.bootstrapper;

import com.mojang.commons.ioc.container.Bootstrapper;
import com.mojang.commons.ioc.container.PostRegistrationBootstrapper;

import org.picocontainer.DefaultPicoContainer;
import org.picocontainer.MutablePicoContainer;

import platform.service.card.bootstrapper.DefaultCardBootstrapper;
import platform.service.deck.bootstrapper.DefaultDeckBootstrapper;
import platform.service.gold.bootstrapper.DefaultGoldBootstrapper;
import platform.service.marketplace.bootstrapper.DefaultMarketplaceBootstrapper;
import platform.service.profile.bootstrapper.DefaultProfileBootstrapper;

/**
 * Holds the server's single service container, built on first use from the module bootstrappers.
 */
public final class ServerContainer {

    /**
     * Null until the first getContainer call; guarded by the class lock that the synchronized
     * getContainer holds.
     */
    private static MutablePicoContainer container;

    /**
     * Synchronized so that two threads calling at once cannot both build a container.
     */
    public static synchronized MutablePicoContainer getContainer() {
        if (container == null) {
            container = build();
        }
        return container;
    }

    private static MutablePicoContainer build() {
        MutablePicoContainer c = new DefaultPicoContainer();
        // Both passes follow this array's order.
        Bootstrapper[] bootstrappers = {
                new DefaultCardBootstrapper(),
                new DefaultDeckBootstrapper(),
                new DefaultGoldBootstrapper(),
                new DefaultProfileBootstrapper(),
                new DefaultMarketplaceBootstrapper()
        };
        for (Bootstrapper b : bootstrappers) {
            b.registerDependencies(c);
        }
        // Post-registration runs only after every module is registered, so all components resolve.
        for (Bootstrapper b : bootstrappers) {
            if (b instanceof PostRegistrationBootstrapper) {
                ((PostRegistrationBootstrapper) b).postRegistration(c);
            }
        }
        return c;
    }
}
