package favorite;

import android.content.Context;
import android.view.ViewGroup;

import request.SubmitTask;

/**
 * FAVDEL: removes a favourite of the user (type "1" goods, "2" store).
 */
public class FavDelRequest extends SubmitTask {

	public FavDelRequest(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
