/*
 * Maps lowercase simple class names to concrete classes, optionally only subtypes of a base class,
 * so getClass resolves names written in any letter case.
 */
package platform.util.function;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Map;
import java.util.TreeMap;

import platform.util.ReflectionUtil;
import platform.util.SystemException;

public class ClassMapping implements IClassProvider {
    private final Class baseClass;
    private final Map<String, Class> map;

    public ClassMapping() {
        this(null);
    }

    /**
     * A null base class accepts every class.
     */
    public ClassMapping(Class baseClass) {
        this.baseClass = baseClass;
        this.map = new TreeMap<String, Class>();
    }

    /**
     * Applies the registerClass filters to each class found in the package, and rethrows lookup
     * failures as SystemException.
     */
    public ClassMapping registerClassesIn(Package pkg) {
        try {
            for (Class<?> c : ReflectionUtil.getClasses(pkg.getName())) {
                registerClass(c);
            }
            return this;
        } catch (IOException e) {
            throw new SystemException(e);
        } catch (ClassNotFoundException e) {
            throw new SystemException(e);
        }
    }

    /**
     * Skips classes outside the base type, abstract classes and interfaces, and anonymous classes,
     * whose simple name is empty; a second class with the same lowercase simple name, or the same
     * class registered twice, throws.
     */
    public void registerClass(Class<?> c) {
        if (baseClass != null) {
            if (!baseClass.isAssignableFrom(c)) {
                return;
            }
        }
        if (Modifier.isAbstract(c.getModifiers())) {
            return;
        }
        String className = c.getSimpleName();
        if (className.length() == 0) {
            return;
        }
        if (map.put(className.toLowerCase(), c) != null) {
            throw new SystemException("Class name collision: " + c.getName());
        }
    }

    @Override
    public Class getClass(String name) {
        return map.get(name.toLowerCase());
    }
}
