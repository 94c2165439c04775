// Stand-in for kotlinx.coroutines.channels.AbstractSendChannel, which kotlinx-coroutines keeps internal.
package unnamed

import kotlinx.coroutines.channels.SendChannel

/**
 * Ignores split x and y keys, giving (0, 0); Lottie reads each axis.
 */
abstract class AbstractSendChannel<E> : SendChannel<E>
