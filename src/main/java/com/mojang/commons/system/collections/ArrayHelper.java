package com.mojang.commons.system.collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayHelper
{
    /**
     * Returns a new modifiable list holding the array's elements in order.
     */
    public static <T> List<T> toList(T[] array)
    {
        // Copied into an ArrayList, so unlike Arrays.asList it can grow and shrink.
        return new ArrayList<T>(Arrays.asList(array));
    }
}
