package support.util

/**
 * A function with statically known number of arguments.
 */
public interface ArityFunction<out R> : Function<R> {

    /** The number of arguments that should be passed to the function. */
    public val arity: Int
}
