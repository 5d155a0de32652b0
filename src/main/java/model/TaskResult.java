/*
 * Plain holder of one request's success flag, callback and exception.
 */
package model;

import callback.TaskCallback;

/**
 * BaseNetTask 一次请求的结果
 */
public class TaskResult {
	public boolean success;
	public TaskCallback callback;
	public Exception exception;
}
