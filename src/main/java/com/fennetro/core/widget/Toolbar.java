/*
 * A fixed-height app bar view that builds all of its children in code: a navigation area with an
 * icon and text on the left, a centered title block with an optional subtitle or custom view, a
 * row of menu items on the right, and a thin divider along the bottom. The constructor first
 * creates these children through init() and only then applies XML attributes, because every setter
 * writes into those views. onMeasure records the available width and sizes the title so the wider
 * of the navigation and menu areas flanks it on both sides. onLayout reuses that width and the
 * status bar offset to place each child. Menu items are built from Action objects, tagged with
 * them, and report clicks to one IClick listener.
 */
package com.fennetro.core.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.ColorInt;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennetro.core.R;
import com.fennetro.core.interfaces.IClick;

/**
 * 自定义Toolbar
 */
public class Toolbar extends ViewGroup {

    /**
     * Looked up by name as a "dimen" resource in the "android" package by
     * getInternalDimensionSize.
     */
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";
    /**
     *  默认TitleBarHeight Height
     */
    private static final int DEFAULT_TITLE_BAR_HEIGHT = 44;
    /**
     *  Title Bar Height
     */
    private int mHeight;
    /**
     * Width taken from the last onMeasure pass; onLayout uses it to right-align the menu row and
     * to bound the title area, so layout depends on a prior measure.
     */
    private int mScreenWidth;
    /**
     * 状态栏高度
     */
    private int mStatusBarHeight;
    /**
     * 是否沉浸状态栏
     */
    private boolean mImmersive;
    /**
     * Toolbar navigationIcon
     */
    private ImageView navigationIcon;
    /**
     * Toolbar NavigationBack
     */
    private TextView navigationText;
    /**
     * 返回按钮外层ViewGroup
     */
    private LinearLayout navigationLayout;
    /**
     * Toolbar 标题
     */
    private TextView titleText;
    /**
     * Toolbar 子标题
     */
    private TextView subtitleText;

    /**
     * 定义Toolbar标题ViewGroup
     */
    private LinearLayout titleLayout;

    /**
     * Style resources that setTitle and setSubtitle re-apply before setting text; zero means none
     * is re-applied.
     */
    private int mTitleTextAppearance;
    private int mSubtitleTextAppearance;

    /**
     * Colors that setTitle and setSubtitle re-apply before setting text; zero counts as unset, so
     * a fully transparent color is never re-applied there.
     */
    private int mTitleTextColor;
    private int mSubtitleTextColor;

    /**
     * 菜单ViewGroup，数据存放这里
     */
    private LinearLayout menuLayout;

    /**
     * 菜单文字颜色
     */
    private int mMenuTextColor;

    /**
     * Menu Click Listeners
     */
    private IClick<String> menuClickListener;

    /**
     * Custom CenterView
     */
    private View mCustomCenterView;

    /**
     * Divider View
     */
    private View dividerView;

    public Toolbar(Context context) {
        this(context, null);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * init() must run before the attributes are read, because setNavigationIcon, setTitle and the
     * color setters all write into child views that init() creates. Empty title or subtitle
     * attributes are skipped, and colors are applied only when the attribute is present, so the
     * white fallback is never actually used.
     */
    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();

        TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.Toolbar);
        mTitleTextAppearance = a.getResourceId(R.styleable.Toolbar_titleTextAppearance,R.style.toolbarTitleAppearanceDefault);
        mSubtitleTextAppearance = a.getResourceId(R.styleable.Toolbar_subtitleTextAppearance,R.style.toolbarSubTitleAppearanceDefault);

        int resIdIcon = a.getResourceId(R.styleable.Toolbar_navigationIcon, 0);
        if(resIdIcon != 0){
            setNavigationIcon(resIdIcon);
        }

        CharSequence title = a.getText(R.styleable.Toolbar_title);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        CharSequence subTitle = a.getText(R.styleable.Toolbar_subtitle);
        if (!TextUtils.isEmpty(subTitle)) {
            setSubtitle(subTitle);
        }

        if(a.hasValue(R.styleable.Toolbar_titleTextColor)){
            setTitleTextColor(a.getColor(R.styleable.Toolbar_titleTextColor,0xFFFFFFFF));
        }

