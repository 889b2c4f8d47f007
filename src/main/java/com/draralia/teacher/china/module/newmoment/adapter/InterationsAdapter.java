/*
 * Lists interactions on a photo. Rows of kind 1 show the like section; all others show the reply
 * section, with the comment alone or prefixed by the reply target. Every row also shows the
 * operator's avatar, the creation time, the operator name and the photo, loaded with Glide. When
 * the avatar string is empty, a default icon is used instead.
 */
package com.draralia.teacher.china.module.newmoment.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InterationsModel;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class InterationsAdapter extends BaseQuickAdapter<InterationsModel, BaseViewHolder> {
    private Context context;

    public InterationsAdapter(int layoutResId, List<InterationsModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, InterationsModel item) {
        LinearLayout ll_prise = helper.getView(R.id.ll_prise);
        LinearLayout ll_replay = helper.getView(R.id.ll_replay);
        // Only kind 1 counts as a like. Every other kind value is treated as a reply.
        if (item.getKind() == 1) {
            ll_prise.setVisibility(View.VISIBLE);
            ll_replay.setVisibility(View.GONE);
        } else {
            ll_prise.setVisibility(View.GONE);
            ll_replay.setVisibility(View.VISIBLE);
            // With no reply target, the comment is set as plain text. With one, the text_reply
            // string, the target wrapped in a colored font tag, and the comment are joined into
            // one HTML string and parsed.
            if(TextUtils.isEmpty(item.getComment_to())){
                helper.setText(R.id.tv_end_time, item.getComment());
            }else{
                // user text is escaped so it cannot inject markup
                helper.setText(R.id.tv_end_time, Html.fromHtml(mContext.getResources().getString(R.string.text_reply)+"<font color='#FF7655'>"+TextUtils.htmlEncode(item.getComment_to())+"</font>"+": "+TextUtils.htmlEncode(String.valueOf(item.getComment()))));
            }
        }

        String Avator = item.getAvatar();
        // A null or empty URL sets the default icon directly, so no load request is made.
        if (TextUtils.isEmpty(Avator)) {
            ((CircleImageView) helper.getView(R.id.img_avatar)).setImageResource(R.drawable.ic_application_parent);
        } else {
            BitmapUtils.loadAvatar(context, Avator, ((CircleImageView) helper.getView(R.id.img_avatar)),
                    R.drawable.ic_application_parent, R.drawable.ic_application_parent);
        }

        helper.setText(R.id.tv_time, item.getCreated_time());
        helper.setText(R.id.tv_title_lease, item.getOperator());
        // centerInside fits the whole photo without cropping, dontAnimate skips Glide's
        // transition, and ALL caches both the source and the resized image.
        RequestOptions requestOptions = new RequestOptions()
                .centerInside()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
        Glide.with(context).load(item.getPhoto()).apply(requestOptions).into((ImageView) helper.getView(R.id.iv_photo));
    }
}
