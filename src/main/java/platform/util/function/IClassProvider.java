/*
 * Resolves a function name to a class; ClassUtil treats a null result as an unknown name.
 */
package platform.util.function;

public interface IClassProvider {
    Class getClass(String name);
}
