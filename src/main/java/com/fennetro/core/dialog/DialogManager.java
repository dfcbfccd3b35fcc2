/*
 * Builds, shows and reads back a configurable dialog fragment whose layout is one of seven, picked
 * by a model number that the static factories set. A caller gets an instance from a factory,
 * chains setters that only store values in fields, then calls show, which adds the fragment in a
 * transaction on the activity's fragment manager. When the view is created, create picks the
 * layout, and onViewCreated looks up each optional view by id, applies only the options that were
 * set, and wires the list and the two buttons. A button press builds a text result from whichever
 * pickers or input field exist, passes it to that button's listener and dismisses; cancelling also
 * reaches the negative listener. Only the model and list cells survive a saved-state restore.
 */
package com.fennetro.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fennetro.core.R;
import com.fennetro.core.interfaces.IClick;
import com.fennetro.core.util.DeviceUtil;
import com.fennetro.core.util.ResourceUtil;
import com.fennetro.core.util.TimeUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>Description : 对话框管理器<br/>
 *
 */
public class DialogManager extends DialogFragment implements DialogConstant {

    /**
     * Set by build and replaced in onAttach; show needs it to be a FragmentActivity, onStart
     * measures the screen through it, and the default list adapter is built with it.
     */
    private Context context;

    /**
     * Selects the layout in create, 1 to 7 as set by the build factories; it and cells are the
     * only settings written to the saved state.
     */
    private int model;
    private String title;
    /**
     * Color fields hold color resource ids resolved through ResourceUtil, and size fields go to
     * setTextSize in its default sp unit; 0 or 0f leaves the layout's own value.
     */
    private int titleColor;
    private float titleSize;

    private String message;
    private int messageColor;
    private float messageSize;

    private String hint;
    private int hintColor;

    /**
     * Zero means unset for both; a maxLines of exactly 1 also turns on horizontal scrolling so the
     * input stays on one line.
     */
    private int maxLines;
    private int minLines;

    /**
     * inputType is OR-ed onto TYPE_CLASS_TEXT when applied, and maxLength becomes a LengthFilter;
     * 0 skips either.
     */
    private int inputType;
    private int maxLength;

    private String positive;
    private int positiveColor;
    private float positiveSize;
    /**
     * Receives the result text built from the dialog's views on a button press; the negative
     * listener is also called from onCancel.
     */
    private IClick<String> positiveListener;

    private String negative;
    private int negativeColor;
    private float negativeSize;
    private IClick<String> negativeListener;

    /**
     * Items for the default list adapter, used only when no adapter was given to setAdapter.
     */
    private String[] cells;
    private BaseAdapter adapter;
    /**
     * Raw IClick callbacks for list rows, given the row view, the adapter's item and its position.
     */
    private IClick onItemListener;
    private IClick onItemLongListener;

    /**
     * hideDay hides the day column and switches the result text to TimeUtil.getYYYYMM; minDate and
     * maxDate are epoch milliseconds, with 0 meaning no bound.
     */
    private boolean hideDay;
    private long minDate;
    private long maxDate;
    /**
     * Initial date for the picker, applied only when year and day are both non-zero; month is
     * zero-based as DatePicker expects, so 0 is January.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Hour and minute start at the device clock when the dialog object is created, unless
     * setCurrentTime replaces them.
     */
    private int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    private int minute = Calendar.getInstance().get(Calendar.MINUTE);

    /**
     * Views found in the last onViewCreated, null when the inflated layout lacks them; the button
     * handlers pick their result format from which of these exist.
     */
    private EditText messageEt;
    private TextView positiveBtn;
    private TextView negativeBtn;
    private TimePicker timePicker;
    private DatePicker datePicker;

    /**
     * Maps model to a layout resource id; a model outside 1 to 7 leaves result at 0.
     */
    protected int create() {
        int result = 0;
        switch (model) {
            case 1:
                result = R.layout.fennetro_dialog_tips;
                break;
            case 2:
                result = R.layout.fennetro_dialog_message;
                break;
            case 3:
                result = R.layout.fennetro_dialog_edit;
                break;
            case 4:
                result = R.layout.fennetro_dialog_list;
                break;
            case 5:
                result = R.layout.fennetro_dialog_time_picker;
                break;
            case 6:
                result = R.layout.fennetro_dialog_date_picker;
                break;
            case 7:
                result = R.layout.fennetro_dialog_date_time_picker;
                break;
        }
        return result;
    }

