/*
 * Lets a teacher pick gallery photos, runs face detection on each new local photo against the
 * class's face set, and shows which students are tagged in each photo so the tags can be edited
 * before returning. initView reads the class, subjects and earlier picks from the intent, opens
 * the picker at once, and builds the class's student list from the current user's data.
 * onActivityResult merges new picks into selectList and uploadPhotoList; with a face-set token,
 * checkFace detects faces on a worker thread and moves each finished photo to the end on the UI
 * thread, otherwise every photo is marked checked for manual tagging. Tapping a photo makes it
 * current and syncs the student checkmarks from its list, and later student or select-all taps
 * edit that list. Done hands both lists and the subjects back to the caller through setResult.
 */
package com.draralia.teacher.china.module.record.newrecord;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.event.FacePageFinishEvent;
import com.draralia.teacher.china.model.FaceCheck;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.SearchFaceRsp;
import com.draralia.teacher.china.model.ThemeMoment;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.record.adapter.ChildrensAdapter;
import com.draralia.teacher.china.module.record.adapter.RecognitionAdapter;
import com.draralia.teacher.china.util.FileUtil;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.util.ThreadPool;
import com.draralia.teacher.china.view.Dialog.CustomConfirmDialog;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.TitleBar;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.megvii.cloud.http.CommonOperate;
import com.megvii.cloud.http.Response;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

public class FaceAddRecogActivity extends BaseActivity {
  TitleBar title_bar;
  RecyclerView rv_childrens;
  RecyclerView rv_imgs;
  RelativeLayout relative_hint;
  CustomerTextView tv_hint;
  AppCompatCheckBox select_all;
  /**
   * Gallery items picked so far; given to the picker as its preselection and matched by path to
   * tell new picks from old ones.
   */
  private ArrayList<LocalMedia> selectList = new ArrayList<>();
  /**
   * One entry per shown photo, each carrying its tagged students and the hasChecked (detection
   * done or not needed) and selected (current photo) flags.
   */
  private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
  /**
   * Students of the current class, built once; these same Student objects are put into the photos'
   * lists, so their select flags drive the checkmarks.
   */
  private ArrayList<Student> studentList = new ArrayList<>();
  private ChildrensAdapter childrensAdapter;
  private RecognitionAdapter recognitionAdapter;
  /**
   * While true, select-all taps are ignored; a student tap clears it and deleting a photo sets it
   * again.
   */
  private boolean faceCheck = true;
  /**
   * Student taps do nothing until a photo tap sets this; deleting a photo clears it.
   */
  private boolean hasChoosed;//是否选过
  /**
   * Index in uploadPhotoList of the photo being edited; recomputed after detection reorders the
   * list.
   */
  private int currentPosition = 0;
  /**
   * Mirrors the select-all state and decides whether the next select-all tap adds or clears
   * students.
   */
  private boolean checkAll;
  private com.draralia.teacher.china.model.Class mCurrentClass;
  /**
   * Face-set token of the class; when null no face search runs, tagging is manual and the exit
   * dialog shows a different message.
   */
  private String mClassToken;
  private ArrayList<ThemeMoment.AssessmentSubjectsBean> mSubjectList=new ArrayList<>();

  @Override protected int getLayoutId() {
    return R.layout.activity_face_recog;
  }

  @Override protected void bindFinish() {
    super.bindFinish();
    initView();
  }

