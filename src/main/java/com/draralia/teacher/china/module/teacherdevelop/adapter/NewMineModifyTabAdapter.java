/*
 * Lists menu rows from a list of InfantMenuItem, each with an icon, a name and an unread badge.
 * getItemCount reports the list size and treats a null list as empty. onBindViewHolder fetches
 * each row through getItem and fills the views that InfantMenuHolder binds through ButterKnife.
 */
package com.draralia.teacher.china.module.teacherdevelop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.InfantMenuItem;

import java.util.List;

public class NewMineModifyTabAdapter  extends RecyclerView.Adapter<NewMineModifyTabAdapter.InfantMenuHolder> {

    private List<InfantMenuItem> menuItemList;
    public NewMineModifyTabAdapter(List<InfantMenuItem> menuItemList) {
        // Stores the list by reference, so later edits to it need an adapter notification before
        // they show.
        this.menuItemList = menuItemList;
    }

    @Override
    public InfantMenuHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new InfantMenuHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recycler_item_new_mine_menu, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(InfantMenuHolder holder, int position) {
        InfantMenuItem menuItem = getItem(position);
        holder.imgItemIcon.setImageResource(menuItem.getIconId());
        holder.textItemName.setText(menuItem.getNameId());
        // The badge shows the count only when it is positive and is hidden otherwise, which also
        // clears any badge left on a recycled row.
        if(menuItem.getUnReadNum()>0){
            holder.text_msg.setVisibility(View.VISIBLE);
            holder.text_msg.setText(String.valueOf(menuItem.getUnReadNum()));
        }else {
            holder.text_msg.setVisibility(View.GONE);
        }
    }

    /**
     * Returns null for an index outside 0 to size minus 1; positions handed in by RecyclerView
     * stay within getItemCount.
     */
    private InfantMenuItem getItem(int position) {
        if (position < 0 || position > menuItemList.size() - 1) {
            return null;
        }
        return menuItemList.get(position);
    }

    @Override
    public int getItemCount() {
        return menuItemList == null ? 0 : menuItemList.size();
    }

    static final class InfantMenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_infant_menu_item_icon)
        ImageView imgItemIcon;
        @BindView(R.id.text_infant_menu_item_name)
        TextView textItemName;
        @BindView(R.id.text_msg)
        TextView text_msg;

        public InfantMenuHolder(View itemView) {
            super(itemView);
            // Fills the three annotated fields from itemView through the generated view binding.
            ButterKnife.bind(this, itemView);
        }
    }
}
