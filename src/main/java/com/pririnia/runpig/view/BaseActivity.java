/*
 * Base class for screens. The subclass passes its layout id to the constructor; onCreate sets that
 * layout, stores the context and saved state, opens the "config" preferences, and then calls
 * setupView, so setupView can use findViewById and these fields. initTitleBar, called from
 * setupView, wraps the page in a vertical container with a TitleBar on top.
 */
package com.pririnia.runpig.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.pririnia.runpig.view.customview.TitleBar;

/**
 * 当前版本界面的基类：加载构造时给的布局，准备 _context、mPref（"config"）后调用 setupView()。
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context _context;
    protected SharedPreferences mPref;
    protected Bundle _savedInstanceState;
    protected TitleBar titleBar;
    private final int layoutResId;

    protected BaseActivity(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        _context = this;
        _savedInstanceState = savedInstanceState;
        mPref = getSharedPreferences("config", MODE_PRIVATE);
        // The layout must be set before setupView, or the subclass's findViewById calls return
        // null. initTitleBar also relies on the page being the content's first child.
        setContentView(layoutResId);
        setupView();
    }

    protected abstract void setupView();

    /** 在内容上方放标题栏；right 为 View 时放在右侧，showBack 时左侧返回键关闭界面 */
    public <T> void initTitleBar(String title, T right, boolean showBack) {
        ViewGroup content = (ViewGroup) findViewById(android.R.id.content);
        // The page is wrapped only once. Later calls reuse the bar and just change its title,
        // right view and back button; the wrap is built again if the bar has been detached.
        if (titleBar == null || titleBar.getParent() == null) {
            titleBar = new TitleBar(this);
            View page = content.getChildAt(0);
            content.removeView(page);
            LinearLayout wrap = new LinearLayout(this);
            wrap.setOrientation(LinearLayout.VERTICAL);
            wrap.addView(titleBar);
            // Height 0 with weight 1 lets the page fill whatever space the bar leaves.
            wrap.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            content.addView(wrap);
        }
        titleBar.setTitle(title);
        // A right argument that is not a View, such as a String or null, clears the right slot.
        titleBar.setRightView(right instanceof View ? (View) right : null);
        titleBar.setBackVisible(showBack);
        // The click listener is set to finish() whatever showBack is.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
