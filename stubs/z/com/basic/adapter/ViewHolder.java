// Stand-in for the z.com basic library's ViewHolder (not served by any registry): the one of com.zhy's stand-in.
package z.com.basic.adapter;

import android.view.View;

public class ViewHolder extends com.zhy.adapter.abslistview.ViewHolder {
    public ViewHolder(View convertView) {
        super(convertView);
    }
}
