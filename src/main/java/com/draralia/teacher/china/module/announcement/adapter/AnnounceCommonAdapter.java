/*
 * Shows a list of events as rows with an avatar and a text, and reports row clicks to one
 * listener. Each holder binds its views through ButterKnife when it is created and takes the
 * listener current at that moment. onBindViewHolder then fills the views from the event at the
 * given position, loading the avatar with Glide or falling back to a default icon.
 */
package com.draralia.teacher.china.module.announcement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.view.MyItemClickListener;
import com.draralia.teacher.china.view.imageview.CircleImageView;
import com.draralia.teacher.china.view.textview.CustomerTextView;

import java.util.ArrayList;
import java.util.List;

public class AnnounceCommonAdapter extends RecyclerView.Adapter<AnnounceCommonAdapter.AnnounceCommonHolder>
{
	private List<NetworkBean.Event> mEventLis = new ArrayList<>();

	private MyItemClickListener mOnclickListener;


	public AnnounceCommonAdapter(List<NetworkBean.Event> eventLis)
	{
		// Keeps the caller's list object in place of the empty default, so a null argument makes
		// getItemCount throw.
		this.mEventLis = eventLis;
	}


	/**
	 * Holders already created keep the listener they were built with, so set it before the list is
	 * shown.
	 */
	public void setOnItemClickListener(MyItemClickListener itemClickListener)
	{
		this.mOnclickListener = itemClickListener;
	}

	@Override
	public AnnounceCommonHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		return new AnnounceCommonHolder(LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_announce_common, parent, false), mOnclickListener);
	}


	@Override
	public void onBindViewHolder(AnnounceCommonHolder holder, int position)
	{
		NetworkBean.Event mEvent = mEventLis.get(position);

		Context mContext = holder.itemView.getContext();

		//公告头像
		if (mEvent.avatar != null)
		{
			Glide.with(mContext)
				.load(mEvent.avatar)
				.apply(new RequestOptions()
					.centerInside()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.error(R.drawable.icon_avatar)).into(holder.img_avatar);
		}
		else
		{
			// Clearing cancels any earlier Glide load on this recycled view, so that load cannot
			// later replace the default icon.
			Glide.with(mContext).clear(holder.img_avatar);
			holder.img_avatar.setImageResource(R.drawable.icon_avatar);
		}
		//公告内容
		if (mEvent.content != null)
		{
			holder.tv_content.setText(mEvent.content);
		}
	}


	@Override
	public int getItemCount()
	{
		return mEventLis.size();
	}


	public static class AnnounceCommonHolder extends RecyclerView.ViewHolder implements View.OnClickListener
	{
		CustomerTextView tv_content;
		CircleImageView img_avatar;

		private MyItemClickListener mOnClickListener;

		public AnnounceCommonHolder(View itemView, MyItemClickListener mItemClickListener)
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
				mOnClickListener.onItemClick(v, getLayoutPosition());
			}

		}
	}
}
