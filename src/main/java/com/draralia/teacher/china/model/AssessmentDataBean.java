/*
 * Holds one assessment record as nested plain objects: top-level teacher and guardian remarks and
 * a status, then a list of domains. Each domain carries its own structure lists and optional
 * sub-domains, whose structures are a smaller type. The classes only store and return values, and
 * every accessor reads or writes a single field with no checks, so list getters return null when
 * the list was never set. The one Gson annotation used here binds JSON key names to differently
 * named fields inside the sub-domain type.
 */
package com.draralia.teacher.china.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssessmentDataBean {
    private String guardian_words;
    private int                   status;
    private String teacher_words;
    private int                   allow_guardian_submission;
    /**
     * Null until set or deserialized; nothing here substitutes an empty list, so callers iterating
     * over domains should check for null first.
     */
    private List<DomainsBean> domains;

    public String getGuardian_words() {
        return guardian_words;
    }

    public void setGuardian_words(String guardian_words) {
        this.guardian_words = guardian_words;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;

    }

    public String getTeacher_words() {
        return teacher_words;
    }

    public void setTeacher_words(String teacher_words) {
        this.teacher_words = teacher_words;
    }

    public List<DomainsBean> getDomains() {
        return domains;
    }

    public void setDomains(List<DomainsBean> domains) {
        this.domains = domains;
    }

    /**
     * One domain of the assessment. It holds two kinds of item list, student_structures of
     * StudentStructuresBean and structures of StructuresBean, plus sub_domains. has_sub_domain is
     * kept as a plain int that this class never checks against the sub_domains list.
     */
    public static class DomainsBean {
        private String name;
        private List<StudentStructuresBean> student_structures;
        private List<StructuresBean>        structures;
        private List<SubDomainsBean>        sub_domains;
        private int has_sub_domain;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }


        public List<StudentStructuresBean> getStudent_structures() {
            return student_structures;
        }

        public void setStudent_structures(List<StudentStructuresBean> student_structures) {
            this.student_structures = student_structures;
        }

        public List<StructuresBean> getStructures() {
            return structures;
        }

        public void setStructures(List<StructuresBean> structures) {
            this.structures = structures;
        }

        public int getHas_sub_domain() {
            return has_sub_domain;
        }

        public void setHas_sub_domain(int has_sub_domain) {
            this.has_sub_domain = has_sub_domain;
        }

        public List<SubDomainsBean> getSub_domains() {
            return sub_domains;
        }

        public void setSub_domains(List<SubDomainsBean> sub_domains) {
            this.sub_domains = sub_domains;
        }

       /**
        * Item type for student_structures. Its fields match the domain-level StructuresBean except
        * that it has no result2, so a copy from StructuresBean into this type has nowhere to put a
        * second result.
        */
       public static class StudentStructuresBean{
            private int                    result;
            private int                    id;
            private int                    student_structure_id;
            private int                    structure_id;
            private String title;
            private String word;
            private int  point;
            private boolean type;
            /**
             * The accessor pair for this field is isTeacherWord and setTeacherWord, so bean tools
             * that derive property names from accessors see a property called teacherWord, while
             * the field itself keeps the is prefix.
             */
            private boolean isTeacherWord;
            private int has_sub_domain;
            /**
             * starNum, childSay and lastSay are camelCase, unlike the snake_case fields above;
             * with Gson's default field naming they bind only to JSON keys spelled exactly that
             * way.
             */
            private int starNum;
            private String childSay;
            private String lastSay;

           public int getStarNum() {
               return starNum;
           }

           public void setStarNum(int starNum) {
               this.starNum = starNum;
           }

           public int getHas_sub_domain() {
               return has_sub_domain;
           }

           public void setHas_sub_domain(int has_sub_domain) {
               this.has_sub_domain = has_sub_domain;
           }

           public String getChildSay() {
               return childSay;
           }

           public void setChildSay(String childSay) {
               this.childSay = childSay;
           }

           public String getLastSay() {
               return lastSay;
           }

           public void setLastSay(String lastSay) {
               this.lastSay = lastSay;
           }

           public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public boolean isTeacherWord() {
                return isTeacherWord;
            }

            public void setTeacherWord(boolean teacherWord) {
                isTeacherWord = teacherWord;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStudent_structure_id() {
                return student_structure_id;
            }

            public void setStudent_structure_id(int student_structure_id) {
                this.student_structure_id = student_structure_id;
            }

            public int getStructure_id() {
                return structure_id;
            }

            public void setStructure_id(int structure_id) {
                this.structure_id = structure_id;
            }

        }

        /**
         * Item type for the domain-level structures list. It adds result2 beside result, and both
         * are plain ints with no relation enforced between them.
         */
        public static class StructuresBean {
            private int result;
            private int result2;
            private int student_structure_id;
            private int structure_id;
            private String title;
            private String word;
            private int point;
            private boolean type;
            /**
             * Same accessor naming as in StudentStructuresBean: isTeacherWord and setTeacherWord
             * expose a property called teacherWord.
             */
            private boolean isTeacherWord;
            private int id;
            private int has_sub_domain;
            private int starNum;
            private String childSay;
            private String lastSay;

            public int getStarNum() {
                return starNum;
            }

            public void setStarNum(int starNum) {
                this.starNum = starNum;
            }

            public String getLastSay() {
                return lastSay;
            }

            public void setLastSay(String lastSay) {
                this.lastSay = lastSay;
            }

            public String getChildSay() {
                return childSay;
            }

            public void setChildSay(String childSay) {
                this.childSay = childSay;
            }

            public int getResult2() {
                return result2;
            }

            public void setResult2(int result2) {
                this.result2 = result2;
            }

            public int getHas_sub_domain() {
                return has_sub_domain;
            }

            public void setHas_sub_domain(int has_sub_domain) {
                this.has_sub_domain = has_sub_domain;
            }

            public int getResult() {
                return result;
            }

            public void setResult(int result) {
                this.result = result;
            }

            public boolean isType() {
                return type;
            }

            public void setType(boolean type) {
                this.type = type;
            }

            public int getPoint() {
                return point;
            }

            public void setPoint(int point) {
                this.point = point;
            }

            public String getWord() {
                return word;
            }

            public void setWord(String word) {
                this.word = word;
            }

            public boolean isTeacherWord() {
                return isTeacherWord;
            }

            public void setTeacherWord(boolean teacherWord) {
                isTeacherWord = teacherWord;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getStudent_structure_id() {
                return student_structure_id;
            }

            public void setStudent_structure_id(int student_structure_id) {
                this.student_structure_id = student_structure_id;
            }

            public int getStructure_id() {
                return structure_id;
            }

            public void setStructure_id(int structure_id) {
                this.structure_id = structure_id;
            }
        }

        /**
         * One sub-domain within a domain, made of a name and its own list of reduced structure
         * items.
         */
        public static class SubDomainsBean {
            /**
             * Gson reads and writes the JSON key name into nameX; without this annotation Gson
             * would look for a key named nameX instead.
             */
            @SerializedName("name")
            private String    nameX;
            /**
             * Here StructuresBean resolves to the member class declared inside SubDomainsBean,
             * which shadows the domain-level StructuresBean. This list therefore holds the
             * five-field type, not the fuller one with word, point and remarks.
             */
            @SerializedName("structures")
            private List<StructuresBean> structuresX;

            public String getNameX() {
                return nameX;
            }

            public void setNameX(String nameX) {
                this.nameX = nameX;
            }

            /**
             * Returns the stored list itself rather than a copy, so changes a caller makes to it
             * show up in this object.
             */
            public List<StructuresBean> getStructuresX() {
                return structuresX;
            }

            public void setStructuresX(List<StructuresBean> structuresX) {
                this.structuresX = structuresX;
            }

            /**
             * Reduced structure item made of two ids, a title and the two result ints, with no
             * word, point, star count or remarks. Code outside SubDomainsBean must name it
             * SubDomainsBean.StructuresBean, or it will pick up the domain-level class instead.
             */
            public static class StructuresBean{
                private int result;
                private int result2;
                private int student_structure_id;
                private int structure_id;
                private String title;

                public int getResult2() {
                    return result2;
                }

                public void setResult2(int result2) {
                    this.result2 = result2;
                }

                public int getResult() {
                    return result;
                }

                public void setResult(int result) {
                    this.result = result;
                }

                public int getStudent_structure_id() {
                    return student_structure_id;
                }

                public void setStudent_structure_id(int student_structure_id) {
                    this.student_structure_id = student_structure_id;
                }

                public int getStructure_id() {
                    return structure_id;
                }

                public void setStructure_id(int structure_id) {
                    this.structure_id = structure_id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }
    }
}
