/*
 * Shows selectable tags and keeps one selection list for every cell this binder binds. A tap adds
 * the tag to the list or removes it, then sets the view's selected state. getSelectedTags returns
 * that same live list, not a copy.
 */
package com.lormedex.feizao.social.itemviewbinder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lormedex.feizao.R;
import com.lormedex.feizao.social.model.Tag;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 可选标签：点一下选中，再点取消；兴趣标签（interest）与个性标签用不同底色。
 */
public class TagViewBinder extends ItemViewBinder<Tag, TagViewBinder.Holder> {

    /**
     * Fixed per binder: true inflates the recommend-tag layout, false the personality-tag layout.
     */
    private final boolean interest;
    /**
     * Tag defines no equals, so contains and remove match the same object, not the same name; two
     * Tag objects with equal names count as different entries.
     */
    private final List<Tag> selected = new ArrayList<>();

    public TagViewBinder(boolean interest) {
        this.interest = interest;
    }

    public List<Tag> getSelectedTags() {
        return selected;
    }

    @Override
    protected Holder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        TextView view = (TextView) inflater.inflate(interest ? R.layout.item_recommend_tag : R.layout.item_personality_tag, parent, false);
        return new Holder(view);
    }

    @Override
    protected void onBindViewHolder(Holder holder, Tag item) {
        TextView view = (TextView) holder.itemView;
        view.setText(item.name);
        // Restores the highlight on rebind, so a recycled view matches the list rather than
        // keeping the state of its previous tag.
        view.setSelected(selected.contains(item));
        view.setOnClickListener(v -> {
            // remove returns true when the tag was present, which deselects it; otherwise the tag
            // is added, so each tap flips membership.
            if (!selected.remove(item)) {
                selected.add(item);
            }
            v.setSelected(selected.contains(item));
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        Holder(TextView itemView) {
            super(itemView);
        }
    }
}
