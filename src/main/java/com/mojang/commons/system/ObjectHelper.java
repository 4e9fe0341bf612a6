package com.mojang.commons.system;

public final class ObjectHelper
{
    /**
     * Throws IllegalArgumentException naming the value when it is null.
     */
    public static void verifyNotNull(String name, Object value)
    {
        if (value == null) {
            // Example: verifyNotNull("deck", null) throws "deck must not be null."
            throw new IllegalArgumentException(name + " must not be null.");
        }
    }
}
