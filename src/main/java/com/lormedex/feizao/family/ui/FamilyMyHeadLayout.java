/*
 * A RelativeLayout that inflates a header showing the family the user belongs to and fills it from
 * a FamilyListBean. The constructor chain ends in the three-argument constructor, which inflates
 * the layout, adds it as a child and binds the annotated fields. bindFamily then sets text, images
 * and visibility, and stores the bean that a later row click uses to open FamilyDetailActivity.
 */
package com.lormedex.feizao.family.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lormedex.feizao.R;
import com.lormedex.feizao.common.Utils;
import com.lormedex.feizao.family.act.FamilyDetailActivity;
import com.lormedex.feizao.family.model.FamilyListBean;
import com.lormedex.feizao.imageloader.ImageLoader;

/**
 * 我的头部，包含："我所在的家族" View
 */
public class FamilyMyHeadLayout extends RelativeLayout {
    @BindView(R.id.item_family_list_headpic)
    ImageView itemFamilyListHeadpic;
    @BindView(R.id.item_family_list_name_level)
    TextView itemFamilyListNameLevel;
    @BindView(R.id.item_family_list_owner_name)
    TextView itemFamilyListOwnerName;
    @BindView(R.id.item_family_list_owner_level)
    ImageView itemFamilyListOwnerLevel;
    @BindView(R.id.item_family_list_anchor)
    TextView itemFamilyListAnchor;
    @BindView(R.id.layout_item_family_list)
    RelativeLayout layoutItemFamilyList;
    @BindView(R.id.item_family_list_divider)
    View itemFamilyListDivider;
    @BindView(R.id.layout_family_my_head_add)
    LinearLayout layoutFamilyMyHeadAdd;
    @BindView(R.id.tv_family_my_head_support)
    TextView tvFamilyMyHeadSupport;


    /**
     * Kept for inflation; context is also used for string lookup, image loading and starting the
     * detail screen.
     */
    private LayoutInflater inflater;
    private Context context;
    private RelativeLayout headView;

    /**
     * Null until bindFamily receives a positive familyId; only then does a row click open the
     * detail screen.
     */
    private FamilyListBean family;

    public FamilyMyHeadLayout(Context context) {
        this(context, null);
    }

    public FamilyMyHeadLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FamilyMyHeadLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Inflating with a null parent means the layout root's own layout_ attributes are not
        // applied; the root is then added with default parameters.
        headView = (RelativeLayout) inflater.inflate(R.layout.layout_my_family_head, null);
        addView(headView);
        // Fields are looked up inside headView, so binding must follow inflation and precede the
        // divider line below, which would otherwise hit a null field.
        ButterKnife.bind(this, headView);
        itemFamilyListDivider.setVisibility(GONE);
    }

    @OnClick({R.id.layout_item_family_list})
    void onThisLayoutClick() {
        // A click before any successful bindFamily does nothing.
        if (family != null) {
            FamilyDetailActivity.start(context, String.valueOf(family.familyId));
        }
    }


    /**
     * family must be non-null because its id is read first; a familyId of 0 or less hides the
     * family block and leaves this.family unchanged.
     */
    public void bindFamily(FamilyListBean family, boolean isSupport) {

        if (family.familyId > 0) {
            this.family = family;
            layoutFamilyMyHeadAdd.setVisibility(VISIBLE);

            itemFamilyListNameLevel.setText(String.format(
                    context.getString(R.string.family_name_level_people), family.familyName, family.level, family.memberNumber));
            itemFamilyListOwnerName.setText(family.ownerName);
            // 主人等级标志
            ImageLoader.getInstance().loadResourceImage(context, itemFamilyListOwnerLevel,
                    Utils.getLevelImageResourceUri("userlevel_", String.valueOf(family.ownerLevel)));
            ImageLoader.getInstance().loadImage(context, itemFamilyListHeadpic, family.logo);
            // 显示主播名
            if (family.type == 2) {
                itemFamilyListAnchor.setText(
                        String.format(context.getString(R.string.family_info_anchor_name_simple), family.moderatorName));
                itemFamilyListAnchor.setVisibility(VISIBLE);
            } else {
                itemFamilyListAnchor.setVisibility(GONE);
            }
        } else {
            layoutFamilyMyHeadAdd.setVisibility(GONE);
        }

        // Runs after both branches, so the support text follows isSupport whether or not a family
        // is shown.
        tvFamilyMyHeadSupport.setVisibility(isSupport ? VISIBLE : GONE);

    }
}
