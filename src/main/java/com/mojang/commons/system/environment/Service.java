/*
 * Contract for a component that can be shut down on request.
 */
package com.mojang.commons.system.environment;

public interface Service
{
    public abstract void shutdown();
}
