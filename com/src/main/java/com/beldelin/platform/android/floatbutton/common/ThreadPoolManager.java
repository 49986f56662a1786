/*
 * Holds one lazily created fixed thread pool, sized at twice the processor count, to which callers
 * such as ImageUtil submit background Runnables.
 */
package com.beldelin.platform.android.floatbutton.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPoolManager {
	private ExecutorService executor;
	private static ThreadPoolManager instance;

	private ThreadPoolManager() {
		this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
	}

	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	public void addTask(Runnable task) {
		executor.submit(task);
	}

}
