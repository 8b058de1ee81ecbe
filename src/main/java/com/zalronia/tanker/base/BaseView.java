package com.zalronia.tanker.base;

/**
 * view层基类
 */

public interface BaseView {
}
