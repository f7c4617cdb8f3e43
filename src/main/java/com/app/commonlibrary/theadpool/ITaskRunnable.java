/*
 * Task callbacks: onStart takes parameters and returns a result, onComplete gets a result with its
 * TaskThread, and stop, pause and continue each carry a reason.
 */
package com.app.commonlibrary.theadpool;

/**
 * 描述: 线程池的线程任务回调接口。
 */
public interface ITaskRunnable {
    public Object onStart(Object... params);

    public void onComplete(Object result, TaskThread thread);

    public void onStop(String reason);

    public void onPause(String reason);

    public void onContinue(String reason);

}
