package app.resources

/**
 * Internal utility class that manages a list of [Disposable] objects.
 *
 * This class maintains a simple collection of disposable items
 * and provides a method to dispose of all items in reverse order.
 */
internal class DisposableList {

    private val disposables = mutableListOf<Disposable>()

    fun disposeAll() {
        disposables.indices.reversed().forEach { disposables[it].dispose() }
    }
}
