/*
 * Result hook for network tasks: notifySuccess calls onSuccess and notifyFailure calls onFailure.
 */
package callback;

/**
 * 网络任务结束后的回调
 */
public interface TaskCallback {
	void onSuccess();

	void onFailure();
}
