/*
 * Lets the user edit a short piece of text, capped at three lines, with a live preview and a list
 * of saved phrases shown in the space the soft keyboard would take. bindFinish fills state from
 * intent extras and the cache. It then attaches the text watcher, the phrase list with drag
 * support, and a global layout listener that detects the keyboard opening and closing and switches
 * the bottom tabs. Phrases live in `phrases` and are written through to ACache on every add or
 * drag removal. On confirm, the preview text is posted as one of two events chosen by draw_type,
 * and the activity finishes.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.draralia.teacher.china.R;
import com.draralia.teacher.china.event.portfolio.ChangeTextEvent;
import com.draralia.teacher.china.event.portfolio.ChangeTextStyleEvent;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.SentenceAdapter;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.FontHelper;
import com.draralia.teacher.china.util.KeyBoardUtils;
import com.draralia.teacher.china.util.Utils;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerView;
import com.draralia.teacher.china.view.grecyclerview.GRecyclerViewHolder;
import com.draralia.teacher.china.view.recyclerview.helper.OnStartDragListener;
import com.draralia.teacher.china.view.recyclerview.helper.SimpleItemTouchHelperCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class EditTextActivity extends BaseActivity implements OnStartDragListener {

    /**
     * Upper bound on the rendered line count of mEditText; the watcher trims input as soon as
     * getLineCount exceeds it, so a fourth wrapped line is never kept.
     */
    private static final int MAX_LINES = 3;
    @BindView(R.id.tv_preview)
    TextView mPreviewTv;
    @BindView(R.id.bottom_button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.et_text)
    EditText mEditText;
    @BindView(R.id.keyboard)
    TextView keyboard;
    @BindView(R.id.sentence)
    TextView sentence;
    @BindView(R.id.keyboard_iv)
    ImageView keyboardIv;
    @BindView(R.id.sentence_iv)
    ImageView sentenceIv;
    @BindView(R.id.sentence_rv)
    GRecyclerView sentenceRecyclerView;
    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.edittext_layout)
    LinearLayout mEditTextLayout;
    @BindView(R.id.bottom_layout)
    RelativeLayout mBottomLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * 放置一些常用短语
     */
    private final String CACHE_NAME = "phrase";
    /**
     * Backs the adapter; it is loaded from the cache under CACHE_NAME or seeded with three
     * defaults, and the whole list is written back after each add or removal.
     */
    private List<String> phrases;

    private ACache cache;
    private SentenceAdapter mAdapter;
    private ItemTouchHelper mItemTouchHelper;

    // 键盘是否弹起
    private boolean isShowKeyboard;
    // KeyBoard Height
    private int keyboardHeight;
    // rv height
    private int rvHeight;
    // StatusBar Height
    private int statusBarHeight;

    //该状态关系到点击完成之后发送什么样的Event
    private boolean isCreateMode;
    private String blurBackground;
    /**
     * True when the activity was opened with a textContent extra, i.e. editing existing text;
     * forwarded in ChangeTextStyleEvent.
     */
    private boolean added;
    /**
     * Stays null unless a textFont extra was given.
     */
    private Typeface typeface;
    /**
     * Colour string from the textColor extra; when it is null, "#FF7655" is sent on confirm
     * instead.
     */
    private String color;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_text_puzzle;
    }

    @Override
    protected void bindFinish() {
        // Read before the layout listener is registered, because every keyboard test in that
        // listener compares the window's hidden height with this value.
        statusBarHeight = Utils.getStatusBarHeight(getApplicationContext());

        root.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);

        // initData must run before setUpRecyclerView, which hands `phrases` to the adapter.
        initData();

        initListener();

        setUpRecyclerView();

        titleBar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                titleBar.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;

            }
        });

        // Sizes the bottom panel to the stored keyboard height so the phrase list fills the same
        // space the keyboard occupies.
        keyboardHeight = Utils.getKeyboardHeight(this);
        mBottomLayout.getLayoutParams().height = keyboardHeight;
    }

    private void initData() {
        cache = ACache.get(this);
        // Unchecked cast of whatever was cached; a missing entry yields null and falls back to the
        // three resource defaults, which reach the cache only after the first add or removal.
        phrases = (List<String>) cache.getAsObject(CACHE_NAME);
        if (phrases == null) {
            phrases = new ArrayList<>();
            phrases.add(getString(R.string.phrase_list));
            phrases.add(getString(R.string.phrase_sort));
            phrases.add(getString(R.string.phrase_delete));
        }

        String textContent = getIntent().getStringExtra("textContent");
        String textFont = getIntent().getStringExtra("textFont");
        color = getIntent().getStringExtra("textColor");
        // Picks which event tv_ok posts; an absent extra means false, giving a text-only
        // replacement.
        isCreateMode = getIntent().getBooleanExtra("draw_type", false);
        blurBackground = getIntent().getStringExtra("http://7xq3d5.com1.z0.glb.clouddn.com/pic11.jpg");

        if (textFont != null) {
            typeface = FontHelper.getTypeface(textFont);
        }

        //要覆盖的Event
        if (textContent != null) {
            // initListener has not yet attached the watcher, so the preview is set directly here,
            // and the three-line limit is not applied to this initial text.
            added = true;
            mPreviewTv.setText(textContent);
            mEditText.setText(textContent);
        }
    }

    private void setUpRecyclerView() {
        mAdapter = new SentenceAdapter(this, this);
        sentenceRecyclerView.setAdapter(mAdapter);

        mAdapter.setList(phrases);
        mAdapter.notifyDataSetChanged();

        mAdapter.setOnItemClickListener(new GRecyclerViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int index) {
                // Ignores a position past the end of `phrases`. A chosen phrase replaces the
                // field's text rather than being inserted; the watcher then updates the preview
                // and enforces the line limit.
                if (index < phrases.size()) {
                    mEditText.setText(phrases.get(index));
                }
            }
        });

        // onStartDrag forwards to this helper, so it must be attached before any drag begins.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(sentenceRecyclerView);
    }

    private void setupBlurView() {
        //模糊背景
        Blurry.with(this).radius(25).sampling(2).onto((ViewGroup) findViewById(R.id.content));
        BitmapUtils.loadQualityBitmap(this, blurBackground, 0.1f, ((ImageView) findViewById(R.id.blurView)));
        Blurry.with(this).radius(10).sampling(8).capture(findViewById(R.id.blurView)).into(((ImageView) findViewById(R.id.blurView)));
    }

    private void initListener() {

        mEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On release, an x inside the rightmost strip as wide as the right compound
                // drawable clears the field and consumes the event; e.g. width 600 with a 48-px
                // drawable clears for x ≥ 552. Any other touch returns false, so normal editing
                // and the click binding still run.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getX() >= (mEditText.getWidth() - mEditText.getCompoundDrawables
                            ()[2].getBounds().width())) {
                        mEditText.setText("");
                        return true;
                    }
                }
                return false;
            }
        });


        mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });


        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence chars, int start, int before, int count) {

                // When the field is emptied the preview shows the empty_text placeholder, and
                // tv_ok will then post that placeholder text.
                if (TextUtils.isEmpty(chars)) {
                    mPreviewTv.setText(R.string.empty_text);
                } else {
                    mPreviewTv.setText(chars);
                }
            }

            @Override
            public void afterTextChanged(Editable et) {
                int lineCount = mEditText.getLineCount();
                // Example: the caret is mid-text with no selection and an insertion wraps to a
                // fourth line, so the character before the caret is deleted; that delete re-enters
                // this watcher, which repeats until the text fits in three lines.
                if (lineCount > MAX_LINES) {
                    String text = et.toString();
                    int cursor = mEditText.getSelectionStart();
                    int cursorEnd = mEditText.getSelectionEnd();
                    String remainText;
                    //if cursor has no selection, remove the char before the cursor
                    if (cursor == cursorEnd && cursor < text.length() && cursor >= 1) {
                        et.delete(cursor - 1, cursor);
                        return;
                    } else {
                        //reomve the tail char
                        remainText = text.substring(0, et.length() - 1);
                    }
                    // Reached when the caret is at the start or end or spans a selection: the last
                    // character is dropped. setText re-enters the watcher, so trimming repeats one
                    // character at a time, and the caret is moved to the end because setText
                    // resets it.
                    mEditText.setText(remainText);
                    mEditText.setSelection(mEditText.getText().length());
                }
            }
        });

    }

    @OnClick({R.id.keyboard_layout, R.id.sentence_layout, R.id.tv_ok, R.id.et_text, R.id.add_phrase})
    void click(View view) {
        switch (view.getId()) {
            case R.id.keyboard_layout:
                // Switches the tabs immediately instead of waiting for the layout listener, which
                // will also call onKeyBoardShow once the keyboard actually appears.
                onKeyBoardShow();
                KeyBoardUtils.openKeyboard(this, mEditText);
                break;
            case R.id.sentence_layout:
                // Same immediate tab switch for the phrase panel before the keyboard closes.
                onKeyBoardHide();
                KeyBoardUtils.closeKeyboard(this, mEditText);
                break;
            case R.id.add_phrase:
                String phrase = mEditText.getText().toString();
                // Empty input is ignored so no blank phrase is stored.
                if (!TextUtils.isEmpty(phrase)) {
                    addPhrases(phrase);
                }
                break;
            case R.id.tv_ok:
                // Reads the preview, not the field, so an emptied field sends the placeholder
                // text.
                String templatePuzzleTxt = mPreviewTv.getText().toString();
                //创建态
                if (isCreateMode) {
                    // Create mode sends the font, the text, the added flag and the colour, with
                    // null as the first argument.
                    postEvent(new ChangeTextStyleEvent
                            (null, typeface, templatePuzzleTxt, added, color == null ? "#FF7655" : color));
                }
                //只替换文字
                else {
                    // Otherwise only the text is sent.
                    postEvent(new ChangeTextEvent(templatePuzzleTxt));
                }
                KeyBoardUtils.closeKeyboard(this, mEditText);
                finish();
                break;
            case R.id.et_text:
                KeyBoardUtils.openKeyboard(this, mEditText);
                break;
            default:
                break;
        }
    }

    /**
     * 监听键盘状态变化
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = new ViewTreeObserver
            .OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // This runs on every layout pass, so the state below changes only on a transition.
            // Example: root view height 1920 and a visible frame from top 72 to bottom 1100 give a
            // hidden height of 1920 − 1028 = 892. With a 72-px status bar that counts as open, and
            // if keyboardHeight was still 0 it becomes 820.
            Rect r = new Rect();
            //获取root在窗体的可视区域
            root.getWindowVisibleDisplayFrame(r);
            //获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
            int rootInvisibleHeight = root.getRootView().getHeight() - (r.bottom - r.top);
            //若不可视区域高度大于状态栏高度，则键盘显示
            if (keyboardHeight == 0 && rootInvisibleHeight > statusBarHeight) {
                keyboardHeight = (rootInvisibleHeight - statusBarHeight);
                // rvHeight is the measured keyboard height minus 50 dp.
                rvHeight = keyboardHeight - Utils.dip2px(50);
            }

            // isShowKeyboard holds the last seen state, so onKeyBoardHide or onKeyBoardShow runs
            // once per change rather than on every layout.
            if (isShowKeyboard) {
                //如果软件盘弹起后又被收起，则标识状态
                if (rootInvisibleHeight <= statusBarHeight) {
                    isShowKeyboard = false;
                    onKeyBoardHide();
                }
            } else {
                //如果软件盘隐藏后又被弹起，则标识状态
                if (rootInvisibleHeight > statusBarHeight) {
                    isShowKeyboard = true;
                    onKeyBoardShow();

                }
            }
        }
    };


    private void onKeyBoardHide() {
        // Re-reads the stored keyboard height, replacing any value the layout listener measured,
        // and applies it to the bottom panel.
        keyboardHeight = Utils.getKeyboardHeight(this);
        mBottomLayout.getLayoutParams().height = keyboardHeight;

        // Highlights the phrase tab and dims the keyboard tab.
        keyboardIv.setImageResource(R.drawable.keyboard);
        sentenceIv.setImageResource(R.drawable.sentence_pressed);
        keyboard.setTextColor(getResources().getColor(R.color.msg_text_color));
        sentence.setTextColor(getResources().getColor(R.color.base_color));
    }

    private void onKeyBoardShow() {
        keyboardHeight = Utils.getKeyboardHeight(this);
        mBottomLayout.getLayoutParams().height = keyboardHeight;

        // Highlights the keyboard tab and dims the phrase tab, the reverse of onKeyBoardHide.
        keyboardIv.setImageResource(R.drawable.keyboard_pressed);
        sentenceIv.setImageResource(R.drawable.sentence);
        keyboard.setTextColor(getResources().getColor(R.color.base_color));
        sentence.setTextColor(getResources().getColor(R.color.msg_text_color));
    }

    @Deprecated
    private EditText showAddPhraseDialog() {

        View contentView = getLayoutInflater().inflate(R.layout.layout_edittext, null);

        final EditText dialogEt = (EditText) contentView.findViewById(R.id.et_text);

        //设置输入长度过滤
        InputFilter[] filters = {new InputFilter.LengthFilter(25)};
        dialogEt.setFilters(filters);

        new AlertDialog.Builder(act)
                .setTitle(getString(R.string.add_phrase))
                .setView(contentView)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!TextUtils.isEmpty(dialogEt.getText().toString())) {
                            addPhrases(dialogEt.getText().toString());
                        } else {
                            showToast(R.string.empty_text);
                        }
                        KeyBoardUtils.closeKeyboard(act, dialogEt);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .setCancelable(false)
                .show();
        return dialogEt;
    }

    private void addPhrases(String phrase) {
        // Refreshes the whole adapter, scrolls to the new last item, then caches the full list so
        // initData reloads it next time.
        phrases.add(phrase);
        mAdapter.setList(phrases);
        mAdapter.notifyDataSetChanged();
        sentenceRecyclerView.smoothScrollToPosition(phrases.size() - 1);
        cache.put(CACHE_NAME, (Serializable) phrases);
    }

    /**
     * 从adapter中拖拽移除
     * @param phrase
     */
    public void removePhrase(List<String> phrase) {
        // Given the adapter's list after a drag removal; copies it into `phrases` in place and
        // caches the list passed in.
        phrases.clear();
        phrases.addAll(phrase);
        cache.put(CACHE_NAME, (Serializable) phrase);
    }

    @Override
    protected void onDestroy() {
        // removeGlobalOnLayoutListener is the only remover below API 16; later levels use the
        // renamed method.
        if (Build.VERSION.SDK_INT < 16) {
            root.getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        } else {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        KeyBoardUtils.closeKeyboard(this, mEditText);
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Hands the row to the ItemTouchHelper created in setUpRecyclerView.
        mItemTouchHelper.startDrag(viewHolder);
    }
}
