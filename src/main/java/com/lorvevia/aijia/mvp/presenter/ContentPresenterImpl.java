/*
 * Presenter bound to ContentView that only creates a ContentModelImpl in its constructor and
 * offers no operations of its own.
 */
package com.lorvevia.aijia.mvp.presenter;

import com.lorvevia.aijia.base.BasePresenterImpl;
import com.lorvevia.aijia.mvp.model.ContentModel;
import com.lorvevia.aijia.mvp.model.ContentModelImpl;
import com.lorvevia.aijia.mvp.view.ContentView;

public class ContentPresenterImpl extends BasePresenterImpl<ContentView> implements ContentPresenter{
    private ContentModel model;
    public ContentPresenterImpl(){
        model=new ContentModelImpl();
    }
}
