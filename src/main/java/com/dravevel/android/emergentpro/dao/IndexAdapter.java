/*
 * Builds a grid menu from a caller-chosen subset of entries. Each entry is a label from the
 * index_name string array and an icon from the fixed images table. The constructor resolves the
 * chosen indexes once into parallel name and icon lists, and the adapter methods then only read
 * those lists by row position.
 */
package com.dravevel.android.emergentpro.dao;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.daqsoft.emergent.R;

import java.util.ArrayList;

public class IndexAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] names = null;
    private Integer[] mShows = null;
    private Activity mActivity;
    /**
     * Icons are matched to labels by the same index, so this order has to line up with the
     * index_name array.
     */
    private Integer[] images = {R.drawable.jqtq, R.drawable.index_weather, R.drawable.qxyj, R.drawable.index_protecting,
            R.drawable.index_travel, R.drawable.index_scenery, R.drawable.index_hotel,
            R.drawable.index_guide, R.drawable.index_map, R.drawable.index_collect};
    private ArrayList<String> nameList = new ArrayList<>();
    private ArrayList<Integer> imageList = new ArrayList<>();

    public IndexAdapter(Activity activity, Integer[] shows) {
        mShows = shows;
        mActivity = activity;
        inflater = LayoutInflater.from(activity);
        names = mActivity.getResources().getStringArray(R.array.index_name);
        // Each entry of shows is an index into both names and images, and rows follow its order;
        // for example, {0, 9} gives two rows, names[0] with jqtq and names[9] with index_collect.
        // Values outside 0..9, or past the end of names, throw ArrayIndexOutOfBoundsException. A
        // repeated value repeats its row, and a null shows throws here.
        int size = mShows.length;
        for (int i = 0; i < size; i++) {
            nameList.add(names[mShows[i]]);
            imageList.add(images[mShows[i]]);
        }
    }

    @Override
    public int getCount() {
        return nameList != null ? nameList.size() : 0;
    }

    @Override
    public String getItem(int position) {
        return nameList != null ? nameList.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_index_gridview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvName.setText(nameList.get(position));
        holder.ivIcon.setImageResource(imageList.get(position));

        return convertView;
    }

    public class ViewHolder {
        private TextView tvName;
        private ImageView ivIcon;

        public ViewHolder(View v) {
            tvName = (TextView) v.findViewById(R.id.index_tv_item_name);
            ivIcon = (ImageView) v.findViewById(R.id.index_iv_item_icon);

        }
    }

}
