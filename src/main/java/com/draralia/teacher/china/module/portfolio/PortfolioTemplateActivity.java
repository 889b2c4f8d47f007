/*
 * Lets the user pick one template page from the list passed as "page_list". The pages are shown in
 * a horizontal strip, with a large preview of the current page. Each tap clears every page's
 * selected flag, marks the tapped one and records its index. The confirm button returns that page
 * as the Parcelable extra "result" with `RESULT_OK`.
 */
package com.draralia.teacher.china.module.portfolio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.TempleteStyle;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.StyleAddPagesAdapter;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class PortfolioTemplateActivity extends BaseActivity {


    RecyclerView rvTemplate;
    private LinearLayoutManager linearLayoutManager;
    private StyleAddPagesAdapter stylePagesAdapter;
    //添加模板
    private List<TempleteStyle.TypesBean.PagesBean> mStylePagesList = new ArrayList<>();
    /**
     * Index of the chosen page. It is -1 until a page is selected, and stays -1 when the list is
     * empty.
     */
    private int currentSelect=-1;
    TitleBar titleBar;
    ImageView iv_templet;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_template;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Bundle extras = getIntent().getExtras();
        // The Bundle and its "page_list" entry must be present; `addAll` of a null list throws.
        ArrayList<TempleteStyle.TypesBean.PagesBean> page_list = extras.getParcelableArrayList("page_list");
        mStylePagesList.addAll(page_list);
        // The first page is preset as both the highlight and the current selection, so confirming
        // before any tap returns the first page.
        if(mStylePagesList!=null&&mStylePagesList.size()>0) {
        mStylePagesList.get(0).setSelected(true);
        currentSelect=0;
        }
        initView();
    }

    private void initView() {
        titleBar.setRightText(R.string.yes, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回给上一页 结果 结果为选择的模板

                if(currentSelect<0){
                    return;
                }

                Intent intent=new Intent();
                intent.putExtra("result",(Parcelable) mStylePagesList.get(currentSelect));
                setResult(Activity.RESULT_OK,intent);
                finish();

            }
        });


        linearLayoutManager = new LinearLayoutManager(act);
        // The pages scroll sideways.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTemplate.setLayoutManager(linearLayoutManager);
        stylePagesAdapter = new StyleAddPagesAdapter(act, R.layout.item_change_style, mStylePagesList);
        rvTemplate.setAdapter(stylePagesAdapter);
        stylePagesAdapter.notifyDataSetChanged();
        stylePagesAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // All flags are cleared before the tapped one is set, so exactly one page is
                // highlighted.
                for (TempleteStyle.TypesBean.PagesBean pagesBean : mStylePagesList
                        ) {
                    pagesBean.setSelected(false);
                }
                mStylePagesList.get(position).setSelected(true);
                stylePagesAdapter.notifyDataSetChanged();
                BitmapUtils.loadBitmap(act, mStylePagesList.get(position).getImage_url(), iv_templet);
                currentSelect=position;
            }
        });
        // Shows the first page's image at start, which needs a non-empty list.
        BitmapUtils.loadBitmap(act, mStylePagesList.get(0).getImage_url(), iv_templet);
    }

}
