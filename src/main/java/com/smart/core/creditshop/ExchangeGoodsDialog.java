/*
 * A bottom-anchored dialog lets the user pick how many units of one goods item to exchange for
 * points, then passes the goods id and the count to a caller-supplied listener. onCreateDialog
 * builds the window, finds the views, wires the reduce and add buttons, and fills in the image,
 * cost, stock and running total. exchange_size is the state shared by those buttons and by the
 * exchange click. Callers must use the two-argument constructor, because onCreate dismisses the
 * dialog when the goods or the listener is missing.
 */
package com.smart.core.creditshop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalor.glide.GlideRoundTransform;
import com.smart.GlideApp;
import com.smart.core.cmsdata.model.v1_1.GoodInfo;
import com.smart.heishui.R;

public class ExchangeGoodsDialog extends DialogFragment implements View.OnClickListener {

    private Dialog dialog;
    private ImageView goods_img;//商品图片
    private TextView goods_points;//商品分数
    private TextView goods_amount;//商品数量
    private TextView goods_total;//总共积分
    private TextView goods_size;//多少件
    private ImageView goods_reduce;//减少
    private ImageView goods_add;//增加
    private TextView goods_exchange;//兑换
    private ImageView goods_close;//关闭
    /**
     * Starts at 1. The reduce handler never lets it drop below 1, and the add handler never lets
     * it pass getNum(). With a stock of 3 it ranges from 1 to 3.
     */
    private int exchange_size = 1;//兑换多少件

    /**
     * Receives the goods id and the chosen count when the user confirms; the dialog dismisses
     * itself right after the call.
     */
    public interface SendListener {
        void sendExchange(int gid, int exsize);
    }

    public SendListener sendListener;
    private GoodInfo.Goods mGoodInfo;

    /**
     * The system rebuilds the dialog with this constructor after rotation; mGoodInfo and
     * sendListener then stay null, so onCreate closes the dialog.
     */
    public ExchangeGoodsDialog() {
    }

    /**
     * Both arguments are read later by onCreate, onCreateDialog and onClick, which is why the
     * no-argument path ends in a dismiss.
     */
    public ExchangeGoodsDialog(GoodInfo.Goods goods, SendListener sl) {
        sendListener = sl;
        mGoodInfo = goods;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without goods or listener the sheet would show nothing and never exchange.
        if (mGoodInfo == null || sendListener == null) {
            dismiss();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The whole content is built here from the inflated layout, so every view is looked up on
        // that layout rather than on a fragment view.
        dialog = new Dialog(getActivity(), R.style.CustomDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View layout = View.inflate(getActivity(), R.layout.dialog_exchangegoods, null);// 引入布局
        dialog.setContentView(layout);// 设置布局
        dialog.setCanceledOnTouchOutside(true);// 触屏消失
        dialog.getWindow().setWindowAnimations(R.style.dialogSlideAnim);//添加动画

        // 设置dialog的弹出位置（底部）和宽度
        final Window window = dialog.getWindow();
        // Bottom gravity plus full width turns the dialog into a sheet along the bottom edge of
        // the screen.
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);// 背景变暗
        goods_img = layout.findViewById(R.id.goods_img);
        goods_points = layout.findViewById(R.id.goods_points);
        goods_amount = layout.findViewById(R.id.goods_amount);
        goods_total = layout.findViewById(R.id.goods_total);
        goods_size = layout.findViewById(R.id.goods_size);
        goods_reduce = layout.findViewById(R.id.goods_reduce);
        goods_add = layout.findViewById(R.id.goods_add);
        goods_exchange = layout.findViewById(R.id.goods_exchange);
        goods_close = layout.findViewById(R.id.goods_close);

        goods_close.setOnClickListener(this);
        goods_exchange.setOnClickListener(this);
        goods_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard example: at count 2 with cost 50, reduce gives count 1 and "积分合计：50". At
                // count 1 the tap does nothing.
                if (mGoodInfo != null && exchange_size > 1) {
                    exchange_size--;
                    goods_size.setText(exchange_size + "");
                    // The total is always recomputed as count times cost, never stored.
                    goods_total.setText("积分合计：" + exchange_size * mGoodInfo.getCost());
                }
            }
        });
        goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guard example: with stock 3 and count already 3, the tap is ignored. With stock
                // 0 the count stays at its initial 1.
                if (mGoodInfo != null && exchange_size < mGoodInfo.getNum()) {
                    exchange_size++;
                    goods_size.setText(exchange_size + "");
                    goods_total.setText("积分合计：" + exchange_size * mGoodInfo.getCost());
                }
            }
        });
        //监听消失
        final Handler handler = new Handler();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 200);
            }
        });
        if (mGoodInfo != null) {
            // Only the first image is shown. A null or empty image list falls back to the
            // placeholder.
            if (mGoodInfo.getImgs() != null && mGoodInfo.getImgs().size() > 0) {
                //利用glide加载网络图片
                GlideApp.with(getContext())
                        .load(mGoodInfo.getImgs().get(0))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.mipmap.defaut500_500)
                        .transform(new GlideRoundTransform(getContext(), 5))
                        .dontAnimate()
                        .into(goods_img);
            } else {
                goods_img.setImageResource(R.mipmap.defaut500_500);
            }

            goods_points.setText(mGoodInfo.getCost() + "");
            goods_amount.setText("物品剩余" + mGoodInfo.getNum() + "件");
            goods_total.setText("积分合计：" + mGoodInfo.getCost());
            // The display starts at one unit, matching the initial exchange_size, so the initial
            // total equals one unit's cost.
            goods_size.setText("1");
        }
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // Only close and exchange are routed here; reduce and add use their own listeners.
        switch (view.getId()) {
            case R.id.goods_close:
                dismiss();
                break;
            case R.id.goods_exchange:
                // If either field is null the tap has no effect and the dialog stays open.
                if (sendListener != null && mGoodInfo != null) {
                    sendListener.sendExchange(mGoodInfo.getId(), exchange_size);
                    dismiss();
                }
                break;
            default:
                break;
        }
    }
}
