/*
 * Shows one student's published physical-test report. The report has a header with name and
 * avatar, three star-rated summaries, a body-shape picture strip, body-composition notes, height
 * and weight against averages, six sport results against averages, and a radar chart. onCreate
 * reads the student and test id from the launching Intent, then fires four independent GET
 * requests. Each request's parse callback fills one list field and posts a success or failure code
 * to the handler. The handler calls the matching init*View method, so each section renders
 * whenever its own response arrives, in any order. Taps on the strip open a photo viewer, and the
 * report button opens a report screen built from the body-composition list.
 */
package com.draralia.teacher.china.module.healthtest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.IdAndName;
import com.draralia.teacher.china.model.ReportGradeRsp;
import com.draralia.teacher.china.model.StudentBodyPhysioue;
import com.draralia.teacher.china.model.StudentBodyShape;
import com.draralia.teacher.china.model.StudentSportResult;
import com.draralia.teacher.china.module.healthtest.adapter.HtShapeListViewAdapter;
import com.draralia.teacher.china.module.healthtest.view.HorizontalListView;
import com.draralia.teacher.china.module.healthtest.view.RadarView;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 已发布体测报告页面
 */

public class HealthTestPublishedActivity extends Activity implements View.OnClickListener {

    private static final String TAG = "HealthTestPublishedActivity";
    /**
     * Gates logError; while true, every parse failure and strip click is written to Log.e under
     * TAG.
     */
    private static boolean DEBUG = true;

    @BindView(R.id.title_bar)
    TitleBar title_bar;//标题栏

    @BindView(R.id.rv_ht_pub)
    RadarView rvHtPub;//雷达图

    @BindView(R.id.hlv_ht_shape)
    HorizontalListView hlvHtShape;//资料列表

    //综合评价页面
    @BindView(R.id.tv_ht_stu_name)
    TextView tvHtStuName;//学生姓名

    @BindView(R.id.iv_ht_stu_head)
    CircleImageView ivHtStuHead;//头像

    //身材评级
    @BindView(R.id.tbtn_ht_stu_shape)
    TextView tbtnHtStuShape;

    @BindView(R.id.tv_ht_stu_shape_content)
    TextView tvHtStuShapeContent;

    @BindView(R.id.tv_ht_stu_shape_star1)
    TextView tvHtStuShapeStar1;

    @BindView(R.id.tv_ht_stu_shape_star2)
    TextView tvHtStuShapeStar2;

    @BindView(R.id.tv_ht_stu_shape_star3)
    TextView tvHtStuShapeStar3;

    @BindView(R.id.tv_ht_stu_shape_star4)
    TextView tvHtStuShapeStar4;

    @BindView(R.id.tv_ht_stu_shape_star5)
    TextView tvHtStuShapeStar5;

    //身体成分评级
    @BindView(R.id.tbtn_ht_stu_element)
    TextView tbtnHtStuElement;

    @BindView(R.id.tv_ht_stu_element_content)
    TextView tvHtStuElementContent;

    @BindView(R.id.tv_ht_stu_element_star1)
    TextView tvHtStuElementStar1;

    @BindView(R.id.tv_ht_stu_element_star2)
    TextView tvHtStuElementStar2;

    @BindView(R.id.tv_ht_stu_element_star3)
    TextView tvHtStuElementStar3;

    @BindView(R.id.tv_ht_stu_element_star4)
    TextView tvHtStuElementStar4;

    @BindView(R.id.tv_ht_stu_element_star5)
    TextView tvHtStuElementStar5;

    //运动能力评价
    @BindView(R.id.tbtn_ht_stu_kinetism)
    TextView tbtnHtStuKinetism;

    @BindView(R.id.tv_ht_stu_kinetism_content)
    TextView tvHtStuKinetismContent;

    @BindView(R.id.tv_ht_stu_kinetism_star1)
    TextView tvHtStuKinetismStar1;

    @BindView(R.id.tv_ht_stu_kinetism_star2)
    TextView tvHtStuKinetismStar2;

    @BindView(R.id.tv_ht_stu_kinetism_star3)
    TextView tvHtStuKinetismStar3;

    @BindView(R.id.tv_ht_stu_kinetism_star4)
    TextView tvHtStuKinetismStar4;

    @BindView(R.id.tv_ht_stu_kinetism_star5)
    TextView tvHtStuKinetismStar5;

    //报告
    @BindView(R.id.btn_ht_get_report)
    Button btnHtGetReport;

    //身高体重
    @BindView(R.id.tv_ht_body_height)
    TextView tvHtBodyHeight;//身高

    @BindView(R.id.tv_ht_body_weight)
    TextView tvHtBodyWeight;//体重

