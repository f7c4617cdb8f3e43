/*
 * Runs background work defined by subclasses through the shared ThreadPoolManager, limiting how
 * many threads this instance holds to mLimit and keeping the overflow in a local queue. Results
 * and progress come back as messages to an InnerHandler, which calls onPostExecute and
 * onProgressUpdate on the handler's thread. Delayed and repeating runs are DelayRunnable objects
 * posted on the same handler. Each time one fires it calls execute, and the completion message
 * tells it to post itself again until its repeat count is reached. When a task finishes, its
 * thread leaves mTaskThreads and checkWaitingTask starts the oldest queued task or reports a free
 * thread.
 */
package com.app.commonlibrary.theadpool;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Subclasses supply doInBackground and may override the empty callbacks below. This instance is
 * passed as the listener to publishTask so that threads started later for it are registered
 * through onWaitingTaskStartedByThreadPool.
 */
public abstract class PlusAsyncTask implements IWaitingTaskListener {
	/**
	 * Running threads owned by this instance; its size is compared with mLimit before each new
	 * task is published.
	 */
	private ConcurrentLinkedQueue<TaskThread> mTaskThreads;
	/**
	 * FIFO of tasks held back because mLimit was reached; a LinkedList, so every access in this
	 * class is inside LOCK_WAITING.
	 */
	private LinkedList<AsyncRunnable> mWaitedTasks;
	private Handler mHandler;
	private final int MSG_ON_PROGRESS_UPDATE = 1;
	private final int MSG_ON_POST_EXECUTE = 2;
	/**
	 * Maximum running threads; the no-argument constructor uses Integer.MAX_VALUE, so the local
	 * queue is then effectively unused.
	 */
	private int mLimit;
	/**
	 * When false, over-limit tasks are not stored at all, only reported through onTaskWaiting, and
	 * each completion calls onHasFreeThread instead of starting a queued task.
	 */
	private boolean mIsAutoStartWaitingTask = true;
	/**
	 * Delay and repeat triggers still pending or repeating; an entry leaves on cancel or after its
	 * last repetition.
	 */
	private ConcurrentLinkedQueue<DelayRunnable> mPostedTasks;
	/**
	 * The three lock strings are replaced in the constructor with values built from this
	 * instance's hash code.
	 */
	private String LOCK_WAITING = "";
	private String LOCK_POST = "";
	private String LOCK_RUNNING = "";

	/**
	 * The unit handed to the pool: onStart runs doInBackground, and the pause, continue and stop
	 * hooks forward to the public callbacks.
	 */
	private class AsyncRunnable extends ATaskRunnable {
		private String mTaskId;
		private Object mResult;
		private Object[] mParams;
		private DelayRunnable mDelayRunnable;
		/**
		 * When false, executeById drops a task whose id is already running here or waiting in the
		 * pool; it is kept so a queued task is re-executed under the same rule.
		 */
		private boolean mIsRepeatTaskAllowed;
		/**
		 * Cleared by cancelAllTask(false) or cancelTask(false, id) so that the completion message
		 * skips onPostExecute.
		 */
		private boolean mIsCallOnPostExecute = true;

		public boolean isCallOnPostExecute() {
			return mIsCallOnPostExecute;
		}

		public void setCallOnPostExecute(boolean isCallOnPostExecute) {
			this.mIsCallOnPostExecute = isCallOnPostExecute;
		}

		public Object getResult() {
			return mResult;
		}

		public String getTaskId() {
			return mTaskId;
		}

		public Object[] getParams() {
			return mParams;
		}

		@Override
		public Object onStart(Object... params) {
			return doInBackground(params);
		}

		@Override
		public void onPause(String taskid) {
			super.onPause(taskid);
			onAsyncTaskPause(taskid);
		}

		@Override
		public void onContinue(String taskid) {
			super.onContinue(taskid);
			onAsyncTaskContinue(taskid);
		}

		@Override
		public void onStop(String taskid) {
			super.onStop(taskid);
			onAsyncTaskInterrupt(taskid);
		}

