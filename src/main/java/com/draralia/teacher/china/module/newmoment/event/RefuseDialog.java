package com.draralia.teacher.china.module.newmoment.event;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.view.textview.CustomerTextView;

//拒绝dialog
public class RefuseDialog extends Dialog {

	public RefuseDialog(Context context) {
		super(context);
	}

	public RefuseDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Collects texts and listeners, then create() builds the dialog from dialog_refuse. Any text
	 * left unset keeps the layout's own text.
	 */
	public static class Builder {
		private Context context;
		private String message;
		private String title;
		private View contentView;
		private String positiveButtonText;
		private String negativeButtonText;
		private OnClickListener positiveButtonClickListener;
		private OnClickListener negativeButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			// getText returns a CharSequence. A styled string resource comes back as a Spanned
			// rather than a String, so it is converted with toString(). The other int
			// overloads cast it directly.
			this.message = context.getText(message).toString();
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		/**
		 * Set a custom content view for the Dialog.
		 */
		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button resource and it's listener
		 */
		public Builder setPositiveButton(int positiveButtonText,
										 OnClickListener listener) {
			this.positiveButtonText = (String) context
					.getText(positiveButtonText);
			this.positiveButtonClickListener = listener;
			return this;
		}



		/**
		 * Sets only the listener, so the button keeps its layout text.
		 */
		public Builder setPositiveButton(OnClickListener listener) {

			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the positive button text and it's listener
		 */
		public Builder setPositiveButton(String positiveButtonText,
				OnClickListener listener) {

			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 */
		public Builder setNegativeButton(int negativeButtonText,
										 OnClickListener listener) {
			this.negativeButtonText = (String) context
					.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button text and it's listener
		 */
		public Builder setNegativeButton(String negativeButtonText,
				OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(OnClickListener listener) {
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * Create the custom Dialog
		 */
		public RefuseDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// instantiate the dialog with the custom Theme
			final RefuseDialog dialog = new RefuseDialog(context, R.style.Dialog);
			// Inflated without a parent. The size is given by the LayoutParams passed to
			// addContentView.
			View layout = inflater.inflate(R.layout.dialog_refuse, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


			// set the confirm button
			if (positiveButtonClickListener != null) {
				((CustomerTextView) layout.findViewById(R.id.btn_confirm))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								positiveButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_POSITIVE);
							}
						});
			}
			// set the cancel button
			if (negativeButtonClickListener != null) {
				((CustomerTextView) layout.findViewById(R.id.btn_cancel))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								negativeButtonClickListener.onClick(dialog,
										DialogInterface.BUTTON_NEGATIVE);
							}
						});
			}

			// set the button texts
			if (negativeButtonText != null) {
				((CustomerTextView) layout.findViewById(R.id.btn_cancel))
						.setText(negativeButtonText);
			}
			if (positiveButtonText != null) {
				((CustomerTextView) layout.findViewById(R.id.btn_confirm))
						.setText(positiveButtonText);
			}
			// set the content message
			if (message != null) {
				// Text containing "font" is parsed as HTML so font tags can colour parts of it.
				// Any other text, including angle brackets, is shown as written.
				if (message.contains("font")) {
					((CustomerTextView) layout.findViewById(R.id.tv_content))
							.setText(Html.fromHtml(message));
				} else {
					((CustomerTextView) layout.findViewById(R.id.tv_content))
							.setText(message);
				}

			}
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
