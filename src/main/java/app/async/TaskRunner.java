/*
 * Defines a generic contract for running a task and returning its result.
 */
package app.async;

public interface TaskRunner {

    <T> T runTask(Task<T> task);

    interface Task<T> {
        /**
         * Produces the value that runTask hands back to its caller.
         */
        T execute();
    }
}
