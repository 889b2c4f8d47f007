/*
 * Turns a list of InfantMenuItem into RecyclerView rows inflated from recycler_item_infant_menu,
 * each with an icon, a name string resource and an unread-count badge. The holder binds its views
 * through ButterKnife when it is constructed, and onBindViewHolder fills them from the item at the
 * given position.
 */
package com.draralia.teacher.china.module.home.adapter;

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

public class InfantMenuAdapter extends RecyclerView.Adapter<InfantMenuAdapter.InfantMenuHolder> {
    private List<InfantMenuItem> menuItemList;

    public InfantMenuAdapter(List<InfantMenuItem> menuItemList) {
        this.menuItemList = menuItemList;
    }

    @Override
    public InfantMenuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_item_infant_menu, parent, false);
        return new InfantMenuHolder(view);
    }

    @Override
    public void onBindViewHolder(InfantMenuHolder holder, int position) {
        InfantMenuItem menuItem = getItem(position);
        holder.imgItemIcon.setImageResource(menuItem.getIconId());
        holder.textItemName.setText(menuItem.getNameId());
        // The badge shows only for a positive count, so 3 shows "3". Zero or a negative count
        // hides it with GONE, which takes no space, and this else branch also resets a holder that
        // RecyclerView reuses from another row.
        if(menuItem.getUnReadNum()>0){
            holder.text_msg.setVisibility(View.VISIBLE);
            holder.text_msg.setText(String.valueOf(menuItem.getUnReadNum()));
        }else{
            holder.text_msg.setVisibility(View.GONE);
        }
    }

    private InfantMenuItem getItem(int position) {
        // Positions below 0, or at or beyond the list size, yield null instead of throwing.
        if (position < 0 || position > menuItemList.size() - 1) {
            return null;
        }
        return menuItemList.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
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
            ButterKnife.bind(this, itemView);
        }
    }
}
