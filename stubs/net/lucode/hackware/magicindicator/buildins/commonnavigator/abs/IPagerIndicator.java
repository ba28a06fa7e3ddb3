package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

/**
 * Stand-in for MagicIndicator's IPagerIndicator (net.lucode.hackware:magicindicator, which no
 * registry here serves): the mark under the tabs, told where the pager stands between them.
 */
public interface IPagerIndicator {
    /**
     * This gets the title views, not the library's position data.
     */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
