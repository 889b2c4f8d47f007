/*
 * Configures a caller-supplied MPAndroidChart PieChart and fills it with one data set whose slices
 * are labelled as percentages. showLineChart is the entry point: it reapplies the chart settings,
 * builds and styles a PieDataSet from the given entries and colors, and wraps it in PieData. It
 * then sets the data, clears highlights and redraws. The manager registers itself as the chart's
 * selection listener, and its two callbacks do nothing.
 */
package com.draralia.teacher.china.module.healthtest.helper;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;

public class PieChartManager implements OnChartValueSelectedListener {

    private PieChart pieChartt;
    private Context context;

    public PieChartManager(PieChart pieChartt, Context context) {
        this.pieChartt = pieChartt;

        this.context = context;
    }

    /**
     * Runs on every showLineChart call, so the settings are reapplied and the 1400 ms Y animation
     * replays each time data is shown.
     */
    private void initPieChart(){
        //是否使用百分比值（默认为false）
        pieChartt.setUsePercentValues(true);
        Description description = pieChartt.getDescription();
        description.setEnabled(false);

        //饼图上下左右的偏移量 值越大 饼状图越小，类似于内边距
        pieChartt.setExtraOffsets(5, 10, 5, 5);

        pieChartt.setDragDecelerationEnabled(true);
        pieChartt.setDragDecelerationFrictionCoef(0.95f);

        //是否绘制中间的洞
        pieChartt.setDrawHoleEnabled(false);
        //设置中间圆洞周围的透明圆圈的颜色
        pieChartt.setTransparentCircleColor(Color.WHITE);
        pieChartt.setTransparentCircleAlpha(110);
        //设置中间洞的大小
        pieChartt.setHoleRadius(58f);
        //设置透明圆圈的大小
        pieChartt.setTransparentCircleRadius(61f);
        //是否绘制饼图中心文字
        pieChartt.setDrawCenterText(false);
        //设置饼状图第一条块距离0度的偏移量
        pieChartt.setRotationAngle(0);
        // 是否旋转
        pieChartt.setRotationEnabled(true);
        //点击是否突出显示
        pieChartt.setHighlightPerTapEnabled(true);
        // Routes slice selections to onValueSelected and onNothingSelected below.
        pieChartt.setOnChartValueSelectedListener(this);
        //默认的展示动画
        pieChartt.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        //设置图例
        Legend l = pieChartt.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setEnabled(true);
    }

    /**
     * Colors are assigned to slices in entry order, and values are drawn inside each slice.
     */
    private void initPieDataSet(PieDataSet dataSet, ArrayList<Integer> colors){
        dataSet.setSliceSpace(0.1f);   //设置各个饼块之间的距离
            /**
             * 设置选中的饼块弹出的距离
             */
        dataSet.setSelectionShift(5f);
            /**
             * 饼块各个色块的设置
             */
        dataSet.setColors(colors);
            /**
             * 设置饼图线与占比文字的偏移百分比
             */
        dataSet.setValueLinePart1OffsetPercentage(90f);
            /**
             * 此值越大，线越长
             */
        dataSet.setValueLinePart1Length(0.2f);
            /**
             * 此值越大，线越长
             */
        dataSet.setValueLinePart2Length(0.4f);
            /**
             * 设置占比文字在饼图外面还是在饼图里面
             */
        dataSet.setYValuePosition(PieDataSet.ValuePosition.INSIDE_SLICE);
        dataSet.setDrawValues(true);
    }

    /**
     * With percent values enabled, each slice shows its share of the total: entries 30 and 10
     * display as 75 and 25 percent. label becomes the data set's label.
     */
    public void showLineChart(ArrayList<PieEntry> dataList, String label, ArrayList<Integer> colors){
        //设置饼图
        initPieChart();
        PieDataSet dataSet = new PieDataSet(dataList, label);
        //设置数据集样式
        initPieDataSet(dataSet, colors);

        PieData data = new PieData(dataSet);
        // PercentFormatter adds the percent sign to the values the chart has already converted to
        // shares.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        //文字的颜色
        data.setValueTextColor(Color.BLACK);
        pieChartt.setData(data);
        // undo all highlights
        pieChartt.highlightValues(null);
        // Forces a redraw so the new data appears.
        pieChartt.invalidate();
    }


    @Override
    public void onValueSelected(Entry e, Highlight h) {

    }

    @Override
    public void onNothingSelected() {

    }

}
