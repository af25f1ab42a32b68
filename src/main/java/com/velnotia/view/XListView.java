package com.velnotia.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉刷新、上拉（或点击底部“查看更多”、滚动到底部）加载更多的 ListView。
 * 头部（下拉刷新）占第 0 个位置，所以条目的 position 要减 1。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_READY = 1;
    private static final int STATE_LOADING = 2;

    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    private static final int SCROLL_DURATION = 400; // 回弹时间
    private static final float OFFSET_RADIO = 1.8f; // 拉动阻尼

    private float mLastY = -1;
    private Scroller mScroller;
    private OnScrollListener mScrollListener; // 使用者设置的滚动监听
    private IXListViewListener mListViewListener;
    private int mScrollBack;
    private int mTotalItemCount;

    // 头部：下拉刷新
    private LinearLayout mHeaderView;
    private LinearLayout mHeaderContainer;
    private View mHeaderViewContent;
    private TextView mHeaderHintView;
    private TextView mHeaderTimeView;
    private ProgressBar mHeaderProgressBar;
    private int mHeaderViewHeight;
    private int mHeaderState = STATE_NORMAL;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    // 底部：加载更多
    private LinearLayout mFooterView;
    private LinearLayout mFooterContent;
    private TextView mFooterHintView;
    private ProgressBar mFooterProgressBar;
    private int mPullLoadMoreDelta;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    private boolean mIsFooterReady = false;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initWithContext(Context context) {
        mScroller = new Scroller(context, new DecelerateInterpolator());
        super.setOnScrollListener(this);
        mHeaderViewHeight = dp(60);
        mPullLoadMoreDelta = dp(50);

        // 头部：外层包一个高度为 0 的容器，下拉时改变容器高度
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer.setGravity(Gravity.BOTTOM);
        mHeaderView.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));

        LinearLayout headerContent = new LinearLayout(context);
        headerContent.setOrientation(LinearLayout.HORIZONTAL);
        headerContent.setGravity(Gravity.CENTER);
        mHeaderProgressBar = new ProgressBar(context);
        mHeaderProgressBar.setVisibility(View.GONE);
        headerContent.addView(mHeaderProgressBar, new LinearLayout.LayoutParams(dp(30), dp(30)));
        LinearLayout headerText = new LinearLayout(context);
        headerText.setOrientation(LinearLayout.VERTICAL);
        headerText.setGravity(Gravity.CENTER);
        mHeaderHintView = new TextView(context);
        mHeaderHintView.setText("下拉刷新");
        mHeaderHintView.setTextColor(Color.parseColor("#666666"));
        headerText.addView(mHeaderHintView);
        mHeaderTimeView = new TextView(context);
        mHeaderTimeView.setTextColor(Color.parseColor("#999999"));
        mHeaderTimeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mHeaderTimeView.setVisibility(View.GONE);
        headerText.addView(mHeaderTimeView);
        LinearLayout.LayoutParams textLp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textLp.leftMargin = dp(10);
        headerContent.addView(headerText, textLp);
        mHeaderViewContent = headerContent;
        mHeaderContainer.addView(headerContent,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderViewHeight));
        addHeaderView(mHeaderView, null, false);

        // 底部：“查看更多”，点击或上拉加载
        mFooterView = new LinearLayout(context);
        mFooterView.setOrientation(LinearLayout.VERTICAL);
        mFooterContent = new LinearLayout(context);
        mFooterContent.setOrientation(LinearLayout.HORIZONTAL);
        mFooterContent.setGravity(Gravity.CENTER);
        mFooterContent.setPadding(dp(10), dp(10), dp(10), dp(10));
        mFooterProgressBar = new ProgressBar(context);
        mFooterProgressBar.setVisibility(View.GONE);
        mFooterContent.addView(mFooterProgressBar, new LinearLayout.LayoutParams(dp(24), dp(24)));
        mFooterHintView = new TextView(context);
        mFooterHintView.setText("查看更多");
        mFooterHintView.setTextColor(Color.parseColor("#666666"));
        mFooterHintView.setPadding(dp(8), 0, 0, 0);
        mFooterContent.addView(mFooterHintView);
        mFooterView.addView(mFooterContent, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFooterContent.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // 底部只加一次，并保证在最后
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            addFooterView(mFooterView, null, false);
        }
        super.setAdapter(adapter);
    }

    /**
     * 是否允许下拉刷新
     */
    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderViewContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 是否允许加载更多（显示/隐藏底部“查看更多”）
     */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mPullLoading = false;
            setFooterBottomMargin(0);
            mFooterContent.setVisibility(View.GONE);
            mFooterContent.setOnClickListener(null);
            mFooterContent.setClickable(false);
        } else {
            mPullLoading = false;
            mFooterContent.setVisibility(View.VISIBLE);
            setFooterState(STATE_NORMAL);
            mFooterContent.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        }
    }

    /**
     * 停止刷新，收起头部
     */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            setHeaderState(STATE_NORMAL);
            resetHeaderHeight();
        }
    }

    /**
     * 停止加载更多，底部恢复“查看更多”
     */
    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            setFooterState(STATE_NORMAL);
        }
    }

    /**
     * 设置头部显示的最近更新时间
     */
    public void setRefreshTime(String time) {
        mHeaderTimeView.setText("最近更新：" + time);
        mHeaderTimeView.setVisibility(View.VISIBLE);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListViewListener = l;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        setFooterState(STATE_LOADING);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private void setHeaderState(int state) {
        if (state == mHeaderState) return;
        switch (state) {
            case STATE_READY:
                mHeaderProgressBar.setVisibility(View.GONE);
                mHeaderHintView.setText("松开刷新数据");
                break;
            case STATE_LOADING:
                mHeaderProgressBar.setVisibility(View.VISIBLE);
                mHeaderHintView.setText("正在加载...");
                break;
            default:
                mHeaderProgressBar.setVisibility(View.GONE);
                mHeaderHintView.setText("下拉刷新");
                break;
        }
        mHeaderState = state;
    }

    private void setFooterState(int state) {
        switch (state) {
            case STATE_READY:
                mFooterProgressBar.setVisibility(View.GONE);
                mFooterHintView.setText("松开载入更多");
                break;
            case STATE_LOADING:
                mFooterProgressBar.setVisibility(View.VISIBLE);
                mFooterHintView.setText("正在加载...");
                break;
            default:
                mFooterProgressBar.setVisibility(View.GONE);
                mFooterHintView.setText("查看更多");
                break;
        }
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        if (height < 0) height = 0;
        ViewGroup.LayoutParams lp = mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
    }

    private int getFooterBottomMargin() {
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterBottomMargin(int height) {
        if (height < 0) height = 0;
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = height;
        mFooterContent.setLayoutParams(lp);
    }

    private void updateHeaderHeight(float delta) {
        setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            setHeaderState(getHeaderVisibleHeight() > mHeaderViewHeight ? STATE_READY : STATE_NORMAL);
        }
        setSelection(0); // 拉动时保持在顶部
    }

    private void resetHeaderHeight() {
        int height = getHeaderVisibleHeight();
        if (height == 0) return;
        // 正在刷新且头部未完全显示时不动
        if (mPullRefreshing && height <= mHeaderViewHeight) return;
        int finalHeight = 0;
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        int height = getFooterBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            setFooterState(height > mPullLoadMoreDelta ? STATE_READY : STATE_NORMAL);
        }
        setFooterBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = getFooterBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    // 在顶部继续下拉：显示头部
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
                        && (getFooterBottomMargin() > 0 || deltaY < 0)) {
                    // 在底部继续上拉：拉出底部
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                mLastY = -1;
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderViewHeight) {
                        mPullRefreshing = true;
                        setHeaderState(STATE_LOADING);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == mTotalItemCount - 1) {
                    if (mEnablePullLoad && getFooterBottomMargin() > mPullLoadMoreDelta) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                setHeaderVisibleHeight(mScroller.getCurrY());
            } else {
                setFooterBottomMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
        // 滚动停在最后一条（有数据时）：自动加载更多
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && mEnablePullLoad && !mPullLoading
                && mTotalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == mTotalItemCount - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * 刷新和加载更多的回调
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
