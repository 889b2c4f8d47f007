package com.draralia.teacher.china.bean.portfolio;

import java.util.List;

/**
 * A group of portfolios waiting for approval (Gson-filled).
 */
public class PortfolioApprove {

    private String name;
    private List<Portfolio> portfolios;

    public String getName() {
        return name;
    }

    public List<Portfolio> getPortfolios() {
        return portfolios;
    }
}
