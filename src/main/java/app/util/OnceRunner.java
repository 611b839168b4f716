/*
 * Holds an Action that runs at the first close; any later close returns at once. After closing,
 * setting a different action runs it immediately on the calling thread. The instance monitor
 * guards task, running and closed, while the action itself always runs outside the lock. setTask
 * waits while close is still running its action, so the task cannot be swapped mid-run.
 */
package app.util;

/**
 * 用于保证设置的操作在关闭时执行一次，且不会执行多次
 */
public final class OnceRunner {
    public Action task;
    public boolean running, closed;

    /**
     * 尝试执行设置的操作（如有）并完成
     * <p>
     * 若已经关闭或操作失败不会再尝试重新执行
     */
    public void close() {
        Action task;

        synchronized (this) {
            // 如果已经关闭则直接返回
            if (this.closed) {
                return;
            }

            // 设置已关闭并开始尝试执行操作
            this.closed = true;
            this.running = true;
            // The task is copied under the lock and run outside it, so a slow action does not hold
            // the monitor while running stays true.
            task = this.task;
        }

        try {
            // 尝试执行操作
            if (task != null)
                task.run();
        } finally {
            // This runs even if the action throws, so waiters in setTask are released and the
            // exception still reaches the caller of close.
            synchronized (this) {
                // 重新设置未运行标志并通知
                this.running = false;
                notifyAll();
            }
        }
    }

    /**
     * 设置要在关闭时执行的操作
     * <p>
     * 若尚未关闭则替换原有操作，新的操作将在调用{@link #close()}方法后执行
     * <p>
     * 若已经关闭则会立即开始执行而不会等待{@link #close()}方法的调用
     *
     * @param action 要在关闭时执行的操作
     */
    public void setTask(Action action) {
        synchronized (this) {
            // 阻塞等待操作运行完成，等待中的中断在完成后恢复
            boolean interrupted = false;
            while (this.running) try {
                wait();
            } catch (InterruptedException e) {
                interrupted = true;
            }
            if (interrupted) Thread.currentThread().interrupt();

            // 如果操作已经设置则直接返回
            if (this.task == action) {
                return;
            }

            // 否则设置操作，然后检查并继续判断是否已关闭
            this.task = action;
            if (!this.closed)
                return;
        }

        // 若已关闭则直接运行操作
        if (action != null)
            action.run();
    }

    /**
     * 目标操作
     *
     * @see #setTask(Action)
     */
    public interface Action {
        /**
         * 执行该操作
         */
        void run();
    }
}
