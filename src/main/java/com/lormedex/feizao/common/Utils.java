package com.lormedex.feizao.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormedex.feizao.R;
import com.lormedex.feizao.activities.LoginActivity;
import com.lormedex.feizao.common.account.AccountManager;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.model.MedalConfigSampleBean;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import tv.guojiang.core.util.ToastUtils;
import tv.guojiang.core.util.UIUtils;

public class Utils {

    /** Taps closer together than this (ms) count as one for isFastDoubleClick(). */
    public static final long FAST_CLICK_INTERVAL = 800L;

    private static long lastClickTime;
    private static long lastPrivateClickTime;

    /**
     * Encrypts data (UTF-8) with the RSA public key (Base64 of its X.509 encoding),
     * RSA/ECB/PKCS1Padding; returns the ciphertext in Base64.
     */
    public static String rsaEncrypt(String publicKeyBase64, String data) throws GeneralSecurityException {
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKeyBase64, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /** Whether a newly logged-in user is shown the users to follow (server setting). */
    public static boolean isRecommendShow() {
        return AppConfig.getInstance().isRecommendShow;
    }

    //---------------------------------------- 尺寸 ----------------------------------------

    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dip2px(float dp) {
        return dip2px(UIUtils.getContext(), dp);
    }

    public static int dpToPx(float dp) {
        return dip2px(UIUtils.getContext(), dp);
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenWH(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /**
     * Gives every tab of the layout the margins (dp) left and right of it, so the indicator under
     * the selected tab is that much narrower than the tab's share of the width.
     */
    public static void setTabLayoutIndicatorPadding(final TabLayout tabLayout, final int leftDp, final int rightDp) {
        tabLayout.post(() -> {
            ViewGroup strip = (ViewGroup) tabLayout.getChildAt(0);
            int left = dip2px(tabLayout.getContext(), leftDp);
            int right = dip2px(tabLayout.getContext(), rightDp);
            for (int i = 0; i < strip.getChildCount(); i++) {
                View tab = strip.getChildAt(i);
                tab.setPadding(0, 0, 0, 0);
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = left;
                params.rightMargin = right;
                tab.setLayoutParams(params);
                tab.invalidate();
            }
        });
    }

    //---------------------------------------- 格式 ----------------------------------------

    /** Null, blank and "null" count as empty. */
    public static boolean isStrEmpty(String value) {
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    /**
     * A flag from the server or from preferences: a Boolean is itself; otherwise "1" and "true"
     * (any case, spaces trimmed) are true and anything else, null included, is false.
     */
    public static boolean getBooleanFlag(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value == null) {
            return false;
        }
        String text = value.toString().trim();
        return "1".equals(text) || "true".equalsIgnoreCase(text);
    }

    /** A flag held as text, by the rule of getBooleanFlag. */
    public static boolean strBool(String value) {
        return getBooleanFlag(value);
    }

    /**
     * The whole number in value (a Number, or text with optional spaces and sign); defaultValue
     * when there is none.
     */
    public static int getInteger(Object value, int defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    //---------------------------------------- 等级 ----------------------------------------

    /**
     * Address of the level badge among the app's drawables: prefix ("userlevel_" for user levels,
     * "user_anchor_" for anchor levels) followed by the level as a whole number, 0 when the level
     * is missing, not a number or negative.
     */
    public static String getLevelImageResourceUri(String prefix, String level) {
        int value = Math.max(0, getInteger(level, 0));
        return "android.resource://" + UIUtils.getContext().getPackageName() + "/drawable/" + prefix + value;
    }

    /**
     * The anchor level badge when anchorLevel asks for it and the person has an anchor level
     * (above 0); otherwise the user level badge.
     */
    public static String getLevelImageResourceUri(String moderatorLevel, String level, boolean anchorLevel) {
        if (anchorLevel && getInteger(moderatorLevel, 0) > 0) {
            return getLevelImageResourceUri("user_anchor_", moderatorLevel);
        }
        return getLevelImageResourceUri("userlevel_", level);
    }

    /** The id of the drawable named prefix + name, 0 when the app has none. */
    public static int getFiledDrawable(String prefix, String name) {
        try {
            return R.drawable.class.getField(prefix + name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return 0;
        }
    }

    /** A medal image under the server's medal address; its width/height ratio is taken as 1. */
    public static MedalConfigSampleBean getModelUri(String medal) {
        return new MedalConfigSampleBean(AppConfig.getInstance().usermodel_base + medal, 1f);
    }

    //---------------------------------------- 图文 ----------------------------------------

    /** The drawable as a square image size pixels wide, to append to text; nothing for id 0. */
    public static SpannableString getImageToSpannableString(int drawableRes, int size) {
        if (drawableRes == 0) {
            return new SpannableString("");
        }
        Drawable drawable = ContextCompat.getDrawable(UIUtils.getContext(), drawableRes);
        drawable.setBounds(0, 0, size, size);
        return imageSpan(drawable);
    }

    /** The drawable at its own size, to append to text; nothing for id 0. */
    public static SpannableString getImageToSpannableString(int drawableRes) {
        if (drawableRes == 0) {
            return new SpannableString("");
        }
        Drawable drawable = ContextCompat.getDrawable(UIUtils.getContext(), drawableRes);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return imageSpan(drawable);
    }

    /** The image at url, width pixels wide and as high as its shape gives, in the view's text. */
    public static SpannableString getImageToSpannableString(TextView view, String url, int width) {
        return getImageToSpannableString(view, url, width, -1);
    }

    /**
     * The image at url (web or android.resource address) in the view's text, width x height
     * pixels; a size of 0 or less follows from the other side and the image's shape. The image is
     * loaded in the background and the view's text is laid out again when it arrives.
     */
    public static SpannableString getImageToSpannableString(final TextView view, String url, final int width, final int height) {
        final UrlDrawable holder = new UrlDrawable();
        holder.setBounds(0, 0, width > 0 ? width : Math.max(height, 0), height > 0 ? height : Math.max(width, 0));
        Glide.with(view.getContext()).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                int w = resource.getIntrinsicWidth();
                int h = resource.getIntrinsicHeight();
                int targetW = width;
                int targetH = height;
                if (targetW <= 0 && targetH <= 0) {
                    targetW = w;
                    targetH = h;
                } else if (targetW <= 0) {
                    targetW = w > 0 && h > 0 ? targetH * w / h : targetH;
                } else if (targetH <= 0) {
                    targetH = w > 0 && h > 0 ? targetW * h / w : targetW;
                }
                resource.setBounds(0, 0, targetW, targetH);
                holder.inner = resource;
                holder.setBounds(0, 0, targetW, targetH);
                view.setText(view.getText());
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                holder.inner = null;
                view.invalidate();
            }
        });
        return imageSpan(holder);
    }

    private static SpannableString imageSpan(Drawable drawable) {
        SpannableString text = new SpannableString("\uFFFC");
        text.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /** Stands in the text for an image still loading, then draws it. */
    private static final class UrlDrawable extends Drawable {
        Drawable inner;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (inner != null) {
                inner.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }

    /** Says why signing in is needed, then opens the login page for result requestCode. */
    public static void requestLoginOrRegister(Activity activity, String tip, int requestCode) {
        ToastUtils.showToast(tip);
        activity.startActivityForResult(new Intent(activity, LoginActivity.class)
                .putExtras(AccountManager.getInstance().getLoginParams()), requestCode);
    }

    //---------------------------------------- 点击 ----------------------------------------

    /** Whether this tap comes within FAST_CLICK_INTERVAL of the last one let through. */
    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(FAST_CLICK_INTERVAL);
    }

    /** Whether this tap comes within interval ms of the last one let through; if not, it is let through. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime > 0 && now >= lastClickTime && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    /** Like isFastDoubleClick, counted apart, for the private-live invitation button. */
    public static synchronized boolean isPrivateClickFreq(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastPrivateClickTime > 0 && now >= lastPrivateClickTime && now - lastPrivateClickTime < interval) {
            return true;
        }
        lastPrivateClickTime = now;
        return false;
    }

    //---------------------------------------- 系统 ----------------------------------------

    /** Whether the device runs a newer Android than the API level given. */
    public static boolean greaterThanNowSDKVersion(int version) {
        return Build.VERSION.SDK_INT > version;
    }

    /** Whether location by GPS or by network is switched on. */
    public static boolean isOPenLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Whether social live is to be had from the app the server offers for download (its address is set). */
    public static boolean shouldDownloadSocialApk() {
        return !TextUtils.isEmpty(AppConfig.getInstance().socialLive.dUrl);
    }

    /** Shows a modal "loading" dialog over the activity and returns it. */
    public static AlertDialog showProgress(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int padding = dip2px(activity, 20);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(R.string.common_loading);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(layout).setCancelable(false).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /**
     * Whether the room rid is a social (multi-person) live room: every room of this app is one
     * (each room entry opens the social room screen, ActivityNavigator.toLiveRoom), so any room id.
     */
    public static boolean isSocialLive(String rid) {
        return !TextUtils.isEmpty(rid);
    }
}
