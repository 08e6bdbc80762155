package com.smart;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/** Lets Glide's processor generate {@code com.smart.GlideApp}. */
@GlideModule
public final class HeishuiGlideModule extends AppGlideModule {
}
