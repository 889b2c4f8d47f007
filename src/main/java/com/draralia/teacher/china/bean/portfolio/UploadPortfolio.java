/*
 * Gson-mapped reply to a portfolio upload, carrying the new portfolio's id from the ngportfolio_id
 * key plus a message.
 */
package com.draralia.teacher.china.bean.portfolio;

import com.google.gson.annotations.SerializedName;

public class UploadPortfolio {

    @SerializedName("ngportfolio_id")
    private int ngportfolioId;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNgportfolioId() {
        return ngportfolioId;
    }

    public void setNgportfolioId(int ngportfolioId) {
        this.ngportfolioId = ngportfolioId;
    }
}
