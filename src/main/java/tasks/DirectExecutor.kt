package tasks

import java.util.concurrent.Executor

/**
 * Executor that runs tasks on the current thread.
 */
internal object DirectExecutor : Executor {
    /**
     * Runs the command inline on the calling thread, so no thread hop occurs.
     */
    override fun execute(command: Runnable) {
        command.run()
    }
}
