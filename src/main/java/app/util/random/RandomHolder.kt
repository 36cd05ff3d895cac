/*
 * Supplies a Random by reading threadLocal on every getRandom call and casting the result.
 */
package app.util.random

import java.util.Random

internal class RandomHolder : RandomSource() {
    @JvmField
    val threadLocal =
        RandomThreadLocal(0)

    override fun getRandom(): Random = threadLocal.get() as Random
}
