/*
 * Renders each survey option as a free-text answer row: the option name, an edit box holding any
 * saved answer, and a length counter. In fill mode the box is read-only and the counter is hidden.
 * Otherwise every edit is written back into the Option through its setContent, so the data list
 * itself holds the answers.
 */
package com.draralia.teacher.china.module.newsurvey.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.SurveyWriteDetail;
import com.draralia.teacher.china.view.CustomerEditText;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.List;

public class NewAnswerAdapter extends BaseQuickAdapter<SurveyWriteDetail.Option, BaseViewHolder> {

    private Context context;

    /**
     * 已经填写过的
     */
    private boolean fill;

    public NewAnswerAdapter(int layoutResId, List<SurveyWriteDetail.Option> data, boolean isFill, Context context) {
        super(layoutResId, data);
        this.context = context;

        this.fill = isFill;
    }

    @Override
    protected void convert(BaseViewHolder helper, SurveyWriteDetail.Option item) {
        // The holder is kept out of recycling, so the watcher attached below stays tied to this
        // item and never writes into another position's Option.
        helper.setIsRecyclable(false);
        helper.setText(R.id.tv_blog_content, item.getName());

        CustomerEditText editText = (CustomerEditText) helper.getView(R.id.edit_question_answer);
        CustomerTextView textView = (CustomerTextView) helper.getView(R.id.text_current_length);
        // An empty or null saved answer leaves the edit box as inflated rather than setting an
        // empty string.
        if (!TextUtils.isEmpty(item.getContent())) {
            editText.setText(item.getContent());
        }
        if (fill) {
            editText.setEnabled(false);
            textView.setVisibility(View.GONE);
        } else {
            // The watcher copies the full text into the item after each change and updates the
            // counter, e.g. 12 typed characters show "12/500".
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    item.setContent(editable.toString());
                    textView.setText(editable.toString().length() + "/500");
                }
            });
        }
    }
}
