// Stand-in for Android-PickerView 4.1.x (com.contrarywind:Android-PickerView): OptionsPickerView, one to three
// linked columns (the second and third lists are indexed by the rows chosen before them).
package com.bigkoo.pickerview.view;

import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private WheelView wheel1, wheel2, wheel3;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        items1 = options1Items;
        items2 = options2Items;
        items3 = options3Items;
        fill(1);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        mPickerOptions.option1 = option1;
        mPickerOptions.option2 = option2;
        mPickerOptions.option3 = option3;
        fill(1);
    }

    @Override
    protected void initWheels(LinearLayout row) {
        wheel1 = addWheel(row);
        wheel2 = items2 != null ? addWheel(row) : null;
        wheel3 = items3 != null ? addWheel(row) : null;
        wheel1.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fill(2);
            }
        });
        if (wheel2 != null) {
            wheel2.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    fill(3);
                }
            });
        }
        fill(1);
    }

    /** Refills the columns from this one on: with the selected options, or with their first rows. */
    private void fill(int from) {
        if (wheel1 == null) {
            return;
        }
        if (from == 1) {
            set(wheel1, items1, mPickerOptions.option1);
        }
        int i = wheel1.getCurrentItem();
        if (from <= 2 && wheel2 != null) {
            set(wheel2, items2 != null && i < items2.size() ? items2.get(i) : null, from == 1 ? mPickerOptions.option2 : 0);
        }
        if (wheel3 != null) {
            List<List<T>> lists = items3 != null && i < items3.size() ? items3.get(i) : null;
            int j = wheel2 != null ? wheel2.getCurrentItem() : 0;
            set(wheel3, lists != null && j < lists.size() ? lists.get(j) : null, from == 1 ? mPickerOptions.option3 : 0);
        }
    }

    private static void set(WheelView wheel, final List<?> items, int selected) {
        wheel.setAdapter(new WheelAdapter<Object>() {
            @Override
            public int getItemsCount() {
                return items == null ? 0 : items.size();
            }

            @Override
            public Object getItem(int index) {
                return items.get(index);
            }

            @Override
            public int indexOf(Object o) {
                return items.indexOf(o);
            }
        });
        wheel.setCurrentItem(selected);
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheel1 != null ? wheel1.getCurrentItem() : mPickerOptions.option1,
                    wheel2 != null ? wheel2.getCurrentItem() : mPickerOptions.option2,
                    wheel3 != null ? wheel3.getCurrentItem() : mPickerOptions.option3, null);
        }
    }
}
