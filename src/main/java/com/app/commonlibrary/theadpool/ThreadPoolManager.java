package com.app.commonlibrary.theadpool;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 描述: 线程池。同时最多运行 MAX_RUNNING 个 TaskThread，超出的任务按 FIFO 排队等待，
 * 有线程结束时自动启动，并通过 IWaitingTaskListener 告知发布者。
 */
public class ThreadPoolManager implements INotificationListener {
    private static final int MAX_RUNNING = Runtime.getRuntime().availableProcessors() * 2;

    private static final ThreadPoolManager sInstance = new ThreadPoolManager();

    private final LinkedList<TaskThread> mRunningThreads = new LinkedList<>();
    private final LinkedList<TaskThread> mWaitingThreads = new LinkedList<>();

    private ThreadPoolManager() {
    }

    public static ThreadPoolManager getInstance() {
        return sInstance;
    }

    /**
     * Starts the task at once and returns its thread, or queues it and returns null when every slot
     * is busy. A queued task is reported to listener when the pool starts it.
     */
    public synchronized TaskThread publishTask(String taskId, ITaskRunnable taskRunnable,
                                               IWaitingTaskListener listener, Object... params) {
        TaskThread thread = new TaskThread(taskId, taskRunnable, listener, this, params);
        if (mRunningThreads.size() < MAX_RUNNING) {
            mRunningThreads.add(thread);
            thread.start();
            return thread;
        }
        mWaitingThreads.add(thread);
        return null;
    }

    public synchronized TaskThread getWaitingTask(String taskId) {
        for (TaskThread thread : mWaitingThreads) {
            if (thread.getTaskId() != null && thread.getTaskId().equals(taskId)) {
                return thread;
            }
        }
        return null;
    }

    public synchronized void cancelWaitingTask(String taskId) {
        Iterator<TaskThread> iterator = mWaitingThreads.iterator();
        while (iterator.hasNext()) {
            TaskThread thread = iterator.next();
            if (thread.getTaskId() != null && thread.getTaskId().equals(taskId)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * tasksNum is the number of slots the finished thread frees; as many waiting tasks start.
     */
    @Override
    public void onFinishTask(TaskThread thread, int tasksNum) {
        LinkedList<TaskThread> started = new LinkedList<>();
        synchronized (this) {
            mRunningThreads.remove(thread);
            for (int i = 0; i < tasksNum && !mWaitingThreads.isEmpty()
                    && mRunningThreads.size() < MAX_RUNNING; i++) {
                TaskThread next = mWaitingThreads.removeFirst();
                mRunningThreads.add(next);
                started.add(next);
            }
        }
        // Outside the pool's lock: the listener takes its own.
        for (TaskThread next : started) {
            next.getWaitingTaskListener().onWaitingTaskStartedByThreadPool(next);
            next.start();
        }
    }
}
