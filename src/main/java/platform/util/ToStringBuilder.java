/*
 * Builds a text form of any object by reflection, written as "SimpleName{ field=value ...}". It
 * lists the fields returned by `ReflectionUtil.getDeclaredAndInheritedFields`, making each
 * accessible and reading its value.
 */
package platform.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public abstract class ToStringBuilder
{
    public static String reflectionToString(Object o)
    {
        StringBuilder sb = new StringBuilder();

        head(sb, o);
        fields(sb, o);
        tail(sb, o);

        return sb.toString();
    }

    private static void head(StringBuilder sb, Object o)
    {
        sb.append(o.getClass().getSimpleName()).append("{");
    }

    private static void fields(StringBuilder sb, Object o)
    {
        // A field's value is appended through `StringBuilder.append(Object)`, so a null shows as
        // "null" and a nested object shows as its own `toString()`; for example "Point{ x=1 y=2}".
        for (Field f : ReflectionUtil.getDeclaredAndInheritedFields(o.getClass(), true))
        {
            try
            {
                f.setAccessible(true);
                int mod = f.getModifiers();
                // Transient fields are left out of the output.
                if (Modifier.isTransient(mod))
                    continue;
                sb.append(" ").append(f.getName()).append("=").append(f.get(o));

            } catch (SecurityException e)
            {
                // Reflection failures are rethrown as `SystemException`, so a single field that
                // cannot be read aborts the whole string.
                throw new SystemException(e);
            } catch (IllegalArgumentException e)
            {
                throw new SystemException(e);
            } catch (IllegalAccessException e)
            {
                throw new SystemException(e);
            }
        }
    }

    private static void tail(StringBuilder sb, Object o)
    {
        sb.append("}");
    }
}
