package com.mojang.commons.ioc.container;

import org.picocontainer.MutablePicoContainer;

/**
 * Registers a module's components in the container.
 */
public interface Bootstrapper
{
    /**
     * ServerContainer calls this for every bootstrapper before any postRegistration.
     */
    void registerDependencies(MutablePicoContainer container);
}
