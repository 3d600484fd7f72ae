/*
 * Function type that reports how many arguments it takes.
 */
package unnamed;

public interface ArityFunction extends FunctionType {
    int getArity();
}
