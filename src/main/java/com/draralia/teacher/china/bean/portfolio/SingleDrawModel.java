package com.draralia.teacher.china.bean.portfolio;

import com.draralia.teacher.china.view.singletouchview.SingleTouchView;

/**
 * Models of the pieces drawn on a portfolio page.
 */
public class SingleDrawModel {

    /**
     * One piece on the page (a photo or a text) and its position.
     */
    public static class SingleTouchViewModel {
        private long id;
        private String url;
        private String textColor;
        private String textContent;
        private SingleTouchView.TouchViewStatus status;

        public void setId(long id) {
            this.id = id;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public void setTextContent(String textContent) {
            this.textContent = textContent;
        }

        public void setStatus(SingleTouchView.TouchViewStatus status) {
            this.status = status;
        }
    }
}
