/*
 * Deep-copies object graphs. deepClone starts a walk with a fresh identity map. cloneInternal then
 * handles each reached object in one of four ways: it returns it as is (null, enums, ignored
 * classes), hands it to a registered fast cloner, copies it element by element as an array, or
 * creates it through Objenesis and fills it field by field by reflection. Every copy is recorded
 * as soon as it exists, so an object reached twice in one call yields one shared copy and cycles
 * end. Field lists per class are gathered once by walking the superclass chain and cached for
 * later calls.
 */
package platform.util.cloner;

import com.rits.cloning.CloningException;
import com.rits.cloning.FastClonerArrayList;
import com.rits.cloning.FastClonerCalendar;
import com.rits.cloning.FastClonerConcurrentHashMap;
import com.rits.cloning.FastClonerCustomCollection;
import com.rits.cloning.FastClonerHashMap;
import com.rits.cloning.FastClonerHashSet;
import com.rits.cloning.FastClonerLinkedList;
import com.rits.cloning.FastClonerTreeMap;
import com.rits.cloning.ICloner;
import com.rits.cloning.IFastCloner;
import com.rits.cloning.NullClone;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang3.SerializationUtils;
import org.objenesis.Objenesis;
import org.objenesis.ObjenesisStd;

/**
 * Implements the library's ICloner so fast cloners can call back into cloneInternal with the same
 * identity map for nested values.
 */
public final class DeepCloner implements ICloner {
    /**
     * Shared by all instances; it creates objects without running any constructor, so classes
     * lacking a no-argument constructor can still be copied.
     */
    private final static Objenesis s_objenesis = new ObjenesisStd();
    /**
     * Classes whose instances are returned unchanged; the match is by exact runtime class, so
     * subclasses are not covered.
     */
    private final Set<Class> _ignore = new HashSet<Class>();
    /**
     * Keyed by exact runtime class, so a subclass of a registered type falls through to the
     * reflective copy.
     */
    private final Map<Class<?>, IFastCloner> _fastCloners = new HashMap<Class<?>, IFastCloner>();
    private final Map<Class, ClassFields> _fieldsCache = new ConcurrentHashMap<Class, ClassFields>();

    /**
     * Later addIgnore or addFastCloner calls extend these defaults, and a fast cloner for an
     * already registered class replaces the default one.
     */
    public DeepCloner() {
        //add defaults
        addIgnore(DeepCloner.class);
        addIgnore(String.class);  // immutable
        addIgnore(Class.class);
        addIgnore(Void.class); // immutable
        addIgnore(BigDecimal.class); // immutable
        addIgnore(BigInteger.class); // immutable
        addIgnore(Pattern.class);
        addIgnore(URI.class); // immutable
        addIgnore(URL.class); // immutable
        addIgnore(UUID.class); // immutable
        for (Class c : new Class[] {Integer.class, Long.class, Boolean.class, Double.class, Float.class, Short.class, Byte.class, Character.class}) {
            addIgnore(c); // immutable
        }

        addFastCloner(GregorianCalendar.class, new FastClonerCalendar());

        addFastCloner(ArrayList.class, new FastClonerArrayList());
        addFastCloner(LinkedList.class, new FastClonerLinkedList());
        addFastCloner(ArrayDeque.class, new FastClonerCustomCollection<ArrayDeque>() {
            public ArrayDeque getInstance(ArrayDeque t) { return new ArrayDeque(); }
        });
        addFastCloner(HashSet.class, new FastClonerHashSet());
        // Serialization copies the seed, which java.base does not open to reflection.
        addFastCloner(Random.class, (t, cloner, clones) -> SerializationUtils.clone((Random) t));
        // These wrappers are closed to reflection too; they are rebuilt around cloned elements.
        addFastCloner(Arrays.asList().getClass(),
                (t, cloner, clones) -> Arrays.asList(cloner.cloneInternal(((List) t).toArray(), clones)));
        // Lookup is by exact class, so only wrappers of the same class as this one, built around
        // an ArrayList, are matched; the copy goes into a new ArrayList that is deep-cloned by its
        // own fast cloner and then wrapped again.
        addFastCloner(Collections.unmodifiableList(new ArrayList()).getClass(),
                (t, cloner, clones) -> Collections.unmodifiableList(cloner.cloneInternal(new ArrayList((List) t), clones)));
        addFastCloner(HashMap.class, new FastClonerHashMap());
        addFastCloner(TreeMap.class, new FastClonerTreeMap());
        addFastCloner(ConcurrentHashMap.class, new FastClonerConcurrentHashMap());
    }

    /**
     * Returns this so registrations can be chained.
     */
    public DeepCloner addFastCloner(Class cls, IFastCloner fastCloner) {
        _fastCloners.put(cls, fastCloner);
        return this;
    }

    public DeepCloner addIgnore(Class clazz) {
        _ignore.add(clazz);
        return this;
    }

    /**
     * Each call gets its own identity map, so copies made by earlier calls are never reused; the
     * checked IllegalAccessException is rethrown as the library's unchecked CloningException.
     */
    public <T> T deepClone(final T toClone) {
        try {
            // Identity keys keep two equal but distinct objects as two copies, while one object
            // referenced twice maps to one copy; 512 is only a size hint.
            return cloneInternal(toClone, new IdentityHashMap<Object, Object>(512));
        } catch (final IllegalAccessException e) {
            throw new CloningException("Error during cloning of " + toClone, e);
        }
    }

