/*
 * Previews the pages of one portfolio style, passed under "data", as a vertical list sized to the
 * screen. When a style is present, the title bar's right text becomes an action. That action posts
 * a PortfolioSelectEvent carrying the position from the intent, then closes this screen. Without a
 * style, the right text is hidden and the list stays empty.
 */
package com.draralia.teacher.china.module.portfolio;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.PortfolioSelectEvent;
import com.draralia.teacher.china.model.PortfolioStyles;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioStylePreviewAdapter;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class PreviewPortfolioModelActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.rv_data)
    RecyclerView rv_data;

    /**
     * This same list instance is handed to the adapter, so the later addAll is what the adapter
     * displays.
     */
    private List<PortfolioStyles.StylesBean.PagesBean> stylesList = new ArrayList<>();
    private PortfolioStylePreviewAdapter stylePreviewAdapter;
    private PortfolioStyles.StylesBean styles;
    private int position;

    @Override
    protected void bindFinish() {
        super.bindFinish();
        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        // The adapter gets the display width and height in pixels.
        stylePreviewAdapter = new PortfolioStylePreviewAdapter(stylesList, width, height);
        styles = getIntent().getParcelableExtra("data");
        // Defaults to 0 when the extra is missing. This screen only echoes the value back in the
        // selection event.
        position = getIntent().getIntExtra("position", 0);
        LogUtils.d("zkf position :" + position);
        if (styles != null) {
            LinearLayoutManager llm = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
            rv_data.setLayoutManager(llm);
            // Pages are added after the adapter exists, which is why notifyDataSetChanged is
            // called at the end.
            stylesList.addAll(styles.getPages());
            LogUtils.d("zkf size:" + stylesList.size());
            rv_data.setAdapter(stylePreviewAdapter);
            title_bar.setRightTextVisible();
            title_bar.setRightTextSize(14.0F);
            title_bar.setRightTextAction(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    postEvent(new PortfolioSelectEvent(position));
                    finish();
                }
            });
        } else {
            title_bar.setRightTextGone();
        }

        // Runs in both branches; with no style it refreshes an empty list.
        stylePreviewAdapter.notifyDataSetChanged();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_preview_portfolio_model;
    }
}
