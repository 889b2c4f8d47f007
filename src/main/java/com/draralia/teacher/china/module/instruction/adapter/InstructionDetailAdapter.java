/*
 * Shows a vertical list of illustrations, each a description line above a grid of photo thumbnails
 * three to a row. The adapter keeps the list it was given and passes each position's bean to
 * InstructionDetailHolder.bindData. bindData rebuilds the grid from scratch on every bind. Each
 * cell opens PhotoActivity with its flattened index and the item's full list of image URLs. There
 * is a single view type, inflated from item_instruction_pic.
 */
package com.draralia.teacher.china.module.instruction.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InstructionAct;
import com.draralia.teacher.china.module.instruction.PhotoActivity;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.view.imageview.RatioValueImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class InstructionDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The empty list is only a default: the constructor stores the caller's own list, not a copy,
     * so the caller's later changes show up after a notify.
     */
    private List<InstructionAct.DateBean.IllustrationsBean> illustrationsList = new ArrayList<>();

    public InstructionDetailAdapter(List<InstructionAct.DateBean.IllustrationsBean> illustrations) {
        illustrationsList = illustrations;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_instruction_pic, parent, false);
        return new InstructionDetailHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((InstructionDetailHolder) holder).bindData(illustrationsList.get(position));
    }

    @Override
    public int getItemCount() {
        return illustrationsList.size();
    }


    class InstructionDetailHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        CustomerTextView tv_name;
        @BindView(R.id.linear_pic)
        LinearLayout linear_pic;


        public InstructionDetailHolder(View itemView) {
            super(itemView);
            // Fills tv_name and linear_pic through the matching binding class; both ids must exist
            // in item_instruction_pic or construction fails.
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null or empty description clears tv_name.
         */
        public void bindData(InstructionAct.DateBean.IllustrationsBean illustrationsBean) {
            if (!TextUtils.isEmpty(illustrationsBean.getIllustration_description())){
                tv_name.setText(illustrationsBean.getIllustration_description());
            } else {
                tv_name.setText("");
            }
            int rows;
            // Rows are the photo count divided by three, rounded up. For 7 photos that is
            // ceil(2.33) = 3 rows and 9 cells, and the last two cells get no image. For 0 photos
            // it is 0 rows and an empty grid.
            rows = (int) Math.ceil(illustrationsBean.getIllustration_photos().size() / (double) 3);//多行
            // A recycled holder still carries the previous item's rows, so clearing first keeps
            // them from piling up under the new ones.
            linear_pic.removeAllViews();
            for (int i = 0; i < rows; i++) {
                linear_pic.setOrientation(LinearLayout.VERTICAL);
                LinearLayout linear = new LinearLayout(itemView.getContext());
                linear.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                for (int j = 0; j < 3; j++) {
                    RatioValueImageView imageView = new RatioValueImageView(itemView.getContext());
                    imageView.setRatio(1);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    // WRAP_CONTENT width with weight 1 makes the three cells share the row's width
                    // evenly; the right and bottom margins of 10 space the cells apart.
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    params.setMargins(0, 0, 10, 10);
                    imageView.setLayoutParams(params);
                    // Flattens row i and column j into a list index: row 1, column 2 gives 1 * 3 +
                    // 2 = 5, the sixth photo.
                    final int photoIndex = i * 3 + j;
                    if (photoIndex < illustrationsBean.getIllustration_photos().size()) {
                        BitmapUtils.loadBitmap(itemView.getContext(), illustrationsBean.getIllustration_photos().get(photoIndex).getImg(), imageView);
                    }
                    // Built as an ArrayList so that the cast in the click handler holds when
                    // passing it to putStringArrayListExtra.
                    final List<String> photos = new ArrayList<>();
                    for (InstructionAct.DateBean.IllustrationsBean.IllustrationPhotosBean photo : illustrationsBean.getIllustration_photos()) {
                        photos.add(photo.getImg());
                    }
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent=new Intent(itemView.getContext(), PhotoActivity.class);
                            intent.putExtra("index",photoIndex);
                            intent.putStringArrayListExtra("photos", (ArrayList<String>) photos);
                            itemView.getContext().startActivity(intent);
                        }
                    });

                    linear.addView(imageView);
                }

                linear_pic.addView(linear);
            }
        }
    }
}
