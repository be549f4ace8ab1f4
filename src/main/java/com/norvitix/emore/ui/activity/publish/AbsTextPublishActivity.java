/*
 * Base editor for publish screens. onCreate attaches the text watcher, lets subclasses build their
 * views and read the intent, loads a "draft" extra, then restores saved text. Every edit
 * recomputes the displayed length from the GBK byte count and warns once when it passes the
 * maximum. Send and save pass the text with no images, and emotion and mention insertion edit at
 * the cursor.
 */
package com.norvitix.emore.ui.activity.publish;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.norvitix.emore.R;
import com.norvitix.emore.bean.Emotion;
import com.norvitix.emore.database.bean.Draft;
import com.norvitix.emore.presenter.BasePresenter;
import com.norvitix.emore.presenter.PublishContract;

import java.io.UnsupportedEncodingException;

public abstract class AbsTextPublishActivity<P extends BasePresenter & PublishContract>
        extends PublishActivity<P> implements TextWatcher {

    @BindView(R.id.cz)
    EditText etContent;
    @BindView(R.id.nu)
    TextView tvContentLength;

    /**
     * Taken from the intent's "draft" extra; null means a new post. When set, its id is reused for
     * sending and saving.
     */
    Draft draft;

    /**
     * Set on the first over-limit warning and never cleared, so the warning appears at most once
     * per activity instance.
     */
    private boolean lengthWarningShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        etContent.addTextChangedListener(this);

        // Subclass views are built before the draft loads, so loadDraft overrides can fill them.
        initViews();

        handleIntent(getIntent());

        draft = (Draft) getIntent().getSerializableExtra("draft");
        if (draft != null) {
            loadDraft(draft);
        }

        // Saved text replaces the draft text through setText.
        if (savedInstanceState != null) {
            String text = savedInstanceState.getString("text");
            if (!TextUtils.isEmpty(text)) {
                etContent.setText(text);
            }
        }
    }

    protected void initViews() {

    }

    protected void handleIntent(Intent intent) {

    }

    @Override
    protected void insertEmotion(Emotion bean) {
        // The delete emotion acts as a backspace; any other key text is inserted at the cursor.
        if (bean.key.equals(Emotion.KEY_DELETE)) {
            deleteChar();
        } else {
            Editable editable = etContent.getEditableText();
            editable.insert(etContent.getSelectionStart(), bean.key);
        }
    }

    protected void loadDraft(Draft draft) {
        // Inserted at offset 0, ahead of any text already in the field.
        etContent.getText().insert(0, draft.getContent());
    }

    @Override
    protected void sendContent() {
        long draftId = draft != null ? draft.getId() : System.currentTimeMillis();
        presenter.send(draftId,
                etContent.getText().toString(),
                null);
    }

    @Override
    protected void saveContent() {
        presenter.saveDraft(draft != null ? draft.getId() : System.currentTimeMillis(),
                etContent.getText().toString(), null);
    }

    @Override
    public boolean isContentChanged() {
        if (draft != null) {
            return !etContent.getText().toString().equals(draft.getContent());
        } else {
            return !TextUtils.isEmpty(etContent.getText());
        }

    }

    @Override
    protected void deleteChar() {
        // A soft-keyboard DEL key-down is dispatched, so the field deletes exactly as a backspace
        // would at the cursor or selection.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        etContent.dispatchKeyEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Rounds half up: "abc" is 3 bytes, so 3 / 2 + 0.5 = 2.0 and the length is 2; two CJK
     * characters are 4 bytes, giving 2.5 and a length of 2.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GBK encodes a CJK character as two bytes, so half the byte count is the displayed length
        int textLength = (int) ((countLength(s) / 2F) + 0.5F);
        showContentLength(textLength);
        if (textLength > getMaxLength() && !lengthWarningShown) {
            lengthWarningShown = true;
            String text = getString(R.string.hl);
            String message = String.format(text, getMaxLength());
            showError(message);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Falls back to the char count if the platform lacks GBK.
     */
    private static int countLength(CharSequence sequence) {
        int length;
        try {
            length = sequence.toString().getBytes("GBK").length;
        } catch (UnsupportedEncodingException ex) {
            length = sequence.length();
        }
        return length;
    }

    /**
     * Default limit of 140, used both for the warning and in its message; subclasses may override
     * it.
     */
    protected int getMaxLength() {
        return 140;
    }

    protected void showContentLength(int len) {
        tvContentLength.setText(String.valueOf(len));
    }

    @Override
    protected void insertMention(String extra) {
        // Inserts "@" plus the name and a trailing space at the cursor.
        etContent.getEditableText().insert(etContent.getSelectionStart(), "@" + extra + " ");
    }
}
