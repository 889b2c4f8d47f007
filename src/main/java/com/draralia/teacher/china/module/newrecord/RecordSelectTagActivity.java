/*
 * Lets the user pick record tags for one class, loaded from the tag gallery endpoint, and hands
 * back the whole list with its selection flags when the back icon is tapped. bindFinish runs
 * initTitle, initIntent and initRecyclerView in that order. initIntent must run before the fetch
 * at the end of initRecyclerView, because the request uses classId and the reply is matched
 * against the incoming mSelectTagList. mTagList is shared by the adapter, the click handlers and
 * every network callback, and once loaded its index 0 holds a placeholder entry that either adds
 * tags or toggles select all. Adding and deleting tags go through the server, and mTagList changes
 * only after a successful response.
 */
package com.draralia.teacher.china.module.newrecord;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.RecordTag;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.event.TagEvent;
import com.draralia.teacher.china.module.record.adapter.TagRecordAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.StringUtil;
import com.draralia.teacher.china.view.Dialog.CreateRecordDialog;
import com.draralia.teacher.china.view.Dialog.DialogClickListener;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RecordSelectTagActivity extends BaseActivity {
    TitleBar titleBar;
    RecyclerView rv_tags;
    /**
     * Tags shown in the grid: the placeholder at index 0 followed by the server's tags. The
     * adapter holds this same list, so every change needs a notify call to be drawn.
     */
    private ArrayList<RecordTag> mTagList = new ArrayList<>();
    /**
     * Tags the caller had already chosen, read from the intent and used only to preset selection
     * once the tags have loaded.
     */
    private ArrayList<RecordTag> mSelectTagList = new ArrayList<>();
    private TagRecordAdapter mAdapter;
    private int classId = -1;
    /**
     * True while the title bar is in edit mode. It is copied onto each tag so the adapter can
     * render it, and onto tags added while editing.
     */
    private boolean editTag = false;
    /**
     * Tracks whether every tag is selected, and decides which way a tap on the placeholder
     * toggles.
     */
    private boolean selectAll;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_select_tag;
    }

    @Override
    protected void bindFinish() {
        super.bindFinish();
        initTitle();
        initIntent();
        initRecyclerView();
    }

    private void initTitle() {
        if (!editTag) {
            // The right button flips edit mode. It swaps its label between edit and done, writes
            // the new mode onto every entry including the placeholder, and redraws the grid.
            titleBar.setRightText(R.string.edit, new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (editTag) {
                        titleBar.setRightTextString(getResources().getString(R.string.edit));
                        editTag = false;
                        for (RecordTag tag : mTagList) {
                            tag.setEdit(editTag);
                        }
                    } else {
                        titleBar.setRightTextString(getResources().getString(R.string.done));
                        editTag = true;
                        for (RecordTag tag : mTagList) {
                            tag.setEdit(editTag);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        titleBar.setLeftIcon(R.drawable.ic_action_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going back returns the full list, placeholder and unselected tags
                        // included, so any filtering by the selected flag is left to the receiver.
                        TagEvent event = new TagEvent();
                        LogUtils.d("zkf  mTagList select page:" + mTagList.size());
                        event.setmTagList(mTagList);

                        postEvent(event);
                        finish();
                    }
                });
    }

    private void initIntent() {
        // Requires the extras bundle and its mTagList list to be present, since both are
        // dereferenced without a check.
        classId = getIntent().getExtras().getInt("classId");
        titleBar.setTitle(getIntent().getExtras().getString("title"));
        mSelectTagList = getIntent().getExtras().getParcelableArrayList("mTagList");
        LogUtils.d("zkf mSelectTagList ssss:" + mSelectTagList.size());
    }

    private void initRecyclerView() {
        mAdapter = new TagRecordAdapter(mTagList);
        // Three tags per row.
        RecyclerView.LayoutManager mLayoutManage = new GridLayoutManager(act, 3);
        rv_tags.setLayoutManager(mLayoutManage);
        rv_tags.setAdapter(mAdapter);
        mAdapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if (position == 0) {
                    // first item adds a tag in edit mode or when there are no tags, otherwise toggles select all
                    if (mTagList.get(position).isEdit() || mTagList.size() == 1) {
                        showCreateDialog();
                    } else {
                        // Placeholder tap outside edit mode with real tags present: flips
                        // selectAll and sets every entry, placeholder included, to match.
                        if (selectAll) {
                            selectAll = false;
                            for (RecordTag tag : mTagList) {
                                tag.setSelected(false);
                            }
                        } else {
                            selectAll = true;
                            for (RecordTag tag : mTagList) {
                                tag.setSelected(true);
                            }

                        }
                        mAdapter.notifyDataSetChanged();
                    }

                } else {
                    // Selecting a tag marks the placeholder and selectAll only when every entry,
                    // placeholder excluded, is already selected; deselecting any tag always clears
                    // both.
                    if (!mTagList.get(position).isSelected()) {
                        mTagList.get(position).setSelected(true);

                        // Example: with tags A, B and C where A and B are selected, selecting C
                        // leaves no unselected non-placeholder entry, so the placeholder and
                        // selectAll both turn on.
                        boolean mSelectAll = true;
                        for (RecordTag tag : mTagList) {
                            if (!tag.isSelectAll() && !tag.isSelected()) {
                                mSelectAll = false;
                                break;
                            }

                        }
                        if (mSelectAll) {
                            selectAll = true;
                            mTagList.get(0).setSelected(true);
                        }
                    } else {

                        mTagList.get(position).setSelected(false);
                        mTagList.get(0).setSelected(false);
                        selectAll = false;
                    }
                }
                mAdapter.notifyDataSetChanged();

            }
        });
        mAdapter.setDeleteTagListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The adapter stores each delete button's position as a view tag under
                // tag_face_record_position. That index is read back here to find the tag's id.
                int mCurrentPosition = (int) view.getTag(R.id.tag_face_record_position);
                deleteTag(mTagList.get(mCurrentPosition).getId(), mCurrentPosition);
            }
        });
        // The fetch runs last, after the adapter and listeners exist, so the reply can redraw the
        // grid.
        getData();

    }

    /**
     * Requests the class's tags, rebuilds mTagList as the placeholder plus the results, then
     * presets selection from mSelectTagList.
     */
    private void getData() {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(classId));
        HttpManager.get("/api/center-tag-galleryv2/", map, this, new HttpManager.OnResponse<List<RecordTag>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
            }

            @Override
            public void onFailed(int code, String message, String failedInfo) {
                super.onFailed(code, message, failedInfo);
            }

            @Override
            public List<RecordTag> analyseResult(String rawData) {
                // The body is a bare JSON array of tags.
                RecordTag[] list = JsonUtils.fromJson(rawData, RecordTag[].class);
                return Arrays.asList(list);
            }

            @Override
            public void onSuccess(List<RecordTag> themeBeans) {
                if (null != themeBeans && themeBeans.size() > 0) {
                    if (mTagList.size() > 0) {
                        mTagList.clear();
                    }
                    // The placeholder goes first so that position 0 in the click handler refers to
                    // it.
                    mTagList.add(new RecordTag(true));
                    mTagList.addAll(themeBeans);
                } else {
                    // When no tags come back, only the placeholder is added. The list size is then
                    // one, so tapping it opens the create dialog.
                    mTagList.add(new RecordTag(true));
                }

                if (null != mSelectTagList && mSelectTagList.size() > 0) {
                    //all select
                    if ((mSelectTagList.size() + 1) == mTagList.size()) {
                        selectAll = true;
                        for (RecordTag tag : mTagList) {
                            tag.setSelected(true);
                        }
                    }

                    //set other select 
                    for (RecordTag selectedTag : mSelectTagList) {
                        for (RecordTag tag : mTagList) {
                            // A preselected tag counts only if it is flagged selected and is not a
                            // placeholder. It matches a loaded tag when both id and name_other are
                            // equal.
                            if (selectedTag.isSelected() && !selectedTag.isSelectAll() && !tag.isSelectAll()) {
                                if (selectedTag.getId() == tag.getId() && selectedTag.getName_other().equals(tag.getName_other())) {
                                    tag.setSelected(true);
                                }
                            }


                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the add-tag dialog. The positive button passes the typed text to addTag and closes the
     * dialog; the negative button only closes it.
     */
    private void showCreateDialog() {
        CreateRecordDialog.Builder builder = new CreateRecordDialog.Builder(act);
        builder.setLayoutRes(R.layout.dialog_add_record_tag);
        builder.setPositiveButton(new DialogClickListener() {
                    @Override
                    public void onClick(Dialog dialog, String text) {
                        addTag(text);
                        dialog.dismiss();

                    }
                });
        builder.setNegativeButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    private void addTag(String tag) {
        // Empty text is dropped without sending a request.
        if (StringUtil.isEmpty(tag)) {
            return;
        }

        JsonObject objectBody = new JsonObject();
        objectBody.addProperty("klass_id", classId);
        objectBody.addProperty("name", tag);
        // Posts the new name for this class. The loading dialog is shown on start and cancelled on
        // completion or failure.
        HttpManager.post("/api/center-tag-galleryv2/", objectBody, this, new HttpManager.OnResponse<RecordTag>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoadDialog();
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                cancelLoadDialog();
            }

            @Override
            public void onFailed(int code, String message, String failedInfo) {
                super.onFailed(code, message, failedInfo);
                cancelLoadDialog();
            }

            @Override
            public RecordTag analyseResult(String rawData) {
                return JsonUtils.fromJson(rawData, RecordTag.class);
            }

            @Override
            public void onSuccess(RecordTag recordTag) {
                if (null != recordTag) {
                    if (editTag) {
                        recordTag.setEdit(true);
                    }
                    // Inserted at index 1, right after the placeholder, so the new tag appears
                    // first. It gets the edit flag when edit mode is on, so it matches the other
                    // entries.
                    mTagList.add(1, recordTag);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Asks the server to remove the tag with this id from the class. The entry at mCurrentPosition
     * is removed from the list only when the reply's status is 1.
     */
    private void deleteTag(int tagId, final int mCurrentPosition) {
        ArrayMap<String, String> map = new ArrayMap<>();
        map.put("klass_id", String.valueOf(classId));
        map.put("pk", String.valueOf(tagId));
        HttpManager.get("/api/center-tag-galleryv2/klass_tag/", map, this, new HttpManager.OnResponse<Integer>() {
            @Override
            public Integer analyseResult(String rawData) {
                JsonParser jsonParser = new JsonParser();
                JsonObject jo = jsonParser.parse(rawData).getAsJsonObject();
                // A reply without a status field yields null, which onSuccess treats as not
                // deleted.
                if (jo.has("status")) {
                    return jo.get("status").getAsInt();
                }
                return null;
            }

            @Override
            public void onSuccess(Integer integer) {
                if (integer != null && integer == 1) {
                    mAdapter.notifyItemRemoved(mCurrentPosition);
                    mTagList.remove(mCurrentPosition);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
