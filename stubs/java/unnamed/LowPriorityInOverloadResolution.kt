// Stand-in for kotlin.internal.LowPriorityInOverloadResolution, which the Kotlin stdlib keeps internal.
package unnamed

/**
 * The compiler gives this no overload meaning; it honors only the kotlin.internal annotation.
 */
annotation class LowPriorityInOverloadResolution
