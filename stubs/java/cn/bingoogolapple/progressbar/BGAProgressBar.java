// Stand-in for BGAProgressBar (cn.bingoogolapple:bga-progressbar): a horizontal progress bar, 0 to 100.
package cn.bingoogolapple.progressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class BGAProgressBar extends ProgressBar {
    public BGAProgressBar(Context context) {
        this(context, null);
    }

    public BGAProgressBar(Context context, AttributeSet attrs) {
        // Always horizontal here; upstream can also draw circles.
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }
}
