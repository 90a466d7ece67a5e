/*
 * Holds immutable swipe-back settings built through Builder. Its setters can be chained, and build
 * copies the five values into the final fields. Unset values keep Java defaults: false for the
 * flags and 0 for both ratios.
 */
package com.lorvevia.aijia.ui.view.slideback;

/**
 * 侧滑返回的设置
 */
public class SlideBackConfig {

    /** 侧滑时在页面左边画阴影 */
    public final boolean shadowEnabled;
    /** 只能从屏幕左边缘开始滑 */
    public final boolean touchFromEdge;
    /** 禁止侧滑 */
    public final boolean locked;
    /** 松手时滑过屏幕宽度的这个比例就关闭页面，否则弹回 */
    public final float slideThreshold;
    /** 手指拖动时页面最多跟到屏幕宽度的这个比例 */
    public final float maxOffset;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SlideBackConfig(Builder builder) {
        shadowEnabled = builder.shadowEnabled;
        touchFromEdge = builder.touchFromEdge;
        locked = builder.locked;
        slideThreshold = builder.slideThreshold;
        maxOffset = builder.maxOffset;
    }

    public static class Builder {

        private boolean shadowEnabled;
        private boolean touchFromEdge;
        private boolean locked;
        /**
         * Zero unless set. SlideBackLayout finishes when the release left exceeds width times this
         * value, so 0 closes the screen after any drag off the left edge.
         */
        private float slideThreshold;
        /**
         * Zero unless set. SlideBackLayout clamps the drag to at most width times this value, so 0
         * keeps the content at left 0.
         */
        private float maxOffset;

        public Builder setShadowEnabled(boolean shadowEnabled) {
            this.shadowEnabled = shadowEnabled;
            return this;
        }

        public Builder setTouchFromEdge(boolean touchFromEdge) {
            this.touchFromEdge = touchFromEdge;
            return this;
        }

        public Builder setLocked(boolean locked) {
            this.locked = locked;
            return this;
        }

        public Builder setSlideThreshold(float slideThreshold) {
            this.slideThreshold = slideThreshold;
            return this;
        }

        public Builder setMaxOffset(float maxOffset) {
            this.maxOffset = maxOffset;
            return this;
        }

        public SlideBackConfig build() {
            return new SlideBackConfig(this);
        }
    }
}
