// Stand-in for MagicIndicator (com.github.hackware1993:MagicIndicator): PositionData, where a title view and its text lie.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.model;

public class PositionData {
    public int mLeft, mRight, mContentLeft, mContentRight;
}
