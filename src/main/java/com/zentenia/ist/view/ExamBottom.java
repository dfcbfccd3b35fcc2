/*
 * A bottom bar for an exam screen that inflates its own layout, binds its views with ButterKnife,
 * and is then filled from an ExamBottomConfig. The config supplies the submit button's text and
 * icon, the right and wrong counts, the question total and the click handler for both buttons.
 * Afterwards setNo updates the "current/total" text on the menu button and showCount reveals the
 * two count views.
 */
package com.zentenia.ist.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zentenia.ist.R;

public class ExamBottom extends LinearLayout {

    @BindView(R.id.countRightTv)
    TextView countRightTv;

    @BindView(R.id.countErrorTv)
    TextView countErrorTv;

    @BindView(R.id.submitBtn)
    TextView submitBtn;

    @BindView(R.id.menuBtn)
    TextView menuBtn;

    /**
     * Question total from the last config; setNo reads it, so it stays 0 until setConfig runs.
     */
    private int total;

    public ExamBottom(Context context) {
        this(context, null);
    }

    public ExamBottom(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout must be attached and bound before setConfig or setNo use the bound views.
        inflate(getContext(), R.layout.exam_bottom, this);
        ButterKnife.bind(this);
    }

    /**
     * A null config changes nothing; an icon id of 0 leaves the submit button without a left
     * drawable.
     */
    public void setConfig(ExamBottomConfig config) {
        if (config != null) {
            // Stored before setNo(0) below, so the menu text starts at the right total, e.g. total
            // 20 gives "1/20".
            this.total = config.total;
            submitBtn.setText(config.getSubmitText());
            submitBtn.setCompoundDrawablesWithIntrinsicBounds(config.getSubmitIconId(), 0, 0, 0);
            submitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The action is read from the config at click time, so a later setAction on
                    // the same config takes effect, and a null action makes the click do nothing.
                    if (config.action != null) {
                        config.action.onSubmitClick();
                    }
                }
            });
            setNo(0);
            menuBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.action != null) {
                        config.action.onMenuClick();
                    }
                }
            });

            // Counts are written here but only shown after showCount.
            countRightTv.setText(String.valueOf(config.rightCount));
            countErrorTv.setText(String.valueOf(config.errorCount));
        }
    }

    public void showCount() {
        countRightTv.setVisibility(VISIBLE);
        countErrorTv.setVisibility(VISIBLE);
    }

    /**
     * Takes a zero-based index and shows it one-based, e.g. index 4 of 20 gives "5/20".
     */
    public void setNo(int current) {
        menuBtn.setText((current + 1) + "/" + total);
    }

    public interface OperationAction {
        void onSubmitClick();

        void onMenuClick();
    }

    /**
     * Holds the values setConfig reads; ExamBottom reads its private fields directly, and unset
     * numbers default to 0.
     */
    public static class ExamBottomConfig {
        private int submitIconId;
        private String submitText;
        private OperationAction action;
        private int total;
        private int rightCount;
        private int errorCount;

        public void setSubmitIconId(int submitIconId) {
            this.submitIconId = submitIconId;
        }

        public void setSubmitText(String submitText) {
            this.submitText = submitText;
        }

        public void setAction(OperationAction action) {
            this.action = action;
        }

        public int getSubmitIconId() {
            return submitIconId;
        }

        public String getSubmitText() {
            return submitText;
        }

        public OperationAction getAction() {
            return action;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getRightCount() {
            return rightCount;
        }

        public void setRightCount(int rightCount) {
            this.rightCount = rightCount;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }
    }
}
