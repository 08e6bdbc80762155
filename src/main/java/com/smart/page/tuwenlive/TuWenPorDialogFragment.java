/*
 * Adds no behavior: both constructors defer to TuWenLanDialogFragment, and the second passes id
 * through.
 */
package com.smart.page.tuwenlive;

/**
 * 竖屏直播的评论弹窗，与横屏的相同
 */
public class TuWenPorDialogFragment extends TuWenLanDialogFragment {

    public TuWenPorDialogFragment() {
    }

    public TuWenPorDialogFragment(int id) {
        super(id);
    }
}