    public static DialogManager buildTip(Context context) {
        return build(context, 1);
    }

    public static DialogManager buildMessage(Context context) {
        return build(context, 2);
    }

    public static DialogManager buildInput(Context context) {
        return build(context, 3);
    }

    public static DialogManager buildList(Context context) {
        return build(context, 4);
    }

    public static DialogManager buildTime(Context context) {
        return build(context, 5);
    }

    public static DialogManager buildDate(Context context) {
        return build(context, 6);
    }

    public static DialogManager buildDateTime(Context context) {
        return build(context, 7);
    }

    /**
     * Each factory goes through here, so a dialog from them has a context and model before options
     * are chained on.
     */
    private static DialogManager build(Context context, int model) {
        DialogManager dialog = new DialogManager();
        dialog.setContext(context);
        dialog.setModel(model);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A dialog rebuilt by the fragment manager after a restore gets its activity here.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog rebuilt after a rotation or a process restore keeps its layout and list cells.
        if (savedInstanceState != null) {
            // The current model is the default, so a bundle without the key keeps it; cells
            // becomes null if none were saved.
            model = savedInstanceState.getInt("model", model);
            cells = savedInstanceState.getStringArray("cells");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only these two values are written, so a restored instance gets every other field back at
        // its initial value.
        outState.putInt("model", model);
        outState.putStringArray("cells", cells);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is picked by create from model, which onCreate may have just restored.
        return inflater.inflate(create(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // 设置背景透明
        Window window = getDialog().getWindow();
        // The transparent window background lets only the layout's own drawing show, without the
        // default dialog frame.
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // 窗宽为屏幕宽的百分之七十
        WindowManager.LayoutParams params = window.getAttributes();
        // 70 percent of the pixel width from DeviceUtil, truncated to an int: a screen 1080 pixels
        // wide gives 756.
        params.width = (int) (DeviceUtil.getWidthPixels(context) * 0.7);
        window.setAttributes(params);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Back or an outside touch on a cancelable dialog lands here; the listener gets a null
        // view, the text onCancel and position -1, unlike a button press, which passes the button
        // and 0.
        if (negativeListener != null) negativeListener.onClick(null, "onCancel", -1);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 头部标题
        TextView titleTv = (TextView) view.findViewById(R.id.titleTv);
        // One method serves all seven layouts: each view is looked up by id, and its section is
        // skipped when the layout lacks it.
        if (titleTv != null) {
            // An empty or null title keeps the layout's own text.
            if (!TextUtils.isEmpty(title)) titleTv.setText(title);
            if (titleColor != 0) titleTv.setTextColor(ResourceUtil.getColor(titleColor));
            if (titleSize != 0f) titleTv.setTextSize(titleSize);
        }

        // 文字内容
        TextView messageTv = (TextView) view.findViewById(R.id.messageTv);
        if (messageTv != null) {
            // Set even when message is null, which a TextView shows as empty.
            messageTv.setText(message);
            if (messageColor != 0) messageTv.setTextColor(ResourceUtil.getColor(messageColor));
            if (messageSize != 0f) messageTv.setTextSize(messageSize);
        }

        // 输入框
        messageEt = (EditText) view.findViewById(R.id.messageEt);
        if (messageEt != null) {
            messageEt.setHint(hint);
            // The message doubles as initial text, and the selection puts the cursor after it so
            // typing appends.
            messageEt.setText(message);
            messageEt.setSelection(messageEt.getText().length());
            if (maxLines != 0) {
                // A single line scrolls sideways rather than wrapping.
                if (maxLines == 1) {
                    messageEt.setMaxLines(1);
                    messageEt.setHorizontallyScrolling(true);
                } else {
                    messageEt.setMaxLines(maxLines);
                }
            }
            if (minLines != 0) messageEt.setMinLines(minLines);
            // setFilters replaces any filters the layout declared with this one length limit.
            if (maxLength != 0) messageEt.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            if (messageColor != 0) {
                messageEt.setTextColor(ResourceUtil.getColor(messageColor));
            }
            if (hintColor != 0) {
                messageEt.setHintTextColor(ResourceUtil.getColor(hintColor));
            }
            if (messageSize != 0f) {
                messageEt.setTextSize(messageSize);
            }
            // The text class bit is always added, so callers pass only variation or flag bits:
            // TYPE_TEXT_VARIATION_PASSWORD, 0x80, gives 0x81, a text password field.
            if (inputType != 0) messageEt.setInputType(InputType.TYPE_CLASS_TEXT | inputType);
        }

        // 列表
        ListView listView = (ListView) view.findViewById(R.id.listView);
        if (listView != null) {
            // An adapter given to setAdapter wins over cells; otherwise cells feed
            // DialogListAdapter, and the created adapter stays in the field for later view
            // creations.
            if (adapter == null) adapter = new DialogListAdapter(context, cells);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemListener != null) {
                        // The item comes from whichever adapter is attached, so with a custom
                        // adapter it is that adapter's getItem result.
                        onItemListener.onClick(view, parent.getAdapter().getItem(position), position);
                    }
                    // A tap closes the dialog with or without a listener.
                    dismiss();
                }
            });
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    if (onItemLongListener != null) {
                        onItemLongListener.onClick(view, parent.getAdapter().getItem(position), position);
                    }
                    // A long press also closes the dialog after its callback.
                    dismiss();
                    return false;
                }
            });
        }

        // 时间选择器
        timePicker = (TimePicker) view.findViewById(R.id.timePicker);
        if (timePicker != null) {
            // Shown in 24-hour mode, so hour runs from 0 to 23.
            timePicker.setIs24HourView(true);
            timePicker.setCurrentHour(hour);
            timePicker.setCurrentMinute(minute);
        }

        // 日期选择器
        datePicker = (DatePicker) view.findViewById(R.id.datePicker);
        if (datePicker != null) {
            // The day column is hidden before the bounds and date are set; hideDay reads the
            // datePicker field assigned just above.
            if (hideDay) hideDay();
            // A bound of exactly 0 counts as unset, so the epoch itself cannot serve as a bound.
            if (minDate != 0) datePicker.setMinDate(minDate);
            if (maxDate != 0) datePicker.setMaxDate(maxDate);
            // Month is not tested because 0 is a valid January.
            if (year != 0 && day != 0) datePicker.updateDate(year, month, day);
        }

        // 取消按钮
        negativeBtn = (TextView) view.findViewById(R.id.negativeBtn);
        if (negativeBtn != null) {
            if (!TextUtils.isEmpty(negative)) negativeBtn.setText(negative);
            if (negativeColor != 0) negativeBtn.setTextColor(ResourceUtil.getColor(negativeColor));
            if (negativeSize != 0f) negativeBtn.setTextSize(negativeSize);
            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener the button only dismisses.
                    if (negativeListener != null) {
                        String text = null;
                        try {
                            // The result format follows which views the layout has, checked in
                            // this order: both pickers, time picker only, date picker only, input
                            // field, then the button's own label.
                            if (timePicker != null && datePicker != null) {
                                int year = datePicker.getYear();
                                // DatePicker months start at 0, so March reads 2 and is written as
                                // 3.
                                int month = datePicker.getMonth() + 1;
                                int day = datePicker.getDayOfMonth();
                                int hour = timePicker.getCurrentHour();
                                int minute = timePicker.getCurrentMinute();
                                // Parts are joined without zero padding, so hour 9 and minute 5
                                // end the string as 9:5 before TimeUtil parses and reformats it.
                                String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                                Date date = TimeUtil.YYYY_MM_DD_HH_MM.parse(dateTime);
                                // The parsed Date rides on the clicked view's tag, so a listener
                                // can read it with v.getTag() alongside the text.
                                v.setTag(date);
                                text = TimeUtil.getYYYYMMddHHmm(dateTime);
                            } else if (timePicker != null) {
                                int hour = timePicker.getCurrentHour();
                                int minute = timePicker.getCurrentMinute();
                                // Plain concatenation with no padding: hour 9 and minute 5 give
                                // 9:5.
                                text = hour + ":" + minute;
                            } else if (datePicker != null) {
                                int year = datePicker.getYear();
                                int month = datePicker.getMonth() + 1;
                                int day = datePicker.getDayOfMonth();
                                String dateTime = year + "-" + month + "-" + day;
                                Date date = TimeUtil.YYYY_MM_DD.parse(dateTime);
                                v.setTag(date);
                                // With the day hidden the text drops the day through getYYYYMM,
                                // while the Date in the tag still carries the picker's day.
                                text = hideDay ? TimeUtil.getYYYYMM(dateTime) : TimeUtil.getYYYYMMdd(dateTime);
                            } else if (messageEt != null) {
                                text = messageEt.getText().toString();
                            } else {
                                // Layouts without pickers or input report the button label itself,
                                // trimmed.
                                text = negativeBtn.getText().toString().trim();
                            }
                        } catch (Exception e) {
                            // Any exception, such as a parse error, leaves text null, and the
                            // listener is still called with it.
                            e.printStackTrace();
                        }
                        negativeListener.onClick(v, text, 0);
                    }
                    // Dismissal follows every press, after the listener has run.
                    dismiss();
                }
            });
        }

        // 确定按钮
        positiveBtn = (TextView) view.findViewById(R.id.positiveBtn);
        if (positiveBtn != null) {
            if (!TextUtils.isEmpty(positive)) positiveBtn.setText(positive);
            if (positiveColor != 0) positiveBtn.setTextColor(ResourceUtil.getColor(positiveColor));
            if (positiveSize != 0f) positiveBtn.setTextSize(positiveSize);
            positiveBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        String text = null;
                        try {
                            // Same format rules and tag handling as the negative button, with the
                            // result handed to positiveListener.
                            if (timePicker != null && datePicker != null) {
                                int year = datePicker.getYear();
                                int month = datePicker.getMonth() + 1;
                                int day = datePicker.getDayOfMonth();
                                int hour = timePicker.getCurrentHour();
                                int minute = timePicker.getCurrentMinute();
                                String dateTime = year + "-" + month + "-" + day + " " + hour + ":" + minute;
                                Date date = TimeUtil.YYYY_MM_DD_HH_MM.parse(dateTime);
                                v.setTag(date);
                                text = TimeUtil.getYYYYMMddHHmm(dateTime);
                            } else if (timePicker != null) {
                                int hour = timePicker.getCurrentHour();
                                int minute = timePicker.getCurrentMinute();
                                text = hour + ":" + minute;
                            } else if (datePicker != null) {
                                int year = datePicker.getYear();
                                int month = datePicker.getMonth() + 1;
                                int day = datePicker.getDayOfMonth();
                                String dateTime = year + "-" + month + "-" + day;
                                Date date = TimeUtil.YYYY_MM_DD.parse(dateTime);
                                v.setTag(date);
                                text = hideDay ? TimeUtil.getYYYYMM(dateTime) : TimeUtil.getYYYYMMdd(dateTime);
                            } else if (messageEt != null) {
                                text = messageEt.getText().toString();
                            } else {
                                // Falls back to the trimmed positive button label.
                                text = positiveBtn.getText().toString().trim();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Called with null text if building the result threw.
                        positiveListener.onClick(v, text, 0);
                    }
                    dismiss();
                }
            });
        }
    }

    /**
     * 设置是否可取消
     *
     * @param cancel
     */
    public DialogManager setCancel(boolean cancel) {
        // When false, back and outside touches no longer cancel, so onCancel and its negative
        // callback are not reached that way.
        setCancelable(cancel);
        return this;
    }

    /**
     * 设置样式主题
     *
     * @param style
     */
    public DialogManager setTheme(int style) {
        // The dialog title bar is always removed; style is a theme resource id, or 0 for the
        // default, and setStyle only takes effect when called before the dialog is created.
        setStyle(STYLE_NO_TITLE, style);
        return this;
    }

    /**
     * 设置上下文
     *
     * @param context
     */
    public void setContext(Context context) {
        // Not chainable, unlike the option setters; build calls it together with setModel.
        this.context = context;
    }

    /**
     * 设置模式
     *
     * @param model
     */
    public void setModel(int model) {
        this.model = model;
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public DialogManager setTitle(String title) {
        // Option setters only store values that onViewCreated reads, so they must be called before
        // the dialog's view is created to take effect.
        this.title = title;
        return this;
    }

    /**
     * 设置标题颜色
     *
     * @param titleColor
     */
    public DialogManager setTitleColor(@ColorRes int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    /**
     * 设置标题大小
     *
     * @param titleSize
     */
    public DialogManager setTitleSize(float titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    /**
     * 设置内容
     *
     * @param message
     */
    public DialogManager setMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * 设置内容颜色
     *
     * @param messageColor
     */
    public DialogManager setMessageColor(@ColorRes int messageColor) {
        this.messageColor = messageColor;
        return this;
    }

    /**
     * 设置内容大小
     *
     * @param messageSize
     */
    public DialogManager setMessageSize(float messageSize) {
        this.messageSize = messageSize;
        return this;
    }

    /**
     * 设置提示
     *
     * @param hint
     */
    public DialogManager setHint(String hint) {
        this.hint = hint;
        return this;
    }

    /**
     * 设置提示颜色
     *
     * @param hintColor
     */
    public DialogManager setHintColor(@ColorRes int hintColor) {
        this.hintColor = hintColor;
        return this;
    }

    /**
     * 设置最大行数
     *
     * @param maxLines
     */
    public DialogManager setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    /**
     * 设置最小行数
     *
     * @param minLines
     */
    public DialogManager setMinLines(int minLines) {
        this.minLines = minLines;
        return this;
    }

    /**
     * 设置输入类型
     *
     * @param inputType
     */
    public DialogManager setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /**
     * 设置最大长度
     *
     * @param maxLength
     */
    public DialogManager setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    /**
     * 设置确定
     *
     * @param ok
     */
    public DialogManager setPositive(String ok) {
        this.positive = ok;
        return this;
    }

    /**
     * 设置确定时的文字颜色
     *
     * @param okColor
     */
    public DialogManager setPositiveColor(@ColorRes int okColor) {
        this.positiveColor = okColor;
        return this;
    }

    /**
     * 设置确定时的文字大小
     *
     * @param okSize
     */
    public DialogManager setPositiveSize(float okSize) {
        this.positiveSize = okSize;
        return this;
    }

    /**
     * 设置确定事件回调
     *
     * @param positiveListener
     */
    public DialogManager setPositiveListener(IClick<String> positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    /**
     * 设置取消
     *
     * @param cancel
     */
    public DialogManager setNegative(String cancel) {
        this.negative = cancel;
        return this;
    }

    /**
     * 设置取消时的文字颜色
     *
     * @param cancelColor
     */
    public DialogManager setNegativeColor(@ColorRes int cancelColor) {
        this.negativeColor = cancelColor;
        return this;
    }

    /**
     * 设置取消时的文字大小
     *
     * @param cancelSize
     */
    public DialogManager setNegativeSize(float cancelSize) {
        this.negativeSize = cancelSize;
        return this;
    }

    /**
     * 设置取消事件的回调
     *
     * @param negativeListener
     */
    public DialogManager setNegativeListener(IClick<String> negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    /**
     * 设置列表适配器
     *
     * @param adapter
     */
    public DialogManager setAdapter(BaseAdapter adapter) {
        // Takes precedence over setCells.
        this.adapter = adapter;
        return this;
    }

    /**
     * 设置列表内容的点击回调
     *
     * @param onItemListener
     */
    public DialogManager setOnItemListener(IClick onItemListener) {
        // onClick gets the row view, the adapter's item for that row and its position.
        this.onItemListener = onItemListener;
        return this;
    }

    /**
     * 设置列表内容的长按回调
     *
     * @param onItemLongListener
     */
    public DialogManager setOnItemLongListener(IClick onItemLongListener) {
        this.onItemLongListener = onItemLongListener;
        return this;
    }

    /**
     * 设置列表项
     *
     * @param cells
     */
    public DialogManager setCells(String[] cells) {
        this.cells = cells;
        return this;
    }

    /**
     * 设置是否隐藏日期
     *
     * @param hideDay
     */
    public DialogManager setHideDay(boolean hideDay) {
        this.hideDay = hideDay;
        return this;
    }

    /**
     * 设置日期选择最小日期
     * @param minDate
     * @param format
     */
    public DialogManager setMinDate(String minDate, String format) {
        if (!TextUtils.isEmpty(minDate)) {
            // The pattern is parsed with the China locale; a null or empty string leaves the bound
            // unchanged, and unparsable text falls back to the current time.
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
            try {
                Date date = sf.parse(minDate);
                setMinDate(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                setMinDate(System.currentTimeMillis());
            }
        }
        return this;
    }

    /**
     * 设置日期选择最小日期
     * @param minDate
     */
    public DialogManager setMinDate(String minDate) {
        // Uses the yyyy-MM-dd pattern.
        return setMinDate(minDate, "yyyy-MM-dd");
    }

    /**
     * 设置日期选择最小日期
     * @param minDate
     */
    public DialogManager setMinDate(long minDate) {
        // Epoch milliseconds; 0 clears the bound.
        this.minDate = minDate;
        return this;
    }

    /**
     * 设置日期选择最大日期
     * @param maxDate
     */
    public DialogManager setMaxDate(String maxDate, String format) {
        if (!TextUtils.isEmpty(maxDate)) {
            // Same parsing, empty-string skip and current-time fallback as setMinDate.
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
            try {
                Date date = sf.parse(maxDate);
                setMaxDate(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                setMaxDate(System.currentTimeMillis());
            }
        }
        return this;
    }

    /**
     * 设置日期选择最大日期
     * @param maxDate
     */
    public DialogManager setMaxDate(String maxDate) {
        // Uses the yyyy-MM-dd pattern.
        return setMaxDate(maxDate, "yyyy-MM-dd");
    }

    /**
     * 设置日期选择最大日期
     * @param maxDate
     */
    public DialogManager setMaxDate(long maxDate) {
        this.maxDate = maxDate;
        return this;
    }

    /**
     * 设置日期选择当前日期
     * @param currentDate
     * @param format
     */
    public DialogManager setCurrentDate(String currentDate, String format) {
        if (!TextUtils.isEmpty(currentDate)) {
            // Unparsable text selects the current day through the millisecond overload.
            SimpleDateFormat sf = new SimpleDateFormat(format, Locale.CHINA);
            try {
                Date date = sf.parse(currentDate);
                setCurrentDate(date.getTime());
            } catch (ParseException e) {
                e.printStackTrace();
                setCurrentDate(System.currentTimeMillis());
            }
        }
        return this;
    }

    /**
     * 设置日期选择当前日期
     * @param currentDate
     */
    public DialogManager setCurrentDate(String currentDate) {
        // Uses the yyyy-MM-dd pattern.
        return setCurrentDate(currentDate, "yyyy-MM-dd");
    }

    /**
     * 设置日期选择当前日期
     * @param currentDate
     */
    public DialogManager setCurrentDate(long currentDate) {
        // Splits the instant in the device's default time zone into year, zero-based month and day
        // of month.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(currentDate));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        return this;
    }

    /**
     * 设置日期选择当前日期
     * @param year
     * @param month
     * @param day
     */
    public DialogManager setCurrentDate(int year, int month, int day) {
        this.year = year;
        // Callers pass a 1-based month: 3 is stored as 2, which DatePicker shows as March.
        this.month = month - 1;
        this.day = day;
        return this;
    }

    /**
     * 设置时间选择当前时间
     * @param hour
     * @param minute
     */
    public DialogManager setCurrentTime(int hour, int minute) {
        // Hour is on the 24-hour scale the picker uses.
        this.hour = hour;
        this.minute = minute;
        return this;
    }

    /**
     * 隐藏日期选择器中的日期选择
     */
    public void hideDay() {
        // Reads the datePicker field, so it acts only after onViewCreated has found the picker;
        // before that the failure is caught below and nothing is hidden.
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // From Lollipop on, the day column is looked up by the system id resource named
                // day; 0 means no such id exists.
                int daySpinnerId = Resources.getSystem().getIdentifier("day", "id", "android");
                if (daySpinnerId != 0) {
                    View daySpinner = datePicker.findViewById(daySpinnerId);
                    if (daySpinner != null) {
                        daySpinner.setVisibility(View.GONE);
                    }
                }
            } else {
                // Below Lollipop the day column is reached through a private field of the picker,
                // matched by either of two names.
                Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
                for (Field datePickerField : datePickerFields) {
                    if ("mDaySpinner".equals(datePickerField.getName()) || ("mDayPicker".equals(datePickerField.getName()))) {
                        // Private fields need setAccessible before get can read them.
                        datePickerField.setAccessible(true);
                        Object dayPicker = new Object();
                        try {
                            // If reading fails, dayPicker stays a plain Object and the View cast
                            // below throws, which the outer catch absorbs.
                            dayPicker = datePickerField.get(datePicker);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        }
                        ((View) dayPicker).setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, and the picker keeps its day column.
            e.printStackTrace();
        }
    }

    /**
     * 显示到Activity
     */
    public void show() {
        // Only a FragmentActivity context can show the dialog; any other context makes this call
        // do nothing.
        if (context != null && context instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) context;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // Each dialog shown this way uses the tag Dialog.
            show(transaction, "Dialog");
        }
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Pressing back cancels the dialog itself. The transaction stays off the back stack, so
        // closing the dialog leaves no empty entry for the next back press.
        transaction.add(this, tag);
        // Allowing state loss means a show after the activity has saved its state does not throw,
        // but the added dialog may not be restored with that state.
        return transaction.commitAllowingStateLoss();
    }
}
