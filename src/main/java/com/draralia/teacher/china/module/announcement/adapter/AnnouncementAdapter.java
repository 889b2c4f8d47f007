/*
 * Lists announcements one row per item, each with a type label and icon, a count text with a
 * number picked out in red, and an arrow image. onBindViewHolder fills a holder in three steps:
 * the count text, a Glide icon request built from the host and the item's icon path, and a switch
 * on the type string that sets the label and, for many types, a local icon. The label chosen then
 * decides whether the arrow shows. Row clicks go to the listener held when each holder was
 * created.
 */
package com.draralia.teacher.china.module.announcement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Announcement;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * <desc>
 * desc: 公告列表
 * </desc>
 */

public class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.AnnouncementHolder>
{
	/**
	 * Replaced by the constructor argument, so the adapter reads the caller's list directly and it
	 * must not be null.
	 */
	private List<Announcement> announcementList = new ArrayList<>();

	private MyItemClickListener mOnclickListener;

	public AnnouncementAdapter(List<Announcement> announcements)
	{
		announcementList = announcements;
	}

	/**
	 * Only holders created afterwards get this listener, because onCreateViewHolder hands the
	 * current value to each new holder.
	 */
	public void setOnItemClickListener(MyItemClickListener itemClickListener)
	{
		this.mOnclickListener = itemClickListener;
	}

