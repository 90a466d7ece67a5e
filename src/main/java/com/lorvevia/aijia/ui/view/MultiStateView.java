/*
 * Switches a frame between the layout's own content and three inflated views for loading, error
 * and empty. The constructor inflates the three state views without attaching them.
 * onFinishInflate takes the first child from the layout as content, adds the three views and
 * applies the current state. setViewState then shows only the view for the chosen state, and a
 * retry listener can be set on the error view.
 */
package com.lorvevia.aijia.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lorvevia.aijia.R;

/**
 * 多状态布局：内容（布局中写在它里面的第一个子 View，可以没有）、加载中、空数据、加载失败（点击重试）
 */
public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    private View contentView;
    private final View loadingView;
    private final View errorView;
    private final View emptyView;
    /**
     * Starts as CONTENT, so a state set before inflation finishes is kept and applied again in
     * onFinishInflate.
     */
    private ViewState viewState = ViewState.CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false, so the views are added only in onFinishInflate and
        // child 0 is still the layout's own content when it is taken.
        loadingView = inflater.inflate(R.layout.view_multi_state_loading, this, false);
        errorView = inflater.inflate(R.layout.view_multi_state_error, this, false);
        emptyView = inflater.inflate(R.layout.view_multi_state_empty, this, false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // With no children, contentView stays null and CONTENT shows nothing.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        addView(loadingView);
        addView(errorView);
        addView(emptyView);
        setViewState(viewState);
    }

    public void setViewState(ViewState state) {
        viewState = state;
        // contentView may be null. Each other view is VISIBLE only for its own state and GONE
        // otherwise.
        if (contentView != null) {
            contentView.setVisibility(state == ViewState.CONTENT ? VISIBLE : GONE);
        }
        loadingView.setVisibility(state == ViewState.LOADING ? VISIBLE : GONE);
        errorView.setVisibility(state == ViewState.ERROR ? VISIBLE : GONE);
        emptyView.setVisibility(state == ViewState.EMPTY ? VISIBLE : GONE);
    }

    /**
     * 某个状态显示的 View；CONTENT 在布局里没有内容时为 null
     */
    public View getView(ViewState state) {
        switch (state) {
            case LOADING:
                return loadingView;
            case ERROR:
                return errorView;
            case EMPTY:
                return emptyView;
            default:
                return contentView;
        }
    }

    /**
     * 点击加载失败页时调用
     */
    public void setOnRetryListener(OnClickListener listener) {
        errorView.setOnClickListener(listener);
    }
}
