/*
 * Runs one form for both publishing a new service and editing an existing one; passing a
 * ServiceDetailInfo as the "myServiceInfo" extra selects edit mode. onCreate reads that extra,
 * builds the views, requests the category tree and, in edit mode, prefills the fields. The
 * category picker, AddressChangedEvent deliveries and the image picker fill the selection fields.
 * Submit validates the form, then calls publishService or updateService. imagePaths is shared by
 * the image grid, the pick callback, validation and submission, and while it holds fewer than
 * three images it ends with an empty placeholder that stands for the add slot.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.PublishImageAdapter;
import com.lorvevia.aijia.dialog.AlertDialogHelper;
import com.lorvevia.aijia.constant.PickType;
import com.lorvevia.aijia.event.AddressChangedEvent;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.dialog.CategoryPicker;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.AddressInfo;
import com.lorvevia.aijia.bean.ChildClassficationInfo;
import com.lorvevia.aijia.bean.ClassficationInfo;
import com.lorvevia.aijia.bean.ServiceDetailInfo;
import com.lorvevia.aijia.response.AllClassifactionListResponse;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.Comm_TitleEditView;
import com.lorvevia.aijia.ui.view.Comm_TitleViewSelectContent;
import com.lorvevia.aijia.ui.view.MultiStateView;
import com.blankj.utilcode.util.KeyboardUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class PublishingOrEditServiceActivity extends BaseActivity {

    public TextView protocolText;
    public CheckBox protocolCheck;
    public Comm_TitleEditView titleEdit;
    public Comm_TitleViewSelectContent typeSelect;
    public Comm_TitleEditView priceEdit;
    public Comm_TitleViewSelectContent addressSelect;
    public Comm_TitleViewSelectContent contactSelect;
    public Comm_TitleViewSelectContent phoneSelect;
    public EditText descriptionEdit;
    public Comm_SubmitBtnView submitButton;
    public MultiStateView multiStateView;
    public RecyclerView imageList;
    public PublishImageAdapter imageAdapter;
    /**
     * Picked image paths in display order. While fewer than three images are held, the last
     * element is an empty string that acts as the add slot.
     */
    public List<String> imagePaths = new ArrayList<>();
    /**
     * Set only by an AddressChangedEvent. In edit mode it stays null until a new address is
     * picked, and submission then falls back to the stored coordinates.
     */
    public AddressInfo selectedAddress;
    /**
     * Filled from the category request with the first entry named "热门" removed; the picker reads
     * its choices from this list.
     */
    public List<ClassficationInfo> categories = new ArrayList<>();
    /**
     * Both selections are set together by the category picker callback; null means no new choice
     * has been made.
     */
    public ClassficationInfo selectedCategory;
    public ChildClassficationInfo selectedSubCategory;
    /**
     * Non-null only in edit mode. It is read from the intent before initView, because initView and
     * fillEditForm both branch on it.
     */
    public ServiceDetailInfo editingService;
    /**
     * Called by the image adapter. It hides the keyboard, opens the picker and inserts the
     * returned path just before the last element.
     */
    public ResultCallback imagePickCallback = new ResultCallback() {
        @Override
        public void onResult(Object value) {
            KeyboardUtils.hideSoftInput(PublishingOrEditServiceActivity.this);
            showPickDialog(false, false, PickType.TYPE_FEEDBACK.getValue(), new ResultCallback() {
                @Override
                public void onResult(Object value) {
                    String imagePath = (String) value;
                    // Inserting at size()-1 keeps the placeholder last, so the list must hold at
                    // least one element here. For example, ["a",""] becomes ["a","b",""].
                    imagePaths.add(imagePaths.size() - 1, imagePath);
                    // Reaching four elements drops index 3. For example, ["a","b","c",""] becomes
                    // ["a","b","c"], which leaves three images and no add slot.
                    if (imagePaths.size() == 4) {
                        imagePaths.remove(3);
                    }
                    imageAdapter.setData(imagePaths);
                }
            });
        }
    };

    /**
     * Static entry used by the retry listener to request the categories again.
     */
    public static void reloadCategories(PublishingOrEditServiceActivity activity) {
        activity.loadCategories();
    }

    /**
     * Fills the form with the service being edited, if any.
     */
    private void fillEditForm() {
        // Does nothing for a new service. It runs after initView, so the views exist and
        // imagePaths has no placeholder yet.
        if (editingService != null) {
            setTitleText("编辑服务");
            titleEdit.setText(editingService.title);
            typeSelect.setContent(editingService.firstCategoryName + "-" + editingService.secondCategoryName);
            priceEdit.setText(editingService.price);
            addressSelect.setContent(editingService.address);
            contactSelect.setContent(editingService.contactName);
            phoneSelect.setContent(editingService.phoneNumber);
            descriptionEdit.setText(editingService.description);
            // imageUrl is a comma-separated list and each piece becomes one entry, so "x,y" adds
            // "x" and "y".
            String[] images = editingService.imageUrl.split(",");
            imagePaths.addAll(Arrays.asList(images));
            // The add slot is appended only while there are fewer than three images. "x,y" ends as
            // ["x","y",""], while "x,y,z" stays at three entries.
            if (imagePaths.size() < 3) {
                imagePaths.add("");
            }
            imageAdapter.setData(imagePaths);

            submitButton.setText("保存");
        }
    }

    private void validateAndSubmit() {
        // Checks run in form order and stop at the first failure with a toast. Only the displayed
        // text is checked, not the selection fields behind it.
        if (TextUtils.isEmpty(titleEdit.getText())) {
            ToastUtils.showToastShort("请输入标题");
            return;
        }
        if (TextUtils.isEmpty(typeSelect.getContent())) {
            ToastUtils.showToastShort("请选择分类");
            return;
        }
        if (TextUtils.isEmpty(priceEdit.getText())) {
            ToastUtils.showToastShort("请输入价格");
            return;
        }

        if (TextUtils.isEmpty(addressSelect.getContent())) {
            ToastUtils.showToastShort("请选择您的地址");
            return;
        }

        if (TextUtils.isEmpty(descriptionEdit.getText().toString())) {
            ToastUtils.showToastShort("请输入服务描述");
            return;
        }

        // A size of 1 is the placeholder alone, which means no image has been picked yet.
        if (imagePaths.size() <= 1) {
            ToastUtils.showToastShort("请上传图片");
            return;
        }

        if (!protocolCheck.isChecked()) {
            ToastUtils.showToastShort("请阅读并同意《发布须知》");
            return;
        }
        submitService();
    }

    /**
     * Appends to categories rather than replacing them. The callbacks move the MultiStateView out
     * of the LOADING state that initView set.
     */
    private void loadCategories() {
        AddressApi.getAllClassifications(context, "", new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                multiStateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set before the code is checked, and a code other than "0" then turns
                // the view to ERROR.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    AllClassifactionListResponse data = (AllClassifactionListResponse) response;
                    categories.addAll(data.data);
                    if (CollectionUtils.isEmpty(categories)) {
                        return;
                    }
                    // Drop the "热门" category from the choices
                    for (int i = 0; i < categories.size(); ++ i) {
                        if ("热门".equals(categories.get(i).name)) {
                            categories.remove(i);
                            return;
                        }
                    }
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    @SuppressLint("WrongViewCast")
    private void initView() {
        setTitleText("发布服务");
        initBackButton();

        multiStateView = findViewById(R.id.multiplestatusView);
        // Starts in LOADING, and the callbacks of loadCategories move it to CONTENT or ERROR.
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        multiStateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                reloadCategories(PublishingOrEditServiceActivity.this);
            }
        });

        titleEdit = findViewById(R.id.et_title);
        typeSelect = findViewById(R.id.tv_type);
        priceEdit = findViewById(R.id.et_price);
        addressSelect = findViewById(R.id.tv_address);
        contactSelect = findViewById(R.id.tv_contact);
        phoneSelect = findViewById(R.id.tv_phone);
        descriptionEdit = findViewById(R.id.et_des);
        protocolCheck = findViewById(R.id.cb_symbol);
        protocolText = findViewById(R.id.tv_protocol);
        submitButton = findViewById(R.id.btn_submit);

        imageList = findViewById(R.id.recyclerview);
        // Three columns, so the at most three cells that imagePaths yields fit in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        imageList.setLayoutManager(layoutManager);
        imageAdapter = new PublishImageAdapter(context, imagePickCallback);
        // A new service starts with only the add slot. In edit mode, fillEditForm adds the slot
        // after the stored images instead.
        if (editingService == null) {
            imagePaths.add("");
        }
        imageAdapter.setData(imagePaths);
        imageList.setAdapter(imageAdapter);

        addressSelect.setOnClickListener(this);
        typeSelect.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        protocolText.setOnClickListener(this);
    }

    public void submitService() {
        // Returns before the loading dialog is shown, so no dialog is opened when no user is
        // signed in.
        if (UserSession.getUserInfo() == null) return;
        // The dialog is dismissed in both callbacks of whichever request follows.
        LoadingDialog.show(context);
        // In the new-service branch, selectedCategory, selectedSubCategory and selectedAddress are
        // read without null checks. The category picker and an AddressChangedEvent must both have
        // set them first.
        if (editingService == null) {
            String address = addressSelect.getContent();
            String contactName = contactSelect.getContent();
            String description = descriptionEdit.getText().toString();
            String firstCategoryId = selectedCategory.id;
            String firstCategoryName = selectedCategory.name;
            String imageUrls = "";
            // Joins the non-empty entries, each followed by a comma, which skips the placeholder;
            // the trailing comma is then cut. For example, ["a","b",""] gives "a,b," and then
            // "a,b".
            for (int i = 0; i < imagePaths.size(); ++ i) {
                if (!TextUtils.isEmpty(imagePaths.get(i)))
                    imageUrls += imagePaths.get(i) + ",";
            }
            if (imageUrls.endsWith(","))
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
            String latitude = selectedAddress.latitude;
            String longitude = selectedAddress.longitude;
            String phoneNumber = phoneSelect.getContent();
            String price = priceEdit.getText();
            String secondCategoryId = selectedSubCategory.id;
            String secondCategoryName = selectedSubCategory.name;
            String title = titleEdit.getText();
            String userId = UserSession.getUserInfo().id;
            String cityName = selectedAddress.cityName;
            // On code "0" the success screen replaces this one. Any other code shows the server
            // message and keeps the form open.
            AddressApi.publishService(context, cityName, address, contactName, description,
                    firstCategoryId, firstCategoryName, imageUrls, latitude,
                    longitude, phoneNumber, price, secondCategoryId, secondCategoryName, title,
                    userId, new ResponseCallback() {
                        @Override
                        public void onFailure(BaseResponse response) {
                            LoadingDialog.dismiss();
                            ToastUtils.showToastShort("网络请求失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            LoadingDialog.dismiss();
                            if ("0".equals(response.code)) {
                                startActivity(new Intent(context, PublishSuccessActivity.class));
                                finish();
                            } else {
                                ToastUtils.showToastShort(response.msg);
                            }
                        }
                    });
        } else {
            String address = addressSelect.getContent();
            String contactName = contactSelect.getContent();
            String description = descriptionEdit.getText().toString();
            // In the edit branch, any selection still null falls back to the value stored on the
            // service being edited.
            String firstCategoryId = selectedCategory != null ? selectedCategory.id : editingService.firstCategoryId;
            String firstCategoryName = selectedCategory != null ? selectedCategory.name : editingService.firstCategoryName;
            String imageUrls = "";
            for (int i = 0; i < imagePaths.size(); ++ i) {
                if (!TextUtils.isEmpty(imagePaths.get(i)))
                    imageUrls += imagePaths.get(i) + ",";
            }
            if (imageUrls.endsWith(","))
                imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
            String latitude = selectedAddress != null ? selectedAddress.latitude : editingService.latitude;
            String longitude = selectedAddress != null ? selectedAddress.longitude : editingService.longitude;
            String phoneNumber = phoneSelect.getContent();
            String price = priceEdit.getText();
            String secondCategoryId = selectedSubCategory != null ? selectedSubCategory.id : editingService.secondCategoryId;
            String secondCategoryName = selectedSubCategory != null ? selectedSubCategory.name : editingService.secondCategoryName;
            String title = titleEdit.getText();
            String userId = UserSession.getUserInfo().id;
            // Unlike publishService, the update passes the service id and no city name. On success
            // it only shows a toast and closes the screen.
            AddressApi.updateService(context, address, contactName, description,
                    firstCategoryId, firstCategoryName, editingService.id, imageUrls, latitude,
                    longitude, phoneNumber, price, secondCategoryId, secondCategoryName, title,
                    userId, new ResponseCallback() {
                        @Override
                        public void onFailure(BaseResponse response) {
                            LoadingDialog.dismiss();
                            ToastUtils.showToastShort("网络请求失败，请稍后重试");
                        }

                        @Override
                        public void onSuccess(BaseResponse response) {
                            LoadingDialog.dismiss();
                            if ("0".equals(response.code)) {
                                ToastUtils.showToastShort("更新成功");
                                finish();
                            } else {
                                ToastUtils.showToastShort(response.msg);
                            }
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        String content = "确定离开页面吗？";
        AlertDialogHelper.show(context, "", content, "确定", "取消", new ResultCallback() {
            @Override
            public void onResult(Object value) {
                finish();
            }
        }, null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_submit:
                validateAndSubmit();
                break;
            case R.id.tv_address: {
                // needReturn is passed to the list screen, but no activity result is read here.
                // The address fields change only in onEventMainThread.
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("needReturn", true);
                startActivity(intent);
                break;
            }
            case R.id.tv_protocol: {
                Intent intent = new Intent(context, WebViewActivity.class);
                intent.putExtra("title", "发布须知");
                intent.putExtra("url",
                        "https://doc.app.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE/%E5%8F%91%E5%B8%83%E9%A1%BB%E7%9F%A5");
                startActivity(intent);
                break;
            }
            case R.id.tv_type: {
                // Categories are still empty if the request has not returned yet or has failed.
                if (CollectionUtils.isEmpty(categories)) {
                    ToastUtils.showToastShort("无分类信息");
                    return;
                }

                ClassficationInfo initialCategory = selectedCategory != null ? selectedCategory : categories.get(0);
                // With no earlier choice, the picker opens on the first category and its first
                // subcategory, so that category must have at least one subset.
                ChildClassficationInfo initialSubCategory = selectedSubCategory != null ? selectedSubCategory : categories.get(0).subsets.get(0);
                CategoryPicker.show(context, typeSelect, categories, initialCategory, initialSubCategory, new ResultCallback() {
                    @Override
                    public void onResult(Object value) {
                        // The picker's result is a map with the parent category under "parent" and
                        // the subcategory under "child".
                        HashMap<String, Object> data = (HashMap<String, Object>) value;
                        selectedCategory = (ClassficationInfo) data.get("parent");
                        selectedSubCategory = (ChildClassficationInfo) data.get("child");
                        typeSelect.setContent(selectedCategory.name  + "-" + selectedSubCategory.name);
                    }
                });
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView and initView, which depend on it. A missing extra leaves it
        // null, which means publish mode.
        editingService = (ServiceDetailInfo) getIntent().getSerializableExtra("myServiceInfo");
        setContentView(R.layout.activity_publishing_service);

        initView();
        loadCategories();
        fillEditForm();
    }

    /**
     * Delivered on the main thread, so the views can be updated directly. The stored address also
     * supplies the coordinates and city name at submit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AddressChangedEvent event) {
        selectedAddress = event.address;
        addressSelect.setContent(selectedAddress.address);
        contactSelect.setContent(selectedAddress.contactName);
        phoneSelect.setContent(selectedAddress.phoneNumber);
    }

    private void cleanUp() {
    }
}
