/*
 * A row view that inflates a fixed layout with a title text and an icon, and gives access to both.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

/**
 * @Description：自定义item控件
 */

public class HealthCheckItem extends RelativeLayout {
    private TextView title;
    private ImageView ivIcon;

    public HealthCheckItem(Context context) {
        super(context);
        inflate(context, R.layout.list_item_disease_child, this);
        title = findViewById(R.id.tvTitle);
        ivIcon = findViewById(R.id.ivSelect);

    }

    public ImageView getIvIcon() {
        return ivIcon;
    }

    public void setIvIcon(ImageView ivIcon) {
        this.ivIcon = ivIcon;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * title is a string resource id.
     */
    public void setTitle(int title) {
        this.title.setText(title);
    }

    /**
     * Replaces the field that the setTitle text overloads write to, without adding the new view to
     * this layout.
     */
    public void setTitle(TextView title) {
        this.title = title;
    }

    public void setTitle (String title){
        this.title.setText(title);
    }

}
