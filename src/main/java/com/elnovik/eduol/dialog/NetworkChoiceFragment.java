/*
 * Presents a dialog to pick a network operator from one of two CDN lines, showing the user's ISP,
 * IP and current speed. setData fills a shared list from the chosen line's operators and refreshes
 * the grid adapter, whether it is called before or after the view exists; switchLine re-runs
 * setData for the other line. A grid click records the chosen position per line, clears the other
 * line's choice, notifies the OnSelectedListener with the line index and item, and always
 * dismisses. setData should run before the dialog is shown so the list exists when initData builds
 * the adapter.
 */
package com.elnovik.eduol.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrerex.sdk.module.NetItem;
import com.zalrerex.sdk.module.NetWorkEntity;
import com.elnovik.eduol.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择网络界面
 */
public class NetworkChoiceFragment extends DialogFragment implements View.OnClickListener {

    private GridView gv;
    private Button btnLineOne, btnLineTwo;
    private ImageView ivClose;
    private LinearLayout llLineSelect;
    private TextView tvNetInfoTip, tvDialogSpeed;

    private View rootView;
    private List<NetItem> list;
    private GridViewAdapter adapter;

    /**
     * Index of the CDN line whose operators are listed; also picks which slot of
     * selectItemPosition is read and written.
     */
    private int linePosition = 0;
    // 根据切换的线路保留选择的遍历:linePosition, 在selectItemPosition对应位置值保存：itemPosition
    // 当切换线路时，保留之前的选择
    private int[] selectItemPosition = new int[]{0, -1};
    private OnSelectedListener listener;
    private NetWorkEntity netWorkEntity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.ht_network_choice, container);
        this.rootView = view;
        initView();
        initEvent();
        initData();
        return rootView;
    }

    private void initView() {
        gv = (GridView) rootView.findViewById(R.id.grid_view);
        tvNetInfoTip = (TextView) rootView.findViewById(R.id.tv_netInfo_tip);
        btnLineOne = (Button) rootView.findViewById(R.id.btn_line_one);
        btnLineTwo = (Button) rootView.findViewById(R.id.btn_line_two);
        ivClose = (ImageView) rootView.findViewById(R.id.close_iv);
        llLineSelect = (LinearLayout) rootView.findViewById(R.id.ll_line_select);
        tvDialogSpeed = (TextView) rootView.findViewById(R.id.tv_dialog_speed);
        // Applied only if setData ran before the view was built; the ISP and IP tip is set only
        // here, so data given later leaves it unset.
        if (netWorkEntity != null) {
            llLineSelect.setVisibility(netWorkEntity.getCdnItems().size() > 1 ? View.VISIBLE : View.GONE);
        }
        if (netWorkEntity != null) {
            this.updateBtnLineStatus(linePosition == 0);
        }
        if (netWorkEntity != null) {
            tvNetInfoTip.setText(Html.fromHtml("你的网络运营商:" + "<font color='#eb6877'>" +
                    netWorkEntity.getNetwork().getIsp() + "&nbsp&nbsp" +
                    "</font>IP:<font color='#eb6877'>" + netWorkEntity.getNetwork().getIp() + "</font>"));
        }
    }

    private void initData() {
        // Replaces any adapter setData made earlier; both wrap the same list instance, which
        // setData refills in place.
        adapter = new GridViewAdapter(list);
        gv.setAdapter(adapter);
    }


    private void initEvent() {
        btnLineOne.setOnClickListener(this);
        btnLineTwo.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // 设置Item点击事件
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping the already-selected item skips the callback and just closes the dialog.
                if (selectItemPosition[linePosition] != position) {
                    selectItemPosition[linePosition] = position;
                    //之前线路重选
                    selectItemPosition[linePosition == 0 ? 1 : 0] = -1;
                    // The listener must have been set by setOnSelectedListener before the first
                    // tap on a different item.
                    listener.onSelected(linePosition, list.get(position));
                    adapter.notifyDataSetChanged();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_line_one:
                switchLine(0);
                break;
            case R.id.btn_line_two:
                switchLine(1);
                break;
            case R.id.close_iv:
                dismiss();
                break;
        }
    }

    /**
     * Selected state and white text mark the active line button; the other is shown deselected
     * with black text.
     */
    public void updateBtnLineStatus(boolean isLineOneShow) {
        btnLineOne.setSelected(isLineOneShow);
        btnLineTwo.setSelected(!isLineOneShow);
        btnLineOne.setTextColor(isLineOneShow ? Color.WHITE : Color.BLACK);
        btnLineTwo.setTextColor(!isLineOneShow ? Color.WHITE : Color.BLACK);
    }


    /**
     * With no entity yet, only the buttons change; the line index and list stay as before.
     */
    public void switchLine(int i) {
        if (netWorkEntity != null) {
            linePosition = i;
            setData(netWorkEntity);
        }
        if (i == 0) {
            updateBtnLineStatus(true);
        } else {
            updateBtnLineStatus(false);
        }
    }

    /**
     * 更新数据
     *
     * @param netWorkEntity
     */
    public void setData(NetWorkEntity netWorkEntity) {
        this.netWorkEntity = netWorkEntity;
        // The list is cleared rather than replaced because the adapter holds this same instance.
        if (this.list == null) {
            this.list = new ArrayList<>();
        } else {
            this.list.clear();
        }
        // With no CDN items the list is left empty and neither views nor adapter are refreshed.
        if (netWorkEntity == null || netWorkEntity.getCdnItems() == null || netWorkEntity.getCdnItems().size() == 0) {
            return;
        }
        if (linePosition >= netWorkEntity.getCdnItems().size()) {
            linePosition = 0;
            // Views are null when this runs before onCreateView, hence the null checks.
            if (btnLineOne != null) {
                updateBtnLineStatus(true);
            }
        }
        if (llLineSelect != null) {
            // The line buttons appear only with two or more CDN items.
            llLineSelect.setVisibility(netWorkEntity.getCdnItems().size() > 1 ? View.VISIBLE : View.GONE);
        }
        // Shows the operators of the active line's CDN item.
        this.list.addAll(netWorkEntity.getCdnItems().get(linePosition).getOperators());
        // Before the view exists the adapter is created here; afterwards the existing one is just
        // notified.
        if (adapter == null) {
            adapter = new GridViewAdapter(list);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新网速
     *
     * @param netSpeed
     */
    public void updateNetSpeed(int netSpeed) {
        if (tvDialogSpeed != null) {
            tvDialogSpeed.setText("当前网速：" + netSpeed + "KB/s");
        }
    }


    /**
     * Draws each operator name, with the selected background on the position stored for the
     * current line.
     */
    private class GridViewAdapter extends BaseAdapter {

        private ViewHolder holder;
        private List<NetItem> list;

        public GridViewAdapter(List<NetItem> list) {
            super();
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse their ViewHolder from the tag; new rows are inflated and tagged.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.ht_network_item, null);
                holder = new ViewHolder();
                holder.nameTv = (TextView) convertView.findViewById(R.id.name_tv);
                holder.iconIv = (ImageView) convertView.findViewById(R.id.icon_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            NetItem item = (NetItem) getItem(position);
            if (item != null) {
                holder.nameTv.setText(item.getName());
            }
            // A stored -1 matches no position, so that line shows no highlight.
            if (position == selectItemPosition[linePosition]) {
                convertView.setBackgroundResource(R.drawable.ht_change_network_selected_item_bg);
            } else {
                convertView.setBackgroundResource(R.drawable.ht_change_network_unselected_item_bg);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView nameTv;
            ImageView iconIv;
        }

    }

    /**
     * 重置选择位置
     *
     * @param index
     */
    public void resetPosition(int index) {
        // Sets only the current line's slot; the other line's choice stays unchanged, and an index
        // of -1 clears the highlight.
        selectItemPosition[linePosition] = index;
    }


    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        /**
         * cdnIndex is the line position at the time of the tap, 0 or 1.
         */
        void onSelected(int cdnIndex, NetItem item);
    }

}
