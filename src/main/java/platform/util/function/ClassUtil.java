/*
 * Builds objects from textual calls. A name is resolved to a class through an IClassProvider, and
 * each string argument is expanded into typed candidates in a fixed order: int, float, boolean, an
 * object from a nested call, the raw string, then enum, null and trailing-array forms. The
 * declared constructor whose parameters accept the cheapest candidates is invoked, where a
 * candidate at position j costs j squared. Nested calls recurse through the same provider. Lookup
 * and matching failures print to System.err and return null.
 */
package platform.util.function;

import com.google.common.collect.Lists;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Collections;
import java.util.List;

public class ClassUtil {
    /**
     * An empty mapping, so the Class-based public overload never builds nested objects from
     * arguments.
     */
    private static IClassProvider emptyProvider = new ClassMapping();
    /**
     * Negative codes mark a rejected constructor; any non-negative fitness is a score, lower being
     * better.
     */
    private static final int ERR_PARAMETER_COUNT = -1;
    private static final int ERR_PARAMETER_TYPES = -2;

    /**
     * Returns null when the provider does not know the function's name.
     */
    public static <E> E newInstance(IClassProvider provider, Function function) {
        final Class clazz = provider.getClass(function.name);
        if (clazz == null) {
            return null;
        }
        return newInstance(provider, clazz, function.args);
    }

    public static <E> E newInstance(Class clazz, List<String> arguments) {
        return newInstance(emptyProvider, clazz, arguments);
    }

