package com.zalronia.tanker.widget.spinkit.drawable;

import com.zalronia.tanker.widget.loading.indicators.Indicator;

/**
 * SpinKitView 使用的循环动画 Drawable（start/stop/isRunning 见 Indicator）
 */
public abstract class SpinKitDrawable extends Indicator {
}
