/*
 * Shows reimbursement line items in a RecyclerView; each row holds a numbered title, a delete
 * link, an amount field, a type label and a detail field. onBindViewHolder copies one
 * Reimbursement into its row. It then attaches watchers and click handlers that report amount
 * edits, detail edits, deletions and type taps to the caller through three listener interfaces.
 * The adapter never writes amounts or details back into the items; it only changes the list itself
 * when rows are added or removed. The callbacks call the listeners directly, so all three must be
 * set before the user interacts with a row.
 */
package com.draralia.teacher.china.module.reimbursement.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.Reimbursement;
import com.draralia.teacher.china.module.reimbursement.CashierInputFilter;
import com.draralia.teacher.china.module.reimbursement.EditTextWithScrollView;

import java.math.BigDecimal;
import java.util.List;

public class ReimbursementAdapter extends RecyclerView.Adapter<ReimbursementAdapter.MyViewHolder> {

    private Context context;

    /**
     * Stored by reference, so addData and removeData change the caller's own list.
     */
    private List<Reimbursement> list ;

    private OnTypeClickListener onTypeClickListener;

    private OnMoneyChangedListener onMoneyChangedListener;

    private OnDetailChangedListener onDetailChangedListener;

    public ReimbursementAdapter(Context context, List<Reimbursement> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_reimbursement_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Rows are numbered from one: position 0 passes 1 to the title format string.
        holder.tvDetailTitle.setText(String.format(context.getResources().getString(R.string.text_title_format),position+1));
        final Reimbursement reimbursement = list.get(position);

        InputFilter[] filters = {new CashierInputFilter()};
        holder.etInputMoney.setFilters(filters);

        // A recycled holder still carries the watcher from its previous bind in the view's tag,
        // and that watcher is tied to its old position. Removing it first stops it from reporting
        // the setText below, or later typing, against the wrong row.
        if (holder.etInputMoney.getTag() instanceof TextWatcher){
            holder.etInputMoney.removeTextChangedListener((TextWatcher) holder.etInputMoney.getTag());
        }
        // BigDecimal.equals also compares scale, so only a money value of exactly 0.0 shows an
        // empty field; 0 or 0.00 are written out as "0" and "0.00".
        BigDecimal bigDecimal = new BigDecimal("0.0");
        if (bigDecimal.equals(reimbursement.getMoney())){
            holder.etInputMoney.setText("");
        }else{
            holder.etInputMoney.setText(reimbursement.getMoney()+"");
        }


        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                 // An emptied field reports 0.0; any other text is parsed as given, so typing
                 // "12.5" reports BigDecimal 12.5 for this position, both with tag false.
                 if (charSequence.toString().length() == 0){
                     onMoneyChangedListener.onMoneyChanged(position, new BigDecimal("0.0"),false);
                 }else{
                     onMoneyChangedListener.onMoneyChanged(position, new BigDecimal(charSequence.toString()),false);
                 }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };

        // The watcher is attached only after the stored amount is restored, so that setText is not
        // echoed back as an edit. Keeping it in the tag lets the next bind remove it.
        holder.etInputMoney.addTextChangedListener(textWatcher);
        holder.etInputMoney.setTag(textWatcher);

        holder.tvType.setText(reimbursement.getType());

        if (holder.etInputDetail.getTag() instanceof TextWatcher){
            holder.etInputDetail.removeTextChangedListener((TextWatcher) holder.etInputDetail.getTag());
        }

        // The previous detail watcher was removed above, so restoring the stored detail here is
        // not reported as an edit.
        holder.etInputDetail.setText(reimbursement.getDetail());

        TextWatcher detailTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onDetailChangedListener.onDetailChanged(position,s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        holder.etInputDetail.addTextChangedListener(detailTextWatcher);
        holder.etInputDetail.setTag(detailTextWatcher);


        // With a single row the delete link is hidden, so at least one item stays listed.
        if (list.size() == 1){
            holder.tvDetailTitleDelete.setVisibility(View.GONE);
        }else{
            holder.tvDetailTitleDelete.setVisibility(View.VISIBLE);
        }

        holder.tvDetailTitleDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The item is removed first, then 0.0 is reported with tag true, which marks the
                // callback as a deletion rather than a typed amount.
                removeData(position);
                onMoneyChangedListener.onMoneyChanged(position,new BigDecimal("0.0"),true);
            }
        });

        // Overwrites the type label set earlier, turning a null or empty type into an empty
        // string.
        if (list != null && list.size() > 0){
            if (list.get(position).getType() != null && !"".equals(list.get(position).getType())){
                holder.tvType.setText(list.get(position).getType());
            }else{
                holder.tvType.setText("");
            }

        }
        holder.tvType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 onTypeClickListener.onClick(position);
            }
        }) ;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inserts a blank Reimbursement. The full notifyDataSetChanged afterwards rebinds every row,
     * which renumbers the titles and refreshes the positions captured by each row's listeners.
     */
    public void addData(int position){
        list.add(position,new Reimbursement());
        notifyItemInserted(position);
        notifyDataSetChanged();
    }

    /**
     * This is the reverse of addData. The full refresh renumbers the rows and hides the delete
     * link once only one row remains.
     */
    public void removeData(int position){
        list.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_detail_title)
         TextView tvDetailTitle;

        @BindView(R.id.tv_detail_title_delete)
         TextView tvDetailTitleDelete;

        @BindView(R.id.et_input_money)
         EditText etInputMoney;

        @BindView(R.id.tv_type)
         TextView tvType;

        @BindView(R.id.et_input_detail)
         EditTextWithScrollView etInputDetail;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    public void setOnTypeClickListener(OnTypeClickListener onTypeClickListener) {
        this.onTypeClickListener = onTypeClickListener;
    }

    public void setOnMoneyChanged(OnMoneyChangedListener onMoneyChangedListener) {
        this.onMoneyChangedListener = onMoneyChangedListener;
    }

    public void setOnDetailChangedListener(OnDetailChangedListener onDetailChangedListener) {
        this.onDetailChangedListener = onDetailChangedListener;
    }

    public interface OnTypeClickListener{
        void onClick(int position);
    }

    public interface OnMoneyChangedListener{
        /**
         * tag is false for edits to the amount field and true when the row at position has been
         * deleted.
         */
        void onMoneyChanged(int position,BigDecimal bigDecimal,boolean tag);
    }

    public interface OnDetailChangedListener{
        void onDetailChanged(int position,String string);
    }
}
