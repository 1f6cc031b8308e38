/*
 * Shows the room's games as a horizontal list in a bottom dialog. newInstance stores the list in
 * the arguments. onCreateView builds the adapter first and then binds the games. Each game's
 * isUnread flag comes from its isRedPoint flag and the comma-separated readGames string kept in
 * UserInfoConfig. A click records red-pointed games as read and then forwards the click to
 * gameClickListener. The static hasUnreadGames applies the same unread rule to any list, without
 * the dialog.
 */
package com.lormedex.feizao.live.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.e.a.j;
import com.lormedex.feizao.R;
import com.lormedex.feizao.config.UserInfoConfig;
import com.lormedex.feizao.live.itembinder.GameItemBinder;
import com.lormedex.feizao.live.model.LiveGame;
import com.lormedex.feizao.ui.widget.decoration.SpaceItemDecoration2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import tv.guojiang.core.util.ToastUtils;

public class GameListDialog extends DialogFragment {

    public static final String FRAGMENT_TAG = "GameListDialogFragment";
    /**
     * Shared by newInstance, which writes the list, and bindGames, which reads it back.
     */
    private static final String EXTRA_GAMES_KEY = "extra_games";

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    private GameItemBinder gameItemBinder;
    /**
     * onGameClick calls this without a null check, so it must be set, directly or through
     * setGameClickListener, before any game can be tapped.
     */
    public GameItemBinder.GameItemClickListener gameClickListener;

    /**
     * 初始化静态方法
     *
     * @return GameListDialog
     */
    public static GameListDialog newInstance(ArrayList<LiveGame> games) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(EXTRA_GAMES_KEY, games);
        GameListDialog fragment = new GameListDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 校验是否有未读的游戏
     *
     * @param games 游戏列表
     * @return 是否有未读游戏
     */
    public static boolean hasUnreadGames(List<LiveGame> games) {
        // A game counts as unread when isRedPoint is set and its type is not in the
        // comma-separated readGames; e.g. with readGames "a,b", a red-pointed game of type "c"
        // returns true, while type "a" is skipped.
        try {
            String readGames = UserInfoConfig.getInstance().readGames;
            List<String> readGamesList = Arrays.asList(readGames.split(","));
            j.c("本地已读游戏：" + readGames);

            for (LiveGame liveGame : games) {
                if (liveGame.isRedPoint && !readGamesList.contains(liveGame.type)) {
                    j.c("还有未读的游戏：" + liveGame.type);
                    return true;
                }
            }

            j.e("么有未读的游戏了");

            return false;
        } catch (Exception e) {
            for (LiveGame liveGame : games) {
                if (liveGame.isRedPoint) {
                    return true;
                }
            }
            return false;
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_game_list, container, false);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);

        // Order matters: bindGames calls adapter.setItems, and the adapter is only created in
        // setupRecyclerView.
        setupRecyclerView();
        bindGames();

        return contentView;
    }

    private void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);

        // Spaces the items 28dp apart, converted to pixels for the current screen.
        recyclerView.addItemDecoration(new SpaceItemDecoration2(ToastUtils.dp2px(28), true, true));

        adapter = new MultiTypeAdapter();
        gameItemBinder = new GameItemBinder(getContext());
        gameItemBinder.setGameItemClickListener(new GameItemBinder.GameItemClickListener() {
            @Override
            public void onGameClick(LiveGame liveGame) {
                // Only red-pointed games are written to the read list; the rest never need a red
                // point cleared.
                if (liveGame.isRedPoint) {
                    UserInfoConfig.getInstance().updateReadGame(liveGame.type);
                }
                gameClickListener.onGameClick(liveGame);
            }
        });
        // Every LiveGame item in the adapter is drawn and clicked through this one binder.
        adapter.register(LiveGame.class, gameItemBinder);

        recyclerView.setAdapter(adapter);
    }

    public void setGameClickListener(GameItemBinder.GameItemClickListener gameClickListener) {
        this.gameClickListener = gameClickListener;
    }

    private void bindGames() {
        Bundle bundle = getArguments();
        ArrayList<LiveGame> games = bundle.getParcelableArrayList(EXTRA_GAMES_KEY);
        String readGames = UserInfoConfig.getInstance().readGames;

        try {
            List<String> readGamesList = Arrays.asList(readGames.split(","));
            for (LiveGame liveGame : games) {
                // Uses the same rule as hasUnreadGames, but stores the result on each item for the
                // binder to display.
                liveGame.isUnread = liveGame.isRedPoint && !readGamesList.contains(liveGame.type);
            }
        } catch (Exception e) {
            j.a(e, e.getMessage());
            for (LiveGame liveGame : games) {
                liveGame.isUnread = liveGame.isRedPoint;
            }
        }

        adapter.setItems(games);
        // Redraws the whole list after the items are set.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();

        applyWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.BottomDialogTheme);
    }

    private void applyWindowLayout() {
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 不加背景
        window.setDimAmount(0);

        // Anchors the dialog to the bottom, full width, with a height that wraps the list and no
        // background dim.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public boolean isDialogShowing(){
        return getDialog() != null && getDialog().isShowing();
    }
}
