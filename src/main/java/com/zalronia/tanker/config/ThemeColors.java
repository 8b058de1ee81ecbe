package com.zalronia.tanker.config;

/**
 * 地图覆盖物用到的颜色 (ARGB)
 */
public class ThemeColors {
    /** 步行路线 */
    public static final int accentBlue = 0xFF187FFF;
    /** 服务区边框 */
    public static final int primaryOrangeStrong = 0xFFFF8A00;
    /** 服务区填充, 半透明 */
    public static final int primaryOrangeWeak = 0x1AFF8A00;
}
