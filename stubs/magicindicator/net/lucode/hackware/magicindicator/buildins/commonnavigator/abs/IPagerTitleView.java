/*
 * Stand-in for the tab indicator library's IPagerTitleView (net.lucode.hackware.magicindicator,
 * not served): a title told whether its page is the selected one.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected();

    void onDeselected();
}
