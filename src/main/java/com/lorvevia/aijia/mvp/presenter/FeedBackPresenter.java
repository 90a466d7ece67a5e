/*
 * Contract for sending one piece of feedback text together with its type.
 */
package com.lorvevia.aijia.mvp.presenter;

/**
 * 意见反馈
 */
public interface FeedBackPresenter {
    void submit(String feedback, String type);
}
