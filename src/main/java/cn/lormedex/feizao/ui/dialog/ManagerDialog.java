/*
 * Lists the room's managers for the anchor and lets one be removed. showDialog first fetches the
 * list for the room id given to the constructor; the dialog appears only when that request
 * delivers its result. Tapping a name opens a second dialog whose button sends the cancel request
 * for that manager.
 */
package cn.lormedex.feizao.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.lormedex.feizao.R;
import com.lormedex.feizao.live.activities.LiveRecordBaseActivity;
import com.lonzh.lib.network.ApiObserver;

import java.util.List;

/**
 * 主播的房管列表：从服务器取本房间的房管，点一位取消其房管
 */
public class ManagerDialog {

    private final Context context;
    /**
     * Holds the room id set by the constructor; showDialog reads it back from here.
     */
    private final LiveRecordBaseActivity.Api api = new LiveRecordBaseActivity.Api();

    public ManagerDialog(Context context, String rid) {
        this.context = context;
        api.rid = rid;
    }

    public void showDialog() {
        // Nothing is shown until onNext arrives; a failed request goes to ApiObserver's own error
        // handling and no dialog opens.
        api.getManagers(api.rid).subscribe(new ApiObserver<List<LiveRecordBaseActivity.Manager>>() {
            @Override
            public void onNext(List<LiveRecordBaseActivity.Manager> managers) {
                show(managers);
            }
        });
    }

    private void show(List<LiveRecordBaseActivity.Manager> managers) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(R.string.manager_dialog_title);
        // An empty list shows a message in place of the items, so the dialog still opens.
        if (managers.isEmpty()) {
            builder.setMessage(R.string.manager_dialog_empty);
        } else {
            // names has the same order as managers, so a tapped index picks both the shown name
            // and the uid to cancel.
            String[] names = new String[managers.size()];
            for (int i = 0; i < names.length; i++) {
                names[i] = managers.get(i).nickname;
            }
            // Tapping item 2, for example, opens a dialog showing names[2]; its positive button
            // cancels managers.get(2).uid.
            builder.setItems(names, (dialog, which) -> new AlertDialog.Builder(context)
                    .setMessage(names[which])
                    .setPositiveButton(R.string.manager_dialog_cancel, (d, w) -> api.cancelManager(managers.get(which).uid)
                            .subscribe(new ApiObserver<Boolean>() {
                                // The result is ignored: the list is not refreshed after a cancel.
                                @Override
                                public void onNext(Boolean ok) {
                                }
                            }))
                    .show());
        }
        builder.show();
    }
}
