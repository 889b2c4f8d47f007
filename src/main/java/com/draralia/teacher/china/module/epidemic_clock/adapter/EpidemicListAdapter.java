/*
 * Binds each EpidemicInfoModel to one row of an epidemic report list. The model's personal, travel
 * and contact values are written into the row's text views, and nine editable fields each get a
 * MyTextWatcher that reports trimmed text, the field's view and the row position to the
 * OnTextChangedListener set from outside. Yes/no answers for pass, touch and vaccination, and the
 * three-way recent status, are drawn as select or default icons and open or hide their detail
 * panels. Taps that would change those answers are not handled here. setOnTextChangedListener
 * should be called before rows are bound, because each watcher copies the listener when it is
 * created.
 */
package com.draralia.teacher.china.module.epidemic_clock.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.epidemic.EpidemicInfoModel;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;

import java.util.List;

public class EpidemicListAdapter extends BaseQuickAdapter<EpidemicInfoModel, BaseViewHolder> {
    private Context context;
    /**
     * Read at each bind and copied into every new MyTextWatcher; null is allowed and makes those
     * watchers report nothing.
     */
    private OnTextChangedListener onTextChangedListener;

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        this.onTextChangedListener = onTextChangedListener;
    }

    /**
     * The row layout must contain every view id used in convert, with each watched field an
     * EditTextWithScrollView, or the casts in convert throw ClassCastException.
     */
    public EpidemicListAdapter(int layoutResId, List<EpidemicInfoModel> data, Context context) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, EpidemicInfoModel item) {
        // Stops RecyclerView from putting this holder back in its pool, so the row's EditTexts and
        // their watchers are not handed to another item.
        helper.setIsRecyclable(false);
        // The vaccination block is shown for every row, whatever the item holds.
        helper.getView(R.id.ll_vaccinated).setVisibility(View.VISIBLE);
        // tv_child_class is filled from the relation number, not from a class value; the time
        // views are only displayed and get no watcher below.
        helper.setText(R.id.tv_child_name, item.getName())
                .setText(R.id.tv_child_class, item.getRelationNumber())
                .setText(R.id.tv_child_address, item.getAddress())
                .setText(R.id.et_city, item.getPassCity())
                .setText(R.id.tv_in_time, item.getPassStartTime())
                .setText(R.id.tv_out_time, item.getPassEndTime())
                .setText(R.id.et_transportation, item.getTransportation())
                .setText(R.id.et_transportation_number, item.getTransportationNumber())
                .setText(R.id.et_name, item.getTouchName())
                .setText(R.id.et_touch_address, item.getTouchAddress())
                .setText(R.id.et_touch_phone, item.getTouchPhone())
                .setText(R.id.et_inoculation_detail, item.getNot_vaccinated_reason());

        // Watcher swap, repeated for each editable field below. The view's tag holds the watcher
        // attached at the last bind so it can be removed before a new one is added. Without the
        // removal, watchers would pile up on the view and each keystroke would be reported once
        // per watcher, some with stale positions.
        EditTextWithScrollView tvChildClass = (EditTextWithScrollView) helper.getView(R.id.tv_child_class);
        Object oldWatcher = tvChildClass.getTag();
        if (oldWatcher != null && oldWatcher instanceof MyTextWatcher) {
            tvChildClass.removeTextChangedListener((MyTextWatcher) oldWatcher);
        }
        // getLayoutPosition is read now and kept in the watcher, so the position reported for an
        // edit is the row's index as of this bind.
        MyTextWatcher watcher = new MyTextWatcher(tvChildClass, helper.getLayoutPosition(), onTextChangedListener);
        tvChildClass.addTextChangedListener(watcher);
        tvChildClass.setTag(watcher);

        EditTextWithScrollView tvChildAddress = (EditTextWithScrollView) helper.getView(R.id.tv_child_address);
        Object oldChildWatcher = tvChildAddress.getTag();
        if (oldChildWatcher != null && oldChildWatcher instanceof MyTextWatcher) {
            tvChildAddress.removeTextChangedListener((MyTextWatcher) oldChildWatcher);
        }
        MyTextWatcher childWatcher = new MyTextWatcher(tvChildAddress, helper.getLayoutPosition(), onTextChangedListener);
        tvChildAddress.addTextChangedListener(childWatcher);
        tvChildAddress.setTag(childWatcher);

        EditTextWithScrollView etCity = (EditTextWithScrollView) helper.getView(R.id.et_city);
        Object oldCityWatcher = etCity.getTag();
        if (oldCityWatcher != null && oldCityWatcher instanceof MyTextWatcher) {
            etCity.removeTextChangedListener((MyTextWatcher) oldCityWatcher);
        }
        MyTextWatcher cityWatcher = new MyTextWatcher(etCity, helper.getLayoutPosition(), onTextChangedListener);
        etCity.addTextChangedListener(cityWatcher);
        etCity.setTag(cityWatcher);

        EditTextWithScrollView etTransportation = (EditTextWithScrollView) helper.getView(R.id.et_transportation);
        Object oldTransportationWatcher = etTransportation.getTag();
        if (oldTransportationWatcher != null && oldTransportationWatcher instanceof MyTextWatcher) {
            etTransportation.removeTextChangedListener((MyTextWatcher) oldTransportationWatcher);
        }
        MyTextWatcher transportationWatcher = new MyTextWatcher(etTransportation, helper.getLayoutPosition(), onTextChangedListener);
        etTransportation.addTextChangedListener(transportationWatcher);
        etTransportation.setTag(transportationWatcher);

        EditTextWithScrollView etTransportationNumber = (EditTextWithScrollView) helper.getView(R.id.et_transportation_number);
        Object oldTransportationNumberWatcher = etTransportationNumber.getTag();
        if (oldTransportationNumberWatcher != null && oldTransportationNumberWatcher instanceof MyTextWatcher) {
            etTransportationNumber.removeTextChangedListener((MyTextWatcher) oldTransportationNumberWatcher);
        }
        MyTextWatcher transportationNumberWatcher = new MyTextWatcher(etTransportationNumber, helper.getLayoutPosition(), onTextChangedListener);
        etTransportationNumber.addTextChangedListener(transportationNumberWatcher);
        etTransportationNumber.setTag(transportationNumberWatcher);

        EditTextWithScrollView etName = (EditTextWithScrollView) helper.getView(R.id.et_name);
        Object oldNameWatcher = etName.getTag();
        if (oldNameWatcher != null && oldNameWatcher instanceof MyTextWatcher) {
            etName.removeTextChangedListener((MyTextWatcher) oldNameWatcher);
        }
        MyTextWatcher nameWatcher = new MyTextWatcher(etName, helper.getLayoutPosition(), onTextChangedListener);
        etName.addTextChangedListener(nameWatcher);
        etName.setTag(nameWatcher);

        EditTextWithScrollView etTouchAddress = (EditTextWithScrollView) helper.getView(R.id.et_touch_address);
        Object oldTouchAddressWatcher = etTouchAddress.getTag();
        if (oldTouchAddressWatcher != null && oldTouchAddressWatcher instanceof MyTextWatcher) {
            etTouchAddress.removeTextChangedListener((MyTextWatcher) oldTouchAddressWatcher);
        }
        MyTextWatcher touchAddressWatcher = new MyTextWatcher(etTouchAddress, helper.getLayoutPosition(), onTextChangedListener);
        etTouchAddress.addTextChangedListener(touchAddressWatcher);
        etTouchAddress.setTag(touchAddressWatcher);

        EditTextWithScrollView etTouchPhone = (EditTextWithScrollView) helper.getView(R.id.et_touch_phone);
        Object oldTouchPhoneWatcher = etTouchPhone.getTag();
        if (oldTouchPhoneWatcher != null && oldTouchPhoneWatcher instanceof MyTextWatcher) {
            etTouchPhone.removeTextChangedListener((MyTextWatcher) oldTouchPhoneWatcher);
        }
        MyTextWatcher touchPhoneWatcher = new MyTextWatcher(etTouchPhone, helper.getLayoutPosition(), onTextChangedListener);
        etTouchPhone.addTextChangedListener(touchPhoneWatcher);
        etTouchPhone.setTag(touchPhoneWatcher);

        // The reason field gets the same swap. That makes nine watched fields in all: class,
        // address, city, transportation, its number, contact name, contact address, contact phone
        // and this one.
        EditTextWithScrollView etInoculationDetail = (EditTextWithScrollView) helper.getView(R.id.et_inoculation_detail);
        Object oldInoculationDetailWatcher = etInoculationDetail.getTag();
        if (oldInoculationDetailWatcher != null && oldInoculationDetailWatcher instanceof MyTextWatcher) {
            etInoculationDetail.removeTextChangedListener((MyTextWatcher) oldInoculationDetailWatcher);
        }
        MyTextWatcher inoculationDetailWatcher = new MyTextWatcher(etInoculationDetail, helper.getLayoutPosition(), onTextChangedListener);
        etInoculationDetail.addTextChangedListener(inoculationDetailWatcher);
        etInoculationDetail.setTag(inoculationDetailWatcher);


        // -1 means no answer, which leaves both icons unselected and the detail panel hidden. 1
        // selects yes and shows the panel. Any other value, for example 0, selects no and hides
        // it.
        if (item.getHasPass() != -1) {
            if (item.getHasPass() == 1) {
                helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_select)
                        .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
                helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.VISIBLE);
            } else {
                helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_select);
                helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
            }
        } else {
            helper.setImageResource(R.id.iv_pass_yes, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_pass_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_detail).setVisibility(View.GONE);
        }

        // Same three-way rule as the pass answer, driving the contact detail panel instead.
        if (item.getHasTouch() != -1) {
            if (item.getHasTouch() == 1) {
                helper.setImageResource(R.id.iv_touch_yes, R.drawable.ic_epidemic_select)
                        .setImageResource(R.id.iv_touch_no, R.drawable.ic_epidemic_default);
                helper.getView(R.id.ll_child_epidemic_touch_detail).setVisibility(View.VISIBLE);
            } else {
                helper.setImageResource(R.id.iv_touch_yes, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_touch_no, R.drawable.ic_epidemic_select);
                helper.getView(R.id.ll_child_epidemic_touch_detail).setVisibility(View.GONE);
            }
        } else {
            helper.setImageResource(R.id.iv_touch_yes, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_touch_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_child_epidemic_touch_detail).setVisibility(View.GONE);
        }

        // The panel rule is inverted here: 1 hides ll_inoculation_detail and any other value
        // except -1 shows it, so the reason field appears only for a "no" answer.
        if (item.getHasVaccinated() != -1) {
            if (item.getHasVaccinated() == 1) {
                helper.setImageResource(R.id.iv_inoculation_yes, R.drawable.ic_epidemic_select)
                        .setImageResource(R.id.iv_inoculation_no, R.drawable.ic_epidemic_default);
                helper.getView(R.id.ll_inoculation_detail).setVisibility(View.GONE);
            } else {
                helper.setImageResource(R.id.iv_inoculation_yes, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_inoculation_no, R.drawable.ic_epidemic_select);
                helper.getView(R.id.ll_inoculation_detail).setVisibility(View.VISIBLE);
            }
        } else {
            helper.setImageResource(R.id.iv_inoculation_yes, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_inoculation_no, R.drawable.ic_epidemic_default);
            helper.getView(R.id.ll_inoculation_detail).setVisibility(View.GONE);
        }

        // 1, 2 and 3 select home, doctor and isolate respectively, and -1 clears all three. Any
        // other value sets no icon, leaving whatever the views already show.
        if (item.getRecentDoctorStatus() != -1) {
            if (item.getRecentDoctorStatus() == 1) {
                helper.setImageResource(R.id.iv_recent_home, R.drawable.ic_epidemic_select)
                        .setImageResource(R.id.iv_recent_doctor, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_recent_isolate, R.drawable.ic_epidemic_default);
            } else if (item.getRecentDoctorStatus() == 2) {
                helper.setImageResource(R.id.iv_recent_home, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_recent_doctor, R.drawable.ic_epidemic_select)
                        .setImageResource(R.id.iv_recent_isolate, R.drawable.ic_epidemic_default);
            } else if (item.getRecentDoctorStatus() == 3) {
                helper.setImageResource(R.id.iv_recent_home, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_recent_doctor, R.drawable.ic_epidemic_default)
                        .setImageResource(R.id.iv_recent_isolate, R.drawable.ic_epidemic_select);
            }
        } else {
            helper.setImageResource(R.id.iv_recent_home, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_recent_doctor, R.drawable.ic_epidemic_default)
                    .setImageResource(R.id.iv_recent_isolate, R.drawable.ic_epidemic_default);
        }

        // These ids are registered with BaseQuickAdapter so their taps go to its item-child click
        // listener. Nothing here changes the model on tap, so the icons and panels above change
        // only after the item is updated and the row is bound again.
        helper.addOnClickListener(R.id.ll_pass_yes)
                .addOnClickListener(R.id.ll_pass_no)
                .addOnClickListener(R.id.ll_touch_yes)
                .addOnClickListener(R.id.ll_touch_no)
                .addOnClickListener(R.id.ll_recent_home)
                .addOnClickListener(R.id.ll_recent_doctor)
                .addOnClickListener(R.id.ll_recent_isolate)
                .addOnClickListener(R.id.rl_in_time)
                .addOnClickListener(R.id.rl_out_time)
                .addOnClickListener(R.id.ll_inoculation_yes)
                .addOnClickListener(R.id.ll_inoculation_no);
    }

    /**
     * Forwards every edit of one field, tagged with that field's view and the row position taken
     * at bind. It is static, so it keeps no reference to the adapter, only its own copy of the
     * listener.
     */
    public static class MyTextWatcher implements TextWatcher {
        private View view;
        private int position;
        private OnTextChangedListener onTextChangedListener;

        public MyTextWatcher(View view, int position, OnTextChangedListener onTextChangedListener) {
            this.view = view;
            this.position = position;
            this.onTextChangedListener = onTextChangedListener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Fires on each change. Empty or whitespace-only text is reported as "", and other text is
         * trimmed first, e.g. "  12 " is sent as "12". is_right is always false from this watcher.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().trim().length() == 0) {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, "", false);
                }
            } else {
                if (onTextChangedListener != null) {
                    onTextChangedListener.onTextChanged(view, position, s.toString().trim(), false);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * view tells the receiver which field changed, position which row, and str the trimmed text.
     */
    public interface OnTextChangedListener {
        void onTextChanged(View view, int position, String str, boolean is_right);
    }
}
