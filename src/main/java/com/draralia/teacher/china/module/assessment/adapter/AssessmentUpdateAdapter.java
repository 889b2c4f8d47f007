/*
 * Shows one student's assessment as a RecyclerView list that mixes header rows and rating rows,
 * both drawn from the same list of StudentStructuresBean items. getItemViewType picks the row kind
 * from each bean's isType flag, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder hands the bean to that holder's bindData. In a rating row, the bean's starNum
 * decides how many of the five options appear, and its result decides which check mark is shown. A
 * tap on an option reports to the hosting Context through both listener interfaces at the bottom,
 * so that Context must implement both.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.AssessmentDataBean;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AssessmentUpdateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the caller's list itself, not a copy; after changing it the caller must notify the
     * adapter so positions and view types stay in step.
     */
    private List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentContentList = new ArrayList<>();

    private int languageShowType = 0;

    /**
     * A null list makes getItemCount throw on the first layout pass.
     */
    public AssessmentUpdateAdapter(List<AssessmentDataBean.DomainsBean.StudentStructuresBean> assessmentContentList, int languageShowType) {
        this.assessmentContentList = assessmentContentList;
        this.languageShowType = languageShowType;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 0 gets a header; types 1 and 2 both use the rating layout. View.inflate with a
        // null root means the layout's own root layout_ attributes are not applied.
        if (viewType == 0) {
            View viewTitle = View.inflate(parent.getContext(), R.layout.item_assessment_content_title, null);
            return new AssessmentTitleHolder(viewTitle);
        } else {
            View viewChoice = View.inflate(parent.getContext(), R.layout.item_assessment_content_choice, null);
            return new AssessmentContentHolder(viewChoice);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder class, not the view type number, decides which bindData runs, so a type 2 row
        // is bound as a rating row.
        if (holder instanceof AssessmentTitleHolder)
            ((AssessmentTitleHolder) holder).bindData(assessmentContentList.get(position));
        else
            ((AssessmentContentHolder) holder).bindData(assessmentContentList.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // Returns type 0 for header beans (isType true), 1 for other beans whose isTeacherWord is
        // false, and 2 otherwise; for example, isType false with isTeacherWord true gives 2.
        if (assessmentContentList.get(position).isType()) {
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

    /**
     * header
     */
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


        public AssessmentTitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fills a header row; the sub-domain table, the divider line and the sub-title text appear
         * only when getHas_sub_domain() returns exactly 1.
         */
        public void bindData(AssessmentDataBean.DomainsBean.StudentStructuresBean studentStructuresBean) {
            tv_title.setText(studentStructuresBean.getTitle());
            if (studentStructuresBean.getHas_sub_domain() == 1) {
                tablelayout02.setVisibility(View.VISIBLE);
                main_child_line.setVisibility(View.VISIBLE);
                tv_sub_title.setText(studentStructuresBean.getChildSay());
            } else {
                tablelayout02.setVisibility(View.GONE);
                main_child_line.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Item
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
        @BindView(R.id.iv_four)
        ImageView iv_four;
        @BindView(R.id.iv_five)
        ImageView iv_five;
        @BindView(R.id.linear_perfect)
        LinearLayout linear_perfect;
        @BindView(R.id.linear_good)
        LinearLayout linear_good;
        @BindView(R.id.linear_commom)
        LinearLayout linear_commom;
        @BindView(R.id.linear_four)
        LinearLayout linear_four;
        @BindView(R.id.linear_five)
        LinearLayout linear_five;

        /**
         * Context of the inflated row, cast to both listener interfaces on every tap; a Context
         * that implements neither or only one makes the cast throw ClassCastException.
         */
        private Context context;

        public AssessmentContentHolder(View itemView) {
            super(itemView);
            // The @BindView fields are filled here and must be set before the click listeners
            // below are attached to the option rows.
            ButterKnife.bind(this, itemView);
            context = itemView.getContext();

            // Each option row maps to a fixed value: commom 1, good 2, perfect 3, four 4, five 5.
            // A tap first tells the host that editing began, then setCheckView moves the check
            // mark and reports the value.
            linear_perfect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateEditPointClickListener listener = (UpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    listener.UpdatePointEdit(true);
                    setCheckView(3, true);
                }
            });


            linear_commom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateEditPointClickListener listener = (UpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    listener.UpdatePointEdit(true);
                    setCheckView(1, true);
                }
            });

            linear_good.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateEditPointClickListener listener = (UpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    listener.UpdatePointEdit(true);
                    setCheckView(2, true);
                }
            });


            linear_four.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateEditPointClickListener listener = (UpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    listener.UpdatePointEdit(true);
                    setCheckView(4, true);
                }
            });


            linear_five.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateEditPointClickListener listener = (UpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    listener.UpdatePointEdit(true);
                    setCheckView(5, true);
                }
            });
        }

        public void bindData(AssessmentDataBean.DomainsBean.StudentStructuresBean studentStructuresBean) {

            // starNum N reveals the first N options in the order commom, good, perfect, four,
            // five, and sets the rest GONE. Values outside 1..5 change no visibility.
            if (studentStructuresBean.getStarNum() >= 1 && studentStructuresBean.getStarNum() <= 5) {
                linear_commom.setVisibility(View.GONE);
                linear_good.setVisibility(View.GONE);
                linear_perfect.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                linear_five.setVisibility(View.GONE);
            }
            if (studentStructuresBean.getStarNum() == 1) {
                linear_commom.setVisibility(View.VISIBLE);
            } else if (studentStructuresBean.getStarNum() == 2) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
            } else if (studentStructuresBean.getStarNum() == 3) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
            } else if (studentStructuresBean.getStarNum() == 4) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.VISIBLE);
            } else if (studentStructuresBean.getStarNum() == 5) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.VISIBLE);
                linear_five.setVisibility(View.VISIBLE);
            }

            tv_content.setText(studentStructuresBean.getLastSay());

            // Passing false keeps binding from reporting to the host, so scrolling is not taken as
            // an edit. Taps do not write into the bean, so a recycled row shows getResult() again
            // unless the host updates its data.
            setCheckView(studentStructuresBean.getResult(), false);

        }


        /**
         * Hides all five check marks, then shows the one for value; any value outside 1..5 is
         * treated as 5, so a result of 0 or 7 shows the mark in the fifth option row.
         */
        private void setCheckView(int value, boolean isOnClick) {
            iv_commom.setVisibility(View.GONE);
            iv_good.setVisibility(View.GONE);
            iv_perfect.setVisibility(View.GONE);
            iv_four.setVisibility(View.GONE);
            iv_five.setVisibility(View.GONE);

            if (value < 1 || value > 5) {
                value = 5;
            }

            switch (value) {
                case 1:
                    iv_commom.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    iv_good.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    iv_perfect.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    iv_four.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    iv_five.setVisibility(View.VISIBLE);
                    break;
            }

            // Only taps report, sending the clamped value together with getLayoutPosition() so the
            // host can find the matching bean.
            if (isOnClick) {
                UpdateEditPointListener context = (UpdateEditPointListener) this.context;
                if (context != null) {
                    context.UpdatePointEdit(getLayoutPosition(), value);
                }
            }
        }
    }


    /**
     * Called with true when the user taps any option, before the new value is reported.
     */
    public interface UpdateEditPointClickListener {
        void UpdatePointEdit(Boolean isEdit);
    }


    /**
     * Receives the row position and the chosen option value, which is always in 1..5.
     */
    public interface UpdateEditPointListener {
        void UpdatePointEdit(Integer position, Integer retendion);
    }
}
