/*
 * Shows a student's assessment structure as a RecyclerView list in which each entry is a title, a
 * chosen standard or a comment, with separate layouts for the parent side. getItemViewType
 * classifies each entry, onCreateViewHolder picks a holder and layout from that type and
 * languageShowType, and onBindViewHolder passes the entry at the same position to that holder's
 * bindData. The adapter reads the list it was given directly, so the list must be non-null, and
 * changes to it need a matching notify call to appear.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentDetail;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AssessmentAnalyseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> assessmentContentList;

    int m_Allow_guardian_submission = -1;
    /**
     * A value of 3 selects the parent-side layouts in onCreateViewHolder; any other value uses the
     * analysis layouts.
     */
    int languageShowType;



    /**
     * The list is kept by reference, not copied; a null list makes getItemCount throw
     * NullPointerException.
     */
    public AssessmentAnalyseAdapter(List<AssessmentDetail.DomainsBean.StudentStructuresBean> assessmentContentList
            , int languageShowType, int m_Allow_guardian_submission) {
        super();
        this.assessmentContentList = new ArrayList<>();
        this.assessmentContentList = assessmentContentList;
        this.languageShowType = languageShowType;
        this.m_Allow_guardian_submission = m_Allow_guardian_submission;
    }

    /**
     * viewType 0 is a title, 1 a chosen standard and 2 a comment; type 2 uses the same layout and
     * AssessmentEditHolder in both modes. getItemViewType returns only 0 to 2, so the final null
     * return is not reached.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if(languageShowType==3){//家长
            if (viewType == 0) {
                view = View.inflate(parent.getContext(), R.layout.item_assessment_parent_title, null);
                return new AssessmentParentTitleHolder(view);
            } else if (viewType == 1) {
                view = View.inflate(parent.getContext(), R.layout.item_assessment_parent_choice, null);
                return new AssessmentParentContentHolder(view);
            } else if (viewType == 2) {
                view = View.inflate(parent.getContext(), R.layout.item_assessment_content_edit, null);
                return new AssessmentEditHolder(view);
            }

        }
        else {
            if (viewType == 0) {
                view = View.inflate(parent.getContext(), R.layout.item_assessment_analyse_title, null);
                return new AssessmentTitleHolder(view);
            }
            else if (viewType == 1) {
                // In analysis mode the standard row still uses AssessmentParentContentHolder, only
                // with the analyse content layout, so that layout must carry every id the holder
                // binds.
                view = View.inflate(parent.getContext(), R.layout.item_assessment_analyse_content, null);
                return new AssessmentParentContentHolder(view);
            }
            else if (viewType == 2) {
                view = View.inflate(parent.getContext(), R.layout.item_assessment_content_edit, null);
                return new AssessmentEditHolder(view);
            }
        }
        //其它

        return null;

    }


    /**
     * None of the five holder classes extends another, so exactly one branch matches; each branch
     * hands the entry at position to that holder's bindData.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof AssessmentTitleHolder) {
            AssessmentTitleHolder titleHolder = (AssessmentTitleHolder) holder;
            titleHolder.bindData(assessmentContentList.get(position));

        } else if (holder instanceof AssessmentContentHolder) {
            AssessmentContentHolder contentHolder = (AssessmentContentHolder) holder;
            contentHolder.bindData(assessmentContentList.get(position));

        } else if (holder instanceof AssessmentEditHolder) {
            AssessmentEditHolder itemVeditHolder = (AssessmentEditHolder) holder;
            itemVeditHolder.bindData(assessmentContentList.get(position));

        }else if (holder instanceof AssessmentParentTitleHolder) {
            AssessmentParentTitleHolder parentTitleHolder = (AssessmentParentTitleHolder) holder;
            parentTitleHolder.bindData(assessmentContentList.get(position));

        }else if (holder instanceof AssessmentParentContentHolder) {
            AssessmentParentContentHolder parentContentHolder= (AssessmentParentContentHolder) holder;
            parentContentHolder.bindData(assessmentContentList.get(position));
        }

    }

    /**
     * For example, an entry with isType true is 0 whatever isTeacherWord says; isType false with
     * isTeacherWord false is 1; isType false with isTeacherWord true is 2. The position must be
     * below getItemCount because the entry is read from the list.
     */
    @Override
    public int getItemViewType(int position) {
        if (assessmentContentList.get(position).isType()) {//标题
            return 0;

        }
        else if (!assessmentContentList.get(position).isType() && !assessmentContentList.get(position).isTeacherWord()) {//选择的标准
            return 1;
        }
        else  {//评语
            return 2;
        }

    }


    /**
     * One row per list entry, with no extra header or footer rows.
     */
    @Override
    public int getItemCount() {

        return assessmentContentList.size();
    }
    /**
     * Heading row for a domain in analysis mode, showing its title, percentage and, when present,
     * the sub-domain table.
     */
    class AssessmentTitleHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_title)
        CustomerTextView tv_title;
        @BindView(R.id.tv_percent)
        CustomerTextView tv_percent;
        @BindView(R.id.linear_point)
        LinearLayout linear_point;
        @BindView(R.id.tablelayout02)
        TableLayout tablelayout02;
        @BindView(R.id.tv_sub_title)
        CustomerTextView tv_sub_title;
        @BindView(R.id.main_child_line)
        ImageView main_child_line;

        public AssessmentTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean bean) {


            tv_title.setText(bean.getTitle());
            // The percentage is joined with a percent sign, so a value of 85 shows as 85%.
            tv_percent.setText(bean.getDomain_percentage()+"%");

            // Only has_sub_domain equal to 1 shows the table and divider; any other value, such as
            // 0 or 2, hides both. Both branches set visibility because a recycled holder may still
            // carry the previous row's state.
            if (bean.getHas_sub_domain() == 1) {
                tablelayout02.setVisibility(View.VISIBLE);
                main_child_line.setVisibility(View.VISIBLE);
                tv_sub_title.setText(bean.getChildSay());// 子域
            } else {// 当处于没有 子 域时， 就要隐藏 表格
                tablelayout02.setVisibility(View.GONE);
                main_child_line.setVisibility(View.GONE);
            }


        }





    }

    /**
     * Shows a standard's title with one of three rating icons chosen from the entry's result.
     */
    class AssessmentContentHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_perfect)
        ImageView iv_perfect;
        @BindView(R.id.iv_good)
        ImageView iv_good;
        @BindView(R.id.iv_commom)
        ImageView iv_commom;


        public AssessmentContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean bean) {
            Log.i("ass","--->>> 2 = " + bean.getTitle());
            tv_content.setText(bean.getTitle());
            setCheckView(bean.getResult());
        }

        /**
         * All three icons are hidden first so that exactly one is visible after the call, even on
         * a recycled holder. Results outside 1 to 3 become 3: a result of 0 or 7 shows iv_perfect,
         * 2 shows iv_good and 1 shows iv_commom.
         */
        private void setCheckView(int result){
            iv_commom.setVisibility(View.GONE);
            iv_good.setVisibility(View.GONE);
            iv_perfect.setVisibility(View.GONE);

            if(result<1||result>3){//超出范围时按3处理
                result=3;
            }
            switch (result){
                case 3:
                    iv_perfect.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_good.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    iv_commom.setVisibility(View.VISIBLE);
                    break;

            }
        }


    }

    /**
     * Comment row, which here displays the text only.
     */
    class AssessmentEditHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edt_speak)
        EditText edt_speak;
        @BindView(R.id.iv_speech)
        ImageView iv_speech;
        @BindView(R.id.tv_language)
        CustomerTextView tv_language;
        public AssessmentEditHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }

        /**
         * The edit field and speech icon are hidden and the title is shown in tv_language, so the
         * comment is read-only. Visibility is set on every bind because holders are reused.
         */
        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean bean) {

            edt_speak.setVisibility(View.GONE);
            iv_speech.setVisibility(View.GONE);
            tv_language.setVisibility(View.VISIBLE);
            tv_language.setText(bean.getTitle());

        }


    }

    /**
     * Parent-side heading row that shows only the entry's title.
     */
    class AssessmentParentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomerTextView tv_title;

        public AssessmentParentTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean bean) {
            tv_title.setText(bean.getTitle());

        }
    }


    /**
     * Standard row used by both modes, showing a text and a percentage.
     */
    class AssessmentParentContentHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.iv_teacher)
        ImageView iv_teacher;
        @BindView(R.id.iv_parent)
        ImageView iv_parent;
        @BindView(R.id.tv_parent)
        TextView tv_parent;


        public AssessmentParentContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * tv_content shows getLastSay rather than the title, and tv_parent shows the domain
         * percentage followed by a percent sign; the two image views are left unchanged by
         * binding.
         */
        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean bean) {
            Log.i("ass","--->>> 3 = " + bean.getTitle());
            tv_content.setText(bean.getLastSay());
            tv_parent.setText(bean.getDomain_percentage()+"%");

        }
    }

}