    @BindView(R.id.tv_ht_body_height_tag)
    TextView tvHtBodyHeightTag;//身高单位

    @BindView(R.id.tv_ht_body_weight_tag)
    TextView tvHtBodyWeightTag;//体重单位

    //身体成分评级页面
    @BindView(R.id.tv_ht_boneage)
    TextView tvHtBoneage;//骨龄

    @BindView(R.id.tv_ht_bonedensity)
    TextView tvHtBonedensity;//骨密度

    @BindView(R.id.tv_ht_microelement)
    TextView tvHtMicroelement;//微量元素

    //服务器返回数据
    private List<StudentBodyShape> studentBodyShapeList;
    /**
     * Body-composition rows from Gson; the renderers and startReportAction read rows 0, 1 and 2 by
     * index, in the order bone age, bone density, trace elements.
     */
    private List<StudentBodyPhysioue> studentBodyPhysioueList;
    /**
     * Built by hand in the sport-result parser; every renderer that uses it reads rows 0 to 7 by
     * fixed index.
     */
    private List<StudentSportResult> studentSportResultList;
    /**
     * Filled by Gson from the comprehensive-description response; initRemarkView reads entries 0,
     * 1 and 2 as shape, body composition and sport ability.
     */
    private List<ComprehensiveDescription> comprehensiveDesList;

    //本次成绩
    @BindView(R.id.tv_ht_this_ldty)
    TextView tvHtThisLdty;//下肢力量

    @BindView(R.id.tv_ht_this_wqzy)
    TextView tvHtThisWqzy;//上肢力量

    @BindView(R.id.tv_ht_this_10zfp)
    TextView tvHtThis10zfp;//10米折返跑

    @BindView(R.id.tv_ht_this_zwtqq)
    TextView tvHtThisZwtqq;//坐位体前屈

    @BindView(R.id.tv_ht_this_sjlxt)
    TextView tvHtThisSjlxt;//协调力

    @BindView(R.id.tv_ht_this_phm)
    TextView tvHtThisPhm;//平衡力

    //平均成绩
    @BindView(R.id.tv_ht_average_ldty)
    TextView tvHtAverageLdty;//下肢力量

    @BindView(R.id.tv_ht_average_wqzy)
    TextView tvHtAverageWqzy;//上肢力量

    @BindView(R.id.tv_ht_average_10zfp)
    TextView tvHtAverage10zfp;//10米折返跑

    @BindView(R.id.tv_ht_average_zwtqq)
    TextView tvHtAverageZwtqq;//坐位体前屈

    @BindView(R.id.tv_ht_average_sjlxt)
    TextView tvHtAverageSjlxt;//协调力

    @BindView(R.id.tv_ht_average_phm)
    TextView tvHtAveragePhm;//平衡力

    /**
     * Section codes passed to initStarView to choose which row of five star views to paint: 0
     * shape, 1 body composition, 2 sport ability.
     */
    private int SHAPE = 0;
    private int ELEMENT = 1;
    private int KINETISM = 2;

    private String mStudentName;
    private String mStudentAvatar;

    /**
     * onCreate overwrites this with the physical_id extra, or 0 if that extra is absent, before
     * any request is built. It is the first number in every request URL and is also put into the
     * suggestion intent.
     */
    private int mPhysicaltestId = 123;//测试id

    /**
     * Student from the studentbean extra. Its id is the second number of each request URL, and its
     * name and avatar fill the header.
     */
    private ReportGradeRsp.StudentListBean.StudentsBean mCurrentStudent;
    private HtShapeListViewAdapter mShapeAdapter;
    /**
     * Built from studentBodyShapeList with one entry per shape row, in the same order, so a click
     * position on the strip indexes the same item in both lists.
     */
    private List<IdAndName> mShapeList;
    /**
     * Message codes posted by the four request callbacks, one success/failure pair per request:
     * odd values are success, even values are failure.
     */
    private static final int GET_COMPREHENSIVE_SUC = 1;
    private static final int GET_COMPREHENSIVE_FAILED = 2;
    private static final int GET_BODY_SHAPE_SUC = 3;
    private static final int GET_BODY_SHAPE_FAILED = 4;
    private static final int GET_BODY_PHYSIQUE_SUC = 5;
    private static final int GET_BODY_PHYSIQUE_FAILED = 6;
    private static final int GET_SPORT_RESULT_SUC = 7;
    private static final int GET_SPORT_RESULT_FAILED = 8;

