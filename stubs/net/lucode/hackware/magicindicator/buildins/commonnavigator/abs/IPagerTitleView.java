package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * Stand-in for MagicIndicator's IPagerTitleView (net.lucode.hackware:magicindicator, which no
 * registry here serves): a tab's title view; the navigator marks the current one selected.
 */
public interface IPagerTitleView {
}
