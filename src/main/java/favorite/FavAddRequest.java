package favorite;

import android.content.Context;
import android.view.ViewGroup;

import request.SubmitTask;

/**
 * AFAV: adds a favourite of the user (type "1" goods, "2" store).
 */
public class FavAddRequest extends SubmitTask {

	public FavAddRequest(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}
}
