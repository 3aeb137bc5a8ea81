/*
 * Collects a title, a message, the cancelable flag and two button labels, then builds an
 * AlertDialog whose buttons call the subclass's onClickPositive and onClickNegative and close the
 * dialog only when that call returns true.
 */
package proj.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * A two-button dialog; a button's handler returns true to close it.
 */
public abstract class ConfirmDialog
{
	private final AlertDialog.Builder mBuilder;
	/**
	 * The labels are read only in create, so set them before calling it; later changes don't reach
	 * a dialog already built.
	 */
	private String mPositive = "";
	private String mNegative = "";

	public ConfirmDialog(Activity activity)
	{
		mBuilder = new AlertDialog.Builder(activity);
	}

	public abstract boolean onClickPositive();

	public abstract boolean onClickNegative();

	public void setPositiveString(String text)
	{
		mPositive = text;
	}

	public void setNegativeString(String text)
	{
		mNegative = text;
	}

	public void setTitle(String title)
	{
		mBuilder.setTitle(title);
	}

	public void setMessage(String message)
	{
		mBuilder.setMessage(message);
	}

	public void setCancelable(boolean cancelable)
	{
		mBuilder.setCancelable(cancelable);
	}

	public Dialog create()
	{
		// The null listeners still put both buttons in the dialog, but Android's own button
		// handling would close the dialog on any click, so returning false could not keep it open.
		final AlertDialog dialog = mBuilder.setPositiveButton(mPositive, null).setNegativeButton(mNegative, null).create();
		// The buttons' clicks are taken over once shown, so that a handler returning false keeps the dialog open.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialogInterface)
			{
				// getButton has the buttons only once the dialog is shown, which is why they are
				// wired in onShow.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (onClickPositive())
						{
							dialog.dismiss();
						}
					}
				});
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						if (onClickNegative())
						{
							dialog.dismiss();
						}
					}
				});
			}
		});
		return dialog;
	}
}
