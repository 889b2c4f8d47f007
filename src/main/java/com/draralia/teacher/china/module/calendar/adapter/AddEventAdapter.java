/*
 * Fills a RecyclerView with event types, each row showing a square colour swatch and a title. The
 * swatch is sized to itemLength in both directions when the holder is created, and its colour
 * comes from parsing the item's colour string. A default type with a known English title shows a
 * localized string from ids instead of that title. A row click goes to the listener captured when
 * the holder was created, together with the row's layout position.
 */
package com.draralia.teacher.china.module.calendar.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.model.EventType;
import com.draralia.teacher.china.view.MyItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public class AddEventAdapter extends RecyclerView.Adapter<AddEventAdapter.ListHolder> {
  private Context context;
  /**
   * Side length given to each row's icon, applied to both width and height.
   */
  private int itemLength;
  private ArrayList<EventType.DataBean> eventTypes = new ArrayList<>();
  /**
   * Each adapter keeps its own listener. Holders capture the value when they are created.
   */
  public MyItemClickListener myItemClickListener;
  /**
   * Maps the English titles of built-in event types to string resource ids; it is consulted only
   * for items flagged as default.
   */
  private final HashMap<String, Integer> ids = new HashMap<>();

  public AddEventAdapter(Context context, ArrayList<EventType.DataBean> eventTypes, int itemLength) {
    this.context = context;
    // The caller's list is stored rather than copied, so the adapter sees later changes to that
    // list.
    this.eventTypes = eventTypes;
    this.itemLength = itemLength;

    // default event type titles mapped to their localized string resources
    ids.put("School Event", R.string.calendar_type_school_activity);
    ids.put("Centre Closure", R.string.calendar_type_school_close);
    ids.put("Staff Training", R.string.calendar_type_teacher_traing);
    ids.put("Undefined", R.string.calendar_type_null);
    ids.put("Public Holiday", R.string.calendar_type_public_holiday);
  }

  @Override public ListHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
    // Inflated with no parent, so the layout params of the XML root are not applied to the row.
    View view = View.inflate(parent.getContext(), R.layout.item_add_event, null);

    return new ListHolder(view, myItemClickListener);
  }

  @Override public void onBindViewHolder(ListHolder holder, final int position) {
    holder.setData(position);
  }

  @Override public int getItemCount() {
    return eventTypes.size();
  }

  class ListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    ImageView icon;
    TextView textView;
    private MyItemClickListener mOnClickListener;

    public ListHolder(View itemview, MyItemClickListener mOnClickListener) {
      super(itemview);
      icon = itemView.findViewById(R.id.pic);
      textView = itemView.findViewById(R.id.event_type);

      ViewGroup.LayoutParams layoutParams = icon.getLayoutParams();
      layoutParams.height = itemLength;
      layoutParams.width = itemLength;
      icon.setLayoutParams(layoutParams);

      this.mOnClickListener = mOnClickListener;
      itemView.setOnClickListener(this);
    }

    void setData(final int position) {
      itemView.setTag(position);
      // Color.parseColor throws IllegalArgumentException on a malformed string, so each item needs
      // a valid colour such as #FF0000.
      icon.setImageDrawable(new ColorDrawable(Color.parseColor(eventTypes.get(position).getColor())));

      // Default types whose title is a key in ids get their localized text here. Any other item
      // shows its title as given.
      textView.setText(eventTypes.get(position).getTitle());
      if (eventTypes.get(position).isIs_default()) {
        if (ids.containsKey(eventTypes.get(position).getTitle())) {
          Integer integer = ids.get(eventTypes.get(position).getTitle());
          // The Integer unboxes to the resource-id overload of setText, which replaces the raw
          // title set above.
          textView.setText(integer);
        }
      }
    }

    @Override public void onClick(View v) {
      if (mOnClickListener != null) {
        // getLayoutPosition gives the position as currently laid out, which can differ from the
        // tag set in setData while adapter changes are still pending.
        int position = getLayoutPosition();
        mOnClickListener.onItemClick(v, position);
      }
    }
  }

  /**
   * Holders built before this call keep the listener they had, possibly null, in which case their
   * onClick does nothing.
   */
  public void setOnItemClickListener(MyItemClickListener myItemClickListener) {
    this.myItemClickListener = myItemClickListener;
  }
}
