package com.app.commonlibrary.theadpool;

/**
 * 描述: 线程池中执行一个 ITaskRunnable 的线程。
 * run() 在本线程调用 onStart(params)，结果交给 onComplete(result, this)；被 stopTask 停止的任务不再回调
 * onComplete。暂停只能在任务返回后生效：暂停中结果会被保留，直到 continueTask 或 stopTask。
 * 结束后（无论是否完成）通知 INotificationListener 释放一个线程名额。
 */
public class TaskThread extends Thread {
    private String mTaskId;
    private Object mTag;
    private final ITaskRunnable mTaskRunnable;
    private final Object[] mParams;
    private final INotificationListener mNotificationListener;
    private final IWaitingTaskListener mWaitingTaskListener;
    private final Object mPauseLock = new Object();
    private volatile boolean mIsStop;
    private volatile boolean mIsPause;

    public TaskThread(String taskId, ITaskRunnable taskRunnable, IWaitingTaskListener waitingTaskListener,
                      INotificationListener notificationListener, Object... params) {
        mTaskId = taskId;
        mTaskRunnable = taskRunnable;
        mWaitingTaskListener = waitingTaskListener;
        mNotificationListener = notificationListener;
        mParams = params;
    }

    @Override
    public void run() {
        try {
            Object result = mTaskRunnable.onStart(mParams);
            synchronized (mPauseLock) {
                while (mIsPause && !mIsStop) {
                    mPauseLock.wait();
                }
            }
            // The publisher (PlusAsyncTask.executeById is synchronized on itself) records this thread
            // while holding its monitor; passing through it here keeps onComplete from running
            // before the thread is registered. The monitor is not held during onComplete.
            synchronized (mWaitingTaskListener) {
            }
            if (!mIsStop) {
                mTaskRunnable.onComplete(result, this);
            }
        } catch (InterruptedException ignored) {
            // stopTask interrupted a paused task.
        } finally {
            mNotificationListener.onFinishTask(this, 1);
        }
    }

    IWaitingTaskListener getWaitingTaskListener() {
        return mWaitingTaskListener;
    }

    public String getTaskId() {
        return mTaskId;
    }

    public void setTaskId(String taskId) {
        mTaskId = taskId;
    }

    public Object getTag() {
        return mTag;
    }

    public void setTag(Object tag) {
        mTag = tag;
    }

    public ITaskRunnable getTaskRunnable() {
        return mTaskRunnable;
    }

    /**
     * Interrupts the thread; the task gets onStop and its result, if any, is dropped.
     */
    public void stopTask() {
        if (mIsStop) {
            return;
        }
        mIsStop = true;
        interrupt();
        synchronized (mPauseLock) {
            mPauseLock.notifyAll();
        }
        mTaskRunnable.onStop(mTaskId);
    }

    public void pauseTask() {
        if (mIsPause || mIsStop) {
            return;
        }
        mIsPause = true;
        mTaskRunnable.onPause(mTaskId);
    }

    public void continueTask() {
        if (!mIsPause) {
            return;
        }
        synchronized (mPauseLock) {
            mIsPause = false;
            mPauseLock.notifyAll();
        }
        mTaskRunnable.onContinue(mTaskId);
    }
}
