/*
 * Quantity editor for a cart item, built on CartCountDialog's fields and helpers, that places a
 * minus, plus and text control inside a two-button dialog. As text changes, the watcher clamps it
 * to 1..maxNum, and the minus and plus buttons step the count. The right button parses the text
 * and clamps it against maxNum and stockNum, then either confirms the value or shows a
 * minimum-purchase toast. Construct it and then call showDialog; the keyboard opens when the
 * dialog shows and again on each tap of the field.
 */
package com.weltetia.global.bundles.cart.main.dialog;

import app.cart.core.CartUtil;
import app.cart.core.dialog.CartCountDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.weltetia.common.ui.JDDialogFactory;
import com.weltetia.common.utils.ImageUtil;
import com.weltetia.corelib.utils.Log;
import com.weltetia.global.bundles.cart.feature.R;
import com.weltetia.jdsdk.widget.ToastUtils;

public class EditProductCountDialog extends CartCountDialog implements View.OnClickListener
{

	public EditProductCountDialog(Context context, int initialNum, int minNum,
								  int maxNum, int type, boolean editable, CountChangeListener listener)
	{
		super(context, initialNum, minNum, maxNum, type, editable, listener);
		if (Log.D) Log.d("EditProductCountDialog", " EditProductCountDialog -->> ");

		// The application context is used only to inflate this view; the dialog itself is built
		// with this.context.
		View countAdjustView = ImageUtil.inflate(context.getApplicationContext(), R.layout.u, null);
		minusButton = countAdjustView.findViewById(R.id.dl);
		plusButton = countAdjustView.findViewById(R.id.dk);
		countEdit = countAdjustView.findViewById(R.id.dj);
		countEdit.requestFocus();

		dialog = JDDialogFactory.getInstance().createJdDialogWithStyle9(this.context,
				this.context.getString(R.string.r), "", countAdjustView, this.context.getString(R.string.y), this.context.getString(R.string.z));
		dialog.setCanceledOnTouchOutside(false);

		// Opens the keyboard each time the dialog appears, with focus already requested on the
		// field.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{
			@Override
			public void onShow(DialogInterface dialogInterface)
			{
				showKeyboard();
			}
		});

		dialog.setOnLeftButtonClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// Hides the keyboard before dismissing, but only when both the field and the input
				// manager exist.
				if (EditProductCountDialog.this.countEdit != null && inputMethodManager != null)
				{
					inputMethodManager.hideSoftInputFromWindow(
							EditProductCountDialog.this.countEdit.getWindowToken(), 0); // 强制隐藏键盘
				}

				dialog.dismiss();

			}
		});

		dialog.setOnRightButtonClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				int value;
				try
				{
					// Text that is empty, not numeric or too large for an int is not confirmed; it
					// cancels through the listener instead.
					value = Integer.parseInt(countEdit.getText().toString());
				}
				catch (NumberFormatException e)
				{
					if (EditProductCountDialog.this.listener != null)
					{
						EditProductCountDialog.this.listener.onCancel();
					}
					return;
				}
				// When stockNum is above maxNum, only the upper bound applies. With maxNum 5 and
				// stockNum 10, an input of 8 confirms 5 and an input of 2 confirms 2.
				if (EditProductCountDialog.this.stockNum > EditProductCountDialog.this.maxNum)
				{
					if (value > EditProductCountDialog.this.maxNum)
					{
						value = EditProductCountDialog.this.maxNum;
					}

					confirmCount(value);
				}
				else
				{
					if (value > EditProductCountDialog.this.maxNum)
					{
						value = EditProductCountDialog.this.maxNum;
					}

					// Here stockNum acts as the lower bound. With maxNum 5 and stockNum 3, an
					// input of 2 is raised to 3, but because 3 > 1 only a toast is shown and
					// nothing is confirmed. An input of 7 confirms 5.
					if (value < EditProductCountDialog.this.stockNum)
					{
						value = EditProductCountDialog.this.stockNum;
						if (EditProductCountDialog.this.stockNum > 1)
						{
							// A configured template with its first "%@" replaced by stockNum is
							// used first; when it is empty, a string resource formatted with
							// stockNum is used.
							String minBuy = CartUtil.getConfigText("minBuyNum");

							if (TextUtils.isEmpty(minBuy))
							{
								ToastUtils.showToastInCenter(EditProductCountDialog.this.context.getString(R.string.ci,
										EditProductCountDialog.this.stockNum));
							}
							else
							{

								ToastUtils.showToastInCenter(minBuy.replaceFirst("%@", String.valueOf(EditProductCountDialog.this.stockNum)));
							}
						}
						else
						{
							// When stockNum is 1 or less, the raised value is confirmed directly:
							// input 0 with stockNum 1 confirms 1.
							confirmCount(value);
						}

					}
					else
					{
						confirmCount(value);
					}
				}
			}
		});

		// Setup runs only while the field is visible. Minus is disabled at 1 or below, and plus is
		// disabled once maxNum is reached.
		if (countEdit != null && countEdit.getVisibility() == View.VISIBLE)
		{
			if (initialNum <= 1)
			{
				minusButton.setEnabled(false);
				// Sets the constructor parameter, so the field shows 1 for any initial value of 1
				// or less, such as 0 or -3.
				initialNum = 1;
			}
			else
			{
				minusButton.setEnabled(true);
			}
			if (initialNum < this.maxNum)
			{
				plusButton.setEnabled(true);
			}
			else
			{
				plusButton.setEnabled(false);
			}
			countEdit.setText(initialNum + "");
			try
			{
				// Places the cursor after the last digit.
				countEdit.setSelection(countEdit.getText().toString().length());
			}
			catch (Exception e)
			{
				if (Log.E)
				{
					e.printStackTrace();
				}
			}
		}

		// countWatcher is set by a field initializer, which runs right after the super
		// constructor, so it is already assigned here.
		countEdit.addTextChangedListener(countWatcher);
		// 点击时，光标移到最后
		countEdit.setOnTouchListener(this);

		minusButton.setOnClickListener(this);
		plusButton.setOnClickListener(this);

		// Runs last, so the whole initial number is selected and the first keystroke replaces it.
		Selection.selectAll(countEdit.getText());


	}

	private TextWatcher countWatcher = new TextWatcher()
	{
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{
		}

		@Override
		public void afterTextChanged(Editable s)
		{
			// Detached while handling, so any text change made during handling does not re-enter
			// this watcher; it is attached again at the end.
			countEdit.removeTextChangedListener(this);
			if (!TextUtils.isEmpty(s.toString()))
			{
				try
				{
					int count = Integer.parseInt(s.toString());

					// With maxNum 5, "9" becomes 5 and shows the limit toast, "0" becomes 1, and a
					// number that overflows an int falls back to initialNum.
					if (count > maxNum)
					{
						count = maxNum;
						showLimitToast();
					}
					else if (count < 1)
					{
						count = 1;
					}

					applyCount(count);
				}
				catch (NumberFormatException e)
				{
					applyCount(initialNum);
				}
			}
			else
			{
				// Cleared text applies no value and only disables minus.
				minusButton.setEnabled(false);
			}

			countEdit.addTextChangedListener(this);

		}
	};


	private void showLimitToast()
	{
		// Picks one of four messages, by type 2 versus any other type and then by editable. Each
		// branch uses a config template with its first "%@" replaced by maxNum first, and falls
		// back to a string resource formatted with maxNum.
		if (type == 2)
		{
			if (editable)
			{
				String remainSuit = CartUtil.getConfigText("remainSuit");
				if (TextUtils.isEmpty(remainSuit))
				{
					ToastUtils.showToastInCenter((context.getString(R.string.c9, maxNum)));
				}
				else
				{

					ToastUtils.showToastInCenter(remainSuit.replaceFirst("%@",
							String.valueOf(maxNum)));
				}
			}
			else
			{
				String suitLimit = CartUtil.getConfigText("suitLimit");
				if (TextUtils.isEmpty(suitLimit))
				{
					ToastUtils.showToastInCenter((context.getString(R.string.c_, maxNum)));
				}
				else
				{

					ToastUtils.showToastInCenter(suitLimit.replaceFirst("%@",
							String.valueOf(maxNum)));
				}
			}
		}
		else
		{
			if (editable)
			{
				String remainnumber = CartUtil.getConfigText("remainNumber");
				if (TextUtils.isEmpty(remainnumber))
				{
					ToastUtils.showToastInCenter((context.getString(R.string.cg, maxNum)));
				}
				else
				{

					ToastUtils.showToastInCenter(remainnumber.replaceFirst("%@",
							String.valueOf(maxNum)));
				}
			}
			else
			{
				String numlimit = CartUtil.getConfigText("numLimit");
				if (TextUtils.isEmpty(numlimit))
				{
					ToastUtils.showToastInCenter((context.getString(R.string.ch, maxNum)));
				}
				else
				{

					ToastUtils.showToastInCenter(numlimit.replaceFirst("%@",
							String.valueOf(maxNum)));
				}
			}
		}
	}

	public void showDialog() {
		if (dialog != null) {
			dialog.show();
		}
	}

	@Override
	public void onClick(View v)
	{
		if (Log.D) Log.d("EditProductCountDialog", " onClick -->> ");
		if (v.getId() == R.id.dl)  // minusButton
		{
			// The step direction is passed as 0 for minus and 1 for plus.
			stepCount(0);
		}
		else if (v.getId() == R.id.dk)  // plusButton
		{
			stepCount(1);
		}
		else if (v.getId() == R.id.di)  // cancelButton
		{
			//取消 NO-ops
		}
		else if (v.getId() == R.id.dm)  // confirmButton
		{
			// Clamps the value to 1..maxNum: "0" confirms 1, and "12" with maxNum 5 confirms 5.
			// Text that cannot be parsed cancels through the listener. Unlike the dialog's right
			// button, this path does not check stockNum.
			int count;
			try
			{
				count = Integer.parseInt(countEdit.getText().toString());
			}
			catch (NumberFormatException e)
			{
				if (listener != null)
				{
					listener.onCancel();
				}
				return;
			}
            if (count > maxNum) {
                count = maxNum;
            }

            if (count < 1) {
                count = 1;
            }

			listener.onCountChanged(count);
			if (dialog != null)
			{
				dialog.dismiss();
			}
		}

	}


	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			showKeyboard();
			if (v instanceof EditText)
			{
				EditText editText = (EditText) v;
				try
				{
					editText.setSelection(editText.getText().toString().length());
				}
				catch (Exception e)
				{
					if (Log.E)
					{
						e.printStackTrace();
					}
				}
			}
		}
		// Returning true consumes every touch, so the field's own touch handling does not run; on
		// release, the keyboard and cursor placement are handled here instead.
		return true;
	}

}
