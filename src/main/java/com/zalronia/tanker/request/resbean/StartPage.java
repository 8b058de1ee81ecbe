package com.zalronia.tanker.request.resbean;

import java.io.Serializable;

/**
 * 启动页. 代码中没有读取它的地方, 只作为 fetchStartPage 的结果类型
 */
public class StartPage implements Serializable {
}
