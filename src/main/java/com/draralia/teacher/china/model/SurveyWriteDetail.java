/*
 * Holds one survey question as Gson reads it from JSON, together with the answer state built up
 * while the user fills it in. The type code chooses single choice, multiple choice or free text,
 * and options holds the choices. Each Option keeps its server fields and also references to the
 * Android widgets drawn for it. Widget references are transient, so Gson skips them, while answer,
 * post_answer and my_index are plain fields that are written out with the rest of the object.
 */
package com.draralia.teacher.china.model;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class SurveyWriteDetail {

    /**
     * 单选
     */
    public static final int TYPE_SINGLE_CHOICE = 0;
    /**
     * 多选
     */
    public static final int TYPE_MULTI_CHOICE = 1;
    /**
     * 问答
     */
    public static final int TYPE_QUESTION = 2;

    /**
     * 跳转签名名字
     */
    private String signature;
    private boolean need_sign;
    private String answer;//词语
    /**
     * Gson fills this field from the key is_required, while the other fields have no such
     * annotation, so their keys follow Gson's naming policy.
     */
    @SerializedName("is_required")
    private boolean required;
    private String remark_title;
    private boolean remark_is_required;
    private boolean check_post;
    private int type;
    private int id;
    private String title;
    /**
     * Starts as an empty list so that a question whose JSON omits options can be looped over
     * without a null check, because Gson runs the no-argument constructor before it fills fields.
     * An explicit null in the JSON still replaces the list with null.
     */
    private List<Option> options = new ArrayList<>();
    private List<Option> posts = new ArrayList<>();

    /**
     * Marked transient, so Gson neither writes nor reads it; it holds whatever RadioButton is
     * passed to setChoiceRemark and is not restored when the object is rebuilt from JSON.
     */
    private transient RadioButton choiceRemark;
    /**
     * Starts at 0 and is changed only through setMy_index; unlike the widget fields, it is
     * included when Gson serializes the object.
     */
    private int my_index;
    /**
     * Uses the same empty-list default as options, so reading the answers needs no null check
     * unless a setter or the JSON puts null here.
     */
    private List<Option> post_answer = new ArrayList<>();

    public RadioButton getChoiceRemark() {
        return choiceRemark;
    }

    public void setChoiceRemark(RadioButton choiceRemark) {
        this.choiceRemark = choiceRemark;
    }

    public int getMy_index() {
        return my_index;
    }

    public void setMy_index(int my_index) {
        this.my_index = my_index;
    }

    public List<Option> getPost_answer() {
        return post_answer;
    }

    public void setPost_answer(List<Option> post_answer) {
        this.post_answer = post_answer;
    }

    public boolean isRemark_is_required() {
        return remark_is_required;
    }

    public void setRemark_is_required(boolean remark_is_required) {
        this.remark_is_required = remark_is_required;
    }

    public boolean isNeed_sign() {
        return need_sign;
    }

    public void setNeed_sign(boolean need_sign) {
        this.need_sign = need_sign;
    }

    public String getRemark_title() {
        return remark_title;
    }

    public void setRemark_title(String remark_title) {
        this.remark_title = remark_title;
    }

    public boolean isCheck_post() {
        return check_post;
    }

    public void setCheck_post(boolean check_post) {
        this.check_post = check_post;
    }


    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public List<Option> getPosts() {
        return posts;
    }

    public void setPosts(List<Option> posts) {
        this.posts = posts;
    }

    public boolean isIs_realname() {
        return is_realname;
    }

    public void setIs_realname(boolean is_realname) {
        this.is_realname = is_realname;
    }

    /**
     * Declared after its accessors, which has no effect in Java; Gson still maps it like any other
     * field.
     */
    private boolean is_realname;//姓名

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public List<Option> getOptions() {
        return options;
    }

    public void setOptions(List<Option> options) {
        this.options = options;
    }

    /**
     * A non-static inner class, so each Option holds a hidden reference to the SurveyWriteDetail
     * that created it, and code outside must create one as detail.new Option().
     */
    public class Option {

        private String remark_title;
        /**
         * The only Option field with an initializer, so an Option built through its constructor
         * starts with a non-null remark string.
         */
        private String option_answer_remark = "";
        private List<String> post_remark;
        private boolean remark_is_required;
        private boolean answer;
        private int id;
        private String name;
        private boolean show_remark;
        /**
         * Has no initializer, so it stays null until a setter or the JSON supplies a list.
         */
        private List<Boolean> post_checked;
        private String content;
        private boolean isChoice;
        /**
         * These three widget references are transient, so Gson leaves them out; they are set only
         * through the setters below and are not restored from JSON.
         */
        private transient LinearLayout muiti;
        private transient RadioButton choiceRemark;
        private transient RadioGroup radioGroup;//父布局
        public String getRemark_title() {
            return remark_title;
        }

        public void setRemark_title(String remark_title) {
            this.remark_title = remark_title;
        }

        public String getOption_answer_remark() {
            return option_answer_remark;
        }

        public void setOption_answer_remark(String option_answer_remark) {
            this.option_answer_remark = option_answer_remark;
        }

        public List<String> getPost_remark() {
            return post_remark;
        }

        public void setPost_remark(List<String> post_remark) {
            this.post_remark = post_remark;
        }

        public boolean isRemark_is_required() {
            return remark_is_required;
        }

        public void setRemark_is_required(boolean remark_is_required) {
            this.remark_is_required = remark_is_required;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public boolean isChoice() {
            return isChoice;
        }

        public void setChoice(boolean choice) {
            isChoice = choice;
        }

        public LinearLayout getMuiti() {
            return muiti;
        }

        public void setMuiti(LinearLayout muiti) {
            this.muiti = muiti;
        }

        public RadioButton getChoiceRemark() {
            return choiceRemark;
        }

        public void setChoiceRemark(RadioButton choiceRemark) {
            this.choiceRemark = choiceRemark;
        }

        public RadioGroup getRadioGroup() {
            return radioGroup;
        }

        public void setRadioGroup(RadioGroup radioGroup) {
            this.radioGroup = radioGroup;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isAnswer() {
            return answer;
        }

        public void setAnswer(boolean answer) {
            this.answer = answer;
        }

        public boolean isShow_remark() {
            return show_remark;
        }

        public void setShow_remark(boolean show_remark) {
            this.show_remark = show_remark;
        }

        public List<Boolean> getPost_checked() {
            return post_checked;
        }

        public void setPost_checked(List<Boolean> post_checked) {
            this.post_checked = post_checked;
        }
    }
}
