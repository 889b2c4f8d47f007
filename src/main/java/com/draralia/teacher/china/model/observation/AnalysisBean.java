/*
 * Gson builds the whole tree from one response, nesting DataBean, EvaluateInfoBean, SubBeanX,
 * SubBean, StepsBeanXX and OptionsBeanXX. Only the selected and showSelected flags have setters,
 * so titles, ids and texts stay as parsed while the flags change. Each nested class implements
 * Serializable itself, because Java serialization writes every object it reaches and throws
 * NotSerializableException at the first one whose class does not; the lists Gson makes for List
 * fields are ArrayLists, which serialize as well.
 */
package com.draralia.teacher.china.model.observation;

import java.io.Serializable;
import java.util.List;

/**
 * The evaluation frames an observation is analysed against, read by Gson: frames hold areas,
 * areas hold abilities, abilities hold steps with their options. The screens keep the user's
 * picks in the selected flags and pass the whole tree along as a Serializable.
 */
public class AnalysisBean implements Serializable {
    /**
     * Gson leaves this null when the JSON has no data key, so getData can return null.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared at any level, so the JVM derives one from each class's
     * shape; adding or removing a field changes it, and bytes written under the old shape no
     * longer read back.
     */
    public static class DataBean implements Serializable {
        private int frame_id;
        private String frame;
        private boolean selected;
        private List<EvaluateInfoBean> evaluate_info;

        public int getFrame_id() {
            return frame_id;
        }

        public String getFrame() {
            return frame;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public List<EvaluateInfoBean> getEvaluate_info() {
            return evaluate_info;
        }

        public static class EvaluateInfoBean implements Serializable {
            private String title;
            private boolean selected;
            /**
             * A second flag beside selected with its own setter; the two are stored apart and
             * neither setter touches the other.
             */
            private boolean showSelected;
            private List<SubBeanX> sub;

            public String getTitle() {
                return title;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public boolean isShowSelected() {
                return showSelected;
            }

            public void setShowSelected(boolean showSelected) {
                this.showSelected = showSelected;
            }

            public List<SubBeanX> getSub() {
                return sub;
            }

            public static class SubBeanX implements Serializable {
                private String title;
                /**
                 * The next level down: each SubBeanX only groups SubBean entries under a title and
                 * carries no flag of its own.
                 */
                private List<SubBean> sub;

                public String getTitle() {
                    return title;
                }

                public List<SubBean> getSub() {
                    return sub;
                }

                public static class SubBean implements Serializable {
                    private int id;
                    private String title;
                    private String analysis;
                    private boolean selected;
                    /**
                     * Each step carries its own options list, which is where option-level picks
                     * are kept.
                     */
                    private List<StepsBeanXX> steps;

                    public int getId() {
                        return id;
                    }

                    public String getTitle() {
                        return title;
                    }

                    public String getAnalysis() {
                        return analysis;
                    }

                    public boolean isSelected() {
                        return selected;
                    }

                    public void setSelected(boolean selected) {
                        this.selected = selected;
                    }

                    public List<StepsBeanXX> getSteps() {
                        return steps;
                    }

                    /**
                     * No flag here; picks at this level live only on the OptionsBeanXX entries.
                     */
                    public static class StepsBeanXX implements Serializable {
                        private String title;
                        private String level_name;
                        private String example;
                        private List<OptionsBeanXX> options;

                        public String getTitle() {
                            return title;
                        }

                        public String getLevel_name() {
                            return level_name;
                        }

                        public String getExample() {
                            return example;
                        }

                        public List<OptionsBeanXX> getOptions() {
                            return options;
                        }

                        public static class OptionsBeanXX implements Serializable {
                            private int id;
                            private String title;
                            /**
                             * Each option keeps its own flag; setting one leaves the other options
                             * in the same list unchanged.
                             */
                            private boolean selected;

                            public int getId() {
                                return id;
                            }

                            public String getTitle() {
                                return title;
                            }

                            public boolean isSelected() {
                                return selected;
                            }

                            public void setSelected(boolean selected) {
                                this.selected = selected;
                            }
                        }
                    }
                }
            }
        }
    }
}
