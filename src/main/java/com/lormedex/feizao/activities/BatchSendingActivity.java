/*
 * Lets the user write one text or image message and send it to a single fan or to a list of fans
 * passed in the launching intent. initData turns the receivers into an array string of quoted uids
 * held in receiverIdsBuilder, and each send reuses that string. A send first checks the user's ban
 * status and then calls GroupHttpClient.sendBatchMessage. MessageSendCallback turns the result
 * into message 770 or 771, and handleMessage hides the progress view, shows a toast and, on
 * success, closes the screen. The touch and click listeners switch between the soft keyboard and
 * the emoji panel, using the keyboard flag kept by KeyboardLayoutListener.
 */
package com.lormedex.feizao.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.app.util.ActivityNavigator;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.base.BaseFragmentActivity;
import com.lormedex.feizao.common.ImagePicker;
import com.lormedex.feizao.app.helper.ToastUtils;
import com.lormedex.feizao.common.http.GroupHttpClient;
import com.lormedex.feizao.config.AppConfig;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.emoji.EmojiPanel;
import com.lormedex.feizao.library.util.Logger;
import com.lormedex.feizao.library.util.DateUtils;
import com.lormedex.feizao.library.util.UriPathUtils;
import com.lormedex.feizao.ui.ActionSheetDialog;
import com.lormedex.feizao.ui.LoadingProgress;

import cn.lormedex.feizao.framework.net.impl.NetCallback;

import io.rong.message.ImageMessage;

import java.io.File;
import java.util.List;
import java.util.Map;