    /**
     * The no-argument Handler constructor binds to the looper of the thread running this field
     * initializer, the main thread for an Activity, so view updates run there whichever thread
     * posts the message. Every failure code shows the same short toast and leaves that section as
     * laid out. The sport success code drives three renderers because height, weight, sport values
     * and radar scores all come from one list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GET_COMPREHENSIVE_SUC:
                    initRemarkView();//综合评价
                    break;
                case GET_COMPREHENSIVE_FAILED:
                    Toast.makeText(HealthTestPublishedActivity.this, getString(R.string.ht_msg_error), Toast.LENGTH_SHORT).show();
                    break;
                case GET_BODY_SHAPE_SUC:
                    initShapeView();//身体形态资料区
                    break;
                case GET_BODY_SHAPE_FAILED:
                    Toast.makeText(HealthTestPublishedActivity.this, getString(R.string.ht_msg_error), Toast.LENGTH_SHORT).show();
                    break;
                case GET_BODY_PHYSIQUE_SUC:
                    initBodyElementView();//身体综合评价区
                    break;
                case GET_BODY_PHYSIQUE_FAILED:
                    Toast.makeText(HealthTestPublishedActivity.this, getString(R.string.ht_msg_error), Toast.LENGTH_SHORT).show();
                    break;
                case GET_SPORT_RESULT_SUC:
                    initBodyElementSportView();//身高体重
                    initKinetismResultView();//运动成绩
                    initKinetismAbilityView();//雷达图
                    break;
                case GET_SPORT_RESULT_FAILED:
                    Toast.makeText(HealthTestPublishedActivity.this, getString(R.string.ht_msg_error), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_test_published);
        // Binding must happen before initData, which sets the title and header views through these
        // fields.
        ButterKnife.bind(this);
        // Both extras are read before initData because every request URL is built from the student
        // id and the test id.
        mCurrentStudent = getIntent().getParcelableExtra("studentbean");
        mPhysicaltestId = getIntent().getIntExtra("physical_id", 0);
        initData();
        initListener();
    }

    private void initData() {
        // The four requests run independently and nothing here waits for them, so the header and
        // title below are set before any section data arrives.
        getComprehensiveDataFromServer();
        getBodyShapeDataFromServer();
        getBodyPhysiqueDataFromServer();
        getSportResultDataFromServer();
        // Name and avatar come from the Intent rather than the network, which is why the header
        // can be filled at once.
        if (null != mCurrentStudent) {
            mStudentName = mCurrentStudent.getStudent_name();
            mStudentAvatar = mCurrentStudent.getStudent_avatar();
        }
        // The title bar keeps its layout title unless a non-empty projectName extra is passed.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("projectName"))) {
            title_bar.setTitle(getIntent().getStringExtra("projectName"));
        }
        initView();
    }

    private void initView() {
        tvHtStuName.setText(mStudentName);
        BitmapUtils.loadBitmapCenterCrop(this, mStudentAvatar, ivHtStuHead);
    }

    //运动能力评价雷达图
    private void initKinetismAbilityView() {
        // Builds six axis labels from sport rows 3, 5, 4, 2, 6 and 7, appending each row's score
        // to its label, e.g. a row-3 score of 4 gives "上肢力量4". The list must hold at least eight
        // rows.
        List<String> titles = new ArrayList<>();
        titles.add("上肢力量" + studentSportResultList.get(3).getScore());
        titles.add("柔韧性" + studentSportResultList.get(5).getScore());
        titles.add("灵敏度" + studentSportResultList.get(4).getScore());
        titles.add("下肢力量" + studentSportResultList.get(2).getScore());
        titles.add("平衡力" + studentSportResultList.get(6).getScore());
        titles.add("协调力" + studentSportResultList.get(7).getScore());
        rvHtPub.setTitles(titles);
        // Reuses the chart's own data list and overwrites slots 0 to 5. That list must already
        // hold six entries, and the slot order here must match the label order above.
        List<Double> datas = rvHtPub.getData();
        // A score of 6 is what the sport parser stores when a value is empty, so that axis is
        // drawn at 0 instead of 120. Other scores are scaled by 20, e.g. score 4 plots as 80.0 and
        // score 5 as 100.0.
        if (studentSportResultList.get(3).getScore() != 6) {
            datas.set(0, studentSportResultList.get(3).getScore() * 20.0);
        } else {
            datas.set(0, 0.0);
        }
        if (studentSportResultList.get(5).getScore() != 6) {
            datas.set(1, studentSportResultList.get(5).getScore() * 20.0);
        } else {
            datas.set(1, 0.0);
        }
        if (studentSportResultList.get(4).getScore() != 6) {
            datas.set(2, studentSportResultList.get(4).getScore() * 20.0);
        } else {
            datas.set(2, 0.0);
        }
        if (studentSportResultList.get(2).getScore() != 6) {
            datas.set(3, studentSportResultList.get(2).getScore() * 20.0);
        } else {
            datas.set(3, 0.0);
        }
        if (studentSportResultList.get(6).getScore() != 6) {
            datas.set(4, studentSportResultList.get(6).getScore() * 20.0);
        } else {
            datas.set(4, 0.0);
        }
        if (studentSportResultList.get(7).getScore() != 6) {
            datas.set(5, studentSportResultList.get(7).getScore() * 20.0);
        } else {
            datas.set(5, 0.0);
        }
        rvHtPub.setData(datas);
    }

    //综合评价信息
    private void initRemarkView() {
        // Expects at least three descriptions in the order shape, body composition, sport ability.
        // Each one's content strings are joined with a newline after every line, the last one
        // included.
        StringBuffer sbBodyShape = new StringBuffer();
        for (String content : comprehensiveDesList.get(0).getContent()) {
            sbBodyShape.append(content);
            sbBodyShape.append("\n");
        }
        StringBuffer sbBodyElement = new StringBuffer();
        for (String content : comprehensiveDesList.get(1).getContent()) {
            sbBodyElement.append(content);
            sbBodyElement.append("\n");
        }
        StringBuffer sbKinetism = new StringBuffer();
        for (String content : comprehensiveDesList.get(2).getContent()) {
            sbKinetism.append(content);
            sbKinetism.append("\n");
        }
        tvHtStuShapeContent.setText(sbBodyShape.toString());
        tvHtStuElementContent.setText(sbBodyElement.toString());
        tvHtStuKinetismContent.setText(sbKinetism.toString());
        // getStart is that section's star count, which initStarView turns into orange and gray
        // backgrounds.
        initStarView(SHAPE, comprehensiveDesList.get(0).getStart());
        initStarView(ELEMENT, comprehensiveDesList.get(1).getStart());
        initStarView(KINETISM, comprehensiveDesList.get(2).getStart());
    }

    //加载文件资料区
    private void initShapeView() {
        // The adapter is created once, with the list that existed on the first success. Later
        // successes call updateScreenView instead of building a new adapter, and the adapter is
        // set on the strip again either way.
        if (null == mShapeAdapter) {
            mShapeAdapter = new HtShapeListViewAdapter(this, studentBodyShapeList);
        } else {
            mShapeAdapter.updateScreenView();
        }
        hlvHtShape.setAdapter(mShapeAdapter);//list adapter
    }

    //初始化身体综合水平
    private void initBodyElementView() {
        //动态显示文本颜色
        tvHtBoneage.setText(studentBodyPhysioueList.get(0).getAssess_content());
        tvHtBonedensity.setText(studentBodyPhysioueList.get(1).getAssess_content());
        tvHtMicroelement.setText(studentBodyPhysioueList.get(2).getAssess_content());
        // Each row's is_red flag picks color_ef4040 when true and color_6fd096 when false for that
        // row's text. The texts above need rows 0 to 2 to exist.
        if (studentBodyPhysioueList.get(0).isIs_red()) {
            tvHtBoneage.setTextColor(getResources().getColor(R.color.color_ef4040));
        } else {
            tvHtBoneage.setTextColor(getResources().getColor(R.color.color_6fd096));
        }
        if (studentBodyPhysioueList.get(1).isIs_red()) {
            tvHtBonedensity.setTextColor(getResources().getColor(R.color.color_ef4040));
        } else {
            tvHtBonedensity.setTextColor(getResources().getColor(R.color.color_6fd096));
        }
        if (studentBodyPhysioueList.get(2).isIs_red()) {
            tvHtMicroelement.setTextColor(getResources().getColor(R.color.color_ef4040));
        } else {
            tvHtMicroelement.setTextColor(getResources().getColor(R.color.color_6fd096));
        }
    }

    //初始化身体成长（身高及体重）
    private void initBodyElementSportView() {
        //动态显示文本颜色
        String stuHeight = studentSportResultList.get(0).getValue();//身高
        // Rows 0 and 1 of the sport list are height and weight. avg_value is -1.0 when the server
        // row had no usable average.
        double avgHeight = studentSportResultList.get(0).getAvg_value();//身高平均

        String stuWeight = studentSportResultList.get(1).getValue();//体重
        double avgWeight = studentSportResultList.get(1).getAvg_value();//体重平均

        // An empty value, which the sport parser stores for a missing measurement, blanks the
        // number and leaves its colour as it was. Otherwise the text is re-rendered through Float,
        // so "150" shows as "150.0". A value strictly below the average turns number and unit red,
        // e.g. 150 against 152.3; equal or above turns them green.
        if (!stuHeight.equals("")) {
            tvHtBodyHeight.setText("" + Float.valueOf(stuHeight));
            if (Double.valueOf(stuHeight) < avgHeight) {
                tvHtBodyHeight.setTextColor(getResources().getColor(R.color.color_ef4040));
                tvHtBodyHeightTag.setTextColor(getResources().getColor(R.color.color_ef4040));
            } else {
                tvHtBodyHeight.setTextColor(getResources().getColor(R.color.color_6fd096));
                tvHtBodyHeightTag.setTextColor(getResources().getColor(R.color.color_6fd096));
            }
        } else {
            tvHtBodyHeight.setText("");
        }
        // Weight follows the same rule: empty value blank, below average red, otherwise green for
        // both number and unit.
        if (!stuWeight.equals("")) {
            tvHtBodyWeight.setText("" + Float.valueOf(stuWeight));
            if (Double.valueOf(stuWeight) < avgWeight) {
                tvHtBodyWeight.setTextColor(getResources().getColor(R.color.color_ef4040));
                tvHtBodyWeightTag.setTextColor(getResources().getColor(R.color.color_ef4040));
            } else {
                tvHtBodyWeight.setTextColor(getResources().getColor(R.color.color_6fd096));
                tvHtBodyWeightTag.setTextColor(getResources().getColor(R.color.color_6fd096));
            }
        } else {
            tvHtBodyWeight.setText("");
        }
    }

    private void initKinetismResultView() {
        //动态显示文本颜色
        double avgLdty = studentSportResultList.get(2).getAvg_value();//下肢力量
        double avgWqzy = studentSportResultList.get(3).getAvg_value();//上肢力量
        double avg10zfp = studentSportResultList.get(4).getAvg_value();//10米折返跑
        double avgZwtqq = studentSportResultList.get(5).getAvg_value();//坐位体前屈
        double avgPhm = studentSportResultList.get(6).getAvg_value();//平衡力
        double avgSjlxt = studentSportResultList.get(7).getAvg_value();//协调力

        // Rows 2, 3 and 5 are shown in m or cm, and a value at or above the average gets
        // attendance_text_color while below gets red. Rows 4, 6 and 7 are shown in s and use the
        // reverse test, so a value at or under the average gets attendance_text_color. An empty
        // value blanks the cell.
        if (!studentSportResultList.get(2).getValue().equals("")) {
            double stuLdty = Double.valueOf(studentSportResultList.get(2).getValue());//下肢力量
            if (stuLdty >= avgLdty) {
                tvHtThisLdty.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThisLdty.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            // The current value is printed through Double's toString, so "1" shows as "1.0m",
            // while the average beside it goes through format1 with two decimals.
            tvHtThisLdty.setText(stuLdty + "m");
        } else {
            tvHtThisLdty.setText("");
        }
        // -1 is the value the sport parser stores when avg_value is missing or not numeric, and
        // here it blanks the average cell.
        if (avgLdty != -1) {
            tvHtAverageLdty.setText(format1(avgLdty) + "m");
        } else {
            tvHtAverageLdty.setText("");
        }

        if (!studentSportResultList.get(3).getValue().equals("")) {
            double stuWqzy = Double.valueOf(studentSportResultList.get(3).getValue());//上肢力量
            if (stuWqzy >= avgWqzy) {
                tvHtThisWqzy.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThisWqzy.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            tvHtThisWqzy.setText(stuWqzy + "m");
        } else {
            tvHtThisWqzy.setText("");
        }
        if (avgWqzy != -1) {
            tvHtAverageWqzy.setText(format1(avgWqzy) + "m");
        } else {
            tvHtAverageWqzy.setText("");
        }

        if (!studentSportResultList.get(4).getValue().equals("")) {
            double stu10zfp = Double.valueOf(studentSportResultList.get(4).getValue());//10米折返跑
            // Timed item: a result at or below the average keeps the normal colour, e.g. 9.8 s
            // against a 10.2 s average is not red.
            if (stu10zfp <= avg10zfp) {
                tvHtThis10zfp.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThis10zfp.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            tvHtThis10zfp.setText(stu10zfp + "s");
        } else {
            tvHtThis10zfp.setText("");
        }
        if (avg10zfp != -1) {
            tvHtAverage10zfp.setText(format1(avg10zfp) + "s");
        } else {
            tvHtAverage10zfp.setText("");
        }

        if (!studentSportResultList.get(5).getValue().equals("")) {
            double stuZwtqq = Double.valueOf(studentSportResultList.get(5).getValue());//坐位体前屈
            // Distance item in cm: at or above the average is the normal colour, as for rows 2 and
            // 3.
            if (stuZwtqq >= avgZwtqq) {
                tvHtThisZwtqq.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThisZwtqq.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            tvHtThisZwtqq.setText(stuZwtqq + "cm");
        } else {
            tvHtThisZwtqq.setText("");
        }
        if (avgZwtqq != -1) {
            tvHtAverageZwtqq.setText(format1(avgZwtqq) + "cm");
        } else {
            tvHtAverageZwtqq.setText("");
        }

        if (!studentSportResultList.get(6).getValue().equals("")) {
            double stuPhm = Double.valueOf(studentSportResultList.get(6).getValue());//平衡力
            // Timed like row 4, so the test is <= against the average and the unit is s.
            if (stuPhm <= avgPhm) {
                tvHtThisPhm.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThisPhm.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            tvHtThisPhm.setText(stuPhm + "s");
        } else {
            tvHtThisPhm.setText("");
        }
        if (avgPhm != -1) {
            tvHtAveragePhm.setText(format1(avgPhm) + "s");
        } else {
            tvHtAveragePhm.setText("");
        }

        if (!studentSportResultList.get(7).getValue().equals("")) {
            double stuSjlxt = Double.valueOf(studentSportResultList.get(7).getValue());//协调力
            // Also timed, so at or below the average is the normal colour and above it is red.
            if (stuSjlxt <= avgSjlxt) {
                tvHtThisSjlxt.setTextColor(getResources().getColor(R.color.attendance_text_color));
            } else {
                tvHtThisSjlxt.setTextColor(getResources().getColor(R.color.color_ef4040));
            }
            tvHtThisSjlxt.setText(stuSjlxt + "s");
        } else {
            tvHtThisSjlxt.setText("");
        }
        if (avgSjlxt != -1) {
            tvHtAverageSjlxt.setText(format1(avgSjlxt) + "s");
        } else {
            tvHtAverageSjlxt.setText("");
        }
    }

    /**
     * new BigDecimal(double) takes the exact binary value of the double. setScale(2, HALF_UP) then
     * rounds it to two places, and toString keeps trailing zeros, so 2.0 gives "2.00" and 3.456
     * gives "3.46".
     */
    private String format1(double value) {
        BigDecimal bd = new BigDecimal(value);
        bd = bd.setScale(2, RoundingMode.HALF_UP);
        return bd.toString();
    }

