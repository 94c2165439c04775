// Stand-in for kotlinx.coroutines.JobCancellationException, which kotlinx-coroutines keeps internal.
package unnamed

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

/**
 * Keeps its stack trace; kotlinx-coroutines' class drops it outside debug mode.
 */
class JobCancellationException(message: String, cause: Throwable?, @JvmField val job: Job) : CancellationException(message) {
    init {
        initCause(cause)
    }
}
