/*
 * Holds a teacher's course plan for Gson as a list of weeks under data.category. Each week carries
 * its start and end day, a selection flag, the nodes that belong to the whole week, and a
 * per-weekday list of nodes. The only setter is setChoice, so the selection flag is the one value
 * callers can change after parsing; everything else mirrors the answer.
 */
package com.draralia.teacher.china.model.course;

import java.util.List;

/**
 * A teacher's course plan by week, read by Gson: data.category holds the weeks, each with its
 * weekly nodes and its nodes per weekday.
 */
public class TeacherPlanBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Index into category for the week shown first, e.g. 2 with four weeks selects the third;
         * nothing here checks it against the list size, so callers that index with it must guard.
         */
        private int default_week_index;
        private List<CategoryBean> category;

        public int getDefault_week_index() {
            return default_week_index;
        }

        public List<CategoryBean> getCategory() {
            return category;
        }

        public static class CategoryBean {
            private String start_day;
            private String end_day;
            /**
             * Starts as whatever Gson read (false if absent) and can be flipped through setChoice
             * to mark the week the user picked.
             */
            private boolean choice;
            /**
             * Nodes tied to the week as a whole, unlike daily_nodes, which split the week's nodes
             * by weekday.
             */
            private List<WeeklyNodesBean> weekly_nodes;
            private List<DailyNodesBean> daily_nodes;

            public String getStart_day() {
                return start_day;
            }

            public String getEnd_day() {
                return end_day;
            }

            public boolean isChoice() {
                return choice;
            }

            public void setChoice(boolean choice) {
                this.choice = choice;
            }

            public List<WeeklyNodesBean> getWeekly_nodes() {
                return weekly_nodes;
            }

            public List<DailyNodesBean> getDaily_nodes() {
                return daily_nodes;
            }

            public static class WeeklyNodesBean {
                private int id;
                /**
                 * A numeric kind code kept as sent; 0 when missing.
                 */
                private int kind;
                private String show_name;
                private int content_status;

                public int getId() {
                    return id;
                }

                public int getKind() {
                    return kind;
                }

                public String getShow_name() {
                    return show_name;
                }

                public int getContent_status() {
                    return content_status;
                }
            }

            public static class DailyNodesBean {
                /**
                 * Weekday number as sent; the code here does not fix its range or which day it
                 * starts from.
                 */
                private int weekday;
                private List<NodesBean> nodes;

                public int getWeekday() {
                    return weekday;
                }

                public List<NodesBean> getNodes() {
                    return nodes;
                }

                public static class NodesBean {
                    private int id;
                    private int kind;
                    private String name;
                    private String show_name;
                    private int content_status;
                    /**
                     * A separate code from content_status; both are kept as sent and default to 0.
                     */
                    private int status;

                    public int getId() {
                        return id;
                    }

                    public int getKind() {
                        return kind;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getShow_name() {
                        return show_name;
                    }

                    public int getContent_status() {
                        return content_status;
                    }

                    public int getStatus() {
                        return status;
                    }
                }
            }
        }
    }
}
