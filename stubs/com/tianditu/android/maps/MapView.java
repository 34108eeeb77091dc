// Stand-in for the Tianditu map SDK's map view (the SDK and its map tiles can't be had here): a plain view in the
// map's land colour with a caption.
package com.tianditu.android.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MapView extends TextView {
    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0xd8, 0xe8, 0xc8));
        setGravity(Gravity.CENTER);
        setText("地图");
    }
}
