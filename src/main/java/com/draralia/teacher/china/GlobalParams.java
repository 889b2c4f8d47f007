/*
 * Holds process-wide state as public static fields that any class can read or replace directly,
 * without synchronization. The two lists and the ArrayMap start empty, preTime starts empty and
 * frame_id starts at -1. Every other object field is null until it is assigned somewhere else.
 */
package com.draralia.teacher.china;

import android.graphics.Typeface;
import android.support.v4.util.ArrayMap;

import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.model.InstructionAct;
import com.draralia.teacher.china.model.MoudleDetail;
import com.draralia.teacher.china.model.ObserveEvaluate;
import com.draralia.teacher.china.model.ShortMsgRsp;
import com.draralia.teacher.china.model.bean.UserBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GlobalParams {

    public static String username;
    public static String password;
    public static String token;
    public static boolean self_charge;  // 是否有本班权限
    public static boolean manager_charge;  // 是否有全校权限
    public static boolean isAlbumFromNet;
    public static UserBean currentUser;
    public static int frame_id = -1;
    public static NetworkBean.GetTeacherListRsp TEACHERS;
    public static float deviceDensity;
    /**
     * Both maps are keyed by student id and start null, so readers must check for null before the
     * maps are assigned.
     */
    public static HashMap<Long, String> studentIdAvatarMap;  // <student_id, avatar_url>
    public static HashMap<Long, String> studentIdNameMap;  // <student_id, name>
    public static Typeface FONT_REGULAR;
    public static Typeface FONT_LIGHT;
    public static Typeface FONT_BLOB;
    public static Typeface FONT_HEITI;
    public static Typeface FONT_FZCXH;
    public static Typeface FONT_REGULAR_C;
    public static Typeface FONT_LIGHT_C;
    public static Typeface FONT_HKSN;
    public static List<ObserveEvaluate.DataBean.EvaluateInfoBean> evaluateInfoList =
            new ArrayList<>();
    public static String preTime = "";
    public static InstructionAct.DateBean ILLUSTRATIONSRESULT;
    public static MoudleDetail.DateBean MOUDLEDETAILBEAN;
    public static ArrayMap<Long, Integer> UnreadCounts = new ArrayMap<>();
    public static List<ShortMsgRsp.AreacodeListBean> areaCodeList =
            new ArrayList<>();    //国际区号
}
