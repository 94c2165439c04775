// Stand-in for the per-value function of kotlinx-coroutines' internal flow operators.
package unnamed

interface Mapper<in T> {
    suspend fun map(value: T)
}
