/*
 * Dialog choice handler that closes the dialog and opens ShearPicturesActivity with type "Camera",
 * using the context of the fragment held by the menu listener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class CameraOptionListener implements DialogInterface.OnClickListener {

	final MyCenterFragment.MenuClickListener owner;

	CameraOptionListener(MyCenterFragment.MenuClickListener owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.owner.fragment.context, ShearPicturesActivity.class);
		intent.putExtra("type", "Camera");
		this.owner.fragment.startActivity(intent);
	}
}
