/*
 * Sees every touch before its children do and tracks each gesture through a small state machine. A
 * pull is classed as down or up on the first move the content allows, and the matching text line
 * is shown while the finger moves. On release the gesture either starts a refresh or a load, or
 * drops back to idle. Touches are never consumed here, so the content keeps scrolling as usual. A
 * started refresh or load keeps its state until refreshFinish or loadmoreFinish, which return to
 * idle after one second.
 */
package com.pririnia.runpig.customview.refreshView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a Pullable content view between a header and a footer line. Pulling the content down past
 * a threshold asks the listener to refresh, pulling it up at its end to load more; the caller
 * ends either with refreshFinish / loadmoreFinish (SUCCEED or FAIL), which shows the outcome for
 * a moment.
 */
public class PullToRefreshLayout extends LinearLayout {
    /**
     * These are the results passed to refreshFinish and loadmoreFinish; any value other than
     * SUCCEED is treated as failure.
     */
    public static final int SUCCEED = 0, FAIL = 1;
    /**
     * REFRESHING and LOADING block new pulls, because moves only act in IDLE or in the matching
     * pull state.
     */
    static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    OnRefreshListener listener;
    TextView header, footer;
    int state = IDLE;
    float downY;
    final float threshold;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 60dp in pixels, for example 180 at density 3.
        threshold = 60 * getResources().getDisplayMetrics().density;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Header and footer are added after inflation so they sit around the children declared in
        // the layout XML.
        header = line();
        footer = line();
        addView(header, 0);
        addView(footer);
    }

    TextView line() {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setVisibility(GONE);
        return t;
    }

    Pullable content() {
        // Uses the first child that implements Pullable; with no such child, no pull is ever
        // started.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof Pullable) {
                return (Pullable) getChildAt(i);
            }
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Pullable content = content();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // dy is measured from the down point. Once a pull starts its direction is fixed,
                // so moving back past the start does not switch to the other line.
                if ((state == IDLE || state == PULL_DOWN) && dy > 0 && content != null && content.canPullDown()) {
                    state = PULL_DOWN;
                    show(header, dy > threshold ? "释放立即刷新" : "下拉刷新");
                } else if ((state == IDLE || state == PULL_UP) && dy < 0 && content != null && content.canPullUp()) {
                    state = PULL_UP;
                    show(footer, -dy > threshold ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release checks the total distance again, so letting go below the threshold
                // cancels even if the line earlier showed the release text.
                float d = ev.getY() - downY;
                if (state == PULL_DOWN) {
                    if (d > threshold) {
                        autoRefresh();
                    } else {
                        reset();
                    }
                } else if (state == PULL_UP) {
                    if (-d > threshold) {
                        state = LOADING;
                        show(footer, "正在加载……");
                        if (listener != null) {
                            listener.onLoadMore(this);
                        }
                    } else {
                        reset();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Starts a refresh as if the content had been pulled down. */
    public void autoRefresh() {
        // Also callable directly, without any touch; the listener is notified at once.
        state = REFRESHING;
        show(header, "正在刷新……");
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    void show(TextView line, String text) {
        line.setText(text);
        line.setVisibility(VISIBLE);
    }

    void reset() {
        state = IDLE;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    void finish(TextView line, String text) {
        show(line, text);
        // The result text stays for one second, then reset() hides both lines and allows new
        // pulls.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                reset();
            }
        }, 1000);
    }

    public void refreshFinish(int result) {
        finish(header, result == SUCCEED ? "刷新成功" : "刷新失败");
    }

    public void loadmoreFinish(int result) {
        finish(footer, result == SUCCEED ? "加载成功" : "加载失败");
    }
}