		/**
		 * The thread is removed before checkWaitingTask runs so the freed slot is counted.
		 * Example: limit 2, two running, one queued; when one completes the size drops to 1, the
		 * queued task is popped, and executeById sees 1 < 2 and publishes it.
		 */
		@Override
		public void onComplete(Object result, TaskThread task) {
			mResult = result;

			synchronized (LOCK_RUNNING) {
				mTaskThreads.remove(task);
			}

			Message msg = mHandler.obtainMessage();
			msg.what = MSG_ON_POST_EXECUTE;
			// The message carries this runnable so the handler can read the result, id, flag and
			// DelayRunnable.
			msg.obj = this;

			msg.sendToTarget();
			checkWaitingTask(this);
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
	 * that constructed this object, and all callbacks here run there.
	 */
	private class InnerHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == MSG_ON_PROGRESS_UPDATE) {
				onProgressUpdate((Object[]) msg.obj);
			} else if (msg.what == MSG_ON_POST_EXECUTE) {
				AsyncRunnable runnable = (AsyncRunnable) msg.obj;
				if (runnable.isCallOnPostExecute()) {
					onPostExecute(runnable.getResult(), runnable.getTaskId());
				}
			// The DelayRunnable is notified even when onPostExecute is suppressed, so repeat
			// counting and removal still happen.
			if (runnable.mDelayRunnable != null) {
					runnable.mDelayRunnable.onTaskCompleted();
				}
			}

		}
	}

	/**
	 * Trigger posted on mHandler that calls execute each time it runs and chains repetitions
	 * through onTaskCompleted.
	 */
	private class DelayRunnable implements Runnable {
		private int mDelay;
		private Object[] mParams;
		private int mRepeatTimes;
		/**
		 * Completed runs so far; compared with mRepeatTimes, which stays 0 unless set.
		 */
		private int mRepeatCount;
		private String mTaskId;
		private boolean mIsCancel;
		private boolean mIsPause;
		/**
		 * Records that a completion arrived during a pause so doContinue can replay it.
		 */
		private boolean mIsCompletedWhilePaused;

		public DelayRunnable(String taskid, Object... params) {
			this.mTaskId = taskid;
			mParams = params;
		}

		public DelayRunnable(Object... params) {
			mParams = params;
		}

		public void setTaskId(String taskId) {
			this.mTaskId = taskId;
		}

		public void setDelay(int delay) {
			this.mDelay = delay;
		}

		public void setRepeatTimes(int repeatTimes) {
			this.mRepeatTimes = repeatTimes;
		}

		/**
		 * The flag makes a completion that arrives later return without posting again.
		 */
		public void cancel() {
			mIsCancel = true;
			removePostedTask(this);
		}

		public void run() {
			// Passing this links the new AsyncRunnable back to the trigger so its completion
			// reaches onTaskCompleted.
			execute(mTaskId, this, mParams);
		}

		/**
		 * Example: repeatTimes 3 and delay 100: the first completion makes the count 1, which is
		 * below 3, so it posts again after 100 ms; at 2 it posts again; at 3 it is removed, giving
		 * three runs. With repeatTimes 0 or 1 there is a single run.
		 */
		public void onTaskCompleted() {
			if (mIsPause || mIsCancel) {
				// A completion while cancelled but not paused is dropped. While paused it is
				// remembered for doContinue.
				mIsCompletedWhilePaused = mIsPause;
				return;
			}
			mRepeatCount++;
			if (mRepeatCount < mRepeatTimes) {
				mHandler.postDelayed(this, mDelay);
			} else {
				removePostedTask(this);
			}
		}

		public void pause() {
			if (!mIsPause) {
				mIsPause = true;
			}
		}

		/**
		 * Replaying the missed completion resumes the repeat chain at the point it stopped.
		 */
		public void doContinue() {
			if (mIsPause) {
				mIsPause = false;
				if (mIsCompletedWhilePaused) {
					mIsCompletedWhilePaused = false;
					onTaskCompleted();
				}
			}
		}

	}

	/**
	 * Must run on a thread with a Looper, since the no-argument Handler constructor requires one.
	 */
	public PlusAsyncTask(int limit) {
		mLimit = limit;
		LOCK_WAITING = hashCode() + "WAITING";
		LOCK_POST = hashCode() + "_POST";
		LOCK_RUNNING = hashCode() + "_RUNNING";
		mHandler = new InnerHandler();
		mTaskThreads = new ConcurrentLinkedQueue<TaskThread>();
		mWaitedTasks = new LinkedList<AsyncRunnable>();
		mPostedTasks = new ConcurrentLinkedQueue<DelayRunnable>();

	}

	public PlusAsyncTask() {
		this(Integer.MAX_VALUE);
	}

	/**
	 * Non-positive values are ignored; lowering the limit stops no running thread and only affects
	 * later executes.
	 */
	public synchronized void setLimit(int limit) {
		if (limit > 0)
			mLimit = limit;
	}

	public void setAutoStartWaitingTask(boolean isAutoStartWaitingTask) {
		mIsAutoStartWaitingTask = isAutoStartWaitingTask;
	}

	
	/**
	 * Checks four places in turn: threads running here, the pool's waiting tasks, posted triggers
	 * and the local queue.
	 */
	public synchronized boolean hasTask(String taskId) {
		boolean result = false;
		if (getTaskThreadById(taskId) != null) {
			result = true;
		}else if (ThreadPoolManager.getInstance().getWaitingTask(taskId) !=null) {
			result = true;
		}  
		else if (getPostedTask(taskId) != null) {
			result = true;
		} else if (hasWaitingTask(taskId)) {
			result = true;
		}
		return result;
	}

	/**
	 * A null or empty id returns false without searching.
	 */
	public synchronized boolean removeTaskImmediately(String taskId) {
		boolean result = false;
		if (!TextUtils.isEmpty(taskId)) 
			result = removeTaskThead(taskId);
		return result;
	}
	
	public synchronized boolean setTag(String taskId,Object tag){
		boolean result = false;
		TaskThread thread = getTaskThreadById(taskId);
		if (thread != null) {
			thread.setTag(tag);
			result = true;
		}
		return result;
	}
	
	public synchronized Object getTag(String taskId){
		Object result = null;
		TaskThread thread = getTaskThreadById(taskId);
		if (thread != null) {
			result = thread.getTag();
		}
		return result;
	}

	/**
	 * Cancels the first posted trigger and stops the first running thread that match the id; true
	 * if either matched. The local queue is not touched.
	 */
	private boolean removeTaskThead(String taskId) {
		boolean result = false;
		synchronized (mPostedTasks) {
			Iterator<DelayRunnable> iterator = mPostedTasks.iterator();
			DelayRunnable runn = null;
			while (iterator.hasNext()) {
				runn = iterator.next();
				if (runn.mTaskId.equals(taskId)) {
					runn.cancel();
					mPostedTasks.remove(runn);
					result = true;
					break;
				}
			}
		}
		synchronized (mTaskThreads) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();
			TaskThread thread = null;
			while (iterator.hasNext()) {
				thread = iterator.next();
				if (thread.getTaskId().equals(taskId)) {
					thread.stopTask();
					mTaskThreads.remove(thread);
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public boolean isTaskWaiting(String taskId) {
		return hasWaitingTask(taskId);
	}

	/**
	 * The do-while(false) gives an early exit for a null id; only the local queue is searched.
	 */
	public boolean hasWaitingTask(String taskId) {
		boolean result = false;

		synchronized (LOCK_WAITING) {

			do {
				if (taskId == null) {
					break;
				}
				Iterator<AsyncRunnable> iterator = mWaitedTasks.iterator();
				AsyncRunnable runn = null;
				while (iterator.hasNext()) {
					runn = iterator.next();
					if (runn.getTaskId() != null && runn.getTaskId().equals(taskId)) {
						result = true;
						break;
					}
				}
			} while (false);
		}
		return result;
	}
	
	// IWaitingTaskListener
	@Override
	public synchronized void onWaitingTaskStartedByThreadPool(TaskThread task) {
		// Adds a thread reported through IWaitingTaskListener so it counts toward mLimit and can
		// be found by id.
		mTaskThreads.add(task);
	}

	/**
	 * With isRepeatable false, an id already running here or waiting in the pool is dropped, but
	 * the id is still returned.
	 */
	public String executeById(String taskId, boolean isRepeatable, Object... params) {
		return executeById(taskId, isRepeatable, null, params);
	}
	
	/**
	 * A null id makes executeById generate one from the new runnable's hash code.
	 */
	public String execute(Object... params) {
		return executeById(null, true, params);
	}

	public String execute(String taskId, Object... params) {
		return executeById(taskId, true, params);
	}

	public String execute() {
		return executeById(null, true);
	}

	/**
	 * Used by DelayRunnable.run so the resulting task reports back to that trigger.
	 */
	private String execute(String taskId, DelayRunnable delayRunnable, Object... params) {
		return executeById(taskId, true, delayRunnable, params);
	}

	/**
	 * onPreExecute runs on the caller's thread, which for a queued task re-executed by
	 * checkWaitingTask is the thread that completed the previous task. Below the limit the task is
	 * published to the pool, and a null thread means the pool did not start it, so onTaskWaiting
	 * is called. At the limit it is queued locally only in auto-start mode. The id is returned on
	 * every path.
	 */
	private synchronized String executeById(String taskId, boolean isRepeatable, DelayRunnable delayRunnable, Object... params) {
		onPreExecute();
		AsyncRunnable asyncRun = new AsyncRunnable();
		if (taskId == null) {
			taskId = String.valueOf(asyncRun.hashCode());
		}
		asyncRun.mDelayRunnable = delayRunnable;
		asyncRun.mIsRepeatTaskAllowed = isRepeatable;
		asyncRun.mTaskId = taskId;
		asyncRun.mParams = params;

		TaskThread taskThread = null;
		try {
			if (mTaskThreads.size() < mLimit) {
				// Duplicate check is skipped for repeatable tasks, so several threads may share
				// one id.
				if (!isRepeatable) {
					do {
						if (getTaskThreadById(taskId) != null
								|| ThreadPoolManager.getInstance().getWaitingTask(taskId) != null) { 
							break;
						}
						taskThread = ThreadPoolManager.getInstance().publishTask(taskId, asyncRun, this, params);
						if (taskThread != null) {
							taskThread.setTaskId(taskId);
							mTaskThreads.add(taskThread);
							break;
						} else {
							onTaskWaiting(taskId, params);
							break;
						}
					} while (false);

				} else {
					taskThread = ThreadPoolManager.getInstance().publishTask(taskId, asyncRun, this, params);
					if (taskThread != null) {
						taskThread.setTaskId(taskId);
						mTaskThreads.add(taskThread);
					} else {
						onTaskWaiting(taskId, params);
					}
				}
			} else {
				// In manual mode nothing is stored; the caller must execute again, for example
				// from onHasFreeThread.
				if (mIsAutoStartWaitingTask) {
					asyncRun.mParams = params;
					synchronized (LOCK_WAITING) {
						mWaitedTasks.add(asyncRun);
					}
				}
				onTaskWaiting(taskId, params);
			}
		} catch (Exception e) {
		}

		return taskId;
	}

	/**
	 * Returns the first match. A null id matches nothing, because the thread's id is checked for
	 * null and equals(null) is false.
	 */
	private TaskThread getTaskThreadById(String taskid) {
		TaskThread thread = null;
		synchronized (mTaskThreads) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();
			while (iterator.hasNext()) {
				thread = iterator.next();
				if (thread.getTaskId() != null && thread.getTaskId().equals(taskid)) {
					return thread;
				}
			}
		}

		return null;
	}

	/**
	 * Manual start of a queued task. executeById checks the limit again, so if still full the task
	 * goes back to the tail in auto-start mode. Tasks with a trigger are reposted with that
	 * trigger's delay instead.
	 */
	public synchronized boolean startWaitingTask(String taskid) {

		synchronized (LOCK_WAITING) {
			AsyncRunnable runn = getWaitingTask(taskid);
			if (runn != null) {
				mWaitedTasks.remove(runn);
				if (runn.mDelayRunnable == null) {
					executeById(runn.mTaskId, runn.mIsRepeatTaskAllowed, runn.mDelayRunnable, runn.mParams);
				} else {
					postExecute(runn.mDelayRunnable);
				}
			}

			return runn != null;
		}

	}

	private AsyncRunnable getWaitingTask(String taskid) {
		synchronized (LOCK_WAITING) {
			Iterator<AsyncRunnable> iterator = mWaitedTasks.iterator();
			AsyncRunnable runn = null;
			while (iterator.hasNext()) {
				runn = iterator.next();
				if (runn.mTaskId.equals(taskid)) {
					return runn;
				}
			}
			return null;
		}

	}

	/**
	 * Pops the oldest queued task, since add appends and index 0 is removed.
	 * onWaitingTaskAutoStart fires after the re-execution, even if that queued the task again.
	 */
	private synchronized void checkWaitingTask(AsyncRunnable asyncRunnable) {
		synchronized (LOCK_WAITING) {

			if (mWaitedTasks.size() > 0 && mIsAutoStartWaitingTask) {
				AsyncRunnable runn = mWaitedTasks.remove(0);
				if (runn.mDelayRunnable == null) {
					executeById(runn.mTaskId, runn.mIsRepeatTaskAllowed, runn.mDelayRunnable, runn.mParams);
				} else {
					postExecute(runn.mDelayRunnable);
				}

				onWaitingTaskAutoStart(runn.mTaskId, runn.mParams);
			}
			// Manual mode passes the finished task's params to onHasFreeThread.
			if (!mIsAutoStartWaitingTask) {
				onHasFreeThread(asyncRunnable.getParams());
			}
		}
	}

	private void addPostedTask(DelayRunnable run) {
		synchronized (LOCK_POST) {
			mPostedTasks.add(run);
		}
	}

	/**
	 * Pending posts are dropped from the handler before the entry is forgotten, so a cancelled
	 * trigger does not fire again.
	 */
	private void removePostedTask(DelayRunnable run) {
		synchronized (LOCK_POST) {
			mHandler.removeCallbacks(run);
			mPostedTasks.remove(run);
		}
	}

	/**
	 * cancel removes entries during iteration. This is allowed because ConcurrentLinkedQueue
	 * iterators are weakly consistent, and LOCK_POST is reentrant for removePostedTask.
	 */
	private void stopAllPostedTasks() {
		synchronized (LOCK_POST) {
			Iterator<DelayRunnable> iterator = mPostedTasks.iterator();
			while (iterator.hasNext()) {
				iterator.next().cancel();
			}
		}
	}

	private DelayRunnable getPostedTask(String taskid) {
		synchronized (LOCK_POST) {
			Iterator<DelayRunnable> iterator = mPostedTasks.iterator();
			DelayRunnable runn = null;
			while (iterator.hasNext()) {
				runn = iterator.next();
				if (runn.mTaskId.equals(taskid)) {
					return runn;
				}
			}
		}
		return null;
	}

	private void pauseAllPostedTask() {
		synchronized (LOCK_POST) {
			Iterator<DelayRunnable> iterator = mPostedTasks.iterator();
			while (iterator.hasNext()) {
				iterator.next().pause();
			}
		}
	}

	private void continueAllPostedTask() {
		synchronized (LOCK_POST) {
			Iterator<DelayRunnable> iterator = mPostedTasks.iterator();
			while (iterator.hasNext()) {
				iterator.next().doContinue();
			}
		}
	}

	/**
	 * One run after delay. repeatTimes stays 0, so the first completion removes the trigger.
	 */
	public void postDelayExecute(int delay, String taskId, Object... params) {
		DelayRunnable runnable = new DelayRunnable(taskId, params);
		if (TextUtils.isEmpty(taskId)) {
			runnable.setTaskId(String.valueOf(runnable.hashCode()));
		}
		runnable.setDelay(delay);
		mHandler.postDelayed(runnable, delay);
		addPostedTask(runnable);
	}

	public void postDelayExecute(int delay, Object... params) {
		postDelayExecute(delay, null, params);
	}
	
	public void postDelayExecute(int delay) {
		postDelayExecute(delay, null, new Object[0]);
	}
	
	/**
	 * The first run is posted at once and mDelay stays 0, so each later run is posted as soon as
	 * the previous one completes, until repeatTimes runs.
	 */
	public String postRepeatExecute(int repeatTimes, String taskId, Object... params) {
		DelayRunnable runnable = new DelayRunnable(params);
		if (TextUtils.isEmpty(taskId)) {
			taskId = String.valueOf(runnable.hashCode());
		}
		runnable.setTaskId(taskId);
		runnable.setRepeatTimes(repeatTimes);
		mHandler.postDelayed(runnable, 0);
		addPostedTask(runnable);
		return taskId;
	}

	public String postRepeatExecute(int repeatTimes, Object... params) {
		return postRepeatExecute(repeatTimes, null, params);
	}
	
	public String postRepeatExecute(int repeatTimes) {
		return postRepeatExecute(repeatTimes, null, new Object[0]);
	}

	/**
	 * The trigger is registered before posting; the first run comes after delay, and each later
	 * run comes delay ms after the previous completion.
	 */
	public String postExecute(int delay, int repeatTimes, String taskId, Object... params) {
		DelayRunnable runnable = new DelayRunnable(params);
		if (TextUtils.isEmpty(taskId)) {
			taskId = String.valueOf(runnable.hashCode());
		}
		runnable.setTaskId(taskId);
		runnable.setDelay(delay);
		runnable.setRepeatTimes(repeatTimes);
		addPostedTask(runnable);
		return postExecute(runnable);
	}

	public String postExecute(int delay, int repeatTimes, Object... params) {	
		return postExecute(delay, repeatTimes, null, params);
	}
	
	public String postExecute(int delay, int repeatTimes) {	
		return postExecute(delay, repeatTimes, null,new Object[0]);
	}
	
	/**
	 * Delay 0 and repeatTimes 0 give a single immediate run.
	 */
	public String postExecute(String taskId, Object... params) {
		return postExecute(0, 0, taskId, params);
	}
	
	public String postExecute() {
		return postExecute(0, 0, null,new Object[0]);
	}

	/**
	 * Posts without registering; public callers register first, and queued tasks reuse a trigger
	 * registered when it was created.
	 */
	private String postExecute(DelayRunnable runnable) {
		mHandler.postDelayed(runnable, runnable.mDelay);
		return runnable.mTaskId;
	}

	/**
	 * Can be called from doInBackground; the values arrive as one array at onProgressUpdate on the
	 * handler's thread.
	 */
	public final void publishProgress(Object... values) {
		Message msg = mHandler.obtainMessage();
		msg.what = MSG_ON_PROGRESS_UPDATE;
		msg.obj = values;
		msg.sendToTarget();
	}

	/**
	 * Stops running threads and cancels triggers for each id; the local queue is not searched.
	 */
	public void cancelTask(String... taskIDs) {

		synchronized (LOCK_RUNNING) {

			for (String taskId : taskIDs) {
				TaskThread task = getTaskThreadById(taskId);
				if (task != null) {
					task.stopTask();
				}

				DelayRunnable run = getPostedTask(taskId);
				if (run != null) {
					run.cancel();
				}
			}
		}

	}

	public void cancelAllTasks() {
		synchronized (LOCK_RUNNING) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();
			while (iterator.hasNext()) {
				iterator.next().stopTask();
			}
		}
		stopAllPostedTasks();
	}

	/**
	 * 停止任务及 onPostExecute
	 * 
	 * @param isCallOnPostExecute
	 */
	public void cancelAllTask(boolean isCallOnPostExecute) {
		synchronized (LOCK_RUNNING) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();

			while (iterator.hasNext()) {
				TaskThread task = iterator.next();
				task.stopTask();
				// The flag is read by InnerHandler when this task's completion message is handled.
				ITaskRunnable runnable = task.getTaskRunnable();
				if (runnable instanceof AsyncRunnable) {
					((AsyncRunnable) runnable).setCallOnPostExecute(isCallOnPostExecute);
				}
			}

		}
		stopAllPostedTasks();
	}

	public void cancelTask(boolean isCallOnPostExecute, String taskid) {
		TaskThread task = null;
		synchronized (LOCK_RUNNING) {
			task = getTaskThreadById(taskid);
			if (task != null) {
				task.stopTask();
				ITaskRunnable runnable = task.getTaskRunnable();
				if (runnable instanceof AsyncRunnable) {
					((AsyncRunnable) runnable).setCallOnPostExecute(isCallOnPostExecute);
				}
			}
		}

		DelayRunnable run = getPostedTask(taskid);
		if (run != null) {
			run.cancel();
		}
	}

	/**
	 * Removes the first local entry with the id and also asks the pool to cancel a waiting task of
	 * that id.
	 */
	public void cancelWaitingTask(String taskid) {
		synchronized (LOCK_WAITING) {
			Iterator<AsyncRunnable> iterator = mWaitedTasks.iterator();
			AsyncRunnable runn = null;
			while (iterator.hasNext()) {
				runn = iterator.next();
				if (runn.mTaskId.equals(taskid)) {
					ThreadPoolManager.getInstance().cancelWaitingTask(runn.getTaskId());
					mWaitedTasks.remove(runn);
					break;
				}
			}
		}
	}

	public void cancelAllWaitingTask() {
		synchronized (LOCK_WAITING) {
			Iterator<AsyncRunnable> iterator = mWaitedTasks.iterator();
			AsyncRunnable runn = null;
			while (iterator.hasNext()) {
				runn = iterator.next();
				ThreadPoolManager.getInstance().cancelWaitingTask(runn.getTaskId());
			}
			mWaitedTasks.clear();
		}
	}

	/**
	 * Takes no lock; a trigger that is paused holds back its next repetition until doContinue.
	 */
	public void pauseTask(String... taskIDs) {

		for (String taskId : taskIDs) {
			TaskThread task = getTaskThreadById(taskId);
			if (task != null) {
				task.pauseTask();
			}

			DelayRunnable run = getPostedTask(taskId);
			if (run != null) {
				run.pause();
			}
		}

	}

	public void pauseAllTasks() {
		synchronized (LOCK_RUNNING) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();

			while (iterator.hasNext()) {
				iterator.next().pauseTask();
			}
		}
		pauseAllPostedTask();
	}

	public void continueTask(String... taskIDs) {

		for (String taskId : taskIDs) {
			TaskThread task = getTaskThreadById(taskId);
			if (task != null) {
				task.continueTask();
			}

			DelayRunnable run = getPostedTask(taskId);
			// Only paused triggers are continued, which replays a completion that arrived during
			// the pause.
			if (run != null && run.mIsPause) {
				run.doContinue();
			}
		}

	}

	public void continueAllTasks() {
		synchronized (LOCK_RUNNING) {
			Iterator<TaskThread> iterator = mTaskThreads.iterator();

			while (iterator.hasNext()) {
				iterator.next().continueTask();
			}

		}
		continueAllPostedTask();
	}

	/*************************************
	 * Callbacks
	 **************************************/
	// Task callback

	public void onPreExecute() {

	}

	/**
	 * Runs through the pool rather than on the handler's thread; its return value is the result
	 * passed to onPostExecute.
	 */
	public abstract Object doInBackground(Object... params);

	/**
	 * Called when a task was not started at once, either because of the limit or because the pool
	 * returned no thread.
	 */
	public void onTaskWaiting(String taskid, Object... params) {

	}

	public void onProgressUpdate(Object... values) {

	}

	public void onAsyncTaskPause(String taskid) {

	}

	public void onAsyncTaskContinue(String taskid) {

	}

	public void onAsyncTaskInterrupt(String taskid) {

	}

	public void onWaitingTaskAutoStart(String taskid, Object... params) {
	}

	/**
	 * 当有空闲线程并TASK为手动启动时回调
	 * 
	 * @param params
	 */
	public synchronized void onHasFreeThread(Object... params) {
	}

	/**
	 * Runs on the handler's thread and is skipped for tasks cancelled with isCallOnPostExecute
	 * false.
	 */
	public void onPostExecute(Object result, String taskid) {

	}

}
