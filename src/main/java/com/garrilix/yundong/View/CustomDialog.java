/*
 * A borderless dialog that is attached to the top-level activity. It shows a supplied view with no
 * title, and it ignores keys unless it was created as closable.
 */
package com.garrilix.yundong.View;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.garrilix.yundong.R;

public class CustomDialog extends Dialog {
	private View view = null;
	boolean isCanClose=false;
	public CustomDialog(Context context,boolean isCanClose) {
		// The context must be an `Activity`, or the cast throws. Child activities are walked up to
		// their outermost parent.
		super(CustomDialog.getParent((Activity) context));
		this.isCanClose=isCanClose;
		this.getWindow().setBackgroundDrawableResource(R.color.blank);
	}

	private static Context getParent(Activity context) {
		if (context.isChild()) {
			return getParent(context.getParent());
		}
		return context;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// If it is not closable, the default key handling is skipped, so Back does not dismiss it.
		if(isCanClose)return super.onKeyDown(keyCode, event);
		else return false;
	}

	public void setView(View view) {
		this.view = view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// `onCreate` runs when the dialog is first shown, so `setView` must be called before that.
		// `requestWindowFeature` has to precede `setContentView`.
		if (view != null) {
			this.setContentView(view);
		}
	}
}
