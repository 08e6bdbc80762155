/*
 * Shows a feed of posts in a RecyclerView, using one of two holder types per row. getItemViewType
 * picks the video holder when a row's media URL is non-empty and the image holder otherwise.
 * bindHolder copies the row's item and position into the holder, then calls setView to fill it.
 * The holders' click listeners do not act on their own. Each one builds an Intent with an action
 * word such as "follow" or "share" and passes it to the inherited intentStart callback, which
 * leaves the list owner to do the work.
 */
package com.smart.page.talk;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalor.bitmap.DrawableLess;
import com.eltalor.date_select.DateTool;
import com.eltalor.dialog.NoFastClickListener;
import com.eltalor.glide.LibGlideTool;
import com.eltalor.tools.$;
import com.eltalor.tools.ScreenTool;
import com.eltalor.tools.ViewTool;
import com.eltalor.view.mult.MultiPictureView;
import com.smart.core.cmsdata.model.v1_1.ProblemList;
import com.smart.core.recyclerviewbase.adapter.BaseRecyclerAdapter;
import com.smart.core.recyclerviewbase.adapter.ReViewHolder;
import com.smart.core.tools.StringUtil;
import com.smart.page.R;
import com.smart.page.activity.ScanPictureActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表数据和适配
 */
public class AdapterTalkMain extends BaseRecyclerAdapter {
    /**
     * Holds the caller's list itself, not a copy, so the list owner must call the RecyclerView
     * notify methods after changing it.
     */
    private List<ProblemList.ProblemInfo> dataList = new ArrayList<>();

    /**
     * The empty ArrayList from the field initializer is replaced here by the caller's list;
     * passing null would make getItemCount throw.
     */
    public AdapterTalkMain(RecyclerView recyclerView, List<ProblemList.ProblemInfo> dataList) {
        super(recyclerView);
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // The row count always follows the list size, so an empty list gives an empty feed.
        return dataList.size();
    }

