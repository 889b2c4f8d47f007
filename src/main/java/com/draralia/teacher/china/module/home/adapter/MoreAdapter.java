/*
 * Drives a list whose first row (position 0) is a header for the current user, and whose other
 * rows are menu entries built from MoreItem. The header reads GlobalParams.currentUser and
 * SharePrefUtils flags. It sets touch listeners that log out to the team list, open the account
 * switcher or open the profile, and it requests face-recognition details over HTTP to show or hide
 * a cover image. Menu rows show a name, an icon and, for two specific entries, an extra info line.
 * The holder caches nothing, so each view is looked up by id on every bind.
 */
package com.draralia.teacher.china.module.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.model.DAOManager;
import com.draralia.teacher.china.model.FaceDetails;
import com.draralia.teacher.china.model.MoreItem;
import com.draralia.teacher.china.module.home.SwichActivity;
import com.draralia.teacher.china.module.list_team.ListTeamHomeActivity;
import com.draralia.teacher.china.module.profile.ProfileActivity;
import com.draralia.teacher.china.util.AppUtils;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.JPushHelper;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.SharePrefUtils;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.List;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MenuHolder> {

    private List<MoreItem> list;

    /**
     * The view type depends only on position: getItemViewType returns TYPE_HEADER for position 0
     * and TYPE_MENU for every other position.
     */
    private static final int TYPE_HEADER = 0;  //Header
    private static final int TYPE_MENU = 1;    //菜单

    /**
     * Host activity, used to start other screens, to finish itself after logout, and as the
     * context for DAOManager and JPushHelper.
     */
    private Activity act;

    public MoreAdapter(List<MoreItem> list, Activity act) {
        this.list = list;
        this.act = act;
    }

    @Override
    public MenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Any type other than TYPE_MENU gets the header layout.
        if (viewType == TYPE_MENU) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_header, parent, false);
        }
        return new MenuHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuHolder holder, int position) {
        final View view = holder.itemView;
        // The item is read for the header row too, so the list must hold an entry at index 0 for
        // the header, and getItemCount counts it.
        MoreItem item = list.get(position);
        if (getItemViewType(position) == TYPE_HEADER) {
            TextView textUsername = (TextView) view.findViewById(R.id.text_username);
            ImageView imgArrow = (ImageView) view.findViewById(R.id.img_arrow_right);
            ImageView imgQR = (ImageView) view.findViewById(R.id.img_qrcode);
            ImageView iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            RelativeLayout rl_stupid_information = (RelativeLayout) view.findViewById(R.id.stupid_rl);
            Button switch_people = (Button) view.findViewById(R.id.switch_people);
            final TextView text_current_name = (TextView) view.findViewById(R.id.text_current_name);
            final TextView change_people = (TextView) view.findViewById(R.id.change_people);

            // The switch button is shown only when a non-empty hq_token is stored; when it is
            // empty, the button's visibility is left unchanged.
            if (!TextUtils.isEmpty(SharePrefUtils.getString("hq_token"))) {
                switch_people.setVisibility(View.VISIBLE);
                switch_people.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.switch_people) {
                            // This listener acts on ACTION_UP, so it fires on release, not
                            // press. Returning true consumes every touch event on the view.
                            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                                // Logout runs in this order: it turns off auto-login and the two
                                // Properties flags, wipes the local database and blanks
                                // Properties_token. It then sets the global token to the stored
                                // hq_token, clears the password and the evaluation list, resets
                                // the push alias and drops all WebView cookies. Last, it opens
                                // ListTeamHomeActivity and finishes this activity.
                                SharePrefUtils.saveBoolean("autoLogin", false);
                                SharePrefUtils.saveBoolean("Properties_Auditing", false);
                                SharePrefUtils.saveBoolean("Properties_Active", false);
                                DAOManager.getInstance(act).deleteAllData();
                                SharePrefUtils.saveString("Properties_token", "");
                                GlobalParams.token = SharePrefUtils.getString("hq_token");
                                GlobalParams.password = "";
                                GlobalParams.evaluateInfoList.clear();
                                JPushHelper.getInstance(act).setAlias("");
                                // removeAllCookies runs asynchronously here with a null callback;
                                // flush writes the cookie store to persistent storage.
                                CookieManager.getInstance().removeAllCookies(null);
                                CookieManager.getInstance().flush();
                                Intent intent = new Intent(act, ListTeamHomeActivity.class);
                                act.startActivity(intent);
                                act.finish();
                            }
                        }
                        return true;
                    }
                });
            }

            // The switchornot pref controls both the current-name label and the change link; when
            // it is off, both are hidden with GONE.
            if (SharePrefUtils.getBoolean("switchornot")) {
                text_current_name.setVisibility(View.VISIBLE);
                change_people.setVisibility(View.VISIBLE);
                change_people.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (view.getId() == R.id.change_people) {
                            // Unlike the logout button, this opens SwichActivity on press
                            // (ACTION_DOWN), and the listener still returns true for every event.
                            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                                Intent intent = new Intent(act, SwichActivity.class);
                                act.startActivity(intent);
                            }
                        }
                        return true;
                    }
                });
            } else {
                text_current_name.setVisibility(View.GONE);
                change_people.setVisibility(View.GONE);
            }
            rl_stupid_information.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (view.getId() == R.id.stupid_rl) {
                        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                            // The profile screen opens on press only for a logged-in user whose
                            // type is not "Principal"; this check ignores case.
                            if (GlobalParams.currentUser != null
                                    && !GlobalParams.currentUser.getType().equalsIgnoreCase("Principal")) {
                                Intent intent = new Intent(act, ProfileActivity.class);
                                act.startActivity(intent);
                            }
                        }
                    }
                    return true;
                }
            });
            // Face details are requested only for a logged-in user. With no user, binding stops
            // once the listeners are set, so the name, avatar and arrow views keep whatever they
            // showed before.
            if (GlobalParams.currentUser != null) {
                getFaceDetail(iv_cover);
            }
            if (GlobalParams.currentUser == null) {
                return;
            }
            String userType = GlobalParams.currentUser.getType();
            String userName = GlobalParams.currentUser.getFullName();
            String photoPath = GlobalParams.currentUser.getAvatar();
            // Principal users get no arrow or QR icon; any other type shows both.
            if ("Principal".equals(userType)) {
                imgArrow.setVisibility(View.GONE);
                imgQR.setVisibility(View.GONE);
            } else {
                imgArrow.setVisibility(View.VISIBLE);
                imgQR.setVisibility(View.VISIBLE);
            }

            CircleImageView imageView = (CircleImageView) view.findViewById(R.id.img_avatar);
            // An empty or null avatar path uses the default drawable directly; otherwise
            // loadAvatar gets that same default for both of its fallback drawables.
            if (TextUtils.isEmpty(photoPath)) {
                imageView.setImageResource(R.drawable.icon_avatar_default);
            } else {
                BitmapUtils.loadAvatar(view.getContext(), photoPath, imageView,
                        R.drawable.icon_avatar_default, R.drawable.icon_avatar_default);
            }

            textUsername.setText(userName);
        } else {
            ImageView icon = (ImageView) view.findViewById(R.id.icon);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);

            tvName.setText(item.getName());
            BitmapUtils.loadDrawable(view.getContext(), item.getImageRes(), icon);
            // && binds tighter than ||. The info line shows when the item is the student-info
            // entry and face recognition equals 1, or when it is the about entry, whose name is
            // string_about formatted with the app name. For example, a student-info row with the
            // flag at 0 hides the line.
            if (item.getName().equals(holder.itemView.getContext().getString(R.string.menu_school_student_info))
                    && GlobalParams.currentUser.getFace_recognition_enabled() == 1
                    || item.getName().equals(String.format(holder.itemView.getContext().getString(R.string.string_about),
                    AppUtils.getAppName(holder.itemView.getContext())))) {
                tvInfo.setVisibility(View.VISIBLE);
            } else {
                tvInfo.setVisibility(View.GONE);
            }
            // A student-info row with face recognition on gets the face-info hint.
            if (item.getName().equals(holder.itemView.getContext().getString(R.string.menu_school_student_info))
                    && GlobalParams.currentUser.getFace_recognition_enabled() == 1) {
                tvInfo.setText(holder.itemView.getContext().getString(R.string.txt_hint_face_info));
            }
            // The about row shows string_version formatted with the version name. No other row
            // sets text on tvInfo, so hidden rows keep whatever text they had.
            if (item.getName().equals(String.format(holder.itemView.getContext().getString(R.string.string_about),
                    AppUtils.getAppName(holder.itemView.getContext()))))
                tvInfo.setText(String.format(holder.itemView.getContext().getString(R.string.string_version), AppUtils.getVersionName(holder.itemView.getContext())));
        }
    }


    /**
     * Sends a GET to API_HOST plus the benchmark-photo detail path, with category "teacher" and
     * the current user's id, and parses the body into FaceDetails with JsonUtils. On success it
     * shows iv_cover when the sync status code is -1 and hides it for any other code. A null
     * result or a null sync status leaves the cover untouched, and a failure goes only to the base
     * handler. The caller checks that currentUser is non-null, which the user_id parameter needs.
     */
    private void getFaceDetail(final ImageView iv_cover) {
        String url = ConstantValues.API_HOST + "/api/face_recognition/benchmark_photo/get_detail";
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("category", "teacher");
        params.put("user_id", String.valueOf(GlobalParams.currentUser.getUserId()));
        HttpManager.get(url, params, this, new HttpManager.OnResponse<FaceDetails>() {
            @Override
            public void onFailed(int status, String message, String originContent) {
                super.onFailed(status, message, originContent);
            }

            @Override
            public FaceDetails analyseResult(String result) {
                return JsonUtils.fromJson(result, FaceDetails.class);
            }

            @Override
            public void onSuccess(FaceDetails data) {
                if (data == null) {
                    return;
                }
                if (data.getSync_status() != null) {
                    if (data.getSync_status().getCode() == -1) {
                        iv_cover.setVisibility(View.VISIBLE);
                    } else {
                        iv_cover.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count includes the header slot at index 0 as well as the menu rows.
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_MENU;
    }

    /**
     * Holds no view references; onBindViewHolder finds each view by id on every bind.
     */
    static final class MenuHolder extends RecyclerView.ViewHolder {
        public MenuHolder(View itemView) {
            super(itemView);
        }
    }
}
