/*
 * An edit text that regroups its content into blocks of four characters separated by single spaces
 * as the user types. A watcher installed by every constructor strips all spaces, rebuilds the
 * grouped string, writes it back with setText and then repositions the cursor. Because setText
 * fires the watcher again, isRun marks that nested call so it returns at once and the text is not
 * reformatted twice.
 */
package com.evdavan.tj.views.editview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

public class SpaceEditText extends AppCompatEditText {
    private boolean isRun = false; // 开始的时候让其不运行
    private String formattedText = ""; // 空格之后的新内容

    public SpaceEditText(Context context) {
        super(context);
        initView();
    }

    public SpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //每隔4位加上空格
                if (isRun) {
                    isRun = false;
                    return;
                }
                isRun = true;
                formattedText = "";
                String newStr = s.toString().replace(" ", "");
                int i = 0;
                // Full blocks of four, each followed by a space, are appended while more
                // characters remain. The remainder of one to four characters, or none for empty
                // input, is added without a trailing space. For example, "123456789" becomes "1234
                // 5678 9", and "12345678" becomes "1234 5678".
                for (; i + 4 < newStr.length(); i += 4) {
                    formattedText = formattedText + newStr.substring(i, i + 4) + " ";
                }
                formattedText = formattedText + newStr.substring(i, newStr.length());
                // The cursor position is read before setText replaces the content, so it still
                // refers to the unformatted text.
                int mySelectionStart = getSelectionStart();
                setText(formattedText); // 重新设置新的字符串
                try {

                    // After an insertion (before == 0) with the cursor at a multiple of five, the
                    // cursor is moved one step further, clamped to the text length. For example,
                    // typing a fifth digit gives "12345" with the cursor at 5; this becomes "1234
                    // 5", and the cursor moves to 6, after the digit.
                    if (mySelectionStart % 5 == 0 && before == 0) {
                        if (mySelectionStart + 1 <= formattedText.length()) {
                            setSelection(mySelectionStart + 1); //让光标跟在空格后面
                        } else {
                            setSelection(formattedText.length());
                        }
                    } else if (before == 1 && mySelectionStart < formattedText.length()) {
                        setSelection(mySelectionStart);
                    } else if (before == 0 && mySelectionStart < formattedText.length()){
                        setSelection(mySelectionStart);
                    } else {
                        setSelection(formattedText.length());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void insertText(EditText editText, String mText) {
        Editable editable = editText.getText();
        int start = getSelectionStart();
        editable.insert(start, mText);
    }

}
