/*
 * Builds a dialog for editing a Portfolio's name and subject. The subject is either picked from a
 * drop-down list fetched from the server for the current class, or replaced by a new theme name
 * typed by the user. create() prefills fields from the portfolio, starts the subject request,
 * builds the popup and wires the controls. The handlers share Builder state: subject holds the
 * choice, createTheme the active mode, and classList backs the adapter and is refilled on success.
 * Confirm validates the active mode before calling the listener.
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
import com.draralia.teacher.china.model.Portfolio;
import com.draralia.teacher.china.model.Subject;
import com.draralia.teacher.china.module.portfolio.adapter.ThemeSelectorAdapter;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.CustomerButton;
import com.draralia.teacher.china.view.textview.CustomerTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 带确定输入的dialog
 */
public class EditPortfolioDialog2 extends Dialog {

    public EditPortfolioDialog2(Context context) {
        super(context);
    }

    public EditPortfolioDialog2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        private String desc;
        private String hint;
        private boolean cancelTips;
        private boolean singleLine;
        private int layoutRes = R.layout.dialog_add_portfolio;
        private Portfolio portfolio;
        /**
         * True while the user types a new theme instead of choosing a subject. The radio button
         * toggles it, and tapping the selector clears it.
         */
        private boolean createTheme = false;
        /**
         * Backing list for the popup. It is filled in place when the request succeeds and indexed
         * directly by the item click handler.
         */
        private List<Subject> classList = new ArrayList<>();
        private PopupWindow popWindow;
        /**
         * Currently chosen subject. It starts as the portfolio's subject, is set by a list tap,
         * and becomes null when theme creation is switched on.
         */
        private Subject subject;
        private ThemeSelectorAdapter adapter;
        /**
         * Its id is sent as klass_id when fetching subjects.
         */
        private com.draralia.teacher.china.model.Class mCurrentClass;


        private PortfolioDialogClickListener submitButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private String positiveButtonText;


        /**
         * create() and queryAllSubject read portfolio and mCurrentClass without null checks, so
         * both must be non-null.
         */
        public Builder(Context context, com.draralia.teacher.china.model.Class mCurrentClass, Portfolio portfolio) {
            this.context = context;
            this.mCurrentClass = mCurrentClass;
            this.portfolio = portfolio;
        }

