/*
 * One-argument function type: apply maps a T to an R.
 */
package functional;

public interface UnaryFunction<T, R> {

    R apply(T t);
}