  private void initView() {
    mCurrentClass = getIntent().getParcelableExtra("class");
    mSubjectList = getIntent().getParcelableArrayListExtra("theme_list");
    selectList = getIntent().getParcelableArrayListExtra("select_list");
    // The caller's photos have already been through recognition, so they are marked checked and
    // checkFace skips them; this extra must be present since size() is called on it.
    uploadPhotoList = getIntent().getParcelableArrayListExtra("upload_pic");
    if (uploadPhotoList.size() > 0) {
      for (RecordMedia media : uploadPhotoList) {
        media.setHasChecked(true);
      }
    }
    // Opens the picker right away; its result arrives later in onActivityResult, after the
    // adapters below have been built.
    selectPic();
    mClassToken = mCurrentClass.getFacepp_faceset_token();
    queryAllClassWithChildren();
    // Item width for the photo list is four fifths of the screen minus 30, in integer math: a 1080
    // px screen gives 1080 / 5 * 4 - 30 = 834.
    int re = ScreenUtils.getScreenWidth(this);
    recognitionAdapter =
        new RecognitionAdapter(uploadPhotoList, re / 5 * 4 - 30);
    LinearLayoutManager manager = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
    rv_imgs.setLayoutManager(manager);
    rv_imgs.setAdapter(recognitionAdapter);

    title_bar.setTitle(R.string.txt_face_recognition);
    title_bar.setLeftIconClick(new View.OnClickListener() {
      @Override public void onClick(View view) {
        showConfirmDialog();
      }
    });
    title_bar.setRightTextColor(getResources().getColor(R.color.theme_color));
    // Done clears the highlight flags and returns the lists as result data; FaceEditRecogActivity
    // only names the intent's target here and is not started.
    title_bar.setRightText(R.string.done, new View.OnClickListener() {
      @Override public void onClick(View view) {
        for (RecordMedia media : uploadPhotoList) {
          media.setSelected(false);
        }
        Intent intent = new Intent(act, FaceEditRecogActivity.class);
        intent.putParcelableArrayListExtra("selectPics", selectList);
        intent.putParcelableArrayListExtra("pictures", uploadPhotoList);
        intent.putParcelableArrayListExtra("theme_list", mSubjectList);
        setResult(RESULT_OK, intent);
        finish();
      }
    });

    // Photo tap unhighlights the old current photo, highlights the tapped one, then checks each
    // student whose id appears in that photo's list and swaps the list entry for the shared
    // Student object, so later remove calls find the same object.
    recognitionAdapter.setMyItemClickListener(new MyItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        uploadPhotoList.get(currentPosition).setSelected(false);
        uploadPhotoList.get(position).setSelected(true);
        for (Student student : studentList) {
          student.setSelect(false);
        }
        int counts = 0;
        for (int k = 0; k < uploadPhotoList.get(position).getStudentList().size(); k++) {
          for (Student student : studentList) {
            if (uploadPhotoList.get(position).getStudentList().get(k).getStudentId()
                == student.getStudentId()) {
              student.setSelect(true);
              uploadPhotoList.get(position).getStudentList().set(k, student);
              counts++;
            }
          }
        }
        // Select-all shows checked only when every class student matched; 3 matches in a class of
        // 3 checks it, while 2 of 3, or 0 in an empty class, does not.
        if (counts == 0 || counts != studentList.size()) {
          select_all.setBackgroundResource(R.drawable.ic_face_unselected);
          select_all.setChecked(false);
          checkAll = false;
        } else {
          select_all.setBackgroundResource(R.drawable.ic_face_selected);
          select_all.setChecked(true);
          checkAll = true;
        }
        childrensAdapter.notifyDataSetChanged();
        recognitionAdapter.notifyDataSetChanged();
        currentPosition = position;
        hasChoosed = true;
      }
    });
    rv_imgs.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
      }

      @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

      }
    });

    recognitionAdapter.setDeletePhotoListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        // The position comes from the tag the adapter puts on the delete button.
        int position = (int) view.getTag(R.id.tag_face_pic_position);
        // Removes the photo, then the gallery item with the same path.
        RecordMedia removed = uploadPhotoList.remove(position);
        // Only the first gallery item with that path is removed.
        for (int i = 0; i < selectList.size(); i++) {
          if (selectList.get(i).getPath().equals(removed.getPath())) {
            selectList.remove(i);
            break;
          }
        }
        // No photo is current after a delete, so every checkmark and highlight is cleared.
        for (Student student : studentList) {
          student.setSelect(false);
        }
        for (RecordMedia media : uploadPhotoList) {
          media.setSelected(false);
        }
        childrensAdapter.notifyDataSetChanged();
        LogUtils.d("zkf 2");
        recognitionAdapter.notifyDataSetChanged();
        // Resets to the first photo because the removed index may have been the current one.
        // Student and select-all taps wait until a photo is tapped again.
        currentPosition = 0;
        hasChoosed = false;
        faceCheck = true;
      }
    });

    LinearLayoutManager ll = new LinearLayoutManager(act, LinearLayoutManager.VERTICAL, false);
    rv_childrens.setLayoutManager(ll);
    // Assigned after the photo listeners that use it, which is fine because they only run on taps
    // after initView returns.
    childrensAdapter = new ChildrensAdapter(studentList);
    rv_childrens.setAdapter(childrensAdapter);
    childrensAdapter.notifyDataSetChanged();
    childrensAdapter.setMyItemClickListener(new MyItemClickListener() {
      @Override public void onItemClick(View v, int position) {
        // Ignored until a photo has been tapped and made current.
        if (!hasChoosed) {
          return;
        }
        // Unchecking removes the shared Student from the current photo and always shows select-all
        // off; checking adds it and then recomputes select-all over the whole class.
        if (studentList.get(position).isSelect()) {
          studentList.get(position).setSelect(false);
          uploadPhotoList.get(currentPosition).getStudentList().remove(studentList.get(position));
          select_all.setBackgroundResource(R.drawable.ic_face_unselected);
        } else {
          studentList.get(position).setSelect(true);
          uploadPhotoList.get(currentPosition).getStudentList().add(studentList.get(position));
          boolean check = true;
          for (Student student : studentList) {
            if (!student.isSelect()) {
              check = false;
            }
          }
          if (check) {
            select_all.setBackgroundResource(R.drawable.ic_face_selected);
            select_all.setChecked(true);
          } else {
            select_all.setBackgroundResource(R.drawable.ic_face_unselected);
            select_all.setChecked(false);
          }
        }
        childrensAdapter.notifyDataSetChanged();
        LogUtils.d("zkf 3");
        recognitionAdapter.notifyDataSetChanged();
        hasChoosed = true;
        // Clearing faceCheck lets the select-all button act from now on.
        faceCheck = false;
      }
    });
  }

  /**
   * Bound by the view-binding class to the close icon, which hides the hint banner, and to
   * relative_avatar, which toggles all students on the current photo.
   */
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.iv_close:
        relative_hint.setVisibility(View.GONE);
        break;
      case R.id.relative_avatar:
        if (faceCheck) {
          return;
        }
        if (!checkAll) {
          checkAll = true;
          // The list is cleared first so students already tagged are not added twice.
          uploadPhotoList.get(currentPosition).getStudentList().clear();
          for (Student student : studentList) {
            student.setSelect(true);
            uploadPhotoList.get(currentPosition).getStudentList().add(student);
          }
          select_all.setBackgroundResource(R.drawable.ic_face_selected);
        } else {
          checkAll = false;
          // Unchecking all removes every class student from the current photo's list.
          for (Student student : studentList) {
            student.setSelect(false);
            uploadPhotoList.get(currentPosition).getStudentList().remove(student);
          }
          select_all.setBackgroundResource(R.drawable.ic_face_unselected);
        }
        childrensAdapter.notifyDataSetChanged();
        LogUtils.d("zkf 4");
        recognitionAdapter.notifyDataSetChanged();
        break;
      default:
        break;
    }
  }

  /**
   * Copies each student of the user's class whose id matches the current class into a new Student
   * with the class name; the list is not cleared, so calling this again would add duplicates.
   */
  private void queryAllClassWithChildren() {
    for (ClassBean classBean : GlobalParams.currentUser.getClasses()) {
      if (classBean.getClassId() == mCurrentClass.getId()) {
        for (StudentBean studentBean : classBean.getStudents()) {
          Student student = new Student();
          student.setStudentId(studentBean.getStudentId());
          student.setClassName(classBean.getName());
          student.setAvatar(studentBean.getAvatar());
          student.setStudentName(studentBean.getFullName());
          studentList.add(student);
        }
      }
    }
  }

  /**
   * Back-arrow confirmation; confirming finishes without setResult, so the caller receives
   * RESULT_CANCELED and none of the edits.
   */
  private void showConfirmDialog() {
    final CustomConfirmDialog.Builder dbuilder = new CustomConfirmDialog.Builder(act);
    dbuilder.setLayout(R.layout.dialog_record_confirm_layout);
    if (mClassToken != null) {
      dbuilder.setMessage(R.string.text_confirm_exit_pic);
    } else {
      dbuilder.setMessage(R.string.text_confirm_exit_hand);
    }
    dbuilder.setNegativeButton(R.string.txt_delete_cancel, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        //取消
        dialogInterface.dismiss();
      }
    });
    dbuilder.setPositiveButton(R.string.txt_ok, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        finish();
      }
    });
    dbuilder.create().show();
  }

  /**
   * EventBus subscriber run on the main thread; closes this screen when the event asks for it.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void finishPage(FacePageFinishEvent event) {
    if (event.isNeedFinish()) {
      finish();
    }
  }

  /**
   * Multi-select image picker for 1 to 30 images with camera and compression; selectList is
   * preselected so earlier picks show as chosen, and the result returns under CHOOSE_REQUEST.
   */
  private void selectPic() {
    PictureSelector.create(act)
        .openGallery(PictureMimeType.ofImage())
        .theme(R.style.picture_default_style)
        .maxSelectNum(30)
        .minSelectNum(1)
        .imageSpanCount(4)
        .selectionMode(PictureConfig.MULTIPLE)
        .previewImage(true)
        .previewVideo(true)
        .enablePreviewAudio(false) // 是否可播放音频
        .isCamera(true)
        .isZoomAnim(true)
        .enableCrop(false)
        .compress(true)
        .synOrAsy(true)
        .glideOverride(160, 160)  // glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度
        .isGif(true)
        .openClickSound(false)
        .selectionMedia(selectList)
        .minimumCompressSize(100)
        .forResult(PictureConfig.CHOOSE_REQUEST);
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      switch (requestCode) {
        case PictureConfig.CHOOSE_REQUEST:
          List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
          // Picks whose path is already in selectList get the checked flag, used here only as a
          // marker so they are not added again.
          for (LocalMedia path : selectList) {
            for (LocalMedia opath : list) {
              if (path.getPath().equals(opath.getPath())) {
                opath.setChecked(true);
              }
            }
          }
          ArrayList<RecordMedia> tempList = new ArrayList<>();
          tempList.addAll(uploadPhotoList);
          for (LocalMedia tempPath : list) {
            if (!tempPath.isChecked()) {
              RecordMedia media = new RecordMedia();
              media.setPath(tempPath.getPath());
              media.setCompressed(tempPath.isCompressed());
              media.setCompressPath(tempPath.getCompressPath());
              selectList.add(tempPath);
              uploadPhotoList.add(media);
            }
          }
          // With a face set, already processed photos are moved behind new ones in order, then
          // detection starts; [A✓, B✓, C, D] becomes [C, D, A, B].
          if (mClassToken != null) {
            ArrayList<RecordMedia> dels = new ArrayList<>();
            dels.addAll(uploadPhotoList);
            for (RecordMedia mediad : dels) {
              if (mediad.isHasChecked()) {
                uploadPhotoList.remove(mediad);
                uploadPhotoList.add(mediad);
                LogUtils.d("zkf change");
              }
            }
            LogUtils.d("zkf 1");
            recognitionAdapter.notifyDataSetChanged();
            checkFace();
          } else {
            // Without a face set nothing is detected: every photo is marked checked and the hint
            // banner switches to the manual-tagging text and color.
            for (RecordMedia media : uploadPhotoList) {
              media.setHasChecked(true);
            }
            tv_hint.setText(getResources().getString(R.string.text_hint_hand_recog));
            relative_hint.setBackgroundColor(Color.parseColor("#fd7751"));
          }
          break;
        default:
          break;
      }
    } else {
      // A cancelled picker closes this screen only when nothing has been picked yet.
      if (selectList.size() == 0) {
        finish();
      }
    }
  }

  private void checkFace() {
    // Iterates a copy, taken on the UI thread, because each processed photo is removed from
    // uploadPhotoList and appended again.
    final ArrayList<RecordMedia> tempUploadPhotoList = new ArrayList<>(uploadPhotoList);
    ThreadPool.execute(new Runnable() {
      @Override public void run() {
        // One client per run, built from the current user's API key and secret.
        CommonOperate commonOperate =
            new CommonOperate(GlobalParams.currentUser.getFacepp_api_key(),
                GlobalParams.currentUser.getFacepp_api_secret(), false);
        // Photos already checked are skipped, though the adapters are still refreshed after each
        // of them.
        for (final RecordMedia media : tempUploadPhotoList) {
          if (!media.isHasChecked()) {
            try {
              List<Student> tempStudents = new ArrayList<>();
              String path = "";
              //detect
              if (media.isCompressed()) {
                path = media.getCompressPath();
              } else {
                path = media.getPath();
              }
              // Paths containing "http" are treated as remote and marked checked without
              // detection.
              if (path.contains("http")) {
                media.setHasChecked(true);
              } else {
                byte[] imgByte = FileUtil.getBytes(path);
                Response response = commonOperate.detectByte(imgByte, 0, null);
                List<FaceCheck.FacesBean> facesBeans = getFaceToken(response);
                // Over five faces tags the whole class without any search (7 faces tags everyone);
                // 1 to 5 faces runs one face-set search per face.
                if (facesBeans.size() > 0 && facesBeans != null) {
                  if (facesBeans.size() > 5) {
                    tempStudents.addAll(studentList);
                  } else {
                    for (FaceCheck.FacesBean bean : facesBeans) {
                      Response respons =
                          commonOperate.searchByFaceSetToken(bean.getFace_token(), null, null,
                              mClassToken, 1);
                      String json = new String(respons.getContent());
                      JsonParser parser = new JsonParser();  //创建JSON解析器
                      JsonElement element = parser.parse(json);  //创建JsonElement对象
                      JsonObject jsonObject = element.getAsJsonObject();
                      if (jsonObject.has("results")) {
                        JsonArray jsonArray = jsonObject.get("results").getAsJsonArray();
                        SearchFaceRsp.ResultsBean[] tempFaces =
                            JsonUtils.fromJson(jsonArray, SearchFaceRsp.ResultsBean[].class);
                        List<SearchFaceRsp.ResultsBean> searchs = Arrays.asList(tempFaces);
                        for (SearchFaceRsp.ResultsBean b : searchs) {
                          // Only matches with confidence above 80 count; user_id is parsed as a
                          // long, so a non-numeric id throws, is caught below, and the photo stays
                          // unchecked and in place.
                          if (b.getConfidence() > 80) {
                            for (Student student : studentList) {
                              if (Long.parseLong(b.getUser_id()) == student.getStudentId()) {
                                tempStudents.add(student);
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                  // A Student matched by several faces is kept once.
                  List<Student> studentRemove = removeDuplicate(tempStudents);
                  media.setStudentList(studentRemove);
                  // No face matched a student, so the photo is flagged as having none.
                  if (studentRemove.size() <= 0) {
                    media.setNoStudent(true);
                  }
                } else {
                  // Reached when no faces were detected or detect did not return status 200.
                  media.setNoStudent(true);
                }
                media.setHasChecked(true);
              }
              // Moves the processed photo to the end of the list on the UI thread, unless it was
              // deleted meanwhile.
              runOnUiThread(new Runnable() {
                @Override public void run() {
                  if (uploadPhotoList.remove(media)) {
                    uploadPhotoList.add(media);
                  }
                  // The chosen photo keeps its place as current after the move.
                  for (int i = 0; i < uploadPhotoList.size(); i++) {
                    if (uploadPhotoList.get(i).isSelected()) {
                      currentPosition = i;
                    }
                  }
                }
              });
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
          // Both lists are refreshed after every photo so results show one by one.
          runOnUiThread(new Runnable() {
            @Override public void run() {
              recognitionAdapter.notifyDataSetChanged();
              childrensAdapter.notifyDataSetChanged();
            }
          });
        }
      }
    });
  }

  /**
   * Returns an empty list on a non-200 status or when the body has no "faces" key, otherwise maps
   * that array to FacesBean.
   */
  private List<FaceCheck.FacesBean> getFaceToken(Response response) throws JSONException {
    if (response.getStatus() != 200) {
      return new ArrayList<>();
    }
    String json = new String(response.getContent());
    JsonParser parser = new JsonParser();  //创建JSON解析器
    JsonElement element = parser.parse(json);  //创建JsonElement对象
    JsonObject jsonObject = element.getAsJsonObject();
    if (jsonObject.has("faces")) {
      JsonArray jsonArray = jsonObject.get("faces").getAsJsonArray();
      FaceCheck.FacesBean[] tempFaces =
          JsonUtils.fromJson(jsonArray, FaceCheck.FacesBean[].class);
      List<FaceCheck.FacesBean> facesBeanList = Arrays.asList(tempFaces);
      return facesBeanList;
    } else {
      return new ArrayList<>();
    }
  }

  /**
   * Removes duplicates in place through a HashSet by the elements' equals and hashCode, returning
   * the same list with its order not kept.
   */
  private List removeDuplicate(List list) {
    HashSet h = new HashSet(list);
    list.clear();
    list.addAll(h);
    return list;
  }
}