public class BatchSendingActivity extends BaseFragmentActivity implements View.OnClickListener {
    protected InputMethodManager inputMethodManager;
    private EditText messageInput;
    private ImageView clearButton, emotionButton, addButton;
    private Button sendButton;
    private LinearLayout emotionContainer;
    private LinearLayout rootLayout;
    /**
     * Set only from window layout changes in KeyboardLayoutListener, not from show or hide calls;
     * the root touch handler reads it to decide whether to hide the keyboard.
     */
    private boolean keyboardVisible = false;
    private EmojiPanel emojiPanel;
    private PanelListener panelListener;
    /**
     * Passed to PanelListener.onPanelShown; nothing in this class assigns it, so listeners receive
     * 0.
     */
    private int panelState;
    /**
     * Holds the file returned by ImagePicker.takePhoto until the camera result arrives;
     * onActivityResult sends it only when it is non-null and the result is RESULT_OK.
     */
    private File cameraImageFile;
    /**
     * Read from the intent in initData; whether this list is non-null decides the header text and
     * whether a successful send also calls ActivityNavigator.onBatchMessageSent.
     */
    private List<Map<String, String>> receiverList;
    private Map<String, String> singleReceiver;
    private TextView nicknameText, countText;
    private LoadingProgress loadingProgress;
    private LinearLayout progressLayout;
    public static final int REQUEST_CODE_SELECT_RECEIVER = 15002;
    private LinearLayout chatLayout;
    private Intent intent;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_batch_sending;
    }

    @Override
    public void initWidgets() {
        messageInput = (EditText) findViewById(R.id.playing_et_msg_content);
        clearButton = (ImageView) findViewById(R.id.playing_iv_clear_msg_content);
        emotionButton = (ImageView) findViewById(R.id.playing_iv_emotion);
        addButton = (ImageView) findViewById(R.id.playing_iv_add);
        sendButton = (Button) findViewById(R.id.playing_btn_send_msg);
        emotionContainer = (LinearLayout) findViewById(R.id.playing_gv_eomotions);
        rootLayout = (LinearLayout) findViewById(R.id.batch_sending_layout);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        nicknameText = (TextView) findViewById(R.id.batch_sending_text);
        countText = (TextView) findViewById(R.id.batch_sending_num);
        chatLayout = (LinearLayout) findViewById(R.id.playing_ll_chat);
        progressLayout = (LinearLayout) findViewById(R.id.batch_sending_progress_layout);

    }

    @Override
    protected void initTitleData() {
        mTopBackLayout.setOnClickListener(new BackClickListener());
        mTopTitleTv.setText(R.string.batch_sending);
        mTopTitleTv.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    protected void setEventsListeners() {
        messageInput.setOnClickListener(new InputClickListener());
        emotionButton.setOnClickListener(new EmotionToggleListener());
        clearButton.setOnClickListener(new ClearClickListener());
        sendButton.setOnClickListener(new SendClickListener());

        emojiPanel = new EmojiPanel(mActivity, emotionContainer);
        emojiPanel.setEmojiSelectListener(emojiListener);
        addButton.setOnClickListener(new AttachClickListener());
        // On every layout pass of the window the visible frame is measured again to track whether
        // the soft keyboard is up.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener());
        rootLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Tapping the root layout closes the emoji panel and the keyboard; returning true
                // consumes the touch so it goes no further.
                if (emotionContainer.getVisibility() == View.VISIBLE) {
                    emotionContainer.setVisibility(View.GONE);
                    updatePanelVisibility(emotionContainer.getVisibility());
                }

                if (keyboardVisible) {
                    inputMethodManager.hideSoftInputFromWindow(mActivity.getWindow().peekDecorView()
                            .getApplicationWindowToken(), 0);
                }
                return true;
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        intent = getIntent();
        // Both extras are serialized maps with "uid" and "nickname" keys; the unchecked casts
        // assume that shape.
        singleReceiver = (Map<String, String>) intent.getSerializableExtra("selectSingInfo");
        receiverList = (List<Map<String, String>>) intent.getSerializableExtra("selectReceiveInfo");
        if (singleReceiver != null) {
            countText.setText("您将发送信息给1位粉丝");
            nicknameText.setText(singleReceiver.get("nickname"));
            // A single receiver becomes a one-element array, e.g. uid 42 gives ["42"].
            receiverIdsBuilder.append("[\"").append(singleReceiver.get("uid")).append("\"]");
        }
        if (receiverList != null) {
            StringBuilder sb = new StringBuilder();
            receiverIdsBuilder.append("[");
            // Builds the nickname line and the uid array in one pass; the last element closes the
            // array instead of adding a comma. Example: uids 1 and 2 named A and B give nicknames
            // "A、B" and ids ["1","2"].
            for (int i = 0; i < receiverList.size(); i++) {
                Map<String, String> map = receiverList.get(i);
                if (i == receiverList.size() - 1) {
                    sb.append(map.get("nickname"));
                    receiverIdsBuilder.append("\"" + map.get("uid") + "\"").append("]");
                } else {
                    sb.append(map.get("nickname")).append("、");
                    receiverIdsBuilder.append("\"" + map.get("uid") + "\",");
                }
            }
            countText.setText("您将发送信息给" + receiverList.size() + "位粉丝");
            nicknameText.setText(sb.toString());
        }
        initTitle();
    }

    EmojiPanel.EmojiSelectListener emojiListener = new EmojiPanel.EmojiSelectListener() {
        @Override
        public void onFaceSelected(SpannableString spannableString) {
            if (spannableString != null) {
                // Inserts at the selection start, so with text selected the emoji goes in front of
                // the selection rather than replacing it.
                messageInput.getText().insert(messageInput.getSelectionStart(), spannableString);
            }
        }

        @Override
        public void onFaceDeleted() {
            int selection = messageInput.getSelectionStart();
            String text = messageInput.getText().toString();
            // Works like backspace, but removes a whole bracketed emoji token when the character
            // before the cursor is "]". For "hi[smile]" with the cursor at 9, start is 2 and
            // "[smile]" is deleted, leaving "hi". With the cursor at 0 nothing happens.
            if (selection > 0) {
                String charBeforeCursor = text.substring(selection - 1, selection);
                int start = text.lastIndexOf("[", selection - 1);
                if ("]".equals(charBeforeCursor) && start >= 0) {
                    messageInput.getText().delete(start, selection);
                } else {
                    messageInput.getText().delete(selection - 1, selection);
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.batch_sending_layout:
                // Only clicks on the root layout hide the keyboard; every other view id falls
                // through.
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets an observer hear when the emoji panel shows or hides; updatePanelVisibility calls it
     * only when panelListener is set.
     */
    public interface PanelListener {
        void onPanelShown(int panel);

        void onPanelHidden();
    }

    private class InputClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Runs after a 100 ms delay on the base handler, then closes the emoji panel and gives
            // the input focus before showSoftInput, which acts on the focused view.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emotionContainer.setVisibility(View.GONE);
                    updatePanelVisibility(emotionContainer.getVisibility());
                    messageInput.requestFocus();
                    inputMethodManager.showSoftInput(messageInput, 0);
                }
            }, 100);
        }
    }

    private void updatePanelVisibility(int state) {
        if (panelListener != null) {
            // Any state other than VISIBLE, INVISIBLE included, is reported as hidden.
            if (state == View.VISIBLE) {
                panelListener.onPanelShown(panelState);
            } else {
                panelListener.onPanelHidden();
            }
        }
    }

    private class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Leaving through the back button sets the AppConfig back-from-receiver flag to false;
            // a send sets it to true.
            AppConfig.getInstance().updateIsBackFromSelectedReceiver(false);
            onBackPressed();
        }

    }

    private class EmotionToggleListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Only opens the panel: the keyboard is hidden first so the two do not stack, and a
            // tap while the panel is already open does nothing.
            if (emotionContainer.getVisibility() != View.VISIBLE) {
                inputMethodManager.hideSoftInputFromWindow(getWindow().peekDecorView().getApplicationWindowToken(), 0);
                emotionContainer.setVisibility(View.VISIBLE);
                updatePanelVisibility(emotionContainer.getVisibility());
            }
        }

    }

    private class SendClickListener implements View.OnClickListener {
        private String value = "0";

        private void setValue(String movieId) {
            value = movieId;
        }

        @Override
        public void onClick(View v) {

            // A banned user only gets a tip; nothing is sent, flagged or shown as loading.
            if (checkBanned()) {
                return;
            }
            AppConfig.getInstance().updateIsBackFromSelectedReceiver(true);
            // Trimmed text is sent; blank or whitespace-only input does nothing and shows no
            // loading view.
            String body = messageInput.getText().toString().trim();
            if (!TextUtils.isEmpty(body)) {
                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                if (singleReceiver != null) {
                    sendMessage(receiverIdsBuilder.toString(), "TxtMsg", null, body);
                }
                if (receiverList != null) {
                    sendMessage(receiverIdsBuilder.toString(), "TxtMsg", null, body);
                }
                // The request runs asynchronously, so the progress view comes up after the call
                // returns and is hidden again by handleMessage when the callback posts 770 or 771.
                showLoading();
            }
        }
    }

    private class ClearClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            clearButton.setVisibility(View.GONE);
            messageInput.setHint(R.string.click_to_chat_with_player);
        }

    }


    private void sendImage(String path) {
        if (!path.startsWith("file://")) {
            path = "file://" + path;
        }
        try {
            Uri uri = Uri.parse(path);
            ImageMessage content = ImageMessage.obtain();
            content.setThumUri(uri);
            content.setLocalUri(uri);
            // 检查禁言中
            if (!checkBanned()) {
                if (singleReceiver != null) {
                    sendMessage(receiverIdsBuilder.toString(), "ImgMsg", content.getLocalUri().getPath(), null);
                }
                if (receiverList != null) {
                    sendMessage(receiverIdsBuilder.toString(), "ImgMsg", content.getLocalUri().getPath(), null);
                }
                // The flag and the loading view are set only when the user is not banned; any
                // exception in this block is printed and the image is not sent.
                AppConfig.getInstance().updateIsBackFromSelectedReceiver(true);
                showLoading();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        // The progress view is looked up on every call; handleMessage hides it through this field.
        loadingProgress = (LoadingProgress) findViewById(R.id.progress);
        loadingProgress.showProgress(getResources().getString(R.string.a_progress_sending_message));
    }


    /**
     * Filled once in initData and read by each send. Instance fields are initialized when the
     * object is constructed, so it exists before initData runs even though it is declared further
     * down.
     */
    private StringBuilder receiverIdsBuilder = new StringBuilder();

    private void sendMessage(String receiverIds, String messageType, String filePath, String messageContent) {
        // The client takes messageContent before filePath, the reverse of this method's
        // parameters; text sends pass a null path and image sends pass a null body.
        GroupHttpClient.sendBatchMessage(mActivity, receiverIds, messageType, messageContent, filePath, new MessageSendCallback());
    }

    private class MessageSendCallback implements NetCallback {
        @Override
        public void onCallback(boolean success, String errorCode, String errorMessage, Object responseData) {
            Logger.debug("CallbackDataHandle", "FanListCallbackData success " + success + " errorCode" + errorCode);
            Message msg = new Message();
            // 770 and 771 are the success and failure codes that handleMessage switches on; on
            // failure the server's error message travels in obj.
            if (success) {
                msg.what = 770;
                sendMsg(msg);
            } else {
                msg.what = 771;
                msg.obj = errorMessage;
                sendMsg(msg);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A gallery result is sent whenever data is present, without checking resultCode; the
        // camera branch needs RESULT_OK and a pending file.
        if (requestCode == ImagePicker.REQUEST_CODE_GALLERY) {
            if (data != null) {
                Uri source = data.getData();
                String path = UriPathUtils.getPath(mActivity, source);
                sendImage(path);
            }
        } else if (requestCode == ImagePicker.REQUEST_CODE_CAMERA) {
            if (cameraImageFile != null && resultCode == Activity.RESULT_OK) {
                String imgPath = cameraImageFile.getPath();
                sendImage(imgPath);
                // Clearing the file stops a later camera result from sending the same photo again.
                cameraImageFile = null;
            }
        }
    }

    private class AttachClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Offers camera or gallery; the picked image comes back to onActivityResult under
            // ImagePicker's request codes.
            new ActionSheetDialog(mActivity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                    .addSheetItem(getString(R.string.system_camera), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.SheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            cameraImageFile = ImagePicker.takePhoto(mActivity);
                        }
                    }).addSheetItem(getString(R.string.system_gallery_select), ActionSheetDialog.SheetItemColor.BLACK, new ActionSheetDialog.SheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ImagePicker.pickFromGallery(mActivity);
                }
            }).show();
        }
    }

    private class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
            // Compares the root view height with the visible window frame and treats a gap over
            // 100 px as the keyboard. Example: root 1920 and visible frame 1100 give 820, so
            // keyboardVisible becomes true.
            int visibleHeight = r.bottom - r.top;
            int offset = getWindow().getDecorView().getRootView().getHeight() - visibleHeight;

            Logger.debug(TAG, "ReLayout RootView.getRootView height:" + offset);
            if (offset > 100) {
                keyboardVisible = true;
            } else {
                // The flag is cleared only while the emoji panel is gone, so it stays true while
                // the panel is open.
                if (keyboardVisible && emotionContainer.getVisibility() == View.GONE) {
                    keyboardVisible = false;
                }
            }
        }
    }

    @Override
    protected void handleMessage(Message msg) {
        switch (msg.what) {
            case 770: {
                loadingProgress.hide();
                ToastUtils.showToast(getString(R.string.message_sended), 1);
                // Only a multi-receiver send calls ActivityNavigator.onBatchMessageSent; both
                // kinds then finish this screen.
                if (receiverList != null) {
                    ActivityNavigator.onBatchMessageSent(mActivity);
                }
                finish();

                break;
            }
            case 771: {
                loadingProgress.hide();
                // obj holds the error message from MessageSendCallback; toString assumes it is
                // non-null.
                ToastUtils.showToast(msg.obj.toString(), 1);
                break;
            }
            default:
                break;
        }
    }

    /**
     * 检查自己禁言
     */
    private boolean checkBanned() {
        // Returns true and shows a tip when the user is banned. A banLeftTime of -1 means a
        // permanent ban; any other value is formatted as the time left.
        if (UserInfoConfig.getInstance().isBan) {

            if (UserInfoConfig.getInstance().banLeftTime == -1) {
                ToastUtils.showTip(mActivity, getResources()
                        .getString(R.string.rongcloud_user_foreve_ban_tip));
            } else {
                ToastUtils.showTip(mActivity, getResources().getString(
                        R.string.rongcloud_user_ban_tip, String
                                .valueOf(DateUtils
                                        .formatLeftTime(UserInfoConfig
                                                .getInstance().banLeftTime))));
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //正在发送时屏蔽返回键
        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        // Before the first send the progress field is still null, so the back key works normally.
        return super.onKeyDown(keyCode, event);
    }
}
