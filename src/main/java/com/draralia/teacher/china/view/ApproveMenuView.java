/*
 * Shows the approval action buttons that match a document's status string. generateMenu() first
 * maps the lowercased status to an action code, then maps that code to which of the four buttons
 * are visible, and hides the whole view when there is nothing to do. setMenuClickListener()
 * attaches one shared listener that turns the tapped button's id back into an ACTION_ constant for
 * the caller.
 */
package com.draralia.teacher.china.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;

public class ApproveMenuView extends LinearLayout {
    public static final int ACTION_APPROVE = 1;
    public static final int ACTION_SHARE = 2;
    public static final int ACTION_REJECT = 3;
    public static final int ACTION_CANCEL_SHARE = 4;

    /**
     * Status values are compared against the lowercased input, so they must stay lowercase here.
     */
    public static final String APPROVE_STATUS_APPROVED="approved";
    public static final String APPROVE_STATUS_SUBMITTED = "submitted";
    public static final String APPROVE_STATUS_TO_BE_REVISED="to be revised";
    public static final String APPROVE_STATUS_DRAFT="draft";
    public static final String APPROVE_STATUS_SHARED="shared";
    public static final String APPROVE_STATUS_SHARE="share";

    private static final int ACTION_NO_ACTION=0;
    /**
     * Once set by setAlwaysHidden() there is no method to clear it, so generateMenu() keeps the
     * view hidden from then on.
     */
    private boolean alwaysHidden = false;

    private OnActionMenuClickListener menuClickListener;
    private TextView imgApproveActionApprove;
    private TextView imgApproveActionShare;
    private TextView imgApproveActionReject;
    private TextView imgApproveActionCancelShare;

    public ApproveMenuView(Context context) {
        this(context,null);
    }

    public ApproveMenuView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ApproveMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_approve_menu,this);
        imgApproveActionApprove = findViewById(R.id.img_approve_action_approve);
        imgApproveActionShare = findViewById(R.id.img_approve_action_share);
        imgApproveActionReject = findViewById(R.id.img_approve_action_reject);
        imgApproveActionCancelShare = findViewById(R.id.img_approve_action_cancel_share);
        // Starts hidden until generateMenu() picks which buttons to show.
        setVisibility(GONE);
    }
    public void generateMenu(String status){
        if (alwaysHidden){
            setVisibility(GONE);
            return;
        }
        // Stays -1 for an unrecognized status; no case in the second switch matches it, so the
        // buttons keep their previous visibility and the view is still made visible.
        int action=-1;
        switch (status.toLowerCase()){
            case APPROVE_STATUS_APPROVED:
                action= ACTION_SHARE;
                break;
            case APPROVE_STATUS_DRAFT:
                action=ACTION_NO_ACTION;
                break;
            case APPROVE_STATUS_SHARE:
                action=ACTION_REJECT;
                break;
            case APPROVE_STATUS_SHARED:
                action=ACTION_CANCEL_SHARE;
                break;
            case APPROVE_STATUS_SUBMITTED:
                // Code 5 is used only within this method for submitted items and has no ACTION_
                // constant.
                action=5;
                break;
            case APPROVE_STATUS_TO_BE_REVISED:
                action=ACTION_APPROVE;
                break;
        }
        // Visibility by status: approved shows share and reject, share and shared show only cancel
        // share, submitted shows only approve, and draft or to be revised hide the view.
        switch (action){
            case ACTION_REJECT:
            case ACTION_CANCEL_SHARE:
                //取消分享|驳回
                setMenuItemVisible(GONE, GONE,GONE,VISIBLE);
                break;
            case ACTION_SHARE:
                //分享
                setMenuItemVisible(GONE,VISIBLE,VISIBLE,GONE);
                break;
            case 5:
                //已提交，显示审批按钮
                setMenuItemVisible(VISIBLE, GONE,GONE,GONE);
                break;
            case ACTION_APPROVE:
            case ACTION_NO_ACTION:
                setVisibility(GONE);
                return;
        }
        setVisibility(VISIBLE);
    }

    public void setAlwaysHidden(){
        alwaysHidden=true;
    }

    /**
     * Arguments are View visibility values in the order approve, share, reject, cancel share.
     */
    private void setMenuItemVisible(int actionApprove, int actionShare, int actionReject, int actionCancelShare) {
        imgApproveActionApprove.setVisibility(actionApprove);
        imgApproveActionShare.setVisibility(actionShare);
        imgApproveActionReject.setVisibility(actionReject);
        imgApproveActionCancelShare.setVisibility(actionCancelShare);
    }

    public OnActionMenuClickListener getMenuClickListener() {
        return menuClickListener;
    }

    public void setMenuClickListener(OnActionMenuClickListener menuClickListener) {
        // A null listener is ignored, leaving any earlier listener in place.
        if (menuClickListener==null)
            return;
        this.menuClickListener = menuClickListener;
        OnClickListener listener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts at ACTION_NO_ACTION so a click from a view whose id matches no case is
                // not forwarded.
                int clickType=0;
                switch (v.getId()){
                    case R.id.img_approve_action_approve:
                        clickType=ACTION_APPROVE;
                        break;
                    case R.id.img_approve_action_cancel_share:
                        clickType=ACTION_CANCEL_SHARE;
                        break;
                    case R.id.img_approve_action_reject:
                        clickType=ACTION_REJECT;
                        break;
                    case R.id.img_approve_action_share:
                        clickType=ACTION_SHARE;
                        break;
                }
                if (clickType!=ACTION_NO_ACTION)
                    menuClickListener.onMenuItemClick(clickType);
            }
        };

        imgApproveActionApprove.setOnClickListener(listener);
        imgApproveActionShare.setOnClickListener(listener);
        imgApproveActionReject.setOnClickListener(listener);
        imgApproveActionCancelShare.setOnClickListener(listener);
    }

    public interface OnActionMenuClickListener{
        void onMenuItemClick(int actionType);
    }

}
