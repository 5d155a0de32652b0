/*
 * Dialog choice handler that closes the dialog and opens ShearPicturesActivity with type "Photo",
 * using the context of the fragment held by the menu listener.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class PhotoOptionListener implements DialogInterface.OnClickListener {

	final MyCenterFragment.MenuClickListener owner;

	PhotoOptionListener(MyCenterFragment.MenuClickListener owner_) {
		owner = owner_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(this.owner.fragment.context, ShearPicturesActivity.class);
		intent.putExtra("type", "Photo");
		this.owner.fragment.startActivity(intent);
	}
}
