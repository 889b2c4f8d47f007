/*
 * Lists faces in a single-layout recycler view, where each item_face row shows the Face's text as
 * a name and loads its image through BitmapUtils with factor 0.2f. GRecyclerViewAdapter supplies
 * item storage and view creation.
 */
package com.draralia.teacher.china.module.portfolio.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Face;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewAdapter;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;

public class FaceDetectAdapter extends GRecyclerViewAdapter {
    private Context mContext;

    public FaceDetectAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int[] getItemLayouts() {
        return new int[]{R.layout.item_face};
    }

    @Override
    public int getRecycleViewItemType(int position) {
        return 0;
    }

    @Override
    public void onBindRecycleViewHolder(GRecyclerViewHolder holder, int position) {
        // Because of this cast, every item handed to this adapter must be a Face.
        Face face = (Face) getItem(position);
        TextView name = (TextView) holder.findViewById(R.id.face_name);
        ImageView img = (ImageView) holder.findViewById(R.id.face_image);
        name.setText(face.getText());
        BitmapUtils.loadQualityBitmap(mContext, face.getImg(), 0.2f, img);
    }

}
