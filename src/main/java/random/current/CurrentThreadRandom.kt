package random.current

import random.base.RandomBase
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

/**
 * A proxy for the ThreadLocal [Random] returned by the thread local
 * [ThreadLocalRandom.current] method.
 */
class CurrentThreadRandom : RandomBase() {
    /**
     * Fetched on every call, so the result belongs to the calling thread.
     */
    override fun getRandom(): Random = ThreadLocalRandom.current()
}
