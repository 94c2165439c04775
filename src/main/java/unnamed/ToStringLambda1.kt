/*
 * Singleton function returning any CharSequence's text via its toString.
 */
package unnamed

object ToStringLambda1 : (CharSequence) -> String by CharSequence::toString
