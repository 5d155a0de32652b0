package request;

import android.content.Context;
import android.view.ViewGroup;

/**
 * A request whose only answer is done or not: any code but 1000 fails the task.
 */
public class SubmitTask extends ApiTask {

	public SubmitTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		if (resultCode != 1000) {
			throw new IllegalStateException("code " + resultCode);
		}
	}
}
