package meta.uemapp.gfy;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide 应用模块
 */
@com.bumptech.glide.annotation.GlideModule
public final class MyAppGlideModule extends AppGlideModule {
}
