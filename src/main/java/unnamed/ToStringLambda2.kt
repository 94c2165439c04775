/*
 * Reusable function object that converts a CharSequence through toString.
 */
package unnamed

object ToStringLambda2 : (CharSequence) -> String by CharSequence::toString
