/*
 * Shows an introduction screen whose vertical list holds three fixed images, with a back button
 * and a bottom bar. Back, whether from the button or the system, goes through `finish`, which logs
 * a close event with the analytics agent and plays a close animation. The bottom bar logs a
 * purchase-click event and opens ShopActivity with an open animation. Both animations cast the
 * context to `Activity`, so this controller has to be hosted with an Activity context.
 */
package com.melraro.dreamcloud.viewController;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.melraro.base.ViewController;
import com.melraro.dreamcloud.R;
import com.melraro.dreamcloud.activity.ShopActivity;
import com.umeng.analytics.MobclickAgent;

public class PiloViewController extends ViewController {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing `container` attaches the layout to it and returns the container, and ButterKnife
        // searches that container for the bound ids.
        View view = inflater.inflate(R.layout.vc_pilo, container);
        unbinder = ButterKnife.bind(this, view);

        recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        recyclerView.setAdapter(new RecyclerViewAdapter(this.getContext()));

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public boolean onBackPressed() {
        finish();
        return super.onBackPressed();
    }

    @OnClick(R.id.btnBack)
    void OnBackBtnClick() {
        finish();
    }

    @OnClick(R.id.rlBottomBar)
    void OnShopBtnClick() {
        // The event is logged before the shop starts. The animation on the next line overrides the
        // transition into the shop.
        MobclickAgent.onEvent(getContext(), "click_buy_pilo_button");
        Intent intent = new Intent(getContext(), ShopActivity.class);
        getContext().startActivity(intent);
        ((Activity) getContext()).overridePendingTransition(R.anim.shop_activity_open, 0);
    }

    @Override
    public void finish() {
        // The event is logged before `super.finish()`, and the close animation is applied after
        // it.
        MobclickAgent.onEvent(getContext(), "close_pilo_intro");

        super.finish();
        ((Activity) getContext()).overridePendingTransition(0, R.anim.shop_activity_close);
    }

    /**
     * Adapter with a fixed three-image list, one image per row, all drawn from the `pilo_intro`
     * mipmaps.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolder> {
        private final Context mContext;
        private final LayoutInflater mLayoutInflater;

        public RecyclerViewAdapter(Context context) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(mContext);

            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.pilo_intro_0);
            int height = drawable.getIntrinsicHeight();
            int width = drawable.getIntrinsicWidth();

            BitmapDrawable bitmapDrawable = (BitmapDrawable) mContext.getResources().getDrawable(R.mipmap.pilo_intro_0);
            height = bitmapDrawable.getBitmap().getHeight();
            width = bitmapDrawable.getBitmap().getWidth();
        }

        @Override
        public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerViewHolder(mLayoutInflater.inflate(R.layout.view_pilo_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RecyclerViewHolder holder, int position) {
            // Positions 0, 1 and 2 map to the three intro images. `getItemCount` returning 3 keeps
            // `position` inside that range, and any other position would leave `resource` at 0.
            int resource = 0;
            switch (position) {
                case 0:
                    resource = R.mipmap.pilo_intro_0;
                    break;
                case 1:
                    resource = R.mipmap.pilo_intro_1;
                    break;
                case 2:
                    resource = R.mipmap.pilo_intro_2;
                    break;
            }
            holder.imageView.setImageResource(resource);
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        public class RecyclerViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;

            RecyclerViewHolder(View itemView) {
                super(itemView);
                // The holder caches the item's `ImageView` once, so binding only swaps its image
                // resource.
                imageView = itemView.findViewById(R.id.imageView);
            }
        }
    }
}
