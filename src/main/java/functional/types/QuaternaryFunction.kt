/*
 * Marks a function of four parameters returning R; declares no invoke.
 */
package functional.types

interface QuaternaryFunction<P1, P2, P3, P4, R> : Function<R>
