/*
 * Builds a modal dialog that collects a portfolio name plus either an existing subject or the name
 * of a new theme, then hands them to a PortfolioDialogClickListener. The Builder stores options
 * through chained setters. create() inflates the layout, starts an asynchronous fetch of the
 * current class's subjects into classList, and builds a dropdown PopupWindow whose ListView shows
 * that list. Picking a subject and creating a new theme are two exclusive modes, tracked by
 * createTheme and subject, and the confirm handler checks them before calling back.
 */
package com.draralia.teacher.china.view.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.util.ArrayMap;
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
import android.widget.RadioButton;
import android.widget.Toast;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.Class;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.module.portfolio.adapter.ThemeSelectorAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CreatePortfolioDialog extends Dialog {

    public CreatePortfolioDialog(Context context) {
        super(context);
    }

    public CreatePortfolioDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Holds the options until create() and also owns the live state of the dialog it builds: the
     * popup, its adapter, the loaded subjects and the current choice.
     */
    public static class Builder {
        private Context context;
        private Class mCurrentClass;
        private String title;
        private String desc;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private PortfolioDialogClickListener submitButtonClickListener;
        private int layoutRes = R.layout.dialog_add_portfolio;
        private String hint;
        private boolean cancelTips;
        private boolean singleLine;
        private String positiveButtonText;
        /**
         * True while the user is in new-theme mode; the typed theme name is then required instead
         * of a picked subject.
         */
        private boolean createTheme = false;
        /**
         * Subjects returned for the current class; the popup's adapter is built over this same
         * list object, which is refilled in place when the response arrives.
         */
        private List<Subject> classList = new ArrayList<>();
        private PopupWindow popWindow;
        private ThemeSelectorAdapter adapter;
        /**
         * Subject picked from the popup; reset to null on entering new-theme mode, so with
         * createTheme false a non-null value means a real pick.
         */
        private Subject subject;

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

        public Builder setCancelTips(boolean cancelTips) {
            this.cancelTips = cancelTips;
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
                                         PortfolioDialogClickListener listener) {
            setPositiveButtonText(textId);
            this.submitButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(
                PortfolioDialogClickListener listener) {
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
         * Works in a fixed order: inflate and attach the layout, apply title and button text,
         * start the subject fetch, build the popup, wire the click handlers, then apply hint, line
         * mode and reminder visibility. Listeners not set before this call are not wired.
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
            final CustomerTextView tv_select = (CustomerTextView) layout.findViewById(R.id.tv_select);
            final CustomerTextView tv_remind = (CustomerTextView) layout.findViewById(R.id.tv_remind);
            final CustomerTextView tv_title = (CustomerTextView) layout.findViewById(R.id.tv_title);
            final CustomerButton button = (CustomerButton) layout.findViewById(R.id.btn_confirm);
            final RadioButton rb_select = (RadioButton) layout.findViewById(R.id.rb_select);
            final EditText edt_create_theme = (EditText) layout.findViewById(R.id.edt_create_theme);
            final LinearLayout ll_create_theme = (LinearLayout) layout.findViewById(R.id.ll_create_theme);
            if (this.title != null && !TextUtils.isEmpty(this.title)) {
                tv_title.setText(this.title);
            }
            if (this.positiveButtonText != null && !TextUtils.isEmpty(this.positiveButtonText)) {
                button.setText(this.positiveButtonText);
            }
            // The fetch is asynchronous, so the popup may first open with an empty list; the
            // results refresh the adapter once it exists.
            queryAllSubject();
            // Must run before any tap on tv_select, because the click handler below reads
            // popWindow without a null check.
            initClassSelectPopWindow(tv_select);
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // show() and dismiss() here resolve to the Builder's methods, since the
                    // listener interface declares neither.
                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        show(tv_select);
                    }
                    // Opening the subject picker always leaves new-theme mode and clears the typed
                    // theme name; subject itself is kept until another item is picked.
                    rb_select.setChecked(false);
                    ll_create_theme.setVisibility(View.GONE);
                    createTheme = false;
                    edt_create_theme.setText("");
                }
            });
            rb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A radio button does not uncheck itself when tapped again, so createTheme
                    // drives the checked state by hand to make it a toggle. Entering the mode
                    // clears the shown subject and subject, so the two modes never both hold a
                    // value.
                    if (!createTheme) {
                        rb_select.setChecked(true);
                        ll_create_theme.setVisibility(View.VISIBLE);
                        createTheme = true;
                        tv_select.setText(null);
                        subject = null;
                    } else {
                        rb_select.setChecked(false);
                        ll_create_theme.setVisibility(View.GONE);
                        createTheme = false;
                        edt_create_theme.setText("");
                    }
                }
            });
            // Without a submit listener the confirm button gets no handler here.
            if (submitButtonClickListener != null) {
                ((CustomerButton) layout.findViewById(R.id.btn_confirm))
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Validation runs in order and stops at the first failure with a
                                // toast: the theme name in new-theme mode, otherwise the picked
                                // subject, then the portfolio name. With createTheme false and
                                // nothing picked, only the select-subject toast appears, even if
                                // the name is empty too.
                                if (createTheme) {
                                    if (edt_create_theme.getText().toString() == null || TextUtils.isEmpty(edt_create_theme.getText().toString())) {
                                        Toast.makeText(context, context.getResources().getString(R.string.txt_create_theme_hint), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (tv_select.getText().toString() == null || TextUtils.isEmpty(tv_select.getText().toString())) {
                                        Toast.makeText(context, context.getResources().getString(R.string.txt_select_subject), Toast.LENGTH_SHORT).show();
                                        return;
                                    } else {
                                        // The label can be non-empty while subject is null, so
                                        // both are checked; either failing shows the same toast.
                                        if (subject == null) {
                                            Toast.makeText(context, context.getResources().getString(R.string.txt_select_subject), Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                    }
                                }
                                if (edt_create.getText().toString() == null || TextUtils.isEmpty(edt_create.getText().toString())) {
                                    Toast.makeText(context, context.getResources().getString(R.string.txt_write_name), Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // The listener receives the dialog itself and decides whether to
                                // dismiss it; this handler never dismisses. The theme text is
                                // passed even when createTheme is false, and leaving that mode
                                // clears it.
                                submitButtonClickListener.onClick(dialog, edt_create.getText().toString(), createTheme, edt_create_theme.getText().toString(), subject);
                            }
                        }
                );
            }
            // desc and hint both set the name field's hint; hint is applied later, so when both
            // are given hint wins: setContent("a") with setHint("b") shows "b".
            if (this.desc != null) {
                edt_create.setHint(desc);
            }
            if (this.singleLine) {
                edt_create.setSingleLine();
            }
            if (this.hint != null) {
                edt_create.setHint(hint);
            }
            // true hides the reminder text; false leaves it as the layout defines it.
            if (cancelTips) {
                tv_remind.setVisibility(View.GONE);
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
         * Requests the subjects of the class given to the constructor, which must not be null
         * since its id is read here.
         */
        private void queryAllSubject() {
            final String url = ConstantValues.API_HOST + "/api/portfoliov4/subjects/";
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("klass_id", String.valueOf(mCurrentClass.getId()));
            HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Subject>>() {
                @Override
                public List<Subject> analyseResult(String info) {
                    List<Subject> subjectList;
                    // The response body must be a top-level JSON array of subjects; Arrays.asList
                    // wraps the parsed array in a fixed-size list, whose elements onSuccess copies
                    // into classList.
                    subjectList = Arrays.asList(JsonUtils.fromJson(new JsonParser().parse(info)
                            .getAsJsonArray(), Subject[].class));
                    return subjectList;
                }

                @Override
                public void onSuccess(List<Subject> subjectList) {
                    // Clearing before adding replaces any earlier result instead of appending to
                    // it, and keeps the list object the adapter was given.
                    classList.clear();
                    classList.addAll(subjectList);
                    // The adapter is null if the response arrives before initClassSelectPopWindow
                    // has run.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Builds the dropdown for this create() call; the list shows classList through
         * ThemeSelectorAdapter, and a tap records the subject, shows its name and closes the
         * popup.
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
            // The list is as wide as the screen minus 90dp; a 1080px screen at density 3.0 gives
            // 1080 - 270 = 810px.
            params.width = Utils.getDisplayWidth(context) - dipTopx(context, 90);
            listView.setLayoutParams(params);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes classList directly, which holds because the adapter is
                    // built over that same list.
                    subject = classList.get(position);
                    tv_select.setText(classList.get(position).getName());
                    popWindow.dismiss();
                }
            });
            adapter = new ThemeSelectorAdapter(classList);
            listView.setAdapter(adapter);
        }
        /**
         * Converts dp to pixels, adding 0.5 before truncating to round to nearest: 90dp at density
         * 2.75 is 247.5, plus 0.5 gives 248.
         */
        public static int dipTopx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5F);
        }

        /**
         * Refreshes the adapter before showing so subjects loaded since the last opening appear;
         * does nothing if the popup is missing or already showing.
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
