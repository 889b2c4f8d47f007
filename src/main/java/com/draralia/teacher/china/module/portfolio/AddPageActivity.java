/*
 * Shows a two-column grid of page screenshots from a template JSON file and reports which one the
 * user picked. bindFinish reads the page index and file name from the intent extras and starts
 * LoadJsonTask. The task decodes every page's Base64 screenshot off the main thread and hands the
 * bitmaps back to initRecyclerView. A tap posts an AddPageEvent and closes the screen.
 */
package com.draralia.teacher.china.module.portfolio;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.template.PagesEntity;
import com.draralia.teacher.china.bean.portfolio.template.TemplatesEntity;
import com.draralia.teacher.china.event.portfolio.AddPageEvent;
import com.draralia.teacher.china.module.base.SwipeRefreshActivity;
import com.draralia.teacher.china.module.portfolio.adapter.AddPageAdapter;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.github.johnpersano.supertoasts.library.Style;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import com.github.johnpersano.supertoasts.library.utils.PaletteUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择模板
 */

public class AddPageActivity extends SwipeRefreshActivity {

    /**
     * Set by AddPageActivity_ViewBinding from R.id.rv_template before bindFinish uses it.
     */
    RecyclerView mRecyclerView;
    private AddPageAdapter mAdapter;

    /**
     * The "imageCurrent" extra. It is passed unchanged to the adapter and into every AddPageEvent.
     */
    private int currentIndex;
    /**
     * The "json_name" extra. It names the template file under ConstantValues.DOWNLOAD_PATH and is
     * echoed back in the event.
     */
    private String jsonName;
    TemplatesEntity templatesEntity = new TemplatesEntity();
    List<PagesEntity> pagesEntities = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_template;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        // Both extras are read from getExtras(), so the starting intent must carry a bundle.
        currentIndex = getIntent().getExtras().getInt("imageCurrent");
        jsonName = getIntent().getExtras().getString("json_name");
        // An empty or missing name skips loading, and the grid stays unset.
        if (!TextUtils.isEmpty(jsonName)) {
            new LoadJsonTask(this)
                    .execute(jsonName);
        } else {
            showToast("error");
        }

        // The wait toast shows for 1500 ms in both branches, whether or not loading started.
        SuperActivityToast.create(act,
                new Style(),
                4)
                .setProgressBarColor(Color.WHITE)
                .setText(getString(R.string.please_wait))
                .setDuration(1500)
                .setFrame(1)
                .setColor(PaletteUtils.getSolidColor("795548"))
                .setAnimations(4).show();
    }

    /**
     * Runs on the main thread from onPostExecute. Bitmap i came from page i, so the adapter
     * position equals the template page index.
     */
    private void initRecyclerView(ArrayList<Bitmap> bitmaps) {
        mAdapter = new AddPageAdapter(this, bitmaps, currentIndex, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each item view with its position under R.id.tag_int. An
                // absent tag fails this int cast.
                int position = (int) v.getTag(R.id.tag_int);
                postEvent(new AddPageEvent(currentIndex, position, jsonName));
                finish();
            }
        });
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestDataRefresh() {
        super.requestDataRefresh();
        // The grid is never reloaded, so a swipe only switches the refresh indicator back off.
        setRequestDataRefresh(false);
    }

    /**
     * Static with a weak reference, so a pending load does not keep a closed activity reachable.
     */
    static class LoadJsonTask extends AsyncTask<String, Void, ArrayList<Bitmap>> {
        private WeakReference<AddPageActivity> activityWeakReference;

        public LoadJsonTask(AddPageActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected ArrayList<Bitmap> doInBackground(String... strings) {
            // Reads the file and parses it into a TemplatesEntity. The parse result is a local
            // value, separate from the activity's fields of the same names.
            TemplatesEntity templatesEntity = JsonUtils.fromJson(FileUtil.openStringFile(
                    ConstantValues.DOWNLOAD_PATH, strings[0]), TemplatesEntity.class);
            List<PagesEntity> pagesEntities = templatesEntity.getPages();

            ArrayList<Bitmap> bitmaps = new ArrayList<>();
            // One bitmap per page, in page order; for example, three pages give bitmaps 0, 1 and
            // 2.
            for (int i = 0; i < pagesEntities.size(); i++) {
                bitmaps.add(Base64Util.base64ToBitmap(pagesEntities.get(i).getScreenshot()));
            }
            return bitmaps;
        }

        @Override
        protected void onPostExecute(ArrayList<Bitmap> bitmaps) {
            AddPageActivity activity = activityWeakReference.get();
            // The activity has been collected, so the result is dropped.
            if (activity == null) {
                return;
            }

            // A template with no pages leaves the grid unbuilt and no adapter is set.
            if (bitmaps.size() != 0) {
                activity.initRecyclerView(bitmaps);
            }
        }
    }

}
