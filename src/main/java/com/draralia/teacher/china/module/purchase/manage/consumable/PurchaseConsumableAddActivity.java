/*
 * Registers a consumable item against a purchase order. It prefills the form from an order item
 * passed in the intent, then loads category types and, after those succeed, storage places from
 * the server. The user picks a type and a place from wheel pickers, may attach one image, and
 * posts the form. Each wheel title list is built from its bean list in the same order, so a picker
 * position maps straight back to a bean id. The loading dialog opened before the type request is
 * closed by that request's failure, or by the location request's completion or failure. On success
 * the app returns to the approval screen and this screen finishes.
 */
package com.draralia.teacher.china.module.purchase.manage.consumable;

import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.ConsumableLocationBean;
import com.draralia.teacher.china.model.ConsumableLocationResponse;
import com.draralia.teacher.china.model.ConsumableRegisterTypeBean;
import com.draralia.teacher.china.model.ConsumableRegisterTypeResponse;
import com.draralia.teacher.china.model.CreateConsumableResponse;
import com.draralia.teacher.china.model.RecordMedia;
import com.draralia.teacher.china.model.purchase.ApplyOrderModel;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.newrecord.RecordPhotoActivity;
import com.draralia.teacher.china.module.purchase.manage.PurchaseApprovalActivity;
import com.draralia.teacher.china.module.report_repair.adapter.RepairPictureAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.view.FullyGridLayoutManager;
import com.draralia.teacher.china.view.TitleBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PurchaseConsumableAddActivity extends BaseActivity {
	@BindView(R.id.title_bar)
	TitleBar titleBar;
	@BindView(R.id.edit_num)
	EditText editNum;
	@BindView(R.id.edit_name)
	EditText editName;
	@BindView(R.id.tv_type)
	TextView tvType;
	@BindView(R.id.edit_count)
	EditText editCount;
	@BindView(R.id.edit_company)
	EditText editCompany;
	@BindView(R.id.tv_location)
	TextView tvLocation;
	@BindView(R.id.rv_picture)
	RecyclerView rvPicture;
	@BindView(R.id.edit_price)
	EditText editPrice;
	@BindView(R.id.edit_remark)
	EditText editRemark;

	/**
	 * Media picked in the gallery. The same instance goes to the adapter and back to the gallery
	 * as preselected items, so later picks are checked against it.
	 */
	private List<LocalMedia> selectList = new ArrayList<>();
	/**
	 * Kept in step with selectList: each newly picked media adds one RecordMedia with its path and
	 * compression data.
	 */
	private ArrayList<RecordMedia> uploadPhotoList = new ArrayList<>();
	private RepairPictureAdapter adapter;
	/**
	 * Rebuilt on every thumbnail tap so the photo preview gets the current paths in display order.
	 */
	private ArrayList<String> pictureList = new ArrayList<>();
	/**
	 * Index-aligned with typeWheelItemList, which holds only the titles shown in the picker.
	 */
	private List<ConsumableRegisterTypeBean> typeItems = new ArrayList<>();
	/**
	 * Index-aligned with locationWheelItemList, which holds only the titles shown in the picker.
	 */
	private List<ConsumableLocationBean> locationItems = new ArrayList<>();
	private List<String> typeWheelItemList = new ArrayList<>();
	private List<String> locationWheelItemList = new ArrayList<>();
	/**
	 * Stays 0 until the type list loads or the user picks. It is sent as-is in the form.
	 */
	private int typeId;
	/**
	 * Stays 0 until the location list loads or the user picks. It is sent as-is in the form.
	 */
	private int locationId;
	/**
	 * Set only when the selection holds exactly one item. While empty, no "image" field is posted.
	 */
	private String waitForUploadAvatarImagePath = "";
	/**
	 * Order item from the "modelbean" extra. It is null when the extra is absent, and both
	 * initView and createConsumableRegister check for that.
	 */
	private ApplyOrderModel.ResultsBean.PurchaseApplyBean bean;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_purchase_consumable_register;
	}

	@Override
	protected void bindFinish() {
		super.bindFinish();
		bean = getIntent().getParcelableExtra("modelbean");
		initView();
		initPictureList();

		// Starts the chain: the type request runs first, and its success starts the location
		// request.
		getTypeData();
	}

	private void initView() {
		titleBar.setTitle(R.string.consumable_register_title);

		if (bean != null) {
			editName.setText(bean.getName());
			// The number is turned into a String first because setText with an int would treat it
			// as a resource id.
			editCount.setText(bean.getNumber() + "");
			editCompany.setText(bean.getUnit());
			editPrice.setText(bean.getUnit_price());
			editRemark.setText(bean.getApply_remark());
		}

	}

	private void initPictureList() {
		// The add-picture listener is a field initializer, so it is already set when bindFinish
		// reaches this line.
		adapter = new RepairPictureAdapter(act, onAddPicClickListener);
		rvPicture.setLayoutManager(new FullyGridLayoutManager(act, 3,
						GridLayoutManager.VERTICAL, false));
		rvPicture.addItemDecoration(new GridSpacingItemDecoration(3,
						ScreenUtils.dip2px(this, 5), false));
		// Allows one picture, matching the gallery's maxSelect of 1.
		adapter.setSelectMax(1);
		rvPicture.setNestedScrollingEnabled(false);
		adapter.setList(selectList, uploadPhotoList);
		rvPicture.setAdapter(adapter);
		adapter.setOnItemClickListener(new RepairPictureAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position, View view) {
				// Collects all selected paths so the preview can page through them, opening at the
				// tapped position.
				pictureList.clear();
				if (selectList.size() > 0) {
					for (LocalMedia media : selectList) {
						pictureList.add(media.getPath());
					}
					LocalMedia media = selectList.get(position);
					int type = PictureMimeType.pictureToVideo(media.getPictureType());
					// Other values do nothing.
					switch (type) {
						case PictureConfig.TYPE_IMAGE:
							// 预览图片
							Intent intent = new Intent(act, RecordPhotoActivity.class);
							intent.putExtra("index", position);
							intent.putExtra("isShowDelete", false);
							intent.putStringArrayListExtra("photos", pictureList);
							startActivity(intent);
							break;
						case PictureConfig.TYPE_VIDEO:
							// 预览视频
							PictureSelector.create(act)
											.externalPictureVideo(media.getPath());
							break;
					}
				}
			}
		});
	}

	private void getTypeData() {
		showLoadDialog();
		String url = ConstantValues.API_HOST + "/api/resource/management/category-types/";
		ArrayMap<String, String> params = new ArrayMap<>();
		ArrayMap<String, String> headers = new ArrayMap<>();
		try {
			// If building the cookie header throws, the request still goes out, just without a
			// Cookie header.
			headers.put("Cookie", HttpManager.cookieHeader(act, url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableRegisterTypeResponse>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
			}

			@Override
			public void onFailed(int failCode, String code, String message) {
				super.onFailed(failCode, code, message);
				// The location request is never made on this path, so both pickers stay empty.
				cancelLoadDialog();

			}

			@Override
			public ConsumableRegisterTypeResponse analyseResult(String result) {
				return JsonUtils.fromJson(result, ConsumableRegisterTypeResponse.class);
			}

			@Override
			public void onSuccess(final ConsumableRegisterTypeResponse response) {
				if (response != null) {
					// If getData returns null, typeItems becomes null and the check below skips
					// filling the picker.
					typeItems = response.getData();
				}
				// Cleared first so the titles are rebuilt only from the current typeItems.
				typeWheelItemList.clear();
				if (typeItems != null && typeItems.size() > 0) {
					for (ConsumableRegisterTypeBean bean : typeItems) {
						typeWheelItemList.add(bean.getTitle());
					}
					// Defaults to the first entry. For example, if the first type has id 7, typeId
					// becomes 7 without any pick.
					tvType.setText(typeItems.get(0).getTitle());
					typeId = typeItems.get(0).getId();
				}
				// Runs only after a successful type response, under the same loading dialog.
				getLocationData();

			}
		});
	}


	private void getLocationData() {
		String url = ConstantValues.API_HOST + "/api/resource/management/storage_place/";
		ArrayMap<String, String> params = new ArrayMap<>();
		ArrayMap<String, String> headers = new ArrayMap<>();
		try {
			headers.put("Cookie", HttpManager.cookieHeader(act, url));
		} catch (Exception e) {
			e.printStackTrace();
		}
		HttpManager.get(url, headers, params, act, new HttpManager.OnResponse<ConsumableLocationResponse>() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onCompleted() {
				super.onCompleted();
				// Closes the dialog that getTypeData opened.
				cancelLoadDialog();
			}

			@Override
			public void onFailed(int failCode, String code, String message) {
				super.onFailed(failCode, code, message);
				cancelLoadDialog();
			}

			@Override
			public ConsumableLocationResponse analyseResult(String result) {
				return JsonUtils.fromJson(result, ConsumableLocationResponse.class);
			}

			@Override
			public void onSuccess(final ConsumableLocationResponse response) {
				if (response != null) {
					locationItems = response.getData();
				}
				if (locationItems != null && locationItems.size() > 0) {
					for (ConsumableLocationBean bean : locationItems) {
						locationWheelItemList.add(bean.getTitle());
					}
					// Defaults the place to the first entry, as is done for types.
					tvLocation.setText(locationItems.get(0).getTitle());
					locationId = locationItems.get(0).getId();
				}

			}
		});
	}

	/**
	 * The binding class routes these three views here through debouncing listeners.
	 */
	@OnClick({R.id.rel_type, R.id.rel_location, R.id.btn_input})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rel_type:
				initOptionPicker(1);
				break;
			case R.id.rel_location:
				initOptionPicker(2);
				break;
			case R.id.btn_input:
				// Every field except the remark must hold non-blank text, and the picture is
				// optional. The type and place texts are filled only from loaded lists or picks.
				if (TextUtils.isEmpty(editName.getText().toString().trim()) ||
								TextUtils.isEmpty(editNum.getText().toString().trim()) ||
								TextUtils.isEmpty(editPrice.getText().toString().trim()) ||
								TextUtils.isEmpty(editCount.getText().toString().trim()) ||
								TextUtils.isEmpty(editCompany.getText().toString().trim()) ||
								TextUtils.isEmpty(tvType.getText().toString().trim()) ||
								TextUtils.isEmpty(tvLocation.getText().toString().trim())) {
					showToast(getResources().getString(R.string.input_content));
				} else {
					createConsumableRegister();
				}
				break;
		}
	}

	private void createConsumableRegister() {
		showLoadDialog();
		// Raw map; every value put in it is a String.
		ArrayMap params = new ArrayMap<>();
		params.put("barcode", editNum.getText().toString().trim());
		params.put("name", editName.getText().toString().trim());
		params.put("type", String.valueOf(typeId));
		params.put("price", editPrice.getText().toString().trim());
		params.put("stock_num", editCount.getText().toString().trim());
		params.put("unit", editCompany.getText().toString().trim());
		params.put("storage_place", String.valueOf(locationId));
		// The image path is sent only when something is selected and a single-item path was
		// recorded.
		if (!selectList.isEmpty() && !TextUtils.isEmpty(waitForUploadAvatarImagePath)) {
			params.put("image", waitForUploadAvatarImagePath);
		}
		params.put("remarks", editRemark.getText().toString().trim());
		// Falls back to order id 0 when the "orderId" extra is missing.
		params.put("order_id", "" + getIntent().getIntExtra("orderId", 0));
		if (bean != null) {
			params.put("item_id", "" + bean.getId());
		}
		HttpManager.postForm("/api/resourcemanagement/resource/management/add_newcategory/", params,
						this, new HttpManager.OnResponse<CreateConsumableResponse>() {
							@Override
							public void onStart() {
								super.onStart();
							}

							@Override
							public void onCompleted() {
								super.onCompleted();
								cancelLoadDialog();
							}

							@Override
							public void onFailed(int failCode, String code, String message) {
								super.onFailed(failCode, code, message);
								cancelLoadDialog();
							}

							@Override
							public CreateConsumableResponse analyseResult(String result) {
								return JsonUtils.fromJson(result, CreateConsumableResponse.class);
							}

							@Override
							public void onSuccess(final CreateConsumableResponse response) {
								// Success means getSuccess() == 1. Any other non-null response
								// shows its error message, and a null response shows nothing.
								if (response != null && response.getSuccess() == 1) {
									Toast.makeText(act,
													act.getResources().getString(R.string.material_add_sucess),
													Toast.LENGTH_SHORT)
													.show();
									Intent intent = new Intent(PurchaseConsumableAddActivity.this, PurchaseApprovalActivity.class);
									// CLEAR_TOP with SINGLE_TOP brings an existing approval screen
									// to the front. It drops the activities above that screen and
									// delivers the intent to it instead of creating a new
									// instance.
									intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

									startActivity(intent);
									finish();
								} else if (response != null) {
									showToast(response.getError_message());
								}

							}
						});
	}

	/**
	 * type 1 edits the category and type 2 edits the storage place. The picker's options1 is used
	 * as an index into the matching bean list, which works because the wheel titles were built in
	 * that same order. The picker always opens at position 0, not at the current choice.
	 */
	private void initOptionPicker(final int type) {
		KeyBoardUtils.closeKeyboard(act, editName);
		//条件选择器
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				// Catches index errors, for example when a list changed or was empty while the
				// picker was open.
				try {
					if (type == 1) {
						//返回的分别是三个级别的选中位置
						tvType.setText(typeItems.get(options1).getTitle());
						typeId = typeItems.get(options1).getId();
					} else if (type == 2) {
						//返回的分别是三个级别的选中位置
						tvLocation.setText(locationItems.get(options1).getTitle());
						locationId = locationItems.get(options1).getId();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		})
						.setContentTextSize(20)
						.setSelectOptions(0)
						.setTitleBgColor(0xFFFFFFFF)
						.setCancelColor(0xFF000000)
						.setSubmitColor(getResources().getColor(R.color.infant_food))
						.setTextColorCenter(0xFF000000)
						.isCenterLabel(false)
						.build();

		// Any other type value shows a picker with no data set.
		if (type == 1) {
			pvOptions.setPicker(typeWheelItemList);
		} else if (type == 2) {
			pvOptions.setPicker(locationWheelItemList);
		}
		pvOptions.show();
	}

	////////////////////////////////////////照片和视频选择/////////////////////////////////////////
	private void selectPicVideo(int fileType, int maxSelect) {
		// 进入相册
		PictureSelector.create(act)
						.openGallery(fileType)// 全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
						.theme(R.style.picture_default_style)// 主题样式设置 具体参考 values/styles
						.maxSelectNum(maxSelect)// 最大图片选择数量
						.minSelectNum(1)// 最小选择数量
						.imageSpanCount(4)// 每行显示个数
						.selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选
						.previewImage(true)// 是否可预览图片
						.previewVideo(true)// 是否可预览视频
						.enablePreviewAudio(false) // 是否可播放音频
						.isCamera(true)// 是否显示拍照按钮
						.isZoomAnim(true)// 图片列表点击 缩放效果 默认true
						.enableCrop(false)// 是否裁剪 true or false
						.compress(true)// 是否压缩 true or false
						.synOrAsy(true)// 同步 or 异步 压缩 true or false
						.glideOverride(160, 160)
						.isGif(true)// 是否显示gif图片 true or false
						.openClickSound(false)// 是否开启点击声音 true or false
						.selectionMedia(selectList)// 是否传入已选图片
						.minimumCompressSize(100)// 小于100kb的图片不压缩
						.forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results for the gallery request code are handled. Everything else is
		// ignored.
		switch (resultCode) {
			case RESULT_OK:
				if (requestCode != PictureConfig.CHOOSE_REQUEST) {
					return;
				}
				List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
				// Marks returned media whose path is already selected. For example, with
				// selectList [a.jpg] and a result of [a.jpg, b.jpg], only b.jpg is added below.
				for (LocalMedia media : selectList) {
					for (LocalMedia media1 : list) {
						if (media.getPath().equals(media1.getPath())) {
							media1.setChecked(true); //标记已经选择过
						}
					}
				}
				for (LocalMedia media : list) {
					if (!media.isChecked()) {
						RecordMedia recordMedia = new RecordMedia();
						recordMedia.setPath(media.getPath());
						recordMedia.setCompressed(media.isCompressed());
						recordMedia.setCompressPath(media.getCompressPath());
						selectList.add(media);
						uploadPhotoList.add(recordMedia);
					}
				}

				// With more than one item the path is not updated and keeps its earlier value.
				if (selectList.size() == 1) {
					waitForUploadAvatarImagePath = selectList.get(0).getPath();
				}
				// The adapter gets the same lists again and redraws every item.
				adapter.setList(selectList, uploadPhotoList);
				adapter.notifyDataSetChanged();
				break;
		}
	}

	/**
	 * Opens the gallery for images only, allowing at most one.
	 */
	private RepairPictureAdapter.onAddPicClickListener onAddPicClickListener =
					new RepairPictureAdapter.onAddPicClickListener() {
						@Override
						public void onAddPicClick() {
							selectPicVideo(PictureMimeType.ofImage(), 1);
						}
					};

}
