/*
 * Callback that receives the TaskThread for a waiting task started by the pool.
 */
package com.app.commonlibrary.theadpool;

/**
 * 描述: 等待中的任务被线程池启动时的回调。
 */
public interface IWaitingTaskListener {
    public void onWaitingTaskStartedByThreadPool(TaskThread thread);
}
