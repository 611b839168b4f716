/*
 * One shared single-thread executor, so submitted tasks run one at a time in submission order.
 */
package app.collect;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 定位组件的后台任务线程
 */
public final class TaskExecutor {
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
}