    /**
     * Only a strictly lower score replaces the current best, so on a tie the earlier constructor
     * in the array returned by getDeclaredConstructors wins.
     */
    private static <E> E newInstance(IClassProvider provider, Class clazz, List<String> args) {
        final Constructor[] constructors = clazz.getDeclaredConstructors();
        if (constructors.length == 0) {
            System.err.println("Could not find any constructors: " + clazz.getName());
            return null;
        }
        // Candidates are built once per argument and shared by all constructors.
        final List<TypeValues> argumentTypes = getTypeMatches(provider, args);

        int bestFitness = Integer.MAX_VALUE;
        int errFitness = 0;
        Constructor bestConstructor = null;
        List<TypeValue> bestMatched = null;
        for (Constructor constructor : constructors) {
            final List<TypeValue> matched = Lists.newArrayList();
            final int fitness = getTypeMatchFitness(constructor.getParameterTypes(), argumentTypes, matched);
            if (fitness >= 0) {
                if (fitness < bestFitness) {
                    bestFitness = fitness;
                    bestMatched = matched;
                    bestConstructor = constructor;
                }
            } else if (fitness < errFitness) {
                errFitness = fitness;
            }
        }

        if (bestConstructor == null) {

            if (ERR_PARAMETER_COUNT == errFitness) {
                System.err.println("Could not find constructor with matching parameter count: " + clazz.getName() + " : " + args.size());
            }
            if (ERR_PARAMETER_TYPES == errFitness) {
                System.err.println("Could not find constructor with matching parameter types: " + clazz.getName());
            }
            return null;
        }

        // Exceptions thrown by the constructor, access errors and argument errors all end in a
        // null result.
        try {
            Object[] arguments = TypeValue.getValues(bestMatched);
            return (E) bestConstructor.newInstance(arguments);
        } catch (Exception e) {
            System.err.println("Could not create instance: " + clazz.getName() + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * A trailing array parameter is treated like varargs, whether or not it was declared with
     * varargs syntax.
     */
    private static boolean isVarArgsLike(Class[] parameters) {
        return parameters.length >= 1 && parameters[parameters.length - 1].isArray();
    }

    /**
     * Accepts only equal counts, or an array-ending list with at most one parameter more than
     * there are arguments; for example, parameters (String, int[]) accept 1, 2 or 5 arguments but
     * not 0.
     */
    private static boolean isTooFewArguments(Class[] parameters, int argumentCount) {
        return parameters.length != argumentCount
                && (!isVarArgsLike(parameters) || parameters.length > argumentCount + 1);
    }

    private static List<TypeValue> getEnumType(Class parameter, TypeValues typeValues) {
        if (parameter.isEnum()) {
            final TypeValue v = new TypeValue();
            if (enumFromString(parameter, typeValues.param, v)) {
                return Collections.singletonList(v);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Only the exact lowercase text null fills a reference parameter, typed as that parameter.
     */
    private static List<TypeValue> getNullType(Class parameter, TypeValues typeValues) {
        if (!parameter.isPrimitive() && typeValues.param.equals("null")) {
            return Collections.singletonList(new TypeValue(parameter, null));
        }
        return Collections.emptyList();
    }

    /**
     * Applies only to the last parameter of an array-ending list; it gathers every remaining
     * argument into one array of the component type, or yields nothing if any of them has no
     * fitting value.
     */
    private static List<TypeValue> getArrayType(Class[] parameters, List<TypeValues> arguments, int i) {
        if (i == parameters.length - 1 && isVarArgsLike(parameters)) {
            final Class param = parameters[i];
            final Class arrayElementType = param.getComponentType();
            final Object arrayElements = getTypedArrayImplementing(arguments, i, arguments.size() - i, arrayElementType);
            if (arrayElements != null) {
                return Collections.singletonList(new TypeValue(arrayElements.getClass(), arrayElements));
            }
        }
        return Collections.emptyList();
    }

    /**
     * Lets an int, float or boolean candidate fill an Integer, Float or Boolean parameter; other
     * pairs, such as int to long or Long, stay unchanged and fail the assignability test.
     */
    private static Class castPrimitiveToBoxed(Class parameter, Class argument) {
        if (argument == int.class && parameter == Integer.class ||
                argument == float.class && parameter == Float.class ||
                argument == boolean.class && parameter == Boolean.class) {
            return parameter;
        }
        return argument;
    }

    /**
     * Adds one chosen value per parameter to outArgs and returns the summed cost. For example,
     * argument 5 with no nested object has candidates int, float and String at positions 0, 1 and
     * 2, so an int parameter costs 0, a float 1 and a String 4.
     */
    private static int getTypeMatchFitness(Class[] parameters, List<TypeValues> args, List<TypeValue> outArgs) {
        if (isTooFewArguments(parameters, args.size())) {
            return ERR_PARAMETER_COUNT;
        }
        final boolean isVarArgsLike = isVarArgsLike(parameters);
        int fitness = 0;
        for (int i = 0; i < parameters.length; i++) {
            final Class param = parameters[i];
            // The else branch handles an array-ending constructor given one argument fewer than
            // its parameters: the last parameter gets an empty array.
            if (!isVarArgsLike || args.size() != i) {
                final TypeValues typeValues = args.get(i);
                final List<TypeValue> types = Lists.newArrayList(typeValues.values);
                types.addAll(getEnumType(param, typeValues));
                types.addAll(getNullType(param, typeValues));
                types.addAll(getArrayType(parameters, args, i));
                boolean found = false;
                for (int j = 0; j < types.size(); j++) {
                    TypeValue type = types.get(j);
                    if (type != null) {
                        final Class argumentType = castPrimitiveToBoxed(param, type.type);
                        if (param.isAssignableFrom(argumentType)) {
                            found = true;
                            outArgs.add(types.get(j));
                            fitness += j * j;
                            break;
                        }
                    }
                }
                if (!found) {
                    return ERR_PARAMETER_TYPES;
                }
            } else {
                outArgs.add(new TypeValue(param, Array.newInstance(param.getComponentType(), 0)));
            }
        }
        return fitness;
    }

    /**
     * Returns null as soon as one argument lacks a value of the element type, which drops the
     * whole array candidate.
     */
    private static Object getTypedArrayImplementing(List<TypeValues> typeValues, int startIndex, int count, Class clazz) {
        final Object[] arguments = new Object[count];
        for (int i = 0; i < count; i++) {
            final int j = startIndex + i;
            final Object arg = typeValues.get(j).getArgumentImplementing(clazz);
            if (arg != null) {
                arguments[i] = arg;
            } else {
                return null;
            }
        }
        return getTypedArray(clazz, arguments);
    }

    /**
     * Array.set unboxes into a primitive element type, for example Integer values into an int[].
     */
    private static Object getTypedArray(Class clazz, Object[] array) {
        final Object arr = Array.newInstance(clazz, array.length);
        for (int i = 0; i < array.length; i++) {
            Array.set(arr, i, array[i]);
        }
        return arr;
    }

    /**
     * Compares name() ignoring case and writes the match into target.
     */
    private static <E extends Enum> boolean enumFromString(Class<E> enumClass, String name, TypeValue target) {
        if (!enumClass.isEnum()) {
            return false;
        }
        name = name.toLowerCase();
        for (Enum e : enumClass.getEnumConstants()) {
            if (e.name().toLowerCase().equals(name)) {
                target.type = enumClass;
                target.value = e;
                return true;
            }
        }
        return false;
    }

    private static List<TypeValues> getTypeMatches(IClassProvider provider, List<String> params) {
        final List<TypeValues> matches = Lists.newArrayList();
        for (String param : params) {
            matches.add(getTypeMatches(provider, param));
        }
        return matches;
    }

    /**
     * Candidate order here is primitive readings, then a nested-call object, then the raw string,
     * which every argument gets; an argument with unbalanced brackets makes the parser throw, and
     * that exception reaches the caller.
     */
    private static TypeValues getTypeMatches(IClassProvider provider, String param) {
        final TypeValues matches = TypeValues.primitives(param);
        List<Function> functions = FunctionParserUtil.parse(param);
        // Text such as Foo(1) becomes an object only if the provider knows Foo and some
        // constructor fits; otherwise no object candidate is added.
        if (functions.size() == 1) {
            final Object instance = newInstance(provider, functions.get(0));
            if (instance != null) {
                matches.add(new TypeValue(instance.getClass(), instance));
            }
        } else if (functions.size() >= 2) {
            System.err.println("Multiple functions not yet supported: " + param);
        }
        // always safe to assume that the string can be represented as a string :-)
        matches.add(new TypeValue(String.class, param));
        return matches;
    }

    private static boolean allAssignable(List<Class> classes, Class interfaze) {
        for (Class c : classes) {
            if (!interfaze.isAssignableFrom(c)) {
                return false;
            }
        }
        return true;
    }

    private static boolean allImplements(List<Object> instances, Class interfaze) {
        for (Object c : instances) {
            if (!interfaze.isInstance(c)) {
                return false;
            }
        }
        return true;
    }

    private static class TypeValues {
        public final String param;
        public final List<TypeValue> values;

        public TypeValues(String param) {
            this.param = param;
            this.values = Lists.newArrayList();
        }

        public TypeValues add(TypeValue value) {
            if (value != null) {
                values.add(value);
            }
            return this;
        }

        @SuppressWarnings("unchecked")
        public <T> T getArgumentImplementing(Class<T> clazz) {
            for (TypeValue tv : values) {
                if (clazz.isInstance(tv.value) || (clazz.isPrimitive() && tv.type == clazz)) {
                    return (T) tv.value;
                }
            }
            return null;
        }

        /**
         * For example, 7 gives int and float readings, 1.5 only a float, and TRUE only a boolean.
         */
        public static TypeValues primitives(String param) {
            TypeValues typeValues = new TypeValues(param);
            try {
                int i = Integer.parseInt(param);
                typeValues.add(new TypeValue(int.class, i));
            } catch (NumberFormatException ignored) {
            }
            try {
                float f = Float.parseFloat(param);
                typeValues.add(new TypeValue(float.class, f));
            } catch (NumberFormatException ignored) {
            }
            String lower = param.toLowerCase();
            if (lower.equals("true")) {
                typeValues.add(new TypeValue(boolean.class, true));
            }
            if (lower.equals("false")) {
                typeValues.add(new TypeValue(boolean.class, false));
            }
            return typeValues;
        }

    }

    /**
     * The type may differ from the value's runtime class, as with int.class for a boxed Integer or
     * the parameter type for a null.
     */
    private static class TypeValue {
        public Class type;
        public Object value;
        public List<TypeValue> values;

        public TypeValue() {
        }

        public TypeValue(Class type, Object value) {
            this.type = type;
            this.value = value;
        }

        public TypeValue(Class type, List<TypeValue> values) {
            this.type = type;
            this.values = values;
        }

        public boolean isArray() {
            return values != null;
        }

        /**
         * Unwraps the chosen candidates into the argument array passed to Constructor.newInstance.
         */
        public static Object[] getValues(List<TypeValue> typeValues) {
            final Object[] objects = new Object[typeValues.size()];
            for (int i = 0; i < typeValues.size(); i++) {
                objects[i] = typeValues.get(i).value;
            }
            return objects;
        }
    }
}
