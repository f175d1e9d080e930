package random.base

import java.util.Random

/**
 * Implementation of [RandomBase] that keeps a thread local [Random] in a [RandomHolderLocal].
 */
class ThreadLocalRandomHolder : RandomBase() {
    private val holder = RandomHolderLocal()
    /**
     * No Random is cached here; every call goes through holder.
     */
    override fun getRandom(): Random = holder.get()
}
