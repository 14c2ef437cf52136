/*
 * Computes pixel widths for the landscape layout from the display size and display options. create
 * picks a ratio and display mode from the width and aspect ratio, and clampRatio applies any
 * configured ratio. ViewConfigBuilder then derives historyWidth, bannerWidth, contentWidth and the
 * content's left margin from them.
 */
package app.landscape;

import android.app.Application;

import androidx.annotation.NonNull;

import app.facade.SwanAppServices;

import app.document.util.ScreenUtils;

import app.document.DisplayOptions;

public class LandscapeViewConfig {
    public static final float RATIO_CONTENT_ONLY = 0.95F;
    public static final float RATIO_HISTORY = 0.65F;
    public static final float RATIO_DEFAULT = 0.5F;

    public static final float BANNER_RATIO = 0.14F;
    public static final float CONTENT_RATIO = 0.3F;

    public static final float WIDTH_THRESHOLD = 750F;
    public static final float ASPECT_THRESHOLD = 0.9F;
    public static final float ASPECT_WIDE = 1.3F;

    public int screenWidth;
    public int historyWidth;
    public int bannerWidth;
    public int contentWidth;
    public int contentMarginLeft;

    /**
     * 有配置比例时使用配置值，并限制在 0.35 到 1 之间
     */
    public static float clampRatio(float ratio) {
        // A configured value of -1 means no override, and the computed ratio is used. Otherwise
        // the configured value replaces it entirely, clamped to 0.35..1, so 0.2 becomes 0.35 and
        // 1.4 becomes 1.
        float resize = SwanAppServices.provideDisplayOptions().getRatio();
        if (resize == -1) {
            return ratio;
        }
        return  Math.min(Math.max(resize, 0.35F), 1);
    }

    @NonNull
    public static LandscapeViewConfig create() {
        Application app = SwanAppServices.getApplication();
        int width = ScreenUtils.getDisplayWidth(app);
        int height = ScreenUtils.getDisplayHeight(app);

        float aspectRatio = width / (float) height;
        DisplayOptions.DisplayMode mode = SwanAppServices.provideDisplayOptions().getMode();
        float ratio = RATIO_DEFAULT;
        // Displays under 750 px wide, or with width/height at most 0.9, show content only at 0.95.
        // Those below 1.3 use 0.65 and downgrade SHOW_ALL to history plus content. Wider ones keep
        // 0.5 and the configured mode; for example, 1600x1000 has aspect 1.6, so the ratio is 0.5.
        if (width < WIDTH_THRESHOLD || aspectRatio <= ASPECT_THRESHOLD) {
            ratio = RATIO_CONTENT_ONLY;
            mode = DisplayOptions.DisplayMode.SHOW_CONTENT_ONLY;
        } else if (aspectRatio < ASPECT_WIDE) {
            ratio = RATIO_HISTORY;
            if (mode == DisplayOptions.DisplayMode.SHOW_ALL) {
                mode = DisplayOptions.DisplayMode.SHOW_HISTORY_AND_CONTENT;
            }
        }

        LandscapeViewConfig.ViewConfigBuilder builder = LandscapeViewConfig.ViewConfigBuilder.newBuilder(width)
                .withRatio(clampRatio(ratio));
        // SHOW_ALL and any unlisted mode enable both panes, SHOW_HISTORY_AND_CONTENT only history,
        // SHOW_CONTENT_AND_INFO only the pane enableContent controls, and SHOW_CONTENT_ONLY
        // neither.
        switch (mode) {
            case SHOW_ALL:
            default:
                return builder.enableHistory()
                        .enableContent()
                        .build();
            case SHOW_HISTORY_AND_CONTENT:
                return builder.enableHistory()
                        .build();
            case SHOW_CONTENT_AND_INFO:
                return builder.enableContent()
                        .build();
            case SHOW_CONTENT_ONLY:
                return builder.build();
        }
    }

    @NonNull
    @Override
    public String toString() {
        return "LandscapeDeviceViewConfig{" +
                "screenWidth=" + screenWidth +
                ", historyWidth=" + historyWidth +
                ", bannerWidth=" + bannerWidth +
                ", contentWidth=" + contentWidth +
                ", contentMarginLeft=" + contentMarginLeft +
                '}';
    }

    public static class ViewConfigBuilder {
        public final int screenWidth;
        public float ratio;
        public boolean contentEnabled;
        public boolean historyEnabled;

        public ViewConfigBuilder(int width) {
            screenWidth = width;
        }

        public LandscapeViewConfig build() {
            LandscapeViewConfig config = new LandscapeViewConfig();
            config.screenWidth = screenWidth;
            // historyWidth takes BANNER_RATIO (0.14) and bannerWidth takes CONTENT_RATIO (0.3). So
            // allow checks room for all three panes, allowH for history plus content, and allowC
            // for the banner pane plus content.
            boolean allow = ratio + BANNER_RATIO + CONTENT_RATIO <= 1.0F;
            boolean allowH = ratio + BANNER_RATIO <= 1.0F;
            boolean allowC = ratio + CONTENT_RATIO <= 1.0F;
            // With both panes enabled and no room for three, bannerWidth stays 0. Example: ratio
            // 0.65 gives 0.65 + 0.14 + 0.3 = 1.09, which is over 1, so only the history pane is
            // kept.
            if (historyEnabled && contentEnabled && !allow) {
                // 宽度放不下三个视图时，不显示 banner
                contentEnabled = false;
            }
            if (historyEnabled && allowH) {
                config.historyWidth = (int) (screenWidth * BANNER_RATIO);
            }
            if (contentEnabled && allowC) {
                config.bannerWidth = (int) (screenWidth * CONTENT_RATIO);
            }
            config.contentWidth = (int) (screenWidth * ratio);

            // Example: width 2000, ratio 0.5 and both panes give historyWidth 280, bannerWidth 600
            // and contentWidth 1000. The margin is then 280 + (2000 - 280 - 600 - 1000) / 2 = 340,
            // with integer division rounding down.
            config.contentMarginLeft = config.historyWidth
                    + ((screenWidth - config.historyWidth - config.bannerWidth - config.contentWidth) / 2);

            return config;
        }

        public static ViewConfigBuilder newBuilder(int width) {
            return new ViewConfigBuilder(width);
        }

        public ViewConfigBuilder withRatio(float ratio) {
            this.ratio = ratio;
            return this;
        }

        public ViewConfigBuilder enableContent() {
            contentEnabled = true;
            return this;
        }

        public ViewConfigBuilder enableHistory() {
            historyEnabled = true;
            return this;
        }
    }
}
