package com.draralia.teacher.china.model.teacherdevelop;

import java.util.List;

/**
 * The centre ranking of the staff development points, read by Gson; hq 0 means the user is not
 * at a head office.
 */
public class AllRankingBean {
    private int hq;
    private int ranking;
    private String name;
    private String logo;
    private double average;
    private List<CentersBean> centers;

    public int getHq() {
        return hq;
    }

    public int getRanking() {
        return ranking;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public double getAverage() {
        return average;
    }

    public List<CentersBean> getCenters() {
        return centers;
    }

    public static class CentersBean {
        private String name;
        private double average;

        public String getName() {
            return name;
        }

        public double getAverage() {
            return average;
        }
    }
}
