/*
 * Callback that receives a finished TaskThread together with a count of tasks.
 */
package com.app.commonlibrary.theadpool;

/**
 * 描述: 结束线程的回调。
 */
public interface INotificationListener {
    public void onFinishTask(TaskThread thread, int tasksNum);
}