    // 根据标志判断要显示的布局类型
    @Override
    public int getItemViewType(int position) {
        // 有视频地址为视频类型，否则为图片类型
        if (dataList.get(position).getMediaurl() != null && dataList.get(position).getMediaurl().length() > 0) {
            // Type 0 is the video row: a URL of "x" gives 0, while null or "" falls through to
            // type 1.
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public ReViewHolder initViewHolder(ViewGroup viewGroup, int viewType) {
        // Binds the parent's context to the adapter before the inherited inflater is used just
        // below.
        this.bindContext(viewGroup.getContext());
        // Any type other than 0 gets the image holder. Both types inflate the same item layout and
        // differ only in which sections they show and fill.
        if (viewType != 0) {
            return new ImgTypeH(inflater.inflate(R.layout.adapter_talk_list_item_img, viewGroup, false));
        } else {
            return new VodTypeH(inflater.inflate(R.layout.adapter_talk_list_item_img, viewGroup, false));
        }
    }

    @Override
    public void bindHolder(ReViewHolder holder, int position) {
        // The two type checks are independent, and each gives the holder the current item and
        // position before setView reads them.
        if (holder instanceof ImgTypeH) {
            ImgTypeH viewH = (ImgTypeH) holder;
            viewH.item = dataList.get(position);
            viewH.position = position;
            viewH.setView();
        }
        if (holder instanceof VodTypeH) {
            VodTypeH viewH = (VodTypeH) holder;
            viewH.item = dataList.get(position);
            viewH.position = position;
            viewH.setView();
        }
    }

    /**
     * 纯图片
     */
    public class ImgTypeH extends ReViewHolder {
        /**
         * Looked up only so that setView can hide the video box that the shared layout also
         * contains.
         */
        RelativeLayout layout_vod;
        // UI
        LinearLayout layout;
        ImageView user_head;// 头像
        TextView user_name;// 用户名
        TextView time_talk;// 发布时间
        TextView states_follow;// 关注
        ImageView states_manage;// 状态
        TextView content_value, content_class;// 内容,类型
        ImageView content_img_single;// 图片显示
        MultiPictureView add_multi;// 列表显示
        AppCompatImageView iv_fva;//收藏
        AppCompatImageView iv_digg;//点赞
        // Data
        int position;
        /**
         * Replaced on every bind. The click listeners read item and position when tapped, so a
         * recycled holder acts on the row it shows now.
         */
        ProblemList.ProblemInfo item;

        ImgTypeH(View view) {
            super(view);
            layout_vod = view.findViewById(R.id.layout_video_talk_item);
            layout = view.findViewById(R.id.layout_adpter_item_talk);
            user_head = view.findViewById(R.id.myhelp_headimage);
            user_name = view.findViewById(R.id.myhelp_nickname);
            time_talk = view.findViewById(R.id.myhelp_posttime);
            states_follow = view.findViewById(R.id.myhelp_follows);
            states_manage = view.findViewById(R.id.myhelp_finish);
            content_value = view.findViewById(R.id.myhelp_text_content);
            content_class = view.findViewById(R.id.myhelp_text_classname);
            content_img_single = view.findViewById(R.id.myhelp_oneimg);
            add_multi = view.findViewById(R.id.multi_img_more_talk_item);

            iv_fva = view.findViewById(R.id.iv_three_talk_main);
            iv_digg = view.findViewById(R.id.iv_two_talk_main);
            // 多图列表
            initMultiListView();

            // 设置单图样式
            int size = ScreenTool.getScreenWidth($.sAppContext) * 2 / 5;
            // The single image is 4:3: on a 1080-pixel-wide screen, size = 1080*2/5 = 432, giving
            // 576 wide by 432 tall, with a 10-pixel left margin.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(size * 4 / 3, size);
            layoutParams.setMargins(10, 0, 0, 0);// 设置边缘边距
            content_img_single.setLayoutParams(layoutParams);
            // 单图监听
            content_img_single.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    // The lone image opens the picture viewer on the row's full image list,
                    // starting at index 0.
                    ScanPictureActivity.startActivity(getContext(), item.getImgs(), 0);
                }
            });
            // 分类
            content_class.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    // With no intentStart callback set, the tap is dropped; the same guard applies
                    // to every action below.
                    if (intentStart != null) {
                        Intent intent = new Intent();
                        // Sends the category id and name plus the row index, so the receiver can
                        // open that category.
                        intent.putExtra("class", item.getClassid());
                        intent.putExtra("title", item.getClassname());
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "class");
                    }
                }
            });
            // 关注
            states_follow.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        Intent intent = new Intent();
                        // Sends the whole item object with the row index, so the receiver can
                        // update that row after changing the follow state.
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "follow");
                    }
                }
            });

            // The like, collect and share areas send the same extras as follow; only the action
            // string passed to startIntentAdapter differs.
            view.findViewById(R.id.layout_prise_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "prise");
                    }
                }
            });

            view.findViewById(R.id.layout_collect_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "collect");
                    }
                }
            });

            view.findViewById(R.id.layout_share_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "share");
                    }
                }
            });

        }

        /**
         * 生成图片列表
         */
        private void initMultiListView() {
            add_multi.setClickable(false);
            // Tapping a grid cell opens the viewer on the grid's image list, starting at the
            // tapped index.
            add_multi.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(View view, int index, ArrayList<String> imgs) {
                    ScanPictureActivity.startActivity(getContext(), imgs, index);
                }
            });
        }

        // 数据设定
        public void setView() {
            // 头像
            LibGlideTool.loadCircle(item.getUserface(), user_head, R.mipmap.default_account);
            // 用户名
            user_name.setText(item.getUsername());
            // 发布的时间
            time_talk.setText(DateTool.getDateTime((item.getTime()) * 1000L));
            // 发布的内容
            content_class.setText(String.format("#%1$s#", item.getClassname()));
            // Puts the category in # marks before the text: class "A" with content "hi" gives
            // "#A#hi", and a null content gives "#A#".
            content_value.setText(String.format("#%1$s#%2$s", item.getClassname(), (item.getContent() == null) ? "" : item.getContent()));
            // 状态
            if (item.getFinish() == 1) {
                states_manage.setBackgroundResource(R.mipmap.talk_states_end); // 已完成
            } else {
                states_manage.setBackgroundResource(R.mipmap.talk_states_ing); // 未完成
            }

            // 是否已关注
            if (item.getIsfollow() == 1) {
                states_follow.setVisibility(View.VISIBLE);
                states_follow.setText("已关注");
                states_follow.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_out));
            } else {
                // 如果是自己发的类型， 不显示关注按钮
                states_follow.setText("关注");
                states_follow.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_in));

                if (item.getIsself() == 1) {
                    states_follow.setVisibility(View.GONE);
                } else {
                    states_follow.setVisibility(View.VISIBLE);
                }
            }

            // 图片,视频重置
            add_multi.setVisibility(View.GONE);
            content_img_single.setVisibility(View.GONE);

            // 图片显示
            if (item.getImgs() != null) {
                // More than one image fills the grid and exactly one fills the single view. An
                // empty or null list leaves both hidden.
                if (item.getImgs().size() > 1) {// 多张
                    add_multi.setVisibility(View.VISIBLE);
                    // 宽高比
                    add_multi.setRatio(1.4f);
                    add_multi.setList(item.getImgs());
                } else if (item.getImgs().size() != 0) {// 一张
                    content_img_single.setVisibility(View.VISIBLE);
                    // 640*360
                    LibGlideTool.loadImage($.sAppContext, item.getImgs().get(0), content_img_single, R.mipmap.defaut640_360);
                }
            }
            // Image rows never show the video box, even though the shared layout contains it.
            layout_vod.setVisibility(View.GONE);
            // 是否收藏
            iv_fva.setSelected(item.getIsfav() == 1);
            iv_digg.setSelected(item.getIsdigg() == 1);
        }
    }

    /**
     * Holder for rows with a non-empty media URL. It binds the same header, text and action areas
     * as ImgTypeH and shows the video box in place of the images.
     */
    public class VodTypeH extends ReViewHolder {
        ImageView user_head;// 头像
        TextView user_name;// 用户名
        TextView time_talk;// 发布时间
        TextView states_follow;// 关注
        ImageView states_manage;// 状态
        // UI
        LinearLayout layout;
        TextView content_value, content_class;// 内容,类型
        ImageView content_img_single;// 图片显示
        MultiPictureView add_multi;// 列表显示
        RelativeLayout layout_vod;// 视频部分Box
        ImageView vod_img;// 视频封面
        AppCompatImageView iv_fva;//收藏
        AppCompatImageView iv_digg;//点赞
        // Data
        int position;
        ProblemList.ProblemInfo item;

        VodTypeH(View view) {
            super(view);
            layout = view.findViewById(R.id.layout_adpter_item_talk);
            user_head = view.findViewById(R.id.myhelp_headimage);
            user_name = view.findViewById(R.id.myhelp_nickname);
            time_talk = view.findViewById(R.id.myhelp_posttime);
            states_follow = view.findViewById(R.id.myhelp_follows);
            states_manage = view.findViewById(R.id.myhelp_finish);
            content_value = view.findViewById(R.id.myhelp_text_content);
            content_class = view.findViewById(R.id.myhelp_text_classname);
            content_img_single = view.findViewById(R.id.myhelp_oneimg);
            add_multi = view.findViewById(R.id.multi_img_more_talk_item);
            layout_vod = view.findViewById(R.id.layout_video_talk_item);
            vod_img = view.findViewById(R.id.homepage_sub_item_img);
            iv_fva = view.findViewById(R.id.iv_three_talk_main);
            iv_digg = view.findViewById(R.id.iv_two_talk_main);

            // 设置视频区域样式
            int size = ScreenTool.getScreenWidth($.sAppContext) * 2 / 5;
            // The video box uses the same 4:3 size rule as the single image, with LinearLayout
            // parameters in place of RelativeLayout ones.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size * 4 / 3, size);
            layoutParams.setMargins(10, 0, 0, 0);
            // 视频显示
            layout_vod.setLayoutParams(layoutParams);
            // 视频处理
            layout_vod.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {

                        // Checks the URL again at tap time. If it is empty, the user sees a toast
                        // and no Intent is sent.
                        if (!StringUtil.isEmpty(item.getMediaurl())) {
                            Intent intent = new Intent();
                            // Only the media URL goes out under "send_string", with the "vod"
                            // action and no row index.
                            intent.putExtra("send_string", item.getMediaurl());
                            intentStart.startIntentAdapter(intent, "vod");
                        } else {
                            ViewTool.showToastShort($.sAppContext, "视频不存在");
                        }

                    }
                }
            });
            // 分类
            content_class.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        Intent intent = new Intent();
                        intent.putExtra("class", item.getClassid());
                        intent.putExtra("title", item.getClassname());
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "class");
                    }
                }
            });
            // 关注
            states_follow.setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (intentStart != null) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "follow");
                    }
                }
            });

            view.findViewById(R.id.layout_prise_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "prise");
                    }
                }
            });

            view.findViewById(R.id.layout_collect_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "collect");
                    }
                }
            });

            view.findViewById(R.id.layout_share_add).setOnClickListener(new NoFastClickListener() {
                @Override
                public void fastClick(View v) {
                    if (null != intentStart) {
                        Intent intent = new Intent();
                        intent.putExtra("data", item);
                        intent.putExtra("index", position);
                        intentStart.startIntentAdapter(intent, "share");
                    }
                }
            });

        }

        // 数据设定
        public void setView() {
            // 头像
            LibGlideTool.loadCircle(item.getUserface(), user_head, R.mipmap.default_myicon);
            // 用户名
            user_name.setText(item.getUsername());
            // 发布的时间
            time_talk.setText(DateTool.getDateTime((item.getTime()) * 1000L));
            // 发布的内容
            content_class.setText(String.format("#%1$s#", item.getClassname()));
            content_value.setText(String.format("#%1$s#%2$s", item.getClassname(), (item.getContent() == null) ? "" : item.getContent()));

            // 状态
            if (item.getFinish() == 1) {
                states_manage.setBackgroundResource(R.mipmap.talk_states_end); // 已完成
            } else {
                states_manage.setBackgroundResource(R.mipmap.talk_states_ing); // 未完成
            }

            // 是否已关注
            if (item.getIsfollow() == 1) {
                states_follow.setVisibility(View.VISIBLE);
                states_follow.setText("已关注");
                states_follow.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_out));
            } else {
                // 如果是自己发的类型， 不显示关注按钮
                states_follow.setText("关注");
                states_follow.setBackground(DrawableLess.getResourceDrawable(R.drawable.talk_bg_follow_in));

                if (item.getIsself() == 1) {
                    states_follow.setVisibility(View.GONE);
                } else {
                    states_follow.setVisibility(View.VISIBLE);
                }
            }

            // 图片,视频重置
            add_multi.setVisibility(View.GONE);
            content_img_single.setVisibility(View.GONE);

            layout_vod.setVisibility(View.VISIBLE);
            // Loads the cover from the media URL itself, using the 400x300 placeholder while it
            // loads or if it fails.
            LibGlideTool.loadImage($.sAppContext, item.getMediaurl(), vod_img, R.mipmap.defaut400_300);
            // 是否收藏
            iv_fva.setSelected(item.getIsfav() == 1);
            iv_digg.setSelected(item.getIsdigg() == 1);
        }
    }
}
