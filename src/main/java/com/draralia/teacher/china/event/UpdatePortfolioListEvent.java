/*
 * Holds an image URL, a position and a JSON string. All three are set by the only constructor and
 * can be replaced through setters; nulls are stored as given.
 */
package com.draralia.teacher.china.event;

public class UpdatePortfolioListEvent {

        private String imgUrl;
        /**
         * Spelled postion to match getPostion/setPostion, so renaming the field means renaming
         * those accessors too. No range check is made on the value.
         */
        private int postion;
        private String jsonStr;

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

        public UpdatePortfolioListEvent(String imgUrl, int postion,String jsonStr){
            this.imgUrl = imgUrl;
            this.postion = postion;
            this.jsonStr = jsonStr;
        }
}
