/*
 * Confirmation dialog showing a nickname line and a radio group filled by setTimes. Its setters
 * return the dialog for chaining. The caller supplies the confirm listener and reads
 * getSelectedTime inside it, while cancel only dismisses. Radio button ids are the list index plus
 * one, and getSelectedTime maps them back to seconds.
 */
package com.lormedex.feizao.live.pk.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;

/**
 * 确认向某个主播发起 PK，并选择 PK 时长
 */
public class PkAffirmDialog extends Dialog {

    private final TextView nicknameText;
    private final RadioGroup timeGroup;
    /**
     * Kept so the checked button's id can be turned back into seconds.
     */
    private int[] times;

    public PkAffirmDialog(Context context) {
        super(context, R.style.UiDialog);
        setContentView(R.layout.dialog_pk_affirm);
        nicknameText = (TextView) findViewById(R.id.tv_pk_nickname);
        timeGroup = (RadioGroup) findViewById(R.id.rg_pk_time);
        findViewById(R.id.btn_pk_cancel).setOnClickListener(v -> dismiss());
    }

    public PkAffirmDialog setNickname(String nickname) {
        nicknameText.setText(getContext().getString(R.string.pk_affirm_msg, nickname));
        return this;
    }

    public PkAffirmDialog setOnConfirmListener(View.OnClickListener listener) {
        findViewById(R.id.btn_pk_confirm).setOnClickListener(listener);
        return this;
    }

    /** One choice per duration (seconds); the first is checked. */
    public PkAffirmDialog setTimes(int[] times) {
        this.times = times;
        // Existing buttons are removed first, so calling setTimes again replaces the choices.
        timeGroup.removeAllViews();
        if (times != null) {
            for (int i = 0; i < times.length; i++) {
                RadioButton button = new RadioButton(getContext());
                // Ids start at 1 because RadioGroup reports -1 when nothing is checked; for
                // example, times {300, 600} get ids 1 and 2.
                button.setId(i + 1);
                // Shown in whole minutes with truncation, so 90 seconds appears as 1.
                button.setText(getContext().getString(R.string.pk_time_minutes, times[i] / 60));
                timeGroup.addView(button);
            }
            if (times.length > 0) {
                timeGroup.check(1);
            }
        }
        return this;
    }

    /** The chosen duration, or 0 when there was none to choose. */
    public int getSelectedTime() {
        // With nothing checked the index is -1 - 1 = -2, outside the range, so 0 is returned; with
        // id 2 checked it returns times[1].
        int index = timeGroup.getCheckedRadioButtonId() - 1;
        return times != null && index >= 0 && index < times.length ? times[index] : 0;
    }
}
