/*
 * Shows an assessment list in a RecyclerView, one row per StructuresBean, using two row layouts:
 * title rows and rating rows. getItemViewType reads each bean's flags, and onCreateViewHolder
 * picks a layout from that code. onBindViewHolder then dispatches on the holder's class to its
 * bindData. Rating rows offer up to five choices; a tap marks one choice and reports it to the
 * hosting Context, which must implement both listener interfaces declared at the end. The adapter
 * holds the caller's list itself, so later changes to that list appear once the adapter is
 * notified.
 */
package com.draralia.teacher.china.module.assessment.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

/**
 * RecyclerView 的 适配器
 */
public class AssessmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the constructor's argument. getItemCount and every bind index into it, so it
     * must not be null and positions must stay within its size.
     */
    private List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList = new ArrayList<>();

    private int languageShowType = 0;


    /**
     * Keeps the caller's list itself, not a copy, and stores the type value in languageShowType.
     */
    public AssessmentAdapter(List<AssessmentDataBean.DomainsBean.StructuresBean> assessmentContentList, int type) {
        this.assessmentContentList = assessmentContentList;
        languageShowType = type;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Only code 0 gets the title layout. Codes 1 and 2 from getItemViewType both fall through
        // to the rating layout, so sub-title rows and content rows share AssessmentContentHolder.
        if (viewType == 0) {
            //大标题
            View view = View.inflate(viewGroup.getContext(), R.layout.item_assessment_content_title, null);
            holder = new AssessmentTitleHolder(view);
        } else {
            //小标题 和 内容
            View view = View.inflate(viewGroup.getContext(), R.layout.item_assessment_content_choice, null);
            holder = new AssessmentContentHolder(view);
        }
        // Never null here, because both branches assign a holder.
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewholder, int index) {
        // Dispatches on the holder class rather than the view type. Because onCreateViewHolder
        // maps type 0 to title holders and every other type to content holders, the two tests
        // always agree.
        if (viewholder instanceof AssessmentTitleHolder) {
            ((AssessmentTitleHolder) viewholder).bindData(assessmentContentList.get(index));
        } else {
            ((AssessmentContentHolder) viewholder).bindData(assessmentContentList.get(index));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // isType is checked first, so a bean with isType true is a title row whatever
        // isTeacherWord says. For example, isType false with isTeacherWord false gives 1, and
        // isType false with isTeacherWord true gives 2.
        if (assessmentContentList.get(position).isType()) {
            //大标题
            return 0;
        } else if (!assessmentContentList.get(position).isType() && !assessmentContentList.get(position).isTeacherWord()) {
            //小标题
            return 1;
        } else {
            //内容
            return 2;
        }
    }

    @Override
    public int getItemCount() {
        return assessmentContentList.size();
    }

    /**
     * Holder for title rows: bindData sets the heading and shows or hides the sub-evaluation
     * block.
     */
    class AssessmentTitleHolder extends RecyclerView.ViewHolder {

        //顶部栏区域
        @BindView(R.id.tv_title)
        CustomerTextView tv_title;
        //点赞区域
        @BindView(R.id.linear_point)
        LinearLayout linear_point;
        //子评
        @BindView(R.id.tablelayout02)
        TableLayout tablelayout02;
        @BindView(R.id.tv_sub_title)
        CustomerTextView tv_sub_title;
        // 下划线
        @BindView(R.id.main_child_line)
        ImageView main_child_line;

        /**
         * Field lookup happens once per holder; a recycled holder keeps its views, and only
         * bindData runs again.
         */
        public AssessmentTitleHolder(@NonNull View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);

        }

        /**
         * Each call sets both visibilities, so a recycled holder never keeps a previous row's
         * sub-evaluation block. Only has_sub_domain equal to 1 shows it; any other value, such as
         * 0 or 2, hides it.
         */
        public void bindData(AssessmentDataBean.DomainsBean.StructuresBean bean) {
            //设置评论标题
            tv_title.setText(bean.getTitle());
            //子评是否显示
            if (bean.getHas_sub_domain() == 1) {
                //子评论
                tablelayout02.setVisibility(View.VISIBLE);
                main_child_line.setVisibility(View.VISIBLE);
                // The sub-title text is written only in the shown case; in the hidden case it
                // keeps whatever an earlier bind set.
                tv_sub_title.setText(bean.getChildSay());
            } else {
                //无子评论
                tablelayout02.setVisibility(View.GONE);
                main_child_line.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holder for rating rows: five tappable LinearLayouts, each paired with a mark ImageView, plus
     * a content TextView.
     */
    class AssessmentContentHolder extends RecyclerView.ViewHolder {

        //考评内容区域
        @BindView(R.id.tv_content)
        TextView tv_content;
        //完美达成
        @BindView(R.id.iv_perfect)
        ImageView iv_perfect;
        //良好
        @BindView(R.id.iv_good)
        ImageView iv_good;
        //一般
        @BindView(R.id.iv_commom)
        ImageView iv_commom;
        //需要努力
        @BindView(R.id.iv_four)
        ImageView iv_four;
        /**
         * This fifth mark pairs with linear_five and with result 5 in setCheckView.
         */
        @BindView(R.id.iv_five)
        ImageView iv_five;

        //完美达成外层
        @BindView(R.id.linear_perfect)
        LinearLayout linear_perfect;
        //良好外层
        @BindView(R.id.linear_good)
        LinearLayout linear_good;
        //一般外层
        @BindView(R.id.linear_commom)
        LinearLayout linear_commom;
        //需要努力外层
        @BindView(R.id.linear_four)
        LinearLayout linear_four;
        @BindView(R.id.linear_five)
        LinearLayout linear_five;


        //activity对象
        private Context context;

        public AssessmentContentHolder(@NonNull View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
            // Kept for the click handlers and setCheckView, which cast it to the two listener
            // interfaces. It is the context of the parent passed to onCreateViewHolder, so the
            // host must implement both interfaces or a tap throws ClassCastException.
            this.context = itemView.getContext();

            //完美
            linear_perfect.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // All five handlers follow the same order: first tell the host a choice was
                    // tapped, then mark and save it through setCheckView with isEdit true. The
                    // codes are perfect 3, good 2, commom 1, four 4 and five 5.
                    AssessmentUpdateEditPointClickListener listener = (AssessmentUpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    //设置点击事件
                    listener.UpdatePointClick(true);
                    setCheckView(3, true);
                }
            });
            //一般
            linear_commom.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AssessmentUpdateEditPointClickListener listener = (AssessmentUpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    //设置点击事件
                    listener.UpdatePointClick(true);
                    setCheckView(1, true);
                }
            });
            //良好
            linear_good.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AssessmentUpdateEditPointClickListener listener = (AssessmentUpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    //设置点击事件
                    listener.UpdatePointClick(true);
                    setCheckView(2, true);
                }
            });
            // 一直努力
            linear_four.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AssessmentUpdateEditPointClickListener listener = (AssessmentUpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    //设置点击事件
                    listener.UpdatePointClick(true);
                    setCheckView(4, true);
                }
            });
            // 多次鼓励
            linear_five.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AssessmentUpdateEditPointClickListener listener = (AssessmentUpdateEditPointClickListener) context;
                    LogUtils.d("zkf click");
                    //设置点击事件
                    listener.UpdatePointClick(true);
                    setCheckView(5, true);
                }
            });

        }

        /**
         * Row visibilities are set only for star counts 1 to 5. Any other count changes no row, so
         * a recycled holder keeps the rows from its previous bind.
         */
        public void bindData(AssessmentDataBean.DomainsBean.StructuresBean bean) {

            Log.i("ass", "--->>> 1 = "+bean.getTitle());

//            1为一个
//            2为两个  良好 +一般
//            3为三个  完美+良好 +一般
//            4为四个  完美达成 +良好 +一般 + 需要努力
//            5为五个  完美达成 +良好 +一般 + 需要努力 + 多鼓励


            if (bean.getStarNum() == 1) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.GONE);
                linear_perfect.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                linear_five.setVisibility(View.GONE);

            }else if (bean.getStarNum() == 2) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.GONE);
                linear_four.setVisibility(View.GONE);
                linear_five.setVisibility(View.GONE);

            }else if (bean.getStarNum() == 3) {
                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.GONE);
                linear_five.setVisibility(View.GONE);
            }else if (bean.getStarNum() == 4){

                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.VISIBLE);
                linear_five.setVisibility(View.GONE);

            }else if (bean.getStarNum() == 5){

                linear_commom.setVisibility(View.VISIBLE);
                linear_good.setVisibility(View.VISIBLE);
                linear_perfect.setVisibility(View.VISIBLE);
                linear_four.setVisibility(View.VISIBLE);
                linear_five.setVisibility(View.VISIBLE);

            }



            tv_content.setText(bean.getLastSay());
            // isEdit is false here, so restoring the saved result during a bind marks the icon
            // without calling SavePointEdit; only taps report a choice.
            setCheckView(bean.getResult(), false);
        }


        /**
         * Clears all five marks and then shows exactly one, so at most one mark is visible per
         * row. For example, result 2 shows iv_good, while result 0 or 7 is treated as 5 and shows
         * iv_five. When isEdit is true, the adjusted value, not the raw one, is passed to the
         * host.
         */
        private void setCheckView(int result, boolean isEdit) {

            //取消图标选中
            iv_commom.setVisibility(View.GONE);
            iv_good.setVisibility(View.GONE);
            iv_perfect.setVisibility(View.GONE);
            iv_four.setVisibility(View.GONE);
            iv_five.setVisibility(View.GONE);

            //超出范围的结果按 5 处理
            if (result <1  || result > 5){
                result = 5;
            }

            //设置选中图标状态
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
                case 4:
                    iv_four.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    iv_five.setVisibility(View.VISIBLE);
                    break;
            }

            //向activity回调
            if (isEdit) {
                CheckEditPointListener listener = (CheckEditPointListener) context;
                if (listener != null) {
                    // getLayoutPosition gives the row's position in the current layout, which
                    // matches the index into assessmentContentList while the list and layout are
                    // in step. The host receives that index and a result from 1 to 5.
                    listener.SavePointEdit(getLayoutPosition(), result);
                }
            }

        }
    }

    /**
     * 定义一个 回调 监听
     */
    public interface AssessmentUpdateEditPointClickListener {

        //点击事件
        void UpdatePointClick(Boolean isSelect);
    }

    /**
     * 选择事件
     */
    public interface CheckEditPointListener {

        //保存选择结果
        void SavePointEdit(Integer index, Integer result);
    }
}
