package com.mojang.commons.system;

/**
 * Thrown when a looked-up object does not exist.
 */
public class NotFoundException extends RuntimeException
{
    /**
     * Unchecked, so callers need not declare or catch it.
     */
    public NotFoundException(String message)
    {
        super(message);
    }
}
