/*
 * Shows a list of BanXing groups as an expandable list, with a title row for each group and a
 * checkbox row with price and validity for each of its Item children. Rows are reused through
 * holder objects kept in each view's tag, so lookups by id happen only when a row is inflated.
 * Checked states are read from the static statusHashMap, keyed by item id as a string. The map is
 * shared by every instance and replaced with an empty one each time an adapter is built, and the
 * adapter itself only reads it.
 */
package com.elnovik.eduol.pay;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnovik.eduol.R;
import com.elnovik.eduol.entity.BanXing;
import com.elnovik.eduol.entity.Item;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyexpandableListAdapter extends BaseExpandableListAdapter {

    /**
     * Shared by all instances; values are checked states, keys are "" plus the item id.
     */
    public static HashMap<String, Boolean> statusHashMap;

    class GroupHolder {
        TextView textView;
    }


    private Context context;

    /**
     * Every count and lookup reads this list directly, so its groups and their item lists must be
     * non-null.
     */
    private List<BanXing> groupList;
    private LayoutInflater inflater;

    public MyexpandableListAdapter(Context context, List<BanXing> groupList) {
        super();
        this.context = context;

        this.groupList = groupList;

        inflater = LayoutInflater.from(context);

        // Building a new adapter discards all states recorded for any earlier one.
        statusHashMap = new HashMap<String, Boolean>();

    }


    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groupList.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupList.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are plain positions.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within the group, so the first child of every group gets id
        // 0.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        GroupHolder holder = null;

        // A view is inflated and its holder created only when no recycled view is offered.
        if (convertView == null) {

            holder = new GroupHolder();

            convertView = inflater.inflate(R.layout.group, parent, false);

            holder.textView
                    = (TextView) convertView.findViewById(R.id.contitle);

            convertView.setTag(holder);

        } else {

            holder = (GroupHolder) convertView.getTag();

        }


        holder.textView.setText(groupList.get(groupPosition).getTitle());

        return convertView;
    }


    /**
     * Gains one entry per inflated child row, not per item, since recycled rows skip the add.
     */
    List<CheckBox> cbkList = new ArrayList<CheckBox>();

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {

        ChildHolder holder = null;

        if (convertView == null) {

            holder = new ChildHolder();

            convertView = inflater.inflate(R.layout.row_contact, parent, false);

            holder.contact_name = (CheckBox) convertView.findViewById(R.id.row_name);
            holder.pay_item_jg = (TextView) convertView.findViewById(R.id.pay_item_jg);
            holder.tvHeader = (TextView) convertView.findViewById(R.id.header);
            cbkList.add(holder.contact_name);

            convertView.setTag(holder);

        } else {

            holder = (ChildHolder) convertView.getTag();

        }

        final Item itemData = ((Item) getChild(groupPosition, childPosition));
        holder.contact_name.setText("" + itemData.getKcname());
        // With a disPrice of 99 and a kcValid of 30, this shows "¥ 99 / 30天".
        holder.pay_item_jg.setText("\u00A5 " + itemData.getDisPrice() + " / " + itemData.getKcValid() + "天");

        // Restore the checked state only once any selection has been recorded
        if (statusHashMap.size() != 0) {
            // With the map empty this block is skipped, and a reused row keeps the checked state
            // left from its previous item.
            final Boolean mBoolean = statusHashMap.get("" + itemData.getId());
            if (mBoolean != null) {
                // Items that are missing from a non-empty map show unchecked.
                holder.contact_name.setChecked(mBoolean);
            } else {
                holder.contact_name.setChecked(false);
            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets the list deliver click events for child rows.
        return true;
    }

    /**
     * Its fields are filled once when a row is inflated and then reused.
     */
    class ChildHolder {
        public CheckBox contact_name;
        TextView tvHeader, pay_item_jg;
    }

}
