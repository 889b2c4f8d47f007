/*
 * Shows portfolio photos in a swipeable pager and lets a principal share or reject the portfolio.
 * initData reads the intent: a serialized Portfolio supplies photo URLs and header text. Without a
 * Portfolio, a "photos" list is used, or, when that is absent, strings cached under "temp" are
 * decoded to bitmaps. initGallery picks the matching adapter, keeps the title showing
 * "position/total" and builds the two confirmation dialogs that onClick opens. A confirmed action
 * sends a GET request and on success posts RefreshPortfolioApproveEvent and closes; the title
 * bar's button opens a one-key share sheet.
 */
package com.draralia.teacher.china.module.portfolio;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.ToxicBakery.viewpager.transforms.ZoomOutSlideTransformer;
import com.draralia.teacher.china.ConstantValues;
import com.draralia.teacher.china.GlobalParams;
import com.draralia.teacher.china.R;
import com.draralia.teacher.china.bean.portfolio.Portfolio;
import com.draralia.teacher.china.event.portfolio.RefreshPortfolioApproveEvent;
import com.draralia.teacher.china.http.HttpManager;
import com.draralia.teacher.china.http.NetworkBean;
import com.draralia.teacher.china.module.base.BaseActivity;
import com.draralia.teacher.china.module.portfolio.adapter.BaseBitmapAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.BasePagerAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioBitmapAdapter;
import com.draralia.teacher.china.module.portfolio.adapter.PortfolioGalleryAdapter;
import com.draralia.teacher.china.util.ACache;
import com.draralia.teacher.china.util.Base64Util;
import com.draralia.teacher.china.util.BitmapUtils;
import com.draralia.teacher.china.util.ImageUtils;
import com.draralia.teacher.china.util.JsonUtils;
import com.draralia.teacher.china.util.LogUtils;
import com.draralia.teacher.china.view.DiilightDialog;
import com.draralia.teacher.china.view.imageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PortfolioGalleryActivity extends BaseActivity {

    ViewPager viewPager;
    CircleImageView avatar;
    TextView title;
    TextView term;
    TextView childName;
    TextView teacherName;
    RelativeLayout infoLayout;
    LinearLayout buttonsLayout;
    ImageButton rejectBtn;
    ImageButton shareBtn;

    private PortfolioGalleryAdapter mAdapter;
    private PortfolioBitmapAdapter bitmapAdapter;
    private Portfolio portfolio;
    private boolean hideBottomLayout;
    private List<String> models = new ArrayList<>();
    private List<String> base64List = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();
    private DiilightDialog mShareDialog;
    private DiilightDialog mRejectDialog;

    @Override
    protected void bindFinish() {
        initData();
        initGallery();

        titleBar.setRightBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showShare();
            }
        });

        // The title bar's share button stays only when a portfolio was passed, hide_bottom_layout
        // is true and the status is "Share"; every other case hides it.
        if (portfolio == null) {
            titleBar.hideRightBtn();
        } else if (!hideBottomLayout || !"Share".equals(portfolio.getStatus())) {
            titleBar.hideRightBtn();
        }
    }

    private void initData() {
        hideBottomLayout = getIntent().getBooleanExtra("hide_bottom_layout", false);
        boolean hideInfoLayout = getIntent().getBooleanExtra("hide_info_layout", false);
        // The reject and share buttons appear only for a user titled "Principal", and only when
        // the caller did not ask to hide the bottom layout.
        if ("Principal".equals(GlobalParams.currentUser.getUserTitle()) && !hideBottomLayout) {
            buttonsLayout.setVisibility(View.VISIBLE);
        } else {
            buttonsLayout.setVisibility(View.GONE);
        }
        if (hideInfoLayout) {
            infoLayout.setVisibility(View.GONE);
        } else {
            infoLayout.setVisibility(View.VISIBLE);
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            portfolio = (Portfolio) bundle.getSerializable("portfolio");
            // A missing "photos" entry makes models null, which selects the bitmap path below and
            // in initGallery. With no extras at all, models stays an empty list.
            models = bundle.getStringArrayList("photos");
            // The cache is read whenever extras exist, but its contents are used only when neither
            // a portfolio nor a photo list is present.
            base64List = (ArrayList<String>) ACache.get(this).getAsObject("temp");
        }
        if (null != portfolio) {
            // A portfolio's own photo list replaces any "photos" extra.
            models = portfolio.getPhotosList();
            title.setText(portfolio.getTitle());
            term.setText(portfolio.getYear() + "-" + portfolio.getTerm());
            childName.setText(portfolio.getStudentName());
            teacherName.setText(portfolio.getOwner().getName());
            StringBuilder avatarUrl = new StringBuilder(portfolio.getOwner().getAvatar());
            // Relative avatar paths get API_HOST in front: "/media/a.png" becomes API_HOST +
            // "/media/a.png". A URL containing "http" is used as is.
            if (!avatarUrl.toString().contains("http")) {
                avatarUrl.insert(0, ConstantValues.API_HOST);
            }
            BitmapUtils.loadCircleBitmap(this, avatarUrl.toString(), avatar, R.drawable.icon_avatar, R.drawable.icon_avatar);
        } else if (models == null && base64List != null) {
            for (int i = 0; i < base64List.size(); i++) {
                // Decoding stops at the first null entry, so no entry after it is shown.
                if (base64List.get(i) == null) break;
                // Entries containing SCREENSHOT_PATH are decoded as image files; all others are
                // decoded as Base64 image data.
                if (base64List.get(i).contains(ConstantValues.SCREENSHOT_PATH)) {
                    Bitmap bitmap = ImageUtils.decodeFullyBitmapFromFile(PortfolioGalleryActivity.this, base64List.get(i));
                    bitmaps.add(bitmap);
                } else {
                    Bitmap bitmap = Base64Util.base64ToBitmap(base64List.get(i));
                    bitmaps.add(bitmap);
                }
            }
        }
    }

    private void initGallery() {
        viewPager.setPageTransformer(true, new ZoomOutSlideTransformer());
        // These branches match the adapter choice below: bitmapAdapter only when there is neither
        // a portfolio nor a photo list, mAdapter otherwise.
        if (portfolio == null) {
            if (models == null) {
                if(null != bitmaps) {
                    bitmapAdapter = new PortfolioBitmapAdapter(this, bitmaps);
                    bitmapAdapter.setOnItemChangeListener(new BaseBitmapAdapter.OnItemChangeListener() {
                        @Override
                        public void onItemChange(int pos) {
                            // The title uses the pager's current item rather than pos; on the
                            // third of five pages it reads "3/5".
                            int currentPosition = viewPager.getCurrentItem();
                            titleBar.setTitleTxt((currentPosition + 1) + "/" + bitmaps.size());
                        }
                    });
                }
            } else {
                mAdapter = new PortfolioGalleryAdapter(this, models);
                mAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                    @Override
                    public void onItemChange(int pos) {
                        int currentPosition = viewPager.getCurrentItem();
                        titleBar.setTitleTxt((currentPosition + 1) + "/" + models.size());
                    }
                });
            }
        } else {
            mAdapter = new PortfolioGalleryAdapter(this, models);
            mAdapter.setOnItemChangeListener(new BasePagerAdapter.OnItemChangeListener() {
                @Override
                public void onItemChange(int pos) {
                    int currentPosition = viewPager.getCurrentItem();
                    titleBar.setTitleTxt((currentPosition + 1) + "/" + models.size());
                }
            });
        }
        Animation zoomInAnimation = AnimationUtils.loadAnimation(this, R.anim.backzoomin);
        viewPager.startAnimation(zoomInAnimation);
        viewPager.setVerticalFadingEdgeEnabled(false);
        viewPager.setHorizontalFadingEdgeEnabled(false);
        viewPager.setAdapter((portfolio == null && models == null) ? bitmapAdapter : mAdapter);
        viewPager.setCurrentItem(0);
        // Both dialogs are built once here; onClick only shows them, and their yes buttons run
        // sharePortfolio or rejectPortfolio.
        mShareDialog = new DiilightDialog.Builder(this)
                .setMessage(R.string.toast_share)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sharePortfolio();
                    }
                })
                .create();
        mRejectDialog = new DiilightDialog.Builder(this)
                .setMessage(R.string.toast_reject)
                .setNegativeButton(R.string.btn_no, null)
                .setPositiveButton(R.string.btn_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rejectPortfolio();
                    }
                })
                .create();
    }

    /**
     * Handles the reject and share image buttons; any other id does nothing.
     */
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_reject:
                mRejectDialog.show();
                break;
            case R.id.img_share:
                mShareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void rejectPortfolio() {
        // Without a portfolio there is no id to send, so nothing happens.
        if (portfolio == null) return;
        // The id fills %1$s, so id 42 gives API_HOST + "/api/ngportfolios/42/reject/". Only
        // success == 1 counts: then RefreshPortfolioApproveEvent is posted and this screen closes;
        // any other value shows the failure toast.
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/ngportfolios/%1$s/reject/", portfolio.getId()), this, new HttpManager.OnResponse<NetworkBean.RejectPortfolioRsp>() {
            @Override
            public NetworkBean.RejectPortfolioRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.RejectPortfolioRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.RejectPortfolioRsp rsp) {
                if (rsp.success == 1) {
                    showToast(R.string.toast_reject_success);
                    postEvent(new RefreshPortfolioApproveEvent());
                    finish();
                } else {
                    showToast(R.string.toast_reject_fail);
                }
            }
        });
    }

    public void sharePortfolio() {
        if (portfolio == null) return;
        // Same flow as rejectPortfolio, with the share path and share messages.
        HttpManager.get(String.format(ConstantValues.API_HOST + "/api/ngportfolios/%1$s/share/", portfolio.getId()), this, new HttpManager.OnResponse<NetworkBean.SharePortfolioRsp>() {
            @Override
            public NetworkBean.SharePortfolioRsp analyseResult(String json) {
                return JsonUtils.fromJson(json, NetworkBean.SharePortfolioRsp.class);
            }

            @Override
            public void onSuccess(NetworkBean.SharePortfolioRsp rsp) {
                if (rsp.success == 1) {
                    showToast(R.string.toast_share_success);
                    postEvent(new RefreshPortfolioApproveEvent());
                    finish();
                } else {
                    showToast(R.string.toast_share_fail);
                }
            }
        });
    }

    private void showShare() {
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // Without a portfolio the sheet gets a fixed title and the tip text, and no URL or image.
        oks.setTitle(portfolio != null ? portfolio.getTitle() : "迪师儿");
        oks.setText(portfolio != null
                ? portfolio.getYear() + "-" + portfolio.getTerm() + getString(R.string.title_portfolio)
                : getString(R.string.tip_portfolio));
        if (null != portfolio) {
            String sharePortfolioUrl = "http://v2.portfolio.example/ngportfolio/view/" + portfolio.getId();
            LogUtils.d(sharePortfolioUrl);
            oks.setUrl(sharePortfolioUrl);
        }
        oks.setSilent(true);
        if (null != portfolio) {
            // The first photo becomes the share image, so a portfolio shared here needs a
            // non-empty photo list.
            oks.setImageUrl(portfolio.getPhotosList().get(0));
        }

        oks.show(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_portfolio_gallery;
    }

}
