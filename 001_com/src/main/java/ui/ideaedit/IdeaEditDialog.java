/*
 * Bottom-sheet dialog for editing one line of text, set up through its Builder. Builder.create
 * inflates the layout, shows the current count against maxCount, and rolls back any edit that goes
 * over the limit. It can also offer a button that inserts or wraps text in a "{}" placeholder and
 * can switch the field to decimal number input. Each "{...}" pair costs no characters in the
 * count. When the dialog is dismissed, its text is copied into the target EditText given to
 * setEditText, so the IME Done action commits the edit by dismissing.
 */
package ui.ideaedit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.CashierInputFilter;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 创意编辑dialog
 */
public class IdeaEditDialog extends Dialog {


    public IdeaEditDialog(@NonNull Context context) {
        super(context);
    }

    public IdeaEditDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public IdeaEditDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    public static class Builder {
        public Context context;
        public String title;
        public String text;
        /**
         * The default is read once, when the Builder is constructed: 160 while
         * DataManager.fcIdeaDesc2RemoveUser is set, otherwise 80. setMaxCount overrides it.
         */
        public int maxCount = DataManager.fcIdeaDesc2RemoveUser ? 160 : 80;
        /**
         * 是否预算输入,默认非预算
         */
        public boolean numberInput = false;
        /**
         * Last text within the limit; an over-limit edit is replaced by this text.
         */
        public String lastText;
        public boolean showMatchSymbol = false;
        /**
         * Holds the dialog from the latest create call; the listeners below dismiss and read
         * through it.
         */
        public IdeaEditDialog dialog;


        public Builder(Context context) {
            this.context = context;
        }


        /**
         * 创建dialog
         *
         * @return dialog
         */
        public IdeaEditDialog create() {
            // All setters must be called before create, because their values are read here while
            // the views are built.
            dialog = new IdeaEditDialog(context, R.style.DateStartEndDialogTheme);
            dialog.setContentView(R.layout.dialog_layout_idea_edit);
            Window window = dialog.getWindow();
            if (null != window) {
                window.setGravity(Gravity.BOTTOM);
                // Full screen width, pinned to the bottom, with the soft keyboard shown when the
                // dialog opens.
                window.getAttributes().width = context.getResources().getDisplayMetrics().widthPixels;
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            }

            TextView title = dialog.findViewById(R.id.dialog_title);
            title.setText(this.title);
            int currentLength = countChars(text);
            TextView indicator = dialog.findViewById(R.id.words_indicator);
            indicator.setText(String.format(Locale.getDefault(), "%d/%d", currentLength, maxCount));
            EditText editText = dialog.findViewById(R.id.edit_text);
            // The watcher is attached only after this setText, so the initial text is not checked
            // against maxCount here, even if it is longer.
            editText.setText(text);
            // An edit that goes over the limit returns to this text.
            lastText = text == null ? "" : text;
            //指定光标置于结尾
            if (!TextUtils.isEmpty(text)) {
                editText.setSelection(text.length());
            }
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    int charCount = countChars(charSequence);
                    indicator.setText(String.format(Locale.getDefault(), "%d/%d", charCount, maxCount));

                    if (charCount > maxCount) {
                        // Only an initial text that was already over the limit gets trimmed here,
                        // one char at a time from the end. For example, with maxCount 80 and a
                        // starting text counted at 83, three chars are removed before the
                        // rollback.
                        while (!lastText.isEmpty() && countChars(lastText) > maxCount) {
                            lastText = lastText.substring(0, lastText.length() - 1);
                        }
                        // setText runs this callback again with text within the limit, and that
                        // inner call takes the else branch and stores it as lastText.
                        editText.setText(lastText);
                        editText.setSelection(lastText.length());
                    } else {
                        lastText = charSequence.toString();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            if (showMatchSymbol) {
                View imageView = dialog.findViewById(R.id.match_symbol);
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // When the flag is on, a field that already has a placeholder refuses
                        // another and shows a toast instead.
                        if (DataManager.fcIdeaDesc2RemoveUser && !hasNoPlaceholders(editText.getText())) {
                            ToastUtil.showToast(DataManager.getInstance().getContext(), "最多只能添加一个通配符");
                        } else {
                            int startPosition = Math.min(editText.getSelectionStart(), editText.getSelectionEnd());
                            int endPosition = Math.max(editText.getSelectionStart(), editText.getSelectionEnd());
                            // With no selection, "{}" goes in at the cursor; otherwise the
                            // selection is wrapped. Example: selecting "ab" at 2..4 inserts "{" at
                            // 2, then "}" at 5, because the first insert shifted the end by one,
                            // giving "{ab}".
                            if (startPosition == endPosition) {
                                editText.getText().insert(startPosition, "{}");
                            } else {
                                editText.getText().insert(startPosition, "{");
                                editText.getText().insert(endPosition + 1, "}");
                            }
                            // Puts the cursor one position before the current selection end, which
                            // is just inside the closing brace.
                            editText.setSelection(editText.getSelectionEnd() - 1);
                        }
                    }
                });
            }

            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // Without a target EditText, dismissing discards the edited text.
                    if (null != editTechTextNumViewByItem) {
                        editTechTextNumViewByItem.setText(editText.getText());
                    }
                }
            });
            editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    if (i == EditorInfo.IME_ACTION_DONE) {
                        dialog.dismiss();
                        return true;
                    }

                    return false;
                }
            });
            if (numberInput) {
                // Decimal number keyboard; setFilters replaces any other input filters with
                // CashierInputFilter alone.
                editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
                editText.setFilters(new InputFilter[]{new CashierInputFilter()});
            }
            return dialog;
        }


        /**
         * 计算字数，每个通配符的一对大括号不计入
         *
         * @param charSequence 传入的字符串
         * @return 长度
         */
        public final int countChars(CharSequence charSequence) {
            // Null or empty input counts as 0.
            int count = 0;
            if (TextUtils.isEmpty(charSequence)) return count;
            String original = charSequence.toString();
            count = StringUtils.getLength(original);
            // Each complete "{...}" match takes 2 off the length from StringUtils.getLength, so
            // the braces are free and only their contents count. An unmatched brace still counts.
            Pattern pattern = Pattern.compile("\\{([^}])*\\}");
            Matcher matcher = pattern.matcher(charSequence);
            while (matcher.find()) {
                count = count - 2;
            }

            return count;
        }

        /**
         * Builds a prefix char by char and stops as soon as countChars equals length exactly; if
         * the count never equals it, the whole sequence is returned.
         */
        public final String truncateTo(CharSequence sequence, int length) {
            StringBuilder tmp = new StringBuilder();
            for (int i = 0; i < sequence.length(); i++) {
                tmp.append(sequence.charAt(i));
                int size = countChars(tmp);
                if (size == length) {
                    break;
                }
            }
            return tmp.toString();
        }

        /**
         * 只允许添加一个通配符
         *
         * @param charSequence 传入的字符串
         * @return 是否不含通配符
         */
        public final boolean hasNoPlaceholders(CharSequence charSequence) {
            int keyWordCount = 0;
            // Null or empty text counts as having no placeholders.
            if (TextUtils.isEmpty(charSequence)) return true;

            // Counts every "{...}" match, and true is returned only for zero matches; the click
            // handler uses this to allow at most one placeholder.
            Pattern pattern = Pattern.compile("\\{([^}]*)\\}");
            Matcher matcher = pattern.matcher(charSequence);
            while (matcher.find()) {
                keyWordCount++;
            }
            return keyWordCount == 0;
        }

        /**
         * Target field that receives the dialog's text on dismiss; it may stay null.
         */
        public EditText editTechTextNumViewByItem;

        /**
         * 是否显示通配符
         *
         * @param showMatchSymbol 是否显示
         * @return builder
         */
        public Builder setShowMatchSymbol(boolean showMatchSymbol) {
            this.showMatchSymbol = showMatchSymbol;
            return this;
        }

        /**
         * 设置初始文案
         *
         * @param text 文案
         * @return builder
         */
        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        /**
         * 设置输入框标题
         *
         * @param title 标题
         * @return builder
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        /**
         * 设置目标输入框
         *
         * @param item 输入框
         * @return builder
         */
        public Builder setEditText(EditText item) {
            this.editTechTextNumViewByItem = item;
            return this;
        }

        /**
         * 设置是否预算输入
         *
         * @param b true-是
         * @return builder
         */
        public Builder setNumberInput(boolean b) {
            this.numberInput = b;
            return this;
        }

        /**
         * 设置最多字数
         *
         * @param maxCount 最多字数
         * @return builder
         */
        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

    }
}
