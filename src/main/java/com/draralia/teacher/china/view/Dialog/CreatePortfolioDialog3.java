/*
 * Builds a modal dialog that collects a portfolio name, a class and a start and end date, then
 * passes them to a PortfolioDialogClickListener2. The Builder stores options through chained
 * setters. create() inflates the layout, converts the signed-in user's classes from GlobalParams
 * into Class objects in classList, preselects the first one and builds a dropdown PopupWindow
 * listing them. Each date label opens a date-only picker that writes its pick back as yyyy-MM-dd
 * text, and the confirm handler checks the chosen class, the name and both labels before calling
 * back.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.Student;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.bean.ClassBean;
import com.draralia.teacher.china.model.bean.StudentBean;
import com.draralia.teacher.china.module.assessment.adapter.ClassSelectorAdapter;
import com.draralia.teacher.china.util.DateUtil;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CreatePortfolioDialog3 extends Dialog {

    public CreatePortfolioDialog3(Context context) {
        super(context);
    }

    public CreatePortfolioDialog3(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Besides the options, keeps view fields assigned in create() because
     * queryAllClassWithChildren and the picker callback write to them outside create()'s local
     * scope.
     */
    public static class Builder {
        private Context context;
        private Class mCurrentClass;
        private String title;
        private String desc;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private PortfolioDialogClickListener2 submitButtonClickListener;
        private int layoutRes = R.layout.dialog_add_portfolio3;
        private String hint;
        private boolean singleLine;
        private String positiveButtonText;
        /**
         * Filled from the signed-in user's classes, not from a request, and only ever appended to;
         * the popup's adapter is built over this same list.
         */
        private List<Class> classList = new ArrayList<>();
        private ClassSelectorAdapter adapter;
        private PopupWindow popWindow;
        /**
         * Class to submit; set to the first class on load and replaced by each popup pick, so it
         * stays null only when the user has no classes.
         */
        private Class currentClass;
        private CustomerTextView tv_select;
        private CustomerTextView tv_select_time1;
        private CustomerTextView tv_select_time2;
        /**
         * Anchor that the class popup drops below.
         */
        private LinearLayout ll_layout;

        public Builder(Context context, Class currentClass) {
            this.context = context;
            this.mCurrentClass = currentClass;
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSingleLine(boolean b) {
            this.singleLine = b;
            return this;
        }

        public Builder setContent(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setHint(String s) {
            this.hint = s;
            return this;
        }

        public Builder setPositiveButton(int textId,
                                         PortfolioDialogClickListener2 listener) {
            setPositiveButtonText(textId);
            this.submitButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(
                PortfolioDialogClickListener2 listener) {
            this.submitButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(
                DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButtonText(int res) {
            positiveButtonText = (String) context.getText(res);
            return this;
        }

        /**
         * Works in a fixed order: inflate and attach the layout, apply title and button text, load
         * and preselect classes, build the popup, wire the handlers, then apply hint and line
         * mode. Listeners not set before this call are not wired.
         */
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context,
                    R.style.MyDialog);

            View layout = inflater.inflate(layoutRes, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            final EditText edt_create = (EditText) layout.findViewById(R.id.edt_create);
            // Assigned to the field before queryAllClassWithChildren runs, because that method
            // writes the first class's name into it.
            tv_select = (CustomerTextView) layout.findViewById(R.id.tv_select);
            final CustomerTextView tv_title = (CustomerTextView) layout.findViewById(R.id.tv_title);
            tv_select_time1 = (CustomerTextView) layout.findViewById(R.id.tv_select_time1);
            tv_select_time2 = (CustomerTextView) layout.findViewById(R.id.tv_select_time2);
            ll_layout = layout.findViewById(R.id.ll_layout);
            final CustomerButton button = (CustomerButton) layout.findViewById(R.id.btn_confirm);

            if (this.title != null && !TextUtils.isEmpty(this.title)) {
                tv_title.setText(this.title);
            }
            if (this.positiveButtonText != null && !TextUtils.isEmpty(this.positiveButtonText)) {
                button.setText(this.positiveButtonText);
            }

            // Runs synchronously, so the list and the preselected class are ready before the popup
            // is built over them.
            queryAllClassWithChildren();
            initClassSelectPopWindow(tv_select);

            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        // Opens below ll_layout, not below the tapped label.
                        show(ll_layout);
                    }
                }
            });
            // Each label opens its own picker; the flag tells the callback which label receives
            // the date.
            tv_select_time1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(true);
                }
            });
            tv_select_time2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTimePicker(false);
                }
            });
            // Without a submit listener the confirm button gets no handler here.
            if (submitButtonClickListener != null) {
                ((CustomerButton) layout.findViewById(R.id.btn_confirm))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Checks run in order and stop at the first failure with a toast:
                                // class, then name, then both dates, so with no class only the
                                // select-class toast appears.
                                if (currentClass == null) {
                                    Toast.makeText(context, context.getResources().getString(R.string.txt_select_class), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                if (edt_create.getText().toString() == null || TextUtils.isEmpty(edt_create.getText().toString())) {
                                    Toast.makeText(context, context.getResources().getString(R.string.txt_write_name), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Only emptiness is checked; the dates are passed as the labels'
                                // text, in yyyy-MM-dd form when set by the picker.
                                if (TextUtils.isEmpty(tv_select_time1.getText().toString()) || TextUtils.isEmpty(tv_select_time2.getText().toString())) {
                                    Toast.makeText(context, context.getResources().getString(R.string.txt_select_time), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The dialog is passed to the listener, which decides whether to
                                // close it; this handler never dismisses.
                                submitButtonClickListener.onClick(dialog, edt_create.getText().toString(), currentClass, tv_select_time1.getText().toString(), tv_select_time2.getText().toString());
                            }
                        }
                );

            }
            // desc and hint both set the name field's hint; hint is applied later, so when both
            // are given hint wins.
            if (this.desc != null) {
                edt_create.setHint(desc);
            }
            if (this.singleLine) {
                edt_create.setSingleLine();
            }
            if (this.hint != null) {
                edt_create.setHint(hint);
            }

            // The close icon and the cancel button share one negative listener, called with -2,
            // the value of DialogInterface.BUTTON_NEGATIVE; neither dismisses the dialog on its
            // own.
            if (negativeButtonClickListener != null) {

                ((ImageView) layout.findViewById(R.id.iv_close))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog, -2);
                            }
                        });

                ((CustomerButton) layout.findViewById(R.id.btn_cancel))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog, -2);
                            }
                        });
            }

            dialog.setContentView(layout);
            // Tapping outside cancels the dialog without going through the negative listener.
            dialog.setCanceledOnTouchOutside(true);

            return dialog;
        }

        /**
         * Builds a fresh picker on each call, limited to year, month and day by the setType flags
         * (year, month, day, hour, minute, second), bounded by the start and end entries of
         * DateUtil.getRangDate() and opened on the current date.
         */
        private void showTimePicker(final boolean isStart) {
            TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // The pattern zero-pads month and day to two digits, so both labels hold text
                    // of a fixed width of ten characters.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    String time = formatter.format(date);
                    if (isStart) {
                        tv_select_time1.setText(time);
                    } else {
                        tv_select_time2.setText(time);
                    }
                }
            }).isDialog(true)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelColor(context.getResources().getColor(R.color.gray))
                    .setSubmitColor(context.getResources().getColor(R.color.theme_color))
                    .setRangDate(DateUtil.getRangDate().get("start"), DateUtil.getRangDate().get("end"))
                    .build();
            pvTime.setDate(Calendar.getInstance());
            pvTime.show();
        }

        /**
         * Copies each ClassBean of the current user into a Class with its id, name and face-set
         * token, and each StudentBean into a Student; GlobalParams.currentUser must be set before
         * create() is called.
         */
        private void queryAllClassWithChildren() {
            List<ClassBean> classBeanList = GlobalParams.currentUser.getClasses();
            for (ClassBean classBean : classBeanList) {
                Class klass = new Class();
                klass.setId(classBean.getClassId());
                klass.setName(classBean.getName());
                klass.setFacepp_faceset_token(classBean.getFacepp_faceset_token());
                List<Student> studentList = new ArrayList<>();
                List<StudentBean> studentBeanList = classBean.getStudents();
                for (StudentBean studentBean : studentBeanList) {
                    Student student = new Student();
                    student.setStudentId(studentBean.getStudentId());
                    // Each student takes the class name from klass, which was set just above.
                    student.setClassName(klass.getName());
                    student.setAvatar(studentBean.getAvatar());
                    student.setStudentName(studentBean.getFullName());
                    studentList.add(student);
                }
                klass.setStudentList(studentList);
                classList.add(klass);
            }
            // Preselects the first class so the confirm check passes without opening the popup;
            // with no classes the label keeps its layout text and currentClass stays null.
            if (classList.size() > 0) {
                tv_select.setText(classList.get(0).getName());
                currentClass = classList.get(0);
            }
        }

        /**
         * Builds the dropdown over classList through ClassSelectorAdapter; a tap replaces
         * currentClass and the label text and closes the popup.
         */
        private void initClassSelectPopWindow(final CustomerTextView tv_select) {
            View popView = LayoutInflater.from(context).inflate(R.layout.layout_theme_selector, null);
            popWindow = new PopupWindow(popView, LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            popWindow.setOutsideTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#eeeeee")));
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            ListView listView = popView.findViewById(R.id.rv_class_select);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // The list is as wide as the screen minus 90dp; a 720px screen at density 2.0 gives
            // 720 - 180 = 540px.
            params.width = Utils.getDisplayWidth(context) - dipTopx(context, 90);
            listView.setLayoutParams(params);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes classList directly, which holds because the adapter is
                    // built over that same list.
                    currentClass = classList.get(position);
                    tv_select.setText(classList.get(position).getName());
                    popWindow.dismiss();
                }
            });
            adapter = new ClassSelectorAdapter(classList);
            listView.setAdapter(adapter);
        }
        /**
         * Converts dp to pixels, adding 0.5 before truncating to round to nearest: 90dp at density
         * 1.5 is 135.0, plus 0.5 gives 135.5, truncated to 135.
         */
        public static int dipTopx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5F);
        }

        /**
         * Refreshes the adapter before showing; does nothing if the popup is missing or already
         * showing.
         */
        public void show(View view) {
            if (popWindow != null && !popWindow.isShowing()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                popWindow.showAsDropDown(view);
            }
        }

        /**
         * Closes the popup if it exists, whether or not it is showing.
         */
        public void dismiss() {
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }
    }
}
