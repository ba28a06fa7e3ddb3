package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Stand-in for MagicIndicator's ClipPagerTitleView (net.lucode.hackware:magicindicator, which no
 * registry here serves): a tab title in the text colour, and in the clip colour while selected.
 */
public class ClipPagerTitleView extends TextView implements IPagerTitleView {

    public ClipPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void setClipColor(int clipColor) {
        // The colour switches on selection; the library sweeps the clip colour in while scrolling.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{clipColor, getCurrentTextColor()}));
    }

    /** The size is in pixels. */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
