/*
 * Reflection helpers: one lists the classes in a package by scanning its directories and jars on
 * the classpath, the other gathers fields up a class hierarchy.
 */
package platform.util;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ReflectionUtil {

    /**
     * Finds the classes directly in a package (not in its sub packages), nested classes included,
     * from every directory or jar of the classpath that holds the package.
     */
    public static List<Class<?>> getClasses(String packageName) throws IOException, ClassNotFoundException {
        // The same loader finds the package's resources and loads the classes, so both come from
        // one place.
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        String path = packageName.replace('.', '/');
        Set<String> names = Sets.newLinkedHashSet();
        // A package can be spread over several directories and jars; the linked set drops a name
        // found twice and keeps the order it was found in.
        Enumeration<URL> resources = loader.getResources(path);
        while (resources.hasMoreElements()) {
            URL url = resources.nextElement();
            if (url.getProtocol().equals("jar")) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                Enumeration<JarEntry> entries = jar.entries();
                while (entries.hasMoreElements()) {
                    String name = entries.nextElement().getName();
                    // Keeps entries directly under path/ with no further slash: for a/b,
                    // a/b/C.class is kept and a/b/c/D.class is not.
                    if (name.startsWith(path + "/") && name.indexOf('/', path.length() + 1) < 0) {
                        names.add(name.substring(path.length() + 1));
                    }
                }
            } else {
                // Directory URLs can be percent encoded, such as %20 for a space, so the path is
                // decoded first; list returns null when it isn't a readable directory.
                String[] files = new File(URLDecoder.decode(url.getFile(), "UTF-8")).list();
                if (files != null) {
                    Collections.addAll(names, files);
                }
            }
        }

        List<Class<?>> classes = Lists.newArrayList();
        for (String name : names) {
            // Subdirectory names and other resources are dropped; Outer$Inner.class becomes
            // packageName.Outer$Inner.
            if (name.endsWith(".class")) {
                String className = packageName + "." + name.substring(0, name.length() - ".class".length());
                // Passing false loads each class without running its static initializers.
                classes.add(Class.forName(className, false, loader));
            }
        }
        return classes;
    }

    /**
     * Fields of the class and of all its superclasses, optionally without the static ones.
     */
    public static List<Field> getDeclaredAndInheritedFields(Class<?> c, boolean skipStatic) {
        List<Field> fields = Lists.newArrayList();
        // Walks from the class up to Object, so subclass fields come before superclass fields.
        for (; c != null; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!skipStatic || !Modifier.isStatic(f.getModifiers())) {
                    fields.add(f);
                }
            }
        }
        return fields;
    }
}
