/*
 * Callbacks for cache clearing and logout results, added to BaseView's methods.
 */
package com.lorvevia.aijia.mvp.view;

import com.lorvevia.aijia.base.BaseView;

public interface SystemSettingsView extends BaseView {

    void clearCache();

    void logout();

}
