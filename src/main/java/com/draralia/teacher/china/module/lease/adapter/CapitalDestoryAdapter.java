/*
 * Binds an editable list of DataModel rows, each with a name, a delete button and a count field,
 * and reports every edit of the count to OnCountChangedListener with the row position. The
 * constructor's list is kept and changed in place by addData and removeData, so the rows shown
 * change with it. Clicks on ll_name reach the base adapter's child-click listener, and the delete
 * button removes its row here.
 */
package com.draralia.teacher.china.module.lease.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DataModel;
import com.draralia.teacher.china.module.lease.capital.CaptialDestoryActivity;

import java.util.List;

public class CapitalDestoryAdapter extends BaseQuickAdapter<DataModel, BaseViewHolder> {
	private List<DataModel> list;
	private CaptialDestoryActivity activity;

	private OnCountChangedListener onCountChangedListener;

	public void setOnCountChangedListener(OnCountChangedListener listener) {
		this.onCountChangedListener = listener;
	}

	/**
	 * Fired on every text change with the row's current position. A blank field reports 0, and
	 * this adapter always passes isError as false.
	 */
	public interface OnCountChangedListener {
		void onCountChanged(int position, long value, boolean isError);
	}

	public CapitalDestoryAdapter(int layoutResID, List<DataModel> lst, CaptialDestoryActivity activity) {
		super(layoutResID, lst);
		this.list = lst;
		this.activity = activity;
	}

	@Override
	protected void convert(final BaseViewHolder helper, DataModel model) {
		if (list != null && list.size() > 0) {
			if (model.getName() != null && !"".equals(model.getName())) {
				helper.setText(R.id.tv_name, model.getName());
			} else {
				helper.setText(R.id.tv_name, "");
			}
		}
		// The delete button is hidden while one row remains, so the button can never empty the
		// list.
		if (list.size() == 1) {
			helper.getView(R.id.tv_delete).setVisibility(View.GONE);
		} else {
			helper.getView(R.id.tv_delete).setVisibility(View.VISIBLE);
		}
		helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position is read at click time, not bind time, so it still points at the
				// right row after earlier inserts or removals.
				removeData(helper.getLayoutPosition());
			}
		});
		helper.addOnClickListener(R.id.ll_name);
		final EditText editText = helper.getView(R.id.et_count);
		// The watcher from the last bind is kept in the tag and removed first. Otherwise watchers
		// would pile up on a recycled field, and the setText below would report the filled-in
		// value as a user edit.
		if (editText.getTag() instanceof TextWatcher) {
			editText.removeTextChangedListener((TextWatcher) editText.getTag());
		}
		if (helper.getView(R.id.tv_name).getTag() instanceof Integer) {
			editText.setOnFocusChangeListener(null);
		}
		// A zero count shows as an empty field, matching the watcher, which reports blank text as
		// 0.
		if (model.getCount() == 0) {
			editText.setText("");
		} else {
			editText.setText(model.getCount() + "");
		}
		TextWatcher textWatcher = new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().trim().length() == 0) {
					if (onCountChangedListener != null) {
						onCountChangedListener.onCountChanged(helper.getLayoutPosition(), 0, false);
					}
				} else {
					if (onCountChangedListener != null) {
						// The trimmed text is parsed as a long, so " 12 " reports 12. Text that is
						// not a plain integer makes parseLong throw.
						onCountChangedListener.onCountChanged(helper.getLayoutPosition(), Long.parseLong(s.toString().trim()), false);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

		};
		// The watcher is attached after setText so that filling the field during binding fires no
		// callback.
		editText.addTextChangedListener(textWatcher);
		editText.setTag(textWatcher);
	}

	/**
	 * Inserts an empty DataModel at the position. The full rebind also updates every row's
	 * delete-button visibility, which depends on the list size.
	 */
	public void addData(int position) {
		list.add(position, new DataModel());
		notifyItemInserted(position);
		notifyDataSetChanged();
	}

	/**
	 * Removes the row, then rebinds everything so that a lone remaining row hides its delete
	 * button.
	 */
	public void removeData(int position) {
		list.remove(position);
		notifyItemRemoved(position);
		notifyDataSetChanged();
	}
}
