/*
 * Lists the logged-in user's labels in a three-column grid and lets the user add, rename or delete
 * them. fetchLabels loads the list into labelAdapter and moves stateView between LOADING, CONTENT,
 * EMPTY and ERROR. Tapping a label opens a two-item choice dialog that leads to showEditDialog or
 * requestDeleteLabel, and the add button opens an input dialog for requestAddLabel. Each change
 * shows the loading dialog and calls AddressApi with the session user's id. On code "0" it shows
 * the server message and calls fetchLabels again, so the grid is rebuilt from the server's list.
 */
package com.lorvevia.aijia.ui.activity;

import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvevia.aijia.adapter.LabelAdapter;
import com.lorvevia.aijia.net.AddressApi;
import com.lorvevia.aijia.data.UserSession;
import com.lorvevia.aijia.callback.ResponseCallback;
import com.lorvevia.aijia.callback.ResultCallback;
import com.lorvevia.aijia.dialog.InputDialog;
import com.lorvevia.aijia.dialog.SelectDialog;
import com.lorvevia.aijia.widget.LoadingDialog;
import com.lorvevia.aijia.util.ToastUtils;
import com.lorvevia.aijia.util.DensityUtil;
import com.lorvevia.aijia.widget.decoration.GridSpaceDecoration;
import com.blankj.utilcode.util.CollectionUtils;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.bean.LabelInfo;
import com.lorvevia.aijia.response.BaseResponse;
import com.lorvevia.aijia.response.LabelListResponse;
import com.lorvevia.aijia.ui.view.Comm_SubmitBtnView;
import com.lorvevia.aijia.ui.view.MultiStateView;

import java.util.ArrayList;
import java.util.List;

public class EditUserLabelActivity extends BaseActivity {

    public MultiStateView stateView;
    public RecyclerView labelList;
    public LabelAdapter labelAdapter;
    public Comm_SubmitBtnView addButton;

    /**
     * Returns without any feedback when no user is in the session. The label name is passed on as
     * the input dialog returned it.
     */
    private void requestAddLabel(String labelName) {
        if (UserSession.getUserInfo() == null) {
            return;
        }

        LoadingDialog.show(context);
        AddressApi.addLabel(context, labelName, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                // Failure and success both dismiss the loading dialog before anything else.
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort(response.msg);
                    fetchLabels();
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    /**
     * Deletes by the tapped label's id. Like adding, it needs a session user and reloads the grid
     * only when the server returns code "0".
     */
    private void requestDeleteLabel(final LabelInfo result) {
        if (UserSession.getUserInfo() == null) {
            return;
        }

        LoadingDialog.show(context);
        AddressApi.deleteLabel(context, result.id, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                LoadingDialog.dismiss();
                ToastUtils.showToastShort("网络请求失败，请稍后重试");
            }

            @Override
            public void onSuccess(BaseResponse response) {
                LoadingDialog.dismiss();
                if ("0".equals(response.code)) {
                    ToastUtils.showToastShort(response.msg);
                    fetchLabels();
                } else {
                    ToastUtils.showToastShort(response.msg);
                }
            }
        });
    }

    /**
     * Unlike the change requests, loading the list shows no loading dialog. Progress is shown by
     * stateView, which initView and the retry listener set to LOADING first.
     */
    private void fetchLabels() {
        if (UserSession.getUserInfo() == null) {
            return;
        }
        AddressApi.getLabelList(context, UserSession.getUserInfo().id, new ResponseCallback() {
            @Override
            public void onFailure(BaseResponse response) {
                stateView.setViewState(MultiStateView.ViewState.ERROR);
            }

            @Override
            public void onSuccess(BaseResponse response) {
                // CONTENT is set before the code check, then replaced by ERROR for a non-"0" code
                // or by EMPTY in showLabels.
                stateView.setViewState(MultiStateView.ViewState.CONTENT);
                if ("0".equals(response.code)) {
                    // The cast relies on AddressApi.getLabelList delivering a LabelListResponse
                    // for this call.
                    LabelListResponse listResponse = (LabelListResponse) response;
                    showLabels(listResponse.data);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                }
            }
        });
    }