        if(a.hasValue(R.styleable.Toolbar_subtitleTextColor)){
            setSubtitleTextColor(a.getColor(R.styleable.Toolbar_subtitleTextColor,0xFFFFFFFF));
        }

        // Releases the TypedArray back to the framework; no attribute may be read after this.
        a.recycle();
    }

    private void init(){

        // Reads mImmersive before any setter has run, so at construction this branch sees the
        // field's default value; setImmersive applies the status bar height later.
        if(mImmersive){
            mStatusBarHeight = getStatusBarHeight();
        }

        // With a density of 2.0, 44 dp becomes 88 px. This value also sets the width of the
        // navigation icon and of image menus, which makes them square.
        mHeight = dip2px(DEFAULT_TITLE_BAR_HEIGHT);

        initNavigationView();

        initTitleView();

        initMenuView();

        initDividerView();

        setBackgroundResource(R.color.colorPrimary);

        // The default back action casts the view's context to Activity and finishes it; callers
        // can replace it through setNavigationClickListener.
        setNavigationClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)getContext()).finish();
            }
        });
    }

    /**
     * The icon and text start hidden; setNavigationIcon and setNavigationText reveal them, so an
     * empty navigation area measures to zero width.
     */
    private void initNavigationView(){
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        navigationLayout = new LinearLayout(getContext());
        navigationLayout.setGravity(Gravity.CENTER);

        navigationIcon = new ImageView(getContext());
        // Width mHeight gives a square touch target at the bar's height until setNavigationText
        // switches it to wrap_content.
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(mHeight, LinearLayout.LayoutParams.MATCH_PARENT);
        navigationIcon.setLayoutParams(lp1);
        navigationIcon.setScaleType(ImageView.ScaleType.CENTER);
        navigationIcon.setVisibility(View.GONE);

        navigationText = new TextView(getContext());
        navigationText.setPadding(dip2px(5),0,dip2px(5),0);
        navigationText.setTextAppearance(getContext(), R.style.actionMenuTextAppearanceDefault);
        navigationText.setSingleLine();
        navigationText.setGravity(Gravity.CENTER);
        navigationText.setVisibility(View.GONE);

        navigationLayout.addView(navigationIcon);
        navigationLayout.addView(navigationText,lp);

        // Children are added in the order navigation, title, menu, divider; onMeasure and onLayout
        // refer to them by field, not by index.
        addView(navigationLayout,lp);
    }

    private void initTitleView(){
        titleLayout = new LinearLayout(getContext());
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setOrientation(LinearLayout.VERTICAL);

        titleText = new TextView(getContext());
        // The default appearance is set here, and setTitle later re-applies mTitleTextAppearance,
        // so a styled attribute overrides this default once a title is set.
        titleText.setTextAppearance(getContext(), R.style.toolbarTitleAppearanceDefault);
        titleText.setSingleLine();
        titleText.setGravity(Gravity.CENTER);
        titleText.setEllipsize(TextUtils.TruncateAt.END);

        subtitleText = new TextView(getContext());
        subtitleText.setTextAppearance(getContext(), R.style.toolbarSubTitleAppearanceDefault);
        subtitleText.setSingleLine();
        subtitleText.setGravity(Gravity.CENTER);
        subtitleText.setEllipsize(TextUtils.TruncateAt.END);
        // The subtitle stays hidden until setSubtitle receives non-empty text.
        subtitleText.setVisibility(View.GONE);

        titleLayout.addView(titleText);
        titleLayout.addView(subtitleText);

        addView(titleLayout);
    }

    private void initMenuView(){
        // Wrap-content width lets the row grow with each added menu; that measured width feeds the
        // title's centering.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);

        menuLayout = new LinearLayout(getContext());

        addView(menuLayout,lp);
    }

    private void initDividerView(){
        dividerView = new View(getContext());
        dividerView.setBackgroundResource(R.color.colorForeground);

        // A height of 1 is in raw pixels; setDividerHeight replaces it.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,1);

        addView(dividerView,lp);
    }

    /**
     * Turning immersive on adds the system status bar height to the bar's height, and every child
     * is shifted down by that amount in onLayout; turning it off sets the offset back to zero.
     */
    public void setImmersive(boolean imm){
        mImmersive = imm;

        if(mImmersive){
            mStatusBarHeight = getStatusBarHeight();
        }else{
            mStatusBarHeight = 0;
        }
    }

    /**
     * Takes pixels. onMeasure uses the new value only when the parent's height spec is not
     * EXACTLY.
     */
    public void setHeight(int height){
        mHeight = height;

        setMeasuredDimension(getMeasuredWidth(),mHeight);
    }

    public void setBar(int resId){
        setBackgroundResource(resId);
    }

    /**
     * A zero resource id is ignored, so the icon stays in its current state.
     */
    public void setNavigationIcon(int iconId){
        if(iconId != 0 && navigationIcon != null){
            navigationIcon.setImageResource(iconId);
            navigationIcon.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationClickListener(OnClickListener onClickListener){
        navigationText.setOnClickListener(onClickListener);
        navigationIcon.setOnClickListener(onClickListener);
    }

    /**
     * With non-empty text, the icon gets 15 dp of left padding and a wrap_content width instead of
     * its square size, so icon and text sit side by side. Empty text only clears the label and
     * leaves visibility and layout unchanged.
     */
    public void setNavigationText(CharSequence text){
        navigationText.setText(text);
        if(!TextUtils.isEmpty(navigationText.getText())){
            navigationIcon.setPadding(dip2px(15),0,0,0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
            );
            navigationIcon.setLayoutParams(lp);
            navigationText.setVisibility(View.VISIBLE);
        }
    }

    public void setNavigationText(int resId){
        String text = getResources().getString(resId);
        setNavigationText(text);
    }

    public void setNavigationTextSize(float textSize){
        navigationText.setTextSize(textSize);
    }

    public void setNavigationTextColor(int color){
        navigationText.setTextColor(color);
    }

    public void setNavigationVisible(boolean visible){
        navigationLayout.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The value is stored even when titleText is null, so setTitle can apply it later.
     */
    public void setTitleTextAppearance(@StyleRes int resId){
        mTitleTextAppearance = resId;

        if(titleText != null){
            titleText.setTextAppearance(getContext(),resId);
        }
    }

    public void setSubtitleTextAppearance(@StyleRes int resId){
        mSubtitleTextAppearance = resId;

        if(subtitleText != null){
            subtitleText.setTextAppearance(getContext(), resId);
        }
    }

    public void setTitleTextColor(@ColorInt int color){
        mTitleTextColor = color;

        if(titleText != null){
            titleText.setTextColor(color);
        }
    }

    public void setSubtitleTextColor(@ColorInt int color){
        mSubtitleTextColor = color;

        if(subtitleText != null){
            subtitleText.setTextColor(color);
        }
    }

    /**
     * Empty or null titles are ignored, so the previous title remains. Stored appearance is
     * applied before color, because setTextAppearance can reset the color that the style defines.
     */
    public void setTitle(CharSequence title){
        if(!TextUtils.isEmpty(title)){
            if(mTitleTextAppearance != 0){
                setTitleTextAppearance(mTitleTextAppearance);
            }

            if(mTitleTextColor != 0){
                setTitleTextColor(mTitleTextColor);
            }

            titleText.setText(title);
        }
    }

    public void setTitle(int resid){
        String title = getResources().getString(resid);
        setTitle(title);
    }

    /**
     * Empty or null text hides the subtitle instead of leaving an empty line in the vertical title
     * block.
     */
    public void setSubtitle(CharSequence title){
        if(TextUtils.isEmpty(title)){
            subtitleText.setVisibility(View.GONE);
        }else {
            if(mSubtitleTextAppearance != 0){
                setSubtitleTextAppearance(mSubtitleTextAppearance);
            }

            if(mSubtitleTextColor != 0){
                setSubtitleTextColor(mSubtitleTextColor);
            }

            subtitleText.setText(title);
            subtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void setSubtitle(int resid){
        String title = getResources().getString(resid);
        setSubtitle(title);
    }

    public void setSubtitleTextSize(float textSize){
        subtitleText.setTextSize(textSize);
    }

    public void setTitleTextSize(float textSize){
        titleText.setTextSize(textSize);
    }

    public void setOnTitleClickListener(OnClickListener onTitleClickListener){
        titleLayout.setOnClickListener(onTitleClickListener);
    }

    /**
     * A null view brings back the title text and detaches any custom view; otherwise the previous
     * custom view is replaced and the title text is hidden. The subtitle is not touched in either
     * case.
     */
    public void setCustomTitleView(View customTitleView){
        if(customTitleView == null){
            titleText.setVisibility(View.VISIBLE);
            if(mCustomCenterView != null){
                titleLayout.removeView(mCustomCenterView);
            }
        }else{
            if(mCustomCenterView != null){
                titleLayout.removeView(mCustomCenterView);
            }
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            mCustomCenterView = customTitleView;
            titleLayout.addView(customTitleView,lp);
            titleText.setVisibility(View.GONE);
        }
    }

    public void setDividerColor(int colorResId){
        dividerView.setBackgroundResource(colorResId);
    }

    public void setDividerHeight(int dividerHeight){
        dividerView.getLayoutParams().height = dividerHeight;
    }

    public void setMenuTextColor(int color){
        mMenuTextColor = color;
    }

    /**
     * Each call wraps the argument in a new Action, so menus added this way can be removed only by
     * index or with removeAllMenus.
     */
    public void addMenu(int iconId){
        addMenu(new ImageAction(iconId));
    }

    public void addMenu(String text){
        addMenu(new TextAction(text));
    }

    /**
     * The position must refer to an image menu, because getImageMenu casts the child it finds
     * there.
     */
    public void setMenu(int position,int iconResId){
        ImageView image = getImageMenu(position);
        image.setImageResource(iconResId);
    }

    public void setMenu(int position,String text){
        TextView textView = getTextMenu(position);
        textView.setText(text);
    }

    /**
     * The index passed to inflateMenu is the child count before insertion, so it equals the new
     * menu's position at the time it is added. Image menus are mHeight wide; text menus wrap their
     * text.
     */
    public void addMenu(Action action) {
        int index = menuLayout.getChildCount();
        View view = inflateMenu(action, index);
        if (view != null) {
            if (action instanceof ImageAction) {
                menuLayout.addView(view,new LinearLayout.LayoutParams(mHeight,LinearLayout.LayoutParams.MATCH_PARENT));
            } else if (action instanceof TextAction) {
                menuLayout.addView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public void removeAllMenus() {
        menuLayout.removeAllViews();
    }

    public void removeMenu(int index) {
        menuLayout.removeViewAt(index);
    }

    public void removeMenu(Action action) {
        final int childCount = menuLayout.getChildCount();
        // Walks backwards, so removing a menu does not shift the ones still to be checked.
        for (int i = childCount - 1; i >= 0; i--) {
            View view = menuLayout.getChildAt(i);
            if (view != null) {
                Object tag = view.getTag();
                // Matches with equals, which for the two nested Action classes is object identity,
                // so only views built from this exact action are removed.
                if (tag instanceof Action && tag.equals(action)) {
                    menuLayout.removeView(view);
                }
            }
        }
    }

    public int getMenuCount() {
        return menuLayout.getChildCount();
    }

    public void setOnMenuClickListener(IClick<String> menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * Tags the view with its action so removeMenu can find it later. The click handler reads
     * menuClickListener when the click happens, so a listener set after the menus were added still
     * receives the clicks; image menus pass null text because ImageAction returns null.
     */
    private View inflateMenu(final Action action, final int position) {
        View v = null;
        if (action instanceof ImageAction) {
            ImageView image = new ImageView(getContext());
            image.setImageResource(action.getIcon());
            image.setScaleType(ImageView.ScaleType.CENTER);
            v = image;
        } else if (action instanceof TextAction) {
            TextView text = new TextView(getContext());
            text.setGravity(Gravity.CENTER);
            text.setText(action.getText());
            text.setTextAppearance(getContext(), R.style.actionMenuTextAppearanceDefault);
            text.setPadding(dip2px(10),0,dip2px(10),0);

            // Zero means no menu color was set, so the style's color is kept; the color applies
            // only to menus inflated after setMenuTextColor.
            if(mMenuTextColor != 0){
                text.setTextColor(mMenuTextColor);
            }
            v = text;
        }
        if (v != null) {
            v.setTag(action);
            v.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (menuClickListener != null) {
                        menuClickListener.onClick(view,action.getText(),position);
                    }
                }
            });
        }
        return v;
    }

    /**
     * Casts the child at that position, so the position must hold a text menu.
     */
    public TextView getTextMenu(int position){
        TextView text = (TextView) menuLayout.getChildAt(position);
        return text;
    }

    public ImageView getImageMenu(int position){
        ImageView image = (ImageView) menuLayout.getChildAt(position);
        return image;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;
        // When the parent does not fix the height, children are measured with exactly mHeight and
        // the bar reports mHeight plus the status bar height. With a fixed height, children
        // receive the parent's spec unchanged and the status bar height is added on top.
        if(heightMode != MeasureSpec.EXACTLY){
            height = mHeight + mStatusBarHeight;
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight,MeasureSpec.EXACTLY);
        }else{
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);
            height = heightSize + mStatusBarHeight;
        }
        mScreenWidth =MeasureSpec.getSize(widthMeasureSpec);

        measureChild(navigationLayout,widthMeasureSpec,heightMeasureSpec);
        measureChild(menuLayout,widthMeasureSpec,heightMeasureSpec);
        // The title gets the full width minus twice the wider side area, so it stays centered. For
        // example, with a width of 1080, navigation 132 and menu 200, the title is 1080 - 400 =
        // 680 wide.
        if(navigationLayout.getMeasuredWidth() > menuLayout.getMeasuredWidth()){
            titleLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth - navigationLayout.getMeasuredWidth() * 2,
                            MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }else{
            titleLayout.measure(MeasureSpec.makeMeasureSpec(mScreenWidth - menuLayout.getMeasuredWidth() * 2,
                            MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        }
        measureChild(dividerView,widthMeasureSpec,heightMeasureSpec);

        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child starts at mStatusBarHeight, so the status bar strip at the top stays as bare
        // background.
        navigationLayout.layout(0,
                mStatusBarHeight,
                navigationLayout.getMeasuredWidth(),
                navigationLayout.getMeasuredHeight() + mStatusBarHeight);

        menuLayout.layout(mScreenWidth - menuLayout.getMeasuredWidth(), mStatusBarHeight,
                mScreenWidth,
                menuLayout.getMeasuredHeight() + mStatusBarHeight);

        // Mirrors onMeasure: in the example above the title spans x from 200 to 880 and reaches
        // the bar's full measured height.
        if(navigationLayout.getMeasuredWidth() > menuLayout.getMeasuredWidth()){
            titleLayout.layout(navigationLayout.getMeasuredWidth(),
                    mStatusBarHeight,
                    mScreenWidth - navigationLayout.getMeasuredWidth(),
                    getMeasuredHeight());
        }else{
            titleLayout.layout(menuLayout.getMeasuredWidth(),
                    mStatusBarHeight,
                    mScreenWidth - menuLayout.getMeasuredWidth(),
                    getMeasuredHeight());
        }

        // The divider sits on the bottom edge, covering the last rows of the title area.
        dividerView.layout(0,
                getMeasuredHeight() - dividerView.getMeasuredHeight(),
                getMeasuredWidth(),
                getMeasuredHeight());
    }

    /**
     * Uses the system display density, not the view's context. Adding 0.5 before truncation rounds
     * to the nearest pixel: 5 dp at a density of 1.5 gives 7.5 + 0.5 = 8 px.
     */
    public static int dip2px(int dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int getStatusBarHeight() {
        return getInternalDimensionSize(Resources.getSystem(),
                STATUS_BAR_HEIGHT_RES_NAME);
    }

    private static int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        // getIdentifier returns 0 when no such resource exists, and in that case the height stays
        // 0.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * An item in the menu row: image menus supply an icon resource and text menus supply a label,
     * and the label is what the menu click listener receives.
     */
    public interface Action {

        int getIcon();

        String getText();
    }

    private static class ImageAction implements Action {

        private int iconId;

        public ImageAction(int iconId) {
            this.iconId = iconId;
        }

        @Override
        public int getIcon() {
            return iconId;
        }

        @Override
        public String getText() {
            return null;
        }
    }

    private static class TextAction implements Action {

        private final String mText;

        public TextAction(String text) {
            mText = text;
        }

        @Override
        public int getIcon() {
            return 0;
        }

        @Override
        public String getText() {
            return mText;
        }
    }
}
