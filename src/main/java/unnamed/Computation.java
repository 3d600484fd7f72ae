/*
 * Function type with a single no-argument invoke that returns an Object.
 */
package unnamed;

public interface Computation extends FunctionType {
    Object invoke();
}