    /**
     * The order of checks matters: a repeated object must be found in the map before a new copy is
     * started, and values returned as is are never recorded.
     */
    @Override
    public <T> T cloneInternal(final T source, final Map<Object, Object> clones) throws IllegalAccessException {
        if (source == null) {
            return null;
        }

        // A reference to this cloner comes out as null in the copy; this check runs before the
        // ignore list, which also holds DeepCloner.
        if (source == this) {
            return null;
        }

        final Class<T> clz = (Class<T>) source.getClass();

        // do not clone Enums
        if (source instanceof Enum) {
            // Enum constants are singletons, so the copy keeps the same constant.
            return source;
        }

        // special case ignore
        if (_ignore.contains(clz)) {
            return source;
        }

        // Returns the copy already made for this exact object during the current call, which keeps
        // shared references shared and ends cycles.
        Object clonedPreviously = clones.get(source);
        if (clonedPreviously != null) {
            return (T) clonedPreviously;
        }

        // registered classes are copied by their dedicated cloner
        final IFastCloner fastCloner = _fastCloners.get(clz);
        if (fastCloner != null) {
            final T newInstance = (T) fastCloner.clone(source, this, clones);
            // Recorded so later references to the same source in this call reuse this result.
            clones.put(source, newInstance);
            return newInstance;
        }

        if (clz.isArray()) {
            final int length = Array.getLength(source);
            final T newInstance = (T) Array.newInstance(clz.getComponentType(), length);
            // Recorded before the elements are visited, so an array that contains itself maps back
            // to the new array.
            clones.put(source, newInstance);
            for (int i = 0; i < length; i++) {
                // For primitive arrays, Array.get boxes each element, the ignored wrapper class
                // comes back unchanged, and Array.set unboxes it again.
                Object v = Array.get(source, i);
                Object clone = cloneInternal(v, clones);
                Array.set(newInstance, i, clone);
            }
            return newInstance;
        }

        // No constructor or field initializer runs, so every instance field is set explicitly
        // below.
        final T newInstance = (T) s_objenesis.newInstance(clz);
        // Registered before the fields are copied, so a field pointing back to the source resolves
        // to this new object.
        clones.put(source, newInstance);

        final ClassFields classFields = getFields(clz);
        // Reference fields recurse under the same rules as the top-level object.
        for (final Field field : classFields.fields) {
            final Object fieldObject = field.get(source);
            final Object fieldObjectClone = cloneInternal(fieldObject, clones);
            field.set(newInstance, fieldObjectClone);
        }
        // Primitive fields are copied by value through the typed accessors, without boxing.
        for (final Field field : classFields.primitive) {
            final Class type = field.getType();
            if (type == Integer.TYPE) {
                field.setInt(newInstance, field.getInt(source));
            } else if (type == Long.TYPE) {
                field.setLong(newInstance, field.getLong(source));
            } else if (type == Boolean.TYPE) {
                field.setBoolean(newInstance, field.getBoolean(source));
            } else if (type == Float.TYPE) {
                field.setFloat(newInstance, field.getFloat(source));
            } else if (type == Double.TYPE) {
                field.setDouble(newInstance, field.getDouble(source));
            } else if (type == Character.TYPE) {
                field.setChar(newInstance, field.getChar(source));
            } else if (type == Byte.TYPE) {
                field.setByte(newInstance, field.getByte(source));
            } else if (type == Short.TYPE) {
                field.setShort(newInstance, field.getShort(source));
            } else {
                throw new IllegalAccessException("Trying to set non primitive type in cloner: " + field.toString());
            }
        }
        // Fields marked NullClone are set to null, so nothing they reference is copied.
        for (final Field field : classFields.nulls) {
            field.set(newInstance, null);
        }
        return newInstance;
    }
    
    /**
     * Collects every instance field of the class and its superclasses except Object, splits them
     * into three lists, and caches the result per class.
     */
    private ClassFields getFields(Class<?> c) {

        ClassFields fields = _fieldsCache.get(c);

        if (fields != null) {
            return fields;
        }

        fields = new ClassFields();

        Class<?> current = c;
        while (current != Object.class && current != null) {
            for (final Field field : current.getDeclaredFields()) {

                // Static fields belong to the class, so they are left shared.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }

                if(!field.isAccessible()) {
                    // For classes in modules closed to reflection this call throws, so such types
                    // need a fast cloner or an ignore entry.
                    field.setAccessible(true);
                }

                // A primitive field goes to the primitive list even if it carries NullClone,
                // because a primitive cannot hold null.
                if (field.getType().isPrimitive()) {
                    fields.primitive.add(field);
                } else if (field.isAnnotationPresent(NullClone.class)) {
                    fields.nulls.add(field);
                } else {
                    fields.fields.add(field);
                }
            }

            current = current.getSuperclass();
        }

        // If two threads miss the cache together, each builds an equal result and the later put
        // wins.
        _fieldsCache.put(c, fields);
        return fields;
    }

    /**
     * Each instance field of the hierarchy appears in exactly one of the three lists.
     */
    private static class ClassFields {

        public final List<Field> fields = new ArrayList<>();
        public final List<Field> primitive = new ArrayList<>();
        public final List<Field> nulls = new ArrayList<>();
         
    }
}
