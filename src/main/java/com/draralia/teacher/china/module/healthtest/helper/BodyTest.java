/*
 * Fixed posture result codes, each paired with a Chinese display label, in three groups by tens:
 * 0–3, 10–13 and 20–22. Each group starts with the same label 正常.
 */
package com.draralia.teacher.china.module.healthtest.helper;

public enum BodyTest {
    TiXingTaiQuanShenTypeZhengChang(0,"正常"),
    TiXingTaiQuanShenTypeTuoBei(1,"驼背"),
    TiXingTaiQuanShenTypeJIZhuCeWan(2,"脊柱侧弯"),
    TiXingTaiQuanShenTypeGaoDiJian(3,"高低肩"),
    TiXingTaiXiGaiTypeZhengChang(10,"正常"),
    TiXingTaiXiGaiTypeXTui(11,"X形腿"),
    TiXingTaiXiGaiTypeOTui(12,"O形腿"),
    TiXingTaiXiGaiTypeChangDuanTui(13,"长短腿"),
    TiXingTaiJiaoHuaiTypeZhengChang(20,"正常"),
    TiXingTaiJiaoHuaiTypeGaoZuGong(21,"高弓足"),
    TiXingTaiJiaoHuaiTypeBianPingZu(22,"扁平足");

    final Integer  value;
    /**
     * This label is separate from the built-in name(), which still returns the constant's
     * identifier; getName returns the label.
     */
    final String name;

    BodyTest(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
