package goods;

import android.content.Context;
import android.view.ViewGroup;

import com.mx.talbetia.lord.ui.view.Cancelable;

import request.ApiTask;

/**
 * GINFO: one goods item (map()) with its pictures, prices, stock, store and attributes on
 * 1000. Cancelled, it calls nobody back.
 */
public class GoodsDetailTask extends ApiTask implements Cancelable {

	public GoodsDetailTask(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	public void cancel() {
		cancel(true);
	}
}
