package model;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;

import request.ApiTask;

/**
 * Address requests (ADDRESSLIST, ADDRESSINFO, ADDRESSSAVE): a list reply in resultList, one
 * address (aid, receiver, phone, address, isdefault) in resultMap.
 */
public class AddressResponse extends ApiTask {
	public DataMap<String, String> resultMap;
	public ArrayList<DataMap<String, String>> resultList;

	public AddressResponse(String message, Context context, ViewGroup container, String json) {
		super(message, context, container, json);
	}

	@Override
	protected void done() {
		if (result instanceof DataMap) {
			resultMap = (DataMap<String, String>) result;
		} else if (result instanceof ArrayList) {
			resultList = (ArrayList<DataMap<String, String>>) result;
		}
	}
}
