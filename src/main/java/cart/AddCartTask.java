package cart;

import android.content.Context;
import android.view.ViewGroup;

import request.SubmitTask;

/**
 * ADDCAR: puts a goods line into the user's cart.
 */
public class AddCartTask extends SubmitTask {

	public AddCartTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
