// Stand-in for kotlin.PublishedApi, which Kotlin accepts only on internal declarations.
package unnamed

/**
 * The compiler gives this no meaning; it honors only kotlin.PublishedApi.
 */
annotation class PublishedApi