    private void initListener() {
        // Each strip click opens the photo viewer at the clicked position. It reads mShapeList,
        // which is filled only when a body-shape parse runs.
        hlvHtShape.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View v, int position, long id) {
                logError("click shape " + position);
                startPhotoWatcherAction(position);
            }
        });
        tbtnHtStuShape.setOnClickListener(this);
        tbtnHtStuElement.setOnClickListener(this);
        tbtnHtStuKinetism.setOnClickListener(this);
        btnHtGetReport.setOnClickListener(this);
    }

    private void startPhotoWatcherAction(int position) {
        Intent intent = new Intent();
        // Passes a new ArrayList holding every shape item, plus the clicked index, under the keys
        // mShapeList and mClickShapePic.
        intent.putParcelableArrayListExtra("mShapeList", new ArrayList<>(mShapeList));
        intent.putExtra("mClickShapePic", position);
        intent.setClass(HealthTestPublishedActivity.this, HealthTestPhotoActivity.class);
        startActivity(intent);
    }

    // builds the suggestion intent but does not start any activity
    private void startSuggestAction(int category) {
        Intent suggestIntent = new Intent();
        suggestIntent.putExtra("mCategoryId", category);
        suggestIntent.putExtra("mPhysicaltestId", mPhysicaltestId);
        suggestIntent.putExtra("mStudentId", mCurrentStudent.getStudent_id());
    }

    private void startReportAction() {
        Intent reportIntent = new Intent();
        // This needs three physique entries, in order bone age, bone density, trace elements.
        // Before that response arrives the list is empty, so the report is not opened.
        if (studentBodyPhysioueList == null || studentBodyPhysioueList.size() < 3) {
            Toast.makeText(HealthTestPublishedActivity.this, getString(R.string.ht_msg_error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Three extras per row (image URL, type name and assessment text), with key prefixes for
        // bone age, bone density and trace elements taken from rows 0, 1 and 2.
        reportIntent.putExtra("mBoneagePic", studentBodyPhysioueList.get(0).getImage_url());
        reportIntent.putExtra("mBoneageName", studentBodyPhysioueList.get(0).getType_name());
        reportIntent.putExtra("mBoneageContent", studentBodyPhysioueList.get(0).getAssess_content());
        reportIntent.putExtra("mBonedensityPic", studentBodyPhysioueList.get(1).getImage_url());
        reportIntent.putExtra("mBonedensityName", studentBodyPhysioueList.get(1).getType_name());
        reportIntent.putExtra("mBonedensityContent", studentBodyPhysioueList.get(1).getAssess_content());
        reportIntent.putExtra("mMicroelementPic", studentBodyPhysioueList.get(2).getImage_url());
        reportIntent.putExtra("mMicroelementName", studentBodyPhysioueList.get(2).getType_name());
        reportIntent.putExtra("mMicroelementContent", studentBodyPhysioueList.get(2).getAssess_content());
        reportIntent.setClass(HealthTestPublishedActivity.this, HealthTestReportActivity.class);
        startActivity(reportIntent);
    }

    @Override
    public void onClick(View v) {
        // The three section buttons pass category 1, 2 and 3 (shape, body composition, sport
        // ability) to startSuggestAction, and img_left_icon finishes the screen.
        switch (v.getId()) {
            case R.id.img_left_icon:
                finish();
                break;
            case R.id.tbtn_ht_stu_shape:
                startSuggestAction(1);
                break;
            case R.id.tbtn_ht_stu_element:
                startSuggestAction(2);
                break;
            case R.id.tbtn_ht_stu_kinetism:
                startSuggestAction(3);
                break;
            case R.id.btn_ht_get_report:
                startReportAction();
                break;
        }
    }

    //获取综合评估
    private void getComprehensiveDataFromServer() {
        // Reset to empty before the request. On success Gson replaces it with the parsed array
        // before the success code is posted, so the handler reads the new list.
        comprehensiveDesList = new ArrayList<>();
        long studentId = mCurrentStudent.getStudent_id();
        ArrayMap<String, String> params = new ArrayMap<>();
        // %1$d and %2$d are positional, test id first and student id second, e.g. test 7 and
        // student 42 give /api/physicaltest/7/student-comprehensive-description/42/.
        String url = String.format("/api/physicaltest/%1$d/student-comprehensive-description/%2$d/", mPhysicaltestId, studentId);
        HttpManager.get(url, params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onFailed(int errorCode, String msg, String obj) {
                handler.sendEmptyMessage(GET_COMPREHENSIVE_FAILED);
            }

            @Override
            public String analyseResult(String s) {
                // All the work happens in analyseResult: it parses, stores the list and posts the
                // result code, then returns null, while onSuccess and onCompleted do nothing. Any
                // exception during parsing posts the failure code instead.
                try {
                    Gson gson = new Gson();
                    comprehensiveDesList = gson.fromJson(s, new TypeToken<List<ComprehensiveDescription>>() {
                    }.getType());
                    handler.sendEmptyMessage(GET_COMPREHENSIVE_SUC);
                } catch (Exception e) {
                    logError("Comprehensive" + e.getMessage());
                    handler.sendEmptyMessage(GET_COMPREHENSIVE_FAILED);
                }
                return null;
            }

            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    //获取身体形态
    private void getBodyShapeDataFromServer() {
        // Both lists are reset together because the items in mShapeList are derived row by row
        // from studentBodyShapeList.
        studentBodyShapeList = new ArrayList<>();
        mShapeList = new ArrayList<>();//封装
        long studentId = mCurrentStudent.getStudent_id();
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = String.format("/api/physicaltest/%1$d/student-body-shape/%2$d/", mPhysicaltestId, studentId);
        HttpManager.get(url, params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onFailed(int errorCode, String msg, String obj) {
                handler.sendEmptyMessage(GET_BODY_SHAPE_FAILED);
            }

            @Override
            public String analyseResult(String s) {
                try {
                    Gson gson = new Gson();
                    studentBodyShapeList = gson.fromJson(s, new TypeToken<List<StudentBodyShape>>() {
                    }.getType());
                    // Each shape row becomes one IdAndName at the same index, built from its image
                    // URL, assessment text, type name and description, in that argument order.
                    for (int i = 0; i < studentBodyShapeList.size(); i++) {
                        IdAndName mProjectBean = new IdAndName(
                                studentBodyShapeList.get(i).getImage_url(),
                                studentBodyShapeList.get(i).getAssess_content(),
                                studentBodyShapeList.get(i).getType_name(),
                                studentBodyShapeList.get(i).getDescription()
                        );
                        mShapeList.add(mProjectBean);
                    }
                    // Posted only after the loop, so the handler sees both lists complete. If a
                    // row throws mid-loop, the failure code is posted and the rows already added
                    // stay in mShapeList.
                    handler.sendEmptyMessage(GET_BODY_SHAPE_SUC);
                } catch (Exception e) {
                    logError("Body Shape" + e.getMessage());
                    handler.sendEmptyMessage(GET_BODY_SHAPE_FAILED);
                }
                return null;
            }

            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    //获取身体素质
    private void getBodyPhysiqueDataFromServer() {
        studentBodyPhysioueList = new ArrayList<>();
        long studentId = mCurrentStudent.getStudent_id();
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = String.format("/api/physicaltest/%1$d/student-body-physique/%2$d/", mPhysicaltestId, studentId);
        HttpManager.get(url, params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onFailed(int errorCode, String msg, String obj) {
                handler.sendEmptyMessage(GET_BODY_PHYSIQUE_FAILED);
            }

            @Override
            public String analyseResult(String s) {
                try {
                    Gson gson = new Gson();
                    // Gson maps the array straight into StudentBodyPhysioue objects. Rows 0 to 2
                    // are later read by index in initBodyElementView and startReportAction.
                    studentBodyPhysioueList = gson.fromJson(s, new TypeToken<List<StudentBodyPhysioue>>() {
                    }.getType());
                    handler.sendEmptyMessage(GET_BODY_PHYSIQUE_SUC);
                } catch (Exception e) {
                    logError("Physique Data" + e.getMessage());
                    handler.sendEmptyMessage(GET_BODY_PHYSIQUE_FAILED);
                }
                return null;
            }

            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    //获取运动能力
    private void getSportResultDataFromServer() {
        studentSportResultList = new ArrayList<>();
        long studentId = mCurrentStudent.getStudent_id();
        ArrayMap<String, String> params = new ArrayMap<>();
        String url = String.format("/api/physicaltest/%1$d/student-sport-result/%2$d/", mPhysicaltestId, studentId);
        HttpManager.get(url, params, this, new HttpManager.OnResponse<String>() {
            @Override
            public void onFailed(int errorCode, String msg, String obj) {
                handler.sendEmptyMessage(GET_SPORT_RESULT_FAILED);
            }

            @Override
            public String analyseResult(String s) {
                try {
                    // Parsed by hand with org.json so each row can get defaults. A missing or
                    // empty value becomes an empty string with score 6, and the server score is
                    // not read for that row.
                    JSONArray jsonArray = new JSONArray(s);
                    // Rows are appended in server order, and the renderers read them by fixed
                    // index: 0 height, 1 weight, 2 to 7 the six sport items.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StudentSportResult mResult = new StudentSportResult();
                        JSONObject object = jsonArray.getJSONObject(i);
                        mResult.setCategory(object.getInt("category"));
                        mResult.setCategory__name(object.getString("category__name"));
                        String temp = object.getString("value");
                        if (temp == null || temp.equals("")) {
                            mResult.setValue("");
                            mResult.setScore(6);//无值默认分数6
                        } else {
                            mResult.setValue(temp);
                            mResult.setScore(object.getInt("score"));
                        }
                        // The inner try stops one row's bad average from failing the whole
                        // response. getDouble throws when the key is missing or cannot be read as
                        // a number, and the row then gets -1.0.
                        try {
                            mResult.setAvg_value(object.getDouble("avg_value"));
                        } catch (Exception e) {
                            mResult.setAvg_value(-1.0);
                        }
                        studentSportResultList.add(mResult);
                    }
                    // One success code drives three renderers, which together need at least eight
                    // rows in the list.
                    handler.sendEmptyMessage(GET_SPORT_RESULT_SUC);
                } catch (Exception e) {
                    logError("Sport Result" + e.getMessage());
                    handler.sendEmptyMessage(GET_SPORT_RESULT_FAILED);
                }
                return null;
            }

            @Override
            public void onSuccess(String t) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Writes to Log.e under TAG, but only while DEBUG is true.
     */
    private void logError(String message) {
        if (DEBUG) {
            Log.e(TAG, message);
        }
    }

    private int dip2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Paints the first starNum stars of the chosen section orange and the rest gray, e.g. starNum
     * 3 gives orange, orange, orange, gray, gray. A count outside 0 to 5 matches no case and
     * leaves that row as it was, and a type other than the three section codes is only logged.
     */
    private void initStarView(int type, int starNum) {
        if (type == SHAPE) {
            switch (starNum) {
                case 0:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 1:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 2:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 3:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 4:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 5:
                    tvHtStuShapeStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuShapeStar5.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    break;
            }
        } else if (type == ELEMENT) {
            switch (starNum) {
                case 0:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 1:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 2:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 3:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 4:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 5:
                    tvHtStuElementStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuElementStar5.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    break;
            }
        } else if (type == KINETISM) {
            switch (starNum) {
                case 0:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 1:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 2:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 3:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 4:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_gray_star);
                    break;
                case 5:
                    tvHtStuKinetismStar1.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar2.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar3.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar4.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    tvHtStuKinetismStar5.setBackgroundResource(R.drawable.bg_ht_orange_star);
                    break;
            }
        } else {
            logError("init star error");
        }
    }
}
