/*
 * Shows a technician's profile, looked up by the "master_work_id" extra. The impression grid and
 * the evaluation list are bound to empty lists first, then the presenter is asked for the data.
 * The reply arrives in masterWorkerReceipt, which fills the text fields, the avatar, the level
 * icon and the star bar. It then refills both lists in place and notifies their adapters.
 */
package com.lorvevia.aijia.activity.user.order;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvevia.aijia.R;
import com.lorvevia.aijia.adapter.user.GvImpressionAdapter;
import com.lorvevia.aijia.adapter.user.LvEvaluateAdapter;
import com.lorvevia.aijia.base.BaseActivity;
import com.lorvevia.aijia.mvp.presenter.MasterDetailsPresenterImpl;
import com.lorvevia.aijia.mvp.view.MasterDetailsView;
import com.lorvevia.aijia.net.entity.MasterWorkerReceiptEntity;
import com.lorvevia.aijia.util.CommonUtils;
import com.lorvevia.aijia.util.ImgLoaderUtils;
import com.lorvevia.aijia.util.view.CircleImageView;
import com.lorvevia.aijia.util.view.MyGridView;
import com.lorvevia.aijia.util.view.MyListView;
import com.lorvevia.aijia.util.view.StartBar;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 技师详情
 */
public class MasterDetailsActivity extends BaseActivity<MasterDetailsPresenterImpl, MasterDetailsView> implements MasterDetailsView {

    CircleImageView ivImage;
    TextView tvName;
    ImageView ivHonor;
    TextView tvServiceLevel;
    StartBar sbMaster;
    TextView tvStar;
    TextView tvGender;
    TextView tvAge;
    TextView tvWorkYear;
    TextView tvPhone;
    TextView tvNumber;
    TextView tvSingleAmount;
    TextView tvSkill;
    TextView tvEvaluateCount;
    MyGridView gvImpression;
    MyListView lvEvaluation;

    // 评价印象
    GvImpressionAdapter mImpressionAdapter;
    // 评价列表
    LvEvaluateAdapter mEvaluateAdapter;

    String master_work_id = "";
    String order = "";
    /**
     * The adapters are given these two lists, and masterWorkerReceipt refills them in place rather
     * than replacing them, so notifyDataSetChanged can redraw the same adapters.
     */
    List mImpressionList = new ArrayList<MasterWorkerReceiptEntity.EvaluateTagBean>();
    List mEvaluateList = new ArrayList<MasterWorkerReceiptEntity.EvaluateBean>();

    @Override
    protected int getContentView() {
        return R.layout.activity_master_details;
    }

    @Override
    protected boolean isSetStatusColor() {
        return true;
    }

    @Override
    protected MasterDetailsPresenterImpl initPresenter() {
        return new MasterDetailsPresenterImpl();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitle("技师详情");
        ivImage = (CircleImageView) $(R.id.iv_image);
        tvName = (TextView) $(R.id.tv_name);
        ivHonor = (ImageView) $(R.id.iv_honor);
        tvServiceLevel = (TextView) $(R.id.tv_service_level);
        sbMaster = (StartBar) $(R.id.sb_master);
        tvStar = (TextView) $(R.id.tv_star);
        tvGender = (TextView) $(R.id.tv_gender);
        tvAge = (TextView) $(R.id.tv_age);
        tvWorkYear = (TextView) $(R.id.tv_work_year);
        tvPhone = (TextView) $(R.id.tv_phone);
        tvNumber = (TextView) $(R.id.tv_number);
        tvSingleAmount = (TextView) $(R.id.tv_single_amount);
        tvSkill = (TextView) $(R.id.tv_skill);
        tvEvaluateCount = (TextView) $(R.id.tv_evaluate_count);
        gvImpression = (MyGridView) $(R.id.gv_impression);
        lvEvaluation = (MyListView) $(R.id.lv_evaluation);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        order = CommonUtils.formatNull(getIntent().getStringExtra("order"));
        // The id sent to presenter.masterWorkerReceipt to fetch this technician.
        master_work_id = CommonUtils.formatNull(getIntent().getStringExtra("master_work_id"));

        // The adapters must be bound before the request, because the response handler calls
        // notifyDataSetChanged on both.
        initImpression();
        initEvaluate();
        // The presenter delivers the result by calling masterWorkerReceipt(entity) on this view.
        presenter.masterWorkerReceipt(master_work_id);
    }

    private void initImpression() {
        mImpressionAdapter = new GvImpressionAdapter(mActivity, mImpressionList);
        gvImpression.setAdapter(mImpressionAdapter);
    }

    private void initEvaluate() {
        mEvaluateAdapter = new LvEvaluateAdapter(mActivity, mEvaluateList);
        lvEvaluation.setAdapter(mEvaluateAdapter);
    }

    @Override
    public void masterWorkerReceipt(MasterWorkerReceiptEntity entity) {

        String master_image = CommonUtils.formatNull(entity.getAvatar_img());
        String master_name = CommonUtils.formatNull(entity.getNickname());
        String tag = CommonUtils.formatNull(entity.getTag());
        // The level icon comes from the entity's nested level object.
        String master_honor_image = CommonUtils.formatNull(entity.getLevel().getLevel_img());
        // The same star value is read twice: as an int for the star bar and as a string for the
        // text label beside it.
        int star = CommonUtils.formatInt(entity.getStar());
        String star_value = CommonUtils.formatNull(entity.getStar());

        String sex = CommonUtils.formatNull(entity.getSex());
        String age = CommonUtils.formatNull(entity.getAge());
        String work_hours = CommonUtils.formatNull(entity.getWorking_hours());
        String master_phone = CommonUtils.formatNull(entity.getPhone());
        String num = CommonUtils.formatNull(entity.getWord_num());
        String volume = CommonUtils.formatNull(entity.getOrder_num());
        String skill = CommonUtils.formatNull(entity.getSkill());
        String evaluate = CommonUtils.formatNull(entity.getEvaluate_count());

        List<MasterWorkerReceiptEntity.EvaluateTagBean> tagBean = entity.getEvaluate_tag();
        List<MasterWorkerReceiptEntity.EvaluateBean> evaluateBean = entity.getEvaluate();

        // 加载头像和荣誉图标
        ImgLoaderUtils.displayImage(master_image, ivImage);
        ImgLoaderUtils.displayImage(master_honor_image, ivHonor);

        tvName.setText(master_name);
        tvServiceLevel.setText(tag);
        tvStar.setText(star_value);
        // setCore takes the int form of the star value, while tvStar shows the string form.
        sbMaster.setCore(star);

        tvGender.setText(sex);
        tvAge.setText(age);
        tvWorkYear.setText(work_hours);
        tvPhone.setText(master_phone);
        // Fields are shown as the code maps them: tvNumber shows getWord_num and tvSingleAmount
        // shows getOrder_num.
        tvNumber.setText(num);
        tvSingleAmount.setText(volume);
        tvSkill.setText(skill);
        // An evaluate count of "12" is displayed as 用户评价(12).
        tvEvaluateCount.setText("用户评价(" + evaluate + ")");

        // Clearing before addAll makes a repeated response replace the tags instead of adding a
        // second copy.
        mImpressionList.clear();
        mImpressionList.addAll(tagBean);
        mImpressionAdapter.notifyDataSetChanged();

        // The evaluation list is replaced in the same way as the tags, and then its adapter is
        // notified.
        mEvaluateList.clear();
        mEvaluateList.addAll(evaluateBean);
        mEvaluateAdapter.notifyDataSetChanged();

    }
}
