// Stand-in for the z.com basic library's CommonAdapter (not served by any registry): the list adapter of
// com.zhy's abslistview stand-in, with the (context, data, layout) order and a convert without position.
package z.com.basic.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

public abstract class CommonAdapter<T> extends com.zhy.adapter.abslistview.CommonAdapter<T> {
    public CommonAdapter(Context context, List<T> data, int layoutId) {
        super(context, layoutId, data);
    }

    @Override
    protected ViewHolder holder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, T item, int position) {
        convert((ViewHolder) holder, item);
    }

    public abstract void convert(ViewHolder holder, T item);
}