        public Builder setLayoutRes(int res) {
            layoutRes = res;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSingleLine(boolean singleLine) {
            this.singleLine = singleLine;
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

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /**
         * Unlike the one-argument overload, this also stores a caption from the string resource.
         */
        public Builder setPositiveButton(int buttonText,
                                         PortfolioDialogClickListener listener) {
            setPositiveButtonText(buttonText);
            this.submitButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(PortfolioDialogClickListener listener) {
            this.submitButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(DialogInterface.OnClickListener listener) {
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * create() applies this caption only when it is non-empty; otherwise the layout's button
         * text stays.
         */
        public Builder setPositiveButtonText(int buttonText) {
            this.positiveButtonText = (String) context
                    .getText(buttonText);
            return this;
        }


        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.MyDialog);
            final View layout = inflater.inflate(layoutRes, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            final EditText edt_create = (EditText) layout.findViewById(R.id.edt_create);
            final CustomerTextView tv_select = (CustomerTextView) layout.findViewById(R.id.tv_select);
            final CustomerTextView tv_remind = (CustomerTextView) layout.findViewById(R.id.tv_remind);
            final CustomerTextView tvTitle = (CustomerTextView) layout.findViewById(R.id.tv_title);
            final CustomerButton button = (CustomerButton) layout.findViewById(R.id.btn_confirm);
            final RadioButton rb_select = (RadioButton) layout.findViewById(R.id.rb_select);
            final EditText edt_create_theme = (EditText) layout.findViewById(R.id.edt_create_theme);
            final LinearLayout ll_create_theme = (LinearLayout) layout.findViewById(R.id.ll_create_theme);



            if (title != null && !TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }

            if (positiveButtonText != null && !TextUtils.isEmpty(positiveButtonText)) {
                button.setText(positiveButtonText);
            }


            // Seeds subject from the portfolio's stored id and name, so confirming without
            // touching the selector resubmits the existing subject.
            subject = new Subject();
            subject.setId(portfolio.getAssessment_subject());
            subject.setName(portfolio.getSubject_name());
            tv_select.setText(portfolio.getSubject_name());
            edt_create.setText(portfolio.getName());

            // The request is asynchronous, so until it succeeds classList is empty and the popup
            // shows no items. initClassSelectPopWindow creates popWindow before any click can
            // happen, which the selector handler relies on because it calls popWindow.isShowing()
            // without a null check.
            queryAllSubject();
            initClassSelectPopWindow(tv_select);
            // Each tap toggles the popup and also leaves theme mode, clearing the typed theme.
            // tv_select is not refilled here, so it stays empty if the radio button had cleared
            // it.
            tv_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (popWindow.isShowing()) {
                        dismiss();
                    } else {
                        show(tv_select);
                    }
                    rb_select.setChecked(false);
                    ll_create_theme.setVisibility(View.GONE);
                    createTheme = false;
                    edt_create_theme.setText("");
                }
            });

            // Toggles between the two modes. Switching on clears both the selector text and
            // subject, so after switching back off there is no subject until one is picked from
            // the list, and confirm will ask for one.
            rb_select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

            if (submitButtonClickListener != null) {
                ((CustomerButton) layout.findViewById(R.id.btn_confirm))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Keeps the stored name when the name field is empty, so a blank
                                // field does not erase the portfolio's name.
                                String originalName = portfolio.getName();
                                // Theme mode requires a non-empty theme name, and subject mode
                                // requires both selector text and a non-null subject. A failed
                                // check shows a toast and returns without calling the listener, so
                                // the dialog stays open.
                                if (createTheme) {
                                    if (edt_create_theme.getText().toString() == null || TextUtils.isEmpty(edt_create_theme.getText().toString())) {
                                        Toast.makeText(context, context.getResources().getString(R.string.txt_create_theme_hint), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                } else {
                                    if (tv_select.getText().toString() == null || TextUtils.isEmpty(tv_select.getText().toString()) || subject == null) {
                                        Toast.makeText(context, context.getResources().getString(R.string.txt_select_subject), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                }
                                if (edt_create.getText().toString() != null && !TextUtils.isEmpty(edt_create.getText().toString())) {
                                    originalName = edt_create.getText().toString();
                                }
                                // In theme mode subject was nulled on entry. In subject mode the
                                // theme text is empty whenever theme mode was left, because both
                                // ways out of it clear the field.
                                submitButtonClickListener.onClick(dialog, originalName,
                                        createTheme, edt_create_theme.getText().toString(),
                                        subject);
                            }
                        });
            }


            if (desc != null) {
                edt_create.setHint(desc);
            }

            if (singleLine) {
                edt_create.setSingleLine();
            }

            if (hint != null) {
                edt_create.setHint(hint);
            }

            if (cancelTips) {
                tv_remind.setVisibility(View.GONE);
            }

            // The close icon and the cancel button both report BUTTON_NEGATIVE, so the listener
            // cannot tell them apart. Without a negative listener neither is wired here.
            if (negativeButtonClickListener != null) {
                ((ImageView) layout.findViewById(R.id.iv_close))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
                ((CustomerButton) layout.findViewById(R.id.btn_cancel))
                        .setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                negativeButtonClickListener.onClick(dialog,
                                        DialogInterface.BUTTON_NEGATIVE);
                            }
                        });
            }
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }


        /**
         * GETs the subject list for the current class, parses the response body as a JSON array of
         * Subject objects, and on success replaces classList's contents.
         */
        private void queryAllSubject() {
            String url = ConstantValues.API_HOST + "/api/portfoliov4/subjects/";
            ArrayMap<String, String> params = new ArrayMap<>();
            params.put("klass_id", String.valueOf(mCurrentClass.getId()));

            HttpManager.get(url, params, this, new HttpManager.OnResponse<List<Subject>>() {
                @Override
                public List<Subject> analyseResult(String res) {
                    JsonArray jsonArray = new JsonParser().parse(res).getAsJsonArray();
                    return Arrays.asList(JsonUtils.fromJson(jsonArray, Subject[].class));
                }

                @Override
                public void onSuccess(List<Subject> subjectList) {
                    // classList is refilled rather than reassigned, so it stays the same object
                    // the adapter was constructed with. adapter is null until
                    // initClassSelectPopWindow has run, hence the check.
                    classList.clear();
                    classList.addAll(subjectList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }

        /**
         * Builds the drop-down once per create() call: a focusable, outside-touchable popup with a
         * solid background, holding a list 90 dp narrower than the screen. Tapping an item stores
         * it in subject, shows its name in tv_select and closes the popup.
         */
        private void initClassSelectPopWindow(final CustomerTextView tv_select) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            View popView = layoutInflater.inflate(R.layout.layout_theme_selector, null);
            popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            popWindow.setOutsideTouchable(true);
            ColorDrawable cd = new ColorDrawable(Color.parseColor("#eeeeee"));
            popWindow.setBackgroundDrawable(cd);
            popWindow.setFocusable(true);
            popWindow.setTouchable(true);
            ListView listView = (ListView) popView.findViewById(R.id.rv_class_select);
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Example: on a screen 1080 px wide with density 3, 90 dp is 270 px, so the list is
            // 810 px wide.
            params.width = Utils.getDisplayWidth(context) - dipTopx(context, 90);
            listView.setLayoutParams(params);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position indexes classList directly, the same list the adapter was built on.
                    subject = classList.get(position);
                    tv_select.setText(classList.get(position).getName());
                    popWindow.dismiss();
                }
            });
            adapter = new ThemeSelectorAdapter(classList);
            listView.setAdapter(adapter);

        }

        /**
         * Converts dp to pixels, adding 0.5 before the int cast truncates so the result is rounded
         * to the nearest pixel. For example, 90 dp at density 2.75 gives 247.5 + 0.5 = 248.
         */
        public static int dipTopx(Context context, float dpValue) {
            final float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dpValue * scale + 0.5f);
        }

        /**
         * Shows the popup below v unless it is already showing, and refreshes the adapter first so
         * subjects fetched since the last show appear.
         */
        public void show(View v) {
            if (popWindow != null && !popWindow.isShowing()) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                popWindow.showAsDropDown(v);
            }
        }

        /**
         * Closes the popup, not the dialog. The selector handler calls this when the popup is
         * already open, so a second tap hides it.
         */
        public void dismiss() {
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }
    }
}
