/*
 * Declares the paged follow-list request and the follow action for one list entry.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MyFollowPresenter {

    void myFollowList(int page);

    void follow(String target_user_id,int position);

}
