/*
 * Int constants for the load order of startup stages, from the properties check at -10000 up to
 * the process stage at -9100. Each constant is larger than the one declared before it, so sorting
 * by value gives the declared order.
 */
package com.wellebex.ta.config;

import org.springframework.context.annotation.Configuration;

/**
 * 应用启动各阶段的加载顺序常量
 */
@Configuration
public class BaseAppConfig {

    public static final int LOAD_ORDER_JRESCLOUD_PROPERTIES_CHECK = -10000;

    public static final int LOAD_ORDER_SPRING_CONTEXT = -9900;

    /**
     * Placed only 10 below the dynamic datasource register stage, so it comes just before it.
     */
    public static final int LOAD_ORDER_SINGLE_TA = -9810;

    public static final int LOAD_ORDER_DYNAMIC_DATASOURCE_REGISTER = -9800;

    public static final int LOAD_ORDER_DATASOURCE_AOP = -9750;

    public static final int LOAD_ORDER_CHECK_MTA_CONFIG = -9700;

    public static final int LOAD_ORDER_MYBATIS = -9650;

    public static final int LOAD_ORDER_STD_FIELD_DATA = -9600;

    public static final int LOAD_ORDER_GLOBAL_METADATA = -9500;

    public static final int LOAD_ORDER_GLOBAL_INIT_DATA = -9400;

    public static final int LOAD_ORDER_BASE_INIT_DATA = -9300;

    public static final int LOAD_ORDER_SYNC = -9200;

    public static final int LOAD_ORDER_PROCESS = -9100;

}
