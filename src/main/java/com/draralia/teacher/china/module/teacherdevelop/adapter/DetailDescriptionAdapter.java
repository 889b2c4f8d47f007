/*
 * Shows a detail description as a mix of two row kinds. View type 1 renders HTML content in a
 * WebView, and view type 2 loads a single image with Glide. Before the HTML is loaded,
 * getNewContent rewrites every img tag so pictures fit the WebView's width.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.teacherdevelop.DetailDescriptionModel;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DetailDescriptionAdapter extends BaseMultiItemQuickAdapter<DetailDescriptionModel, BaseViewHolder> {

    private Context context;

    public DetailDescriptionAdapter(List<DetailDescriptionModel> data, Context context) {
        super(data);
        // Maps view types 1 and 2 to their layouts; these numbers must match the cases in convert.
        addItemType(1, R.layout.item_table_detail1);
        addItemType(2, R.layout.item_table_detail2);
        this.context = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, DetailDescriptionModel item) {
        switch (helper.getItemViewType()) {
            case 1:
                String content = item.getContent();
                WebView webview = helper.getView(R.id.webview);
                // The HTML goes through getNewContent first, so embedded images are resized before
                // the WebView renders them.
                webview.loadDataWithBaseURL("", getNewContent(content), "text/html", "utf-8", null);
                break;
            case 2:
                Glide.with(context).load(item.getImg()).into((ImageView) helper.getView(R.id.iv_description));
                break;
        }
    }

    /**
     * Jsoup parses the fragment into a full document, every img gets width 100% and height auto,
     * and the whole document is returned as a string.
     */
    private String getNewContent(String htmltext) {
        Document doc = Jsoup.parse(htmltext);
        Elements elements = doc.getElementsByTag("img");
        for (Element element : elements) {
            //图片进行重新的布局设置
            element.attr("width", "100%").attr("height", "auto");
        }
        return doc.toString();
    }
}
