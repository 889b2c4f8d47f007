/*
 * Feeds camera device entries to a list view from an in-memory list that callers fill with addItem
 * and empty with clearItem. getView reuses rows through a ViewHolder and shows each device's name,
 * plus an area label and icon chosen by room_status. It shows a room-name header only on the first
 * row of each run of rows with the same room name. Taps on a row's play button or on its content
 * area go to a single OnClickListener along with the row position.
 */
package com.draralia.teacher.china.module.camera;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.DeviceInfoModel;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.ArrayList;
import java.util.List;

public class CameraListAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Created empty in the constructor and replaced nowhere after that. getDeviceInfoList returns
     * this same list object.
     */
    private List<DeviceInfoModel.DeviceInformation> mCameraInfoList = null;
    /**
     * May be null, and while it is null taps are ignored.
     */
    private OnClickListener mListener ;

    public interface OnClickListener{
        void onPlayClick(BaseAdapter adapter, View view, int position);
    }

    public CameraListAdapter(Context context) {
        this.mContext = context;
        mCameraInfoList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return mCameraInfoList.size();
    }

    @Override
    public DeviceInfoModel.DeviceInformation getItem(int position) {
        if (position >= 0 && getCount() > position) {
            return mCameraInfoList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.cameralist_small_item_new, null);
            holder.iconIv              = (ImageView) view.findViewById(R.id.item_icon);
            holder.playBtn             = (ImageView) view.findViewById(R.id.item_play_btn);
            holder.offlineBtn          = (ImageView) view.findViewById(R.id.item_offline);
            holder.offlineBgBtn        = (ImageView) view.findViewById(R.id.offline_bg);
            holder.cameraNameTv        = (TextView) view.findViewById(R.id.camera_name_tv);
            holder.tvTitle             = (TextView) view.findViewById(R.id.group_list_item_text);
            holder.llContent           = (LinearLayout) view.findViewById(R.id.camera_item_rl);
            holder.tvArea              = (TextView) view.findViewById(R.id.tv_area_camera);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // bind click
        holder.playBtn.setTag(position);
        holder.playBtn.setOnClickListener(new MyOnClickListener(position));
        holder.llContent.setOnClickListener(new MyOnClickListener(position));

        final DeviceInfoModel.DeviceInformation device = getItem(position);
        if (device != null) {
            holder.cameraNameTv.setText(device.getName());
            int CameraType = device.getRoom_status();
            // A value of 1 picks the classroom label and icon, and 2 picks the whole-area label
            // and icon.
            switch (CameraType) {
                case 1:
                    holder.tvArea.setText(mContext.getResources().getString(R.string.area_class));
                    holder.iconIv.setVisibility(View.VISIBLE);
                    holder.iconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_camera_classroom));
                    break;
                case 2:
                    holder.tvArea.setText(mContext.getResources().getString(R.string.area_all));
                    holder.iconIv.setVisibility(View.VISIBLE);
                    holder.iconIv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_camera_area));
                    break;
            }
            // The header appears only when the room name changes from the previous row. For rooms
            // A, A, B the headers read A, blank, B, so equal rooms must be added next to each
            // other.
            if(position == 0){
                holder.tvTitle.setText(device.getRoom_name());
            }else {
                String group = getItem(position - 1).getRoom_name();
                String group2 = device.getRoom_name();
                if(group2.equals(group)){
                    holder.tvTitle.setText("");
                }else {
                    holder.tvTitle.setText(device.getRoom_name());
                }
            }
        }
        return view;
    }

    /**
     * Keeps the position from bind time rather than reading the tag on the view.
     */
    private class MyOnClickListener implements View.OnClickListener {
        int position;

        MyOnClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if(mListener!=null){
                // Both ids lead to the same callback. The view argument lets the receiver tell a
                // play-button tap from a row tap.
                switch (v.getId()){
                    case R.id.item_play_btn:
                        mListener.onPlayClick(CameraListAdapter.this,v,position);
                        break;
                    case R.id.camera_item_rl:
                        mListener.onPlayClick(CameraListAdapter.this,v,position);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Returns null if device is null, its camera count is zero or less, its camera list is null,
     * or position is not below the list size. For example, a list of size 2 with position 2 gives
     * null.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo device, int position) {
        if (device == null) {
            return null;
        }
        if (device.getCameraNum() <= 0 || device.getCameraInfoList() == null
                || device.getCameraInfoList().size() <= position) {
            return null;
        }

        return device.getCameraInfoList().get(position);
    }

    /**
     * Adds to the end of the list, so the order of calls decides how rows are grouped under
     * headers.
     */
    public void addItem(DeviceInfoModel.DeviceInformation deviceInfo) {
        mCameraInfoList.add(deviceInfo);
    }
    public void clearItem(){
        mCameraInfoList.clear();
    }


    public void setOnClickListener(OnClickListener listener) {
        mListener = listener;
    }
    public List<DeviceInfoModel.DeviceInformation> getDeviceInfoList(){
        return mCameraInfoList;
    }

    /**
     * Attached as the row's tag, so each inflated row looks up its children only once.
     */
    public static class ViewHolder {
        public  ImageView iconIv;
        public  ImageView playBtn;
        public  ImageView offlineBtn;
        public  ImageView offlineBgBtn;
        public  TextView cameraNameTv;
        public TextView tvTitle;
        public LinearLayout llContent;
        public TextView tvArea;
    }
}
