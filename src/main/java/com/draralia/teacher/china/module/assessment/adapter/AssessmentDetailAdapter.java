/*
 * Shows a student's assessment as a flat RecyclerView list of StudentStructuresBean rows, where
 * each row is a title, a scored item or a text row. getItemViewType sorts each row into type 0, 1
 * or 2 from its isType and isTeacherWord flags. onCreateViewHolder inflates a layout and holder
 * for that type, and onBindViewHolder dispatches on the holder's class to that holder's bindData.
 * languageShowType only changes which title layout and holder are used. The guardian flag passed
 * to the constructor decides whether scored rows also show a guardian result.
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

public class AssessmentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this with the caller's own list object. Later changes to that list
     * appear only after the caller notifies the adapter, and a null list makes getItemCount throw.
     */
    private List<AssessmentDetail.DomainsBean.StudentStructuresBean> assessmentContentList = new ArrayList<>();
    /**
     * This is the display mode. The value 3 picks the parent-style title row; any other value
     * picks the title row with a sub-domain table.
     */
    int languageShowType;
    /**
     * AssessmentParentContentHolder.bindData compares this with 1; any other value keeps the
     * guardian result views hidden.
     */
    int m_Allow_guardian_submission = -1;

    public AssessmentDetailAdapter(List<AssessmentDetail.DomainsBean.StudentStructuresBean> assessmentContentList, int languageShowType, int allow_guardian_submission) {
        this.assessmentContentList = assessmentContentList;
        this.languageShowType = languageShowType;
        this.m_Allow_guardian_submission = allow_guardian_submission;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 1 and 2 get the same layout and holder in both branches; only the title row (type
        // 0) differs by mode.
        if (languageShowType == 3) {
            if (viewType == 0) {//主标题
                // With a null root, the inflated row's own layout_width and layout_height
                // attributes are not applied, and RecyclerView gives it default layout params.
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_parent_title, null);
                return new AssessmentParentTitleHolder(view);
            } else if (viewType == 1) {//内容
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_parent_choice, null);
                return new AssessmentParentContentHolder(view);
            } else if (viewType == 2) {
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_content_edit, null);
                return new AssessmentEditHolder(view);
            }
        } else {
            if (viewType == 0) {//主标题
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_content_title, null);
                return new AssessmentTitleHolder(view);
            } else if (viewType == 1) {//内容
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_parent_choice, null);
                return new AssessmentParentContentHolder(view);
            } else if (viewType == 2) {//编辑框
                View view = View.inflate(parent.getContext(), R.layout.item_assessment_content_edit, null);
                return new AssessmentEditHolder(view);
            }
        }
        // This line is reached only for a viewType other than 0, 1 or 2, which getItemViewType
        // never returns.
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, not by view type, so each holder is bound through its own
        // bindData whichever mode created it.
        if (holder instanceof AssessmentTitleHolder) {
            ((AssessmentTitleHolder) holder).bindData(assessmentContentList.get(position));
        } else if (holder instanceof AssessmentContentHolder) {
            ((AssessmentContentHolder) holder).bindData(assessmentContentList.get(position));
        } else if (holder instanceof AssessmentEditHolder) {
            ((AssessmentEditHolder) holder).bindData(assessmentContentList.get(position));
        } else if (holder instanceof AssessmentParentTitleHolder) {
            ((AssessmentParentTitleHolder) holder).bindData(assessmentContentList.get(position));
        } else if (holder instanceof AssessmentParentContentHolder) {
            ((AssessmentParentContentHolder) holder).bindData(assessmentContentList.get(position));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Order matters: a row flagged isType is a title even if isTeacherWord is also set.
        // Example: isType=false, isTeacherWord=true gives 2; isType=false, isTeacherWord=false
        // gives 1.
        if (assessmentContentList.get(position).isType()) {//分类
            return 0;
        } else if (!assessmentContentList.get(position).isType() && !assessmentContentList.get(position).isTeacherWord()) {
            return 1;
        } else {
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return assessmentContentList.size();
    }

    class AssessmentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomerTextView tv_title;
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

        /**
         * When getHas_sub_domain is 1, the table and divider are shown and tv_sub_title is set
         * from getChildSay; any other value hides both. Both branches set visibility explicitly
         * because a recycled holder may still carry the state of an earlier row.
         */
        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean content) {
            tv_title.setText(content.getTitle());
            if (content.getHas_sub_domain() == 1) {
                tablelayout02.setVisibility(View.VISIBLE);
                main_child_line.setVisibility(View.VISIBLE);
                tv_sub_title.setText(content.getChildSay());
            } else {
                tablelayout02.setVisibility(View.GONE);
                main_child_line.setVisibility(View.GONE);
            }
        }
    }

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

        /**
         * Shows the item title and marks exactly one of the three result icons through
         * setCheckView.
         */
        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean content) {
            Log.i("ass", "--->>> 2 = " + content.getTitle());
            tv_content.setText(content.getTitle());//项目名称
            int result = content.getResult();//评价结果
            setCheckView(result);
        }

        /**
         * 用于设置考核结果
         *
         * @param result
         */
        private void setCheckView(int result) {
            // All three icons are hidden first so a recycled row never keeps an icon from its
            // previous item.
            iv_commom.setVisibility(View.GONE);
            iv_good.setVisibility(View.GONE);
            iv_perfect.setVisibility(View.GONE);
            // Out-of-range results are set to 3, so a result of 0 or 7 shows iv_perfect, the same
            // as a result of 3.
            if (result < 1 || result > 3) {
                result = 3;
            }
            switch (result) {
                case 1:
                    iv_commom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_good.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_perfect.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    class AssessmentParentTitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        CustomerTextView tv_title;

        public AssessmentParentTitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean content) {
            tv_title.setText(content.getTitle());
        }
    }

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

        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean content) {
            Log.i("ass", "--->>> 3 = " + content.getTitle());
            // This row's text comes from getLastSay, not from getTitle as in the other holders.
            tv_content.setText(content.getLastSay());
            int result = content.getResult();//评价结果
            // Results 1 to 5 each map to their own drawable. Any other value falls back to the
            // same drawable as 5, so results of 0 and 5 look alike.
            if (result == 3) {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_3);
            } else if (result == 2) {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_2);
            } else if (result == 1) {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_1);
            } else if (result == 4) {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_h_4);
            } else if (result == 5) {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_h_5);
            } else {
                iv_teacher.setBackgroundResource(R.drawable.icon_x_red_h_5);
            }
            // The guardian views are hidden at the start of each bind, so a recycled row shows
            // them only when this row's data calls for it.
            iv_parent.setVisibility(View.GONE);
            tv_parent.setVisibility(View.GONE);
            // With guardian submission allowed, a result2 of 1 to 5 shows iv_parent with its
            // drawable. Any other result2, such as 0, shows tv_parent instead, so exactly one of
            // the two is visible.
            if (m_Allow_guardian_submission == 1) {
                int result2 = content.getResult2();//评价结果
                if (result2 == 3) {
                    iv_parent.setVisibility(View.VISIBLE);
                    iv_parent.setBackgroundResource(R.drawable.icon_x_blue_3);
                } else if (result2 == 2) {
                    iv_parent.setVisibility(View.VISIBLE);
                    iv_parent.setBackgroundResource(R.drawable.icon_x_blue_2);
                } else if (result2 == 1) {
                    iv_parent.setVisibility(View.VISIBLE);
                    iv_parent.setBackgroundResource(R.drawable.icon_x_blue_1);
                } else if (result2 == 4) {
                    iv_parent.setVisibility(View.VISIBLE);
                    iv_parent.setBackgroundResource(R.drawable.icon_x_blue_h4);
                } else if (result2 == 5) {
                    iv_parent.setVisibility(View.VISIBLE);
                    iv_parent.setBackgroundResource(R.drawable.icon_x_blue_h5);
                } else {
                    tv_parent.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    class AssessmentEditHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.edt_speak)
        EditText edt_speak;
        @BindView(R.id.iv_speech)
        ImageView iv_speech;
        @BindView(R.id.tv_language)
        CustomerTextView tv_language;//老师寄语

        public AssessmentEditHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Hides the input and the speech icon and shows the row's title in tv_language, so this
         * row is read-only in this adapter.
         */
        public void bindData(AssessmentDetail.DomainsBean.StudentStructuresBean content) {
            edt_speak.setVisibility(View.GONE);
            iv_speech.setVisibility(View.GONE);
            tv_language.setVisibility(View.VISIBLE);
            tv_language.setText(content.getTitle());
        }
    }
}
