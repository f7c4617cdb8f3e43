/*
 * TaskThread calls these callbacks from stopTask, pauseTask and continueTask. It passes the task
 * id as the reason, and the callback runs on the thread that made that call, not on the task's own
 * thread.
 */
package com.app.commonlibrary.theadpool;

/**
 * 描述: ITaskRunnable 的基础实现。暂停、继续、停止默认不做任何事，子类只需实现 onStart 与
 * onComplete，需要时再覆盖这三个回调（覆盖时先调用 super）。
 */
public abstract class ATaskRunnable implements ITaskRunnable {

    @Override
    public void onStop(String reason) {
    }

    @Override
    public void onPause(String reason) {
    }

    @Override
    public void onContinue(String reason) {
    }
}
