/*
 * Read-only area-code entry holding the code plus a country name in two forms, country and
 * country_cn; none of these fields can be set here.
 */
package com.draralia.teacher.china.model;

public class ShortMsgRsp {

    public static class AreacodeListBean {

        private String country_cn;
        private String area_code;
        private String country;

        public String getCountry_cn() {
            return country_cn;
        }

        public String getArea_code() {
            return area_code;
        }

        public String getCountry() {
            return country;
        }
    }
}
