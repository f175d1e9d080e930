package support.util

import java.io.Serializable

/**
 * The base class for the standard function objects. The arity of the function is specified as
 * [arity] constructor parameter.
 */
public abstract class Lambda<out R>(public override val arity: Int) : ArityFunction<R>, Serializable {
    /**
     * Rendering goes through Reflection instead of the default object form.
     */
    override fun toString(): String = Reflection.renderLambdaToString(this)
}
