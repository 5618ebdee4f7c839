/*
 * Shows share buttons for an image drawn on the fly: either a card picture with drawText on it, or
 * a red-envelope picture with moneySum and drawText. onCreate fills in the card code from shared
 * preferences and chooses which platform buttons show by language and API level. A tap maps the
 * button to a platform, posts a share record to the server, then draws the bitmap and hands it to
 * the share SDK. type chooses the picture, and the context must be an Activity because the share
 * call casts it.
 */
package com.norsanex.miaokanvideo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.norsanex.miaokanvideo.R;
import com.norsanex.miaokanvideo.base.App;
import com.norsanex.miaokanvideo.callback.OKHttpCallback;
import com.norsanex.miaokanvideo.utils.OkHttpClientManager;
import com.norsanex.miaokanvideo.utils.SharedPreferencesUtil;
import com.norsanex.miaokanvideo.utils.ToolsUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class AnswerShareDialog extends Dialog {
    @BindView(R.id.tv_card_code)
    TextView tvCardCode;
    @BindView(R.id.ll_share_wechat)
    LinearLayout llShareWechat;
    @BindView(R.id.ll_share_wechat_circle)
    LinearLayout llShareWechatCircle;
    @BindView(R.id.ll_share_qq)
    LinearLayout llShareQq;
    @BindView(R.id.ll_share_qq_space)
    LinearLayout llShareQqSpace;
    @BindView(R.id.ll_share_sina)
    LinearLayout llShareSina;
    @BindView(R.id.ll_share_facebook)
    LinearLayout llShareFacebook;
    @BindView(R.id.ll_share_twitter)
    LinearLayout llShareTwitter;

    private Context mContext;
    private int type;//0代表分享卡密，1代表分享红包
    /**
     * Painted onto either picture; getTextBounds reads its length, so it must not be null.
     */
    private String drawText;
    private String moneySum;

    public AnswerShareDialog(@NonNull Context context, int type, String drawText, String moneySum) {
        super(context, R.style.dialog);
        mContext = context;
        this.type = type;
        this.drawText = drawText;
        this.moneySum = moneySum;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_answer_share);
        ButterKnife.bind(this);

        // Fills the visible label from the "card_code" preference; the drawn image uses drawText
        // instead.
        tvCardCode.setText(SharedPreferencesUtil.getInstance(mContext).getString("card_code"));

        if (Build.VERSION.SDK_INT <= 19) {
            llShareSina.setVisibility(View.GONE);
        }
        // When isChinese is true, QQ, Qzone, WeChat, Moments and Sina (above API 19) show.
        // Otherwise only WeChat, Facebook and Twitter show.
        if (ToolsUtil.isChinese(getContext())) {
            llShareQq.setVisibility(View.VISIBLE);
            llShareQqSpace.setVisibility(View.VISIBLE);
            llShareWechat.setVisibility(View.VISIBLE);
            llShareWechatCircle.setVisibility(View.VISIBLE);
            llShareSina.setVisibility(Build.VERSION.SDK_INT <= 19 ? View.GONE : View.VISIBLE);
            llShareFacebook.setVisibility(View.GONE);
            llShareTwitter.setVisibility(View.GONE);
        } else {
            llShareQq.setVisibility(View.GONE);
            llShareQqSpace.setVisibility(View.GONE);
            llShareWechatCircle.setVisibility(View.GONE);
            llShareSina.setVisibility(View.GONE);
            llShareWechat.setVisibility(View.VISIBLE);
            llShareFacebook.setVisibility(View.VISIBLE);
            llShareTwitter.setVisibility(View.VISIBLE);
        }

        // Done here so getMoneyBitmap, which measures and draws moneySum, always gets text. Taps
        // can only reach it after onCreate has run.
        if (TextUtils.isEmpty(moneySum)) {
            moneySum = "0";
        }
    }

    @OnClick({R.id.ll_share_wechat_circle, R.id.ll_share_qq, R.id.ll_share_qq_space, R.id.ll_share_wechat, R.id.ll_share_sina, R.id.ll_share_facebook, R.id.ll_share_twitter})
    public void onViewClicked(View view) {
        // Each visible button maps to one platform constant; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_share_wechat_circle:
                shareDialog(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_qq:
                shareDialog(SHARE_MEDIA.QQ);
                break;
            case R.id.ll_share_qq_space:
                shareDialog(SHARE_MEDIA.QZONE);
                break;
            case R.id.ll_share_wechat:
                shareDialog(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_sina:
                shareDialog(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_share_facebook:
                shareDialog(SHARE_MEDIA.FACEBOOK);
                break;
            case R.id.ll_share_twitter:
                shareDialog(SHARE_MEDIA.TWITTER);
                break;
        }
    }

    private void shareDialog(SHARE_MEDIA share_media) {

        // Each listed platform gets its own stype code for the server record; a platform not
        // listed sends 0.
        int stype = 0;
        if (share_media == SHARE_MEDIA.QQ) {
            stype = 10;
        } else if (share_media == SHARE_MEDIA.WEIXIN) {
            stype = 11;
        } else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            stype = 12;
        } else if (share_media == SHARE_MEDIA.SINA) {
            stype = 14;
        } else if (share_media == SHARE_MEDIA.QZONE) {
            stype = 15;
        } else if (share_media == SHARE_MEDIA.FACEBOOK) {
            stype = 16;
        } else if (share_media == SHARE_MEDIA.TWITTER) {
            stype = 17;
        }

        String url = App.host + "Work/AddShare";
        String uidx = SharedPreferencesUtil.getInstance(mContext).getString("userId");
        // With no stored user id, the record is sent with uidx "0".
        if (TextUtils.isEmpty(uidx)) {
            uidx = "0";
        }
        Map<String, String> map = new HashMap<>();
        map.put("uidx", uidx);
        // vid is always 0 from this dialog.
        map.put("vid", String.valueOf(0));
        map.put("uniques", ToolsUtil.stringToMD5(ToolsUtil.getUniUUID()));
        map.put("stype", String.valueOf(stype));
        // Raw callback with empty bodies: the record is sent without waiting, and its result or
        // failure has no effect on the share below.
        OkHttpClientManager.post(url, map, new OKHttpCallback() {
            @Override
            public void onResponse(Object response) {

            }

            @Override
            public void onError(IOException e) {

            }
        });

        Bitmap bitmap;
        // Type 0 draws the card; any other type draws the red envelope.
        if (type == 0) {
            bitmap = getCardBitmap();
        } else {
            bitmap = getRedEnvelopeBitmap();
        }

        if (bitmap == null) {
            ToolsUtil.showToast(mContext, mContext.getString(R.string.pic_failed));
        } else {
            UMImage image = new UMImage(mContext, bitmap);
            // The cast requires mContext to be an Activity; the share SDK then opens the chosen
            // platform with the image.
            new ShareAction((Activity) mContext).setPlatform(share_media).withMedia(image).share();
        }
    }

    /**
     * Draws drawText in a yellow 135px font, centred across the card background, with its baseline
     * at half height.
     */
    private Bitmap getCardBitmap() {
        //背景图片
        Bitmap srcBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_answer_upgrade);

        //拷贝图片
        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();
        // A new ARGB_8888 bitmap the size of the background is the drawing target. The decoded
        // background is drawn onto it first, then the text.
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //创建画布
        Canvas canvas = new Canvas(newBitmap);

        //创建画笔
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffd000"));
        paint.setTextSize(135);
        paint.setAntiAlias(true);//抗锯齿

        Rect rect = new Rect();
        paint.getTextBounds(drawText, 0, drawText.length(), rect);

        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // x centres the text and nudges it 15px right: a width of 1080 and a text width of 400
        // give 540 - 200 + 15 = 355. y is the baseline, so the text sits just above the middle.
        canvas.drawText(drawText, width / 2 - rect.width() / 2 + 15, (float) (height * .5), paint);

        return newBitmap;
    }

    private Bitmap getRedEnvelopeBitmap() {
        // Built first so its width is known when centring it below.
        Bitmap moneyBitmap = getMoneyBitmap();

        //背景图片
        Bitmap srcBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_red_envelope_upgrade);

        //拷贝图片
        int srcWidth = srcBitmap.getWidth();
        int srcHeight = srcBitmap.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);

        //创建画布
        Canvas canvas = new Canvas(newBitmap);

        //创建画笔
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setTextSize(90);
        paint.setAntiAlias(true);//抗锯齿

        Rect rect = new Rect();
        paint.getTextBounds(drawText, 0, drawText.length(), rect);

        canvas.drawBitmap(srcBitmap, 0, 0, null);
        // Centres the amount image horizontally with its top at 44% of the height: a height of
        // 1600 puts it at y 704.
        canvas.drawBitmap(moneyBitmap, srcWidth / 2 - moneyBitmap.getWidth() / 2, (float) (srcHeight * .44), null);
        // White 90px drawText, centred then shifted 10px right, with its baseline at 69% of the
        // height, e.g. 1104 on a 1600-tall picture.
        canvas.drawText(drawText, srcWidth / 2 - rect.width() / 2 + 10, (float) (srcHeight * .69), paint);

        return newBitmap;
    }

    /**
     * Renders moneySum alone into a bitmap sized to fit it, which getRedEnvelopeBitmap then places
     * on the red envelope.
     */
    private Bitmap getMoneyBitmap() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setTextSize(210);
        p.setColor(Color.parseColor("#e1b473"));
        p.setTextAlign(Paint.Align.LEFT); // 这儿改成左对齐，因为API默认是左对齐，为了方便计算bitmap的W和H，需要先改一下
        p.setFakeBoldText(true);

        // ascent is negative, so baseline is the distance from the top down to where glyphs sit.
        // Drawing at y = baseline keeps the tallest glyphs inside the bitmap.
        float baseline = -p.ascent();

        // Adding 0.5 before the int cast rounds to the nearest pixel: 412.6 becomes 413. The
        // height is descent + baseline, the full span from ascent to descent.
        int width = (int) (p.measureText(moneySum) + 0.5f);
        int height = (int) (p.descent() + baseline + 0.5f);

        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);
        // Rotation pivots at the top-left corner, so the text tilts with its right end raised.
        canvas.rotate(-3f);//-3是角度，整体顺逆时针旋转
        canvas.drawText(moneySum, 0, baseline, p);

        return image;
    }
}