    private void showLabels(List<LabelInfo> data) {
        if (CollectionUtils.isEmpty(data)) {
            stateView.setViewState(MultiStateView.ViewState.EMPTY);
        } else {
            stateView.setViewState(MultiStateView.ViewState.CONTENT);
            labelAdapter.setData(data);
        }
    }

    /**
     * The input dialog opens prefilled with the label's current name. Its result is the new name,
     * which is sent with the captured label's id.
     */
    private void showEditDialog(final LabelInfo result) {
        InputDialog dialog = new InputDialog(context, result.name);
        dialog.setCallback(new ResultCallback() {
            @Override
            public void onResult(Object r) {
                // The session is checked when the user confirms, not when the dialog opens.
                if (UserSession.getUserInfo() == null) {
                    return;
                }
                LoadingDialog.show(context);
                AddressApi.updateLabel(context, result.id, (String) r, UserSession.getUserInfo().id, new ResponseCallback() {
                    @Override
                    public void onFailure(BaseResponse response) {
                        LoadingDialog.dismiss();
                        ToastUtils.showToastShort("网络请求失败，请稍后重试");
                    }

                    @Override
                    public void onSuccess(BaseResponse response) {
                        LoadingDialog.dismiss();
                        if ("0".equals(response.code)) {
                            ToastUtils.showToastShort(response.msg);
                            fetchLabels();
                        } else {
                            ToastUtils.showToastShort(response.msg);
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void initView() {
        initBackButton();
        setTitleText("技能标签");

        stateView = findViewById(R.id.multiplestatusView);
        stateView.setViewState(MultiStateView.ViewState.LOADING);
        stateView.setOnRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stateView.setViewState(MultiStateView.ViewState.LOADING);
                fetchLabels();
            }
        });
        labelList = findViewById(R.id.rv_list);
        addButton = findViewById(R.id.btn_add);

        // The span of 3 here is repeated in the GridSpaceDecoration below.
        labelList.setLayoutManager(new GridLayoutManager(context, 3));
        labelAdapter = new LabelAdapter(context, new ResultCallback() {
            @Override
            public void onResult(final Object result) {
                final LabelInfo labelInfo = (LabelInfo) result;
                // The choice dialog's callback returns the chosen item's string, which is compared
                // with these same literals below. The first item leads to showEditDialog and the
                // second to requestDeleteLabel.
                List<String> selections = new ArrayList<>();
                selections.add("修改");
                selections.add("删除");
                SelectDialog dialog = new SelectDialog(context);
                dialog.setItems(selections, true);
                dialog.setCallback(new ResultCallback() {
                    @Override
                    public void onResult(Object r) {

                        String select = (String) r;

                        if ("修改".equals(select)) {
                            showEditDialog(labelInfo);
                        }

                        if ("删除".equals(select)) {
                            requestDeleteLabel(labelInfo);
                        }
                    }
                });
                dialog.show();
            }
        });
        // The spacing given to the decoration is 18 dp, converted to pixels for the current screen
        // density.
        int length = DensityUtil.dp2px(context, 18.0F);
        labelList.addItemDecoration(new GridSpaceDecoration(3, length, false));
        labelList.setAdapter(labelAdapter);
        addButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.btn_add) {
            // The add dialog starts empty, unlike the edit dialog, and its result is the new label
            // name.
            InputDialog inputDialog = new InputDialog(context);
            inputDialog.setCallback(new ResultCallback() {
                @Override
                public void onResult(Object result) {
                    requestAddLabel((String) result);
                }
            });
            inputDialog.show();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_user_label);

        // initView must come first, because fetchLabels' callbacks write to stateView and
        // labelAdapter, which initView creates.
        initView();
        fetchLabels();
    }
}