	@Override
	public AnnouncementAdapter.AnnouncementHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new AnnouncementAdapter.AnnouncementHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_announcement, parent, false), mOnclickListener);
	}


	@Override
	public void onBindViewHolder(AnnouncementHolder holder, int position)
	{
		Context mContext = holder.itemView.getContext();

		Announcement info = announcementList.get(position);
		//数字变色
		if (info.getContent() != null && info.getContent().size() > 0)
		{
			// Only the first content element is shown.
			String textNum = info.getContent().get(0);

			// A null result means nothing is highlighted and the text is shown plain.
			String toPicKUpNum = Utils.PickUpNum(textNum);

			if (toPicKUpNum != null)
			{

				// String.replace wraps every occurrence of the picked text, not only the first. If
				// it were "2" in "2 of 12", both the leading 2 and the 2 inside 12 would turn red.
				Spanned text = Html.fromHtml(textNum.replace(toPicKUpNum, "<font color='red'> " + toPicKUpNum + " </font>"));

				holder.tv_announcement_num.setText(text);
			}
			else
			{
				holder.tv_announcement_num.setText(textNum);
			}
		}
		else
		{
			holder.tv_announcement_num.setText("");
		}


		// The placeholder shows at once and the error drawable replaces it if the load fails, so
		// every row has an icon even when the URL cannot be loaded.
		RequestOptions options = new RequestOptions()
			.fitCenter()
			.error(R.drawable.ic_announcement_happings)
			.placeholder(R.drawable.ic_announcement_happings)
			.diskCacheStrategy(DiskCacheStrategy.ALL);
		// The icon path is appended to API_HOST exactly as given, so it has to be a path relative
		// to that host.
		Glide.with(mContext).load(ConstantValues.API_HOST + info.getIcon()).apply(options).into(holder.iv_announcement_type);

		// A switch on a String throws NullPointerException when getType returns null. Glide
		// delivers its result after this method returns, so an icon set in a case below can be
		// replaced once the request above completes or fails.
		switch (info.getType())
		{
			case "staffattendance":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_applyleave);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.leave_teacher));
				break;
			case "studentleave":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_applyleave);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.leave_student));
				break;
			case "portfoliov2":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_portfoliov2);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_annnouncement_profie));
				break;
			case "gallery":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_gallary);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_annnouncement_gallery));
				break;
			case "comment":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_comment);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_annnouncement_common));
				break;
			case "weeklyupdate":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_weeklyupdate);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_annnouncement_weekly));
				break;
			case "happening":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_happings);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_annnouncement_happing));
				break;
			case "assessmentv2":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_assessment);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_assessment));
				break;
			case "staff_development":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_teacher_develop);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_staff_development));
				break;
			case "resourcemanagement":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_resource_manager);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.title_manager));
				break;
			case "staff_application":
				holder.iv_announcement_type.setImageResource(R.drawable.icon_application_teacher);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_announcement_teacher));
				break;
			case "guardian_application":
				holder.iv_announcement_type.setImageResource(R.drawable.icon_application_parent);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_announcement_parent));
				break;
			case "repair_application":
				holder.iv_announcement_type.setImageResource(R.drawable.repair_application);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_report_repair));
				break;
			// From here on these cases set only the label, so the icon stays whatever the Glide
			// request shows: the placeholder first, then the loaded icon or the error drawable.
			case "purchase_audit":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.purchase_apply));
				break;
			case "purchase_purchase":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.purchase_title));
				break;
			case "overtime_audit":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.menu_work_overtime));
				break;
			case "overtime_claim":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.menu_work_exchange));
				break;
			case "venue_audit":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.place_title_approval));
				break;
			case "reservation_audit":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.visitor_approval));
				break;
			case "pending_vehicle":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.car_driver_approval));
				break;
			case "vehicle_audit":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.car_approval));
				break;
			case "seal_application":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.string_title_seal));
				break;
			case "view_shift":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.change_work_apply));
				break;
			case "pending_shift":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.change_work_approval));
				break;
			case "medication":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.txt_medication));
				break;
			case "studentmanagement_followup":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announce_followup);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_follow_announce));
				break;
			case "guardian_pickup":
				holder.iv_announcement_type.setImageResource(R.drawable.icon_pick_up_new);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_pick_up_application));
				break;
			case "studentmanagement_enquiry_list":
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announce_followup);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.text_new_announce));
				break;
			// Sets the label only, like the cases from purchase_audit to medication.
			case "interaction":
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.moment_interations));
				break;
			// Any type not listed falls back to the generic announcement label and icon. This
			// label, like the assessmentv2 one, hides the arrow below.
			default:
				holder.iv_announcement_type.setImageResource(R.drawable.ic_announcement_happings);
				holder.tv_announcement_type.setText(mContext.getResources().getString(R.string.title_announcement));
				break;


		}
		//系统公告或评估时,箭头要隐藏
		if (!mContext.getResources().getString(R.string.title_announcement).equals(holder.tv_announcement_type.getText().toString().trim()) &&
			!mContext.getResources().getString(R.string.text_assessment).equals(holder.tv_announcement_type.getText().toString().trim()))
		{
			holder.imageView3.setVisibility(View.VISIBLE);

		}
		else
		{
			// INVISIBLE keeps the arrow's space in the layout. Both branches set visibility
			// because holders are reused.
			holder.imageView3.setVisibility(View.INVISIBLE);

		}


	}

	@Override
	public int getItemCount()
	{
		return announcementList.size();
	}



	/**
	 * Binds its views through ButterKnife on creation and forwards clicks on the whole row to the
	 * listener it was given, which may be null.
	 */
	public static class AnnouncementHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		CustomerTextView tv_announcement_type;
		ImageView iv_announcement_type;
		CustomerTextView tv_announcement_num;
		ImageView imageView3;

		private MyItemClickListener mOnClickListener;

		public AnnouncementHolder(View itemView, MyItemClickListener mItemClickListener)
		{
			super(itemView);
			ButterKnife.bind(this, itemView);
			this.mOnClickListener = mItemClickListener;
			itemView.setOnClickListener(this);

		}


		@Override
		public void onClick(View v)
		{
			if (mOnClickListener != null)
			{
				// getLayoutPosition gives the row's position in the current layout, which can
				// differ from the adapter position while an update is pending.
				mOnClickListener.onItemClick(v, getLayoutPosition());
			}

		}
	}
}
