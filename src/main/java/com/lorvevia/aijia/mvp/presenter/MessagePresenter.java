/*
 * Declares the paged system-notice and service-notice requests.
 */
package com.lorvevia.aijia.mvp.presenter;

public interface MessagePresenter {

    void systemNotice(int page);

    void serviceNotice(String user_type,int page);
}
