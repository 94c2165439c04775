/*
 * Stateless singleton that maps a CharSequence to its String form.
 */
package unnamed

object ToStringLambda8 : (CharSequence) -> String by CharSequence::toString
