package functional.types

/**
 * Represents a function with one parameter
 */
interface UnaryFunction<P1, R> : Function<R> {

    /**
     * Invokes this function with [p1].
     */
    operator fun invoke(p1: P1): R
}
