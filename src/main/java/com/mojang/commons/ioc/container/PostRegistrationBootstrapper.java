package com.mojang.commons.ioc.container;

import org.picocontainer.MutablePicoContainer;

/**
 * Wires components together once every bootstrapper has registered its dependencies.
 */
public interface PostRegistrationBootstrapper
{
    /**
     * Called after every registerDependencies, in ServerContainer's list order.
     */
    void postRegistration(MutablePicoContainer container);
}
